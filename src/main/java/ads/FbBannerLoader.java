/*
 * Keeps the config through the AdLoader constructor and overrides no method.
 */
package ads;

/**
 * Facebook Audience Network banner. This build carries no SDK for it, so it answers no fill (AdLoader.load).
 */
public class FbBannerLoader extends AdLoader {
	public FbBannerLoader(AdConfig cfg) {
		super(cfg);
	}
}
