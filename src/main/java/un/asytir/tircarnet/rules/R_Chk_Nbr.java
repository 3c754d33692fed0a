package un.asytir.tircarnet.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_Chk_Nbr extends Rule {

    /**
     * A TIR carnet number is two letters followed by eight digits, for example XA12345678.
     */
    public void apply(KernelEvent e) {

        DataField df = e.getDataField();

        Object nbr = df.getContent();

        if (nbr == null || !nbr.toString().matches("[A-Z]{2}[0-9]{8}")) {

            df.setErrorMessage(lng("Invalid TIR carnet number"));

        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asytir", property);
    }

}
