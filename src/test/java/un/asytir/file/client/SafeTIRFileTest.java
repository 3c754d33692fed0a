/*
 * Covers the SAFE TIR message store and the TIR file built from it. The helper safe stores one
 * message per carnet and page through a SafeTIRInputTest window, and stored reopens one in View to
 * read it back. The FileTIR tests type a carnet number into TMP.TIR.NBR to search. They add the
 * found messages as ITM rows with the Add action, remove a selected row, store and send the file,
 * and view it again. Each test starts on a fresh store folder.
 */
package un.asytir.file.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static un.asytir.TestWindow.type;

import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import so.i18n.IntlObj;
import so.kernel.client.Host;
import so.kernel.client.VisualDocument;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KDocument;
import so.kernel.server.Server;
import un.asytir.safe.SafeTIRInputTest;

public class SafeTIRFileTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Two carnet numbers in the accepted form, two letters and eight digits.
     */
    private static final String A = "XA12345678", B = "XB87654321";

    @Before
    public void freshStore() throws Exception {
        System.setProperty("asytir.store", temp.getRoot().toString());
    }

    /**
     * total goes into DIS.FLG, which the file shows as "Total discharge" when true and "Partial
     * discharge" when false; the message's line break shows up later as a space in the physical
     * file.
     */
    static void safe(String nbr, String pge, boolean total) throws Exception {
        VisualDocument vd = SafeTIRInputTest.create(nbr, pge);
        vd.getDocument().find("DIS.FLG").tryToSetContent(total);
        vd.getDocument().de("MSG").tryToSetContent("page " + pge + "\ndischarged");
        assertFalse("LNG is no pending change", vd.getDocument().de("LNG").hasChanged());
        assertEquals(Collections.emptyList(), Host.ok(vd));
    }

    /**
     * Opening in View gives the stored values, such as the send counter SND.CPT.
     */
    static KDocument stored(String key) throws Exception {
        return Host.open("SafeTIR", "View", key).getDocument();
    }

    static KNumberedSubDataSet itm(VisualDocument vd) {
        return (KNumberedSubDataSet) vd.getDocument().ds("ITM");
    }

    @Test
    public void safeMessageIsStoredUnderCarnetAndPageAndViewedReadOnly() throws Exception {
        safe(A, "3", true);
        safe(A, "4", false);
        // Keys are the carnet number, a hyphen and the page, so A with page 3 gives XA12345678-3.
        assertEquals(java.util.Arrays.asList(A + "-3", A + "-4"), Server.keys("SafeTIR"));
        VisualDocument view = Host.open("SafeTIR", "View", A + "-4");
        KDocument doc = view.getDocument();
        assertFalse(doc.de("NBR").isEnabled());
        // SAFE_INSTANCE_ID counts stored messages: the second one stored gets 2, and B stored
        // third in the next test gets 3; SND.CPT stays empty until a file sends the message.
        assertEquals(2, doc.de("SAFE_INSTANCE_ID").getInt());
        assertTrue(doc.find("ARR.DAT").getContent() instanceof Date);
        assertNull(doc.find("SND.CPT").getContent());
        assertEquals(Collections.emptyList(), Host.ok(view));
        assertTrue(view.isClosed());
    }

    @Test
    public void fileIsMadeBySearchAndAddThenStoredAndSent() throws Exception {
        safe(A, "3", true);
        safe(A, "4", false);
        safe(B, "1", true);
        VisualDocument vd = Host.open("FileTIR", "Create", null);
        // A new file opens with one form only; the Message form shows its content when viewing.
        assertEquals("no Message form", 1, vd.getForms().size());
        DataSet tir = vd.getDocument().ds("TMP").ds("TIR");

        type(vd, "TMP.TIR.NBR", B);
        assertEquals(3, tir.de("SAFE_INSTANCE_ID").getInt());
        assertEquals(1, tir.de("PGE").getInt());
        assertEquals("Total discharge", tir.de("STS").getContent());
        assertEquals("FR001", tir.find("DIS.CUO.COD").getContent());
        // B matches one message, whose id, page, status and office fill TMP.TIR, and a second Add
        // does not duplicate its row.
        Host.action(vd, "Add");
        Host.action(vd, "Add");
        assertEquals("one found, added once", 1, itm(vd).size());

        // A matches two messages, so the single-message fields stay empty; Add adds both, and
        // repeating it adds nothing, giving 1 + 2 = 3 rows.
        type(vd, "TMP.TIR.NBR", A);
        assertNull(tir.de("SAFE_INSTANCE_ID").getContent());
        assertNull(tir.de("PGE").getContent());
        Host.action(vd, "Add");
        Host.action(vd, "Add");
        assertEquals("several found, each added once", 3, itm(vd).size());
        VP_FileTIR page = (VP_FileTIR) vd.getVisualFormAt(0).getPageAtTabbedPane(0);
        // Table rows count from 0, so row 1 is A page 3 and row 2 is A page 4, the partial
        // discharge; ITM's at() counts from 1.
        assertEquals("17/12/2026", page.getTable().getValueAt(1, 4));
        assertEquals("Partial discharge", page.getTable().getValueAt(2, 2));

        // With no row selected the popup's first item is disabled and event 1125 removes nothing;
        // once table row 1 is selected the same event removes that row, leaving B page 1 and A
        // page 4 at ITM position 2.
        page.preparePopupMenu(null);
        assertFalse("no row selected", page.popupMenu.getComponent(0).isEnabled());
        vd.getDocument().fire(new KernelEvent(vd.getDocument(), 1125));
        assertEquals(3, itm(vd).size());
        page.getTable().setRowSelectionInterval(1, 1);
        page.preparePopupMenu(null);
        assertTrue(page.popupMenu.getComponent(0).isEnabled());
        vd.getDocument().fire(new KernelEvent(vd.getDocument(), 1125));
        assertEquals(2, itm(vd).size());
        assertEquals(4, itm(vd).at(2).de("PGE").getInt());
        // Search followed by Add restores the removed A page 3 row, back to 3 rows.
        Host.action(vd, "Search");
        Host.action(vd, "Add");
        assertEquals("the removed one comes back", 3, itm(vd).size());

        // Storing sends the file: SND.NBR counts its 3 rows, the physical file has one line per
        // row, and A page 3 gets SND.CPT 1 and SND.FLG set.
        assertEquals(Collections.emptyList(), Host.ok(vd));
        String name = vd.getDocument().find("FIL.NAM").getContent().toString();
        assertTrue(Server.exists("FileTIR", name));
        assertEquals(3, vd.getDocument().find("SND.NBR").getInt());
        assertEquals(3, Server.physicalFile(name).split("\n").length);
        KDocument sent = stored(A + "-3");
        assertEquals(1, sent.find("SND.CPT").getInt());
        assertTrue(sent.find("SND.FLG").getBoolean(false));
    }

    @Test
    public void unknownNumberIsInErrorAndEmptiedNumberClearsTheSearch() throws Exception {
        safe(B, "1", true);
        VisualDocument vd = Host.open("FileTIR", "Create", null);
        DataSet tir = vd.getDocument().ds("TMP").ds("TIR");
        type(vd, "TMP.TIR.NBR", B);
        // A number with no stored message puts the error on NBR, empties the fields the previous
        // search filled, and Add then adds nothing.
        type(vd, "TMP.TIR.NBR", "XC11111111");
        assertEquals("No SAFE TIR message for this TIR carnet", tir.de("NBR").getErrorMessage());
        assertNull(tir.de("SAFE_INSTANCE_ID").getContent());
        assertNull(tir.de("STS").getContent());
        assertNull(tir.find("DIS.CUO.COD").getContent());
        Host.action(vd, "Add");
        assertEquals(0, itm(vd).size());

        type(vd, "TMP.TIR.NBR", B);
        assertNull(tir.de("NBR").getErrorMessage());
        // A known number clears that error, and an empty number empties every TMP.TIR field.
        type(vd, "TMP.TIR.NBR", "");
        for (so.kernel.core.DataField f : tir.getAllFields()) {
            assertNull(f.getPath(), f.getContent());
        }
    }

    @Test
    public void viewShowsThePhysicalFileAndOkSendsItAgain() throws Exception {
        safe(A, "3", true);
        VisualDocument vd = Host.open("FileTIR", "Create", null);
        type(vd, "TMP.TIR.NBR", A);
        Host.action(vd, "Add");
        Host.ok(vd);
        String name = vd.getDocument().find("FIL.NAM").getContent().toString();
        Date first = (Date) vd.getDocument().find("SND.DAT").getContent();

        // The view opens in the locale of the file's LNG, not in the German locale set just
        // before.
        IntlObj.setLocale(Locale.GERMAN);
        VisualDocument view = Host.open("FileTIR", "View", name);
        KDocument doc = view.getDocument();
        assertEquals(new Locale(doc.de("LNG").getContent().toString()), IntlObj.getLocale());
        assertEquals("17/12/2026", itm(view).at(1).find("DIS.TMP.DAT").getContent());
        // FIL.CNT stays empty until form 1 is selected; it then holds one line per row with fields
        // joined by semicolons and the message's line break turned into a space.
        assertNull(doc.find("FIL.CNT").getContent());
        view.selectForm(1);
        assertEquals("1;" + A + ";3;FR001;2026-12-17;true;page 3 discharged\n", doc.find("FIL.CNT").getContent());
        // Waits so the second send time is strictly later than the first; ok sends again, stores
        // the new SND.DAT and raises the message's SND.CPT to 2.
        Thread.sleep(5);
        assertEquals(Collections.emptyList(), Host.ok(view));
        Date again = (Date) doc.find("SND.DAT").getContent();
        assertTrue(again.after(first));
        assertEquals(again, Server.read("FileTIR", name).get("SND.DAT"));
        assertEquals(2, stored(A + "-3").find("SND.CPT").getInt());
    }
}
