package ads;

/**
 * Posted when a boost row is switched off; IgnoreManager then keeps the package on the ignore
 * list (state=1).
 */
public class UnignoreEvent {
	private final String packageName;

	public UnignoreEvent(final String value) {
		packageName = value;
	}

	public String getPackageName() {
		return packageName;
	}

}
