/*
 * Form holding a single VP_BlackReg page. A given title becomes the form's name, and its tabbed
 * pane is not forced visible.
 */
package un.asytir.black.regcod.client;

import so.kernel.client.VisualForm;

public class VF_BlackReg extends VisualForm {

	public VF_BlackReg() {

	}

	public VF_BlackReg(String title) {

		setName(title);

	}

	public void initializePages() {

		addPage(new VP_BlackReg());

	}

	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}

}
