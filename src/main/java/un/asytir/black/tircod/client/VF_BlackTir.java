/*
 * Form holding a single VP_BlackTir page. A given title becomes the form's name, and its tabbed
 * pane is not forced visible.
 */
package un.asytir.black.tircod.client;

import so.kernel.client.VisualForm;

public class VF_BlackTir extends VisualForm {

	public VF_BlackTir() {

	}

	public VF_BlackTir(String title) {

		setName(title);

	}

	public void initializePages() {

		addPage(new VP_BlackTir());

	}

	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}

}
