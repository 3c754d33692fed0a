// Host stand-in: the framework's message look-up: a key's text from a resource bundle in the
// current message locale, or the key itself.
package so.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class IntlObj {
    private static Locale locale = Locale.getDefault();

    private IntlObj() {
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale l) {
        locale = l;
    }

    public static String createMessage(String bundle, String key) {
        try {
            return ResourceBundle.getBundle(bundle, locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
