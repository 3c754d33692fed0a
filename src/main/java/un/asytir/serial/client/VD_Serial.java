/*
 * Abstract visual document for serial numbering. Subclasses pass the document and form titles, and
 * the page is built inside a single form.
 */
package un.asytir.serial.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;
import un.asytir.serial.C_Serial;

public abstract class VD_Serial extends KVisualDocument implements Zoomable, C_Serial {
	private static final long serialVersionUID = 1L;

	/**
	 * @param	title		-	Document Title
	 * @param	formTitle	-	Form Title
	 */
	public VD_Serial(String title, String formTitle) {
		// initializeForms reads this value to name the form, so it must be set first.
		this.formTitle = formTitle;
		setTitle(lng(title));
	}

	private String formTitle;

	public void initializeForms() {
		addForm(new VF_Serial(formTitle));
	}

	public boolean isTabbedPaneAlwaysVisible(){
		return false;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}

}
