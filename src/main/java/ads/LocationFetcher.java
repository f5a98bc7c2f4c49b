/*
 * Process-wide singleton that keeps the application context and starts a new LocationFetchThread
 * on every fetchLocation call while the network is available. The thread reads appContext
 * directly.
 */
package ads;

import android.content.Context;

import com.peltetia.newproject.cleaner.common.util.DeviceUtil;

public class LocationFetcher {

    private static LocationFetcher instance = null;
    Context appContext;

    private LocationFetcher(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; the contexts passed in later calls are ignored.
     */
    public static synchronized LocationFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new LocationFetcher(context);
        }
        return instance;
    }

    public void fetchLocation() {
        if(DeviceUtil.isNetworkAvailable()){
            new LocationFetchThread(this).start();
        }

    }

  
}
