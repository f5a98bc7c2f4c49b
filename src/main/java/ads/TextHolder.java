package ads;

public class TextHolder {
	private String text = "";
	/**
	 * Public and never touched by this class; callers maintain it.
	 */
	public int count = 0;

	public TextHolder(final String value) {
		text = value;
	}

	public String getText() {
		return text;
	}

}
