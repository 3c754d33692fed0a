// Host stand-in: a combo model of a reference table column, restricted to the rows whose first
// column equals the content of a driving Data; its rows can be shown through another table
// model (a sorter).
package so.kernel.client.swing.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import so.kernel.client.KLookupModel;
import so.kernel.core.Data;
import so.kernel.core.ReferenceColumn;

public class RestrictHTComboBoxModel extends AbstractListModel implements ComboBoxModel {
    private final Data driver;
    private final ReferenceColumn column;
    private final List<String[]> rows = new ArrayList<>();
    private final AbstractTableModel restricted = new AbstractTableModel() {
        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return column.getTable().getHeader().length;
        }

        public Object getValueAt(int r, int c) {
            return rows.get(r)[c];
        }
    };
    private TableModel model = restricted;
    private Object selected;

    public RestrictHTComboBoxModel(Data driver, ReferenceColumn column, KLookupModel lookup) {
        this.driver = driver;
        this.column = column;
        driver.addPropertyChangeListener(e -> restrict());
        restrict();
    }

    private void restrict() {
        rows.clear();
        for (String[] row : column.getTable().getRows()) {
            if (Objects.equals(row[0], driver.getContent())) {
                rows.add(row);
            }
        }
        restricted.fireTableDataChanged();
        fireContentsChanged(this, 0, Integer.MAX_VALUE);
    }

    public TableModel getModel() {
        return model;
    }

    public void setModel(TableModel model) {
        this.model = model;
        fireContentsChanged(this, 0, Integer.MAX_VALUE);
    }

    public int getSize() {
        return model.getRowCount();
    }

    public Object getElementAt(int index) {
        return model.getValueAt(index, column.getColumn());
    }

    public void setSelectedItem(Object item) {
        selected = item;
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        return selected;
    }
}
