/*
 * Background thread that runs the ServerRequest exchange in order. It builds the request body from
 * the fetcher's context and key, posts it to a URL that a system property can override, and
 * applies the reply. When the post fails it returns null, and saveServerConfig ignores that null.
 */
package ads;

class ServiceInfoThread extends Thread{

    final ServiceInfoFetcher owner;

    ServiceInfoThread(ServiceInfoFetcher fetcher){
        this.owner=fetcher;
    }

    @Override
    public void run() {
        try {
            String requestData=ServerRequest.buildRequestBody(owner.appContext,owner.appKey);
            String url=System.getProperty("cleaner.config.url", "https://m.adservice.example/v2/service/getInfo?avc=1");
            String responseContent=ServerRequest.postRequest(owner.appContext,url,requestData);
            ServerRequest.saveServerConfig(owner.appContext,responseContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
