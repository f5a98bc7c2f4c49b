package ads;

import com.j256.ormlite.db.DatabaseType;

import java.sql.SQLException;

/**
 * Connections handed out by the get methods are given back through releaseConnection.
 */
public interface ConnectionHolder {

    public DatabaseType getCurrent();

    /**
     * Assign the read-only connection to the connection holder.
     */
    void setReadOnlyConnection(DbConnection readOnlyConnection);

    /**
     * Paired with setReadOnlyConnection; unlike the read-write getter it declares no SQLException.
     */
    DbConnection getReadOnlyConnection();

    /**
     * Return the read-write connection for the connection source.
     */
    DbConnection getReadWriteConnection() throws SQLException;

    /**
     * Assign the connection for the read-write connection for the connection source.
     */
    void setReadWriteConnection(DbConnection readWriteConnection);

    DbConnection getSavedConnection() throws SQLException;

    /**
     * Release the connection you got from a previous call to {@link #getReadOnlyConnection} or
     * {@link #getReadWriteConnection}.
     */
    boolean releaseConnection(DbConnection connection) throws SQLException;
}
