package un.asytir.file.client.rules;

import java.util.Map;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.server.Server;

import un.asytir.DataUtil;
import un.asytir.file.C_FileTIR;

public class R_Multiple_Itm_New extends Rule implements C_FileTIR {

    /**
     * When the search found several SAFE TIR messages (a carnet in TMP.TIR but no
     * SAFE_INSTANCE_ID), asks the server for them again and adds each one the file does not hold
     * yet as an item.
     */
    public void apply(KernelEvent e) {
        DataSet doc = (DataSet) e.getData();
        DataSet tir = doc.ds("TMP").ds("TIR");
        if (DataUtil.isEmpty(tir.de("SAFE_INSTANCE_ID")) && !DataUtil.isEmpty(tir.de("NBR"))) {
            KNumberedSubDataSet itm = (KNumberedSubDataSet) doc.ds("ITM");
            for (Map<String, Object> message : Server.safeMessages(tir.de("NBR").getContent().toString())) {
                if (!R_Itm_New.isInFile(itm, message.get("SAFE_INSTANCE_ID"))) {
                    R_RetrieveSafeInfo.setSafeInfo(itm.addElement(), message);
                }
            }
        }
    }
}
