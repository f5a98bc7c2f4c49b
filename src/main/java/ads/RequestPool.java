package ads;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The loaded ads of every config, shared by all positions.
 */
class RequestPool {
    private final HashMap<AdConfig, ArrayList<AdCallback>> ads = new HashMap<AdConfig, ArrayList<AdCallback>>();

    void addAd(AdCallback ad) {
        ArrayList<AdCallback> list = ads.get(ad.getTarget());
        if (list == null) {
            list = new ArrayList<AdCallback>();
            ads.put(ad.getTarget(), list);
        }
        if (!list.contains(ad)) {
            list.add(ad);
        }
    }

    /**
     * True when one of the configs has an ad that was never shown.
     */
    boolean hasUnused(ArrayList<AdConfig> configs) {
        for (AdConfig config : configs) {
            ArrayList<AdCallback> list = ads.get(config);
            if (list != null) {
                for (AdCallback ad : list) {
                    if (!ad.isUsed()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void removeAd(AdCallback ad) {
        ArrayList<AdCallback> list = ads.get(ad.getTarget());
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
    ArrayList<AdCallback> getAds(AdConfig config) {
        return ads.get(config);
    }
}
