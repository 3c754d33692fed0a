package un.asytir.file.client.rules;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;
import so.swing.i18n.format.DateFormatProxy;

import un.kernel.client.FormatDictionary;

/**
 * Keeps a text field holding a date field's content in a named date format, for a grid column.
 * It listens to the date field and also runs as a rule on it.
 */
public class R_DateFormat implements RuleInterface, PropertyChangeListener {

    private DataField target;
    private String format;

    public R_DateFormat(DataField target, String format) {
        this.target = target;
        this.format = format;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        setText((Data) evt.getSource());
    }

    public void execute(KernelEvent e) {
        setText(e.getData());
    }

    /**
     * The target takes the date's text in the format, or null when there is no date.
     */
    private void setText(Data date) {
        Object d = date.getContent();
        DateFormatProxy f = (DateFormatProxy) FormatDictionary.getInstance().getFormat(format);
        target.tryToSetContent(d instanceof Date ? f.format((Date) d) : null);
    }
}
