package un.asytir.serial.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.server.Server;

import un.asytir.DataUtil;
import un.asytir.serial.C_Serial;
import un.asytir.serial.D_Serial;

public class R_ChkKeys extends Rule implements C_Serial {

	private D_Serial doc;

	public R_ChkKeys(D_Serial doc) {
		this.doc = doc;
	}

	/**
	 * The year and the customs office are the keys of a series: both must be filled, and a new
	 * series must not be stored already under them (joined as "year-office", e.g. 2026-AL001).
	 */
	public void apply(KernelEvent e) {

		boolean filled = true;

		if (DataUtil.isEmpty(doc.de("YEA"))) {
			doc.de("YEA").setErrorMessage(lng("Year is mandatory"));
			filled = false;
		}

		if (DataUtil.isEmpty(doc.ds("SIT").de("COD"))) {
			doc.ds("SIT").de("COD").setErrorMessage(lng("Customs office is mandatory"));
			filled = false;
		}

		if (filled && doc.getStartedOperation().equals("Create")
			&& Boolean.TRUE.equals(Server.request(Server.EXISTS, doc,
				doc.de("YEA").getContent() + "-" + doc.ds("SIT").de("COD").getContent()))) {

			doc.de("YEA").setErrorMessage(
				lng("Serial already exists for this year and customs office"));

		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytir", property);
	}

}
