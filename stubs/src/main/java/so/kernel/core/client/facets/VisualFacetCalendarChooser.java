// Host stand-in: the date facet with a calendar pop-up box; its value is set through setValue.
package so.kernel.core.client.facets;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;
import so.swing.KPopupBox;
import so.swing.i18n.format.DateFormatProxy;

public class VisualFacetCalendarChooser extends VisualFacet {
    public VisualFacetCalendarChooser(Data _dat, KPopupBox _component, DateFormatProxy _format) {
        super(_dat, _component);
        setParam(new Object[] {_format});
    }

    public VisualFacetCalendarChooser(Data _dat, KPopupBox _component, int dateStyle, int timeStyle) {
        this(_dat, _component, dateStyle, timeStyle, Locale.getDefault());
    }

    public VisualFacetCalendarChooser(Data _dat, KPopupBox _component, int dateStyle, int timeStyle, Locale loc) {
        this(_dat, _component, new DateFormatProxy(dateStyle, timeStyle, loc));
    }

    public VisualFacetCalendarChooser(Data _dat, KPopupBox _component) {
        this(_dat, _component, DateFormat.SHORT, DateFormat.SHORT);
    }

    public VisualFacetCalendarChooser(Data _dat, KPopupBox _component, String pattern, Locale loc) {
        this(_dat, _component, new DateFormatProxy(pattern, loc));
    }

    public VisualFacetCalendarChooser(Data _dat, KPopupBox _component, String pattern) {
        this(_dat, _component, new DateFormatProxy(pattern));
    }

    public VisualFacetCalendarChooser(Data _dat, KPopupBox _component, String pattern, boolean ignoreTimeZone) {
        this(_dat, _component, new DateFormatProxy(pattern));
    }

    public DateFormatProxy getFormat() {
        return (DateFormatProxy) getParam(0);
    }

    public synchronized void setValue(Object _value) {
        super.setValue(_value);
    }

    public void refresh() {
        ((KPopupBox) component).setText(format(data.getContent()));
    }

    public void commit() {
        try {
            setValue(parse(((KPopupBox) component).getText()));
        } catch (ParseException e) {
            data.setErrorMessage("Invalid date");
        }
    }
}
