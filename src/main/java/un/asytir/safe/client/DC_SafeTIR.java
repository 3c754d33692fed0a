/*
 * Registers the kernel rules for the SAFE TIR message document on the client. One overload wires
 * rules that need only the data document, and the other adds a rule that also needs the visual
 * document.
 */
package un.asytir.safe.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_EndOfTransaction;

import un.asytir.safe.D_SafeTIR;
import un.asytir.safe.client.rules.R_ChkLanguage;
import un.asytir.rules.R_SetLocale;

public class DC_SafeTIR extends ClientDocument {


	void initRules(D_SafeTIR doc) {
	doc.addRule(new KR_EndOfTransaction(1), KernelEventConstants.OPERATION_DONE);
	doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);
	}

	void initRules(D_SafeTIR doc, VD_SafeTIR vd) {
		doc.addRule(new R_ChkLanguage(vd, doc), KernelEventConstants.GUI_DOCUMENT_INIT);
	}

}
