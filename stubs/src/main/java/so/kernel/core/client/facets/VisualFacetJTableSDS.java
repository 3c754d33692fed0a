// Host stand-in: the table grid facet: one row per element of the numbered set that holds the
// facet's Data, one column per data path, each shown through its column facet.
package so.kernel.core.client.facets;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.VisualFacet;

public class VisualFacetJTableSDS extends VisualFacet {
    private final KNumberedSubDataSet rows;
    private final AbstractTableModel model;

    public VisualFacetJTableSDS(DataField data, JTable table, final String[] columnNames, final String[] dataNames,
            final VisualFacet[] columnFacets, boolean editable, boolean sortable) {
        super(data, table);
        rows = (KNumberedSubDataSet) data.getParent();
        model = new AbstractTableModel() {
            public int getRowCount() {
                return rows.size();
            }

            public int getColumnCount() {
                return columnNames.length;
            }

            public String getColumnName(int c) {
                return columnNames[c];
            }

            public Object getValueAt(int r, int c) {
                return columnFacets[c].format(rows.at(r + 1).find(dataNames[c]).getContent());
            }
        };
        table.setModel(model);
        rows.addPropertyChangeListener(this);
    }

    public void refresh() {
        if (model != null) {
            model.fireTableDataChanged();
        }
    }
}
