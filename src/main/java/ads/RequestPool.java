/*
 * Groups loaded AdHolders by their target AdConfig, so each config keeps its own list. A list is
 * created on the first add and is kept even when it becomes empty.
 */
package ads;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The loaded ads of every config, shared by all positions.
 */
class RequestPool {
    private final HashMap<AdConfig, ArrayList<AdHolder>> ads = new HashMap<AdConfig, ArrayList<AdHolder>>();

    void addAd(AdHolder ad) {
        ArrayList<AdHolder> list = ads.get(ad.getTarget());
        if (list == null) {
            list = new ArrayList<AdHolder>();
            ads.put(ad.getTarget(), list);
        }
        // contains uses equals, so adding the same holder twice leaves one entry.
        if (!list.contains(ad)) {
            list.add(ad);
        }
    }

    /**
     * True when one of the configs has an ad that was never shown.
     */
    boolean hasUnused(ArrayList<AdConfig> configs) {
        // Stops at the first unshown ad. Configs with no list are passed over, and an empty config
        // list gives false.
        for (AdConfig config : configs) {
            ArrayList<AdHolder> list = ads.get(config);
            if (list != null) {
                for (AdHolder ad : list) {
                    if (!ad.isUsed()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void removeAd(AdHolder ad) {
        ArrayList<AdHolder> list = ads.get(ad.getTarget());
        if (list != null) {
            list.remove(ad);
        }
    }

    void clear() {
        ads.clear();
    }

    /**
     * Null when the config has no ad.
     */
    ArrayList<AdHolder> getAds(AdConfig config) {
        return ads.get(config);
    }
}
