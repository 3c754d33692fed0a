package un.asytir.tircarnet;

import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * Tircarnet system - Seals or identification marks of a goods row
 */
public class DS_TircarnetVoucherSEA extends KNumberedSubDocument {

    public DS_TircarnetVoucherSEA(KNumberedSubDataSet parent) {
        super(parent);

        new DataField("MK1", this);
        new DataField("MK2", this);
        new DataField("MK3", this);
        new DataField("MK4", this);
    }
}
