/*
 * A JDBC Savepoint identified only by the name it is given; every instance reports id 0.
 */
package ads;

import java.sql.Savepoint;

class NamedSavepoint implements Savepoint {

	private String savepointName;

	public NamedSavepoint(final String name) {
		this.savepointName = name;
	}

	@Override
	public int getSavepointId() {
		return 0;
	}

	@Override
	public String getSavepointName() {
		return savepointName;
	}

}
