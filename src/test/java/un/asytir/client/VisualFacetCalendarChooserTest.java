/*
 * Checks how VisualFacetCalendarChooser carries values between its KPopupBox and a DataField using
 * a date pattern. The first test sets values on the chooser directly; the second types into the
 * box and commits with an action event (Enter) or with a focus-lost event sent by hand.
 */
package un.asytir.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

import so.kernel.core.DataField;
import so.kernel.core.KDocument;
import so.swing.KPopupBox;

import un.asytir.DateAdapter;

public class VisualFacetCalendarChooserTest {

    @Test
    public void aDateReachesItsDataInThePatternOfTheFormat() {
        DataField dat = new DataField("DAT", new KDocument());
        VisualFacetCalendarChooser chooser = new VisualFacetCalendarChooser(dat, new KPopupBox(), "dd.MM.yyyy");
        Date date = new GregorianCalendar(2026, 11, 17).getTime();

        // A Date is stored wrapped in a DateAdapter that equals the same Date while its toString
        // follows the chooser's dd.MM.yyyy pattern.
        chooser.setValue(date);
        assertTrue(dat.getContent() instanceof DateAdapter);
        assertEquals(date, dat.getContent());
        assertEquals("17.12.2026", dat.getContent().toString());

        // A value that is not a Date is stored unchanged, and null empties the field.
        chooser.setValue("not a date");
        assertEquals("not a date", dat.getContent());
        chooser.setValue(null);
        assertNull(dat.getContent());
    }

    @Test
    public void aDateTypedIntoTheBoxIsCommittedOnEnterAndOnFocusLost() {
        DataField dat = new DataField("DAT", new KDocument());
        KPopupBox box = new KPopupBox();
        new VisualFacetCalendarChooser(dat, box, "dd.MM.yyyy");

        box.setText("17.12.2026");
        box.postActionEvent();
        assertEquals(new GregorianCalendar(2026, 11, 17).getTime(), dat.getContent());
        // A day the month does not have is refused: the error reads "Invalid value: " followed by
        // the typed text, the box keeps that text, and the next valid entry replaces the content
        // and clears the error.
        box.setText("31.02.2026");
        for (FocusListener l : box.getFocusListeners()) {
            l.focusLost(new FocusEvent(box, FocusEvent.FOCUS_LOST));
        }
        assertEquals("Invalid value: 31.02.2026", dat.getErrorMessage());
        assertEquals("the refused text stays", "31.02.2026", box.getText());
        box.setText("18.12.2026");
        box.postActionEvent();
        assertEquals("18.12.2026", dat.getContent().toString());
        assertNull(dat.getErrorMessage());
    }
}
