package ads;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Database results interface.
 *
 */
public interface DbResults {

	/**
	 * The returned object is the same type that executeQuery and queryForOne take as results
	 * metadata.
	 */
	public com.j256.ormlite.dao.ObjectCache getMetaData();

	/**
	 * Return the number of columns in the results.
	 */
	public int getColumnCount();

	/**
	 * Return an array of column names for each columns in the results.
	 */
	public String[] getColumnNames();

	/**
	 * Return the index of the column name.
	 */
	public int findColumn(String columnName) throws SQLException;

	/**
	 * Return the boolean value of the column.
	 */
	public boolean getBoolean(int columnIndex);

	/**
	 * Return the char value of the column.
	 */
	public char getChar(int columnIndex) throws SQLException;

	/**
	 * Return the byte value of the column.
	 */
	public byte getByte(int columnIndex);

	/**
	 * Return the bytes value of the column.
	 */
	public byte[] getBytes(int columnIndex);

	/**
	 * Return the short value of the column.
	 */
	public short getShort(int columnIndex);

	/**
	 * Return the int value of the column.
	 */
	public int getInt(int columnIndex);

	/**
	 * Return the long value of the column.
	 */
	public long getLong(int columnIndex);

	/**
	 * Return the float value of the column.
	 */
	public float getFloat(int columnIndex);

	/**
	 * Return the double value of the column.
	 */
	public double getDouble(int columnIndex);

	/**
	 * Return the {@link BigDecimal} value of the column.
	 */
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException;

	/**
	 * Return the {@link String} value of the column.
	 */
	public String getString(int columnIndex);

	/**
	 * Return the {@link Timestamp} value of the column.
	 */
	public Timestamp getTimestamp(int columnIndex) throws SQLException;

	/**
	 * Meant to be checked right after a getter, since primitive getters such as getInt have no
	 * null to return.
	 */
	public boolean wasNull();

	/**
	 * Move the cursor to the next result.
	 */
	public boolean next();

	/**
	 * Return true if the value of the column at the index is null.
	 */
	public boolean isNull(int columnIndex);
}
