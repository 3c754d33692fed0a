package un.asytir;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import so.kernel.client.VisualDocument;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;

/**
 * What a person does in a window, for the tests.
 */
public final class TestWindow {

	private TestWindow() {
	}

	/** Types into the field bound to a path of the first page, or picks in its combo, and commits it. */
	public static void type(VisualDocument vd, String path, String text) {
		ElfVisualPage page = (ElfVisualPage) vd.getVisualFormAt(0).getPageAtTabbedPane(0);
		ElfField field = page.getFacetIndex().getElfField(vd.getDocument().find(path));
		if (field.getFocusedComponent() instanceof JComboBox) {
			((JComboBox<?>) field.getFocusedComponent()).setSelectedItem(text);
		} else {
			((JTextComponent) field.getFocusedComponent()).setText(text);
			field.saveFocusedFieldInData();
		}
	}

}
