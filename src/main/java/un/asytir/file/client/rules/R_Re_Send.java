package un.asytir.file.client.rules;

import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.server.Server;

import un.asytir.file.C_FileTIR;

public class R_Re_Send extends Rule implements C_FileTIR {

    /**
     * On a stored file, asks the server to send it again and shows the new sent date. A new file
     * is sent by the server when it is stored, so nothing is done in Create.
     */
    public void apply(KernelEvent e) {
        KDocument doc = (KDocument) e.getData();
        if (!doc.getStartedOperation().equals("Create")) {
            doc.ds("SND").de("DAT").tryToSetContent(Server.send(doc.ds("FIL").de("NAM").getContent().toString()));
        }
    }
}
