package un.asytir.tircarnet.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;
import so.kernel.client.Zoomable;

import un.asytir.tircarnet.C_Tircarnet;

/**
 * Tircarnet system - Window of a carnet: one form with the carnet page and its voucher pages.
 */
public class VD_Tircarnet extends KVisualDocument implements Zoomable, C_Tircarnet {

    public VD_Tircarnet() {
        setTitle(lng("TIR Carnet"));
    }

    protected void initializeForms() {
        addForm(new VF_Tircarnet());
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asytir", property);
    }
}
