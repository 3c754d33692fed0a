// Host stand-in: the date facet with a calendar pop-up box; its value is set through setValue, and
// a date typed into the box is committed on Enter and when the box loses focus.
package so.kernel.core.client.facets;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.util.Locale;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;
import so.swing.KPopupBox;
import so.swing.i18n.format.DateFormatProxy;

public class VisualFacetCalendarChooser extends VisualFacet {
    public VisualFacetCalendarChooser(Data _dat, KPopupBox _component, DateFormatProxy _format) {
        super(_dat, _component);
        setParam(new Object[] {_format});
        _component.addActionListener(e -> commit());
        _component.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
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
        ((KPopupBox) component).setText(shown(data.getContent()));
    }

    public void commit() {
        commitText(((KPopupBox) component).getText());
    }
}
