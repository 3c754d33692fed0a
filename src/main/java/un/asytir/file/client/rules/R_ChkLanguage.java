package un.asytir.file.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytir.file.C_FileTIR;
import un.asytir.file.D_FileTIR;
import un.asytir.file.client.VD_FileTIR;

public class R_ChkLanguage extends Rule implements C_FileTIR {

    private VD_FileTIR vd;
    private D_FileTIR doc;

    public R_ChkLanguage(VD_FileTIR vd, D_FileTIR doc) {
        this.vd = vd;
        this.doc = doc;
    }

    /**
     * Copies the view locale's language code into LNG and makes it the original content, so it
     * does not count as a pending change.
     */
    public void apply(KernelEvent e) {
        doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
        doc.de("LNG").changeOriginalContent();
    }
}
