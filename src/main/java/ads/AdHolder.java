/*
 * Wraps a network ad with its config and its timing. Holders are sorted with COMPARATOR, and
 * isUsed and getShowDuration tell whether a holder has been shown and how long ago. createView and
 * showInterstitial are the two display paths, and subclasses override them to handle their own ad
 * types.
 */
package ads;

import android.content.Context;

import java.util.Comparator;

/**
 * One loaded ad of a config: the network's ad object, the position it is shown at, and when it was
 * loaded and last shown. An ad that has been shown is used; the pool keeps it until it is replaced.
 */
public class AdHolder {
    /**
     * The most recently loaded ad comes first.
     */
    public static final Comparator<AdHolder> COMPARATOR = new Comparator<AdHolder>() {
        @Override
        public int compare(AdHolder a, AdHolder b) {
            // Sorts in reverse loadTime order: a holder loaded at 200 comes before one loaded at
            // 100. Equal load times tie.
            return a.loadTime == b.loadTime ? 0 : (a.loadTime < b.loadTime ? 1 : -1);
        }
    };

    protected AdConfig config;
    private Object ad;
    private int position;
    private long loadTime;
    private long showTime;

    public AdHolder(AdConfig config) {
        this.config = config;
    }

    public AdConfig getTarget() {
        return config;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public boolean isUsed() {
        // A show time of 0 means never shown, so setting showTime back to 0 makes the holder
        // unused again.
        return showTime != 0;
    }

    /**
     * The time since the previous show, 0 before the first.
     */
    public long getShowDuration() {
        // Uses wall-clock milliseconds. A holder shown at 1000 and asked at 4000 returns 3000.
        return showTime == 0 ? 0 : System.currentTimeMillis() - showTime;
    }

    /**
     * The holder that puts this ad in a container. This plain one shows an ad that is itself a
     * view.
     */
    public AdViewHolder createView(Context context) {
        // This base version makes a holder that casts the ad to a View when it builds the view.
        // Subclasses override this to wrap their own ad types.
        return new AdViewHolder(this, context);
    }

    /**
     * Shows the ad full screen. Only interstitial ads can; the others return false.
     */
    public boolean showInterstitial(Context context) {
        // The base holder never shows anything full screen.
        return false;
    }
}
