/*
 * Immutable event carrying the package name of the row switched off, read through getPackageName.
 */
package ads;

/**
 * Posted when a boost row is switched off; IgnoreManager then keeps the package on the ignore
 * list (state=1).
 */
public class PackageDeselectedEvent {
	private final String packageName;

	public PackageDeselectedEvent(final String value) {
		packageName = value;
	}

	public String getPackageName() {
		return packageName;
	}

}
