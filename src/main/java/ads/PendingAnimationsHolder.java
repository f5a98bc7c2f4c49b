/*
 * Gives every thread a separate list of AnimationItem entries, made empty on first access from
 * that thread.
 */
package ads;

import java.util.ArrayList;

final class PendingAnimationsHolder extends ThreadLocal {
	@Override
    protected Object initialValue() {
        return createList();
    }

    protected ArrayList<AnimationItem> createList() {
        return new ArrayList<AnimationItem>();
    }
}
