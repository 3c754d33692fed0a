package un.asytir.file.client.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.server.Server;

import un.asytir.file.C_FileTIR;

public class R_LoadPhysicalFile extends Rule implements C_FileTIR {

    /**
     * Asks the server for the text of the stored file's physical file and puts it into FIL.CNT,
     * which the Message form shows.
     */
    public void apply(KernelEvent e) {
        DataSet fil = ((DataSet) e.getData()).ds("FIL");
        fil.de("CNT").tryToSetContent(Server.physicalFile(fil.de("NAM").getContent().toString()));
    }
}
