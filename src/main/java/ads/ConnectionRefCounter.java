package ads;

/**
 * Keeps track of the number of times the database connection has been retrieved.
 *
 */
class ConnectionRefCounter {

	public final DbConnection connection;
	private int refCount;

	public ConnectionRefCounter(DbConnection connection) {
		this.connection = connection;
		// Starts at 1 because the creator already holds the connection; decrement returning 0
		// means no holder is left.
		refCount = 1;
	}

	public void increment() {
		refCount++;
	}

	public int decrement() {
		return --refCount;
	}
}
