/*
 * Sets up the rules shared by every black-list document. One rule marks the end of a transaction
 * when an operation is done. Subclass rules come next, then a rule that trims changes to the COD
 * field and a locale rule run at document init. The second overload adds a language rule that runs
 * at GUI init.
 */
package un.asytir.black.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_EndOfTransaction;

import un.asytir.black.C_Black;
import un.asytir.black.D_Black;
import un.asytir.black.client.rules.R_ChkLanguage;
import un.asytir.rules.R_SetLocale;
import un.asytir.black.client.rules.R_TrimCode;

public abstract class DC_Black extends ClientDocument implements C_Black {

	protected void initRules(D_Black doc) {

		//End of Transaction Rule
		doc.addRule(new KR_EndOfTransaction(1),
			KernelEventConstants.OPERATION_DONE);

		// Subclass rules are registered after the end-of-transaction rule and before the COD trim
		// rule.
		addRules(doc);

		doc.de("COD").addRule(new R_TrimCode(), KernelEventConstants.DATA_CHANGED);

		doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);

	}

	protected abstract void addRules(D_Black pDoc);

	protected void initRules(D_Black doc, VD_Black vd) {

		doc.addRule(
			new R_ChkLanguage(vd, doc),
			KernelEventConstants.GUI_DOCUMENT_INIT);
	}

}
