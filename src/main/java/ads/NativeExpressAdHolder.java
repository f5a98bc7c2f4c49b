/*
 * Adds only the constructor to AdHolder; all behaviour is inherited.
 */
package ads;

/**
 * A loaded AdMob native express ad: the ad is its own view.
 */
public class NativeExpressAdHolder extends AdHolder {
	public NativeExpressAdHolder(AdConfig config) {
		super(config);
	}
}
