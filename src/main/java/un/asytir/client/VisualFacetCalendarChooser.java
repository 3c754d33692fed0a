/*
 * Calendar chooser facet whose constructors pass their arguments unchanged to the framework
 * superclass. The only added behaviour is in setValue, where a plain Date is wrapped in a
 * DateAdapter that carries the facet's format pattern. The constructors differ only in how that
 * format is chosen: an explicit DateFormatProxy, date and time style constants with an optional
 * locale, or a pattern string with an optional locale or time-zone flag.
 */
package un.asytir.client;

import java.util.Date;
import java.util.Locale;

import so.kernel.core.Data;
import so.swing.KPopupBox;
import so.swing.i18n.format.DateFormatProxy;

import un.asytir.DateAdapter;

public class VisualFacetCalendarChooser
        extends so.kernel.core.client.facets.VisualFacetCalendarChooser {

    public VisualFacetCalendarChooser(Data _dat,
                                      KPopupBox _component,
                                      DateFormatProxy _format) {
        super(_dat, _component, _format);
    }

    public VisualFacetCalendarChooser(Data _dat,
                                      KPopupBox _component,
                                      int dateStyle,
                                      int timeStyle) {
        super(_dat, _component, dateStyle, timeStyle);
    }

    public VisualFacetCalendarChooser(Data _dat,
                                      KPopupBox _component,
                                      int dateStyle,
                                      int timeStyle,
                                      Locale loc) {
        super(_dat, _component, dateStyle, timeStyle, loc);
    }

    public VisualFacetCalendarChooser(Data _dat,
                                      KPopupBox _component) {
        super(_dat, _component);
    }

    public VisualFacetCalendarChooser(Data _dat,
                                      KPopupBox _component,
                                      String pattern,
                                      Locale loc) {
        super(_dat, _component, pattern, loc);
    }

    public VisualFacetCalendarChooser(Data _dat,
                                      KPopupBox _component,
                                      String pattern) {
        super(_dat, _component, pattern);
    }

    public VisualFacetCalendarChooser(Data _dat,
                                      KPopupBox _component,
                                      String pattern,
                                      boolean ignoreTimeZone) {
        super(_dat, _component, pattern, ignoreTimeZone);
    }

    /**
     * Null and any value that is not a Date reach the superclass unchanged. Only Date instances
     * are wrapped before the inherited setValue runs.
     */
    public synchronized void setValue(Object _value) {
        if (_value instanceof Date) {
            // The pattern is read from getFormat at the moment of the call, so the adapter uses
            // whatever format the facet holds then.
            _value = new DateAdapter((Date) _value, getFormat().toPattern());
        }
        super.setValue(_value);
    }

}
