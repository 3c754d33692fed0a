/*
 * Form holding one serial page; the title is set as the component name instead of being passed to
 * the superclass constructor.
 */
package un.asytir.serial.client;

import so.kernel.client.VisualForm;

public class VF_Serial extends VisualForm{
	public VF_Serial(String title) {
		setName(title);
	}

	@Override
	public void initializePages() {
		addPage(new VP_Serial());
	}

	public boolean isTabbedPaneAlwaysVisible(){
		return false;
	}

}
