/*
 * Builds a Swing page that redraws the TIR carnet paper form over a background image and binds its
 * fields to a D_Tircarnet document. The constructor sets page-wide defaults such as the
 * background, colours and borders, then calls the inherited initVisualControlsI18n.
 * initVisualControls places captions, pooled fields and a vertical bar code at fixed pixel
 * positions. initFacets binds those same field objects to data elements of the document with a
 * text format, a date, a choice list or a lookup table. Each field is therefore shared by the
 * layout and the binding steps.
 */
package un.asytir.tircarnet.client;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import so.i18n.IntlObj;
import so.kernel.client.KLookupModel;
import so.kernel.client.KVisualPage;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.client.swing.model.RestrictHTComboBoxModel;
import so.kernel.core.DataSet;
import so.swing.IconResourcer;
import so.swing.KBarCode;
import so.swing.KLabel;
import so.util.TableSorterMultipleColumns;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytir.client.TextPatternFormatter;
import un.asytir.tircarnet.C_Tircarnet;
import un.asytir.tircarnet.D_Tircarnet;
import un.kernel.client.FormatDictionary;

/**
 * <p>Titre : Page Tir Carnet</p>
 * <p>Description : Page affichant le carnet TIR en cours de saisie ou déjà saisi
 * </p>
 */
public class VP_Tircarnet extends ElfVisualPage implements C_Tircarnet {

	/**
	 * Every input comes from the inherited elfFieldPool; each one is placed in initVisualControls
	 * and bound in initFacets, so adding a field means touching both methods.
	 */
	private transient ElfField fcx_CurrentVoucher = elfFieldPool.getElfField();
	private transient ElfField fcx_NumberVoucher = elfFieldPool.getElfField();
	private transient ElfField fld_TirCarnet = elfFieldPool.getElfField();
	private transient ElfField fdt_ValidDate = elfFieldPool.getElfField();
	private transient ElfField fcx_IssuedByCtyCode = elfFieldPool.getElfField();
	private transient ElfField fld_IssuedByRank = elfFieldPool.getElfField();
	private transient ElfField fld_IssuedByName = elfFieldPool.getElfField();
	private transient ElfField fld_IssuedByAdress1 = elfFieldPool.getElfField();
	private transient ElfField fld_IssuedByAdress2 = elfFieldPool.getElfField();
	private transient ElfField fld_IssuedByAdress3 = elfFieldPool.getElfField();
	private transient ElfField fld_IssuedByCtyName = elfFieldPool.getElfField();
	private transient ElfField fcx_HolderCtyCode = elfFieldPool.getElfField();
	private transient ElfField fld_HolderRank = elfFieldPool.getElfField();
	private transient ElfField fld_HolderName = elfFieldPool.getElfField();
	private transient ElfField fld_HolderAdress1 = elfFieldPool.getElfField();
	private transient ElfField fld_HolderAdress2 = elfFieldPool.getElfField();
	private transient ElfField fld_HolderAdress3 = elfFieldPool.getElfField();
	private transient ElfField fld_HolderCtyName = elfFieldPool.getElfField();
	/**
	 * Departure and destination each have three code/name pairs, bound to the elements COD1..COD3
	 * and NAM1..NAM3 under their CTY dataset.
	 */
	private transient ElfField fld_CountryDepartureCode1 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDepartureName1 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDepartureCode2 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDepartureName2 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDepartureCode3 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDepartureName3 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDestinationCode1 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDestinationName1 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDestinationCode2 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDestinationName2 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDestinationCode3 = elfFieldPool.getElfField();
	private transient ElfField fld_CountryDestinationName3 = elfFieldPool.getElfField();
	/**
	 * The vehicle and the trailer each get an id, a country code and a country name, bound under
	 * TRS/REG and TRS/TRL respectively.
	 */
	private transient ElfField fld_RegistrationId = elfFieldPool.getElfField();
	private transient ElfField fld_RegistrationCountryCode = elfFieldPool.getElfField();
	private transient ElfField fld_RegistrationCountryName = elfFieldPool.getElfField();
	private transient ElfField fld_RegistrationIdTrailer = elfFieldPool.getElfField();
	private transient ElfField fld_RegistrationCountryCodeTrailer = elfFieldPool.getElfField();
	private transient ElfField fld_RegistrationCountryNameTrailer = elfFieldPool.getElfField();
	private transient ElfField fld_CertificateNumber = elfFieldPool.getElfField();
	private transient ElfField fdt_CertificateDate = elfFieldPool.getElfField();
	/**
	 * The four container fields map one to one onto the elements NBR1..NBR4 of the CTN dataset.
	 */
	private transient ElfField fld_ContainerNumber1 = elfFieldPool.getElfField();
	private transient ElfField fld_ContainerNumber2 = elfFieldPool.getElfField();
	private transient ElfField fld_ContainerNumber3 = elfFieldPool.getElfField();
	private transient ElfField fld_ContainerNumber4 = elfFieldPool.getElfField();
	private transient ElfField ftx_Remarks = elfFieldPool.getElfField();

