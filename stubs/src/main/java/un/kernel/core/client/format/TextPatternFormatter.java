// Host stand-in: the framework's text pattern format. A spec such as UN20 or X35 is letters then
// a length: U allows letters (flag 2, upper-cased), N digits (flag 4), X anything (flag 1); the
// length is the greatest one, and what follows it (as in X110*3*35) is ignored.
package un.kernel.core.client.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextPatternFormatter extends Format {
    private static final Pattern SPEC = Pattern.compile("([UNX]+)(\\d+).*");

    private final String pattern;
    private final int flags;
    private final int length;

    public TextPatternFormatter(String pPatternPrecisionSpec) throws IllegalArgumentException {
        this(pPatternPrecisionSpec, Locale.getDefault());
    }

    public TextPatternFormatter(String pPatternPrecisionSpec, Locale pLocal) throws IllegalArgumentException {
        Matcher m = SPEC.matcher(pPatternPrecisionSpec == null ? "" : pPatternPrecisionSpec);
        if (!m.matches()) {
            throw new IllegalArgumentException("Not a text pattern: " + pPatternPrecisionSpec);
        }
        int f = 0;
        for (char c : m.group(1).toCharArray()) {
            f |= c == 'U' ? 2 : c == 'N' ? 4 : 1;
        }
        this.pattern = pPatternPrecisionSpec;
        this.flags = f;
        this.length = Integer.parseInt(m.group(2));
    }

    public String getPattern() {
        return pattern;
    }

    public int getFlags() {
        return flags;
    }

    /** Upper-cases when letters are allowed; the spec is checked when a text is parsed. */
    public String formatString(Object pObject) {
        if (pObject == null) {
            return null;
        }
        String s = pObject.toString();
        return (flags & 2) != 0 ? s.toUpperCase() : s;
    }

    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        String s = formatString(obj);
        return toAppendTo.append(s == null ? "" : s);
    }

    /** The formatted text, or null when it has a kind of character or a length the spec refuses. */
    public Object parseObject(String source, ParsePosition pos) {
        String s = formatString(source);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int kind = Character.isLetter(c) ? 2 : Character.isDigit(c) ? 4 : 0;
            if ((flags & 1) == 0 && (flags & kind) == 0 || i >= length) {
                pos.setErrorIndex(i);
                return null;
            }
        }
        pos.setIndex(source.length());
        return s;
    }
}
