package un.asytir.file.client.rules;

import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytir.file.C_FileTIR;
import un.asytir.file.client.VD_FileTIR;
import un.asytir.file.client.VP_FileTIR;

public class R_Itm_Del extends Rule implements C_FileTIR {

    private VD_FileTIR vd;

    public R_Itm_Del(VD_FileTIR vd) {
        this.vd = vd;
    }

    /**
     * Removes the item of the row selected in the grid of the first page; grid row 0 is item 1.
     */
    public void apply(KernelEvent e) {
        VP_FileTIR vp = (VP_FileTIR) vd.getVisualFormAt(0).getPageAtTabbedPane(0);
        int row = vp.getTable().getSelectedRow();
        if (row >= 0) {
            KNumberedSubDataSet itm = (KNumberedSubDataSet) vd.getDocument().ds("ITM");
            itm.removeElement(itm.at(row + 1));
        }
    }
}
