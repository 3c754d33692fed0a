/*
 * Validation-numbering variant of the serial visual document; it supplies localized document and
 * form titles to the base class.
 */
package un.asytir.serial.arr.client;

import so.i18n.IntlObj;

public class VD_Serial extends un.asytir.serial.client.VD_Serial {

	public VD_Serial() {
		super(lng("Validation numbering"), lng("Validation Series"));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}

}
