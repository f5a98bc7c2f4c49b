package ads;

import java.sql.SQLException;

/**
 * This interface should be implemented by the classes which needs an ID after an update.
 *
 */
public interface GeneratedIdSetter {

	/**
	 * Receives the generated id of an update operation.
	 */
	public void setGeneratedId(Number id) throws SQLException;
}
