/*
 * Removes duplicate ad loads. A caller checks contains, enqueues its position's callback, tracks
 * the loader, and passes this queue as the load callback. When the load reports, finish removes
 * both the loader and the config's waiting entry before any callback runs. A callback that
 * requests the same config again therefore starts a new load.
 */
package ads;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The loads in flight, one per config, and the callback of each position waiting for it. A load
 * reports here; every waiting position then gets the outcome and the config leaves the queue.
 */
class AdRequestQueue implements AdLoadCallback {
    /**
     * Keyed by AdConfig equality, so separate configs with equal values share one entry. Within an
     * entry, the callbacks are keyed by position.
     */
    private final HashMap<AdConfig, SparseArray<AdLoadCallback>> waiting = new HashMap<AdConfig, SparseArray<AdLoadCallback>>();
    /**
     * Holds a strong reference to each loader that is still in flight.
     */
    private final ArrayList<AdLoader> loaders = new ArrayList<AdLoader>();

    AdRequestQueue(Context context) {
    }

    boolean contains(AdConfig config) {
        return waiting.containsKey(config);
    }

    /**
     * A second request of the same position replaces its callback.
     */
    void enqueue(AdConfig config, int position, AdLoadCallback callback) {
        SparseArray<AdLoadCallback> callbacks = waiting.get(config);
        if (callbacks == null) {
            callbacks = new SparseArray<AdLoadCallback>();
            waiting.put(config, callbacks);
        }
        // Positions 1 and 3 waiting on one config both get the result. A second enqueue at
        // position 1 overwrites that position's first callback.
        callbacks.put(position, callback);
    }

    /**
     * Keeps the loader until its load reports.
     */
    void track(AdLoader loader) {
        loaders.add(loader);
    }

    private SparseArray<AdLoadCallback> finish(AdLoader loader) {
        loaders.remove(loader);
        SparseArray<AdLoadCallback> callbacks = waiting.remove(loader.cfg);
        // Returns an empty array when nothing was waiting, so the loops below do nothing.
        return callbacks != null ? callbacks : new SparseArray<AdLoadCallback>();
    }

    @Override
    public void onLoaded(AdLoader loader, AdHolder ad) {
        SparseArray<AdLoadCallback> callbacks = finish(loader);
        // Every waiting position receives the same holder object.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.valueAt(i).onLoaded(loader, ad);
        }
    }

    @Override
    public void onFailed(AdLoader loader, AdHolder ad, String error) {
        SparseArray<AdLoadCallback> callbacks = finish(loader);
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.valueAt(i).onFailed(loader, ad, error);
        }
    }
}
