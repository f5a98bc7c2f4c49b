/*
 * One-method callback; the close notice says nothing about which ad closed.
 */
package ads;

/**
 * Told when the interstitial shown at its position closes.
 */
public interface InterstitialListener {

    void onAdClosed();
}
