package un.asytir.file.client.rules;

import java.util.Enumeration;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytir.file.C_FileTIR;

public class R_Itm_New extends Rule implements C_FileTIR {

    /**
     * When the search found one SAFE TIR message (TMP.TIR has its SAFE_INSTANCE_ID), adds it as
     * an item, unless the file holds it already.
     */
    public void apply(KernelEvent e) {
        DataSet doc = (DataSet) e.getData();
        DataSet tir = doc.ds("TMP").ds("TIR");
        KNumberedSubDataSet itm = (KNumberedSubDataSet) doc.ds("ITM");
        Object id = tir.de("SAFE_INSTANCE_ID").getContent();
        if (id != null && !isInFile(itm, id)) {
            DataSet item = itm.addElement();
            // TMP.TIR.DIS.DAT goes into DIS.DAT of the item, and so on.
            for (DataField f : tir.getAllFields()) {
                item.find(f.getPath().substring(tir.getPath().length() + 1)).tryToSetContent(f.getContent());
            }
        }
    }

    /**
     * True when an item of the file is the SAFE TIR message of this SAFE_INSTANCE_ID.
     */
    static boolean isInFile(KNumberedSubDataSet itm, Object id) {
        for (Enumeration enume = itm.getAllElements(); enume.hasMoreElements(); ) {
            if (id.equals(((DataSet) enume.nextElement()).de("SAFE_INSTANCE_ID").getContent())) {
                return true;
            }
        }
        return false;
    }
}
