/*
 * Saves two open windows to a desktop file and restores them. One is a TIR file filled by search
 * and Add, the other a stored carnet reopened for editing. It checks that each comes back with its
 * form, rows, pages and working rules.
 */
package un.asytir.file.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import so.kernel.client.Host;
import so.kernel.client.VisualDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.server.Server;

import un.asytir.TestWindow;
import un.asytir.tircarnet.D_Tircarnet;
import un.asytir.tircarnet.client.VP_TircarnetVoucher;

public class DesktopTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void openWindowsComeBackAsTheyWere() throws Exception {
        System.setProperty("asytir.store", temp.getRoot().toString());
        // Two SAFE TIR messages for the same carnet, pages 1 and 3, so Add puts two rows into the
        // file's ITM.
        SafeTIRFileTest.safe("XA12345678", "1", true);
        SafeTIRFileTest.safe("XA12345678", "3", false);
        VisualDocument file = Host.open("FileTIR", "Create", null);
        TestWindow.type(file, "TMP.TIR.NBR", "XA12345678");
        Host.action(file, "Add");
        VisualDocument carnet = Host.open("Tircarnet", "Create", null);
        carnet.getDocument().de("NBR").tryToSetContent("XA12345678");
        // VOU 4 gives four vouchers, so the reopened carnet shows one carnet page and four voucher
        // pages, five in all.
        carnet.getDocument().de("VOU").tryToSetContent("4");
        Host.ok(carnet);
        carnet = Host.open("Tircarnet", "Open", "XA12345678");

        File desktop = temp.newFile("desktop.bin");
        Host.saveDesktop(desktop, Arrays.asList(file, carnet));
        List<VisualDocument> back = Host.restoreDesktop(desktop);

        VisualDocument file2 = back.get(0);
        assertEquals(1, file2.getForms().size());
        // The restored page keeps its create flag, its two data rows and its two table rows, and
        // ok stores exactly one FileTIR.
        assertTrue(((VP_FileTIR) file2.getVisualFormAt(0).getPageAtTabbedPane(0)).create);
        assertEquals(2, ((KNumberedSubDataSet) file2.getDocument().ds("ITM")).size());
        assertEquals(2, ((VP_FileTIR) file2.getVisualFormAt(0).getPageAtTabbedPane(0)).getTable().getRowCount());
        assertEquals(Collections.emptyList(), Host.ok(file2));
        assertEquals(1, Server.keys("FileTIR").size());

        D_Tircarnet doc = (D_Tircarnet) back.get(1).getDocument();
        List<?> pages = back.get(1).getVisualFormAt(0).getPages();
        assertEquals(5, pages.size());
        // Page 2 of the form is voucher 2, an even page: its real data set is voucher 2, its
        // attached one voucher 1, and its NBR reads 2.
        VP_TircarnetVoucher even = (VP_TircarnetVoucher) pages.get(2);
        assertSame(doc.getVoucher(2), even.getRealDataSet());
        assertSame(doc.getVoucher(1), even.getAttachedDataSet());
        assertEquals(2, even.getRealDataSet().de("NBR").getInt());
        // Raising VOU to 6 grows ITM to 6 vouchers, which shows the rule on VOU runs again in the
        // restored document.
        doc.de("VOU").tryToSetContent("6");
        assertEquals("the carnet's own rule is back", 6, ((KNumberedSubDataSet) doc.ds("ITM")).size());
    }
}
