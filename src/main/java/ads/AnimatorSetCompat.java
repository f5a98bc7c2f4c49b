/*
 * playTogether wraps each transition. start gives each one the set's duration, if one was set,
 * prepares it and records it in pending. isValid reports whether any recorded transition is still
 * running.
 */
package ads;

import java.util.ArrayList;

/**
 * Plays transitions together. A duration set on the set is given to each of them when it starts.
 */
public final class AnimatorSetCompat extends Transition {
    /**
     * The transitions this set has started.
     */
    ArrayList<Transition> pending = new ArrayList<Transition>();
    private final ArrayList<TransitionHolder> nodes = new ArrayList<TransitionHolder>();
    /**
     * -1 means unset, and each transition then keeps its own duration.
     */
    private long duration = -1;

    public void playTogether(Transition... items) {
        for (Transition item : items) {
            nodes.add(new TransitionHolder(item));
        }
    }

    @Override
    public AnimatorSetCompat setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        for (TransitionHolder node : nodes) {
            // A duration of 0 counts as set and is passed on.
            if (duration >= 0) {
                node.transition.setDuration(duration);
            }
            node.transition.prepare();
            // pending is never cleared, so starting the set twice records each transition twice;
            // isValid still gives the same answer.
            pending.add(node.transition);
        }
    }

    @Override
    public void prepare() {
        start();
    }

    @Override
    public boolean isValid() {
        // True while any one transition is valid. An empty set, or one never started, returns
        // false.
        for (Transition transition : pending) {
            if (transition.isValid()) {
                return true;
            }
        }
        return false;
    }
}
