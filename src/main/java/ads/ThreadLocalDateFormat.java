package ads;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Gives each thread its own SimpleDateFormat, which holds mutable state between calls.
 */
class ThreadLocalDateFormat extends ThreadLocal {

	final DateFormatConfig config;

	ThreadLocalDateFormat(final DateFormatConfig config) {
		this.config = config;
	}

	@Override
	protected Object initialValue() {
		return createDateFormat();
	}

	protected DateFormat createDateFormat() {
		return new SimpleDateFormat(config.pattern);
	}
}
