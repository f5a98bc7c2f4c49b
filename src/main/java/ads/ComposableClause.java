package ads;

/**
 * An SQL clause interface which allows clauses to be added to it.
 *
 */
public interface ComposableClause extends SqlClause {

	/**
	 * Add a clause to the compound composable clause.
	 */
	public void addClause(SqlClause clause);
}
