// Host stand-in: the framework's dictionary of named formats and look-up formats.
package un.kernel.client;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import so.kernel.client.KLookupModel;
import so.swing.i18n.format.DateFormatProxy;
import un.kernel.core.client.format.TextPatternFormatter;

public final class FormatDictionary {
    private static final FormatDictionary INSTANCE = new FormatDictionary();

    private final Map<String, String> textFormats = new HashMap<>();

    private FormatDictionary() {
        textFormats.put("TirCode", "UN10");
        textFormats.put("CtyCode", "U3");
        textFormats.put("CtyCod", "U3");
        textFormats.put("CtyName", "X35");
        textFormats.put("CuoCode", "UN5");
        textFormats.put("CUO_CODNAM", "UN5");
        textFormats.put("CuoName", "X35");
        textFormats.put("CUO_NAM", "X35");
        textFormats.put("AtdCode", "UN4");
        textFormats.put("PkgDesc", "X35");
        textFormats.put("AssName", "N2");
    }

    public static FormatDictionary getInstance() {
        return INSTANCE;
    }

    /**
     * The format of a name: a DateFormatProxy for Date, a NumberFormat for the number formats,
     * otherwise a TextPatternFormatter (a look-up spec takes the plain X255).
     */
    public Object getFormat(String name) {
        if ("Date".equals(name)) {
            return new DateFormatProxy("dd/MM/yyyy");
        }
        if ("INT".equals(name) || "@##".equals(name) || "Pack_Nbr".equals(name)) {
            NumberFormat f = NumberFormat.getIntegerInstance();
            f.setGroupingUsed(false);
            return f;
        }
        if ("WGT".equals(name)) {
            return new DecimalFormat("0.###");
        }
        String spec = textFormats.getOrDefault(name, name);
        try {
            return new TextPatternFormatter(spec);
        } catch (IllegalArgumentException e) {
            return new TextPatternFormatter("X255");
        }
    }

    public KLookupModel getLookupFormat(String name) {
        return new KLookupModel(name);
    }
}
