/*
 * Stores enum fields as their ordinal integers for ORMLite. makeConfigObject builds a map from
 * ordinal to constant for a field. sqlArgToJava looks a stored int up in that map and passes the
 * result to enumVal along with the field's unknown-enum value.
 */
package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseEnumType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Class which implements the ordinal enum type.
 */
public class EnumIntegerType extends BaseEnumType {

	private static final EnumIntegerType INSTANCE = new EnumIntegerType();

	private EnumIntegerType() {
		super(SqlType.INTEGER, new Class[0]);
	}

	public static EnumIntegerType getSingleton() {
		return INSTANCE;
	}

	@Override
	public Object makeConfigObject(FieldType fieldType) throws SQLException {
		Map<Integer, Enum<?>> enumMap = new HashMap<Integer, Enum<?>>();
		@SuppressWarnings("unchecked")
		Class<Enum<?>> enumClazz = (Class<Enum<?>>) fieldType.getType();
		// getEnumConstants returns null when the field's type is not an enum, and that is how a
		// wrongly configured field is caught here.
		Enum<?>[] enums = enumClazz.getEnumConstants();
		if (enums == null) {
			throw new SQLException("Field " + fieldType + " improperly configured as type " + this);
		} else {
			for (Enum<?> enumVal : enums) {
				// Example: constants A, B and C give the map {0=A, 1=B, 2=C}.
				enumMap.put(enumVal.ordinal(), enumVal);
			}
		}
		return enumMap;
	}

	@Override
	public boolean isEscapedValue() {
		// Ordinals are written as bare numbers, so they need no quoting.
		return false;
	}

	@Override
	public Class<?> getPrimaryClass() {
		return int.class;
	}

	@Override
	public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
		return results.getInt(columnPos);
	}

	@Override
	public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
		Enum<?> enumVal = (Enum<?>) javaObject;
		// Writes the ordinal, so reordering or inserting constants changes which constant existing
		// rows map back to.
		return enumVal.ordinal();
	}

	@Override
	public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
		// With no field type there is no map to consult, so the raw Integer is returned unchanged.
		if (fieldType != null) {
			Integer enumInt = (Integer) sqlArg;
			@SuppressWarnings("unchecked")
			Map<Integer, Enum<?>> enumMap = (Map<Integer, Enum<?>>) fieldType.getDataTypeConfigObj();
			if (enumMap == null) {
				// Without a prepared map, enumVal gets null as the found constant.
				sqlArg = enumVal(fieldType, enumInt, null, fieldType.getUnknownEnumVal());
			} else {
				// An ordinal missing from the map gives null here, which is passed on to enumVal
				// with the field's unknown-enum value.
				Enum<?> enumVal = enumMap.get(enumInt);
				sqlArg = enumVal(fieldType, enumInt, enumVal, fieldType.getUnknownEnumVal());
			}
		}
		return sqlArg;
	}

	@Override
	public Object parseDefaultString(FieldType fieldType, String defaultStr) {
		// Defaults are numeric ordinals. A string that is not a number throws
		// NumberFormatException.
		return Integer.parseInt(defaultStr);
	}

	@Override
	public Object resultStringToJava(FieldType fieldType, String sqlStr, int columnPos) throws SQLException {
		// Parses the text and then uses the same map lookup as sqlArgToJava.
		return sqlArgToJava(fieldType, Integer.parseInt(sqlStr), columnPos);
	}
}
