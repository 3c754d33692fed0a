// Host stand-in: a page of elf fields: binds each field to a Data through a facet and routes
// focus moves through elfFocusRequest, keeping the field it last gave focus to.
package so.kernel.client.elf;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import so.kernel.client.KVisualPage;
import so.kernel.core.Data;
import so.kernel.core.ReferenceColumn;
import so.kernel.core.VisualFacet;
import un.kernel.client.FormatDictionary;

public abstract class ElfVisualPage extends KVisualPage {
    protected static final ElfFieldPool elfFieldPool = new ElfFieldPool();
    private static final Map<String, List<Object>> HISTORY = new HashMap<>();

    private final transient FacetIndex facetIndex = new FacetIndex();
    private final transient List<VisualFacet> facets = new ArrayList<>();
    private transient ElfField focusedField;

    public FacetIndex getFacetIndex() {
        return facetIndex;
    }

    public void add(int x, int y, int w, int h, JComponent component, String tip) {
        super.add(x, y, w, h, component, tip);
        if (component instanceof ElfField) {
            facetIndex.addField((ElfField) component);
        }
    }

    private ElfFacet bind(ElfField field, Data data, JComponent editor, String format, boolean choice) {
        ElfFacet f = new ElfFacet(data, field, editor, format == null ? null
                : FormatDictionary.getInstance().getFormat(format), choice);
        facetIndex.addFacet(f);
        facets.add(f);
        return f;
    }

    public void addFacetText(ElfField field, Data data, String format) {
        bind(field, data, new ElfField.Text(), format, false);
    }

    public void addFacetMemo(ElfField field, Data data) {
        addFacetMemo(field, data, null);
    }

    public void addFacetMemo(ElfField field, Data data, String format) {
        ElfField.Area area = new ElfField.Area();
        area.setLineWrap(true);
        bind(field, data, area, format, false);
    }

    public void addFacetNumeric(ElfField field, Data data, String format) {
        bind(field, data, new ElfField.Text(), format, false);
    }

    public void addFacetDate(ElfField field, Data data, String format) {
        bind(field, data, new ElfField.Text(), format, false);
    }

    public void addFacetCheckBox(ElfField field, Data data) {
        ElfField.Check box = new ElfField.Check();
        box.setOpaque(false);
        bind(field, data, box, null, true);
    }

    public void addFacetChoice(ElfField field, Data data, Object[] choices) {
        ElfField.Combo combo = new ElfField.Combo();
        for (Object c : choices) {
            combo.addItem(c);
        }
        combo.setSelectedItem(null);
        bind(field, data, combo, null, true);
    }

    /** A combo of a reference table column's values (empty when the table isn't there). */
    public void addFacetHistorize(ElfField field, Data data, ReferenceColumn column, String format) {
        ElfField.Combo combo = new ElfField.Combo();
        for (Object v : column == null ? new ArrayList<String>() : column.values()) {
            combo.addItem(v);
        }
        combo.setEditable(true);
        bind(field, data, combo, format, false);
    }

    /** A combo of a restricted model; the model follows its own driving data. */
    public void addFacetHistorizeRestrictedMultipleData(ElfField field, Data data, ComboBoxModel model,
            String format, ElfField[] drivers) {
        ElfField.Combo combo = new ElfField.Combo();
        combo.setModel(model);
        combo.setEditable(true);
        bind(field, data, combo, format, false);
    }

    /** A text field that offers what was typed before under the same history key. */
    public void addFacetTextHistory(ElfField field, Data data, String format, String historyKey) {
        final List<Object> history = HISTORY.computeIfAbsent(historyKey, k -> new ArrayList<>());
        final ElfField.Combo combo = new ElfField.Combo();
        for (Object v : history) {
            combo.addItem(v);
        }
        combo.setEditable(true);
        bind(field, data, combo, format, false);
        data.addPropertyChangeListener(e -> {
            if (e.getNewValue() != null && !history.contains(e.getNewValue())) {
                history.add(e.getNewValue());
            }
        });
    }

    /** Stand-in: the host's multimedia menu (pictures, scans) is not available here. */
    public void addMenuMultiMedia(ElfField field, Data data, int index, String title) {
    }

    /** A plain component; a text one (a text area) writes its text back when it loses focus. */
    public void addFacet(JComponent component, Data data) {
        final ElfFacet f = new ElfFacet(data, null, component, null, false);
        facets.add(f);
        if (component instanceof JTextComponent) {
            component.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    f.commit();
                }
            });
        }
    }

    public void addVisualFacet(VisualFacet facet) {
        facets.add(facet);
    }

    /** The facets bound on this page. */
    public List<VisualFacet> getFacets() {
        return facets;
    }

    /** The field the page last gave focus to. */
    public ElfField getFocusedField() {
        return focusedField;
    }

    public synchronized void elfFocusRequest(ElfField elfField, boolean mouseTriggered) {
        focusedField = elfField;
        if (elfField != null && elfField.getFocusedComponent() != null) {
            elfField.getInputComponent().requestFocusInWindow();
        }
    }
}
