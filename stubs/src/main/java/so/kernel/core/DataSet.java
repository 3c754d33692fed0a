// Host stand-in: a node of a document's data tree that holds named children.
package so.kernel.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSet extends Data {
    private final Map<String, Data> children = new LinkedHashMap<>();

    public DataSet(String name, DataSet parent) {
        super(name, parent);
    }

    protected void addChild(Data child) {
        children.put(child.getName(), child);
    }

    /** The named children, and for a numbered set its elements after them. */
    public List<Data> getChildren() {
        return new ArrayList<>(children.values());
    }

    public DataField de(String childName) {
        return (DataField) child(childName, DataField.class);
    }

    public DataSet ds(String childName) {
        return (DataSet) child(childName, DataSet.class);
    }

    private Data child(String childName, Class<?> type) {
        Data d = children.get(childName);
        if (!type.isInstance(d)) {
            throw new IllegalArgumentException("No " + type.getSimpleName() + " " + childName + " in " + getPath());
        }
        return d;
    }

    /** Resolves a dotted path of children, numbered elements by their number. */
    public Data find(String path) {
        Data d = this;
        for (String part : path.split("\\.")) {
            DataSet set = (DataSet) d;
            d = set instanceof KNumberedSubDataSet && part.matches("\\d+")
                    ? ((KNumberedSubDataSet) set).at(Integer.parseInt(part)) : set.children.get(part);
            if (d == null) {
                throw new IllegalArgumentException("No " + part + " in " + path);
            }
        }
        return d;
    }

    public Object getContent() {
        return null;
    }

    /** A set takes only null: every field inside it is cleared. */
    public boolean tryToSetContent(Object newContent) {
        for (Data d : getChildren()) {
            d.tryToSetContent(newContent);
        }
        return true;
    }

    public void changeOriginalContent() {
        for (Data d : getChildren()) {
            d.changeOriginalContent();
        }
    }

    public boolean hasChanged() {
        for (Data d : getChildren()) {
            if (d.hasChanged()) {
                return true;
            }
        }
        return false;
    }

    protected void enabledChanged() {
        super.enabledChanged();
        for (Data d : getChildren()) {
            d.enabledChanged();
        }
    }

    /** Every field below this set, depth first. */
    public List<DataField> getAllFields() {
        List<DataField> out = new ArrayList<>();
        for (Data d : getChildren()) {
            if (d instanceof DataSet) {
                out.addAll(((DataSet) d).getAllFields());
            } else if (d instanceof DataField) {
                out.add((DataField) d);
            }
        }
        return out;
    }
}
