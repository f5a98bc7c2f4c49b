package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;

/**
 * Type that persists Boolean fields.
 */
public class BooleanType extends BasePersistedType {

	private static final BooleanType instance = new BooleanType();

	private BooleanType() {
		// Only the boxed Boolean is mapped here. The protected constructor lets subclasses map
		// other classes.
		super(SqlType.BOOLEAN, new Class[] { Boolean.class });
	}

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
	public boolean canBeId() {
		return false;
	}

	@Override
	public Object readResult(FieldType fieldType, DbResults results, int columnPos) {
		return results.isNull(columnPos);
	}

	@Override
	public boolean isEscapedValue() {
		// Values are written into SQL unquoted.
		return false;
	}

	@Override
	public Object parseDefaultString(FieldType fieldType, String defaultStr) {
		// Any string other than "true" (in any letter case), including null, parses to false.
		return Boolean.parseBoolean(defaultStr);
	}
}
