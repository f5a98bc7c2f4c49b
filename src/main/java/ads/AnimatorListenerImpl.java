/*
 * All animators of one set share this listener. It counts their ends against the set's animator
 * count and passes null as the view to the set's listener, since each event stands for the whole
 * set.
 */
package ads;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

/**
 * The one listener of every animator of a ViewPropertyAnimatorSet: the set's listener hears the
 * first start and, when the last animator has ended, the end, after which the set can start again.
 */
class AnimatorListenerImpl extends ViewPropertyAnimatorListenerAdapter {
    private boolean started = false;
    private int endCount = 0;
    final ViewPropertyAnimatorSet set;

    AnimatorListenerImpl(ViewPropertyAnimatorSet set) {
        this.set = set;
    }

    @Override
    public void onAnimationStart(View view) {
        // Later animators starting in the same run are ignored, so the set's listener hears only
        // one start.
        if (started) {
            return;
        }
        started = true;
        if (set.listener != null) {
            set.listener.onAnimationStart(null);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // With three animators, the third end fires the set's end. The counters then reset so the
        // next run counts from zero.
        if (++endCount == set.animators.size()) {
            if (set.listener != null) {
                set.listener.onAnimationEnd(null);
            }
            started = false;
            endCount = 0;
            // This listener's own state is already cleared before the set is reset, so a new run
            // starts clean.
            set.resetStarted();
        }
    }
}
