// Host stand-in: the server, in the same process. Each stored document is one file under the
// folder of the system property asytir.store (default target/store), by document name and key;
// it holds the document's field contents by dotted path. It also stands in for the SAFE TIR
// services: the SAFE TIR messages of a carnet, and the physical file of a Safe TIR file (next
// to the stored files) and its sending. The user's customs offices are the setting
// asytir.user.offices.
package so.kernel.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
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

    /** The document names of the SAFE TIR messages and of the Safe TIR files. */
    private static final String SAFE_TIR = "SafeTIR";
    private static final String FILE_TIR = "FileTIR";
    /** The item paths of a line of a physical file, separated by ';'. */
    private static final String[] LINE = {"SAFE_INSTANCE_ID", "NBR", "PGE", "DIS.CUO.COD", "DIS.DAT", "DIS.FLG", "MSG"};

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

    /**
     * The server's part of storing a document, before its key is taken: a SAFE TIR message
     * without SAFE_INSTANCE_ID gets the next one; a Safe TIR file gets its name (FIL.NAM) and
     * date (FIL.DAT), its physical file (one line per item) and is sent (SND.DAT, SND.NBR).
     */
    public static void prepare(KDocument doc) {
        if (SAFE_TIR.equals(doc.getDocumentName()) && doc.de("SAFE_INSTANCE_ID").getContent() == null) {
            int last = 0;
            for (String key : keys(SAFE_TIR)) {
                Object id = read(SAFE_TIR, key).get("SAFE_INSTANCE_ID");
                last = Math.max(last, id == null ? 0 : ((Number) id).intValue());
            }
            doc.de("SAFE_INSTANCE_ID").tryToSetContent(Integer.valueOf(last + 1));
        } else if (FILE_TIR.equals(doc.getDocumentName())) {
            Date now = new Date();
            String name = "SAFETIR_" + new SimpleDateFormat("yyyyMMdd").format(now) + "_" + (keys(FILE_TIR).size() + 1);
            KNumberedSubDataSet items = (KNumberedSubDataSet) doc.ds("ITM");
            List<Object> ids = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            for (int i = 1; i <= items.size(); i++) {
                ids.add(items.at(i).de("SAFE_INSTANCE_ID").getContent());
                for (String path : LINE) {
                    Object v = items.at(i).find(path).getContent();
                    text.append(v instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format(v)
                            : v == null ? "" : v.toString().replaceAll("\\s+", " ")).append(path.equals("MSG") ? '\n' : ';');
                }
            }
            folder(FILE_TIR).mkdirs();
            try {
                Files.write(physical(name).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write the physical file " + name, e);
            }
            doc.find("FIL.NAM").tryToSetContent(name);
            doc.find("FIL.DAT").tryToSetContent(now);
            doc.find("SND.NBR").tryToSetContent(Integer.valueOf(items.size()));
            doc.find("SND.DAT").tryToSetContent(send(ids));
        }
    }

    private static File physical(String fileName) {
        return new File(folder(FILE_TIR), fileName + ".txt");
    }

    /** The contents of the stored SAFE TIR messages of a carnet, by key. */
    public static List<Map<String, Object>> safeMessages(String carnet) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String key : keys(SAFE_TIR)) {
            Map<String, Object> contents = read(SAFE_TIR, key);
            if (carnet.equals(contents.get("NBR"))) {
                out.add(contents);
            }
        }
        return out;
    }

    /** The text of a Safe TIR file's physical file. */
    public static String physicalFile(String fileName) {
        try {
            return new String(Files.readAllBytes(physical(fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the physical file " + fileName, e);
        }
    }

    /** Sends a stored Safe TIR file again: its new sent date, stored with it. */
    public static Date send(String fileName) {
        Map<String, Object> contents = read(FILE_TIR, fileName);
        List<Object> ids = new ArrayList<>();
        for (Map.Entry<String, Object> e : contents.entrySet()) {
            if (e.getKey().matches("ITM\\.\\d+\\.SAFE_INSTANCE_ID")) {
                ids.add(e.getValue());
            }
        }
        Date sent = send(ids);
        contents.put("SND.DAT", sent);
        write(FILE_TIR, fileName, contents);
        return sent;
    }

    /** Marks the SAFE TIR messages of the ids generated (SND.FLG, SND.CPT + 1); the sent date. */
    private static Date send(Collection<Object> ids) {
        for (String key : keys(SAFE_TIR)) {
            Map<String, Object> contents = read(SAFE_TIR, key);
            if (ids.contains(contents.get("SAFE_INSTANCE_ID"))) {
                Object count = contents.get("SND.CPT");
                contents.put("SND.FLG", Boolean.TRUE);
                contents.put("SND.CPT", Integer.valueOf(count == null ? 1 : ((Number) count).intValue() + 1));
                write(SAFE_TIR, key, contents);
            }
        }
        return new Date();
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
