/*
 * Renders one page of a TIR carnet voucher as a fixed-layout Swing form, 800 by 1640 pixels, and
 * pairs each input field with an element of the voucher data. Pages work in pairs. attachDataSet
 * keeps the page's own voucher as realDataSet, but on an even page it attaches the preceding odd
 * page's voucher, so both pages of a pair show the same goods, seals and registration data while
 * numbering comes from realDataSet. The constructor sizes the page and builds focusMap, and
 * initVisualControls places labels and fields; initFacets and initRules must run after
 * attachDataSet, because both read the attached voucher. initRules registers the page as a rule on
 * each goods item's discharged flag and, from page parity and the started operation, decides which
 * fields stay enabled and which boxes and background are shown; execute refreshes the red
 * Discharged stamps and elfFocusRequest uses focusMap to skip empty continuation fields.
 */
package un.asytir.tircarnet.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.border.Border;

import so.i18n.IntlObj;
import so.kernel.client.KVisualPage;
import so.kernel.client.elf.ElfFacet;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfRenderable;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.AbstractOperation;
import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.RuleInterface;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;
import so.swing.IconResourcer;
import so.swing.KLabel;

import un.adtcommons.client.swing.models.RestrictHTComboBoxModelMultipleData;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytir.DataUtil;
import un.asytir.tircarnet.C_Tircarnet;
import un.asytir.tircarnet.DS_TircarnetVoucher;
import un.asytir.tircarnet.DS_TircarnetVoucherGDS;
import un.asytir.tircarnet.DS_TircarnetVoucherMAN;
import un.asytir.tircarnet.DS_TircarnetVoucherSEA;
import un.asytir.tircarnet.D_Tircarnet;
import un.kernel.client.FormatDictionary;

/**
 * Tircarnet system - Voucher client visual page
 * 
 */
public class VP_TircarnetVoucher extends ElfVisualPage implements C_Tircarnet, RuleInterface {

    // Fields
    private transient KLabel lbl_Certificate = new KLabel();
    /**
     * These captions belong to boxes that exist on only one page of a pair (24 to 28 on even
     * pages, 30 and 31 on odd pages). They are kept as fields rather than locals because initRules
     * hides one group or the other after layout.
     */
    private transient KLabel lbl_SealsIntact = new KLabel();
    private transient KLabel lbl_PacksDischarged = new KLabel();
    private transient KLabel lbl_Reserves = new KLabel();
    private transient KLabel lbl_ValidationNbr = new KLabel();
    private transient KLabel lbl_Signature = new KLabel();
    private transient KLabel lbl_NextCustomsOffice = new KLabel();
    private transient KLabel lbl_Delay = new KLabel();
    private transient KLabel lbl_DelayDays = new KLabel();
    private transient KLabel lbl_DelayHours = new KLabel();
    /**
     * Four large red Discharged stamps, one per goods row. initVisualControls creates them hidden,
     * and updateDischarged shows each one from the DIS flag of its goods item.
     */
    private transient KLabel lbl_Discharged1 = new KLabel();
    private transient KLabel lbl_Discharged2 = new KLabel();
    private transient KLabel lbl_Discharged3 = new KLabel();
    private transient KLabel lbl_Discharged4 = new KLabel();
    
    /**
     * Every input field is taken from elfFieldPool. Each one is placed in initVisualControls and
     * paired with a data element in initFacets, so adding a field means adding it to both methods.
     */
    private transient ElfField fld_VoucherNumber = elfFieldPool.getElfField();
    private transient ElfField fld_Page = elfFieldPool.getElfField();
    private transient ElfField fld_TIRNumber = elfFieldPool.getElfField();
    /**
     * Box 2 holds up to three departure offices, each a code plus a name. Only the code of row 1
     * can get a combo restricted to the user's own customs offices in initFacets.
     */
    private transient ElfField fcx_CustomOfficeCode1 = elfFieldPool.getElfField();
    private transient ElfField fld_CustomOfficeName1 = elfFieldPool.getElfField();
    /**
     * A second display of departure office name 1, shown in box 17. It is bound to the same NAM1
     * element as fld_CustomOfficeName1 and is disabled, so it only reflects what is entered in box
     * 2.
     */
    private transient ElfField fld_CustomOfficeName1_17 = elfFieldPool.getElfField();
    private transient ElfField fcx_CustomOfficeCode2 = elfFieldPool.getElfField();
    private transient ElfField fld_CustomOfficeName2 = elfFieldPool.getElfField();
    private transient ElfField fcx_CustomOfficeCode3 = elfFieldPool.getElfField();
    private transient ElfField fld_CustomOfficeName3 = elfFieldPool.getElfField();
    private transient ElfField fld_HolderName = elfFieldPool.getElfField();
    private transient ElfField fld_HolderAdress1 = elfFieldPool.getElfField();
    private transient ElfField fld_HolderAdress2 = elfFieldPool.getElfField();
    private transient ElfField fld_HolderAdress3 = elfFieldPool.getElfField();
    private transient ElfField fld_HolderCtyName = elfFieldPool.getElfField();
    private transient ElfField fld_CountryDepartureCode1 = elfFieldPool.getElfField();
    private transient ElfField fld_CountryDepartureCode2 = elfFieldPool.getElfField();
    private transient ElfField fld_CountryDepartureCode3 = elfFieldPool.getElfField();
    private transient ElfField fld_CountryDestinationCode1 = elfFieldPool.getElfField();
    private transient ElfField fld_CountryDestinationCode2 = elfFieldPool.getElfField();
    private transient ElfField fld_CountryDestinationCode3 = elfFieldPool.getElfField();
    private transient ElfField fld_RegistrationId = elfFieldPool.getElfField();
    private transient ElfField fld_RegistrationCountryName = elfFieldPool.getElfField();
    private transient ElfField fld_RegistrationIdTrailer = elfFieldPool.getElfField();
    private transient ElfField fld_RegistrationCountryNameTrailer = elfFieldPool.getElfField();
    private transient ElfField fcx_AttachedDocumentCode1 = elfFieldPool.getElfField();
    private transient ElfField fld_AttachedDocumentReference1 = elfFieldPool.getElfField();
    private transient ElfField fld_AttachedDocumentDate1 = elfFieldPool.getElfField();
    private transient ElfField fcx_AttachedDocumentCode2 = elfFieldPool.getElfField();
    private transient ElfField fld_AttachedDocumentReference2 = elfFieldPool.getElfField();
    private transient ElfField fld_AttachedDocumentDate2 = elfFieldPool.getElfField();
    private transient ElfField fcx_AttachedDocumentCode3 = elfFieldPool.getElfField();
    private transient ElfField fld_AttachedDocumentReference3 = elfFieldPool.getElfField();
    private transient ElfField fld_AttachedDocumentDate3 = elfFieldPool.getElfField();
    private transient ElfField fcx_AttachedDocumentCode4 = elfFieldPool.getElfField();
    private transient ElfField fld_AttachedDocumentReference4 = elfFieldPool.getElfField();
    private transient ElfField fld_AttachedDocumentDate4 = elfFieldPool.getElfField();
    private transient ElfField fcx_AttachedDocumentCode5 = elfFieldPool.getElfField();
    private transient ElfField fld_AttachedDocumentReference5 = elfFieldPool.getElfField();
    private transient ElfField fld_AttachedDocumentDate5 = elfFieldPool.getElfField();
    private transient ElfField fcx_ContainerFlag = elfFieldPool.getElfField();
    private transient ElfField fld_ContainerNumber1 = elfFieldPool.getElfField();
    private transient ElfField fld_ContainerNumber2 = elfFieldPool.getElfField();
    private transient ElfField fld_ContainerNumber3 = elfFieldPool.getElfField();
    private transient ElfField fld_ContainerNumber4 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc11 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc12 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc13 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc21 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc22 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc23 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc31 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc32 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc33 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc41 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc42 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageDesc43 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageNumber1 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageCode1 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageWeight1 = elfFieldPool.getElfField();
    private transient ElfField ftx_GoodsDesc1 = elfFieldPool.getElfField();
    /**
     * Discharged checkbox of goods row 1, bound to the DIS flag of GDS item 1. A change to that
     * flag reaches lbl_Discharged1 through the rule registered in initRules.
     */
    private transient ElfField cbx_discharged1 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageNumber2 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageCode2 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageWeight2 = elfFieldPool.getElfField();
    private transient ElfField ftx_GoodsDesc2 = elfFieldPool.getElfField();
    private transient ElfField cbx_discharged2 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageNumber3 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageCode3 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageWeight3 = elfFieldPool.getElfField();
    private transient ElfField ftx_GoodsDesc3 = elfFieldPool.getElfField();
    private transient ElfField cbx_discharged3 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageNumber4 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageCode4 = elfFieldPool.getElfField();
    private transient ElfField fld_PackageWeight4 = elfFieldPool.getElfField();
    private transient ElfField ftx_GoodsDesc4 = elfFieldPool.getElfField();
    private transient ElfField cbx_discharged4 = elfFieldPool.getElfField();
    /**
     * Seal marks grid: the first digit is the goods row and the second is the mark slot, 1 to 4.
     * Each slot is bound to MK1 to MK4 of the SEA item with the same row number.
     */
    private transient ElfField fld_SealsMark11 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark12 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark13 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark14 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark21 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark22 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark23 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark24 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark31 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark32 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark33 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark34 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark41 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark42 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark43 = elfFieldPool.getElfField();
    private transient ElfField fld_SealsMark44 = elfFieldPool.getElfField();
    private transient ElfField fld_TotalPackages = elfFieldPool.getElfField();
    /**
     * The three destination rows of box 12, bound to MAN items 1 to 3. Each row holds a package
     * count, a country code, a customs office code and a customs office name.
     */
    private transient ElfField fld_MarchandiseCountryCode1 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandiseCustomsCode1 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandisePackageNbr1 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandiseCustomsDesc1 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandiseCountryCode2 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandiseCustomsCode2 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandisePackageNbr2 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandiseCustomsDesc2 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandiseCountryCode3 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandiseCustomsCode3 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandisePackageNbr3 = elfFieldPool.getElfField();
    private transient ElfField fld_MarchandiseCustomsDesc3 = elfFieldPool.getElfField();
    private transient ElfField fdt_SignatureDate = elfFieldPool.getElfField();
    private transient ElfField fdt_OfficeDepartureDate = elfFieldPool.getElfField();
    private transient ElfField cbx_SealsIntact1 = elfFieldPool.getElfField();
    /**
     * Unlike every other field here, the transit time limit is taken from the pool with
     * getKPopupBox instead of getElfField.
     */
    private transient ElfField fdt_TimeLimit = elfFieldPool.getKPopupBox();
    private transient ElfField fld_RegistrationCustomsCode = elfFieldPool.getElfField();
    private transient ElfField fld_RegistrationCustomsYear = elfFieldPool.getElfField();
    private transient ElfField fld_RegistrationCustomsNbr = elfFieldPool.getElfField();
    private transient ElfField fld_RegistrationCustomsName = elfFieldPool.getElfField();
    private transient ElfField fld_RegistrationDate = elfFieldPool.getElfField();
    private transient ElfField ftx_Miscellaneous = elfFieldPool.getElfField();
    private transient ElfField cbx_SealsIntact2 = elfFieldPool.getElfField();
    /**
     * Arrival-side fields for boxes 24 to 28. initRules hides them on odd pages, so they are
     * visible only on even pages.
     */
    private transient ElfField fld_ArrivalPackageNumber = elfFieldPool.getElfField();
    private transient ElfField fld_ArrivalPackageText = elfFieldPool.getElfField();
    private transient ElfField cbx_Reserves = elfFieldPool.getElfField();
    private transient ElfField ftx_Reserves = elfFieldPool.getElfField();
    private transient ElfField fld_ArrivalCustomsCode_bis = elfFieldPool.getElfField();
    private transient ElfField fld_ArrivalCustomsName_bis = elfFieldPool.getElfField();
    private transient ElfField fld_ArrivalYear = elfFieldPool.getElfField();
    private transient ElfField fld_ArrivalNbr = elfFieldPool.getElfField();
    private transient ElfField fdt_ArrivalDate = elfFieldPool.getElfField();
    /**
     * Next customs office and delay fields for boxes 30 and 31. initRules hides them on even
     * pages, so they appear only on odd pages.
     */
    private transient ElfField fcx_ArrivalCustomsCode = elfFieldPool.getElfField();
    private transient ElfField fcx_ArrivalCustomsName = elfFieldPool.getElfField();
    private transient ElfField fld_DelayDays = elfFieldPool.getElfField();
    private transient ElfField fld_DelayHours = elfFieldPool.getElfField();


