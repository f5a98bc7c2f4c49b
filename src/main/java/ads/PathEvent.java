/*
 * Immutable wrapper of one folder path string, read through getData.
 */
package ads;

/**
 * The folder the junk engine is walking.
 */
public class PathEvent {
	private final String data;

	public PathEvent(final String value) {
		data = value;
	}

	public String getData() {
		return data;
	}

}
