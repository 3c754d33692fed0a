/*
 * Form titled with the localized "SAFE TIR MESSAGE *" text and holding one page; lng looks the key
 * up in the un.asytir message bundle.
 */
package un.asytir.safe.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_SafeTIR extends VisualForm{

	public VF_SafeTIR() {
		super(lng("SAFE TIR MESSAGE *"));
	}

	@Override
	protected void initializePages() {
		addPage(new VP_SafeTIR());
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}
}
