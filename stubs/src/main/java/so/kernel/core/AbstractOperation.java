// Host stand-in: an operation started on a document (Create, View, ...); equals compares the name.
package so.kernel.core;

import java.io.Serializable;

public class AbstractOperation implements Serializable {
    private final String name;

    public AbstractOperation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object o) {
        if (o instanceof AbstractOperation) {
            return name.equals(((AbstractOperation) o).name);
        }
        return name.equals(o);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
