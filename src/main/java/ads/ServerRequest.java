/*
 * Builds, sends and applies the remote configuration exchange. buildRequestBody collects app,
 * device, location and ad-count fields into a JSON string under the short keys below. postRequest
 * sends that string and returns the reply body only on HTTP 200. saveServerConfig parses the reply
 * and writes each recognized setting to AppPrefs or the Ggcl database table. Some keys, such as
 * lte, ifba and dtsk, name a request field and also a response field. ServiceInfoThread calls the
 * three methods in that order.
 */
package ads;

import android.content.Context;
import android.os.Build;

import com.peltetia.newproject.cleaner.common.util.DeviceUtil;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.common.LocationInfoBean;
import com.newclean.ads.internal.bean.RemoteStateBean;
import com.newclean.ads.internal.db.GgclBean;
import com.newclean.ads.internal.db.OrmDBHelper;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ServerRequest {

 //请求参数

    public static String packageNameKey="apn";

    /**
     * avc and avn carry the app version code and name taken from PrefsUtil.
     */
    public static String versionCodeKey="avc";

    public static String versionNameKey="avn";

    /**
     * cid carries the channel string from PrefsUtil.
     */
    public static String channelKey="cid";

    /**
     * fcount and acount carry the AppPrefs show counters for types 2 and 3; those counters are
     * reset each time a request body is built.
     */
    public static String fillCountKey="fcount";

    public static String adCountKey="acount";

    /**
     * itt is sent as the stored install time and is read back from a reply only while the stored
     * value is still 0.
     */
    public static String installTimeKey="itt";

    public static String newUserKey="inur";

    /**
     * repe carries the appKey that the caller passes to buildRequestBody.
     */
    public static String repeatKey="repe";

    /**
     * aid carries the value of DeviceUtil.getDeviceId.
     */
    public static String adIdKey="aid";

    /**
     * country is taken from a LocationInfoBean built on the given context.
     */
    public static String countryKey="country";

    /**
     * In the request, lte, ifba and dtsk send the user's lock, float and shortcut flags; in a
     * reply, the same keys set the type of the matching remote state.
     */
    public static String lockKey="lte";
    public static String floatKey="ifba";
    public static String shortcutKey="dtsk";
    /**
     * ml carries android.os.Build.MODEL.
     */
    public static String modelKey = "ml";

    public static String newUserEventKey = "nurevie";

    public static String retentionLevelKey = "rlt";

    public static String messageKey = "msg";

    /**
     * A reply's code must be 10000 before any of its settings are applied.
     */
    public static String codeKey = "code";

    /**
     * The data field is re-parsed as JSON from its string form.
     */
    public static String dataKey = "data";

    public static String lockStartKey = "lst";

    public static String lockEndKey = "let";

    /**
     * Each feature from here to intesce has a type key plus a start key and an end key;
     * saveServerConfig reads each group of three into one RemoteStateBean.
     */
    public static String gprateKey="rte";

    public static String gprateStartKey="rst";

    public static String gprateEndKey="ret";

    public static String firstBootAdDetailKey="ifbaad";

    public static String floatStartKey="fbas";

    public static String floatEndKey="fbae";

    public static String notifybarKey="inba";

    public static String notifybarStartKey="nbas";

    public static String notifybarEndKey="nbae";

    public static String shortcutStartKey="dtkst";

    public static String shortcutEndKey="dtket";

    public static String unlockKey="ulk";

    public static String unlockStartKey="ulks";

    public static String unlockEndKey="ulke";

    public static String apkcleanKey="inuna";

    public static String apkcleanStartKey="inunas";

    public static String apkcleanEndKey="inunae";

    public static String interstitialKey="intesc";

    public static String interstitialStartKey="intescs";

    public static String interstitialEndKey="intesce";

    /**
     * cl lists placement entries, each stored as a GgclBean row built from ai, po, ty, pa and pr.
     */
    public static String placementListKey="cl";

    public static String adItemIdKey="ai";

    public static String positionKey="po";

    public static String styleKey="ty";

    public static String partnerKey="pa";

    public static String priorityKey="pr";

    /**
     * it lists per-position entries; ti, cz and cacti in an entry are applied only when the entry
     * also has po.
     */
    public static String itemListKey="it";

    public static String timeKey="ti";

    public static String isOutKey="isout";

    public static String clickZoneKey="cz";

    /**
     * cacti is the per-position cache interval, read as a long; cac is a single global cache
     * state.
     */
    public static String cacheTimeKey="cacti";


    public static String cacheKey="cac";

    /**
     * lgot is read with getLong, and snm with optInt.
     */
    public static String lastGotKey="lgot";

    public static String serialNumKey="snm";

    public static String isObfKey="isobf";


    /**
     * apno, aogn, apvn, apal and apid are stored as strings; apvc is stored as an int.
     */
    public static String appNoKey="apno";

    public static String appGroupKey="aogn";

    public static String appVersionNameKey="apvn";

    public static String appVersionCodeKey="apvc";

    public static String appAliasKey="apal";

    public static String appIdKey="apid";


    /**
     * Each field is added in order, and any exception stops later puts, yet the method still
     * returns the fields added so far. The result can therefore be a partial body, and it is "{}"
     * if the first put fails.
     */
    public static String buildRequestBody(Context appContext, String appKey) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put(packageNameKey,PrefsUtil.getPackageName());
            requestBody.put(versionCodeKey,PrefsUtil.getVersionCode());
            requestBody.put(versionNameKey, PrefsUtil.getVersionName());
            requestBody.put(channelKey,PrefsUtil.getChannel());
            requestBody.put(repeatKey,appKey);
            requestBody.put(modelKey,android.os.Build.MODEL);
            requestBody.put(adIdKey,DeviceUtil.getDeviceId());
            LocationInfoBean locationInfoBean = new LocationInfoBean(appContext);
            requestBody.put(countryKey,locationInfoBean.getCountry());
            requestBody.put(fillCountKey,AppPrefs.getAdShowCount(2));
            requestBody.put(adCountKey,AppPrefs.getAdShowCount(3));
            // The counters are cleared right after they are read, so each count covers the shows
            // since the previous body was built.
            AppPrefs.resetAdShowCounts();
            Long initServerTime = AppPrefs.getInitServerTime(appContext);
            requestBody.put(installTimeKey,initServerTime);
            // A stored install time of 0 marks a new user; inur stays true until saveServerConfig
            // stores a nonzero time from the server.
            if(initServerTime==0){
                requestBody.put(newUserKey,true);
            }else{
                requestBody.put(newUserKey,false);
            }
            requestBody.put(lockKey,AppPrefs.isUserLocked(appContext));
            requestBody.put(floatKey,AppPrefs.isUserFloat(appContext));
            requestBody.put(shortcutKey,AppPrefs.isUserShortcut(appContext));
        } catch (Exception e){
            e.printStackTrace();
        }
        return requestBody.toString();
    }

    /**
     * Returns the response body only for HTTP 200 and null for any other status or any exception,
     * so callers must handle null. StringEntity(String) sends the body as ISO-8859-1 text/plain.
     */
    public static String postRequest(Context appContext,String url, String requestData) {
        String content=null;
        HttpPost httpPost = new HttpPost(url);
        try {
            httpPost.setEntity(new StringEntity(requestData));
            HttpResponse httpResponse= new DefaultHttpClient().execute(httpPost);
            if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
                content = EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Changes are applied only when the reply is non-null, contains the text "code", parses as
     * JSON with code 10000, and has a data value that parses as a JSON object; otherwise nothing
     * changes. Each setting is written as soon as it is read, so an exception partway leaves the
     * earlier writes in place and skips the rest.
     */
    public static void saveServerConfig(Context appContext, String responseContent) {
        try{
            if(responseContent!=null){
                // This text check runs before parsing, so a reply without the word "code" is
                // dropped without a JSON parse error.
                if(responseContent.contains(ServerRequest.codeKey)){
                    JSONObject responseBody = new JSONObject(responseContent);
                    if(responseBody !=null){
                        int code = responseBody.optInt(ServerRequest.codeKey);
                        // 10000 marks a successful response
                        if(code==10000){
                            String dataStr = responseBody.getString(ServerRequest.dataKey);
                            if(dataStr !=null){
                                JSONObject dataJson = new JSONObject(dataStr);
                                if(dataJson !=null){
                                    // A single bean is reused for eight features. Each block sets
                                    // type, start and end from its keys, stores toPrefString, and
                                    // calls reset before the next block.
                                    RemoteStateBean remoteState = new RemoteStateBean();
                                    // A missing key leaves that field as the bean had it, so the
                                    // feature's state is stored even when the reply omits all
                                    // three keys.
                                    if(dataJson.has(ServerRequest.lockKey)){
                                        remoteState.type = dataJson.optInt(ServerRequest.lockKey);
                                    }
                                    if(dataJson.has(ServerRequest.lockStartKey)){
                                        remoteState.start = dataJson.optInt(ServerRequest.lockStartKey);
                                    }
                                    if(dataJson.has(ServerRequest.lockEndKey)){
                                        remoteState.end = dataJson.optInt(ServerRequest.lockEndKey);
                                    }
                                    AppPrefs.setRemoteLockState(appContext,remoteState.toPrefString());
                                    remoteState.reset();

                                    if(dataJson.has(ServerRequest.gprateKey)){
                                        remoteState.type = dataJson.optInt(ServerRequest.gprateKey);
                                    }
                                    if(dataJson.has(ServerRequest.gprateStartKey)){
                                        remoteState.start = dataJson.optInt(ServerRequest.gprateStartKey);
                                    }
                                    if(dataJson.has(ServerRequest.gprateEndKey)){
                                        remoteState.end = dataJson.optInt(ServerRequest.gprateEndKey);
                                    }
                                    AppPrefs.setRemoteGprateState(appContext,remoteState.toPrefString());
                                    remoteState.reset();

                                    if(dataJson.has(ServerRequest.floatKey)){
                                        remoteState.type = dataJson.optInt(ServerRequest.floatKey);
                                    }
                                    if(dataJson.has(ServerRequest.floatStartKey)){
                                        remoteState.start = dataJson.optInt(ServerRequest.floatStartKey);
                                    }
                                    if(dataJson.has(ServerRequest.floatEndKey)){
                                        remoteState.end = dataJson.optInt(ServerRequest.floatEndKey);
                                    }
                                    AppPrefs.setRemoteFloatState(appContext,remoteState.toPrefString());
                                    remoteState.reset();

                                    if(dataJson.has(ServerRequest.notifybarKey)){
                                        remoteState.type = dataJson.optInt(ServerRequest.notifybarKey);
                                    }
                                    if(dataJson.has(ServerRequest.notifybarStartKey)){
                                        remoteState.start = dataJson.optInt(ServerRequest.notifybarStartKey);
                                    }
                                    if(dataJson.has(ServerRequest.notifybarEndKey)){
                                        remoteState.end = dataJson.optInt(ServerRequest.notifybarEndKey);
                                    }
                                    AppPrefs.setRemoteNotifybarState(appContext,remoteState.toPrefString());
                                    remoteState.reset();

                                    if(dataJson.has(ServerRequest.shortcutKey)){
                                        remoteState.type = dataJson.optInt(ServerRequest.shortcutKey);
                                    }
                                    if(dataJson.has(ServerRequest.shortcutStartKey)){
                                        remoteState.start = dataJson.optInt(ServerRequest.shortcutStartKey);
                                    }
                                    if(dataJson.has(ServerRequest.shortcutEndKey)){
                                        remoteState.end = dataJson.optInt(ServerRequest.shortcutEndKey);
                                    }
                                    AppPrefs.setRemoteShortcutState(appContext,remoteState.toPrefString());
                                    remoteState.reset();

                                    if(dataJson.has(ServerRequest.unlockKey)){
                                        remoteState.type = dataJson.optInt(ServerRequest.unlockKey);
                                    }
                                    if(dataJson.has(ServerRequest.unlockStartKey)){
                                        remoteState.start = dataJson.optInt(ServerRequest.unlockStartKey);
                                    }
                                    if(dataJson.has(ServerRequest.unlockEndKey)){
                                        remoteState.end = dataJson.optInt(ServerRequest.unlockEndKey);
                                    }
                                    AppPrefs.setRemoteUnlockState(appContext,remoteState.toPrefString());
                                    remoteState.reset();

                                    if(dataJson.has(ServerRequest.apkcleanKey)){
                                        remoteState.type = dataJson.optInt(ServerRequest.apkcleanKey);
                                    }
                                    if(dataJson.has(ServerRequest.apkcleanStartKey)){
                                        remoteState.start = dataJson.optInt(ServerRequest.apkcleanStartKey);
                                    }
                                    if(dataJson.has(ServerRequest.apkcleanEndKey)){
                                        remoteState.end = dataJson.optInt(ServerRequest.apkcleanEndKey);
                                    }
                                    AppPrefs.setRemoteApkcleanState(appContext,remoteState.toPrefString());
                                    remoteState.reset();

                                    if(dataJson.has(ServerRequest.interstitialKey)){
                                        remoteState.type = dataJson.optInt(ServerRequest.interstitialKey);
                                    }
                                    if(dataJson.has(ServerRequest.interstitialStartKey)){
                                        remoteState.start = dataJson.optInt(ServerRequest.interstitialStartKey);
                                    }
                                    if(dataJson.has(ServerRequest.interstitialEndKey)){
                                        remoteState.end = dataJson.optInt(ServerRequest.interstitialEndKey);
                                    }
                                    // The interstitial block is last, so no reset follows it.
                                    AppPrefs.setRemoteInterstitialState(appContext,remoteState.toPrefString());

                                    // A non-empty cl list replaces the whole Ggcl table: old rows
                                    // are deleted first and then each entry is inserted. An empty
                                    // list leaves the table as it was.
                                    if(dataJson.has(ServerRequest.placementListKey)){
                                        JSONArray stylesArray = dataJson.getJSONArray(ServerRequest.placementListKey);
                                        if(stylesArray!=null&&stylesArray.length()>0){
                                            OrmDBHelper.getHelper().getGgclDao().delTabGgcl();
                                        }
                                        JSONObject json;
                                        for(int i=0;i<stylesArray.length();i++){
                                            // Each list element is re-parsed from its string form,
                                            // so the elements must be JSON objects or JSON
                                            // strings.
                                            json = new JSONObject(stylesArray.getString(i));
                                            GgclBean config = new GgclBean();
                                            // Fields whose keys are missing keep the GgclBean
                                            // defaults, and those defaults also feed the key built
                                            // below.
                                            if(json.has(ServerRequest.adItemIdKey)){
                                                config.tag = json.optString(ServerRequest.adItemIdKey);
                                            }
                                            if(json.has(ServerRequest.positionKey)){
                                                config.position = json.optInt(ServerRequest.positionKey);
                                            }
                                            if(json.has(ServerRequest.styleKey)){
                                                config.style= json.optInt(ServerRequest.styleKey);
                                            }
                                            if(json.has(ServerRequest.partnerKey)){
                                                config.partner= json.optInt(ServerRequest.partnerKey);
                                            }
                                            if(json.has(ServerRequest.priorityKey)){
                                                config.priority= json.optInt(ServerRequest.priorityKey);
                                            }
                                            // The row key joins position, partner and style as
                                            // decimal text; for example, position 3, partner 12
                                            // and style 1 give "3121".
                                            config.key = ""+config.position+config.partner+config.style;
                                            OrmDBHelper.getHelper().getGgclDao().insert(config);
                                        }
                                    }
                                    if(dataJson.has(ServerRequest.itemListKey)){
                                        JSONArray stylesArray = dataJson.getJSONArray(ServerRequest.itemListKey);
                                        JSONObject json ;
                                        for(int i =0;i<stylesArray.length();i++){
                                            json = new JSONObject(stylesArray.getString(i));
                                            if(json.has(ServerRequest.timeKey)&&json.has(ServerRequest.positionKey)){
                                                // ti is read with optInt and widened to long,
                                                // whereas cacti below is read with getLong.
                                                AppPrefs.setAdReqInterval(appContext,json.optInt(ServerRequest.positionKey),(long) json.optInt(ServerRequest.timeKey));
                                            }
                                            if(json.has(ServerRequest.clickZoneKey)&&json.has(ServerRequest.positionKey)){
                                                // getInt and getLong throw on values that are not
                                                // numbers; the outer catch then ends the whole
                                                // apply, unlike the optInt reads elsewhere.
                                                AppPrefs.setAdClickZone(appContext,json.getInt(ServerRequest.positionKey),json.getInt(ServerRequest.clickZoneKey));
                                            }
                                            if(json.has(ServerRequest.cacheTimeKey)&&json.has(ServerRequest.positionKey)){
                                                AppPrefs.setAdCacInterval(appContext,json.getInt(ServerRequest.positionKey),json.getLong(ServerRequest.cacheTimeKey));
                                            }
                                        }
                                    }
                                    // The server's install time is stored only while none is saved
                                    // yet, so the first nonzero value is kept for good.
                                    if(AppPrefs.getInitServerTime(appContext)==0
                                            &&dataJson.has(ServerRequest.installTimeKey)){
                                        AppPrefs.setInitServerTime(appContext,dataJson.optLong(ServerRequest.installTimeKey));
                                    }
                                    if(dataJson.has(ServerRequest.cacheKey)){
                                        AppPrefs.setRemoteCacheState(appContext,dataJson.optInt(ServerRequest.cacheKey));
                                    }
                                    if(dataJson.has(ServerRequest.lastGotKey)){
                                        AppPrefs.setRemoteLgotTime(appContext,dataJson.getLong(ServerRequest.lastGotKey));
                                    }
                                    if(dataJson.has(ServerRequest.serialNumKey)){
                                        AppPrefs.setRemoteSnmCount(appContext,dataJson.optInt(ServerRequest.serialNumKey));
                                    }
                                    if(dataJson.has(ServerRequest.isOutKey)){
                                        AppPrefs.setRemoteOutShowState(appContext,dataJson.getInt(ServerRequest.isOutKey));
                                    }
                                    if(dataJson.has(ServerRequest.appNoKey)){
                                        AppPrefs.setRemoteApnoState(appContext,dataJson.optString(ServerRequest.appNoKey));
                                    }
                                    if(dataJson.has(ServerRequest.appGroupKey)){
                                        AppPrefs.setRemoteAognState(appContext,dataJson.optString(ServerRequest.appGroupKey));
                                    }
                                    if(dataJson.has(ServerRequest.appVersionNameKey)){
                                        AppPrefs.setRemoteApvnState(appContext,dataJson.optString(ServerRequest.appVersionNameKey));
                                    }
                                    if(dataJson.has(ServerRequest.appVersionCodeKey)){
                                        AppPrefs.setRemoteApvcState(appContext,dataJson.optInt(ServerRequest.appVersionCodeKey));
                                    }
                                    if(dataJson.has(ServerRequest.appAliasKey)){
                                        AppPrefs.setRemoteApalState(appContext,dataJson.optString(ServerRequest.appAliasKey));
                                    }
                                    if(dataJson.has(ServerRequest.appIdKey)){
                                        AppPrefs.setRemoteApidState(appContext,dataJson.optString(ServerRequest.appIdKey));
                                    }
                                    if(dataJson.has(ServerRequest.isObfKey)){
                                        AppPrefs.setRemoteIsobfState(appContext,dataJson.optInt(ServerRequest.isObfKey));
                                        // The signature update runs only after a new isobf value
                                        // has been stored, and only when the reply includes isobf.
                                        AppPrefs.updateAppSignature(appContext);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
