/*
 * Receives the phases of a registration request on the thread that owns this Handler and turns
 * them into UI feedback. A start message opens a progress dialog. An error message closes it, logs
 * the exception and shows a toast. A success message parses the body as JSON, shows a success or
 * mapped failure toast, then calls succeed or failed. Subclasses can override succeed, failed and
 * otherHandleMessage; otherHandleMessage runs after every message.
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

public class HttpHandler4Reg extends Handler {
	/**
	 * Null until a DID_START message arrives; the success branch dismisses it without a null
	 * check, so a start message must come first.
	 */
	private ProgressDialog progressDialog;
	private Context context;

	public HttpHandler4Reg(Context context){
		this.context = context;
	}
	protected void start() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在注册,请稍后...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Reached only after handleMessage has already dismissed the dialog, so the isShowing check
	 * makes this second dismissal a no-op.
	 */
	protected void succeed(JSONObject jObject) {
		if (progressDialog != null &&progressDialog.isShowing()) {
			progressDialog.dismiss();// 关闭ProgressDialog
		}
	}

	protected void failed(JSONObject jObject) {
		if (progressDialog != null &&progressDialog.isShowing()) {
			progressDialog.dismiss();// 关闭ProgressDialog
		}
	}

	protected void otherHandleMessage(Message message) {
	}

	@Override
	public void handleMessage(Message message) {
		// The what code selects the phase: obj carries an Exception for DID_ERROR and the response
		// String for DID_SUCCEED.
		switch (message.what) {
		case HttpConnectionUtils.DID_START:
			start();
			break;
		case HttpConnectionUtils.DID_ERROR:
			if (progressDialog != null &&progressDialog.isShowing()) {
				progressDialog.dismiss();// 关闭ProgressDialog
			}
			Exception e = (Exception) message.obj;
			e.printStackTrace();
			Log.e(context.getClass().getSimpleName(),
					"connection fail." + e.getMessage());
			Toast.makeText(context, "未知的错误",Toast.LENGTH_LONG).show();
			break;
		case HttpConnectionUtils.DID_SUCCEED:
			String response = (String) message.obj;
			Log.i("Json", "jSON=" + response);

			try {
				// A null body becomes the empty string, which JSONObject rejects with
				// JSONException and so lands in the catch below.
				response = (response == null) ? "" : response.trim();
				JSONObject jObject = new JSONObject(response);
	
				// result is compared as text ignoring case, so only "1" counts as success; a
				// missing result or msg key also throws JSONException.
				if (jObject.getString("result").equalsIgnoreCase("1")) {
					progressDialog.dismiss();
					Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
					succeed(jObject);
				} else {
					progressDialog.dismiss();
					// msg is tested by substring in this fixed order and the first match picks the
					// toast, e.g. a msg containing both "password" and "telephone" shows the
					// empty-password message.
					if (jObject.getString("msg").contains("connect")) {
						Toast.makeText(context, "数据库链接错误",Toast.LENGTH_LONG).show();
					} else if (jObject.getString("msg").contains("loginName")) {
						Toast.makeText(context, "登陆名为空",Toast.LENGTH_LONG).show();
					} else if (jObject.getString("msg").contains("personAccount")) {
						Toast.makeText(context, "个人账号为空",Toast.LENGTH_LONG).show();
					} else if (jObject.getString("msg").contains("password")) {
						Toast.makeText(context, "密码为空",Toast.LENGTH_LONG).show();
					} else if (jObject.getString("msg").contains("telephone")) {
						Toast.makeText(context, "电话为空",Toast.LENGTH_LONG).show();
					} else if (jObject.getString("msg").contains("gongjijin")) {
						Toast.makeText(context, "个人公积金账号不存在",Toast.LENGTH_LONG).show();
					} else if (jObject.getString("msg").contains("registered")) {
						Toast.makeText(context, "登陆信息已注册",Toast.LENGTH_LONG).show();
					} else if (jObject.getString("msg").contains("unknow")) {
						Toast.makeText(context, "未知错误",Toast.LENGTH_LONG).show();
					} else{
						Toast.makeText(context, "注册失败，未知错误",Toast.LENGTH_SHORT).show();
					}
					failed(jObject);
				}
			} catch (JSONException e1) {
				if (progressDialog != null &&progressDialog.isShowing()) {
					progressDialog.dismiss();// 关闭ProgressDialog
				}
				e1.printStackTrace();
				Toast.makeText(context, "服务器超时，或返回数据格式错误",Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
		// Called for every message, including unknown what codes that fall to default.
		otherHandleMessage(message);
	}

}
