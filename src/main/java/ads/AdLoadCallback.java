package ads;

/**
 * The outcome of one AdLoader.load: the loaded ad, or the network's error.
 */
public interface AdLoadCallback {

    void onLoaded(AdLoader loader, AdCallback ad);

    void onFailed(AdLoader loader, AdCallback ad, String error);
}
