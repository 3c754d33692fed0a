package un.asytir.rules;

import so.kernel.core.DataField;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.server.Server;

import un.asytir.DataUtil;

public class R_AskSrvForExistsAsyn extends Rule {

	private KDocument doc;
	private int request;
	private String message;

	public R_AskSrvForExistsAsyn(KDocument doc, int request, String message) {
		this.doc = doc;
		this.request = request;
		this.message = message;
	}

	/**
	 * On a new document, asks the server whether its list already holds the field's content; if
	 * it does, the field is in error with the message.
	 */
	public void apply(KernelEvent e) {

		DataField df = e.getDataField();

		if (doc.getStartedOperation().equals("Create") && !DataUtil.isEmpty(df)
			&& Boolean.TRUE.equals(Server.request(request, doc, df.getContent()))) {

			df.setErrorMessage(message);

		}
	}

}
