/*
 * Checks that the app's own HTTP helpers reach the test server. A GET for the news list must parse
 * to five items. A POST of a question through HttpConnectionUtils must deliver its reply to the
 * handler and leave the question in the server's stored list, which is read with Fund.questions().
 */
package com.alrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alrodex.http.HttpConnectionUtils;
import com.alrodex.http.HttpUtil;
import com.alrodex.parse.ParseJSON;
import com.alrodex.util.WSConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's GET and POST reach the servers' replacement by the names that the code uses.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	@BeforeClass
	public static void server() {
		Fund.startServer();
	}

	@Test
	public void getAndPostReachTheReplacement() throws Exception {
		assertEquals(5, ParseJSON.getNewsList(HttpUtil.getString(WSConfig.NEWINFOLISTURL)).size());

		final List<Object> replies = new ArrayList<Object>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only messages whose what is 2 are kept; any other code is ignored, so the wait
				// below ends only on that reply.
				if (msg.what == 2) {
					replies.add(msg.obj);
				}
			}
		};
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", "app"));
		params.add(new BasicNameValuePair("questioner", "服务器测试"));
		params.add(new BasicNameValuePair("question_date", "2026-12-15 10:00:00"));
		params.add(new BasicNameValuePair("content", "经由咨询台的提问"));
		new HttpConnectionUtils(handler).post(WSConfig.QUESTION_URL, params);
		// The POST reply arrives asynchronously through the main-looper handler, so the test waits
		// until one is stored before reading it.
		Fund.waitFor(() -> !replies.isEmpty());
		assertEquals("{\"result\":\"1\"}", replies.get(0));
		// The server must hold a question whose content and questioner match the posted pairs,
		// which shows the parameter names reached it as sent.
		assertTrue(Fund.questions().stream().anyMatch(q -> "经由咨询台的提问".equals(q.get("content"))
				&& "服务器测试".equals(q.get("questioner"))));
	}
}
