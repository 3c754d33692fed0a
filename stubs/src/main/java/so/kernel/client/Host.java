// Host stand-in: the client desktop. Its main takes DOCUMENT OPERATION [KEY] and opens the
// document as /documents.properties configures it (D_, DC_, VD_ classes, key elements, actions).
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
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
import so.kernel.server.Server;

public final class Host {
    private static final Properties CONFIG = new Properties();

    static {
        try (InputStream in = Host.class.getResourceAsStream("/documents.properties")) {
            CONFIG.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Host() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: DOCUMENT OPERATION [KEY]");
            System.exit(2);
        }
        final VisualDocument vd = open(args[0], args[1], args.length > 2 ? args[2] : null);
        SwingUtilities.invokeLater(() -> show(vd));
    }

    private static String config(String documentName, String entry) {
        return CONFIG.getProperty(documentName + "." + entry);
    }

    /**
     * Opens a document without showing it: makes D, starts the operation, loads the stored one
     * (any operation but Create), runs the rules' initRules(D), DOCUMENT_INIT, builds the window
     * and its forms and pages, initRules(D, VD), GUI_DOCUMENT_INIT, then 21 on every field.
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
        Object rules = config(documentName, "rules") == null ? null : make(config(documentName, "rules"));
        if (rules != null) {
            initRules(rules, doc);
        }
        doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_INIT));
        VisualDocument vd = (VisualDocument) make(config(documentName, "view"));
        vd.setDocument(doc);
        vd.initializeForms();
        for (VisualForm f : vd.getForms()) {
            f.initializePages();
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
        if ("View".equals(operation)) {
            doc.setEnabled(false);
        }
        return vd;
    }

    private static Object make(String className) throws ReflectiveOperationException {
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
     * The final action: FINAL_ACTION_REQUESTED, DATA_VERIFY on every field, DOCUMENT_VERIFY; the
     * error messages found, or none when the document was stored (not in View: the server's part
     * first, then the key) and OPERATION_DONE fired.
     */
    public static List<String> ok(VisualDocument vd) {
        KDocument doc = vd.getDocument();
        List<Data> nodes = new ArrayList<>();
        nodes.add(doc);
        nodes.addAll(doc.getAllFields());
        for (Data d : nodes) {
            d.setErrorMessage(null);
        }
        doc.fire(new KernelEvent(doc, KernelEventConstants.FINAL_ACTION_REQUESTED));
        for (DataField f : doc.getAllFields()) {
            f.fire(new KernelEvent(f, KernelEventConstants.DATA_VERIFY));
        }
        doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_VERIFY));
        List<String> errors = new ArrayList<>();
        for (Data d : nodes) {
            if (d.getErrorMessage() != null) {
                errors.add(d.getErrorMessage());
            }
        }
        if (errors.isEmpty()) {
            if (!doc.getStartedOperation().equals("View")) {
                Server.prepare(doc);
                StringBuilder key = new StringBuilder();
                for (String path : config(doc.getDocumentName(), "key").split(",")) {
                    key.append(key.length() > 0 ? "-" : "").append(doc.find(path.trim()).getContent());
                }
                Server.store(doc, key.toString());
            }
            doc.fire(new KernelEvent(doc, KernelEventConstants.OPERATION_DONE));
        }
        return errors;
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

    static void show(final VisualDocument vd) {
        final JFrame frame = new JFrame(vd.getTitle() != null ? vd.getTitle() : vd.getDocument().getDocumentName());
        vd.layoutForms();
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            List<String> errors = ok(vd);
            if (!errors.isEmpty()) {
                JOptionPane.showMessageDialog(frame, String.join("\n", errors), "Errors", JOptionPane.ERROR_MESSAGE);
            }
        });
        for (final String[] a : actions(vd.getDocument().getDocumentName())) {
            JButton b = new JButton(a[0]);
            b.addActionListener(e -> action(vd, a[0]));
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
        for (VisualForm f : vd.getForms()) {
            for (KVisualPage p : f.getPages()) {
                if (p instanceof ElfVisualPage) {
                    ((ElfVisualPage) p).refreshFacets();
                }
            }
        }
    }
}
