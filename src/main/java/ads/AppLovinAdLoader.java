/*
 * Adds only a constructor to AdLoader, so its load is the inherited one.
 */
package ads;

/**
 * AppLovin ad. This build carries no SDK for it, so it answers no fill (AdLoader.load).
 */
public class AppLovinAdLoader extends AdLoader {
	public AppLovinAdLoader(AdConfig cfg) {
		super(cfg);
	}
}