    // Temporary map used to override default focus propagation mode of ElfFields
    private transient Map focusMap;
    // Voucher data set given to attachDataSet; the attached one may be the previous page's
    private DataSet realDataSet;

    /**
     * Constructor
     */
    public VP_TircarnetVoucher() {
        // Java runs the field initializers after super() returns and before the next statement.
        // Every pooled field therefore already exists when initVisualPage disables some of them.
        super();
        initVisualPage();
        initVisualControlsI18n();

        // Init focus map
        focusMap = new HashMap();
        // Each entry maps a field to a pair {guard, target}. When keyboard focus would move onto
        // the key field while the guard is empty, elfFocusRequest sends focus to the target
        // instead. For example, moving onto departure office name 2 while code 2 is empty lands on
        // attached document code 1.
        focusMap.put(fld_CustomOfficeName2, new ElfField[] {fcx_CustomOfficeCode2,fcx_AttachedDocumentCode1});
        focusMap.put(fld_CustomOfficeName3, new ElfField[] {fcx_CustomOfficeCode3, fcx_AttachedDocumentCode1});
        // The date of attached document n is skipped when reference n is empty, and focus goes to
        // the container flag. Row n's own code does not act as a guard here.
        focusMap.put(fld_AttachedDocumentDate1, new ElfField[] {fld_AttachedDocumentReference1, fcx_ContainerFlag});
        focusMap.put(fld_AttachedDocumentDate2, new ElfField[] {fld_AttachedDocumentReference2, fcx_ContainerFlag});
        focusMap.put(fld_AttachedDocumentDate3, new ElfField[] {fld_AttachedDocumentReference3, fcx_ContainerFlag});
        focusMap.put(fld_AttachedDocumentDate4, new ElfField[] {fld_AttachedDocumentReference4, fcx_ContainerFlag});
        focusMap.put(fld_AttachedDocumentDate5, new ElfField[] {fld_AttachedDocumentReference5, fcx_ContainerFlag});
        focusMap.put(fld_PackageDesc12, new ElfField[] {fld_PackageDesc11, fld_PackageNumber1});
        focusMap.put(fld_PackageDesc22, new ElfField[] {fld_PackageDesc21, fld_PackageNumber2});
        focusMap.put(fld_PackageDesc32, new ElfField[] {fld_PackageDesc31, fld_PackageNumber3});
        focusMap.put(fld_PackageDesc42, new ElfField[] {fld_PackageDesc41, fld_PackageNumber4});
        // For rows 2 to 4, the package code is skipped when that row's package number is empty,
        // and focus goes to the signature date. Row 1's package code has no entry, so it is never
        // redirected.
        focusMap.put(fld_PackageCode2, new ElfField[] {fld_PackageNumber2, fdt_SignatureDate});
        focusMap.put(fld_PackageCode3, new ElfField[] {fld_PackageNumber3, fdt_SignatureDate});
        focusMap.put(fld_PackageCode4, new ElfField[] {fld_PackageNumber4, fdt_SignatureDate});
        focusMap.put(fld_PackageDesc13, new ElfField[] {fld_PackageDesc12, fld_PackageNumber1});
        focusMap.put(fld_PackageDesc23, new ElfField[] {fld_PackageDesc22, fld_PackageNumber2});
        focusMap.put(fld_PackageDesc33, new ElfField[] {fld_PackageDesc32, fld_PackageNumber3});
        focusMap.put(fld_PackageDesc43, new ElfField[] {fld_PackageDesc42, fld_PackageNumber4});
        // Seal marks 2 to 4 of a row are skipped when the mark before them is empty. Focus then
        // moves to the first package description of the next row, or to the signature date from
        // row 4.
        focusMap.put(fld_SealsMark12, new ElfField[] {fld_SealsMark11, fld_PackageDesc21});
        focusMap.put(fld_SealsMark22, new ElfField[] {fld_SealsMark21, fld_PackageDesc31});
        focusMap.put(fld_SealsMark32, new ElfField[] {fld_SealsMark31, fld_PackageDesc41});
        focusMap.put(fld_SealsMark42, new ElfField[] {fld_SealsMark41, fdt_SignatureDate});
        focusMap.put(fld_SealsMark13, new ElfField[] {fld_SealsMark12, fld_PackageDesc21});
        focusMap.put(fld_SealsMark23, new ElfField[] {fld_SealsMark22, fld_PackageDesc31});
        focusMap.put(fld_SealsMark33, new ElfField[] {fld_SealsMark32, fld_PackageDesc41});
        focusMap.put(fld_SealsMark43, new ElfField[] {fld_SealsMark42, fdt_SignatureDate});
        focusMap.put(fld_SealsMark14, new ElfField[] {fld_SealsMark13, fld_PackageDesc21});
        focusMap.put(fld_SealsMark24, new ElfField[] {fld_SealsMark23, fld_PackageDesc31});
        focusMap.put(fld_SealsMark34, new ElfField[] {fld_SealsMark33, fld_PackageDesc41});
        focusMap.put(fld_SealsMark44, new ElfField[] {fld_SealsMark43, fdt_SignatureDate});
        // Destination rows 2 and 3 are skipped to the first seals-intact checkbox when that row's
        // package count is empty. Destination row 1 has no entry.
        focusMap.put(fld_MarchandiseCountryCode2, new ElfField[] {fld_MarchandisePackageNbr2, cbx_SealsIntact1});
        focusMap.put(fld_MarchandiseCountryCode3, new ElfField[] {fld_MarchandisePackageNbr3, cbx_SealsIntact1});
    }

