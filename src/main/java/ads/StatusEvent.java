/*
 * Immutable event holding one type code; the constructor accepts any int.
 */
package ads;

/**
 * A scan part has finished: 1 running apps, 2 app junk, 3 APK files, 4 thumbnails, 5 ad files.
 */
public class StatusEvent {
	private final int type;

	public StatusEvent(final int value) {
		type = value;
	}

	public int getType() {
		return type;
	}

}
