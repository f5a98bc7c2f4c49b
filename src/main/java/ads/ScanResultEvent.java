/*
 * Wraps one ProcessItem behind the entry accessors the junk screen reads: size is the memory
 * figure, path the package name and name the label, while pin and order are fixed.
 */
package ads;

import com.peltetia.newproject.cleaner.boost.bean.ProcessItem;

/**
 * One running app found by ProcessCleaner. The boost screen reads it as a ProcessItem; the junk
 * screen reads it through getData as a memory entry.
 */
public class ScanResultEvent {
	private final ProcessItem result;

	public ScanResultEvent(final ProcessItem value) {
		result = value;
	}

	public ProcessItem getResult() {
		return result;
	}

	public ScanResultEvent getData() {
		// Returns itself, so code that calls getData on junk events can read this event the same
		// way.
		return this;
	}

	public long getSize() {
		return result.getMemory();
	}

	public String getPath() {
		return result.getPackageName();
	}

	public String getName() {
		return result.getLabel();
	}

	public boolean isPinned() {
		return false;
	}

	public int getOrder() {
		return 0;
	}

	/**
	 * A selected result is one the ignore list keeps, so it is not checked for cleaning.
	 */
	public boolean isChecked() {
		return !result.isSelected();
	}

}
