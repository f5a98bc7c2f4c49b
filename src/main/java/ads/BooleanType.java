/*
 * Maps Boolean fields to a BOOLEAN column for the ORMLite layer: rows are read with getBoolean,
 * and defaults go through Boolean.parseBoolean, so only "true" in any case gives true and any
 * other text, null included, gives false.
 */
package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;

/**
 * Type that persists Boolean fields.
 */
public class BooleanType extends BaseDataType {

	private static final BooleanType instance = new BooleanType();

	private BooleanType() {
		super(SqlType.BOOLEAN, new Class[] { Boolean.class });
	}

	/**
	 * Lets subclasses reuse this reading and parsing with another SQL type or class list.
	 */
	protected BooleanType(SqlType sqlType, Class<?>[] classes) {
		super(sqlType, classes);
	}

	/**
	 * Singleton pattern.
	 */
	public static BooleanType getInstance() {
		return instance;
	}

	@Override
	public boolean isAppropriateId() {
		// Boolean columns cannot serve as ids.
		return false;
	}

	@Override
	public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
		return results.getBoolean(columnPos);
	}

	@Override
	public boolean isEscapedValue() {
		return false;
	}

	@Override
	public Object parseDefaultString(FieldType fieldType, String defaultStr) {
		return Boolean.parseBoolean(defaultStr);
	}
}
