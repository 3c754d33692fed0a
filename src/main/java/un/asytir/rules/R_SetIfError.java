package un.asytir.rules;

import so.kernel.core.Data;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_SetIfError extends Rule {

	private Data data;
	private Object[] targets;
	private Object defaultContent;

	public R_SetIfError(Data data, Object[] targets, Object defaultContent) {
		this.data = data;
		this.targets = targets;
		this.defaultContent = defaultContent;
	}

	/**
	 * When the data is in error, each target (a field or a data set) takes the default content.
	 */
	public void apply(KernelEvent e) {

		if (data.getErrorMessage() != null) {

			for (int i = 0; i < targets.length; i++) {

				((Data) targets[i]).tryToSetContent(defaultContent);

			}

		}
	}

}
