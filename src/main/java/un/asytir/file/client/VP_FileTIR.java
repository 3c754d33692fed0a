/*
 * Page of the TIR file form with two layouts chosen by the create flag. In create mode it shows a
 * carnet search area bound to TMP.TIR fields and a popup menu for removing items; otherwise it
 * shows file property fields bound to FIL and SND. Both layouts show the ITM items in a table that
 * getTable creates on first use. The create flag is saved with the desktop, so loadDesktop can
 * rebuild the same layout.
 */
package un.asytir.file.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import so.i18n.IntlObj;
import so.kernel.client.KVisualPage;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJDouble;
import so.kernel.core.client.facets.VisualFacetJTableSDS;
import so.kernel.core.client.facets.VisualFacetJTextField;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;
import so.swing.IconResourcer;
import so.swing.KTable;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytir.file.C_FileTIR;
import un.asytir.file.D_FileTIR;

public class VP_FileTIR extends ElfVisualPage implements C_FileTIR {

    /**
     * Built only in create mode by createPopupMenu and stays null otherwise; the null check before
     * show covers that case.
     */
    protected transient JPopupMenu popupMenu;
    /**
     * Enabled by preparePopupMenu only while at least one table row is selected.
     */
    private transient JMenuItem item_remove;
    private transient KTable table;

