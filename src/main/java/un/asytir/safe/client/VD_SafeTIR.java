/*
 * Visual document that holds one SAFE TIR form and does not force its tabbed pane to stay visible.
 */
package un.asytir.safe.client;

import so.kernel.client.KVisualDocument;

public class VD_SafeTIR extends KVisualDocument {

	protected void initializeForms() {
		addForm(new VF_SafeTIR());
	}

	public boolean isTabbedPaneAlwaysVisible(){
		return false;
	}


}
