package com.alrodex.widgets.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alrodex.Fund;
import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.LoanProgressActivity;
import com.alrodex.activity.R;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.WSConfig;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Replies that reach a fragment late: after its screen has gone, or while a refresh is under way.
 */
@RunWith(RobolectricTestRunner.class)
public class LateRepliesTest {

	@BeforeClass
	public static void server() {
		Fund.startServer();
	}

	/** Waits, without running the main looper, until the handler holds a message of this code. */
	private static void arrives(Handler handler, int what) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!handler.hasMessages(what)) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	@Test
	public void newsAndGuideRepliesAfterTheScreenHasGoneAreDropped() throws Exception {
		// one gate each, so that the two loads, run one after the other, share no request
		CountDownLatch newsGate = new CountDownLatch(1);
		CountDownLatch guideGate = new CountDownLatch(1);
		HttpServer slowNews = Fund.serve("busy", newsGate);
		HttpServer slowGuide = Fund.serve("busy", guideGate);
		String list = WSConfig.NEWINFOLISTURL;
		String deposit = WSConfig.BUSINESS_GUIIDE_DEPOSIT;
		WSConfig.NEWINFOLISTURL = Fund.address(slowNews);
		WSConfig.BUSINESS_GUIIDE_DEPOSIT = Fund.address(slowGuide);
		try {
			ActivityController<GJJMainActivity> main = Robolectric.buildActivity(GJJMainActivity.class).setup();
			GJJMainActivity activity = main.get();
			((RadioGroup) activity.findViewById(R.id.radioGroup)).getChildAt(2).performClick();
			GridView tools = (GridView) activity.findViewById(R.id.relLayout3).findViewById(R.id.fun_gdv);
			tools.performItemClick(null, 1, 1);
			Fund.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("biz_transact_fragment") != null);
			NewsInfoFragment news = (NewsInfoFragment) activity.getSupportFragmentManager()
					.findFragmentByTag("newsinfo_fragment");
			BusinessGuideFragment guide = (BusinessGuideFragment) activity.getSupportFragmentManager()
					.findFragmentByTag("biz_transact_fragment");

			main.pause().stop().destroy();
			newsGate.countDown();
			arrives(news.handler, 2);
			guideGate.countDown();
			arrives(guide.handler, 2);
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			WSConfig.NEWINFOLISTURL = list;
			WSConfig.BUSINESS_GUIIDE_DEPOSIT = deposit;
			slowNews.stop(0);
			slowGuide.stop(0);
		}
	}

	@Test
	public void loanProgressReplyAfterTheBackButtonIsDropped() throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		HttpServer slow = Fund.serve("busy", gate);
		String progressUrl = WSConfig.LOAN_PROGRESS;
		WSConfig.LOAN_PROGRESS = Fund.address(slow);
		try {
			new LoginMessage(Robolectric.setupActivity(GJJMainActivity.class))
					.saveLoginMessageXJ("zhangwei", "zw123456", "", "", "", "S");
			ActivityController<LoanProgressActivity> screen = Robolectric.buildActivity(LoanProgressActivity.class).setup();
			LoanProgressFragment progress = (LoanProgressFragment) screen.get().getSupportFragmentManager()
					.findFragmentByTag("loanprogress_fragment");
			screen.get().findViewById(R.id.loan_detail_back_btn).performClick();
			assertTrue(screen.get().isFinishing());

			screen.pause().stop().destroy();
			gate.countDown();
			arrives(progress.handler, 0);
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			WSConfig.LOAN_PROGRESS = progressUrl;
			slow.stop(0);
		}
	}

	@Test
	public void rowTappedWhileARefreshIsUnderWayOpensTheRowShown() throws Exception {
		GJJMainActivity activity = Robolectric.setupActivity(GJJMainActivity.class);
		ListView rows = (ListView) activity.findViewById(R.id.newsListView);
		Fund.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
		NewsInfoFragment news = (NewsInfoFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("newsinfo_fragment");

		String list = WSConfig.NEWINFOLISTURL;
		WSConfig.NEWINFOLISTURL = WSConfig.XJ_DOMAIN + "wapNews/newsJson.php?columnId=841";
		try {
			activity.findViewById(R.id.news_refresh_btn).performClick();
			arrives(news.handler, 4);
		} finally {
			WSConfig.NEWINFOLISTURL = list;
		}
		rows.performItemClick(null, 3, 3);
		Fund.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("newsinfo_content_fragment") != null);
		WebView article = (WebView) activity.getSupportFragmentManager()
				.findFragmentByTag("newsinfo_content_fragment").getView().findViewById(R.id.showcontentwebview);
		assertEquals(WSConfig.NEWINFO_CONTENT + "1004", shadowOf(article).getLastLoadedUrl());
	}
}
