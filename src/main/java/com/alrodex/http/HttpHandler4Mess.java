/*
 * Intercepts one result code before the parent's dispatch: for "2" it shows the reply's msg in a
 * long toast and then calls sessionTimeout, which subclasses may override. Any other result, null
 * included, passes to super.dispatch unchanged.
 */
package com.alrodex.http;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * HttpHandler for the account queries: a reply whose "result" is "2" means the session has timed
 * out and goes to sessionTimeout.
 */
public class HttpHandler4Mess extends HttpHandler {

	public HttpHandler4Mess(Context context) {
		super(context);
	}

	protected void sessionTimeout(JSONObject jObject) {
		closeDialog();
	}

	@Override
	protected void dispatch(String result, JSONObject jObject) {
		if ("2".equals(result)) {
			Toast.makeText(context, jObject.optString("msg"), Toast.LENGTH_LONG).show();
			sessionTimeout(jObject);
		} else {
			super.dispatch(result, jObject);
		}
	}
}
