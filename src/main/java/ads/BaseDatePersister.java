/*
 * Shared base for ORMLite date persisters. It picks the field's own date string format or the
 * default pattern defined here. It parses strings with that format, or parses and reformats them
 * into canonical form. It also supplies version-field increments. Subclasses choose the SQL type
 * and Java classes through the constructor.
 */
package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDateType;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public abstract class BaseDatePersister extends BaseDateType {

	protected final static DateStringFormatConfig defaultFormat = new DateStringFormatConfig(
			"yyyy-MM-dd HH:mm:ss.SSSSSS");

	protected BaseDatePersister(final SqlType sqlType, final Class<?>[] classes) {
		super(sqlType, classes);
	}

	protected static DateStringFormatConfig resolveFormat(
			final FieldType fieldType, final DateStringFormatConfig defaultFormat) {
		// A null field type, or a field without its own config object, uses the default that was
		// passed in.
		if (fieldType != null) {
			final DateStringFormatConfig configFormat = (DateStringFormatConfig) fieldType
					.getDataTypeConfigObj();
			if (configFormat != null) {
				return configFormat;
			}
		}
		return defaultFormat;
	}

	protected static Date parseDate(final DateStringFormatConfig formatConfig,
			final String dateString) throws ParseException {
		final DateFormat dateFormat = formatConfig.getDateFormat();
		return dateFormat.parse(dateString);
	}

	protected static String normalizeDateString(
			final DateStringFormatConfig formatConfig, final String dateString)
			throws ParseException {
		final DateFormat dateFormat = formatConfig.getDateFormat();
		final Date date = dateFormat.parse(dateString);
		// Parsing and then formatting rewrites the input in the config's canonical form; input
		// that doesn't match the pattern throws ParseException.
		return dateFormat.format(date);
	}

	@Override
	public Object moveToNextValue(final Object currentDate) {
		final long nowMillis = System.currentTimeMillis();
		final Date newDate;
		// Null starts at the current time. If the clock still equals the old value, one
		// millisecond is added, so old 1000 with now 1000 gives 1001 and the version always
		// changes.
		if (currentDate == null) {
			newDate = new Date(nowMillis);
		} else {
			if (nowMillis == ((Date) currentDate).getTime()) {
				newDate = new Date(nowMillis + 1);
			} else {
				newDate = new Date(nowMillis);
			}
		}

		return newDate;
	}

	@Override
	public boolean isValidForField(final Field field) {
		// Only fields declared exactly as java.util.Date qualify, so subclasses such as
		// java.sql.Timestamp are rejected.
		if (field.getType() == Date.class) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isValidForVersion() {
		// Date fields may serve as version fields.
		return true;
	}
}
