/*
 * TIR page with no extra title stripes and the TirCode code format. The heading and the code label
 * share one localized text, and labels sit 20 pixels above the base page's fields.
 */
package un.asytir.black.tircod.client;

import so.i18n.IntlObj;

import un.asytir.black.client.VP_Black;

public class VP_BlackTir extends VP_Black {

	public void addTitleStripes() {
	}

	public void addLabels() {

		add(40, 50, 210, 20, lng("TIR"));

		//Code

		add(25, 100, 230, 18, lng("TIR"));

		//Comment

		add(25, 150, 400, 18, lng("Comment"));

	}

	public String getCodeFormat() {
		return "TirCode";
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}

}
