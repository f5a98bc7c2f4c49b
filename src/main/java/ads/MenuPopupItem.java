/*
 * Mutable holder of one title; getTitle returns null until setTitle is called.
 */
package ads;

/**
 * One entry of a MenuPopup.
 */
public class MenuPopupItem {
	private String title;

	public void setTitle(final String value) {
		title = value;
	}

	public String getTitle() {
		return title;
	}

}
