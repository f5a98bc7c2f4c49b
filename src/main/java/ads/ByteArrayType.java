/*
 * Maps byte[] fields to a BYTE_ARRAY column for the ORMLite layer. Values are read back with
 * getBytes and compared by content. Requests for a default value or a conversion from a string
 * throw SQLException.
 */
package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * A type that persists a byte[] object.
 */
public class ByteArrayType extends BaseDataType {

	private static final ByteArrayType instance = new ByteArrayType();

	private ByteArrayType() {
		// The class list is left empty, and getPrimaryClass reports byte[] instead.
		super(SqlType.BYTE_ARRAY, new Class[] {});
	}

	/**
	 * Singleton pattern.
	 */
	public static ByteArrayType getInstance() {
		return instance;
	}

	@Override
	public boolean isAppropriateId() {
		return false;
	}

	@Override
	public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
		return results.getBytes(columnPos);
	}

	@Override
	public boolean isArgumentHolderRequired() {
		// Values are sent as bound arguments rather than written into the SQL text.
		return true;
	}

	@Override
	public boolean dataIsEqual(Object first, Object second) {
		// Compares contents, not references: two nulls are equal, null against a non-null array is
		// not, and {1, 2} equals a separate {1, 2}.
		if (first == null) {
			return (second == null);
		} else if (second == null) {
			return false;
		} else {
			return Arrays.equals((byte[]) first, (byte[]) second);
		}
	}

	@Override
	public Object parseDefaultString(FieldType fieldType, String defaultStr)
			throws SQLException {
		throw new SQLException("byte[] type cannot have default values");
	}

	@Override
	public Object resultStringToJava(FieldType fieldType, String stringValue,
			int columnPos) throws SQLException {
		throw new SQLException("byte[] type cannot be converted from string to Java");
	}

	@Override
	public Class<?> getPrimaryClass() {
		return byte[].class;
	}
}
