/*
 * Builds the serial configuration page: a heading block, a title stripe, and captions and fields
 * for the year, customs office, initial number and current serial number. initFacets binds each
 * field to its element. The office code and name fields draw on the UN_CUO_TAB table through the
 * document's ht method.
 */
package un.asytir.serial.client;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytir.serial.C_Serial;
import un.asytir.serial.D_Serial;

public class VP_Serial extends AWVisualTemplate implements C_Serial {
	private static final long serialVersionUID = 1L;

	transient ElfField Fld_Year = elfFieldPool.getElfField();
	transient ElfField Fcx_SiteCode = elfFieldPool.getElfField();
	transient ElfField Fcx_SiteName = elfFieldPool.getElfField();
	transient ElfField Fld_InitialNbr = elfFieldPool.getElfField();
	transient ElfField Fld_CurrentNbr = elfFieldPool.getElfField();

	public VP_Serial() {
		super("asytir.serial", 450, 300);

		initVisualPage();
		initVisualControlsI18n();
	}

	@Override
	public void initVisualControls() {
// Three heading labels are stacked 15 pixels apart at x 370, at y 5, 20 and 35, in one colour and
// a bold font.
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
		
		addTitleStripeAndFlag(0, 0, 280, 25, lng("Serial Configuration"));
		// Vertical offset for the whole block. Rows are 40 pixels apart and each field sits 20
		// pixels under its caption, so the Year caption is at y 90 with its field at 110, and the
		// Current number caption is at 210 with its field at 230.
		final int titledBorderY = 90;
		add(20, 0+titledBorderY, 120, 18, lng("Year"));
		add(20, 40+titledBorderY, 250, 18, lng("Customs office"));
		add(20, 80+titledBorderY, 150, 18, lng("Serial - Initial number"));
		add(20, 120+titledBorderY, 150, 18, lng("Current number"));

		add(20, 20+titledBorderY, 40, 20, Fld_Year, lng("Year"));
		add(20, 60+titledBorderY, 70, 20, Fcx_SiteCode, lng("Customs office - code"));
		add(100, 60+titledBorderY, 340, 20, Fcx_SiteName, lng("Customs office - name"));
		add(20, 100+titledBorderY, 100, 20, Fld_InitialNbr, lng("Serial - Initial number"));
		add(20, 140+titledBorderY, 100, 20, Fld_CurrentNbr, lng("Serial - Current number"));
	}

	@Override
	public void initFacets() {
		D_Serial serial = (D_Serial)getDocument();

		addFacetText(Fld_Year, de("YEA"), "N4");
		// Both office fields use the same table with different second arguments, 0 and 3, and
		// different final keys.
		addFacetHistorize(Fcx_SiteCode, ds("SIT").de("COD"), serial.ht("UN_CUO_TAB", 0), "CUO_CODNAM");
		addFacetHistorize(Fcx_SiteName, ds("SIT").de("NAM"), serial.ht("UN_CUO_TAB", 3), "CUO_NAM");
		addFacetNumeric(Fld_InitialNbr, ds("SER").de("INI"), "INT");
		addFacetNumeric(Fld_CurrentNbr, ds("SER").de("CUR"), "INT");
	}

	@Override
	public void initRules() { }

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}

}
