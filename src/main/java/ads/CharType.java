package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;

/**
 * Type that handles all char primitive fields.
 * 
 */
public class CharType extends CharacterType {

	private static final CharType instance = new CharType();

	private CharType() {
		// Only the primitive char class is registered.
		super(SqlType.CHAR, new Class[] { char.class });
	}

	/**
	 * Singleton pattern.
	 */
	public static CharType getInstance() {
		return instance;
	}

	@Override
	public boolean isPrimitive() {
		return true;
	}

	@Override
	public Object javaToSqlArg(FieldType fieldType,
			Object sqlArg) {
		// The cast throws ClassCastException for any argument that is not a Character.
		Character charVal = (Character) sqlArg;
		// a null or '\0' char is stored as null
		if (charVal == null || charVal == 0) {
			return null;
		} else {
			return charVal;
		}
	}
}
