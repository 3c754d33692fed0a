package un.asytir.safe;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;

/**
 * SAFE TIR message: the discharge of one page of a TIR carnet, and whether a Safe TIR file sent
 * it (SND).
 */
public class D_SafeTIR extends KDocument implements C_SafeTIR {

	public D_SafeTIR() {

		// Identity of the message, which the items of a Safe TIR file refer to.
		new DataField("SAFE_INSTANCE_ID", this);

		new DataField("NBR", this);

		new DataField("PGE", this);

		// Office (CUO) and date of discharge.
		DataSet arr = new DataSet("ARR", this);
		DataSet cuo = new DataSet("CUO", arr);
		new DataField("COD", cuo);
		new DataField("NAM", cuo);
		new DataField("DAT", arr);

		// Total discharge flag.
		DataSet dis = new DataSet("DIS", this);
		new DataField("FLG", dis);

		// Number of generation and generated flag.
		DataSet snd = new DataSet("SND", this);
		new DataField("CPT", snd);
		new DataField("FLG", snd);

		new DataField("MSG", this);

		new DataField("LNG", this);

	}

}
