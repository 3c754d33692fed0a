/*
 * Rule that removes every space from a non-empty field's content, for example " A 1 " becomes
 * "A1". It writes the result back only when that shortened it.
 */
package un.asytir.black.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;

import un.asytir.DataUtil;

public class R_TrimCode implements RuleInterface {

	/**
	 * True while this rule writes, so a nested call during that write skips trimming.
	 */
	private boolean in = false;

	public void execute(KernelEvent e) {

		DataField df = e.getDataField();

		if (!in && !DataUtil.isEmpty(df)) {

			in = true;

			String old_content = df.getContent().toString();

			String new_content = old_content.replaceAll(" ", "").trim();

			if (old_content.length() != new_content.length()) {

				df.tryToSetContent(new_content);

			}

		}

		in = false;
	}

}
