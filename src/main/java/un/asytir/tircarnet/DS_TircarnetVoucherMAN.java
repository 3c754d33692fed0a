/*
 * Builds one manifest row of a voucher as a tree of fields: a package count under PKG, a country
 * code under CTY, and an office code and name under CUO.
 */
package un.asytir.tircarnet;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * Tircarnet system - Goods manifested for one customs office of destination
 */
public class DS_TircarnetVoucherMAN extends KNumberedSubDocument {

    public DS_TircarnetVoucherMAN(KNumberedSubDataSet parent) {
        // Each voucher adds three of these rows to its MAN set when it is built.
        super(parent);

        DataSet pkg = new DataSet("PKG", this);
        new DataField("NBR", pkg);

        DataSet cty = new DataSet("CTY", this);
        new DataField("COD", cty);

        DataSet cuo = new DataSet("CUO", this);
        new DataField("COD", cuo);
        new DataField("NAM", cuo);
    }
}
