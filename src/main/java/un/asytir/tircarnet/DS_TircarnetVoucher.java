package un.asytir.tircarnet;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * Tircarnet system - Voucher of a carnet, shown on its page (PGE)
 */
public class DS_TircarnetVoucher extends KNumberedSubDocument implements Comparable {

    public DS_TircarnetVoucher(KNumberedSubDataSet parent) {
        super(parent);

        // Page of the voucher, and its number on that page (1 on odd pages, 2 on even ones)
        new DataField("PGE", this);
        new DataField("NBR", this);

        // Customs offices of departure
        DataSet dep_cuo = new DataSet("CUO", new DataSet("DEP", this));
        for (int i = 1; i <= 3; i++) {
            new DataField("COD" + i, dep_cuo);
            new DataField("NAM" + i, dep_cuo);
        }

        // Documents attached to the manifest
        DataSet atd = new DataSet("ATD", this);
        for (int i = 1; i <= 5; i++) {
            new DataField("COD" + i, atd);
            new DataField("DSC" + i, atd);
            new DataField("DAT" + i, atd);
        }

        // Package descriptions, three for each goods row
        DataSet pkg = new DataSet("PKG", this);
        for (int i = 1; i <= 4; i++) {
            for (int j = 1; j <= 3; j++) {
                new DataField("DSC" + i + j, pkg);
            }
        }

        // The page binds goods rows 1 to 4, seals 1 to 4 and manifest rows 1 to 3
        KNumberedSubDataSet gds = new KNumberedSubDataSet("GDS", this, DS_TircarnetVoucherGDS.class);
        KNumberedSubDataSet sea = new KNumberedSubDataSet("SEA", this, DS_TircarnetVoucherSEA.class);
        for (int i = 1; i <= 4; i++) {
            gds.addElement();
            sea.addElement();
        }
        KNumberedSubDataSet man = new KNumberedSubDataSet("MAN", this, DS_TircarnetVoucherMAN.class);
        for (int i = 1; i <= 3; i++) {
            man.addElement();
        }

        new DataField("PKG", new DataSet("TOT", this));
        new DataField("FLG", new DataSet("SEN", this));
        new DataField("DAT", new DataSet("SIG", this));
        new DataField("DAT", new DataSet("OFF", this));

        // Goods taken under control: customs registration
        DataSet reg = new DataSet("REG", this);
        new DataField("FLG", new DataSet("SEA", reg));
        new DataField("TIM", reg);
        DataSet reg_cuo = new DataSet("CUO", reg);
        new DataField("COD", reg_cuo);
        new DataField("NAM", reg_cuo);
        new DataField("YEA", reg);
        new DataField("NBR", reg);
        new DataField("MIS", reg);
        new DataField("DAT", reg);

        // Certificate of discharge and next customs office
        DataSet arr = new DataSet("ARR", this);
        DataSet arr_cuo = new DataSet("CUO", arr);
        new DataField("COD", arr_cuo);
        new DataField("NAM", arr_cuo);
        DataSet arr_del = new DataSet("DEL", arr);
        new DataField("DAY", arr_del);
        new DataField("HRS", arr_del);
        new DataField("FLG", new DataSet("SEA", arr));
        DataSet arr_pkg = new DataSet("PKG", arr);
        new DataField("NBR", arr_pkg);
        new DataField("TXT", arr_pkg);
        new DataField("YEA", arr);
        new DataField("NBR", arr);
        new DataField("DAT", arr);
        DataSet arr_sig_cuo = new DataSet("CUO", new DataSet("SIG", arr));
        new DataField("COD", arr_sig_cuo);
        new DataField("NAM", arr_sig_cuo);
        DataSet arr_res = new DataSet("RES", arr);
        new DataField("FLG", arr_res);
        new DataField("TXT", arr_res);
    }

    /**
     * Vouchers are ordered by their page.
     */
    public int compareTo(Object obj) {
        return de("PGE").getInt() - ((DS_TircarnetVoucher) obj).de("PGE").getInt();
    }

    /**
     * True for the voucher of an odd page: the page that attaches it is its own, so it is the
     * real data set there. An even page attaches the odd voucher before it, not its own.
     */
    public boolean isReal() {
        return de("PGE").getInt() % 2 != 0;
    }
}
