/*
 * Immutable wrapper around one Transition, kept in a final field.
 */
package ads;

/**
 * One transition played by an AnimatorSetCompat.
 */
final class TransitionHolder {
    final Transition transition;

    TransitionHolder(Transition transition) {
        this.transition = transition;
    }
}
