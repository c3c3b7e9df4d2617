/*
 * Runs on the handler's thread and consumes HttpConnectionUtils messages: it shows a cancellable
 * progress dialog on start, parses the reply text as one JSON object, and routes on its "result"
 * field. Subclasses override succeed, failed, dispatch or otherHandleMessage. handleMessage
 * already closes the dialog before dispatch, so overrides of succeed and failed need not.
 */
package com.alrodex.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the messages of HttpConnectionUtils: what=0 shows the progress dialog, what=1 carries an
 * Exception, what=2 the reply text. A reply whose "result" is "1" goes to succeed, any other to
 * failed after a toast of its "msg".
 */
public class HttpHandler extends Handler {
	/**
	 * Replaced on every DID_START; closeDialog only reaches the latest one.
	 */
	private ProgressDialog progressDialog;
	protected Context context;

	public HttpHandler(Context context) {
		this.context = context;
	}

	protected void start() {
		progressDialog = new ProgressDialog(context);
		// This text speaks of logging in whatever request is running.
		progressDialog.setMessage("正在登录,请稍后...");
		progressDialog.setIndeterminate(true);
		// The user may close the dialog with back; the request thread keeps running, and its reply
		// is still handled.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	protected void closeDialog() {
		// The null check covers a reply arriving with no DID_START before it; isShowing covers a
		// dialog already cancelled.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();// 关闭ProgressDialog
		}
	}

	protected void succeed(JSONObject jObject) {
		closeDialog();
	}

	protected void failed(JSONObject jObject) {
		closeDialog();
	}

	/**
	 * Routes a readable reply; subclasses add results of their own.
	 */
	protected void dispatch(String result, JSONObject jObject) {
		if ("1".equals(result)) {
			succeed(jObject);
		} else {
			// optString gives an empty text when "msg" is missing, so the toast can be blank.
			Toast.makeText(context, jObject.optString("msg"), Toast.LENGTH_LONG).show();
			failed(jObject);
		}
	}

	protected void otherHandleMessage(Message message) {
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case HttpConnectionUtils.DID_START:
			start();
			break;
		case HttpConnectionUtils.DID_ERROR:
			closeDialog();
			Exception e = (Exception) message.obj;
			// When getMessage returns null, the concatenation appends the word "null".
			Log.e(context.getClass().getSimpleName(), "connection fail." + e.getMessage());
			Toast.makeText(context, "未知的错误", Toast.LENGTH_LONG).show();
			break;
		case HttpConnectionUtils.DID_SUCCEED:
			String response = (String) message.obj;
			Log.i("Json", "jSON=" + response);
			try {
				// A null reply becomes empty text, which is not a JSON object, so it takes the
				// JSONException path below.
				JSONObject jObject = new JSONObject(response == null ? "" : response.trim());
				// getString throws when "result" is missing, so valid JSON without it also lands
				// in the format-error toast.
				String result = jObject.getString("result");
				closeDialog();
				dispatch(result, jObject);
			} catch (JSONException e1) {
				closeDialog();
				Toast.makeText(context, "服务器超时，或返回数据格式错误", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
		// Runs for every message after the built-in handling, unknown codes included.
		otherHandleMessage(message);
	}
}
