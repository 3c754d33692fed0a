// Host stand-in: the client desktop. Its main takes DOCUMENT OPERATION [KEY] and opens the
// document as /documents.properties configures it (D_, DC_, VD_ classes, key elements, actions).
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.AbstractOperation;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.VisualFacet;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;
import so.kernel.server.Server;

public final class Host {
    private static final Properties CONFIG = new Properties();
    /** The key each document opened in Create was stored under by its own OK. */
    private static final Map<KDocument, String> CREATED = new WeakHashMap<>();

    static {
        try (InputStream in = Host.class.getResourceAsStream("/documents.properties")) {
            CONFIG.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Host() {
    }

    /**
     * Opens DOCUMENT OPERATION [KEY]. With the system property asytir.desktop set to a file, the
     * windows saved there come back first, and the windows still open when the program exits are
     * saved there.
     */
    public static void main(String[] args) throws Exception {
        String desktop = System.getProperty("asytir.desktop");
        final List<VisualDocument> windows = new ArrayList<>();
        if (desktop != null && new File(desktop).isFile()) {
            windows.addAll(restoreDesktop(new File(desktop)));
        }
        if (args.length >= 2) {
            windows.add(open(args[0], args[1], args.length > 2 ? args[2] : null));
        }
        if (windows.isEmpty()) {
            System.err.println("usage: DOCUMENT OPERATION [KEY]");
            System.exit(2);
        }
        if (desktop != null) {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    saveDesktop(new File(desktop), windows);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }));
        }
        final CountDownLatch closed = new CountDownLatch(windows.size());
        for (final VisualDocument vd : new ArrayList<>(windows)) {
            SwingUtilities.invokeAndWait(() -> show(vd).addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    windows.remove(vd);
                    closed.countDown();
                }
            }));
        }
        closed.await();
    }

    /** Writes each window's document, then its forms and pages, into a desktop file. */
    public static synchronized void saveDesktop(File file, List<VisualDocument> windows) throws IOException {
        try (DesktopOutputStream out = new DesktopOutputStream(new FileOutputStream(file))) {
            out.writeInt(windows.size());
            for (VisualDocument vd : windows) {
                out.writeObject(vd.getDocument());
                out.writeObject(vd.getClass().getName());
                vd.saveDesktop(out);
            }
        }
    }

    /** Reopens the windows of a desktop file; their rules are registered again. */
    public static List<VisualDocument> restoreDesktop(File file) throws Exception {
        List<VisualDocument> windows = new ArrayList<>();
        try (DesktopInputStream in = new DesktopInputStream(new FileInputStream(file))) {
            for (int n = in.readInt(); n > 0; n--) {
                KDocument doc = (KDocument) in.readObject();
                windows.add(start(doc, (String) in.readObject(), in));
            }
        }
        return windows;
    }

    private static String config(String documentName, String entry) {
        return CONFIG.getProperty(documentName + "." + entry);
    }

    /**
     * Opens a document without showing it: makes D, starts the operation, loads the stored one
     * (any operation but Create), runs the rules' initRules(D), DOCUMENT_INIT, builds the window
     * and its forms and pages, initRules(D, VD), GUI_DOCUMENT_INIT, then 21 on every field.
     * Restored from a desktop, the window's forms and pages come from the stream instead.
     */
    public static VisualDocument open(String documentName, String operation, String key) throws Exception {
        if (config(documentName, "document") == null) {
            throw new IllegalArgumentException("Unknown document " + documentName);
        }
        KDocument doc = (KDocument) make(config(documentName, "document"));
        doc.setDocumentName(documentName);
        doc.startOperation(new AbstractOperation(operation));
        if (!"Create".equals(operation) && (key == null || !Server.load(doc, key))) {
            throw new IllegalArgumentException("No " + documentName + " stored under " + key);
        }
        return start(doc, config(documentName, "view"), null);
    }

    /** Starts an opened document, or a restored one whose window comes from the desktop. */
    private static VisualDocument start(KDocument doc, String view, DesktopInputStream restore) throws Exception {
        String documentName = doc.getDocumentName();
        Object rules = config(documentName, "rules") == null ? null : make(config(documentName, "rules"));
        if (rules != null) {
            initRules(rules, doc);
        }
        doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_INIT));
        VisualDocument vd = (VisualDocument) make(view);
        vd.setDocument(doc);
        if (restore == null) {
            vd.initializeForms();
            for (VisualForm f : vd.getForms()) {
                f.initializePages();
            }
        } else {
            vd.loadDesktop(restore);
        }
        for (VisualForm f : vd.getForms()) {
            for (KVisualPage p : f.getPages()) {
                p.initFacets();
                p.initRules();
            }
        }
        if (rules != null) {
            initRules(rules, doc, vd);
        }
        doc.fire(new KernelEvent(doc, KernelEventConstants.GUI_DOCUMENT_INIT));
        for (DataField f : doc.getAllFields()) {
            f.fire(new KernelEvent(f, KernelEventConstants.GUI_DATA_SHOWN));
        }
        if (doc.getStartedOperation().equals("View")) {
            doc.setEnabled(false);
        }
        return vd;
    }

    /** An instance of a class by its name, through its no-argument constructor. */
    static Object make(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Calls the most specific initRules of the rules' class that takes these arguments. */
    static void initRules(Object rules, Object... args) throws ReflectiveOperationException {
        Method best = null;
        for (Class<?> c = rules.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("initRules") && applies(m.getParameterTypes(), args)
                        && (best == null || moreSpecific(m.getParameterTypes(), best.getParameterTypes()))) {
                    best = m;
                }
            }
        }
        if (best != null) {
            best.setAccessible(true);
            best.invoke(rules, args);
        }
    }

    private static boolean applies(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (!types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static boolean moreSpecific(Class<?>[] a, Class<?>[] b) {
        for (int i = 0; i < a.length; i++) {
            if (!b[i].isAssignableFrom(a[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * The final action: FINAL_ACTION_REQUESTED, DATA_VERIFY on every field, DOCUMENT_VERIFY, then
     * the texts that the pages' formats refused; the error messages found, or none when the
     * document was stored (not in View: the server's part first, then the key; in Create, not over
     * a document stored by another; what is stored is no pending change) and OPERATION_DONE fired.
     */
    public static List<String> ok(VisualDocument vd) {
        KDocument doc = vd.getDocument();
        List<DataField> fields = doc.getAllFields();
        List<Data> nodes = new ArrayList<>();
        nodes.add(doc);
        nodes.addAll(fields);
        for (Data d : nodes) {
            d.setErrorMessage(null);
        }
        doc.fire(new KernelEvent(doc, KernelEventConstants.FINAL_ACTION_REQUESTED));
        for (DataField f : fields) {
            f.fire(new KernelEvent(f, KernelEventConstants.DATA_VERIFY));
        }
        doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_VERIFY));
        for (VisualFacet v : facets(vd)) {
            if (v.getInputError() != null) {
                v.getData().setErrorMessage(v.getInputError());
            }
        }
        List<String> errors = new ArrayList<>();
        for (Data d : nodes) {
            if (d.getErrorMessage() != null) {
                errors.add(d.getErrorMessage());
            }
        }
        boolean store = !doc.getStartedOperation().equals("View");
        boolean create = doc.getStartedOperation().equals("Create");
        String key = key(doc);
        if (store && errors.isEmpty() && create && !key.equals(CREATED.get(doc))
                && Server.exists(doc.getDocumentName(), key)) {
            errors.add(doc.getDocumentName() + " " + key + " is already stored");
        }
        if (store && errors.isEmpty()) {
            Server.prepare(doc);
            for (String path : config(doc.getDocumentName(), "key").split(",")) {
                Object part = doc.find(path.trim()).getContent();
                if (part == null || part.toString().trim().isEmpty()) {
                    errors.add("The server stores no document without its key " + path.trim());
                }
            }
        }
        if (errors.isEmpty()) {
            if (store) {
                key = key(doc);
                Server.store(doc, key);
                doc.changeOriginalContent();
                if (create) {
                    CREATED.put(doc, key);
                }
            }
            doc.fire(new KernelEvent(doc, KernelEventConstants.OPERATION_DONE));
        }
        return errors;
    }

    /** The facets of the window's elf pages. */
    private static List<VisualFacet> facets(VisualDocument vd) {
        List<VisualFacet> out = new ArrayList<>();
        for (VisualForm f : vd.getForms()) {
            for (KVisualPage p : f.getPages()) {
                if (p instanceof ElfVisualPage) {
                    out.addAll(((ElfVisualPage) p).getFacets());
                }
            }
        }
        return out;
    }

    /** The document's key: its key elements' contents joined with "-". */
    private static String key(KDocument doc) {
        StringBuilder key = new StringBuilder();
        for (String path : config(doc.getDocumentName(), "key").split(",")) {
            key.append(key.length() > 0 ? "-" : "").append(doc.find(path.trim()).getContent());
        }
        return key.toString();
    }

    /** The document's actions, each "label event-id [data path]". */
    public static List<String[]> actions(String documentName) {
        List<String[]> out = new ArrayList<>();
        String list = config(documentName, "actions");
        for (String a : list == null ? new String[0] : list.split(",")) {
            out.add(a.trim().split("\\s+"));
        }
        return out;
    }

    /** Fires an action's event on its data path, or on the document; not on a disabled one (View). */
    public static void action(VisualDocument vd, String label) {
        for (String[] a : actions(vd.getDocument().getDocumentName())) {
            Data target = a.length > 2 ? vd.getDocument().find(a[2]) : vd.getDocument();
            if (a[0].equals(label) && target.isEnabled()) {
                target.fire(new KernelEvent(target, Integer.parseInt(a[1])));
            }
        }
    }

    public static boolean hasPendingChange(VisualDocument vd) {
        return !vd.getDocument().getStartedOperation().equals("View") && vd.getDocument().hasChanged();
    }

    /** A button can act before the field being typed in has lost its focus: commit it first. */
    private static void commitFocusedField() {
        Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        for (; c != null; c = c.getParent()) {
            Object facet = c instanceof JComponent ? ((JComponent) c).getClientProperty(VisualFacet.class) : null;
            if (facet != null) {
                ((VisualFacet) facet).commit();
                return;
            }
        }
    }

    static JFrame show(final VisualDocument vd) {
        final JFrame frame = new JFrame(vd.getTitle() != null ? vd.getTitle() : vd.getDocument().getDocumentName());
        vd.layoutForms();
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            commitFocusedField();
            List<String> errors = ok(vd);
            if (!errors.isEmpty()) {
                JOptionPane.showMessageDialog(frame, String.join("\n", errors), "Errors", JOptionPane.ERROR_MESSAGE);
            }
        });
        for (final String[] a : actions(vd.getDocument().getDocumentName())) {
            JButton b = new JButton(a[0]);
            b.addActionListener(e -> {
                commitFocusedField();
                action(vd, a[0]);
            });
            buttons.add(b);
        }
        buttons.add(ok);
        frame.getContentPane().add(vd, BorderLayout.CENTER);
        frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        vd.setCloser(frame::dispose);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (!hasPendingChange(vd) || JOptionPane.showConfirmDialog(frame, "Discard the pending changes?",
                        vd.getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    frame.dispose();
                }
            }
        });
        frame.setSize(860, 720);
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
        for (VisualFacet f : facets(vd)) {
            f.refresh();
        }
        return frame;
    }
}
