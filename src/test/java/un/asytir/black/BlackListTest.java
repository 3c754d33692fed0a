/*
 * Drives the two black lists, vehicle registration numbers (BlackReg) and TIR carnet numbers
 * (BlackTir), through windows opened by Host, checking how typed codes are normalized, stored
 * once, refused when already present, viewed read-only, and which rules each window installs.
 * Host.ok returns the error messages of a window, and an empty list means it stored and closed.
 * Each test first points asytir.store at its own temporary folder, so keys stored by one test are
 * not seen by another.
 */
package un.asytir.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static un.asytir.TestWindow.type;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import so.i18n.IntlObj;
import so.kernel.client.Host;
import so.kernel.client.VisualDocument;
import so.kernel.server.Server;

public class BlackListTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void freshStore() throws Exception {
		// Runs before each test, so every test starts on an empty store in the folder the
		// TemporaryFolder rule creates.
		System.setProperty("asytir.store", temp.getRoot().toString());
	}

	@Test
	public void registrationNumberIsStoredOnceThenRefused() throws Exception {
		VisualDocument vd = Host.open("BlackReg", "Create", null);
		// The leading space, the inner space and the hyphen are dropped and the letters
		// upper-cased: " ab-12 cd" becomes AB12CD, which is also the stored key checked below.
		type(vd, "COD", " ab-12 cd");
		type(vd, "CMT", "stolen truck");
		assertEquals("AB12CD", vd.getDocument().de("COD").getContent());
		assertFalse("LNG is no pending change", vd.getDocument().de("LNG").hasChanged());
		assertEquals(Collections.emptyList(), Host.ok(vd));
		assertTrue(vd.isClosed());
		assertTrue(Server.exists("BlackReg", "AB12CD"));

		// A second Create window typing the already normalized code is refused: ok lists the
		// duplicate message, the window stays open and the same message sits on COD.
		VisualDocument again = Host.open("BlackReg", "Create", null);
		type(again, "COD", "AB12CD");
		assertEquals(Arrays.asList("Registration Number already exists in black list"), Host.ok(again));
		assertFalse(again.isClosed());
		assertEquals("Registration Number already exists in black list",
			again.getDocument().de("COD").getErrorMessage());
	}

	@Test
	public void tirCarnetNumberIsCheckedThenStoredOnce() throws Exception {
		VisualDocument vd = Host.open("BlackTir", "Create", null);
		// Two letters and only seven digits, so the number check gives one error and nothing is
		// stored under that key.
		type(vd, "COD", "XA1234567");
		assertEquals(1, Host.ok(vd).size());
		assertFalse(Server.exists("BlackTir", "XA1234567"));

		// Retyped in the same window, "xa 12345678" loses its space and is upper-cased to
		// XA12345678, which matches two letters and eight digits, so ok now succeeds.
		type(vd, "COD", "xa 12345678");
		assertEquals("XA12345678", vd.getDocument().de("COD").getContent());
		assertEquals(Collections.emptyList(), Host.ok(vd));

		VisualDocument again = Host.open("BlackTir", "Create", null);
		type(again, "COD", "XA12345678");
		assertEquals(Arrays.asList("TIR Code already exists in black list"), Host.ok(again));
		// The carnet number stored in BlackTir is not found in BlackReg, so each list keeps its
		// own keys.
		assertFalse("the registration list is another list", Server.exists("BlackReg", "XA12345678"));
	}

	@Test
	public void viewShowsTheStoredEntryReadOnlyInItsLanguage() throws Exception {
		VisualDocument vd = Host.open("BlackReg", "Create", null);
		// The content is set on the data directly, not typed into the field, and ZZ99 then serves
		// as the key that View opens.
		vd.getDocument().de("COD").tryToSetContent("ZZ99");
		Host.ok(vd);
		IntlObj.setLocale(Locale.ENGLISH);
		VisualDocument view = Host.open("BlackReg", "View", "ZZ99");
		assertFalse(view.getDocument().de("COD").isEnabled());
		// The viewed entry's LNG holds a language code, and opening the view leaves the current
		// locale equal to that code's Locale.
		assertEquals(new Locale(view.getDocument().de("LNG").getContent().toString()), IntlObj.getLocale());
		assertEquals(Collections.emptyList(), Host.ok(view));
		assertTrue(view.isClosed());
	}

	/** Only the most specific initRules(D, VD) runs: one language rule, the module's own. */
	@Test
	public void eachViewGetsItsOwnLanguageRuleOnly() throws Exception {
		// Reads the private rules map of Data by reflection to see which rules are registered for
		// GUI_DOCUMENT_INIT.
		java.lang.reflect.Field rules = so.kernel.core.Data.class.getDeclaredField("rules");
		rules.setAccessible(true);
		for (String name : new String[] {"BlackReg", "BlackTir"}) {
			VisualDocument vd = Host.open(name, "Create", null);
			java.util.List<?> init = (java.util.List<?>) ((java.util.Map<?, ?>) rules.get(vd.getDocument()))
				.get(so.kernel.core.KernelEventConstants.GUI_DOCUMENT_INIT);
			assertEquals(1, init.size());
			// substring(5) drops "Black", so BlackReg must give
			// un.asytir.black.regcod.client.rules.R_ChkLanguage and BlackTir the tircod one.
			assertEquals("un.asytir.black." + name.substring(5).toLowerCase() + "cod.client.rules.R_ChkLanguage",
				init.get(0).getClass().getName());
		}
	}

	@Test
	public void trimDropsSpacesOnlyWhenThereAreSome() {
		D_Black doc = new D_Black();
		// Only R_TrimCode is added, on a D_Black opened in no window, so the results show that
		// rule alone: " AB 12 " becomes AB12, and null stays null without an error.
		doc.de("COD").addRule(new un.asytir.black.client.rules.R_TrimCode(), 17);
		doc.de("COD").tryToSetContent(" AB 12 ");
		assertEquals("AB12", doc.de("COD").getContent());
		doc.de("COD").tryToSetContent(null);
		assertNull(doc.de("COD").getContent());
	}
}
