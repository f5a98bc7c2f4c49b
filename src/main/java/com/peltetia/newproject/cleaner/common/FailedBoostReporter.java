package com.peltetia.newproject.cleaner.common;

import android.os.Handler;
import android.os.Message;

import com.peltetia.newproject.cleaner.common.util.KeyHasher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Reports a package name to the stats server. The HTTP call blocks, so the Looper this callback
 * runs on must not be the main thread.
 */
final class FailedBoostReporter implements Handler.Callback {

	final PowerAccessibilityService service;

	FailedBoostReporter(PowerAccessibilityService service) {
		this.service = service;
	}

	/**
	 * Posts the message payload together with its signature to the stats server.
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		// A null obj is ignored. A non-String obj throws ClassCastException here, outside the try.
		final String packageName = (String) msg.obj;
		if (packageName != null) {
			try {
				final HttpPost request = new HttpPost(
						System.getProperty("cleaner.report.url", "http://stats.example/power_boost_failed.php"));
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", packageName));
				// v is KeyHasher's hash of a fixed prefix joined to the same package name sent as
				// data.
				params.add(new BasicNameValuePair("v", KeyHasher
						.hash("YOUR_SALT_HERE" + packageName)));
				request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				final HttpResponse response = new DefaultHttpClient().execute(request);
				// Consuming the body releases the connection. Any failure in the request is
				// dropped silently.
				response.getEntity().consumeContent();
			} catch (Exception e) {
			}
		} 
		// Every message counts as handled, whether or not it was sent.
		return true;
	}

}
