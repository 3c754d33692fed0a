package un.asytir.rules;

import java.util.Objects;

import so.kernel.core.Data;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asytir.DataUtil;

public class R_SetIfEqual extends Rule {

	private Data data;
	private Object value;
	private Data target;
	private Object content;
	private boolean not;
	private boolean blankIsNull;

	/**
	 * With not, the target is set when the data's content differs from the value; with
	 * blankIsNull, a blank content is compared as null.
	 */
	public R_SetIfEqual(Data data, Object value, Data target, Object content, boolean not, boolean blankIsNull) {
		this.data = data;
		this.value = value;
		this.target = target;
		this.content = content;
		this.not = not;
		this.blankIsNull = blankIsNull;
	}

	/**
	 * When the data's content equals the value, the target takes the content; a data set target
	 * takes only null, which clears every field inside it.
	 */
	public void apply(KernelEvent e) {

		Object current = blankIsNull && DataUtil.isEmpty(data) ? null : data.getContent();

		if (Objects.equals(current, value) != not) {

			target.tryToSetContent(content);

		}
	}

}
