// Host stand-in: a combo model of a reference table column, restricted to the rows whose key
// column holds one of the codes of a Data (a String[]); all rows when the Data holds none.
package un.adtcommons.client.swing.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import so.kernel.client.KLookupModel;
import so.kernel.core.Data;
import so.kernel.core.ReferenceColumn;

public class RestrictHTComboBoxModelMultipleData extends AbstractListModel implements ComboBoxModel {
    private final List<String> values = new ArrayList<>();
    private Object selected;

    public RestrictHTComboBoxModelMultipleData(Data codes, ReferenceColumn column, KLookupModel lookup,
            String keyColumn) {
        List<String> allowed = codes.getContent() == null ? null : Arrays.asList((String[]) codes.getContent());
        int key = column.getTable().columnIndex(keyColumn);
        for (String[] row : column.getTable().getRows()) {
            if (allowed == null || allowed.contains(row[key])) {
                values.add(row[column.getColumn()]);
            }
        }
    }

    public int getSize() {
        return values.size();
    }

    public Object getElementAt(int index) {
        return values.get(index);
    }

    public void setSelectedItem(Object item) {
        selected = item;
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        return selected;
    }
}
