// Host stand-in: the window of a document: a title and forms, shown one alone or as tabs;
// selecting a form fires GUI_FORM_GAIN_FOCUS on the document.
package so.kernel.client;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

public abstract class VisualDocument extends JPanel {
    private String title;
    private transient KDocument document;
    private final transient List<VisualForm> forms = new ArrayList<>();
    private transient Runnable closer;
    private transient boolean closed;

    protected VisualDocument() {
        super(new BorderLayout());
    }

    protected abstract void initializeForms();

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public KDocument getDocument() {
        return document;
    }

    public void setDocument(KDocument document) {
        this.document = document;
        document.setVisualDocument(this);
    }

    public void addForm(VisualForm form) {
        forms.add(form);
        form.setVisualDocument(this);
    }

    public VisualForm getVisualFormAt(int index) {
        return forms.get(index);
    }

    public List<VisualForm> getForms() {
        return forms;
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }

    /** Selects a form: fires GUI_FORM_GAIN_FOCUS on the document. */
    public void selectForm(int index) {
        document.fire(new KernelEvent(document, KernelEventConstants.GUI_FORM_GAIN_FOCUS));
    }

    void layoutForms() {
        removeAll();
        for (VisualForm f : forms) {
            f.layoutPages();
        }
        if (forms.size() == 1 && !isTabbedPaneAlwaysVisible()) {
            add(forms.get(0), BorderLayout.CENTER);
            return;
        }
        final JTabbedPane tabs = new JTabbedPane();
        for (VisualForm f : forms) {
            tabs.addTab(f.getName(), f);
        }
        tabs.addChangeListener(e -> selectForm(tabs.getSelectedIndex()));
        add(tabs, BorderLayout.CENTER);
    }

    void setCloser(Runnable closer) {
        this.closer = closer;
    }

    public void close() {
        closed = true;
        if (closer != null) {
            closer.run();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void saveDesktop(DesktopOutputStream sos) throws IOException {
        sos.writeInt(forms.size());
        for (VisualForm f : forms) {
            sos.writeObject(f.getClass().getName());
            f.saveDesktop(sos);
        }
    }

    public void loadDesktop(DesktopInputStream sis) throws IOException, ClassNotFoundException {
        forms.clear();
        for (int n = sis.readInt(); n > 0; n--) {
            VisualForm f;
            try {
                f = (VisualForm) Host.make((String) sis.readObject());
            } catch (ReflectiveOperationException e) {
                throw new IOException("Cannot restore a form", e);
            }
            addForm(f);
            f.loadDesktop(sis);
        }
    }
}
