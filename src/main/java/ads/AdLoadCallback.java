/*
 * AdRequestQueue implements this callback and passes each outcome on to every position waiting on
 * that load.
 */
package ads;

/**
 * The outcome of one AdLoader.load: the loaded ad, or the network's error.
 */
public interface AdLoadCallback {

    void onLoaded(AdLoader loader, AdHolder ad);

    void onFailed(AdLoader loader, AdHolder ad, String error);
}
