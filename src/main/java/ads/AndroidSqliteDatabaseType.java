/*
 * Adapts ORMLite's SQLite dialect to Android. Date columns are declared as text and boolean
 * columns as short integers, and DATE fields are converted through the date-string persister to
 * match. Table configs are read through the Android config utility. With no driver class and a URL
 * check that always succeeds, this type accepts any URL it is given.
 */
package ads;

import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.db.BaseSqliteDatabaseType;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.DataPersister;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.FieldConverter;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class AndroidSqliteDatabaseType extends BaseSqliteDatabaseType implements DatabaseType {

	@Override
	public boolean isNestedSavePointsSupported() {
		// Returning false tells ORMLite not to open a savepoint inside another open savepoint.
		return false;
	}

	@Override
	protected void appendDateType(final StringBuilder sb,
			final FieldType fieldType, final int fieldWidth) {
		// Date columns get the string type so the column matches the DATE_STRING converter that
		// getFieldConverter returns.
		appendStringType(sb, fieldType, fieldWidth);
	}

	@Override
	protected void appendBooleanType(final StringBuilder sb,
			final FieldType fieldType, final int fieldWidth) {
		// A short integer column holds the boolean value.
		appendShortType(sb, fieldType, fieldWidth);
	}

	@Override
	public boolean isBatchUseTransaction() {
		// True makes ORMLite run batch tasks inside a transaction.
		return true;
	}

	@Override
	public <T> DatabaseTableConfig<T> extractDatabaseTableConfig(final ConnectionSource connectionSource,
			final Class<T> clazz) throws SQLException {
		// Table configuration comes from the Android utility instead of the base implementation.
		return DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
	}

	@Override
	public FieldConverter getFieldConverter(final DataPersister fieldConfig) {
		// DATE fields get the shared date-string persister; every other type falls back to the
		// base class choice.
		switch (fieldConfig.getSqlType()) {
		case DATE:
			return DataType.DATE_STRING.getDataPersister();
		default:
			return super.getFieldConverter(fieldConfig);
		}
	}

	@Override
	public String getDatabaseName() {
		return "Android SQLite";
	}

	@Override
	protected String getDriverClassName() {
		// Android opens its databases without a JDBC driver.
		return null;
	}

	@Override
	public boolean isDatabaseUrlThisType(final String url, final String dbTypePart) {
		// Android has no database URLs to match.
		return true;
	}
}
