/*
 * Rule that, when applied, writes the visual document's locale language code into the LNG element
 * of the data document and then calls changeOriginalContent on that element.
 */
package un.asytir.safe.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytir.safe.C_SafeTIR;
import un.asytir.safe.D_SafeTIR;
import un.asytir.safe.client.VD_SafeTIR;

public class R_ChkLanguage extends Rule implements C_SafeTIR {

	private VD_SafeTIR vd;
	private  D_SafeTIR doc;


	public R_ChkLanguage(VD_SafeTIR vd, D_SafeTIR doc) {
		this.vd = vd;
		this.doc = doc;
	}

	public void apply(KernelEvent e) {
		doc.de("LNG").tryToSetContent(this.vd.getLocale().getLanguage());
		doc.de("LNG").changeOriginalContent();
	}
}
