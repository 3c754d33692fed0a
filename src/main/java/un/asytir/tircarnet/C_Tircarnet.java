package un.asytir.tircarnet;

/**
 * Constants of the TIR carnet documents.
 */
public interface C_Tircarnet {

    /**
     * The numbers of vouchers a carnet can hold.
     */
    String[] CHOICE_NBR_VOUCHER = {"4", "6", "14", "20"};

    /**
     * The vouchers that can be the current one, up to the largest carnet.
     */
    String[] CHOICE_CURRENT_VOUCHER = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
}
