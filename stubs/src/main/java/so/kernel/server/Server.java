// Host stand-in: the server, in the same process. Each stored document is one file under the
// folder of the system property asytir.store (default target/store), by document name and key;
// it holds the document's field contents by dotted path. The user's customs offices are the
// setting asytir.user.offices.
package so.kernel.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

public final class Server {
    /** Does the document's list already hold the key given as argument. */
    public static final int EXISTS = 1124;

    private Server() {
    }

    public static File folder(String documentName) {
        return new File(System.getProperty("asytir.store", "target/store"), documentName);
    }

    private static File file(String documentName, String key) {
        return new File(folder(documentName), key.replaceAll("[^A-Za-z0-9._-]", "_") + ".dat");
    }

    /** Answers a request of a rule, from what is stored. */
    public static Object request(int id, KDocument doc, Object argument) {
        switch (id) {
            case EXISTS:
                return Boolean.valueOf(argument != null && exists(doc.getDocumentName(), argument.toString()));
            default:
                throw new IllegalArgumentException("Unknown request " + id);
        }
    }

    /**
     * The customs offices of the user, from the system property asytir.user.offices (comma
     * separated codes); null when it is unset: the user has all offices.
     */
    public static String[] userOffices() {
        String offices = System.getProperty("asytir.user.offices");
        return offices == null ? null : offices.split(",");
    }

    public static boolean exists(String documentName, String key) {
        return file(documentName, key).isFile();
    }

    /** The keys stored for a document name, sorted. */
    public static List<String> keys(String documentName) {
        List<String> out = new ArrayList<>();
        String[] names = folder(documentName).list();
        for (String n : names == null ? new String[0] : names) {
            if (n.endsWith(".dat")) {
                out.add(n.substring(0, n.length() - 4));
            }
        }
        Collections.sort(out);
        return out;
    }

    public static void store(KDocument doc, String key) {
        Map<String, Object> contents = new LinkedHashMap<>();
        collect(doc, contents);
        write(doc.getDocumentName(), key, contents);
    }

    public static void write(String documentName, String key, Map<String, Object> contents) {
        folder(documentName).mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(documentName, key)))) {
            out.writeObject(contents);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot store " + documentName + " " + key, e);
        }
    }

    /** The stored contents by path, or null when nothing is stored under the key. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> read(String documentName, String key) {
        File f = file(documentName, key);
        if (!f.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return (Map<String, Object>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + documentName + " " + key, e);
        }
    }

    /**
     * Fills the document from what is stored under the key; false when nothing is. The loaded
     * content is not made original: a document's rules decide that.
     */
    public static boolean load(KDocument doc, String key) {
        Map<String, Object> contents = read(doc.getDocumentName(), key);
        if (contents == null) {
            return false;
        }
        for (Map.Entry<String, Object> e : contents.entrySet()) {
            DataSet set = doc;
            String[] parts = e.getKey().split("\\.");
            for (int i = 0; i < parts.length - 1; i++) {
                if (set instanceof KNumberedSubDataSet) {
                    KNumberedSubDataSet nset = (KNumberedSubDataSet) set;
                    while (nset.size() < Integer.parseInt(parts[i])) {
                        nset.addElement();
                    }
                }
                set = (DataSet) set.find(parts[i]);
            }
            set.find(parts[parts.length - 1]).tryToSetContent(e.getValue());
        }
        return true;
    }

    private static void collect(DataSet set, Map<String, Object> contents) {
        for (Data d : set.getChildren()) {
            if (d instanceof DataSet) {
                collect((DataSet) d, contents);
            } else if (d instanceof DataField && d.getContent() != null) {
                contents.put(d.getPath(), d.getContent());
            }
        }
    }
}
