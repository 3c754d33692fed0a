/*
 * Rule that copies the window's locale language into the document's LNG field. It then calls
 * changeOriginalContent on that field, so the value it just set is recorded as the original
 * content.
 */
package un.asytir.black.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytir.black.C_Black;
import un.asytir.black.D_Black;
import un.asytir.black.client.VD_Black;

public class R_ChkLanguage extends Rule implements C_Black {

	private VD_Black vd;
	private D_Black doc;

	public R_ChkLanguage(VD_Black vd, D_Black doc) {
		this.vd = vd;
		this.doc = doc;
	}

	public void apply(KernelEvent e) {

		doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());

		doc.de("LNG").changeOriginalContent();
	}

}
