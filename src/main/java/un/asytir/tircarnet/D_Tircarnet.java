package un.asytir.tircarnet;

import java.io.IOException;
import java.io.ObjectInputStream;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.RuleInterface;
import so.kernel.server.Server;

/**
 * Tircarnet system - TIR carnet: the carnet page (number, vouchers, holder, transport) and its
 * vouchers (ITM), one for each page.
 */
public class D_Tircarnet extends KDocument implements C_Tircarnet, RuleInterface {

    public D_Tircarnet() {
        new DataField("NBR", this);
        // Number of vouchers, then the current one under its own CUR segment
        new DataField("VOU", this);
        new DataField("VOU", new DataSet("CUR", this));
        new DataField("DAT", this);

        // Issuing association and holder
        DataSet ass = new DataSet("ASS", this);
        new DataField("RNK", ass);
        addNameAndAdress(ass);
        DataSet hld = new DataSet("HLD", this);
        new DataField("RNK", hld);
        addNameAndAdress(hld);

        // Countries of departure and of destination, up to three each
        addCountries(new DataSet("CTY", new DataSet("DEP", this)));
        addCountries(new DataSet("CTY", new DataSet("DST", this)));

        // Transport: road vehicle, trailer and certificate of approval
        DataSet trs = new DataSet("TRS", this);
        addVehicle(new DataSet("REG", trs));
        addVehicle(new DataSet("TRL", trs));
        DataSet agr = new DataSet("AGR", trs);
        new DataField("IDT", agr);
        new DataField("DAT", agr);

        DataSet ctn = new DataSet("CTN", this);
        for (int i = 1; i <= 4; i++) {
            new DataField("NBR" + i, ctn);
        }
        new DataField("RMK", this);

        // The user's customs offices (a String[], or null for all offices)
        new DataField("CUO", new DataSet("USR", this));

        // Vouchers, numbered by their page
        new KNumberedSubDataSet("ITM", this, DS_TircarnetVoucher.class);

        initRules();
    }

    private void addNameAndAdress(DataSet set) {
        new DataField("NAM", set);
        new DataField("ADR1", set);
        new DataField("ADR2", set);
        new DataField("ADR3", set);
        DataSet cty = new DataSet("CTY", set);
        new DataField("COD", cty);
        new DataField("NAM", cty);
    }

    private void addCountries(DataSet cty) {
        for (int i = 1; i <= 3; i++) {
            new DataField("COD" + i, cty);
            new DataField("NAM" + i, cty);
        }
    }

    private void addVehicle(DataSet vehicle) {
        new DataField("IDT", vehicle);
        DataSet cty = new DataSet("CTY", vehicle);
        new DataField("COD", cty);
        new DataField("NAM", cty);
    }

    /**
     * Rules are not serialized: a carnet read back from a desktop stream registers its own again.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        initRules();
    }

    /**
     * Registers the carnet's own rules.
     */
    public void initRules() {
        de("VOU").addRule(this, KernelEventConstants.DATA_CHANGED);
        addRule(this, KernelEventConstants.DOCUMENT_INIT);
    }

    /**
     * On DOCUMENT_INIT, after a stored carnet is loaded, USR.CUO takes the offices of the user
     * who opens it. On a change of VOU, the carnet holds that many vouchers, pages 1 to VOU.
     */
    public void execute(KernelEvent ke) {
        if (ke.getId() == KernelEventConstants.DOCUMENT_INIT) {
            ds("USR").de("CUO").tryToSetContent(Server.userOffices());
            return;
        }
        KNumberedSubDataSet vouchers = (KNumberedSubDataSet) ds("ITM");
        int nbr = de("VOU").getInt();
        while (vouchers.size() > nbr) {
            vouchers.removeElement(vouchers.at(vouchers.size()));
        }
        while (vouchers.size() < nbr) {
            vouchers.addElement().de("PGE").tryToSetContent(vouchers.size());
        }
    }

    /**
     * The voucher of a page, or null when the carnet has no such page.
     */
    public DS_TircarnetVoucher getVoucher(int page) {
        return (DS_TircarnetVoucher) ((KNumberedSubDataSet) ds("ITM")).at(page);
    }

    /**
     * The voucher chosen as current (CUR.VOU), or null when none is.
     */
    public DS_TircarnetVoucher getCurrentVoucher() {
        return getVoucher(ds("CUR").de("VOU").getInt());
    }

    public static boolean isOpenedOperation(String operation) {
        return "Open".equals(operation);
    }

    public static boolean isDiversionOperation(String operation) {
        return "Diversion".equals(operation);
    }
}