	/**
	 * The bar code is bound to the same NBR element as fld_TirCarnet, so it renders the carnet
	 * number typed in that field.
	 */
	private transient KBarCode lbl_BarCode = new VerticaleKBarCode();
	/**
	 * This caption is kept as a field, unlike the other captions, which are built from plain
	 * strings; its text is set before it is added.
	 */
	private transient KLabel lbl_CurrentVoucher = new KLabel();

	/**
	 * Constructeur par défaut
	 */
	public VP_Tircarnet() {
		// The page-wide properties are set first, then the localized controls are built.
		initVisualPage();
		initVisualControlsI18n();
	}

	/**
	 * Propriétés de la page
	 */
	public void initVisualPage() {
		// The image path itself goes through lng, so the message bundle can point each language to
		// its own background scan.
		setBackgroundImage(IconResourcer.getLngIcon(lng("img/backgrounds/tir_Tir_car_Bg.jpg")), false);
		setOpaque(true);
		
		// Le texte est en noir sur fond blanc
		setDefaultJLabelColor(new Color(0, 0, 0, 255), new Color(0, 0, 0, 255), false);
		setDefaultJTextFieldColor(new Color(255, 255, 255, 255), new Color(0, 0, 0, 0), false);
		setDefaultJTextFieldBorder((Border) AWVisualTemplate.borders.get(1));
		setDefaultJTextFieldBorder(KVisualPage.underlineFieldBorderBlack);
	}

	/**
	 * Sets up the bar code as Code 128 set B with no check character, 1 cm bars, margins and the
	 * value printed below the bars. It is disabled so it only displays, and its background alpha
	 * of 3 out of 255 keeps the form image visible behind it.
	 */
	private void setBarcodeProperties(KBarCode barCode) {
		barCode.setTitle("");
		barCode.setCheckCharacter(false);
		barCode.setCode128Set('B'); // Autres valeurs possibles : A C
		barCode.setUPCESytem('1');
		barCode.setBarHeightCM(1);
		barCode.setLeftMarginCM(0.5);
		barCode.setTopMarginCM(0.1);
		barCode.setBarCodeForeground(Color.black);
		barCode.setValueDisplay(true);
		barCode.setVerticalTextPosition(SwingConstants.BOTTOM);
		barCode.setEnabled(false);
		barCode.setBarCodeBackground(new Color(0, 0, 0, 3));
	}

