// Host stand-in: a facet binds a component to a Data both ways: it shows the content formatted
// by its format (parameter 0) and writes the edited value back on commit. A text that the format
// refuses stays shown, and the Data in error, until it is corrected or the content changes.
package so.kernel.core;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

import javax.swing.JComponent;

import so.swing.i18n.format.DateFormatProxy;
import un.kernel.core.client.format.TextPatternFormatter;

public abstract class VisualFacet implements PropertyChangeListener {
    protected final Data data;
    protected final JComponent component;
    private Object[] params = new Object[1];
    private String refused;

    protected VisualFacet(Data data, JComponent component) {
        this.data = data;
        this.component = component;
        if (data != null) {
            data.addPropertyChangeListener(this);
        }
        if (component != null) {
            component.putClientProperty(VisualFacet.class, this);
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

    /** Writes an edited text back through the format, or keeps it as refused. */
    protected void commitText(String text) {
        try {
            Object value = parse(text);
            if (refused != null) {
                refused = null;
                data.setErrorMessage(null);
            }
            setValue(value);
        } catch (ParseException e) {
            refused = text;
            data.setErrorMessage(getInputError());
        }
    }

    /** The error of a text that the format refused, or null. */
    public String getInputError() {
        return refused == null ? null : "Invalid value: " + refused;
    }

    /** The text to show: the refused one, or the content formatted. */
    protected String shown(Object value) {
        return refused != null ? refused : format(value);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("content".equals(evt.getPropertyName())) {
            refused = null;
        }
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

    /**
     * The value of an edited text in this facet's format; an empty text is null. The format must
     * take the whole text, or it is refused.
     */
    public Object parse(String text) throws ParseException {
        Object f = params[0];
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        if (f instanceof DateFormatProxy) {
            return ((DateFormatProxy) f).parse(text.trim());
        }
        if (!(f instanceof Format)) {
            return text;
        }
        String s = f instanceof TextPatternFormatter ? text : text.trim();
        ParsePosition pos = new ParsePosition(0);
        Object value = ((Format) f).parseObject(s, pos);
        if (value == null || pos.getIndex() < s.length()) {
            throw new ParseException(text, Math.max(pos.getErrorIndex(), pos.getIndex()));
        }
        if (value instanceof Number) {
            return ((java.text.NumberFormat) f).isParseIntegerOnly() ? (Object) Integer.valueOf(((Number) value).intValue())
                    : (Object) Double.valueOf(((Number) value).doubleValue());
        }
        return value.toString().isEmpty() ? null : value;
    }
}
