/*
 * Picks an AdLoader for an AdConfig in two steps: createLoader switches on the partner number to
 * one of four helpers, and each helper switches on the style number to a concrete loader class.
 * Any partner or style not listed yields null, and partner 2 always does, so callers must handle a
 * null loader.
 */
package ads;

public class AdLoaderFactory {
	private static AdLoader createStubLoader(AdConfig cfg) {
		return null;
	}
	
	private static AdLoader createInterstitialLoader(AdConfig cfg) {
		AdLoader loader = null;
		int style = cfg.getStyle();
		// The same style number can map to different loaders per partner: style 14 gives a MoPub
		// interstitial here but a NativeBannerAdLoader for native ads.
		switch (style) {
			case 1:
				loader = new SimpleAdLoader(cfg);
				break;
			case 2:
			case 8:
			case 12:
				loader = new FacebookInterstitialLoader(cfg);
				break;
			case 3:
			case 9:
			case 11:
				loader = new InterstitialLoader(cfg);
				break;
			case 4:
				loader = new AppLovinAdLoader(cfg);
				break;
			case 14:
				loader = new MoPubInterstitialLoader(cfg);
				break;
		}
		return loader;
	}
	
	private static AdLoader createBannerLoader(AdConfig cfg) {
		AdLoader loader = null;
		int style = cfg.getStyle();
		switch (style) {
			case 2:
			case 8:
			case 12:
				loader = new FbBannerLoader(cfg);
				break;
			case 3:
			case 9:
			case 11:
			case 13:
				loader = new AdmobBannerLoader(cfg);
				break;
		}
		return loader;
	}

	/**
	 * For example partner 3 with style 9 reaches createNativeLoader and gives a
	 * NativeExpressLoader, while partner 1 with style 1 gives null because createBannerLoader has
	 * no case 1.
	 */
	public static AdLoader createLoader(AdConfig cfg) {
		AdLoader loader = null;
		int partner = cfg.getPartner();
		switch (partner) {
			case 1:
				loader = createBannerLoader(cfg);
				break;
			case 2:
				loader = createStubLoader(cfg);
				break;
			case 3:
				loader = createNativeLoader(cfg);
				break;
			case 4:
				loader = createInterstitialLoader(cfg);
				break;
		}
		return loader;
	}

	private static AdLoader createNativeLoader(AdConfig cfg) {
		AdLoader loader = null;
		int style = cfg.getStyle();
		switch (style) {
			case 1:
				loader = new SimpleAdLoader(cfg);
				break;
			case 2:
			case 8:
			case 12:
				loader = new FbNativeLoader(cfg);
				break;
			case 3:
			case 9:
				loader = new NativeExpressLoader(cfg);
				break;
			case 4:
				loader = new AppLovinAdLoader(cfg);
				break;
			case 14:
				loader = new NativeBannerAdLoader(cfg);
				break;
		}
		return loader;
	}
}
