/*
 * One-method callback; the click carries no ad or position argument.
 */
package ads;

/**
 * Told when a native ad at its position is clicked.
 */
public interface NativeListener {

    void onClick();
}
