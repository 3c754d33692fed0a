// Host stand-in: a table model that shows another model's rows sorted on several columns.
package so.util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TableSorterMultipleColumns extends AbstractTableModel {
    private final TableModel model;
    private final List<Integer> columns = new ArrayList<>();
    private final List<Integer> order = new ArrayList<>();
    private boolean ascending = true;

    public TableSorterMultipleColumns(TableModel model) {
        this.model = model;
        model.addTableModelListener(e -> sort());
        sort();
    }

    public void addSortingColumn(int column) {
        columns.add(column);
    }

    /** Sorts on every sorting column in turn; 0 sorts ascending. */
    public void sortByAllColumns(int direction) {
        ascending = direction == 0;
        sort();
    }

    private void sort() {
        order.clear();
        for (int i = 0; i < model.getRowCount(); i++) {
            order.add(i);
        }
        order.sort((a, b) -> {
            for (int c : columns) {
                int out = String.valueOf(model.getValueAt(a, c)).compareTo(String.valueOf(model.getValueAt(b, c)));
                if (out != 0) {
                    return ascending ? out : -out;
                }
            }
            return 0;
        });
        fireTableChanged(new TableModelEvent(this));
    }

    public int getRowCount() {
        return order.size();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(order.get(row), column);
    }
}
