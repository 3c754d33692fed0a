// Host stand-in: one column of a reference table, as a document's ht(table, column) gives it.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class ReferenceColumn {
    private final ReferenceTable table;
    private final int column;

    public ReferenceColumn(ReferenceTable table, int column) {
        this.table = table;
        this.column = column;
    }

    public ReferenceTable getTable() {
        return table;
    }

    public int getColumn() {
        return column;
    }

    /** The column's values, without repeats, in table order. */
    public List<String> values() {
        List<String> out = new ArrayList<>();
        for (String[] row : table.getRows()) {
            if (row[column] != null && !out.contains(row[column])) {
                out.add(row[column]);
            }
        }
        return out;
    }
}
