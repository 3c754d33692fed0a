/*
 * Drives TIR carnet windows: creating a carnet with bar code, vouchers and association, then
 * reopening it under several operations. It checks voucher page order and which page is editable,
 * the Discharged stamps, Tab order and the office combos. Helpers find a page's editor for a Data,
 * type into it or read a combo's items, and createCarnet stores a four-voucher carnet under KEY
 * that open reopens. Each test starts on a fresh store folder.
 */
package un.asytir.tircarnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collections;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import so.kernel.client.Host;
import so.kernel.client.VisualDocument;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.server.Server;
import so.swing.KBarCode;
import so.swing.KLabel;
import un.asytir.tircarnet.client.VP_TircarnetVoucher;

public class TircarnetTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    static final String KEY = "XA12345678";

    @Before
    public void freshStore() throws Exception {
        System.setProperty("asytir.store", temp.getRoot().toString());
    }

    static ElfVisualPage page(VisualDocument vd, int index) {
        return (ElfVisualPage) vd.getVisualFormAt(0).getPageAtTabbedPane(index);
    }

    static Component editor(ElfVisualPage page, Data data) {
        return page.getFacetIndex().getElfField(data).getFocusedComponent();
    }

    /** Types a text into the field bound to a Data (or picks it in its combo) and commits it. */
    static void type(ElfVisualPage page, Data data, String text) {
        // A combo commits by selection alone; a text editor needs saveFocusedFieldInData to reach
        // the data.
        Component c = editor(page, data);
        if (c instanceof JComboBox) {
            ((JComboBox) c).setSelectedItem(text);
        } else {
            ((JTextComponent) c).setText(text);
            page.getFacetIndex().getElfField(data).saveFocusedFieldInData();
        }
    }

    static String items(ElfVisualPage page, Data data) {
        JComboBox combo = (JComboBox) editor(page, data);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < combo.getItemCount(); i++) {
            // Items are joined by commas with no space, as in "01,02".
            out.append(i > 0 ? "," : "").append(combo.getItemAt(i));
        }
        return out.toString();
    }

    static DataSet goods(DataSet voucher, int row) {
        // Goods rows of a voucher, counted from 1 by at().
        return ((KNumberedSubDataSet) voucher.ds("GDS")).at(row);
    }

    /** Stores a carnet of 4 vouchers under KEY with the given current voucher. */
    static void createCarnet(String current) throws Exception {
        VisualDocument vd = Host.open("Tircarnet", "Create", null);
        ElfVisualPage p = page(vd, 0);
        type(p, vd.getDocument().de("NBR"), KEY);
        // VOU 4 makes four vouchers, and CUR.VOU picks the current one, which decides the editable
        // page.
        type(p, vd.getDocument().de("VOU"), "4");
        type(p, vd.getDocument().ds("CUR").de("VOU"), current);
        assertEquals(Collections.emptyList(), Host.ok(vd));
        // A second ok in the same window must also succeed, as the window still holds the stored
        // carnet.
        assertEquals("its own window stores it again", Collections.emptyList(), Host.ok(vd));
    }

    static VisualDocument open(String operation) throws Exception {
        return Host.open("Tircarnet", operation, KEY);
    }

    @Test
    public void carnetIsCreatedWithItsBarCodeVouchersAndAssociation() throws Exception {
        VisualDocument vd = Host.open("Tircarnet", "Create", null);
        D_Tircarnet doc = (D_Tircarnet) vd.getDocument();
        // A new carnet has no voucher yet, so only the carnet page shows.
        assertEquals(1, vd.getVisualFormAt(0).getPages().size());
        ElfVisualPage p = page(vd, 0);
        type(p, doc.de("NBR"), "xa12345678");
        KBarCode barCode = null;
        // Keeps the last KBarCode among the page's components; its value is the number
        // upper-cased.
        for (Component c : p.getComponents()) {
            barCode = c instanceof KBarCode ? (KBarCode) c : barCode;
        }
        assertEquals(KEY, barCode.getValue());
        assertTrue(barCode.getBars().length > 0);

        type(p, doc.de("VOU"), "6");
        // Going from 6 back to 4 shrinks ITM to 4, and voucher 4 keeps page number 4.
        type(p, doc.de("VOU"), "4");
        assertEquals(4, ((KNumberedSubDataSet) doc.ds("ITM")).size());
        assertEquals(4, doc.getVoucher(4).de("PGE").getInt());

        type(p, doc.ds("ASS").ds("CTY").de("COD"), "CH");
        JComboBox rank = (JComboBox) editor(p, doc.ds("ASS").de("RNK"));
        // For CH the ranks are 01 and 02, so item 1 stores "02".
        rank.setSelectedItem(rank.getItemAt(1));
        assertEquals("02", doc.ds("ASS").de("RNK").getContent());
        // The trailer identity is normalized like a registration number: "ab-12 cd" becomes
        // AB12CD.
        type(p, doc.ds("TRS").ds("TRL").de("IDT"), "ab-12 cd");
        assertEquals("AB12CD", doc.ds("TRS").ds("TRL").de("IDT").getContent());

        assertEquals(Collections.emptyList(), Host.ok(vd));
        assertTrue(Server.exists("Tircarnet", KEY));
    }

    @Test
    public void storedCarnetShowsItsVoucherPagesInPageOrder() throws Exception {
        createCarnet("1");
        VisualDocument vd = open("Open");
        D_Tircarnet doc = (D_Tircarnet) vd.getDocument();
        // Four vouchers give one carnet page and four voucher pages.
        assertEquals(5, vd.getVisualFormAt(0).getPages().size());
        for (int pge = 1; pge <= 4; pge++) {
            VP_TircarnetVoucher p = (VP_TircarnetVoucher) page(vd, pge);
            assertSame(doc.getVoucher(pge), p.getRealDataSet());
            // Even page n attaches voucher n - 1, so pages 3 and 4 share voucher 3; NBR shows 1 on
            // odd pages and 2 on even ones.
            assertSame(doc.getVoucher(pge % 2 == 0 ? pge - 1 : pge), p.getAttachedDataSet());
            assertEquals(pge % 2 == 0 ? "2" : "1", ((JTextComponent) editor(p, p.getRealDataSet().de("NBR"))).getText());
            assertEquals("" + pge, ((JTextComponent) editor(p, p.getRealDataSet().de("PGE"))).getText());
        }
        VP_TircarnetVoucher odd = (VP_TircarnetVoucher) page(vd, 3), even = (VP_TircarnetVoucher) page(vd, 4);
        assertTrue("the odd page sorts first", odd.compareTo(even) < 0 && even.compareTo(odd) > 0);
    }

    /** E or R for each voucher page: can its first goods row be edited. */
    static String editable(VisualDocument vd) {
        String out = "";
        for (int pge = 1; pge <= 4; pge++) {
            ElfVisualPage p = page(vd, pge);
            // Tests the first goods row of the attached voucher, the one both pages of a voucher
            // show.
            out += editor(p, goods(p.getAttachedDataSet(), 1).de("DSC")).isEnabled() ? "E" : "R";
        }
        return out;
    }

    @Test
    public void readOnlyPagesFollowTheOperationAndTheCurrentVoucher() throws Exception {
        createCarnet("1");
        // With current voucher 1, Open and Diversion edit page 1, Discharge edits page 2, and View
        // edits nothing.
        assertEquals("ERRR", editable(open("Open")));
        assertEquals("ERRR", editable(open("Diversion")));
        assertEquals("RERR", editable(open("Discharge")));
        assertEquals("RRRR", editable(open("View")));
        // A new store folder lets KEY be created again, now with current voucher 3: Open edits
        // page 3 and Discharge page 4.
        System.setProperty("asytir.store", temp.newFolder().toString());
        createCarnet("3");
        assertEquals("RRER", editable(open("Open")));
        assertEquals("RRRE", editable(open("Discharge")));
    }

    /** 1 or 0 for each of a page's four Discharged stamps: is it shown. */
    static String stamps(VisualDocument vd, int pge) {
        String out = "";
        for (Component c : page(vd, pge).getComponents()) {
            // One character per KLabel reading "Discharged", in component order, 1 if shown and 0
            // if hidden.
            out += c instanceof KLabel && "Discharged".equals(((KLabel) c).getText()) ? c.isVisible() ? "1" : "0" : "";
        }
        return out;
    }

    @Test
    public void dischargedStampFollowsItsBoxOnBothPagesOfTheVoucher() throws Exception {
        createCarnet("1");
        VisualDocument vd = open("Discharge");
        D_Tircarnet doc = (D_Tircarnet) vd.getDocument();
        // The box on page 2 belongs to goods row 2 of voucher 1, so ticking it shows the second
        // stamp on pages 1 and 2 but none on page 3.
        JCheckBox box = (JCheckBox) editor(page(vd, 2), goods(doc.getVoucher(1), 2).de("DIS"));
        box.setSelected(true);
        assertEquals("0100 0100 0000", stamps(vd, 1) + " " + stamps(vd, 2) + " " + stamps(vd, 3));
        box.setSelected(false);
        assertEquals("0000 0000", stamps(vd, 1) + " " + stamps(vd, 2));
        box.setSelected(true);
        assertEquals(Collections.emptyList(), Host.ok(vd));
        // Stored ticked, the stamps show again on both pages when viewed.
        vd = open("View");
        assertEquals("0100 0100", stamps(vd, 1) + " " + stamps(vd, 2));
    }

    /** Presses Tab in a field, as its key listener hears it. */
    static void tab(Component c) {
        for (KeyListener l : c.getKeyListeners()) {
            // Calls each key listener directly with a Tab press, as no real keyboard focus exists
            // in the test.
            l.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
        }
    }

    @Test
    public void tabSkipsTheDateOfAnEmptyAttachedDocument() throws Exception {
        createCarnet("1");
        ElfVisualPage p = page(open("Open"), 1);
        DataSet atd = p.getAttachedDataSet().ds("ATD");
        JTextComponent reference = (JTextComponent) editor(p, atd.de("DSC1"));
        // With the reference DSC1 empty, Tab skips its date DAT1 and lands on SEN.FLG; once a
        // reference is typed, Tab goes to DAT1.
        tab(reference);
        assertSame(p.getFacetIndex().getElfField(p.getAttachedDataSet().ds("SEN").de("FLG")), p.getFocusedField());
        reference.setText("INV-1");
        tab(reference);
        assertSame(p.getFacetIndex().getElfField(atd.de("DAT1")), p.getFocusedField());
    }

    @Test
    public void associationRanksAreTheCountrysSorted() throws Exception {
        VisualDocument vd = Host.open("Tircarnet", "Create", null);
        ElfVisualPage p = page(vd, 0);
        DataSet ass = vd.getDocument().ds("ASS");
        type(p, ass.ds("CTY").de("COD"), "CH");
        // The rank combo follows the country: CH offers 01 and 02, FR only 01.
        assertEquals("01,02", items(p, ass.de("RNK")));
        type(p, ass.ds("CTY").de("COD"), "FR");
        assertEquals("01", items(p, ass.de("RNK")));
    }

    @Test
    public void officeCombosOfferTheUserOfficesOrAll() throws Exception {
        createCarnet("1");
        // asytir.user.offices limits the office combos to the listed codes; it is cleared in
        // finally so the later open, and other tests, see every office.
        System.setProperty("asytir.user.offices", "AL001,CH002");
        ElfVisualPage p;
        try {
            p = page(open("Open"), 1);
        } finally {
            System.clearProperty("asytir.user.offices");
        }
        DataSet reg = p.getAttachedDataSet().ds("REG").ds("CUO");
        assertEquals("AL001,CH002", items(p, p.getAttachedDataSet().ds("DEP").ds("CUO").de("COD1")));
        assertEquals("AL001,CH002", items(p, reg.de("COD")));
        // The office name combo lists the names of the same offices, in the same order.
        assertEquals("Durres Port,Geneva Airport", items(p, reg.de("NAM")));

        p = page(open("Open"), 1);
        // Without the property both office combos offer all 6 offices.
        assertEquals(6, ((JComboBox) editor(p, p.getAttachedDataSet().ds("DEP").ds("CUO").de("COD1"))).getItemCount());
        assertEquals(6, ((JComboBox) editor(p, p.getAttachedDataSet().ds("REG").ds("CUO").de("COD"))).getItemCount());
    }
}
