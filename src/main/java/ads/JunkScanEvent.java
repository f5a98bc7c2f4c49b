/*
 * Immutable carrier for one JunkEntry, set in the constructor and read back unchanged through
 * getData.
 */
package ads;

import com.peltetia.newproject.cleaner.junk.model.JunkEntry;

/**
 * One junk entry found by the service engine; its type picks the junk screen's group.
 */
public class JunkScanEvent {
	private final JunkEntry data;

	public JunkScanEvent(final JunkEntry value) {
		data = value;
	}

	public JunkEntry getData() {
		return data;
	}

}
