/*
 * Abstract base for a copyable transition with an optional list of TransitionListener objects. The
 * list stays null until the first addListener and returns to null when the last listener is
 * removed. clone and copy give a shallow clone that owns its own list holding the same listeners.
 */
package ads;

import java.util.ArrayList;

public abstract class Transition implements Cloneable {

    /**
     * Callers of getListeners must expect null when no listener is registered.
     */
    ArrayList<TransitionListener> listeners = null;

    @Override
    public Object clone() {
        return copy();
    }

    public void prepare() {

    }

    public boolean isTransitionValid() {
        return isValid();
    }

    public abstract boolean isValid();

    public ArrayList<TransitionListener> getListeners() {
        return listeners;
    }

    public void addListener(TransitionListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<TransitionListener>();
        }
        listeners.add(listener);
    }

    public void removeListener(TransitionListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    public void end() {

    }

    public void setTarget(Object target) {

    }

    public Transition copy() {
        try {
            Transition clone = (Transition) super.clone();
            // The clone gets a new list, so adding or removing listeners on one copy leaves the
            // other's list unchanged; the listener objects themselves are shared.
            if (listeners != null) {
                ArrayList<TransitionListener> oldListeners = listeners;
                clone.listeners = new ArrayList<TransitionListener>();
                int numListeners = oldListeners.size();
                for (int i = 0; i < numListeners; ++i) {
                    clone.listeners.add(oldListeners.get(i));
                }
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            // Transition implements Cloneable, so super.clone cannot throw here.
            throw new AssertionError();
        }
    }

    public abstract Transition setDuration(long duration);
}
