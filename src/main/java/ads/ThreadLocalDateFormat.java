package ads;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Gives each thread its own SimpleDateFormat, which holds mutable state between calls.
 */
class ThreadLocalDateFormat extends ThreadLocal {

	// ORMLite's BaseDateType.DateStringFormatConfig is visible only to BaseDateType subclasses; its
	// toString() gives the date pattern.
	final Object config;

	ThreadLocalDateFormat(final Object config) {
		this.config = config;
	}

	@Override
	protected Object initialValue() {
		return createDateFormat();
	}

	protected DateFormat createDateFormat() {
		return new SimpleDateFormat(config.toString());
	}
}
