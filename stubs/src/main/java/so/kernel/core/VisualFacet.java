// Host stand-in: a facet binds a component to a Data both ways: it shows the content formatted
// by its format (parameter 0) and writes the edited value back on commit.
package so.kernel.core;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Format;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JComponent;

import so.swing.i18n.format.DateFormatProxy;
import un.kernel.core.client.format.TextPatternFormatter;

public abstract class VisualFacet implements PropertyChangeListener {
    protected final Data data;
    protected final JComponent component;
    private Object[] params = new Object[1];

    protected VisualFacet(Data data, JComponent component) {
        this.data = data;
        this.component = component;
        if (data != null) {
            data.addPropertyChangeListener(this);
        }
    }

    public Data getData() {
        return data;
    }

    public void setParam(Object[] params) {
        this.params = params;
        refresh();
    }

    public Object getParam(int i) {
        return params[i];
    }

    public void setValue(Object value) {
        data.tryToSetContent(value);
    }

    /** Shows the Data's content in the component. */
    public abstract void refresh();

    /** Writes the component's edited value back into the Data. */
    public void commit() {
    }

    public void propertyChange(PropertyChangeEvent evt) {
        refresh();
    }

    /** The text of a value in this facet's format. */
    public String format(Object value) {
        Object f = params[0];
        if (value == null) {
            return "";
        }
        if (f instanceof DateFormatProxy && value instanceof Date) {
            return ((DateFormatProxy) f).format((Date) value);
        }
        if (f instanceof Format && value instanceof Number) {
            return ((Format) f).format(value);
        }
        return value.toString();
    }

    /** The value of an edited text in this facet's format; an empty text is null. */
    public Object parse(String text) throws ParseException {
        Object f = params[0];
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        if (f instanceof TextPatternFormatter) {
            String s = ((TextPatternFormatter) f).formatString(text);
            return s == null || s.isEmpty() ? null : s;
        }
        if (f instanceof DateFormatProxy) {
            return ((DateFormatProxy) f).parse(text.trim());
        }
        if (f instanceof java.text.NumberFormat) {
            Number n = ((java.text.NumberFormat) f).parse(text.trim());
            return ((java.text.NumberFormat) f).isParseIntegerOnly() ? (Object) Integer.valueOf(n.intValue())
                    : (Object) Double.valueOf(n.doubleValue());
        }
        return text;
    }
}
