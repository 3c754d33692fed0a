// Host stand-in: a look-up format: the reference table columns a combo shows for a row, from a
// spec such as "CUO_COD * 75; CUO_NAM 320" (name, * for the key column, width).
package so.kernel.client;

import java.util.ArrayList;
import java.util.List;

public class KLookupModel {
    private final List<String> columns = new ArrayList<>();

    public KLookupModel(String spec) {
        for (String part : spec.split(";")) {
            columns.add(part.trim().split("\\s+")[0]);
        }
    }

    public List<String> getColumns() {
        return columns;
    }
}
