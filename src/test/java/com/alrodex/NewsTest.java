/*
 * Drives the news screen of GJJMainActivity against the replacement server. It covers the list and
 * carousel filled at start, refresh with and without a network, opening an article from a row or a
 * carousel page and going back, the picture viewer reached through an article's JavaScript bridge,
 * a carousel reply with fewer pictures than pages, and sharing. Each test builds a fresh activity
 * and waits for five rows, so every test starts from a loaded screen. Fragments are found by tag,
 * and Fund.waitFor drains the main looper after each step that posts work.
 */
package com.alrodex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.alrodex.activity.ScrollSideWebPicActivityV2;
import com.alrodex.activity.wxapi.WXEntryActivity;
import com.alrodex.util.WSConfig;
import com.alrodex.widgets.fragment.NewsInfoContentFragment;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The news list and carousel, an article, its pictures and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * Kept alongside the activity so that share answers can be delivered back to the running main
	 * screen as new intents.
	 */
	private ActivityController<GJJMainActivity> main;
	private GJJMainActivity activity;
	private ListView newsList;

	@BeforeClass
	public static void server() {
		// Started once per class, before any activity asks it for data.
		Fund.startServer();
	}

	@Before
	public void start() {
		main = Robolectric.buildActivity(GJJMainActivity.class).setup();
		activity = main.get();
		newsList = (ListView) activity.findViewById(R.id.newsListView);
		// The wait needs both an adapter and five rows, so a list that is attached but still empty
		// does not count as loaded.
		Fund.waitFor(() -> newsList.getAdapter() != null && newsList.getAdapter().getCount() == 5);
	}

	@Test
	public void listAndCarouselLoadFollowAndRefresh() {
		View row = newsList.getAdapter().getView(0, null, newsList);
		assertEquals("住房公积金年度结息公告", ((TextView) row.findViewById(R.id.titletext)).getText().toString());
		assertEquals("2026-12-10", ((TextView) row.findViewById(R.id.time)).getText().toString());

		ViewPager carousel = (ViewPager) activity.findViewById(R.id.img_vp);
		GridView dots = (GridView) activity.findViewById(R.id.gv_point);
		assertEquals(5, carousel.getAdapter().getCount());
		assertEquals(5, dots.getAdapter().getCount());
		// Page 2 lights the third dot with its own on image, while the other dots keep their plain
		// ones.
		carousel.setCurrentItem(2);
		assertEquals(R.drawable.img_3_on, dotImage(dots, 2));
		assertEquals(R.drawable.img_1, dotImage(dots, 0));

		View refresh = activity.findViewById(R.id.news_refresh_btn);
		// The button hides while a reload runs and comes back when it ends, so its visibility is
		// the signal to wait on.
		refresh.performClick();
		assertEquals(View.GONE, refresh.getVisibility());
		Fund.waitFor(() -> refresh.getVisibility() == View.VISIBLE);
		assertEquals(5, newsList.getAdapter().getCount());

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, refresh is refused at once with a toast, and the button never
		// hides.
		shadowOf(cm).setActiveNetworkInfo(null);
		refresh.performClick();
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, refresh.getVisibility());
	}

	private static int dotImage(GridView dots, int position) {
		ImageView dot = (ImageView) dots.getAdapter().getView(position, null, dots).findViewById(R.id.img_point);
		return shadowOf(dot.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void articleOpensFromRowAndCarouselAndGoesBack() {
		// The article for row 1 loads the content address followed by its id. The list fragment
		// stays in place but is not visible while the article shows.
		NewsInfoContentFragment article = openRow(1);
		WebView webView = (WebView) article.getView().findViewById(R.id.showcontentwebview);
		assertEquals(WSConfig.NEWINFO_CONTENT + "1002", shadowOf(webView).getLastLoadedUrl());
		assertFalse(newsFragment().isVisible());

		// The back button removes the article fragment completely, as the null lookup by tag
		// shows, and the list becomes visible again.
		article.getView().findViewById(R.id.new_back_btn).performClick();
		Fund.waitFor(() -> newsFragment().isVisible());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("newsinfo_content_fragment"));

		ViewPager carousel = (ViewPager) activity.findViewById(R.id.img_vp);
		// The first built carousel page opens an article, and only the id prefix is checked.
		carousel.getChildAt(0).performClick();
		Fund.waitFor(() -> content() != null && content().isVisible());
		WebView carouselView = (WebView) content().getView().findViewById(R.id.showcontentwebview);
		assertTrue(shadowOf(carouselView).getLastLoadedUrl().startsWith(WSConfig.NEWINFO_CONTENT + "100"));

		// The first back press closes the article. With only the list left, the second press
		// finishes the activity.
		activity.onBackPressed();
		Fund.waitFor(() -> newsFragment().isVisible());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pictureViewerShowsThePickedPictureAndCounts() throws Exception {
		List<Runnable> background = new ArrayList<Runnable>();
		// Background tasks are queued instead of run, so the article's picture list stays unloaded
		// until the queue is run by hand below.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		NewsInfoContentFragment article = openRow(0);
		WebView webView = (WebView) article.getView().findViewById(R.id.showcontentwebview);
		// The bridge is fetched by the name it was registered under. From API 17 on, a page can
		// call openImage only if the method carries the JavascriptInterface annotation.
		NewsInfoContentFragment.ImageClickJavascriptInterface pictures =
				(NewsInfoContentFragment.ImageClickJavascriptInterface) shadowOf(webView)
						.getJavascriptInterface("imageclicklistener");
		assertNotNull(NewsInfoContentFragment.ImageClickJavascriptInterface.class
				.getMethod("openImage", String.class).getAnnotation(JavascriptInterface.class));

		String picked = WSConfig.MAIN_ADDRESS + "/upload/n1001b.png";
		pictures.openImage(picked);
		// A picture clicked before the list has loaded gives a wait-and-retry toast and starts
		// nothing.
		assertEquals("数据尚未加载完，请稍后再试！", ShadowToast.getTextOfLatestToast());
		// Running the queue and then idling the looper delivers the loaded picture list to the
		// fragment.
		background.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		pictures.openImage(picked);
		// The viewer receives the article's picture paths without the host, in page order. The
		// picked picture is the second one.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertArrayEquals(new String[] { "/upload/n1001a.png", "/upload/n1001b.png" },
				intent.getStringArrayExtra("imglist"));

		ScrollSideWebPicActivityV2 viewer = Robolectric.buildActivity(ScrollSideWebPicActivityV2.class, intent)
				.setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.img_vp);
		TextView index = (TextView) viewer.findViewById(R.id.txt_index);
		// The viewer opens on the picked picture, index 1, which the counter shows from 1 as 2/2.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/2", index.getText().toString());
		// two fingers on a picture, the first lifted while the zoomed picture holds the pager off, the second dragged
		pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
		// The move carries pointer id 1, which never went down in this pager. The assertion
		// expects no interception and no exception.
		assertFalse(pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 1)));
		pager.setCurrentItem(0);
		assertEquals("1/2", index.getText().toString());

		// started without pictures, or with none, the viewer shows an empty pager
		for (Intent bare : new Intent[] { new Intent(), new Intent().putExtra("imglist", new String[0]) }) {
			ScrollSideWebPicActivityV2 empty = Robolectric.buildActivity(ScrollSideWebPicActivityV2.class, bare)
					.setup().get();
			// A missing extra and an empty array both leave the pager without an adapter.
			assertNull(((ViewPager) empty.findViewById(R.id.img_vp)).getAdapter());
		}
	}

	@Test
	public void carouselWithFewerPicturesThanPagesAndARebuiltViewStillFill() throws Exception {
		// Two carousel items with empty picture and link addresses, served to one refresh.
		String carousel = "{'result':'1','data':[{'url':'','link':'','id':'1001'},{'url':'','link':'','id':'1002'}]}";
		HttpServer pictures = Fund.serve(carousel, new CountDownLatch(0));
		String view = WSConfig.NEWINFO_VIEW;
		WSConfig.NEWINFO_VIEW = Fund.address(pictures);
		try {
			View refresh = activity.findViewById(R.id.news_refresh_btn);
			refresh.performClick();
			Fund.waitFor(() -> refresh.getVisibility() == View.VISIBLE);
		} finally {
			WSConfig.NEWINFO_VIEW = view;
			pictures.stop(0);
		}
		ViewPager pager = (ViewPager) activity.findViewById(R.id.img_vp);
		// The pager still has five pages for only two items, so the missing pages are filled in
		// rather than left out.
		assertEquals(5, pager.getAdapter().getCount());
		pager.setCurrentItem(4, false);
		// None of these clicks opens an article, whether the page came from the reply or was added
		// as filler.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
		}
		// A condition that is always true just drains the looper once, so any article a click
		// posted is attached before the check.
		Fund.waitFor(() -> true);
		assertNull(content());

		Fragment news = newsFragment();
		// Detaching and then attaching the fragment destroys and rebuilds its view. The rebuilt
		// carousel and dots must again hold five items.
		activity.getSupportFragmentManager().beginTransaction().detach(news).commit();
		Fund.waitFor(() -> news.getView() == null);
		activity.getSupportFragmentManager().beginTransaction().attach(news).commit();
		Fund.waitFor(() -> news.getView() != null);
		assertEquals(5, ((ViewPager) news.getView().findViewById(R.id.img_vp)).getAdapter().getCount());
		assertEquals(5, ((GridView) news.getView().findViewById(R.id.gv_point)).getAdapter().getCount());
	}

	private static MotionEvent touch(int action, int pointerId) {
		// Builds one-pointer events with the given id, and x grows with the id, so events from
		// different ids sit at different places.
		MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
		pointer.id = pointerId;
		MotionEvent.PointerCoords place = new MotionEvent.PointerCoords();
		place.x = 100 + 80 * pointerId;
		return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] { pointer },
				new MotionEvent.PointerCoords[] { place }, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void shareToWeiboAndWechatToastsTheAnswersTheyDeliver() {
		NewsInfoContentFragment article = openRow(0);
		PopupWindow popup = sharePopup(article);
		// Weibo sharing hides the popup and starts an activity, but shows no toast until its
		// answer comes back.
		popup.getContentView().findViewById(R.id.weibo).performClick();
		assertFalse(popup.isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());
		// The intent the share started is handed back to the main screen as a new intent, and its
		// answer is toasted.
		main.newIntent(shadowOf(activity).getNextStartedActivity());
		assertEquals("ERR_OK", ShadowToast.getTextOfLatestToast());

		popup = sharePopup(article);
		popup.getContentView().findViewById(R.id.shoucang).performClick();
		assertFalse(popup.isShowing());
		// The WeChat entry screen finishes at once after starting its own answer intent, which the
		// main screen then toasts as success.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertTrue(entry.isFinishing());
		main.newIntent(shadowOf(entry).getNextStartedActivity());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	private PopupWindow sharePopup(NewsInfoContentFragment article) {
		article.getView().findViewById(R.id.share_btn).performClick();
		// The popup is read from the application's record of the latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	private NewsInfoContentFragment openRow(int position) {
		// No row view is passed. Position is also given as the row id.
		newsList.performItemClick(null, position, position);
		Fund.waitFor(() -> content() != null && content().isVisible());
		return content();
	}

	private NewsInfoContentFragment content() {
		return (NewsInfoContentFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("newsinfo_content_fragment");
	}

	private Fragment newsFragment() {
		return activity.getSupportFragmentManager().findFragmentByTag("newsinfo_fragment");
	}
}
