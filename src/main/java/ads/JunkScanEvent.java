package ads;

import com.peltetia.newproject.cleaner.junk.model.o_JunkItem;

/**
 * One junk entry found by the service engine; its type picks the junk screen's group.
 */
public class JunkScanEvent {
	private final o_JunkItem data;

	public JunkScanEvent(final o_JunkItem value) {
		data = value;
	}

	public o_JunkItem getData() {
		return data;
	}

}
