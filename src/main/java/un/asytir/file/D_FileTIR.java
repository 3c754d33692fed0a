package un.asytir.file;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * Safe TIR file: its properties (FIL), its sending (SND), the SAFE TIR message found by the
 * carnet search (TMP.TIR) and the messages the file holds (ITM).
 */
public class D_FileTIR extends KDocument implements C_FileTIR {

    public D_FileTIR() {

        // Name, creation date and text of the physical file.
        DataSet fil = new DataSet("FIL", this);
        new DataField("NAM", fil);
        new DataField("DAT", fil);
        new DataField("CNT", fil);

        // Sent date and number of lines.
        DataSet snd = new DataSet("SND", this);
        new DataField("DAT", snd);
        new DataField("NBR", snd);

        // The carnet search.
        DataSet tmp = new DataSet("TMP", this);
        addSafeInfo(new DataSet("TIR", tmp));

        new KNumberedSubDataSet("ITM", this, DS_Itm.class);

        new DataField("LNG", this);

    }

    /**
     * The data of a SAFE TIR message, the same in the search and in the items.
     */
    private static DataSet addSafeInfo(DataSet tir) {
        new DataField("SAFE_INSTANCE_ID", tir);
        new DataField("NBR", tir);
        new DataField("PGE", tir);
        new DataField("STS", tir);
        new DataField("MSG", tir);
        DataSet dis = new DataSet("DIS", tir);
        DataSet cuo = new DataSet("CUO", dis);
        new DataField("COD", cuo);
        new DataField("NAM", cuo);
        new DataField("DAT", dis);
        new DataField("FLG", dis);
        return dis;
    }

    /**
     * An item of the file: one SAFE TIR message, and the discharge date as the grid shows it
     * (DIS.TMP.DAT).
     */
    private static class DS_Itm extends KNumberedSubDocument {

        public DS_Itm(KNumberedSubDataSet parent) {
            super(parent);
            DataSet dis = addSafeInfo(this);
            new DataField("DAT", new DataSet("TMP", dis));
        }
    }
}
