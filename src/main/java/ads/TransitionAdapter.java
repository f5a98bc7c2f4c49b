/*
 * Implements every TransitionListener callback as a no-op so subclasses override only the events
 * they need.
 */
package ads;

public abstract class TransitionAdapter implements TransitionListener{

    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {

    }

    @Override
    public void onTransitionCancel(Transition transition) {

    }

    @Override
    public void onTransitionPause(Transition transition) {

    }
}
