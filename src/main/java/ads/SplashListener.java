/*
 * One-method callback; the show notice carries no ad or position.
 */
package ads;

/**
 * Told when an ad at its position is shown.
 */
public interface SplashListener {

    void onShow();
}
