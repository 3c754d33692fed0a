package un.asytir.serial;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;

/**
 * Validation series: its year and customs office (the keys), its initial and current numbers and
 * the language it was entered in.
 */
public class D_Serial extends KDocument implements C_Serial {

	public D_Serial() {

		new DataField("YEA", this);

		//Customs office

		DataSet sit = new DataSet("SIT", this);
		new DataField("COD", sit);
		new DataField("NAM", sit);

		//Serial numbers

		DataSet ser = new DataSet("SER", this);
		new DataField("INI", ser);
		new DataField("CUR", ser);

		new DataField("LNG", this);

	}

}