    /**
     * The fixed 800 by 1640 size fits the absolute coordinates used in initVisualControls. The
     * lowest controls start at y 1595 and are 20 high, so they end at 1615, inside the page.
     */
    public void initVisualPage() {

        // Visual page size
        setSize(new Dimension(800, 1640));
        setOpaque(true);

        // Default rendering colors set
        setDefaultJLabelColor(new Color(0,0,0,255), new Color(0,0,0,255), false);
        // Both text-field colours have the same RGB values. The second has alpha 0, which makes it
        // fully transparent.
        setDefaultJTextFieldColor(new Color(32,36,99,255), new Color(32,36,99,0), false);
        setDefaultJTextFieldBorder((Border) AWVisualTemplate.borders.get(1));
        // Default presentation for input field with border underlined
        setDefaultJTextFieldBorder(KVisualPage.underlineFieldBorderBlack);

        // Disable read-only fields
        fld_VoucherNumber.setEnabled(false);
        // These fields show carnet data: voucher and page number, holder, countries, vehicles,
        // containers and total packages. initRules never re-enables anything; it only disables
        // more fields, so these stay read-only on every page and in every operation.
        fld_Page.setEnabled(false);
        fld_TIRNumber.setEnabled(false);
        fld_HolderName.setEnabled(false);
        fld_HolderAdress1.setEnabled(false);
        fld_HolderAdress2.setEnabled(false);
        fld_HolderAdress3.setEnabled(false);
        fld_HolderCtyName.setEnabled(false);
        fld_CountryDepartureCode1.setEnabled(false);
        fld_CountryDepartureCode2.setEnabled(false);
        fld_CountryDepartureCode3.setEnabled(false);
        fld_CountryDestinationCode1.setEnabled(false);
        fld_CountryDestinationCode2.setEnabled(false);
        fld_CountryDestinationCode3.setEnabled(false);
        fld_RegistrationCountryName.setEnabled(false);
        fld_RegistrationId.setEnabled(false);
        fld_RegistrationCountryNameTrailer.setEnabled(false);
        fld_RegistrationIdTrailer.setEnabled(false);
        fld_ContainerNumber1.setEnabled(false);
        fld_ContainerNumber2.setEnabled(false);
        fld_ContainerNumber3.setEnabled(false);
        fld_ContainerNumber4.setEnabled(false);
        fld_TotalPackages.setEnabled(false);
        // Box 17's office name is only a copy of box 2 name 1, which is why it stays disabled.
        fld_CustomOfficeName1_17.setEnabled(false);
    }

