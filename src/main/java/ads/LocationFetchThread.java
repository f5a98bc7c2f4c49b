/*
 * Fetches location JSON on a background thread with an HTTP GET. The URL comes from a system
 * property and defaults to the ipinfo.io JSON endpoint. A non-empty reply is saved under
 * location_info in the config preference file; any failure is dropped silently.
 */
package ads;

import com.peltetia.newproject.cleaner.common.util.PrefsUtil;

class LocationFetchThread extends Thread{

    final LocationFetcher owner;

    LocationFetchThread(LocationFetcher fetcher){
        this.owner=fetcher;
    }

    @Override
    public void run() {
        try {
            HttpGetRequest request = new HttpGetRequest(owner.appContext, System.getProperty("cleaner.location.url", "https://ipinfo.io/json"), null);
            String result = request.fetch();
            if (result!=null&&result.length()>0) {
                PrefsUtil.savePref(owner.appContext, "preference_file_config", "location_info", result);
            }
        } catch (Exception ignored) {
        }
    }
}
