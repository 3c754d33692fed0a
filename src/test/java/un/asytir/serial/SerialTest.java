/*
 * Creates and updates Serial series keyed by year and customs office code, stored under the year,
 * a hyphen and the office code. The create helper types only these two keys, and each test runs on
 * a fresh store folder.
 */
package un.asytir.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static un.asytir.TestWindow.type;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import so.kernel.client.Host;
import so.kernel.client.VisualDocument;
import so.kernel.server.Server;

public class SerialTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void freshStore() throws Exception {
		System.setProperty("asytir.store", temp.getRoot().toString());
	}

	static VisualDocument create(String year, String office) throws Exception {
		VisualDocument vd = Host.open("Serial", "Create", null);
		type(vd, "YEA", year);
		type(vd, "SIT.COD", office);
		return vd;
	}

	@Test
	public void seriesIsCreatedThenReopenedChangedAndStoredAgain() throws Exception {
		VisualDocument vd = create("2026", "AL001");
		type(vd, "SIT.NAM", "Durres Port");
		type(vd, "SER.INI", "100");
		type(vd, "SER.CUR", "100");
		assertEquals(Collections.emptyList(), Host.ok(vd));
		assertTrue(vd.isClosed());
		assertTrue(Server.exists("Serial", "2026-AL001"));

		// Update loads the stored fields, and loading counts as no pending change until SER.CUR is
		// typed, after which the stored value is the number 157.
		VisualDocument upd = Host.open("Serial", "Update", "2026-AL001");
		assertEquals("Durres Port", upd.getDocument().find("SIT.NAM").getContent());
		assertFalse("loaded content is original", Host.hasPendingChange(upd));
		type(upd, "SER.CUR", "157");
		assertTrue(Host.hasPendingChange(upd));
		assertEquals(Collections.emptyList(), Host.ok(upd));
		assertEquals(157, Server.read("Serial", "2026-AL001").get("SER.CUR"));
	}

	@Test
	public void keysMustBeFilledAndNewOnCreate() throws Exception {
		// An empty year and a null office both fail as mandatory, listed year first, and the
		// window stays open while nothing is stored.
		VisualDocument vd = create("", null);
		assertEquals(Arrays.asList("Year is mandatory", "Customs office is mandatory"), Host.ok(vd));
		assertEquals("Customs office is mandatory", vd.getDocument().find("SIT.COD").getErrorMessage());
		// Filling the office removes only its own message.
		type(vd, "SIT.COD", "CH002");
		assertEquals(Arrays.asList("Year is mandatory"), Host.ok(vd));
		assertFalse(vd.isClosed());
		assertEquals(Collections.emptyList(), Server.keys("Serial"));

		type(vd, "YEA", "2026");
		assertEquals(Collections.emptyList(), Host.ok(vd));
		// A second series for the same year and office is refused, while the same year with
		// another office stores.
		VisualDocument again = create("2026", "CH002");
		assertEquals(Arrays.asList("Serial already exists for this year and customs office"), Host.ok(again));
		assertFalse(again.isClosed());
		assertEquals("the other office is free", Collections.emptyList(), Host.ok(create("2026", "CH001")));
	}
}
