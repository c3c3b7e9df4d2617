/*
 * Wraps blocking HTTP GET and POST calls through the Apache HttpClient, plus one HttpURLConnection
 * read, returning the body as a String or an InputStream. Most methods create a new
 * DefaultHttpClient and store it, the response and the body in public static fields, so concurrent
 * callers overwrite each other's values. Failures are mostly swallowed and reported as a null
 * return. doGetRequest instead returns an empty string and records the exception message in
 * httpErrorMsg. Only asyncSendInfo starts its own thread.
 */
package com.alrodex.http;

import android.app.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * Hold whatever the most recently run method produced; each call replaces them.
	 */
	public static HttpClient httpClient = null;
	public static HttpResponse httpResponse = null;
	public static String result = null;
	public static InputStream inputStream = null;
	public static String httpErrorMsg;// Http请求，服务器连接错误或读取错误时的返回消息
	private ProgressDialog progressDialog;
	/**
	 * Used only by doGetRequest: a 40000 ms socket read timeout, a 10000 ms connect timeout and a
	 * 5000 ms wait for a pooled connection.
	 */
	private static HttpParams param = new BasicHttpParams();
	static {
		// 设置连接超时和 Socket 超时

		param.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 1000 * 40);
		param.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 1000 * 10);
		param.setLongParameter(ClientPNames.CONN_MANAGER_TIMEOUT, 1000 * 5);
	}

	/**
	 * 以GET方式请求网站，并获取服务器返回的数据（字符串）
	 * 
	 * @param url:网络地址
	 * @return String 返回String类型的数据，失败时返回null
	 */

	public static String getString(String url) {
		// A non-200 status and any exception both yield null, so callers cannot tell them apart;
		// this client gets none of the param timeouts.
		String strResult = null;
		HttpGet httpGet = new HttpGet(url);
		httpClient = new DefaultHttpClient();
		try {

			httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());

			} else {
				result = null;
			}
			strResult = result;
		} catch (Exception e) {
		}
		return strResult;

	}
	
	public static void asyncSendInfo(final String url){
		// The response is never read or returned and errors are ignored; only the static
		// httpResponse keeps the last reply.
		new Thread(new Runnable(){
			public void run() {
				HttpGet httpGet = new HttpGet(url);
				httpClient = new DefaultHttpClient();
				try {
					httpResponse = httpClient.execute(httpGet);
					
				} catch (Exception e) {
				}
			}
			
		}).start();
		
	}

	/**
	 * 以POST方式提交数据
	 * 
	 * @param url
	 *            提交数据的URL
	 * @param params
	 *            提交的参数（或数据）
	 * @return 返回String类型的数据
	 */
	public static String postString(String url, List<NameValuePair> params) {
		String strResult = null;
		try {

			HttpPost httpPost = new HttpPost(url);
			httpClient = new DefaultHttpClient();
			// These overrides apply to this client only, with a 45000 ms read timeout and a 60000
			// ms connect timeout.
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.SO_TIMEOUT, 1000 * 45);
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 1000 * 60);
			// Pairs are form-encoded as UTF-8, e.g. key "a b" with value "x" is sent as a+b=x.
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			httpResponse = httpClient.execute(httpPost);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				result = null;
			}
			strResult = result;
		} catch (Exception e) {
		}
		return strResult;

	}

	public static InputStream getInputStream(String url) {
		InputStream stream = null;
		HttpGet httpGet = new HttpGet(url);
		httpClient = new DefaultHttpClient();
		try {
			httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
				inputStream = httpResponse.getEntity().getContent();
			} else {
				inputStream = null;
			}
			// Null on a non-200 status or when execute throws.
			stream = inputStream;
		} catch (Exception e) {
		}
		return stream;
	}

	public static InputStream postInputStream(String url,
			List<NameValuePair> params) {
		InputStream stream = null;
		try {

			HttpPost httpPost = new HttpPost(url);
			httpClient = new DefaultHttpClient();
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			httpResponse = httpClient.execute(httpPost);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The returned stream reads from the live connection, so the caller must consume
				// and close it.
				inputStream = httpResponse.getEntity().getContent();
			} else {
				inputStream = null;
			}
			stream = inputStream;
		} catch (Exception e) {
		}
		return stream;

		
	}
	public static String getVersion(String urlpath) {
		  String version=null;
		  try {
			      URL url = new URL(urlpath);
			      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			      conn.setRequestMethod("GET");
			      // Only a 3000 ms read timeout is set; if it fires, the SocketTimeoutException
			      // branch returns "1" rather than null.
			      conn.setReadTimeout(3000);
			      // Any status other than 200 leaves version null.
			      if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
			      InputStream is = conn.getInputStream();
			      byte[] buffer=new byte[128];
			      int len=0;
			      ByteArrayOutputStream baos=new ByteArrayOutputStream();
			      while((len=is.read(buffer))!=-1){
			    	  baos.write(buffer,0,len);
			      }
			      // Decodes the bytes with the platform default charset and keeps the whole body,
			      // including any trailing newline.
			      version=new String(baos.toByteArray());
			      conn.disconnect();
			      }
		  } catch (SocketTimeoutException e) {
		   version="1";
		  } catch (Exception e) {
		      e.printStackTrace();
		      version=null;
		  }
		  return version;
		}
	/**
	 * 以GET方式请求接口，获取返回的字符串
	 * @param apiUrl
	 * @return String 请求失败时返回空字符串
	 */
	public static String doGetRequest(String apiUrl) {
		HttpGet getRequest = new HttpGet(apiUrl);
		// Uses a local client with the shared timeouts, so unlike the other methods it touches no
		// static field except httpErrorMsg.
		HttpClient httpClient = new DefaultHttpClient(param);
		HttpResponse response;
		String strResult = "";
		try {
			response = httpClient.execute(getRequest);
			// A non-200 status keeps the empty string without setting httpErrorMsg, so a message
			// from an earlier failure can remain.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			httpErrorMsg = e.getMessage();
			strResult = "";
		} catch (IOException e) {
			e.printStackTrace();
			httpErrorMsg = e.getMessage();
			strResult = "";
		} finally {
			if (httpClient != null) {
				// Shutting down the connection manager releases this client's connections after
				// every call, whether it succeeded or failed.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return strResult;
	}
}
