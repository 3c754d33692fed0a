/*
 * Base window for a black-list entry. The constructor sets a localized title and keeps the given
 * form. initializeForms later adds that form and sizes the window to its preferred size.
 */
package un.asytir.black.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.client.Zoomable;

import un.asytir.black.C_Black;

public abstract class VD_Black extends KVisualDocument implements Zoomable, C_Black {

	protected VisualForm form;

	public VD_Black(String title, VisualForm pForm) {

		setTitle(lng(title));

		this.form = pForm;

	}

	public void initializeForms() {

		addForm(form);

		setSize(getPreferredSize());

	}

	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}

}
