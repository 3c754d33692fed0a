// Host stand-in: the facet of an elf field (text, memo, number, date, check box, choice or
// combo) or of a plain component (text area, bar code).
package so.kernel.client.elf;

import java.awt.Color;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;
import so.swing.KBarCode;

public class ElfFacet extends VisualFacet {
    private final ElfField field;
    private final boolean choice;
    private boolean refreshing;

    public ElfFacet(Data data, ElfField field, JComponent editor, Object format, boolean choice) {
        super(data, editor);
        this.field = field;
        this.choice = choice;
        if (field != null) {
            field.setFacet(this, editor);
        }
        if (editor instanceof JCheckBox) {
            ((JCheckBox) editor).addItemListener(e -> commit());
        } else if (editor instanceof JComboBox) {
            ((JComboBox) editor).addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    commit(((JComboBox) editor).getSelectedItem());
                }
            });
        }
        setParam(new Object[] {format});
    }

    public ElfField getElfField() {
        return field;
    }

    public void refresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        Object v = data.getContent();
        if (component instanceof JCheckBox) {
            ((JCheckBox) component).setSelected(Boolean.TRUE.equals(v));
        } else if (component instanceof JComboBox) {
            ((JComboBox) component).setSelectedItem(choice ? v : v == null && getInputError() == null ? null : shown(v));
        } else if (component instanceof JTextComponent) {
            String text = shown(v);
            if (!text.equals(((JTextComponent) component).getText())) {
                ((JTextComponent) component).setText(text);
            }
        } else if (component instanceof KBarCode) {
            ((KBarCode) component).setValue(format(v));
        }
        component.setEnabled(data.isEnabled() && (field == null || field.isEnabledByPage()));
        component.setBackground(data.getErrorMessage() != null ? Color.pink
                : component instanceof JCheckBox ? null
                : UIManager.getColor(component.isEnabled() ? "TextField.background" : "TextField.inactiveBackground"));
        component.setToolTipText(data.getErrorMessage());
        refreshing = false;
    }

    public void commit() {
        commit(component instanceof ElfRenderable ? ((ElfRenderable) component).getContent()
                : component instanceof JTextComponent ? ((JTextComponent) component).getText() : null);
    }

    private void commit(Object edited) {
        if (refreshing || !component.isEnabled()) {
            return;
        }
        if (choice || edited instanceof Boolean) {
            setValue(edited);
        } else {
            commitText(edited == null ? null : edited.toString());
        }
        refresh();
    }
}
