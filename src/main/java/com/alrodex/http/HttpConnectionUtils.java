/*
 * Runs one form POST per call on a fresh thread with a fresh client, and reports to the given
 * Handler. The Handler's handleMessage then runs on that handler's own thread, which is how
 * HttpHandler receives these three codes. Nothing is reused or cancelled between calls.
 */
package com.alrodex.http;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Posts a form on a new thread and reports to the handler: what=0 when it starts, what=2 with the
 * reply text, or what=1 with the exception.
 */
public class HttpConnectionUtils {
	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;

	private Handler handler;

	public HttpConnectionUtils(Handler handler) {
		this.handler = handler;
	}

	public void post(final String url, final List<NameValuePair> params) {
		new Thread(new Runnable() {
			public void run() {
				// Sent before the request is built, so the handler can show its dialog even when
				// the request then fails.
				handler.sendMessage(Message.obtain(handler, DID_START));
				try {
					HttpPost httpPost = new HttpPost(url);
					// Parameters are form-encoded as UTF-8, and the same charset decodes the reply
					// below.
					httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse response = httpClient.execute(httpPost);
					// The body is read whatever the HTTP status, so an error page also arrives as
					// DID_SUCCEED text.
					String text = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					handler.sendMessage(Message.obtain(handler, DID_SUCCEED, text));
				} catch (Exception e) {
					// Any exception, a bad URL or a network failure alike, becomes DID_ERROR with
					// the exception as obj.
					handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
				}
			}
		}).start();
	}
}
