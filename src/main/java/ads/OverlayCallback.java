/*
 * Single-method callback that receives the dialog's button choice as a boolean.
 */
package ads;

/**
 * The user's answer to the overlay-permission dialog: true when they agreed to grant it.
 */
interface OverlayCallback {
    void onResult(boolean confirmed);
}
