// Host stand-in: a leaf of a document's data tree.
package so.kernel.core;

public class DataField extends Data {
    public DataField(String name, DataSet parent) {
        super(name, parent);
    }
}
