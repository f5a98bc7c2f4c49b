/*
 * Immutable result object; the lists and the set are stored as passed, and type tells single
 * selection from multiple.
 */
package ads;

import java.util.List;
import java.util.Set;

/**
 * IgnoreManager's answer to an ActionEvent: all kept packages, the extra ones, and the list the
 * action asked for.
 */
public class SelectionState {
	/**
	 * Expected values of type; the constructor accepts any int.
	 */
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_MULTIPLE = 2;
	public final List<String> all;
	public final Set<String> extra;
	public final List<String> selected;
	public final int type;

	public SelectionState(final List<String> all, final Set<String> extra, final List<String> selected,
			final int type) {
		this.all = all;
		this.extra = extra;
		this.selected = selected;
		this.type = type;
	}

}
