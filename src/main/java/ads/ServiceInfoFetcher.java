/*
 * Process-wide singleton that keeps the application context and app key from the first getInstance
 * call. Each fetchServiceInfo call starts a ServiceInfoThread while the network is available.
 * Later calls with another key still use the first key.
 */
package ads;

import android.content.Context;

import com.peltetia.newproject.cleaner.common.util.DeviceUtil;

public class ServiceInfoFetcher {

    private static ServiceInfoFetcher instance = null;
    Context appContext;
    String appKey;

    private ServiceInfoFetcher(Context context,String key) {
        this.appContext = context.getApplicationContext();
        this.appKey=key;
    }

    public static synchronized ServiceInfoFetcher getInstance(Context context,String key) {
        if (instance == null) {
            instance = new ServiceInfoFetcher(context,key);
        }
        return instance;
    }

    public void fetchServiceInfo() {
        if(DeviceUtil.isNetworkAvailable()){
            new ServiceInfoThread(this).start();
        }
    }

  
}
