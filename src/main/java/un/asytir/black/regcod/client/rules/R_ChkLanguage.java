/*
 * Rule that writes the registration-number window's locale language into the document's LNG field.
 * It then calls changeOriginalContent on that field, so the value it just set is recorded as the
 * original content.
 */
package un.asytir.black.regcod.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytir.black.C_Black;
import un.asytir.black.D_Black;
import un.asytir.black.regcod.client.VD_BlackReg;

public class R_ChkLanguage extends Rule implements C_Black {

	private VD_BlackReg vd;
	private D_Black doc;

	public R_ChkLanguage(VD_BlackReg vd, D_Black doc) {
		this.vd = vd;
		this.doc = doc;
	}

	public void apply(KernelEvent e) {

		doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());

		doc.de("LNG").changeOriginalContent();
	}

}
