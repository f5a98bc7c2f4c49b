package ads;

import com.j256.ormlite.stmt.query.Clause;

/**
 * An SQL clause interface which allows clauses to be added to it.
 *
 */
public interface ComposableClause extends Clause {

	/**
	 * Add a clause to the compound composable clause.
	 */
	public void addClause(Clause clause);
}
