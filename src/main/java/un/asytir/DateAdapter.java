package un.asytir;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date that prints itself in the pattern of the format it was entered with.
 */
public class DateAdapter extends Date {

	private static final long serialVersionUID = 1L;

	private String pattern;

	public DateAdapter(Date date, String pattern) {
		super(date.getTime());
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}

	public String toString() {
		return new SimpleDateFormat(pattern).format(this);
	}

}
