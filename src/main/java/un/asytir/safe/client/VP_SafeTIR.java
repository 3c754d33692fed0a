/*
 * Builds the SAFE TIR message page, a fixed-layout panel of captions and fields. initFacets binds
 * each field to a data element of the document. The constructor styles the page and then builds
 * the localized controls. Every visible text goes through lng, which uses the English text as a
 * key in the un.asytir bundle, so changing a string also changes its lookup key.
 */
package un.asytir.safe.client;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.border.Border;

import so.i18n.IntlObj;
import so.kernel.client.KVisualPage;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.swing.IconResourcer;
import so.swing.KTextArea;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytir.safe.C_SafeTIR;

public class VP_SafeTIR extends ElfVisualPage implements C_SafeTIR {

	/**
	 * Fields come from the page's field pool, and transient leaves them out of Java serialization.
	 */
	private transient ElfField fld_Nbr = elfFieldPool.getElfField();
	private transient ElfField fld_Pge = elfFieldPool.getElfField();
	private transient ElfField fld_CuoCod = elfFieldPool.getElfField();
	private transient ElfField fld_CuoNam = elfFieldPool.getElfField();
	private transient ElfField cbx_DisFlg = elfFieldPool.getElfField();
	private transient ElfField fld_DisDat = elfFieldPool.getElfField();
	private transient ElfField fld_SenCpt = elfFieldPool.getElfField();
	private transient ElfField cbx_SenFlg = elfFieldPool.getElfField();
	private transient KTextArea fld_msg = new KTextArea();

	public VP_SafeTIR() {
		initVisualPage();
		initVisualControlsI18n();
	}

	@Override
	public void initVisualPage() {
		// The image path is itself passed through lng, so the bundle can map each language to its
		// own background file.
		setBackgroundImage(IconResourcer.getLngIcon(lng("img/backgrounds/tir_Saf_msg_Bg.jpg")), false);
		this.setSize(600, 500);
		setOpaque(true);
		setDefaultJLabelColor(new Color(0, 0, 0, 255), new Color(0, 0, 0, 255), false);
		// The second colour has alpha 0, so it is fully transparent; the first one is opaque.
		setDefaultJTextFieldColor(new Color(32, 36, 99, 255), new Color(32, 36, 99, 0), false);
		setDefaultJTextFieldBorder((Border)AWVisualTemplate.borders.get(1));
        setDefaultJTextFieldBorder(KVisualPage.underlineFieldBorderBlack);
	}

	@Override
	public void initVisualControls() {

		// Three heading labels are stacked at x 370 and spaced 15 pixels apart, at y 5, 20 and 35,
		// with a shared colour and bold font.
		Font fontIRU = new Font("Arial",Font.BOLD,12);
		JLabel lblIRU1 = new JLabel(lng("Union Internationale"));
		JLabel lblIRU2 = new JLabel(lng("des Transports"));
		JLabel lblIRU3 = new JLabel(lng("Routiers (IRU)"));
		lblIRU1.setForeground(new Color (31,44,100));
		lblIRU2.setForeground(new Color (31,44,100));
		lblIRU3.setForeground(new Color (31,44,100));
		lblIRU1.setBounds(370, 5, 300, 40);
		lblIRU2.setBounds(370, 20, 300, 40);
		lblIRU3.setBounds(370, 35, 300, 40);
		add(lblIRU1);
		add(lblIRU2);
		add(lblIRU3);
		lblIRU1.setFont(fontIRU);
		lblIRU2.setFont(fontIRU);
		lblIRU3.setFont(fontIRU);

		addTitleStripe(10, 10, 280, 35,"    "+lng("SAFE TIR MESSAGE *"),new Color(0,0,0));

		/** Comment area **/
		JLabel lblComment = new JLabel(lng("* See annex 1 of the TIR convention, 1975, ")+lng("prepared under the auspices of the United Nations Economic Comission of Europe"));
		lblComment.setFont(new Font("Arial",Font.ITALIC,12));
		lblComment.setBounds(30,450,400,20);
		add(lblComment);

		// Each caption sits 20 pixels above its field: the TIR number caption is at y 120 and its
		// field at y 140, and the office caption is at 180 with its code and name fields at 200.
		add(30, 120, 100, 20, lng("TIR number"));
		add(250, 120, 150, 20, lng("Page of discharge"));
		add(30, 180, 150, 20, lng("Office of discharge"));
		add(30, 240, 150, 20, lng("Date of discharge"));
		add(30, 300, 150, 20, lng("Number of generation"));

		add(30, 140, 100, 20, fld_Nbr, lng("TIR carnet number"));
		add(250, 140, 30, 20, fld_Pge, lng("Page of discharge"));
		add(30, 200, 80, 20, fld_CuoCod, lng("Office code of discharge"));
		add(130, 200, 150, 20, fld_CuoNam, lng("Office name of discharge"));
		add(30, 260, 150, 20, fld_DisDat, lng("Date of discharge"));
		add(250, 280, 150, 20, cbx_DisFlg, lng("Total discharge"));
		add(250, 310, 150, 20, cbx_SenFlg, lng("Generated"));
		add(30, 320, 30, 20, fld_SenCpt, lng("Number of generation"));
		add(30, 370, 540, 60, fld_msg, lng("Message"));
		fld_msg.setLineWrap(true);

	}

	@Override
	public void initFacets() {
		// Each call binds a field to the element reached by its ds/de chain, with a format name
		// where one is given. The office code and name share the ARR.CUO path, and the discharge
		// date also sits under ARR.
		addFacetText(fld_Nbr, de("NBR"), "TirCode");
		addFacetNumeric(fld_Pge, de("PGE"), "INT");
		addFacetText(fld_CuoCod, ds("ARR").ds("CUO").de("COD"), "X5");
		addFacetText(fld_CuoNam, ds("ARR").ds("CUO").de("NAM"), "X35");
		addFacetCheckBox(cbx_DisFlg, ds("DIS").de("FLG"));
		addFacetDate(fld_DisDat, ds("ARR").de("DAT"), "Date");
		addFacetNumeric(fld_SenCpt, ds("SND").de("CPT"), "INT");
		addFacetCheckBox(cbx_SenFlg, ds("SND").de("FLG"));
		addFacet(fld_msg, de("MSG"));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}

}
