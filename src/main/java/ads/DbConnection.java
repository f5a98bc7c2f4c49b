/*
 * Declares what a database connection offers the rest of the code: raw execution, inserts, updates
 * and deletes with bound arguments and their field types, single-row and long-valued queries,
 * compiled reusable statements, savepoints and commit control.
 */
package ads;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;

import java.sql.SQLException;
import java.sql.Savepoint;

/**
 * An interface for interacting with the database connection.
 *
 */
public interface DbConnection {

	/**
	 * Returns true if the SQL table exists in the database.
	 */
	boolean isTableExists(String tableName);

	int executeRaw(String statement, int statementType) throws SQLException;

	/**
	 * Returns a long, while update and delete return int counts.
	 */
	long insert(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException;

	int update(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException;

	/**
	 * Works like update but also takes a GeneratedIdSetter, the interface that receives the id an
	 * update generates.
	 */
	int updateGenerated(String statement, Object[] args, FieldType[] argFieldTypes,
                        GeneratedIdSetter idSetter) throws SQLException;

	int delete(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException;

	DbStatement compileStatement(String statement, StatementType type, FieldType[] argFieldTypes);

	DbStatement compileStatement(String statement, StatementType type, FieldType[] argFieldTypes,
                                 int resultFlags);

	/**
	 * Execute a statement that should return a long constant.
	 */
	long queryForLong(String statement) throws SQLException;

	<T> Object queryForOne(String statement, Object[] args, FieldType[] argFieldTypes,
                           com.j256.ormlite.stmt.GenericRowMapper<T> rowMapper, com.j256.ormlite.dao.ObjectCache results) throws SQLException;

	/**
	 * These follow JDBC savepoint rules. rollBack undoes work back to the given point, and
	 * releaseSavePoint drops that point without undoing anything.
	 */
	Savepoint setSavePoint(String name) throws SQLException;

	void rollBack(Savepoint savepoint) throws SQLException;

	void releaseSavePoint(Savepoint savepoint) throws SQLException;

	boolean commit() throws SQLException;

	/**
	 * commit and auto-commit together decide whether each statement is committed on its own.
	 */
	void setAutoCommit(boolean autoCommit);

	boolean isAutoCommit();

	/**
	 * One shared Object constant; fields of an interface are implicitly public, static and final.
	 */
	Object PLACEHOLDER = new Object();
}
