// Host stand-in: an element of a numbered sub data set; subclasses declare the element's tree.
package so.kernel.core;

public class KNumberedSubDocument extends DataSet {
    public KNumberedSubDocument(KNumberedSubDataSet parent) {
        super(null, null);
        this.parent = parent;
    }

    public int getNumber() {
        return ((KNumberedSubDataSet) parent).indexOf(this);
    }

    public String getName() {
        return String.valueOf(getNumber());
    }
}