    /**
     * Method that will be called to initialize Labels and place the fields.
     */
    public void initVisualControls() {

        // The title block uses plain JLabels in bold 20 point Arial. They are placed at x 430 and
        // y 65, 90 and 115, 25 pixels apart, and are never touched again after layout.
        Font fontIRU = new Font("Arial", Font.BOLD, 20);

        JLabel lblIRU1 = new JLabel(lng("Union Internationale"));
        JLabel lblIRU2 = new JLabel(lng("des Transports"));
        JLabel lblIRU3 = new JLabel(lng("Routiers (IRU)"));
        lblIRU1.setForeground(new Color(31, 44, 100));
        lblIRU2.setForeground(new Color(31, 44, 100));
        lblIRU3.setForeground(new Color(31, 44, 100));
        lblIRU1.setBounds(430, 65, 300, 40);
        lblIRU2.setBounds(430, 90, 300, 40);
        lblIRU3.setBounds(430, 115, 300, 40);
        add(lblIRU1);
        add(lblIRU2);
        add(lblIRU3);
        lblIRU1.setFont(fontIRU);
        lblIRU2.setFont(fontIRU);
        lblIRU3.setFont(fontIRU);

        // Each add(x, y, width, height, text) call places a translated static caption. These
        // captions are not kept in fields, so nothing can hide them later, unlike the KLabel
        // fields further down.
        add( 15,  30, 110, 20, lng("Voucher Number"));
        add(215,  30,  50, 20, lng("Page"));
        add(570,  30, 100, 20, lng("1. TIR Carnet"));
        add( 10,  60, 235, 20, lng("2. Customs office(s) of departure"));
        add(325, 165, 355, 20, lng("4. Carnet holder"));
        add(325, 315, 165, 20, lng("5. CTY-departure"));
        add(565, 315, 165, 20, lng("6. CTY-destination"));
        add( 10, 370, 265, 20, lng("7. Registration No(s)of road vehicles"));
        add(325, 370, 355, 20, lng("8. Documents attached to manifest"));
        add( 10, 490, 230, 20, lng("GOODS MANIFEST"));
        add( 10, 525, 145, 20, lng("9.  Containers"));
        add( 15, 545, 130, 20, lng("Marks & Nos."));
        add(190, 525, 260, 20, lng("10. Number & type of packages"));
        add(220, 545, 145, 20, lng("Description of goods."));
        add(552, 525, 130, 20, lng("11. Gross weight"));
        add(595, 545,  50, 20, lng("(kg)"));
        add(695, 525, 100, 20, lng("16. Seals"));
        add(690, 545, 100, 20, lng("or Id. Marks"));
        add( 10,1010, 185, 20, lng("12. Total number of packages"));
        add( 10,1030, 150, 20, lng("entered on the manifest"));
        add( 10,1050, 135, 20, lng("Destination :"));
        add(205,1010,  80, 20, lng("Number"));
        add( 15,1070, 150, 20, lng("1. Customs office"));
        add( 15,1095, 150, 20, lng("2. Customs office"));
        add( 15,1120, 150, 20, lng("3. Customs office"));
        add(400,1010, 150, 20, lng("13. Date of signature"));
        add(635,1010, 150, 20, lng("17. Office of departure"));
        add( 10,1160, 450, 20, lng("18. Certificate for goods taken under control"));
        // Captions that depend on page parity are set on the KLabel fields and then added, so
        // initRules can toggle their visibility.
        lbl_Certificate.setText(lng("24. Certificate of discharge"));
        add(480,1160, 200, 20, lbl_Certificate);
        add( 30,1205, 310, 20, lng("19. Seals or id. mark found to be intact"));
        add(345,1205, 120, 20, lng("20.Transit limit"));
        lbl_SealsIntact.setText(lng("25. Seals or identification marks"));
        add(510,1205, 230, 20, lbl_SealsIntact);
        add( 10,1265, 275, 20, lng("21. Reg. by Customs Under No."));
        lbl_PacksDischarged.setText(lng("26. Number of packs discharged"));
        add(480,1265, 200, 20, lbl_PacksDischarged);
        add( 10,1325, 450, 20, lng("22. Miscellaneous (itinerary stipulated,"));
        add( 20,1345, 430, 20, lng("office at which load must be produced)"));
        lbl_Reserves.setText(lng("27. Reservations"));
        add(510,1325, 150, 20, lbl_Reserves);
        lbl_ValidationNbr.setText(lng("Validation number:"));
        add(480,1460, 150, 20, lbl_ValidationNbr);
        add( 10,1510, 450, 20, lng("23. Signature / office date & stamp"));
        lbl_Signature.setText(lng("28. Signature / office date & stamp"));
        add(480,1510, 245, 20, lbl_Signature);
        lbl_NextCustomsOffice.setText(lng("30. Next Customs office"));
        add( 10,1570, 350, 20, lbl_NextCustomsOffice);
        lbl_Delay.setText(lng("31. Delay"));
        add(480,1570, 250, 20, lbl_Delay);
        lbl_DelayDays.setText(lng("days"));
        add(540,1595, 100, 20, lbl_DelayDays);
        lbl_DelayHours.setText(lng("hours"));
        add(650,1595, 100, 20, lbl_DelayHours);

        // The stamps sit 110 pixels apart (y 545, 655, 765, 875), matching the goods rows that
        // start at y 570, 680, 790 and 900. Each 150-high stamp starts 25 pixels above its own row
        // and covers it.
        lbl_Discharged1.setText(lng("Discharged"));
        lbl_Discharged1.setFont(new Font("Arial", Font.ITALIC, 50));
        lbl_Discharged1.setForeground(new Color(250, 50, 50));
        lbl_Discharged1.setBounds(170, 545, 700, 150);
        lbl_Discharged1.setVisible(false);
        add(lbl_Discharged1);

        lbl_Discharged2.setText(lng("Discharged"));
        lbl_Discharged2.setFont(new Font("Arial", Font.ITALIC, 50));
        lbl_Discharged2.setForeground(new Color(250, 50, 50));
        lbl_Discharged2.setBounds(170, 655, 700, 150);
        lbl_Discharged2.setVisible(false);
        add(lbl_Discharged2);

        lbl_Discharged3.setText(lng("Discharged"));
        lbl_Discharged3.setFont(new Font("Arial", Font.ITALIC, 50));
        lbl_Discharged3.setForeground(new Color(250, 50, 50));
        lbl_Discharged3.setBounds(170, 765, 700, 150);
        lbl_Discharged3.setVisible(false);
        add(lbl_Discharged3);

        lbl_Discharged4.setText(lng("Discharged"));
        lbl_Discharged4.setFont(new Font("Arial", Font.ITALIC, 50));
        lbl_Discharged4.setForeground(new Color(250, 50, 50));
        lbl_Discharged4.setBounds(170, 875, 700, 150);
        lbl_Discharged4.setVisible(false);
        add(lbl_Discharged4);


        // Each field is placed with its bounds and a translated description. The visible captions
        // on the page come from the separate label calls above, not from this text.
        add(130,  30,  40, 20, fld_VoucherNumber, lng("Voucher Number"));
        add(270,  30,  40, 20, fld_Page, lng("Page"));
        add(680,  30, 100, 20, fld_TIRNumber, lng("TIR Carnet"));
        add( 15,  80,  70, 20, fcx_CustomOfficeCode1, lng("Customs office(s) of departure code 1"));
        add( 95,  80, 150, 20, fld_CustomOfficeName1, lng("Customs office(s) of departure name 1"));
        add( 15, 105,  70, 20, fcx_CustomOfficeCode2, lng("Customs office(s) of departure code 2"));
        add( 95, 105, 150, 20, fld_CustomOfficeName2, lng("Customs office(s) of departure name 2"));
        add( 15, 130,  70, 20, fcx_CustomOfficeCode3, lng("Customs office(s) of departure code 3"));
        add( 95, 130, 150, 20, fld_CustomOfficeName3, lng("Customs office(s) of departure name 3"));
        add(330, 185, 350, 20, fld_HolderName, lng("Carnet holder Name"));
        add(330, 210, 350, 20, fld_HolderAdress1, lng("Carnet holder Adress"));
        add(330, 235, 350, 20, fld_HolderAdress2, lng("Carnet holder Adress"));
        add(330, 260, 350, 20, fld_HolderAdress3, lng("Carnet holder Adress"));
        add(330, 285, 350, 20, fld_HolderCtyName, lng("Carnet holder Country name"));
        add(330, 335,  40, 20, fld_CountryDepartureCode1, lng("CTY-departure code 1"));
        add(390, 335,  40, 20, fld_CountryDepartureCode2, lng("CTY-departure code 2"));
        add(450, 335,  40, 20, fld_CountryDepartureCode3, lng("CTY-departure code 3"));
        add(570, 335,  40, 20, fld_CountryDestinationCode1, lng("CTY-destination code 1"));
        add(630, 335,  40, 20, fld_CountryDestinationCode2, lng("CTY-destination code 2"));
        add(690, 335,  40, 20, fld_CountryDestinationCode3, lng("CTY-destination code 3"));
        add( 15, 390, 100, 20, fld_RegistrationId, lng("Registration No(s)of road vehicles"));
        add(125, 390, 150, 20, fld_RegistrationCountryName, lng("Registration Country name"));
        add( 15, 415, 100, 20, fld_RegistrationIdTrailer, lng("Registration No(s)of road vehicles"));
        add(125, 415, 150, 20, fld_RegistrationCountryNameTrailer, lng("Registration Country name"));
        add(330, 390,  80, 20, fcx_AttachedDocumentCode1, lng("Documents attached to manifest Code 1"));
        add(420, 390, 150, 20, fld_AttachedDocumentReference1, lng("Documents attached to manifest reference 1"));
        add(580, 390, 100, 20, fld_AttachedDocumentDate1, lng("Documents attached to manifest Date 1"));
        add(330, 415,  80, 20, fcx_AttachedDocumentCode2, lng("Documents attached to manifest Code 2"));
        add(420, 415, 150, 20, fld_AttachedDocumentReference2, lng("Documents attached to manifest reference 2"));
        add(580, 415, 100, 20, fld_AttachedDocumentDate2, lng("Documents attached to manifest Date 2"));
        add(330, 440,  80, 20, fcx_AttachedDocumentCode3, lng("Documents attached to manifest Code 3"));
        add(420, 440, 150, 20, fld_AttachedDocumentReference3, lng("Documents attached to manifest reference 3"));
        add(580, 440, 100, 20, fld_AttachedDocumentDate3, lng("Documents attached to manifest Date 3"));
        add(330, 465,  80, 20, fcx_AttachedDocumentCode4, lng("Documents attached to manifest Code 4"));
        add(420, 465, 150, 20, fld_AttachedDocumentReference4, lng("Documents attached to manifest reference 4"));
        add(580, 465, 100, 20, fld_AttachedDocumentDate4, lng("Documents attached to manifest Date 4"));
        add(330, 490,  80, 20, fcx_AttachedDocumentCode5, lng("Documents attached to manifest Code 5"));
        add(420, 490, 150, 20, fld_AttachedDocumentReference5, lng("Documents attached to manifest reference 5"));
        add(580, 490, 100, 20, fld_AttachedDocumentDate5, lng("Documents attached to manifest Date 5"));
        // The container flag choice is placed beside the GOODS MANIFEST caption at y 490, not
        // inside box 9.
        add(230, 490,  50, 20, fcx_ContainerFlag, lng("GOODS MANIFEST"));
        add( 15, 570, 100, 20, fld_ContainerNumber1, lng("Container number 1"));
        add( 15, 595, 100, 20, fld_PackageDesc11, lng("Container:package description"));
        add( 15, 620, 100, 20, fld_PackageDesc12, lng("Container:package description"));
        add( 15, 645, 100, 20, fld_PackageDesc13, lng("Container:package description"));
        add(190, 570,  70, 20, fld_PackageNumber1, lng("Package number 1"));
        add(275, 570, 175, 20, fld_PackageCode1, lng("Package code"));
        add(190, 595, 260, 70, ftx_GoodsDesc1, lng("Goods description"));
        // Each discharged checkbox is 20 by 20 and sits inside its goods row at x 490, between the
        // goods description and the gross weight column.
        add(490, 620,  20, 20, cbx_discharged1, lng("Discharged"));
        add(560, 570, 100, 20, fld_PackageWeight1, lng("Gross weight"));
        add(685, 570, 100, 20, fld_SealsMark11, lng("Seals mark"));
        add(685, 595, 100, 20, fld_SealsMark12, lng("Seals mark"));
        add(685, 620, 100, 20, fld_SealsMark13, lng("Seals mark"));
        add(685, 645, 100, 20, fld_SealsMark14, lng("Seals mark"));
        add( 15, 680, 100, 20, fld_ContainerNumber2, lng("Container number 2"));
        add( 15, 705, 100, 20, fld_PackageDesc21, lng("Container:package description"));
        add( 15, 730, 100, 20, fld_PackageDesc22, lng("Container:package description"));
        add( 15, 755, 100, 20, fld_PackageDesc23, lng("Container:package description"));
        add(190, 680,  70, 20, fld_PackageNumber2, lng("Package number 2"));
        add(275, 680, 175, 20, fld_PackageCode2, lng("Package code"));
        add(190, 705, 260, 70, ftx_GoodsDesc2, lng("Goods description"));
        add(490, 730,  20, 20, cbx_discharged2, lng("Discharged"));
        add(560, 680, 100, 20, fld_PackageWeight2, lng("Gross weight"));
        add(685, 680, 100, 20, fld_SealsMark21, lng("Seals mark"));
        add(685, 705, 100, 20, fld_SealsMark22, lng("Seals mark"));
        add(685, 730, 100, 20, fld_SealsMark23, lng("Seals mark"));
        add(685, 755, 100, 20, fld_SealsMark24, lng("Seals mark"));
        add( 15, 790, 100, 20, fld_ContainerNumber3, lng("Container number 3"));
        add( 15, 815, 100, 20, fld_PackageDesc31, lng("Container:package description"));
        add( 15, 840, 100, 20, fld_PackageDesc32, lng("Container:package description"));
        add( 15, 865, 100, 20, fld_PackageDesc33, lng("Container:package description"));
        add(190, 790,  70, 20, fld_PackageNumber3, lng("Package number 3"));
        add(275, 790, 175, 20, fld_PackageCode3, lng("Package code"));
        add(190, 815, 260, 70, ftx_GoodsDesc3, lng("Goods description"));
        add(490, 840,  20, 20, cbx_discharged3, lng("Discharged"));
        add(560, 790, 100, 20, fld_PackageWeight3, lng("Gross weight"));
        add(685, 790, 100, 20, fld_SealsMark31, lng("Seals mark"));
        add(685, 815, 100, 20, fld_SealsMark32, lng("Seals mark"));
        add(685, 840, 100, 20, fld_SealsMark33, lng("Seals mark"));
        add(685, 865, 100, 20, fld_SealsMark34, lng("Seals mark"));
        add( 15, 900, 100, 20, fld_ContainerNumber4, lng("Container number 4"));
        add( 15, 925, 100, 20, fld_PackageDesc41, lng("Container:package description"));
        add( 15, 950, 100, 20, fld_PackageDesc42, lng("Container:package description"));
        add( 15, 975, 100, 20, fld_PackageDesc43, lng("Container:package description"));
        add(190, 900,  70, 20, fld_PackageNumber4, lng("Package number 4"));
        add(275, 900, 175, 20, fld_PackageCode4, lng("Package code"));
        add(190, 925, 260, 70, ftx_GoodsDesc4, lng("Goods description"));
        add(490, 950,  20, 20, cbx_discharged4, lng("Discharged"));
        add(560, 900, 100, 20, fld_PackageWeight4, lng("Gross weight"));
        add(685, 900, 100, 20, fld_SealsMark41, lng("Seals mark"));
        add(685, 925, 100, 20, fld_SealsMark42, lng("Seals mark"));
        add(685, 950, 100, 20, fld_SealsMark43, lng("Seals mark"));
        add(685, 975, 100, 20, fld_SealsMark44, lng("Seals mark"));
        // The destination rows sit 25 pixels apart from y 1070, each in line with one of the three
        // "Customs office" captions at x 15.
        add(205,1070,  70, 20, fld_MarchandisePackageNbr1, lng("package number"));
        add(285,1070,  40, 20, fld_MarchandiseCountryCode1, lng("country code"));
        add(335,1070,  70, 20, fld_MarchandiseCustomsCode1, lng("customs code"));
        add(415,1070, 200, 20, fld_MarchandiseCustomsDesc1, lng("customs desc"));
        add(205,1095,  70, 20, fld_MarchandisePackageNbr2, lng("package number"));
        add(285,1095,  40, 20, fld_MarchandiseCountryCode2, lng("country code"));
        add(335,1095,  70, 20, fld_MarchandiseCustomsCode2, lng("customs code"));
        add(415,1095, 200, 20, fld_MarchandiseCustomsDesc2, lng("customs desc"));
        add(205,1120,  70, 20, fld_MarchandisePackageNbr3, lng("package number"));
        add(285,1120,  40, 20, fld_MarchandiseCountryCode3, lng("country code"));
        add(335,1120,  70, 20, fld_MarchandiseCustomsCode3, lng("customs code"));
        add(415,1120, 200, 20, fld_MarchandiseCustomsDesc3, lng("customs desc"));

        // Total, signature date, box 17 office name and departure date share the y 1030 row under
        // their captions at y 1010.
        add(205,1030, 70, 20, fld_TotalPackages, lng("Number"));
        add(400,1030, 100, 20, fdt_SignatureDate, lng("Date of signature"));
        add(635,1030, 150, 20, fld_CustomOfficeName1_17, lng("Office of departure"));
        add(635,1055, 100, 20, fdt_OfficeDepartureDate, lng("Office of departure date"));
        add(10,1205, 20, 20, cbx_SealsIntact1, "");
        add(345,1230, 100, 20, fdt_TimeLimit, lng("Time limit for transit"));
        add(15,1290,  70, 20, fld_RegistrationCustomsCode, lng("Registration customs code"));
        add(100,1290, 50, 20, fld_RegistrationCustomsYear, lng("Year"));
        add(165,1290, 50, 20, fld_RegistrationCustomsNbr, lng("Number"));
        add( 15, 1370, 440, 130, ftx_Miscellaneous, lng("Miscellaneous"));
        add( 15, 1535, 150, 20, fld_RegistrationCustomsName, lng("Customs name"));
        add( 195,1535, 100, 20, fld_RegistrationDate, lng("Date"));
        // Box 30 arrival customs code and name sit at y 1595, in the same row as the day and hour
        // delay fields of box 31.
        add( 15,1595,  70, 20, fcx_ArrivalCustomsCode, lng("Arrival customs code"));
        add( 95,1595, 150, 20, fcx_ArrivalCustomsName, lng("Arrival customs name"));
        add( 485, 1595, 50, 20, fld_DelayDays, lng("Days Delay"));
        add( 595, 1595, 50, 20, fld_DelayHours, lng("Hours Delay"));
        add( 485, 1290, 70, 20, fld_ArrivalPackageNumber, lng("Number of packs discharged"));
        add( 565, 1290, 200, 20, fld_ArrivalPackageText,  lng("Number of packs discharged"));
        add( 480, 1325, 20, 20, cbx_Reserves, "");
        add( 485, 1350, 280, 100, ftx_Reserves, lng("Reserves"));
        add( 485, 1535, 150, 20, fld_ArrivalCustomsName_bis, lng("Customs name"));
        add( 665, 1535, 100, 20, fdt_ArrivalDate, lng("Date"));
        add( 480, 1205, 20, 20, cbx_SealsIntact2, lng(""));
        add( 485, 1480,  70, 20, fld_ArrivalCustomsCode_bis, lng("Customs code"));
        add( 570, 1480,  50, 20, fld_ArrivalYear, lng("Year"));
        add( 635, 1480,  50, 20, fld_ArrivalNbr, lng("Number"));
    }

