/*
 * Converts between Java Boolean values and the byte read from or written to the column, including
 * parsed defaults and string results.
 */
package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.BaseFieldConverter;
import com.j256.ormlite.field.FieldConverter;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;

/**
 * Stores booleans as a byte: 1 for true, 0 for false.
 */
public class BooleanPersister extends BaseFieldConverter implements FieldConverter {

	/**
	 * Protected constructor, so instances come only from this package or from subclasses.
	 */
	protected BooleanPersister() {
	}

	@Override
	public SqlType getSqlType() {
		// Declares SqlType BOOLEAN even though the values it passes are bytes.
		return SqlType.BOOLEAN;
	}

	@Override
	public Object resultToSqlArg(final FieldType fieldType,
			final DatabaseResults results,
			final int columnPos) throws SQLException {
		// Read as a byte so that sqlArgToJava can unbox it directly.
		return results.getByte(columnPos);
	}

	@Override
	public Object javaToSqlArg(final FieldType fieldType, final Object javaObject) {
		final Boolean b = (Boolean) javaObject;
		final byte booleanByte = b ? (byte) 1 : (byte) 0;
		return booleanByte;
	}

	@Override
	public Object sqlArgToJava(final FieldType fieldType, final Object sqlArg,
			final int columnPos) {
		final byte booleanByte = (Byte) sqlArg;
		// Only exactly 1 means true; 0, 2 and -1 all read as false.
		final boolean booleanBool = booleanByte == 1;
		return booleanBool;
	}

	@Override
	public Object parseDefaultString(final FieldType fieldType, final String defaultStr) {
		// parseBoolean ignores case and treats null or any text other than "true" as false, so
		// "TRUE" gives 1 and "yes" gives 0.
		return Boolean.parseBoolean(defaultStr) ? (byte) 1 : (byte) 0;
	}

	@Override
	public Object resultStringToJava(final FieldType fieldType, final String stringValue,
			final int columnPos) {
		// "1" parses to byte 1 and then to true; non-numeric text throws NumberFormatException.
		return sqlArgToJava(fieldType, Byte.parseByte(stringValue), columnPos);
	}
}
