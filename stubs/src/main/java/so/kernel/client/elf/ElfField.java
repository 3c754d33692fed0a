// Host stand-in: a field of a page; the facet bound to it puts its editor in. Keyboard moves and
// clicks go through the page's elfFocusRequest.
package so.kernel.client.elf;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ElfField extends JPanel {
    private JComponent editor;
    private ElfFacet facet;
    private boolean enabledByPage = true;

    public ElfField() {
        super(new BorderLayout());
        setOpaque(false);
    }

    void setFacet(ElfFacet facet, JComponent editor) {
        this.facet = facet;
        this.editor = editor;
        removeAll();
        add(editor, BorderLayout.CENTER);
        JComponent target = getInputComponent();
        target.setFocusTraversalKeysEnabled(false);
        target.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                ElfVisualPage page = getPage();
                if (e.getKeyCode() == KeyEvent.VK_TAB && page != null) {
                    e.consume();
                    saveFocusedFieldInData();
                    page.elfFocusRequest(e.isShiftDown() ? page.getFacetIndex().getPreviousFocusableField(ElfField.this)
                            : page.getFacetIndex().getNextFocusableField(ElfField.this), false);
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER && !(ElfField.this.editor instanceof JTextArea)) {
                    saveFocusedFieldInData();
                }
            }
        });
        target.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (getPage() != null) {
                    getPage().elfFocusRequest(ElfField.this, true);
                }
            }
        });
        target.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                saveFocusedFieldInData();
            }
        });
    }

    private ElfVisualPage getPage() {
        return (ElfVisualPage) SwingUtilities.getAncestorOfClass(ElfVisualPage.class, this);
    }

    public ElfFacet getFacetObj() {
        return facet;
    }

    public JComponent getFocusedComponent() {
        return editor;
    }

    /** The component that takes the keys: the editor, or an editable combo's text field. */
    JComponent getInputComponent() {
        return editor instanceof JComboBox && ((JComboBox) editor).isEditable()
                ? (JComponent) ((JComboBox) editor).getEditor().getEditorComponent() : editor;
    }

    /** Writes what the editor holds now into the bound Data. */
    public void saveFocusedFieldInData() {
        if (facet != null) {
            facet.commit();
        }
    }

    boolean isEnabledByPage() {
        return enabledByPage;
    }

    public void setEnabled(boolean b) {
        enabledByPage = b;
        super.setEnabled(b);
        if (facet != null) {
            facet.refresh();
        }
    }

    public boolean isFocusable() {
        return isVisible() && editor != null && editor.isEnabled();
    }

    static class Text extends JTextField implements ElfRenderable {
        public Object getContent() {
            return getText();
        }
    }

    static class Area extends JTextArea implements ElfRenderable {
        public Object getContent() {
            return getText();
        }
    }

    static class Check extends JCheckBox implements ElfRenderable {
        public Object getContent() {
            return Boolean.valueOf(isSelected());
        }
    }

    static class Combo extends JComboBox implements ElfRenderable {
        public Object getContent() {
            return isEditable() ? getEditor().getItem() : getSelectedItem();
        }
    }
}
