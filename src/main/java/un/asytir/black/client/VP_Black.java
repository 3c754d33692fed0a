/*
 * Base page for a black-list entry form. The constructor first sets the background, default
 * colours and borders. It then places a three-line header, subclass labels and stripes, a title
 * stripe, and the code and comment fields. initFacets binds the code field to COD using the
 * subclass format, and the comment field to CMT.
 */
package un.asytir.black.client;

import java.awt.Color;

import so.i18n.IntlObj;
import so.kernel.client.KVisualPage;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfVisualPage;
import so.swing.IconResourcer;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytir.black.C_Black;
import un.kernel.core.client.format.TextPatternFormatter;

public abstract class VP_Black extends ElfVisualPage implements C_Black {

	/**
	 * Input for the COD data element, bound in initFacets.
	 */
	transient ElfField fld_Code = elfFieldPool.getElfField();

	/**
	 * Multi-line input for the CMT data element, bound in initFacets.
	 */
	transient ElfField fld_Comment = elfFieldPool.getElfField();

	/**
	 * initVisualControls calls the abstract addTitleStripes and addLabels, so subclass overrides
	 * run inside this constructor, before any subclass field initializers.
	 */
	public VP_Black() {

		initVisualPage();

		initVisualControls();

	}

	public void initVisualPage() {

		setSize(600, 500);

		setOpaque(true);

		// The image path is passed through the localization lookup, so each language can map it to
		// its own background file.
		setBackgroundImage(IconResourcer.getLngIcon(
			lng("img/backgrounds/black_background.jpg"),
			this.getClass()),
			false);

		setDefaultJLabelColor(
			new Color(0, 0, 0, 255),
			new Color(0, 0, 0, 255),
			false);

		setDefaultJTextFieldColor(
			new java.awt.Color(32, 36, 99, 255),
			new java.awt.Color(32, 36, 99, 0),
			false);

		setDefaultJTextFieldBorder(
			(javax.swing.border.Border) AWVisualTemplate.borders.get(1));

		// This call comes after the template border, so the underline border is the one set last.
		setDefaultJTextFieldBorder(KVisualPage.underlineFieldBorderBlack);

	}

	public void initVisualControls() {

		java.awt.Font fontIRU1 = new java.awt.Font("Arial", java.awt.Font.BOLD, 12);

		javax.swing.JLabel lblIRU1 = new javax.swing.JLabel(
			lng("Union Internationale"));

		javax.swing.JLabel lblIRU2 = new javax.swing.JLabel(
			lng("des Transports"));

		javax.swing.JLabel lblIRU3 = new javax.swing.JLabel(
			lng("Routiers (IRU)"));

		lblIRU1.setForeground(new java.awt.Color(31, 44, 100));

		lblIRU2.setForeground(new java.awt.Color(31, 44, 100));

		lblIRU3.setForeground(new java.awt.Color(31, 44, 100));

		// The three header lines share x 370 and sit 15 pixels apart, at y 5, 20 and 35.
		lblIRU1.setBounds(370, 5, 300, 40);

		lblIRU2.setBounds(370, 20, 300, 40);

		lblIRU3.setBounds(370, 35, 300, 40);

		add(lblIRU1);
		add(lblIRU2);
		add(lblIRU3);

		lblIRU1.setFont(fontIRU1);
		lblIRU2.setFont(fontIRU1);
		lblIRU3.setFont(fontIRU1);

		addTitleStripes();

		addLabels();

		// Four leading spaces pad the localized title inside the stripe.
		addTitleStripe(10, 10, 280, 35, "    " + lng("BLACK LIST"),
			new Color(0, 0, 0));

		//Code

		add(25, 120, 230, 20, fld_Code, lng("Code"));

		//Comment

		add(25, 170, 400, 80, fld_Comment, lng("Comment"));

	}

	public abstract void addLabels();

	public abstract void addTitleStripes();

	public abstract String getCodeFormat();

	/**
	 * The format string comes from the subclass, for example UN20 or TirCode.
	 */
	public void initFacets() {

		// The statement below reads the pattern from the formatter held as parameter 0. It then
		// replaces the facet parameters with a un.asytir.client.TextPatternFormatter built on that
		// same pattern.
		addFacetText(fld_Code, de("COD"), getCodeFormat());

		//Hack to catch the TextPatternFormatter with the code format

		fld_Code.getFacetObj().setParam(
			new Object[] {
				new un.asytir.client.TextPatternFormatter(
					((TextPatternFormatter) fld_Code.getFacetObj()
						.getParam(0)).getPattern())});

		addFacetMemo(fld_Comment, de("CMT"));

	}

	public void initRules() {
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}

}
