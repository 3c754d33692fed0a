/*
 * Rule set for black-listed registration numbers. On verify, COD gets an asynchronous server
 * existence check, passed the document, 1124 and a localized duplicate message. A locale rule is
 * also added at document init.
 */
package un.asytir.black.regcod.client;

import so.i18n.IntlObj;
import so.kernel.core.KernelEventConstants;

import un.asytir.black.D_Black;
import un.asytir.black.client.DC_Black;
import un.asytir.black.regcod.client.rules.R_ChkLanguage;
import un.asytir.rules.R_SetLocale;
import un.asytir.rules.R_AskSrvForExistsAsyn;

public class DC_BlackReg extends DC_Black {

	protected void addRules(D_Black doc) {

		doc.de("COD").addRule(
			new R_AskSrvForExistsAsyn(
				doc,
				1124,
				lng("Registration Number already exists in black list")),
			KernelEventConstants.DATA_VERIFY);

		doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);

	}

	/**
	 * This takes a VD_BlackReg, so it is a separate overload from the base one. It registers the
	 * registration-number variant of the language rule at GUI init.
	 */
	void initRules(D_Black doc, VD_BlackReg vd) {

		doc.addRule(
			new R_ChkLanguage(vd, doc),
			KernelEventConstants.GUI_DOCUMENT_INIT);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}
}
