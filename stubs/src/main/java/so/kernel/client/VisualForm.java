// Host stand-in: a form of a window: it holds pages, shown one alone or as tabs.
package so.kernel.client;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

public abstract class VisualForm extends JPanel {
    private transient VisualDocument visualDocument;
    private final transient List<KVisualPage> pages = new ArrayList<>();

    public VisualForm() {
        super(new BorderLayout());
    }

    public VisualForm(String name) {
        this();
        setName(name);
    }

    protected abstract void initializePages();

    public void addPage(KVisualPage page) {
        pages.add(page);
        page.setForm(this);
    }

    public KVisualPage getPageAtTabbedPane(int index) {
        return pages.get(index);
    }

    public List<KVisualPage> getPages() {
        return pages;
    }

    public VisualDocument getVisualDocument() {
        return visualDocument;
    }

    void setVisualDocument(VisualDocument visualDocument) {
        this.visualDocument = visualDocument;
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }

    /** Puts the pages in: one alone, or tabs. */
    void layoutPages() {
        removeAll();
        if (pages.size() == 1 && !isTabbedPaneAlwaysVisible()) {
            add(new JScrollPane(pages.get(0)), BorderLayout.CENTER);
            return;
        }
        JTabbedPane tabs = new JTabbedPane();
        for (int i = 0; i < pages.size(); i++) {
            tabs.addTab(String.valueOf(i + 1), new JScrollPane(pages.get(i)));
        }
        add(tabs, BorderLayout.CENTER);
    }

    public void saveDesktop(DesktopOutputStream sos) throws IOException {
        sos.writeInt(pages.size());
        for (KVisualPage p : pages) {
            sos.writeObject(p.getClass().getName());
            p.saveDesktop(sos);
        }
    }

    public void loadDesktop(DesktopInputStream sis) throws IOException, ClassNotFoundException {
        pages.clear();
        for (int n = sis.readInt(); n > 0; n--) {
            KVisualPage p;
            try {
                p = (KVisualPage) Host.make((String) sis.readObject());
            } catch (ReflectiveOperationException e) {
                throw new IOException("Cannot restore a page", e);
            }
            addPage(p);
            p.loadDesktop(sis);
        }
    }
}
