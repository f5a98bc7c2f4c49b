/*
 * Maps a Java Character field to an SQL CHAR column for ORMLite, shared through one singleton.
 * Results are read with getChar. A default value string must be exactly one character long and
 * becomes that character.
 */
package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;

public class CharacterType extends BaseDataType {

	private static final CharacterType INSTANCE = new CharacterType();

	private CharacterType() {
		super(SqlType.CHAR, new Class[] { Character.class });
	}

	/**
	 * Lets subclasses reuse this char mapping with another SQL type or other classes.
	 */
	protected CharacterType(SqlType sqlType, Class<?>[] classes) {
		super(sqlType, classes);
	}

	public static CharacterType getSingleton() {
		return INSTANCE;
	}

	@Override
	public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
		return results.getChar(columnPos);
	}

	@Override
	public Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException {
		// An empty string and a longer string both throw. For example "ab" fails and "a" yields
		// 'a'.
		if (defaultStr.length() != 1) {
			throw new SQLException("Problems with field " + fieldType + ", default string to long for Character: '"
					+ defaultStr + "'");
		} else {
			return defaultStr.charAt(0);
		}
	}
}
