package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.u91c6;
import com.j256.ormlite.field.u9287;

import java.sql.SQLException;

/**
 * SQLite database type for Android; column argument and definition output go unchanged to the base
 * helpers.
 */
public class AndroidSqliteDatabaseType extends BaseDbType implements DatabaseType {

	/**
	 * Nested transactions are reported as unsupported.
	 */
	@Override
	public boolean isNestedTransactionSupported() {
		return false;
	}

	@Override
	protected void appendColumnArgs(final StringBuilder sb,
			final FieldType fieldType, final int fieldWidth) {
		appendColumnArgsBase(sb, fieldType, fieldWidth);
	}

	@Override
	protected void appendColumnDefinition(final StringBuilder sb,
			final FieldType fieldType, final int fieldWidth) {
		appendColumnDefinitionBase(sb, fieldType, fieldWidth);
	}

	@Override
	public boolean supportsDualSavepoints() {
		return true;
	}

	@Override
	public <T> Dao<T> createDao(final ConnectionHolder connectionHolder,
			final Class<T> clazz) throws SQLException {
		return DaoManager.createDao(connectionHolder, clazz);
	}

	@Override
	public u9287 getDataPersister(final u91c6 fieldConfig) {
		// DATE fields get the shared DatePersisters instance; every other type falls back to the
		// base class choice.
		switch (fieldConfig.醿()) {
		case DATE:
			return DatePersisters.instance();
		default:
			return super.getDataPersister(fieldConfig);
		}
	}

	@Override
	public String getDatabaseName() {
		return "Android SQLite";
	}
}
