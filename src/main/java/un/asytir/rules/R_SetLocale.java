package un.asytir.rules;

import java.util.Locale;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytir.DataUtil;

public class R_SetLocale extends Rule {

	/**
	 * Fired on the document: the language held in LNG becomes the locale of the message look-ups.
	 */
	public void apply(KernelEvent e) {

		DataSet doc = (DataSet) e.getData();

		if (!DataUtil.isEmpty(doc.de("LNG"))) {

			IntlObj.setLocale(new Locale(doc.de("LNG").getContent().toString()));

		}
	}

}
