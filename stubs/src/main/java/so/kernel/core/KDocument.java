// Host stand-in: the document base class of the framework; the D_ classes extend it and declare
// their data tree in their constructors.
package so.kernel.core;

public class KDocument extends DataSet {
    private String documentName;
    private AbstractOperation startedOperation;
    private transient Object visualDocument;

    public KDocument() {
        super(null, null);
    }

    /** The name the host opened this document under, for example BlackReg. */
    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public AbstractOperation getStartedOperation() {
        return startedOperation;
    }

    public void startOperation(AbstractOperation operation) {
        startedOperation = operation;
    }

    public Object getVisualDocument() {
        return visualDocument;
    }

    public void setVisualDocument(Object visualDocument) {
        this.visualDocument = visualDocument;
    }

    /** A column of a reference table, or null when the table isn't there. */
    public ReferenceColumn ht(String table, int column) {
        ReferenceTable t = ReferenceTable.get(table);
        return t == null ? null : new ReferenceColumn(t, column);
    }
}
