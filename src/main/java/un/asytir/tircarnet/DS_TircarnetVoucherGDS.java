package un.asytir.tircarnet;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * Tircarnet system - Goods row of a voucher manifest
 */
public class DS_TircarnetVoucherGDS extends KNumberedSubDocument {

    public DS_TircarnetVoucherGDS(KNumberedSubDataSet parent) {
        super(parent);

        // Number and code of the packages
        DataSet pkg = new DataSet("PKG", this);
        new DataField("NBR", pkg);
        new DataField("COD", pkg);

        new DataField("DSC", this);
        // Discharged flag: the voucher page shows its stamp while it is ticked
        new DataField("DIS", this);
        new DataField("WGT", this);
    }
}
