/*
 * Carries the switched-on row's package text, fixed at construction, plus a public counter that
 * starts at 0.
 */
package ads;

/**
 * Posted when a boost row is switched on; the boost screen selects the row and IgnoreManager takes
 * the package off the ignore list (state=2).
 */
public class PackageSelectedEvent {
	/**
	 * The constructor always overwrites this with its argument, which may be null.
	 */
	private String text = "";
	/**
	 * Public and never touched by this class; callers maintain it.
	 */
	public int count = 0;

	public PackageSelectedEvent(final String value) {
		text = value;
	}

	public String getText() {
		return text;
	}

}