    /**
     * One listener instance serves both the scroll pane and the table. Press and release are both
     * checked because platforms differ on which of the two events is the popup trigger.
     */
    private class PopupMenuActivator extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            checkPopup(e);
        }
        public void mouseReleased(MouseEvent e) {
            checkPopup(e);
        }

    }
    protected void checkPopup(MouseEvent e){
        if (e.isPopupTrigger()) {
        final MouseEvent event = e;
        // Preparing and showing the menu is queued on the event thread, so it runs after the
        // current mouse event has been handled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                preparePopupMenu(event);
                if (popupMenu != null) {
                    popupMenu.show(event.getComponent(), event.getX(), event.getY());
                }
            }
        });
       }
    }




    protected void preparePopupMenu(MouseEvent event) {
        // getSelectedRows gives an empty array when nothing is selected, which disables Remove.
        int rows[] = table.getSelectedRows();

        if (rows != null && rows.length > 0) {
            item_remove.setEnabled(true);
        } else {
            item_remove.setEnabled(false);
        }
    }

    private void createPopupMenu(){
        popupMenu = new JPopupMenu();
        item_remove = new JMenuItem(lng("Remove"), IconResourcer.getIcon("img/Delete_Operation.gif"));
        item_remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Fires custom event 1125 on the document; DC_FileTIR registers its item-delete
                // rule for that code.
                getDocument().fire(new KernelEvent(getDocument(), 1125));
            }
        });
        popupMenu.add(item_remove);

    }

    /**
     * Field slots drawn from the page's ElfField pool. Which of them are placed and bound depends
     * on create.
     */
    private transient ElfField fld_FilNam = elfFieldPool.getElfField();
    private transient ElfField fld_FilDat = elfFieldPool.getElfField();
    private transient ElfField fld_SndDat = elfFieldPool.getElfField();
    private transient ElfField fld_SndNbr = elfFieldPool.getElfField();

    //Search Safe Fields
    private transient ElfField fld_TmpNbr = elfFieldPool.getElfField();
    private transient ElfField fld_TmpPge = elfFieldPool.getElfField();
    private transient ElfField fld_TmpSts = elfFieldPool.getElfField();
    private transient ElfField fld_TmpDisDat = elfFieldPool.getElfField();

    /**
     * Chooses the layout in initVisualControls, initFacets and getTable. The boolean constructor
     * assigns it before calling initVisualPage and initVisualControlsI18n.
     */
    protected boolean create;

    /**
     * Leaves create false and builds nothing; the page is set up later, as loadDesktop does.
     */
    public VP_FileTIR() {
    }

    public VP_FileTIR(boolean create) {
        this();
        this.create = create;
        initVisualPage();
        initVisualControlsI18n();
    }

    public void initVisualPage() {
        // The image path itself goes through lng, so each language bundle can name its own
        // background.
        setBackgroundImage(IconResourcer.getLngIcon(lng("img/backgrounds/tir_Saf_fil_Bg.jpg")), false);

        setSize(600, 500);

        setOpaque(true);
        setDefaultJLabelColor(new Color(0, 0, 0, 255), new Color(0, 0, 0, 255), false);
        setDefaultJTextFieldColor(new Color(32, 36, 99, 255), new Color(32, 36, 99, 0), false);
        setDefaultJTextFieldBorder((Border) AWVisualTemplate.borders.get(1));

        setDefaultJTextFieldBorder(KVisualPage.underlineFieldBorderBlack);

    }

    public void initVisualControls() {
        Font fontIRU = new Font("Arial", Font.BOLD, 12);

        JLabel lblIRU1 = new JLabel(lng("Union Internationale"));
        JLabel lblIRU2 = new JLabel(lng("des Transports"));
        JLabel lblIRU3 = new JLabel(lng("Routiers (IRU)"));

        lblIRU1.setForeground(new Color(31,44,100));
        lblIRU2.setForeground(new Color(31,44,100));
        lblIRU3.setForeground(new Color(31,44,100));

        lblIRU1.setBounds(370, 5,300, 40);
        lblIRU2.setBounds(370,20,300, 40);
        lblIRU3.setBounds(370,35,300, 40);

        add(lblIRU1);
        add(lblIRU2);
        add(lblIRU3);

        lblIRU1.setFont(fontIRU);
        lblIRU2.setFont(fontIRU);
        lblIRU3.setFont(fontIRU);


        //SafeTITLE
        addTitleStripe(10, 10, 280, 35, "    " + lng("SAFE TIR"), new Color(0, 0, 0));
        add(40,50,200,20,lng("File Management"));

        //SearchSafe HEad
        if (create) {
            // Each label sits 20 pixels above its field. Labels are at y 110 and 160 with height
            // 20, and fields are placed at y 130 and 180.
            addTitleStripe(10, 80, 580, 20, lng("Safe TIR search"), new Color(0, 0, 0));
            add(30, 110, 150, 20, lng("TIR carnet number"));
            add(250, 110, 150, 20, lng("TIR carnet Satus"));
            add(30, 160, 100, 20, lng("Page"));
            add(250, 160, 100, 20, lng("Discharge date"));
        }
        else {
            addTitleStripe(10, 80, 580, 20, lng("Safe TIR File properties"), new Color(0, 0, 0));
            add(30, 110, 200, 20, lng("Safe TIR file name"));
            add(360, 110, 200, 20, lng("Safe TIR file creation date"));
            add(30, 160, 200, 20, lng("Safe TIR file sent date"));
            add(360, 160, 200, 20, lng("Number of TIR carnet"));
        }

        //Tir Carnets HEAD
        addTitleStripe(10, 220, 580, 20, lng("Tir Carnets"), new Color(0, 0, 0));

        // Uses the same split as the labels: the four search fields or the four file property
        // fields, matching the bindings made in initFacets.
        if (create) {
            add(30, 130, 100, 20, fld_TmpNbr, lng("TIR carnet number"));
            add(250, 130, 150, 20, fld_TmpSts, lng("TIR carnet satus"));
            add(30, 180, 100, 20, fld_TmpPge,lng("Page"));
            add(250, 180, 100, 20, fld_TmpDisDat, lng("Discharge date"));
        }
        else {
            add(30, 130, 300, 20, fld_FilNam, lng("Safe TIR file name"));
            add(360, 130, 70, 20, fld_FilDat,lng("Safe TIR file creation date"));
            add(30, 180, 70, 20, fld_SndDat, lng("Safe TIR file sent Date"));
            add(360, 180, 20, 20,fld_SndNbr,  lng("Number of lines"));
        }

    }

    public void initFacets() {
        D_FileTIR doc = (D_FileTIR)getDocument();

        if (create){
            // The create branch binds TMP.TIR fields and the other branch binds FIL and SND
            // fields. The last argument names the format, such as TirCode, X20, X35, Date or INT.
            addFacetText(fld_TmpNbr, ds("TMP").ds("TIR").de("NBR"), "TirCode");
            addFacetText(fld_TmpPge, ds("TMP").ds("TIR").de("PGE"), "X20");
            addFacetText(fld_TmpSts, ds("TMP").ds("TIR").de("STS"), "X35");
            addFacetDate(fld_TmpDisDat, ds("TMP").ds("TIR").ds("DIS").de("DAT"), "Date");

        }else{
            addFacetText(fld_FilNam, ds("FIL").de("NAM"), "X43");
            addFacetDate(fld_FilDat, ds("FIL").de("DAT"), "Date");
            addFacetDate(fld_SndDat, ds("SND").de("DAT"), "Date");
            addFacetNumeric(fld_SndNbr, ds("SND").de("NBR"), "INT");
        }

        // The three arrays are parallel: column i shows data name i through facet i. For example,
        // index 3 pairs "Office of discharge" with DIS.CUO.COD, and index 4 pairs "Date of
        // discharge" with DIS.TMP.DAT.
        String[] columnNames = {lng("TIR carnet"), lng("Page number"), lng("TIR Status"),
                lng("Office of discharge"), lng("Date of discharge")};
        String[] dataNames = {"NBR", "PGE", "STS","DIS.CUO.COD", "DIS.TMP.DAT"};
        VisualFacet[] visualFacet = {
                new VisualFacetJTextField(doc.ds("ITM"), new JTextField()),
                new VisualFacetJDouble(doc.ds("ITM"), new JTextField()),
                new VisualFacetJTextField(doc.ds("ITM"), new JTextField()),
                new VisualFacetJTextField(doc.ds("ITM"), new JTextField()),
                new VisualFacetJTextField(doc.ds("ITM"), new JTextField())
        };
        // Calling getTable here builds the table on first use, together with its popup menu in
        // create mode.
        createGrid(getTable(),columnNames, dataNames, "ITM", visualFacet);

    }

    private void createGrid(JTable t, String[] columnNames,String[] dataNames, String dataSetName,VisualFacet[] visualFacet){
        KNumberedSubDataSet sds = (KNumberedSubDataSet) getDocument().ds(dataSetName);
        DataField d = new DataField("TMP", sds);
        // This runs after getTable has set multiple-interval selection, so single selection is the
        // mode left in effect.
        t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addVisualFacet(new VisualFacetJTableSDS(d, t, columnNames, dataNames, visualFacet, false, false));
        TableColumnModel tableColumnModel = t.getColumnModel();
        tableColumnModel.setColumnMargin(2);                                // wider margins
        // Only column 0, the carnet number, gets a preferred width of 100.
        TableColumn tableColumn = tableColumnModel.getColumn(0);
        tableColumn.setPreferredWidth(100);
        t.setOpaque(false);
    }

    /**
     * Empty: this page registers no rules, and the document's rules are set up in DC_FileTIR.
     */
    public void initRules() {
    }


    public JTable getTable() {
        // Built once. The scroll pane sits at 10,240 with size 580 by 250, starting exactly where
        // the Tir Carnets stripe ends (y 220 plus height 20).
        if (table == null) {
            table = new KTable();
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

                        
            JScrollPane sp = new JScrollPane(table);

            add(sp);
            sp.setBackground(new Color(0, 0, 0));
            sp.setBounds(10, 240, 580, 250);
            // The listener goes on both the scroll pane and the table, so a right-click on the
            // empty area below the rows also opens the menu.
            if(create){//create popup menu
                createPopupMenu();
                PopupMenuActivator p = new PopupMenuActivator();
                sp.addMouseListener(p);
                table.addMouseListener(p);
            }
        }
        return table;
    }


    private static String lng(String property) {
        return IntlObj.createMessage("un.asytir", property);
    }

    /**
     * Writes create before the superclass state; loadDesktop reads it back first, in the same
     * order.
     */
    public void saveDesktop(DesktopOutputStream sos) throws IOException {
        sos.writeBoolean(create);
        super.saveDesktop(sos);
    }

    public void loadDesktop(DesktopInputStream sis) throws IOException, ClassNotFoundException {
        // create is restored before the rebuild, so initVisualPage and initVisualControls lay out
        // the saved mode; only after that is the superclass state read.
        create = sis.readBoolean();
        initVisualPage();
        initVisualControls();
        super.loadDesktop(sis);
    }
}
