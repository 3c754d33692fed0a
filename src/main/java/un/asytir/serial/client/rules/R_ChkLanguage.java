package un.asytir.serial.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytir.serial.C_Serial;
import un.asytir.serial.D_Serial;
import un.asytir.serial.client.VD_Serial;

public class R_ChkLanguage extends Rule implements C_Serial {

	private VD_Serial vd;
	private D_Serial doc;

	public R_ChkLanguage(VD_Serial vd, D_Serial doc) {
		this.vd = vd;
		this.doc = doc;
	}

	public void apply(KernelEvent e) {

		// Copies the view locale's language code into LNG as original content, so that it is no
		// pending change.
		doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());

		doc.de("LNG").changeOriginalContent();
	}

}
