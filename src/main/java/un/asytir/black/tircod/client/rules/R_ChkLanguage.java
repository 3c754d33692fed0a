/*
 * Rule that copies the language code of the visual document's locale into the document's LNG
 * field, then calls changeOriginalContent on that same field so the new value becomes its original
 * content.
 */
package un.asytir.black.tircod.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytir.black.C_Black;
import un.asytir.black.D_Black;
import un.asytir.black.tircod.client.VD_BlackTir;

public class R_ChkLanguage extends Rule implements C_Black {
	private VD_BlackTir vd;
	private D_Black doc;

	public R_ChkLanguage(VD_BlackTir vd, D_Black doc) {
		this.vd = vd;
		this.doc = doc;
	}

	public void apply(KernelEvent e) {
		doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage()); //Set language at Black Doc

		doc.de("LNG").changeOriginalContent();
	}
}
