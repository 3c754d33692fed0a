// Host stand-in: the framework's date format, a SimpleDateFormat by pattern or by styles.
package so.swing.i18n.format;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatProxy {
    private final SimpleDateFormat format;

    public DateFormatProxy(String pattern, Locale locale) {
        format = new SimpleDateFormat(pattern, locale);
        format.setLenient(false);
    }

    public DateFormatProxy(String pattern) {
        this(pattern, Locale.getDefault());
    }

    public DateFormatProxy(int dateStyle, int timeStyle, Locale locale) {
        this(((SimpleDateFormat) DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale)).toPattern(), locale);
    }

    public String toPattern() {
        return format.toPattern();
    }

    public String format(Date date) {
        return format.format(date);
    }

    /** The date of the whole text; a text with more after the date is refused. */
    public Date parse(String text) throws ParseException {
        ParsePosition pos = new ParsePosition(0);
        Date date = format.parse(text, pos);
        if (date == null || pos.getIndex() < text.length()) {
            throw new ParseException("Unparseable date: " + text, Math.max(pos.getErrorIndex(), pos.getIndex()));
        }
        return date;
    }
}
