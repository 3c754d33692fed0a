package un.asytir;

import so.kernel.core.Data;

public final class DataUtil {

	private DataUtil() {
	}

	/**
	 * True for a missing Data or one whose content is empty.
	 */
	public static boolean isEmpty(Data data) {
		return data == null || isEmpty(data.getContent());
	}

	/**
	 * True for null and for a content whose text is blank.
	 */
	public static boolean isEmpty(Object content) {
		return content == null || content.toString().trim().length() == 0;
	}

}
