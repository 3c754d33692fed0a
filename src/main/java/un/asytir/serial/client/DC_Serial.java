/*
 * Registers the serial document's client rules: key checks on verify, end of transaction, locale
 * setup at document init, and, at GUI init, a language rule plus an anonymous rule.
 */
package un.asytir.serial.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.RuleInterface;
import so.kernel.core.client.rules.KR_EndOfTransaction;

import un.asytir.serial.D_Serial;
import un.asytir.serial.client.rules.R_ChkKeys;
import un.asytir.serial.client.rules.R_ChkLanguage;
import un.asytir.rules.R_SetLocale;

public class DC_Serial extends ClientDocument {

	void initRules(D_Serial doc) {
		doc.addRule(new R_ChkKeys(doc), KernelEventConstants.DOCUMENT_VERIFY);
		doc.addRule(new KR_EndOfTransaction(1), KernelEventConstants.OPERATION_DONE);

		// Calls changeOriginalContent on the event's data when the GUI document is initialized.
		doc.addRule(new RuleInterface(){
			public void execute(KernelEvent e) {
				e.getData().changeOriginalContent();
			}
		}, KernelEventConstants.GUI_DOCUMENT_INIT);

		doc.addRule(new R_SetLocale(), KernelEventConstants.DOCUMENT_INIT);
	}

	void initRules(D_Serial doc, VD_Serial vd) {
		doc.addRule(new R_ChkLanguage(vd, doc), KernelEventConstants.GUI_DOCUMENT_INIT);
	}

}
