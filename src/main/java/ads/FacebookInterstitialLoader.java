/*
 * Only passes its config to AdLoader and overrides nothing, so load is inherited unchanged.
 */
package ads;

/**
 * Facebook Audience Network interstitial. This build carries no SDK for it, so it answers no fill (AdLoader.load).
 */
public class FacebookInterstitialLoader extends AdLoader {
	public FacebookInterstitialLoader(AdConfig cfg) {
		super(cfg);
	}
}
