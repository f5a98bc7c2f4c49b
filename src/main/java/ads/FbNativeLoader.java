/*
 * A bare AdLoader subclass: the constructor passes the config up and nothing is overridden.
 */
package ads;

/**
 * Facebook Audience Network native ad. This build carries no SDK for it, so it answers no fill (AdLoader.load).
 */
public class FbNativeLoader extends AdLoader {
	public FbNativeLoader(AdConfig cfg) {
		super(cfg);
	}
}
