/*
 * Checks what the SAFE TIR page formats refuse and that Create never stores over an existing
 * message. The create helper opens a Create window and types carnet, page, office and arrival
 * date; other tests reuse it.
 */
package un.asytir.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static un.asytir.TestWindow.type;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import so.kernel.client.Host;
import so.kernel.client.VisualDocument;
import so.kernel.core.KDocument;
import so.kernel.server.Server;

/**
 * What the pages' formats refuse, and Create over a stored message.
 */
public class SafeTIRInputTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void freshStore() throws Exception {
		System.setProperty("asytir.store", temp.getRoot().toString());
	}

	/** A SAFE TIR message window in Create with its carnet, page, office and date typed. */
	public static VisualDocument create(String nbr, String pge) throws Exception {
		VisualDocument vd = Host.open("SafeTIR", "Create", null);
		type(vd, "NBR", nbr);
		type(vd, "PGE", pge);
		type(vd, "ARR.CUO.COD", "FR001");
		type(vd, "ARR.DAT", "17/12/2026");
		return vd;
	}

	@Test
	public void refusedTextStaysInErrorAndStopsOkUntilCorrected() throws Exception {
		VisualDocument vd = create("xa12345678", "3");
		KDocument doc = vd.getDocument();
		type(vd, "ARR.DAT", "31/02/2026");
		// Three refused texts: each keeps its "Invalid value" error, ok lists them in the order
		// NBR, PGE, ARR.DAT rather than typing order, and nothing is stored.
		type(vd, "PGE", "12ab");
		type(vd, "NBR", "ab-1234567890xyz");
		assertEquals("Invalid value: 31/02/2026", doc.find("ARR.DAT").getErrorMessage());
		assertEquals(Arrays.asList("Invalid value: ab-1234567890xyz", "Invalid value: 12ab",
				"Invalid value: 31/02/2026"), Host.ok(vd));
		assertEquals("Invalid value: 12ab", doc.de("PGE").getErrorMessage());
		assertEquals(Collections.emptyList(), Server.keys("SafeTIR"));

		// Two letters and eleven digits is too long and refused too.
		type(vd, "NBR", "xa12345678901");
		assertEquals("Invalid value: xa12345678901", doc.de("NBR").getErrorMessage());
		// Once all three are corrected, the lower-case number is stored upper-cased, under
		// XB12345678-3.
		type(vd, "NBR", "xb12345678");
		type(vd, "PGE", "3");
		type(vd, "ARR.DAT", "28/02/2026");
		assertNull(doc.find("ARR.DAT").getErrorMessage());
		assertEquals(Collections.emptyList(), Host.ok(vd));
		assertEquals(Arrays.asList("XB12345678-3"), Server.keys("SafeTIR"));
	}

	@Test
	public void createStoresNothingOverAStoredMessage() throws Exception {
		VisualDocument first = create("xa12345678", "3");
		assertEquals(Collections.emptyList(), Host.ok(first));
		// Same carnet and page as the stored message: ok reports it already stored, the new window
		// gets no SAFE_INSTANCE_ID and the stored one keeps 1.
		VisualDocument again = create("xa12345678", "3");
		assertEquals(Arrays.asList("SafeTIR XA12345678-3 is already stored"), Host.ok(again));
		assertNull(again.getDocument().de("SAFE_INSTANCE_ID").getContent());
		assertEquals(1, Server.read("SafeTIR", "XA12345678-3").get("SAFE_INSTANCE_ID"));
		// Changing the page makes the key new, so the same window stores.
		type(again, "PGE", "4");
		assertEquals(Collections.emptyList(), Host.ok(again));
	}
}