    /**
     * Initializes the Facets.
     */
    public void initFacets() {
        // getDocument must return a D_Tircarnet, or the cast throws a ClassCastException. The
        // attached voucher comes from attachDataSet, so this method depends on that call having
        // run.
        D_Tircarnet doc = (D_Tircarnet) getDocument();

        // On an even page this is the preceding odd page's voucher, so both pages of a pair bind
        // to the same departure, goods, seals, registration and arrival elements.
        DataSet voucher = getAttachedDataSet();
        // Departure offices come from the attached voucher's DEP. The departure country block
        // further down instead uses the page's own ds("DEP") lookup.
        DataSet itm_dep = voucher.ds("DEP");

        // Page 1 block 1 Holder
        DataSet itm_org = ds("HLD");
        // Page 1 block 2 Cty Dep
        DataSet itm_ctyDep = ds("DEP");
        // Page 1 block 2 Cty Dest
        DataSet itm_ctyDest = ds("DST");
        // page 1 block 2 Trailer
        DataSet itm_trs_trl = ds("TRS").ds("TRL");
        // page 1 block 2 Registration
        DataSet itm_trs_reg = ds("TRS").ds("REG");

        // page 1 block 3 Attached documents
        DataSet itm_itm_atd = voucher.ds("ATD");
        
        // page 1 block 3 Container
        DataSet itm_itm_ctn = ds("CTN");
        // page 1 block 3 Package
        DataSet itm_itm_pkg = voucher.ds("PKG");


        // The page binds exactly items 1 to 4 of GDS and SEA and items 1 to 3 of MAN, addressed
        // from 1. Each cast requires the item to be of the matching DS_TircarnetVoucher type.
        KNumberedSubDataSet itm_itm_Gds = (KNumberedSubDataSet) voucher.ds("GDS");
        DS_TircarnetVoucherGDS gds1 = (DS_TircarnetVoucherGDS)itm_itm_Gds.at(1);
        DS_TircarnetVoucherGDS gds2 = (DS_TircarnetVoucherGDS)itm_itm_Gds.at(2);
        DS_TircarnetVoucherGDS gds3 = (DS_TircarnetVoucherGDS)itm_itm_Gds.at(3);
        DS_TircarnetVoucherGDS gds4 = (DS_TircarnetVoucherGDS)itm_itm_Gds.at(4);

        // SEA item n holds the four seal marks shown beside goods row n.
        KNumberedSubDataSet itm_itm_SEA = (KNumberedSubDataSet) voucher.ds("SEA");
        DS_TircarnetVoucherSEA sea1 = (DS_TircarnetVoucherSEA)itm_itm_SEA.at(1);
        DS_TircarnetVoucherSEA sea2 = (DS_TircarnetVoucherSEA)itm_itm_SEA.at(2);
        DS_TircarnetVoucherSEA sea3 = (DS_TircarnetVoucherSEA)itm_itm_SEA.at(3);
        DS_TircarnetVoucherSEA sea4 = (DS_TircarnetVoucherSEA)itm_itm_SEA.at(4);

        // Page 1 block 4
        DataSet itm_itm_tot = voucher.ds("TOT");

        // Page 1 block 5 Marchandises
        KNumberedSubDataSet itm_itm_MAN = (KNumberedSubDataSet) voucher.ds("MAN");
        // MAN item n feeds destination row n of box 12.
        DS_TircarnetVoucherMAN man1 = (DS_TircarnetVoucherMAN)itm_itm_MAN.at(1);
        DS_TircarnetVoucherMAN man2 = (DS_TircarnetVoucherMAN)itm_itm_MAN.at(2);
        DS_TircarnetVoucherMAN man3 = (DS_TircarnetVoucherMAN)itm_itm_MAN.at(3);

        // Customs registration
        DataSet itm_rec = voucher.ds("REG");

        // top
        addFacetNumeric(fld_VoucherNumber, getRealDataSet().de("NBR"), "@##");
        // Voucher and page numbers come from getRealDataSet, not from the attached voucher. An
        // even page therefore shows its own PGE and the NBR value set in attachDataSet; for
        // example, page 4 shows page 4 with voucher number 2.
        addFacetNumeric(fld_Page, getRealDataSet().de("PGE"), "@##");
        // The TIR carnet number is read through the page's own de lookup, not from any voucher.
        addFacetText(fld_TIRNumber, de("NBR"), "TirCode");

        // block 1
        // Usr.CuoCode is used to filter combo box model list
        Data listCuoCode = new Data();
        // listCuoCode is loaded with the user's customs office codes from USR.CUO. The cast
        // expects that content to be a String array.
        listCuoCode.tryToSetContent((String[])doc.ds("USR").de("CUO").getContent());
        // When the user has codes, office code 1 gets a combo model limited to those codes within
        // UN_CUO_TAB, matched on the CUO_COD column. When the content is null, the unrestricted
        // table is used.
        if (listCuoCode.getContent()!=null){
            addFacetHistorizeRestrictedMultipleData(fcx_CustomOfficeCode1, itm_dep.ds("CUO").de("COD1"),
                    new RestrictHTComboBoxModelMultipleData(listCuoCode,
                            doc.ht("UN_CUO_TAB", 0),
                            FormatDictionary.getInstance().getLookupFormat("CuoCode"),
                            "CUO_COD"), "CuoCode", null);
        }else{
            // Fallback when the user has no office codes: the whole UN_CUO_TAB table is offered
            // with the CuoCode format.
            addFacetHistorize(fcx_CustomOfficeCode1, itm_dep.ds("CUO").de("COD1"), doc.ht("UN_CUO_TAB", 0), "CuoCode");
        }

        addFacetText(fld_CustomOfficeName1, itm_dep.ds("CUO").de("NAM1"), "X35");

        // Office codes 2 and 3 are always bound to the full UN_CUO_TAB table and never restricted
        // to the user's offices.
        addFacetHistorize(fcx_CustomOfficeCode2, itm_dep.ds("CUO").de("COD2"),
                doc.ht("UN_CUO_TAB", 0), "CuoCode");
        addFacetText(fld_CustomOfficeName2, itm_dep.ds("CUO").de("NAM2"), "X35");

        addFacetHistorize(fcx_CustomOfficeCode3, itm_dep.ds("CUO").de("COD3"),
                doc.ht("UN_CUO_TAB", 0), "CuoCode");
        addFacetText(fld_CustomOfficeName3, itm_dep.ds("CUO").de("NAM3"), "X35");

        // Holder, country, vehicle and container values come from the page's own ds lookups. They
        // land in fields disabled in initVisualPage, so here they are display-only.
        addFacetText(fld_HolderName, itm_org.de("NAM"), "X35");
        addFacetText(fld_HolderAdress1, itm_org.de("ADR1"), "X35");
        addFacetText(fld_HolderAdress2, itm_org.de("ADR2"), "X35");
        addFacetText(fld_HolderAdress3, itm_org.de("ADR3"), "X35");
        addFacetText(fld_HolderCtyName, itm_org.ds("CTY").de("NAM"), "X35");
        // Up to three country codes each for departure and destination, all using the CtyCod
        // format.
        addFacetText(fld_CountryDepartureCode1, itm_ctyDep.ds("CTY").de("COD1"), "CtyCod");
        addFacetText(fld_CountryDepartureCode2, itm_ctyDep.ds("CTY").de("COD2"), "CtyCod");
        addFacetText(fld_CountryDepartureCode3, itm_ctyDep.ds("CTY").de("COD3"), "CtyCod");

        addFacetText(fld_CountryDestinationCode1, itm_ctyDest.ds("CTY").de("COD1"), "CtyCod");
        addFacetText(fld_CountryDestinationCode2, itm_ctyDest.ds("CTY").de("COD2"), "CtyCod");
        addFacetText(fld_CountryDestinationCode3, itm_ctyDest.ds("CTY").de("COD3"), "CtyCod");

        // Tractor and trailer registrations each pair an identifier with a country name, from
        // TRS.REG and TRS.TRL.
        addFacetText(fld_RegistrationId, itm_trs_reg.de("IDT"), "X35");
        addFacetText(fld_RegistrationCountryName, itm_trs_reg.ds("CTY").de("NAM"), "X35");

        addFacetText(fld_RegistrationIdTrailer, itm_trs_trl.de("IDT"), "X35");
        addFacetText(fld_RegistrationCountryNameTrailer, itm_trs_trl.ds("CTY").de("NAM"), "X35");

        // Five attached-document rows follow the same pattern: a code chosen from UN_ATD_TAB, a
        // reference in X20 format and a date, all from the voucher's ATD sub data set.
        addFacetHistorize(fcx_AttachedDocumentCode1, itm_itm_atd.de("COD1"), doc.ht("UN_ATD_TAB", 0), "AtdCode");
        addFacetText(fld_AttachedDocumentReference1, itm_itm_atd.de("DSC1"), "X20");
        addFacetDate(fld_AttachedDocumentDate1, itm_itm_atd.de("DAT1"), "Date");

        addFacetHistorize(fcx_AttachedDocumentCode2, itm_itm_atd.de("COD2"), doc.ht("UN_ATD_TAB", 0), "AtdCode");
        addFacetText(fld_AttachedDocumentReference2, itm_itm_atd.de("DSC2"), "X20");
        addFacetDate(fld_AttachedDocumentDate2, itm_itm_atd.de("DAT2"), "Date");

        addFacetHistorize(fcx_AttachedDocumentCode3, itm_itm_atd.de("COD3"), doc.ht("UN_ATD_TAB", 0), "AtdCode");
        addFacetText(fld_AttachedDocumentReference3, itm_itm_atd.de("DSC3"), "X20");
        addFacetDate(fld_AttachedDocumentDate3, itm_itm_atd.de("DAT3"), "Date");

        addFacetHistorize(fcx_AttachedDocumentCode4, itm_itm_atd.de("COD4"), doc.ht("UN_ATD_TAB", 0), "AtdCode");
        addFacetText(fld_AttachedDocumentReference4, itm_itm_atd.de("DSC4"), "X20");
        addFacetDate(fld_AttachedDocumentDate4, itm_itm_atd.de("DAT4"), "Date");

        addFacetHistorize(fcx_AttachedDocumentCode5, itm_itm_atd.de("COD5"), doc.ht("UN_ATD_TAB", 0), "AtdCode");
        addFacetText(fld_AttachedDocumentReference5, itm_itm_atd.de("DSC5"), "X20");
        addFacetDate(fld_AttachedDocumentDate5, itm_itm_atd.de("DAT5"), "Date");

        // The container flag offers three fixed choices and stores the chosen one in SEN.FLG.
        addFacetChoice(fcx_ContainerFlag, voucher.ds("SEN").de("FLG"),
                new String[]{"Nill", "HVG", "SEN"});

        addFacetText(fld_ContainerNumber1, itm_itm_ctn.de("NBR1"), "X17");
        addFacetText(fld_ContainerNumber2, itm_itm_ctn.de("NBR2"), "X17");
        addFacetText(fld_ContainerNumber3, itm_itm_ctn.de("NBR3"), "X17");
        addFacetText(fld_ContainerNumber4, itm_itm_ctn.de("NBR4"), "X17");
        addFacetText(fld_PackageDesc11, itm_itm_pkg.de("DSC11"), "X20");
        addFacetText(fld_PackageDesc12, itm_itm_pkg.de("DSC12"), "X20");
        addFacetText(fld_PackageDesc13, itm_itm_pkg.de("DSC13"), "X20");
        // Goods row 1 takes its package number and code from the item's PKG sub data set, and its
        // description, discharged flag and weight from the item itself. Rows 2 to 4 repeat this
        // with gds2 to gds4 and sea2 to sea4.
        addFacetNumeric(fld_PackageNumber1, gds1.ds("PKG").de("NBR"), "Pack_Nbr");
        addFacetHistorize(fld_PackageCode1, gds1.ds("PKG").de("COD"), doc.ht("UN_PKG_TAB", 3), "PkgDesc");
        // Goods descriptions use the memo format X110*3*35, the same format used for box 22
        // Miscellaneous.
        addFacetMemo(ftx_GoodsDesc1, gds1.de("DSC"), "X110*3*35");
        // This checkbox and updateDischarged read the same GDS item 1 DIS element, so ticking it
        // shows the row 1 stamp through the rule.
        addFacetCheckBox(cbx_discharged1, gds1.de("DIS"));
        addFacetNumeric(fld_PackageWeight1, gds1.de("WGT"), "WGT");
        addFacetText(fld_SealsMark11, sea1.de("MK1"), "X10");
        addFacetText(fld_SealsMark12, sea1.de("MK2"), "X10");
        addFacetText(fld_SealsMark13, sea1.de("MK3"), "X10");
        addFacetText(fld_SealsMark14, sea1.de("MK4"), "X10");
        addFacetText(fld_PackageDesc21, itm_itm_pkg.de("DSC21"), "X20");
        addFacetText(fld_PackageDesc22, itm_itm_pkg.de("DSC22"), "X20");
        addFacetText(fld_PackageDesc23, itm_itm_pkg.de("DSC23"), "X20");
        addFacetNumeric(fld_PackageNumber2, gds2.ds("PKG").de("NBR"), "Pack_Nbr");
        addFacetHistorize(fld_PackageCode2, gds2.ds("PKG").de("COD"), doc.ht("UN_PKG_TAB", 3), "PkgDesc");
        addFacetMemo(ftx_GoodsDesc2, gds2.de("DSC"), "X110*3*35");
        addFacetCheckBox(cbx_discharged2, gds2.de("DIS"));
        addFacetNumeric(fld_PackageWeight2, gds2.de("WGT"), "WGT");
        addFacetText(fld_SealsMark21, sea2.de("MK1"), "X10");
        addFacetText(fld_SealsMark22, sea2.de("MK2"), "X10");
        addFacetText(fld_SealsMark23, sea2.de("MK3"), "X10");
        addFacetText(fld_SealsMark24, sea2.de("MK4"), "X10");
        addFacetText(fld_PackageDesc31, itm_itm_pkg.de("DSC31"), "X20");
        addFacetText(fld_PackageDesc32, itm_itm_pkg.de("DSC32"), "X20");
        addFacetText(fld_PackageDesc33, itm_itm_pkg.de("DSC33"), "X20");
        addFacetNumeric(fld_PackageNumber3, gds3.ds("PKG").de("NBR"), "Pack_Nbr");
        addFacetHistorize(fld_PackageCode3, gds3.ds("PKG").de("COD"), doc.ht("UN_PKG_TAB", 3), "PkgDesc");
        addFacetMemo(ftx_GoodsDesc3, gds3.de("DSC"), "X110*3*35");
        addFacetCheckBox(cbx_discharged3, gds3.de("DIS"));
        addFacetNumeric(fld_PackageWeight3, gds3.de("WGT"), "WGT");
        addFacetText(fld_SealsMark31, sea3.de("MK1"), "X10");
        addFacetText(fld_SealsMark32, sea3.de("MK2"), "X10");
        addFacetText(fld_SealsMark33, sea3.de("MK3"), "X10");
        addFacetText(fld_SealsMark34, sea3.de("MK4"), "X10");
        addFacetText(fld_PackageDesc41, itm_itm_pkg.de("DSC41"), "X20");
        addFacetText(fld_PackageDesc42, itm_itm_pkg.de("DSC42"), "X20");
        addFacetText(fld_PackageDesc43, itm_itm_pkg.de("DSC43"), "X20");
        addFacetNumeric(fld_PackageNumber4, gds4.ds("PKG").de("NBR"), "Pack_Nbr");
        addFacetHistorize(fld_PackageCode4, gds4.ds("PKG").de("COD"), doc.ht("UN_PKG_TAB", 3), "PkgDesc");
        addFacetMemo(ftx_GoodsDesc4, gds4.de("DSC"), "X110*3*35");
        addFacetCheckBox(cbx_discharged4, gds4.de("DIS"));
        addFacetNumeric(fld_PackageWeight4, gds4.de("WGT"), "WGT");
        addFacetText(fld_SealsMark41, sea4.de("MK1"), "X10");
        addFacetText(fld_SealsMark42, sea4.de("MK2"), "X10");
        addFacetText(fld_SealsMark43, sea4.de("MK3"), "X10");
        addFacetText(fld_SealsMark44, sea4.de("MK4"), "X10");
        // Total packages is display-only. Nothing on this page adds up the goods rows into it.
        addFacetNumeric(fld_TotalPackages, itm_itm_tot.de("PKG"), "Pack_Nbr");
        addFacetDate(fdt_SignatureDate, voucher.ds("SIG").de("DAT"), "Date");
        // Box 17 binds departure office NAM1 a second time, so it always shows the same value as
        // box 2 row 1.
        addFacetText(fld_CustomOfficeName1_17, itm_dep.ds("CUO").de("NAM1"), "X35");
        addFacetDate(fdt_OfficeDepartureDate, voucher.ds("OFF").de("DAT"), "Date");
        // Destination row 1 holds a package count, a country code from UN_TIR_CTY, an office code
        // from UN_CUO_TAB and the office name as free text.
        addFacetNumeric(fld_MarchandisePackageNbr1, man1.ds("PKG").de("NBR"), "Pack_Nbr");
        addFacetHistorize(fld_MarchandiseCountryCode1, man1.ds("CTY").de("COD"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
        addFacetHistorize(fld_MarchandiseCustomsCode1, man1.ds("CUO").de("COD"), doc.ht("UN_CUO_TAB", 0), "CuoCode");
        addFacetText(fld_MarchandiseCustomsDesc1, man1.ds("CUO").de("NAM"), "X35");
        addFacetNumeric(fld_MarchandisePackageNbr2, man2.ds("PKG").de("NBR"), "Pack_Nbr");
        addFacetHistorize(fld_MarchandiseCountryCode2, man2.ds("CTY").de("COD"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
        addFacetHistorize(fld_MarchandiseCustomsCode2, man2.ds("CUO").de("COD"), doc.ht("UN_CUO_TAB", 0), "CuoCode");
        addFacetText(fld_MarchandiseCustomsDesc2, man2.ds("CUO").de("NAM"), "X35");
        addFacetNumeric(fld_MarchandisePackageNbr3, man3.ds("PKG").de("NBR"), "Pack_Nbr");
        addFacetHistorize(fld_MarchandiseCountryCode3, man3.ds("CTY").de("COD"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
        addFacetHistorize(fld_MarchandiseCustomsCode3, man3.ds("CUO").de("COD"), doc.ht("UN_CUO_TAB", 0), "CuoCode");
        addFacetText(fld_MarchandiseCustomsDesc3, man3.ds("CUO").de("NAM"), "X35");
        // Boxes 19 to 23 come from the voucher's REG sub data set: the seals-intact flag, transit
        // time limit, registration office code and name, year, number, miscellaneous text and
        // date.
        addFacetCheckBox(cbx_SealsIntact1, itm_rec.ds("SEA").de("FLG"));
        addFacetDate(fdt_TimeLimit, itm_rec.de("TIM"), "Date");
        // listCuoCode is reloaded from USR.CUO before each restricted combo. Here the restricted
        // model is chosen when the UN_CUO_TAB index 0 table exists, and its lookup format shows
        // both code and name columns.
        listCuoCode.tryToSetContent((String[])doc.ds("USR").de("CUO").getContent());
        if (doc.ht("UN_CUO_TAB", 0)!=null){
            addFacetHistorizeRestrictedMultipleData(fld_RegistrationCustomsCode, itm_rec.ds("CUO").de("COD"),
                    new RestrictHTComboBoxModelMultipleData(listCuoCode, doc.ht("UN_CUO_TAB", 0),
                            FormatDictionary.getInstance().getLookupFormat("CUO_COD * 75; CUO_NAM 320"), "CUO_COD"),
                    "CUO_COD * 75; CUO_NAM 320", null);
        }else{
            addFacetHistorize(fld_RegistrationCustomsCode, itm_rec.ds("CUO").de("COD"), doc.ht("UN_CUO_TAB", 0),
                    "CUO_CODNAM");
        }
        // Registration year and number use the INT format, like the arrival year and number
        // further down.
        addFacetNumeric(fld_RegistrationCustomsYear, itm_rec.de("YEA"), "INT");
        addFacetNumeric(fld_RegistrationCustomsNbr, itm_rec.de("NBR"), "INT");
        addFacetMemo(ftx_Miscellaneous, itm_rec.de("MIS"), "X110*3*35");
        listCuoCode.tryToSetContent((String[])doc.ds("USR").de("CUO").getContent());
        // The registration office name uses UN_CUO_TAB index 3 with the CuoName format, still
        // limited to the user's codes through the CUO_COD column.
        if (doc.ht("UN_CUO_TAB", 3)!=null){
            addFacetHistorizeRestrictedMultipleData(fld_RegistrationCustomsName, itm_rec.ds("CUO").de("NAM"),
                    new RestrictHTComboBoxModelMultipleData(listCuoCode, doc.ht("UN_CUO_TAB", 3),
                            FormatDictionary.getInstance().getLookupFormat("CuoName"), "CUO_COD"),
                    "CuoName", null);
        }else{
            addFacetHistorize(fld_RegistrationCustomsName, itm_rec.ds("CUO").de("NAM"), doc.ht("UN_CUO_TAB", 3),
                    "CUO_NAM");
        }
        // Box 23 date from REG.DAT. It is laid out next to the registration office name at y 1535.
        addFacetDate(fld_RegistrationDate, itm_rec.de("DAT"), "Date");

        // arrival
        DataSet itm_arr = voucher.ds("ARR");
        // The arrival side (boxes 24 to 31) comes from the voucher's ARR sub data set. Its DEL
        // child holds the delay split into days and hours.
        DataSet itm_arr_del = itm_arr.ds("DEL");
        // Arrival office code and name are two separate combos on different table indexes. This
        // page does not copy one into the other.
        addFacetHistorize(fcx_ArrivalCustomsCode, itm_arr.ds("CUO").de("COD"), doc.ht("UN_CUO_TAB", 0), "CuoCode");
        addFacetHistorize(fcx_ArrivalCustomsName, itm_arr.ds("CUO").de("NAM"), doc.ht("UN_CUO_TAB", 3), "CuoName");
        addFacetNumeric(fld_DelayDays, itm_arr_del.de("DAY"), "INT");
        addFacetNumeric(fld_DelayHours, itm_arr_del.de("HRS"), "INT");

        // Box 25 seals flag, packs discharged (number and text), arrival registration year, number
        // and date are shown only on even pages, because initRules hides them on odd ones.
        addFacetCheckBox(cbx_SealsIntact2, itm_arr.ds("SEA").de("FLG"));
        addFacetNumeric(fld_ArrivalPackageNumber, itm_arr.ds("PKG").de("NBR"), "Pack_Nbr");
        addFacetText(fld_ArrivalPackageText, itm_arr.ds("PKG").de("TXT"), "X20");
        addFacetNumeric(fld_ArrivalYear, itm_arr.de("YEA"), "INT");
        addFacetNumeric(fld_ArrivalNbr, itm_arr.de("NBR"), "INT");
        addFacetDate(fdt_ArrivalDate, itm_arr.de("DAT"), "Date");
        // The validation office of box 28 comes from ARR.SIG.CUO and is free text, with the code
        // limited to the X5 format. Box 30's arrival office uses combos instead.
        addFacetText(fld_ArrivalCustomsCode_bis, itm_arr.ds("SIG").ds("CUO").de("COD"), "X5");
        addFacetText(fld_ArrivalCustomsName_bis, itm_arr.ds("SIG").ds("CUO").de("NAM"), "X35");
        addFacetCheckBox(cbx_Reserves, itm_arr.ds("RES").de("FLG"));
        // The reservations memo uses format X180*5*35, larger than the other memos on the page.
        addFacetMemo(ftx_Reserves, itm_arr.ds("RES").de("TXT"), "X180*5*35");
    }

    /**
     * Every caption passes through this helper with the bundle name un.asytir. initRules also
     * passes its background image paths through it.
     */
    private static String lng(String key) {
        return IntlObj.createMessage("un.asytir", key);
    }

    /**
     * Attach PageDataSet.
     *
     * @param dataSet
     *            the voucher data set of this page
     */
    public void attachDataSet(final DataSet dataSet) {
        // Example: for page 4, sourceDS becomes getVoucher(3) while realDataSet stays page 4's own
        // voucher, and page 4's NBR is set to 2. Page 3 attaches its own voucher and gets NBR 1.
        DataSet sourceDS = dataSet;
        // realDataSet is stored before super.attachDataSet runs. From then on, getRealDataSet
        // returns this page's own voucher, including in initFacets and initRules.
        this.realDataSet = sourceDS;
        // if even numbered page, use the page -1 DS
        KNumberedSubDocument nsDoc = (KNumberedSubDocument) sourceDS;
        // The data set given here must be a KNumberedSubDocument, or the cast throws a
        // ClassCastException. PGE decides the page's parity.
        int pageNumber = nsDoc.de("PGE").getInt();
        if (pageNumber % 2 == 0) {
            sourceDS = ((D_Tircarnet) nsDoc.getDocument()).getVoucher(pageNumber - 1);
        }
        // NBR is written on every attach and holds the page's position within its pair: 1 for odd
        // pages, 2 for even pages.
        int nbr = (pageNumber%2 == 0) ? 2 : 1;
        realDataSet.de("NBR").tryToSetContent(nbr);

        // Only the attached voucher, which is the odd page's voucher for both pages of a pair,
        // becomes what getAttachedDataSet returns.
        super.attachDataSet(sourceDS);
    }

    /**
     * Return the real dataset, in order to not use the attached dataSet when even-numbered page<br>
     * (i.e. attached dataset is not the real dataset on even page numbers).
     *
     * @return the real dataset, or the attached one when none is set
     */
    public DataSet getRealDataSet() {
        // Until attachDataSet or loadDesktop sets realDataSet, the attached data set is returned
        // instead.
        return (realDataSet == null) ? getAttachedDataSet() : realDataSet;
    }

    /**
     * Load desktop, restoring realDataSet before the attached data set
     *
     * @param sis
     *            the desktop stream
     *
     * @throws IOException
     *             depending on exception encountered during desktop load
     * @throws ClassNotFoundException
     *             depending on exception encountered during desktop load
     */
    public void loadDesktop(final DesktopInputStream sis) throws IOException, ClassNotFoundException {
        // The read order must match saveDesktop: realDataSet first, then the superclass state.
        this.realDataSet = (DataSet) sis.readObject();
        super.loadDesktop(sis);
    }

    /**
     * Save desktop, writing realDataSet before the attached data set
     *
     * @param sos
     *            the desktop stream
     *
     * @throws IOException
     *             depending on exception encountered during desktop save
     */
    public void saveDesktop(final DesktopOutputStream sos) throws IOException {
        // Written before the superclass state, so loadDesktop can read it back first.
        sos.writeObject(this.realDataSet);
        super.saveDesktop(sos);
    }

    /**
     * {@inheritDoc}
     */
    public int compareTo(final Object obj) {

        // Comparing with anything other than a VP_TircarnetVoucher throws a ClassCastException.
        VP_TircarnetVoucher pg = (VP_TircarnetVoucher) obj;
        DS_TircarnetVoucher ds = (DS_TircarnetVoucher) getAttachedDataSet();

        // Both pages of a pair attach the same odd voucher, so the tie rule below is what orders
        // such a pair.
        int out = ds.compareTo(pg.getAttachedDataSet());
        // A tie is never returned. When the vouchers compare equal, the page whose attached voucher
        // is its own (the odd page) sorts first (-1); the even page sorts after it (1).
        if (out == 0) {
            if (((DS_TircarnetVoucher) getRealDataSet()).isReal()) {
                out = -1;
            } else {
                out = 1;
            }
        }
        return out;
    }


    /**
     * Shows the Discharged stamps according to the GDS.DIS flags of the attached voucher.
     */
    private void updateDischarged() {

        // For an even page this is the odd page's voucher, so both pages of a pair show stamps
        // from the same flags.
        DataSet voucher_itm = getAttachedDataSet();
        KNumberedSubDataSet voucher_itm_GDS = (KNumberedSubDataSet) voucher_itm.ds("GDS");

        // Each stamp n follows the DIS flag of GDS item n, read with getBoolean(false). Items
        // beyond 4 have no stamp.
        lbl_Discharged1.setVisible(voucher_itm_GDS.at(1).de("DIS").getBoolean(false));
        lbl_Discharged2.setVisible(voucher_itm_GDS.at(2).de("DIS").getBoolean(false));
        lbl_Discharged3.setVisible(voucher_itm_GDS.at(3).de("DIS").getBoolean(false));
        lbl_Discharged4.setVisible(voucher_itm_GDS.at(4).de("DIS").getBoolean(false));

    }

    /**
     * Rule callback for the goods discharged flags.
     *
     * @param ke
     *            the triggering event
     */
    public void execute(final KernelEvent ke) {
        // Any DATA_CHANGED on a registered DIS flag refreshes all four stamps, not only the row
        // that changed.
        updateDischarged();
    }

    /**
     * Initialize the rules of the page.
     */
    public void initRules() {
        // listen to the discharged flag of each goods item of the attached voucher
        Enumeration enumGoods = ((KNumberedSubDataSet)getAttachedDataSet().ds("GDS")).getAllElements();
        // Registers on every GDS item the attached voucher holds, not only items 1 to 4, though
        // updateDischarged reads only those four.
        while (enumGoods.hasMoreElements()) {
            DS_TircarnetVoucherGDS goodsDS = (DS_TircarnetVoucherGDS) enumGoods.nextElement();
            goodsDS.de("DIS").addRule(this, KernelEventConstants.DATA_CHANGED);
        }

        // An initial refresh, so flags already set when the page is built show their stamps before
        // any change event arrives.
        updateDischarged();

        // With no started operation, no fields are disabled beyond those set in initVisualPage.
        // The background and parity-based visibility further down still apply.
        AbstractOperation op = getDocument().getStartedOperation();
        // Parity is taken from the real voucher's PGE, because the attached voucher of an even
        // page carries the odd page number.
        int pge = getRealDataSet().de("PGE").getInt();

        if (op != null) {
            DS_TircarnetVoucher currVoucher = ((D_Tircarnet) getRealDataSet().getDocument()).getCurrentVoucher();

            // Only odd pages, which attach their own voucher, fire events on the real voucher. The
            // codes 2128 and 2126 are literal numbers, not constants from KernelEventConstants.
            if (pge % 2 != 0) {
                getRealDataSet().fire(new KernelEvent(getRealDataSet(), 2128));
                if (! op.equals("View")) {
                    // An identity comparison with the document's current voucher. That voucher
                    // receives event 2126; any other odd voucher is disabled as a whole data set
                    // through setEnabled(false).
                    if (currVoucher == getRealDataSet()) {
                        getRealDataSet().fire(new KernelEvent(getRealDataSet(), 2126));
                    } else {
                        getRealDataSet().setEnabled(false);
                    }
                }
            }

            // Example: during an opening or diversion operation, page 3 keeps its editable fields
            // and every facet field of page 4 is disabled. During any other operation, page 3 is
            // disabled and page 4 stays editable.
            boolean openOperation = D_Tircarnet.isOpenedOperation(op.getName());
            boolean divsOperation = D_Tircarnet.isDiversionOperation(op.getName());

            if (openOperation || divsOperation) {
                // opening or diversion: even pages are read-only
                if (pge % 2 == 0) {
                    // Even pages repeat the odd page's data during opening and diversion, so all
                    // their facet fields are disabled.
                    disableAllFields();
                }
            } else if (!openOperation && !divsOperation) {
                // other operations: odd pages are read-only
                if (pge % 2 != 0) {
                    // In other operations the odd page's entries are frozen, leaving the even page
                    // as the one that can be edited.
                    disableAllFields();
                }
            }
        }

        // background and visible fields depend on page parity
        if( pge%2 == 0) {
            // Even pages use the vc2 background and hide the next-office and delay boxes (30 and
            // 31). Odd pages use vc1 and hide the arrival boxes 24 to 28 along with their
            // captions.
            setBackgroundImage(IconResourcer.getIcon(lng("img/backgrounds/tir_Car_vc2_Bg.jpg"), getClass()), 0);
            lbl_NextCustomsOffice.setVisible(false);
            lbl_Delay.setVisible(false);
            lbl_DelayDays.setVisible(false);
            lbl_DelayHours.setVisible(false);
            fcx_ArrivalCustomsCode.setVisible(false);
            fcx_ArrivalCustomsName.setVisible(false);
            fld_DelayDays.setVisible(false);
            fld_DelayHours.setVisible(false);
        }
        else {
            setBackgroundImage(IconResourcer.getIcon(lng("img/backgrounds/tir_Car_vc1_Bg.jpg"), getClass()), 0);
            lbl_Certificate.setVisible(false);
            lbl_PacksDischarged.setVisible(false);
            lbl_Reserves.setVisible(false);
            lbl_SealsIntact.setVisible(false);
            lbl_Signature.setVisible(false);
            lbl_ValidationNbr.setVisible(false);

            // Hidden fields keep their facets, so they remain bound to their data elements and
            // disableAllFields still reaches them.
            fld_ArrivalPackageNumber.setVisible(false);
            fld_ArrivalPackageText.setVisible(false);
            cbx_Reserves.setVisible(false);
            ftx_Reserves.setVisible(false);
            fld_ArrivalCustomsName_bis.setVisible(false);
            fdt_ArrivalDate.setVisible(false);
            cbx_SealsIntact2.setVisible(false);
            fld_ArrivalCustomsCode_bis.setVisible(false);
            fld_ArrivalYear.setVisible(false);
            fld_ArrivalNbr.setVisible(false);
        }
    }

    /**
     * Disables every field bound to a facet of this page.
     */
    private void disableAllFields() {
        // Goes through every facet registered by the addFacet calls in initFacets and disables
        // read-only and editable fields alike. Visibility is left unchanged.
        Iterator facetItr = getFacetIndex().getFacetList().iterator();
        while (facetItr.hasNext()) {
            // Each facet yields its field through getElfField, which is cast back to ElfField to
            // switch it off.
            ElfFacet af = (ElfFacet) facetItr.next();
            ((ElfField) af.getElfField()).setEnabled(false);
        }
    }

    /**
     * Decides which field actually receives focus before the request is handed to the superclass.
     */
    @Override
    public synchronized void elfFocusRequest(ElfField elfField, boolean mouseTriggered) {
        ElfField nextField = null;
        // A mouse-triggered request always focuses the field that was asked for. Only other
        // requests can be redirected.
        if (!mouseTriggered) {
            // Only fields that are keys in focusMap can be redirected. Any other field gets a null
            // entry here and keeps the focus request.
            ElfField arf[] = (ElfField[]) focusMap.get(elfField);
            // The guard's content is read from its focused component cast to ElfRenderable, and
            // DataUtil.isEmpty decides whether it counts as empty.
            if (arf != null && DataUtil.isEmpty(((ElfRenderable) arf[0].getFocusedComponent()).getContent())) {
                nextField = arf[1];
            }
            // When the target cannot take focus, for example after disableAllFields, the facet
            // index supplies the next focusable field after it.
            if (nextField != null && !nextField.isFocusable()) {
                nextField = getFacetIndex().getNextFocusableField(nextField);
            }
        }
        // Falls back to the requested field when no redirect applies or getNextFocusableField
        // returned null.
        if (nextField == null) {
            nextField = elfField;
        }
        // The superclass performs the actual focus change, using the field chosen here and the
        // original mouse flag.
        super.elfFocusRequest(nextField, mouseTriggered);
    }
}
