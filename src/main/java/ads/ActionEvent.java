/*
 * Wraps one immutable int action code; callers compare getAction with ACTION_SINGLE or
 * ACTION_MULTIPLE to choose which list to request.
 */
package ads;

/**
 * Asks IgnoreManager for the package lists: single for the un-ignored list, multiple for the
 * ignored one.
 */
public class ActionEvent {
	public static final int ACTION_SINGLE = 1;
	public static final int ACTION_MULTIPLE = 2;
	private final int action;

	public ActionEvent(final int value) {
		action = value;
	}

	public int getAction() {
		return action;
	}

}
