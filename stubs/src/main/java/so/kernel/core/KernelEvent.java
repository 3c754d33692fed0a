// Host stand-in: an event of the document framework, fired on a Data.
package so.kernel.core;

public class KernelEvent {
    private final Data source;
    private final int id;

    public KernelEvent(Data source, int id) {
        this.source = source;
        this.id = id;
    }

    public Data getData() {
        return source;
    }

    public DataField getDataField() {
        return (DataField) source;
    }

    public int getId() {
        return id;
    }
}
