/*
 * Builds a GET with optional headers at construction, then runs it on each fetch call through a
 * new DefaultHttpClient.
 */
package ads;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.Map;

/**
 * One GET whose body fetch returns for HTTP 200; any other status gives null and a failure throws.
 */
public class HttpGetRequest {
    private final HttpGet request;

    public HttpGetRequest(Context context, String url, Map<String, String> headers) {
        this.request = new HttpGet(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
    }

    /**
     * Each call makes a fresh client, so no connection or cookie state is shared between fetches;
     * network and I/O errors propagate as exceptions.
     */
    public String fetch() throws Exception {
        HttpResponse response = new DefaultHttpClient().execute(request);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            return EntityUtils.toString(response.getEntity());
        }
        // Any status other than 200, such as 204 or 404, returns null and leaves the body unread.
        return null;
    }
}
