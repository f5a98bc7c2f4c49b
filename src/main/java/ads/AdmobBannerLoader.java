/*
 * Adds only a constructor to AdLoader, so its load is the inherited one.
 */
package ads;

/**
 * AdMob banner. This build carries no SDK for it, so it answers no fill (AdLoader.load).
 */
public class AdmobBannerLoader extends AdLoader {
	public AdmobBannerLoader(AdConfig cfg) {
		super(cfg);
	}
}
