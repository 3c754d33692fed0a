/*
 * Formatter that first runs the inherited pattern formatting, then keeps only the characters
 * allowed by flag bits from getFlags: bit 2 keeps letters, bit 4 keeps digits, and both bits keep
 * both.
 */
package un.asytir.client;

import java.util.Locale;

/**
 * Keeps only the letters and/or digits of the formatted string, depending on the flags.
 */
@SuppressWarnings("serial")
public class TextPatternFormatter extends un.kernel.core.client.format.TextPatternFormatter {

    public TextPatternFormatter(String pPatternPrecisionSpec) throws IllegalArgumentException {
        super(pPatternPrecisionSpec);
    }

    public TextPatternFormatter(String pPatternPrecisionSpec, Locale pLocal) throws IllegalArgumentException {
        super(pPatternPrecisionSpec, pLocal);
    }

    /**
     * Example: with flags 6, "AB-12 3" becomes "AB123". With only bit 2 it becomes "AB". With
     * neither bit set, every character is dropped and an empty string is returned.
     */
    public String formatString(Object pObject) {

        String resultString = super.formatString(pObject);
        // A null result from the superclass is returned as null without filtering.
        if (resultString != null) {
            StringBuffer lStringBuffer = new StringBuffer();
            for (int i = 0; i < resultString.length(); i++) {


                if ((((getFlags() & 2) != 0 && Character.isLetter(resultString.charAt(i)))
                        || ((getFlags() & 4) != 0 && Character.isDigit(resultString.charAt(i))))) {
                    lStringBuffer.append(resultString.charAt(i));
                }
            }
            resultString=lStringBuffer.toString();
        }
        return resultString;
    }

}
