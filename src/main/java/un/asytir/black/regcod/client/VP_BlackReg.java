/*
 * Registration-number page with no extra title stripes and the UN20 code format. It places a
 * heading, plus labels 20 pixels above the base page's code field (y 120) and comment field (y
 * 170).
 */
package un.asytir.black.regcod.client;

import so.i18n.IntlObj;

import un.asytir.black.client.VP_Black;

public class VP_BlackReg extends VP_Black {

	public void addTitleStripes() {
	}

	public void addLabels() {

		add(40, 50, 210, 20, lng("REGISTRATION NUMBER"));

		//Code

		add(25, 100, 230, 18, lng("Registration Number"));

		//Comment

		add(25, 150, 400, 18, lng("Comment"));

	}

	public String getCodeFormat() {
		return "UN20";
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}

}
