package un.asytir.file.client.rules;

import java.util.List;
import java.util.Map;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.server.Server;

import un.asytir.DataUtil;
import un.asytir.file.C_FileTIR;

public class R_RetrieveSafeInfo extends Rule implements C_FileTIR {

    /**
     * Asks the server for the SAFE TIR messages of the carnet typed in TMP.TIR.NBR. One found
     * fills TMP.TIR; several found leave the carnet with no SAFE_INSTANCE_ID; none found puts
     * the number in error.
     */
    public void apply(KernelEvent e) {
        DataField nbr = e.getDataField();
        if (DataUtil.isEmpty(nbr)) {
            return;
        }
        DataSet tir = nbr.getParent();
        List<Map<String, Object>> found = Server.safeMessages(nbr.getContent().toString());
        if (found.size() == 1) {
            setSafeInfo(tir, found.get(0));
        } else if (found.size() > 1) {
            tir.de("SAFE_INSTANCE_ID").tryToSetContent(null);
            tir.de("PGE").tryToSetContent(null);
            tir.de("STS").tryToSetContent(null);
            tir.ds("DIS").tryToSetContent(null);
        }
        // A search again (event 1126) leaves the number as it is, so its error is set or cleared
        // here.
        nbr.setErrorMessage(found.isEmpty() ? lng("No SAFE TIR message for this TIR carnet") : null);
    }

    /**
     * Puts a stored SAFE TIR message into TMP.TIR or into an item: its office and date of
     * discharge (ARR) go to DIS, and the total discharge flag gives the status.
     */
    static void setSafeInfo(DataSet tir, Map<String, Object> message) {
        tir.de("SAFE_INSTANCE_ID").tryToSetContent(message.get("SAFE_INSTANCE_ID"));
        tir.de("NBR").tryToSetContent(message.get("NBR"));
        tir.de("PGE").tryToSetContent(message.get("PGE"));
        tir.de("MSG").tryToSetContent(message.get("MSG"));
        tir.find("DIS.CUO.COD").tryToSetContent(message.get("ARR.CUO.COD"));
        tir.find("DIS.CUO.NAM").tryToSetContent(message.get("ARR.CUO.NAM"));
        tir.find("DIS.DAT").tryToSetContent(message.get("ARR.DAT"));
        tir.find("DIS.FLG").tryToSetContent(message.get("DIS.FLG"));
        tir.de("STS").tryToSetContent(lng(Boolean.TRUE.equals(message.get("DIS.FLG"))
                ? "Total discharge" : "Partial discharge"));
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asytir", property);
    }
}
