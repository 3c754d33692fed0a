/*
 * Rule set for black-listed TIR codes. On verify, COD gets an asynchronous server existence check,
 * passed the document, 1124 and a localized duplicate message. It also gets an R_Chk_Nbr check. A
 * locale rule is added at document init.
 */
package un.asytir.black.tircod.client;

import so.i18n.IntlObj;
import so.kernel.core.KernelEventConstants;

import un.asytir.black.C_Black;
import un.asytir.black.D_Black;
import un.asytir.black.client.DC_Black;
import un.asytir.black.tircod.client.rules.R_ChkLanguage;
import un.asytir.rules.R_SetLocale;
import un.asytir.rules.R_AskSrvForExistsAsyn;
import un.asytir.tircarnet.rules.R_Chk_Nbr;

public class DC_BlackTir extends DC_Black implements C_Black {

	protected void addRules(D_Black doc) {

		doc.de("COD").addRule(
			new R_AskSrvForExistsAsyn(
				doc,
				1124,
				lng("TIR Code already exists in black list")),
			KernelEventConstants.DATA_VERIFY);

		// Registered on the same DATA_VERIFY event, after the existence check.
		doc.de("COD").addRule(
			new R_Chk_Nbr(),
			KernelEventConstants.DATA_VERIFY);

		doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);

	}

	/**
	 * This takes a VD_BlackTir, so it is a separate overload from the base one. It registers the
	 * TIR variant of the language rule at GUI init.
	 */
	void initRules(D_Black doc, VD_BlackTir vd) {

		doc.addRule(
			new R_ChkLanguage(vd, doc),
			KernelEventConstants.GUI_DOCUMENT_INIT);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}
}