	/**
	 * Unique procédure de création des contrôles de la page
	 */
	public void initVisualControls() {
		// The JLabels use setBounds(x, y, width, height); the add helpers take the same four
		// numbers first, as the rows of equal y show.
		final Font fontIRU = new Font("Arial", Font.BOLD, 12);

		// The header is split over two labels 30 px apart (y 10 and y 40), in the same blue and
		// bold 12-point Arial.
		JLabel lblIRU1 = new JLabel(lng("Union Internationale"));
		JLabel lblIRU2 = new JLabel(lng("des Transports Routiers (IRU)"));
		lblIRU1.setForeground(new Color(15, 0, 160));
		lblIRU2.setForeground(new Color(15, 0, 160));
		lblIRU1.setBounds(140, 10, 400, 40);
		lblIRU2.setBounds(140, 40, 400, 40);
		add(lblIRU1); // IRU
		add(lblIRU2); // IRU World Road Transport Organization
		lblIRU1.setFont(fontIRU);
		lblIRU2.setFont(fontIRU);

		JLabel lblCarnetTIR = new JLabel(lng("CARNET TIR *"));
		lblCarnetTIR.setFont(new Font("Arial", Font.BOLD, 40));
		lblCarnetTIR.setBounds(20, 150, 300, 40);
		add(lblCarnetTIR);

		// This footnote at the bottom of the page (y 1000) explains the asterisk in the "CARNET
		// TIR *" title.
		JLabel lblComment = new JLabel("* " + lng("See annex 1 of the TIR convention, 1975") + ", "
				+ lng("prepared under the auspices of the United Nations Economic Comission of Europe"));
		lblComment.setFont(new Font(Font.SANS_SERIF, Font.ITALIC, 12));
		lblComment.setBounds(10, 1000, 800, 20);
		add(lblComment);

		// The numbered captions reproduce the boxes of the paper form. Each box caption sits 25 px
		// above its first field: for example, caption 6 is at y 495 and the first departure row at
		// 520, and caption 11 is at 895 with the remarks at 920.
		add(10,	237, 150, 20, lng("Number of vouchers")); 
		add(295, 237, 100, 20, lng("TIR CARNET"));
		lbl_CurrentVoucher.setText(lng("Current voucher"));
		add(520, 237, 120, 20, lbl_CurrentVoucher);
		add(10, 265, 770, 20, lng("1 Valid for the acceptance of goods by the Customs office of departure up to and including"));
		add(10, 312, 150, 20, lng("2 Issued by"));
		add(425, 312, 150, 20, lng("3 Holder"));
		add(150, 495, 395, 20, lng("6 Country/Countries of departure"));
		add(150, 600, 395, 20, lng("7 Country/Countries of destination"));
		add(150, 705, 395, 20, lng("8 Registration No(s) of road vehicle(s)"));
		add(150, 785, 465, 20, lng("9 Certificate(s) of approval of road vehicle(s) (No and date)"));
		add(150, 840, 465, 20, lng("10 Identification No(s) of container(s)"));
		add(10, 895, 300, 20, lng("11 Remarks"));
		
		// Number of vouchers
		add(170, 237, 40, 20, fcx_NumberVoucher, lng("Number of Voucher"));
		// The three top fields share y 237 with their captions, each placed just right of its
		// caption. For example, the caption at 295 is 100 wide, so the carnet number starts at
		// 400.
		add(400, 237, 100, 20, fld_TirCarnet, lng("Tir Carnet"));
		add(650, 237, 40, 20, fcx_CurrentVoucher, lng("Current voucher"));

		// The validity date sits below the box 1 caption at y 265.
		add(15, 287, 100, 20, fdt_ValidDate, lng("Valid date"));

		// Issued by / Holder
		add(325, 312, 40, 20, fcx_IssuedByCtyCode, lng("Association country code"));
		// The issuer column starts at x 15 and the holder column at x 430, with rows every 25 px
		// from 337 to 462. Each country code field sits on its caption row and ends where the
		// column ends: 325+40 equals 15+350, and 740+40 equals 430+350.
		add(15, 337, 350, 20, fld_IssuedByRank, lng("Association rank"));
		add(15, 362, 350, 20, fld_IssuedByName, lng("Association name"));
		add(15, 387, 350, 20, fld_IssuedByAdress1, lng("Association adress"));
		add(15, 412, 350, 20, fld_IssuedByAdress2, lng("Association adress"));
		add(15, 437, 350, 20, fld_IssuedByAdress3, lng("Association adress"));
		add(15, 462, 350, 20, fld_IssuedByCtyName, lng("Association country name"));
		add(740, 312, 40, 20, fcx_HolderCtyCode, lng("Holder"));
		add(430, 337, 350, 20, fld_HolderRank, lng("Carrier code"));
		add(430, 362, 350, 20, fld_HolderName, lng("Carrier name"));
		add(430, 387, 350, 20, fld_HolderAdress1, lng("Carrier adress"));
		add(430, 412, 350, 20, fld_HolderAdress2, lng("Carrier adress"));
		add(430, 437, 350, 20, fld_HolderAdress3, lng("Carrier adress"));
		add(430, 462, 350, 20, fld_HolderCtyName, lng("Carrier country name"));
		
		// Countries of departure and destination, road vehicles
		add(155, 520, 40, 20, fld_CountryDepartureCode1, lng("Country departure"));
		// Each departure or destination row has a 40 px code at x 155 and a 150 px name at x 205,
		// with rows 25 px apart.
		add(205, 520, 150, 20, fld_CountryDepartureName1, lng("Country departure"));
		add(155, 545, 40, 20, fld_CountryDepartureCode2, lng("Country departure"));
		add(205, 545, 150, 20, fld_CountryDepartureName2, lng("Country departure"));
		add(155, 570, 40, 20, fld_CountryDepartureCode3, lng("Country departure"));
		add(205, 570, 150, 20, fld_CountryDepartureName3, lng("Country departure"));
		add(155, 625, 40, 20, fld_CountryDestinationCode1, lng("Country destination"));
		add(205, 625, 150, 20, fld_CountryDestinationName1, lng("Country destination"));
		add(155, 650, 40, 20, fld_CountryDestinationCode2, lng("Country destination"));
		add(205, 650, 150, 20, fld_CountryDestinationName2, lng("Country destination"));
		add(155, 675, 40, 20, fld_CountryDestinationCode3, lng("Country destination"));
		add(205, 675, 150, 20, fld_CountryDestinationName3, lng("Country destination"));
		// The vehicle row holds the id, the country code and a name ending at x 545; the trailer
		// row repeats that layout 25 px lower.
		add(155, 730, 100, 20, fld_RegistrationId, lng("Registration id"));
		add(270, 730, 40, 20, fld_RegistrationCountryCode, lng("Registration country code"));
		add(325, 730, 220, 20, fld_RegistrationCountryName, lng("Registration country name"));
		add(155, 755, 100, 20, fld_RegistrationIdTrailer, lng("Registration trailer id"));
		add(270, 755, 40, 20, fld_RegistrationCountryCodeTrailer, lng("Registration trailer country code"));
		add(325, 755, 220, 20, fld_RegistrationCountryNameTrailer, lng("Registration trailer country name"));

		add(155, 810, 200, 20, fld_CertificateNumber, lng("Certificate number"));
		add(375, 810, 100, 20, fdt_CertificateDate, lng("Certificate date"));
		// The container fields are 100 px wide and spaced 120 px apart: 155, 275, 395 and 515.
		add(155, 865, 100, 20, fld_ContainerNumber1, lng("Id container 1"));
		add(275, 865, 100, 20, fld_ContainerNumber2, lng("Id container 2"));
		add(395, 865, 100, 20, fld_ContainerNumber3, lng("Id container 3"));
		add(515, 865, 100, 20, fld_ContainerNumber4, lng("Id container 4"));
		
		// The bar code is a 100×300 strip in the left margin beside boxes 6 to 8 (y 550 to 850),
		// which is why a vertical bar code is used. Its properties are applied after it is added.
		add(40, 550, 100, 300, lbl_BarCode, lng("TIR carnet Bar code"));
		setBarcodeProperties(lbl_BarCode);
		
		// The remarks area is 70 px high so that it can hold several lines; it is bound as a memo
		// in initFacets.
		add(15, 920, 765, 70, ftx_Remarks, lng("Remarks"));
	}

