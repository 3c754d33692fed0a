// Host stand-in: a reference table of the server, read from a CSV file with a header row under
// /tables on the class path.
package so.kernel.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReferenceTable {
    private static final Map<String, ReferenceTable> TABLES = new HashMap<>();

    private final String[] header;
    private final List<String[]> rows = new ArrayList<>();

    private ReferenceTable(String[] header) {
        this.header = header;
    }

    public static synchronized ReferenceTable get(String name) {
        if (!TABLES.containsKey(name)) {
            TABLES.put(name, read(name));
        }
        return TABLES.get(name);
    }

    private static ReferenceTable read(String name) {
        InputStream in = ReferenceTable.class.getResourceAsStream("/tables/" + name + ".csv");
        if (in == null) {
            return null;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            ReferenceTable t = new ReferenceTable(r.readLine().split(","));
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.isEmpty()) {
                    t.rows.add(Arrays.copyOf(line.split(","), t.header.length));
                }
            }
            return t;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read table " + name, e);
        }
    }

    public String[] getHeader() {
        return header;
    }

    public List<String[]> getRows() {
        return rows;
    }

    public int columnIndex(String columnName) {
        int i = Arrays.asList(header).indexOf(columnName);
        if (i < 0) {
            throw new IllegalArgumentException("No column " + columnName);
        }
        return i;
    }
}
