/*
 * Callback contract for the listeners a Transition holds: start, end, cancel and pause.
 */
package ads;

public interface TransitionListener {

    void onTransitionStart(Transition transition);

    void onTransitionEnd(Transition transition);

    void onTransitionCancel(Transition transition);

    void onTransitionPause(Transition transition);

}
