/*
 * Window for TIR codes, using the same localized title for itself and for its VF_BlackTir form.
 */
package un.asytir.black.tircod.client;

import so.i18n.IntlObj;

import un.asytir.black.client.VD_Black;

public class VD_BlackTir extends VD_Black {

	public VD_BlackTir() {

		super(lng("Black TIR"), new VF_BlackTir(lng("Black TIR")));

	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}
}
