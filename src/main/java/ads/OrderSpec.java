package ads;

/**
 * Specification for an column ordering in an query.
 *
 */
public class OrderSpec {

	private final String columnName;
	private final boolean ascending;

	/**
	 * Column and direction are fixed at construction and never change.
	 */
	public OrderSpec(String columnName, boolean ascending) {
		this.columnName = columnName;
		this.ascending = ascending;
	}

	public String getColumnName() {
		return columnName;
	}

	public boolean isAscending() {
		return ascending;
	}
}
