/*
 * Window for registration numbers, using the same localized title for itself and for its
 * VF_BlackReg form.
 */
package un.asytir.black.regcod.client;

import so.i18n.IntlObj;

import un.asytir.black.client.VD_Black;

public class VD_BlackReg extends VD_Black {

	public VD_BlackReg() {

		super(lng("Black Registration Number"),
			new VF_BlackReg(lng("Black Registration Number")));

	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}
}