	/**
	 * Liaison des contrôles de la page aux éléments du document
	 */
	public void initFacets() {
		// Création des "morceaux de corps" du document pour les facettes
		D_Tircarnet doc = (D_Tircarnet) getDocument();
		// The sub-datasets are fetched once and reused below; TRS is split into REG (vehicle), TRL
		// (trailer) and AGR (certificate).
		DataSet ass = ds("ASS");
		DataSet hld = ds("HLD");
		DataSet dep = ds("DEP");
		DataSet dst = ds("DST");
		DataSet trs_reg = ds("TRS").ds("REG");
		DataSet trs_trl = ds("TRS").ds("TRL");
		DataSet trs_agr = ds("TRS").ds("AGR");
		DataSet ctn = ds("CTN");

		// The voucher count sits at the document root, while the current voucher sits under the
		// CUR dataset; both lists come from constants of C_Tircarnet.
		addFacetChoice(fcx_NumberVoucher, de("VOU"), CHOICE_NBR_VOUCHER);
		// NBR is also bound to lbl_BarCode further down, so the text field and the bar code show
		// the same value.
		addFacetText(fld_TirCarnet, de("NBR"), "TirCode");
		addFacetChoice(fcx_CurrentVoucher, ds("CUR").de("VOU"), CHOICE_CURRENT_VOUCHER);
		addFacetDate(fdt_ValidDate, de("DAT"), "Date");

		// Country code facets use column 0 of UN_TIR_CTY, and country name facets use column 3 of
		// the same table.
		addFacetHistorize(fcx_IssuedByCtyCode, ass.ds("CTY").de("COD"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
		// When ht returns a column 1 for UN_TIR_TAB, the issuer rank becomes a restricted combo.
		// Otherwise it falls back to a plain historized facet on that column with the N2 format.
		if (doc.ht("UN_TIR_TAB", 1) != null) {
			//
			// Restriction de la liste des associations
			//
			KLookupModel lookup = FormatDictionary.getInstance().getLookupFormat("AssName");
			// The combo model is built from the association country code element, column 1 of
			// UN_TIR_TAB and the AssName lookup format.
			RestrictHTComboBoxModel model = new RestrictHTComboBoxModel(ass.ds("CTY").de("COD"), doc.ht("UN_TIR_TAB", 1), lookup);
			// The sorter wraps the model's own table model, sorts on column 0 and then column 1,
			// and replaces the original through setModel.
			TableSorterMultipleColumns sorter = new TableSorterMultipleColumns(model.getModel());
			sorter.addSortingColumn(0);
			sorter.addSortingColumn(1);
			sorter.sortByAllColumns(0);
			model.setModel(sorter);
			// The country code field is passed as the related field of the restricted rank list.
			addFacetHistorizeRestrictedMultipleData(fld_IssuedByRank, ass.de("RNK"), model, "AssName", new ElfField[] { fcx_IssuedByCtyCode });
		} else {
			addFacetHistorize(fld_IssuedByRank, ass.de("RNK"), doc.ht("UN_TIR_TAB", 1), "N2");
		}
		// Names and address lines of both parties use the X35 text format.
		addFacetText(fld_IssuedByName, ass.de("NAM"), "X35");
		addFacetText(fld_IssuedByAdress1, ass.de("ADR1"), "X35");
		addFacetText(fld_IssuedByAdress2, ass.de("ADR2"), "X35");
		addFacetText(fld_IssuedByAdress3, ass.de("ADR3"), "X35");
		addFacetText(fld_IssuedByCtyName, ass.ds("CTY").de("NAM"), "X35");

		addFacetHistorize(fcx_HolderCtyCode, hld.ds("CTY").de("COD"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
		// Unlike the issuer rank, the holder rank takes no lookup table; it is a text field in X17
		// format with a history keyed by the given string.
		addFacetTextHistory(fld_HolderRank, hld.de("RNK"), "X17", "un.asytir.tircarnet.HLD.RNK");
		addFacetText(fld_HolderName, hld.de("NAM"), "X35");
		addFacetText(fld_HolderAdress1, hld.de("ADR1"), "X35");
		addFacetText(fld_HolderAdress2, hld.de("ADR2"), "X35");
		addFacetText(fld_HolderAdress3, hld.de("ADR3"), "X35");
		addFacetText(fld_HolderCtyName, hld.ds("CTY").de("NAM"), "X35");

		addFacetHistorize(fld_CountryDepartureCode1, dep.ds("CTY").de("COD1"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
		addFacetHistorize(fld_CountryDepartureName1, dep.ds("CTY").de("NAM1"), doc.ht("UN_TIR_CTY", 3), "CtyName");
		addFacetHistorize(fld_CountryDepartureCode2, dep.ds("CTY").de("COD2"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
		addFacetHistorize(fld_CountryDepartureName2, dep.ds("CTY").de("NAM2"), doc.ht("UN_TIR_CTY", 3), "CtyName");
		addFacetHistorize(fld_CountryDepartureCode3, dep.ds("CTY").de("COD3"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
		addFacetHistorize(fld_CountryDepartureName3, dep.ds("CTY").de("NAM3"), doc.ht("UN_TIR_CTY", 3), "CtyName");

		addFacetHistorize(fld_CountryDestinationCode1, dst.ds("CTY").de("COD1"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
		addFacetHistorize(fld_CountryDestinationName1, dst.ds("CTY").de("NAM1"), doc.ht("UN_TIR_CTY", 3), "CtyName");
		addFacetHistorize(fld_CountryDestinationCode2, dst.ds("CTY").de("COD2"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
		addFacetHistorize(fld_CountryDestinationName2, dst.ds("CTY").de("NAM2"), doc.ht("UN_TIR_CTY", 3), "CtyName");
		addFacetHistorize(fld_CountryDestinationCode3, dst.ds("CTY").de("COD3"), doc.ht("UN_TIR_CTY", 0), "CtyCode");
		addFacetHistorize(fld_CountryDestinationName3, dst.ds("CTY").de("NAM3"), doc.ht("UN_TIR_CTY", 3), "CtyName");

		addFacetText(fld_RegistrationId, trs_reg.de("IDT"), "UN35");
		// The vehicle id also gets a multimedia menu entry, at index 0 with the label "Driver#1
		// Id".
		addMenuMultiMedia(fld_RegistrationId, trs_reg.de("IDT"), 0, "Driver#1 Id");
		// Registration countries use UN_CTY_TAB instead of UN_TIR_CTY, with the same columns: 0
		// for the code and 3 for the name.
		addFacetHistorize(fld_RegistrationCountryCode, trs_reg.ds("CTY").de("COD"), doc.ht("UN_CTY_TAB", 0), "CtyCode");
		addFacetHistorize(fld_RegistrationCountryName, trs_reg.ds("CTY").de("NAM"), doc.ht("UN_CTY_TAB", 3), "CtyName");
 
		
		addFacetText(fld_RegistrationIdTrailer, trs_trl.de("IDT"), "UN35");
		// Only the trailer id receives an extra TextPatternFormatter for "UN35" as a parameter of
		// its facet object; the vehicle id is bound by addFacetText alone.
		fld_RegistrationIdTrailer.getFacetObj().setParam(new Object[] {new TextPatternFormatter("UN35")});
		addFacetHistorize(fld_RegistrationCountryCodeTrailer, trs_trl.ds("CTY").de("COD"), doc.ht("UN_CTY_TAB", 0), "CtyCode");
		addFacetHistorize(fld_RegistrationCountryNameTrailer, trs_trl.ds("CTY").de("NAM"), doc.ht("UN_CTY_TAB", 3), "CtyName");

		addFacetText(fld_CertificateNumber, trs_agr.de("IDT"), "X35");
		addFacetDate(fdt_CertificateDate, trs_agr.de("DAT"), "Date");

		// All four container numbers use the UN11 format.
		addFacetText(fld_ContainerNumber1, ctn.de("NBR1"), "UN11");
		addFacetText(fld_ContainerNumber2, ctn.de("NBR2"), "UN11");
		addFacetText(fld_ContainerNumber3, ctn.de("NBR3"), "UN11");
		addFacetText(fld_ContainerNumber4, ctn.de("NBR4"), "UN11");

		addFacet(lbl_BarCode, de("NBR")); 
		// RMK is bound as a memo facet, which matches the 70 px high area placed in
		// initVisualControls.
		addFacetMemo(ftx_Remarks, de("RMK"), "X180*5*35");
	}
	/**
	 * No page rules are defined; this method is left empty.
	 */
	public void initRules() {}

	/**
	 * Looks up the property in the "un.asytir" message bundle through IntlObj. It serves every
	 * caption, tooltip label and the background image path.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}
}
