package ads;

import com.j256.ormlite.field.SqlType;

import java.sql.SQLException;

/**
 * Prepared statement which has been compiled into the database.
 *
 *
 */
public interface DbStatement {

	/**
	 * Execute an update statement that was previously compiled.
	 */
	public int runUpdate() throws SQLException;

	/**
	 * Execute a prepared query statement which was previously compiled.
	 */
	DbResults executeQuery(com.j256.ormlite.dao.ObjectCache resultsMeta) throws SQLException;

	/**
	 * Set the maximum number of rows we want back from a query.
	 */
	public void setMaxRows(int max) throws SQLException;

	/**
	 * Bind an argument object to a question mark in the prepared statement at the position certain.
	 */
	public void bindArgument(int arg, Object argObj, SqlType sqlType) throws SQLException;

	/**
	 * Close the database statement.
	 */
	public void close() throws SQLException;

	/**
	 * Can throw SQLException, so reading the column count needs the same error handling as running
	 * the statement.
	 */
	int getNumColumns() throws SQLException;
}
