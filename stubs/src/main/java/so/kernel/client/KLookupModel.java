// Host stand-in: a look-up format, the reference table columns a combo shows for a row, by name
// or as a spec such as "CUO_COD * 75; CUO_NAM 320". The stand-in's combos show the bound column
// alone, so it is only handed on.
package so.kernel.client;

public class KLookupModel {
    private final String spec;

    public KLookupModel(String spec) {
        this.spec = spec;
    }

    public String toString() {
        return spec;
    }
}
