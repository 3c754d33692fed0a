package un.asytir.black;

import so.kernel.core.DataField;
import so.kernel.core.KDocument;

/**
 * Black list entry: the listed code, a comment and the language it was entered in.
 */
public class D_Black extends KDocument implements C_Black {

	public D_Black() {

		new DataField("COD", this);

		new DataField("CMT", this);

		new DataField("LNG", this);

	}

}
