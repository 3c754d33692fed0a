package un.asytir.tircarnet.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;
import so.kernel.core.KNumberedSubDataSet;

import un.asytir.tircarnet.D_Tircarnet;

/**
 * Tircarnet system - Form of a carnet: the carnet page, then one page for each voucher, in page
 * order. A new carnet has no voucher yet, so it shows the carnet page alone.
 */
public class VF_Tircarnet extends VisualForm {

    public VF_Tircarnet() {
        super(lng("TIR Carnet"));
    }

    protected void initializePages() {
        addPage(new VP_Tircarnet());

        D_Tircarnet doc = (D_Tircarnet) getVisualDocument().getDocument();
        List pages = new ArrayList();
        // Both pages of a voucher attach the odd voucher, and on that tie compareTo puts the odd
        // page first, so the sort turns the list, made from the last page, into page order.
        for (int page = ((KNumberedSubDataSet) doc.ds("ITM")).size(); page > 0; page--) {
            VP_TircarnetVoucher voucherPage = new VP_TircarnetVoucher();
            voucherPage.attachDataSet(doc.getVoucher(page));
            pages.add(voucherPage);
        }
        Collections.sort(pages);
        for (Iterator it = pages.iterator(); it.hasNext();) {
            addPage((VP_TircarnetVoucher) it.next());
        }
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asytir", property);
    }
}
