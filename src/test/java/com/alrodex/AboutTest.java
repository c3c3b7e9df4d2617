/*
 * Drives the main activity's about-us tab and related screens under Robolectric, against a server
 * fixture started once per class. Each test starts the activity afresh or builds the screen it
 * needs, performs clicks, and then checks text, toasts, dialogs, started intents and stored login
 * state. Dialogs are confirmed through confirmLatestDialog. Views are looked up inside relLayout4,
 * so ids that also occur under other containers cannot match.
 */
package com.alrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.LoanProgressActivity;
import com.alrodex.activity.R;
import com.alrodex.activity.SelectPopupWindow;
import com.alrodex.activity.TimeActivity;
import com.alrodex.activity.UpdateManager;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.WSConfig;
import com.alrodex.widgets.fragment.UserLoginFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The about-us tab, online question, loan progress, service time and the bottom menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	private GJJMainActivity activity;

	@BeforeClass
	public static void server() {
		Fund.startServer();
	}

	private void startOnAboutUs() {
		activity = Fund.startOnTab(3);
	}

	private View about(int id) {
		return activity.findViewById(R.id.relLayout4).findViewById(id);
	}

	/**
	 * Looks up a fragment by its transaction tag; the result is null until that fragment has been
	 * added.
	 */
	private Fragment fragment(String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private Fragment aboutUs() {
		return fragment("aboutus_fragment");
	}

	/**
	 * Presses the positive button of the most recently shown dialog, waits, and returns the
	 * dialog.
	 */
	private static AlertDialog confirmLatestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Fund.waitFor(() -> true);
		return dialog;
	}

	@Test
	public void logInAndLogOffFromAboutUs() {
		startOnAboutUs();
		TextView row = (TextView) about(R.id.login_logff_tv);
		assertEquals("登录", row.getText().toString());
		// While logged off this row opens the login form, which replaces the content of
		// relLayout4; that is why the form is found by container id and not by tag.
		about(R.id.loginLogoff_relayout).performClick();
		Fund.waitFor(() -> true);
		Fragment login = activity.getSupportFragmentManager().findFragmentById(R.id.relLayout4);
		assertTrue(login instanceof UserLoginFragment);
		((EditText) login.getView().findViewById(R.id.login_username_edt)).setText("zhangwei");
		((EditText) login.getView().findViewById(R.id.login_pwd_edt)).setText("zw123456");
		login.getView().findViewById(R.id.login_btn).performClick();
		Fund.waitFor(() -> aboutUs().isVisible());
		TextView after = (TextView) about(R.id.login_logff_tv);
		// The label is refreshed in place, so after still points at the same TextView through the
		// logout below.
		assertEquals("退出登录", after.getText().toString());

		about(R.id.loginLogoff_relayout).performClick();
		// The logout confirmation shows the stored user name, a tab, and then the question.
		assertEquals("zhangwei\t确定要退出登录吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirmLatestDialog();
		// Logging off sets loginstate to E but leaves the stored loan account in place.
		assertEquals("E", new LoginMessage(activity).getLoginMessage().get("loginstate"));
		assertEquals("8801000000001234", new LoginMessage(activity).getLoginMessageXJ().get("loanAccount"));
		assertEquals("登录", after.getText().toString());
	}

	@Test
	public void privacyAndHelpPagesGoBackToAboutUs() {
		startOnAboutUs();
		about(R.id.privacy_relayout).performClick();
		// The null check comes first because the fragment is absent until the transaction runs; &&
		// keeps isVisible from being called on null.
		Fund.waitFor(() -> fragment("privacy_fragment") != null && fragment("privacy_fragment").isVisible());
		Fragment privacy = fragment("privacy_fragment");
		// Both pages load into the same WebView id, since the help page reuses PrivacyFragment's
		// onCreateView and swaps only the layout and URL.
		assertEquals(WSConfig.PRIVATE_INFO, shadowOf((WebView) privacy.getView().findViewById(R.id.privacy_stmt_wbv))
				.getLastLoadedUrl());
		privacy.getView().findViewById(R.id.new_back_btn).performClick();
		Fund.waitFor(() -> aboutUs().isVisible() && !privacy.isVisible());

		about(R.id.helpinfo_relayout).performClick();
		Fund.waitFor(() -> fragment("helpinfo_fragment") != null && fragment("helpinfo_fragment").isVisible());
		Fragment help = fragment("helpinfo_fragment");
		assertEquals(WSConfig.HELP_INFO, shadowOf((WebView) help.getView().findViewById(R.id.privacy_stmt_wbv))
				.getLastLoadedUrl());
		// The help page is left with the system back key instead of its button; a second back from
		// the about-us page finishes the activity.
		activity.onBackPressed();
		Fund.waitFor(() -> aboutUs().isVisible() && !help.isVisible());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hotlineFeedbackAndComment() {
		startOnAboutUs();
		about(R.id.hotline_relayout).performClick();
		// The hotline dialog shows the number, and confirming it starts a direct call intent with
		// a tel: URI for that number.
		assertEquals("12329", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirmLatestDialog();
		// getNextStartedActivity removes the intent it returns, so the next call sees only later
		// starts.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12329", call.getDataString());

		about(R.id.feedback_relayout).performClick();
		assertEquals("意见反馈", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		confirmLatestDialog();
		// Feedback opens a chooser that wraps a send intent; the mail intent itself sits in
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("service@gjj-service.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("手机客户端邮件", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		about(R.id.comment_relayout).performClick();
		assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionCheckOffersTheUpdateAndInstallsIt() {
		// the server's 1.10 is newer than 1.9 part by part, though not as text
		String app = RuntimeEnvironment.getApplication().getPackageName();
		// The installed version must be changed before the activity starts, because the label is
		// checked without any click.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app)
				.versionName = "1.9";
		startOnAboutUs();
		TextView label = (TextView) about(R.id.lastest_version_tv);
		Fund.waitFor(() -> "有新版本".equals(label.getText().toString()));
		about(R.id.version_update_relayout).performClick();
		assertEquals("有最新的软件包，是否下载更新？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirmLatestDialog();
		// The download finishes only after a wait, so the install intent is polled for.
		Fund.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The apk is saved in the app's files directory as 1_10.apk, and its size shows that real
		// content was written.
		File apk = new File(activity.getFilesDir(), "1_10.apk");
		assertEquals(Uri.fromFile(apk), install.getData());
		assertTrue(apk.length() > 1000);
	}

	@Test
	public void noNewerVersionToastsAndAFailedDownloadToasts() {
		String check = WSConfig.CHECKVERSION;
		// CHECKVERSION is a static field shared by every test, so finally restores it even when an
		// assertion fails.
		WSConfig.CHECKVERSION = WSConfig.TEST_ADDRESS + "no-version";
		try {
			startOnAboutUs();
			Fund.waitFor(() -> true);
			about(R.id.version_update_relayout).performClick();
			assertEquals("当前已是最新版本，无需更新", ShadowToast.getTextOfLatestToast());
		} finally {
			WSConfig.CHECKVERSION = check;
		}
		// Confirming a download of this file ends in the failure toast with no install intent
		// started.
		new UpdateManager(activity, WSConfig.UPDATE_URL + "0_9.apk").checkUpdateInfo();
		confirmLatestDialog();
		Fund.waitForToast("下载失败，请稍后再试");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void onlineQuestionIsPostedAsGuest() throws Exception {
		startOnAboutUs();
		about(R.id.question_relayout).performClick();
		Fund.waitFor(() -> fragment("activity_online_mess_fragment") != null
				&& fragment("activity_online_mess_fragment").isVisible());
		View form = fragment("activity_online_mess_fragment").getView();
		form.findViewById(R.id.commit_btn).performClick();
		// An empty question is refused locally with a toast before anything is posted.
		assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.on_message_edt)).setText("租房提取需要哪些材料？");
		form.findViewById(R.id.commit_btn).performClick();
		Fund.waitForToast("递交成功");
		boolean held = false;
		for (Map<String, String> q : Fund.questions()) {
			// |= keeps held true once any stored question matches both the text and the guest
			// questioner.
			held |= "租房提取需要哪些材料？".equals(q.get("content")) && "游客".equals(q.get("questioner"));
		}
		assertTrue(held);

		form.findViewById(R.id.backBut).performClick();
		Fund.waitFor(() -> aboutUs().isVisible());
	}

	@Test
	public void loanProgressShowsTheApplicationAndItsSteps() {
		// The login is saved through a throwaway main activity first, because LoanProgressFragment
		// reads the username from LoginMessage when its view is created.
		LoginMessage login = new LoginMessage(Robolectric.setupActivity(GJJMainActivity.class));
		login.saveLoginMessageXJ("zhangwei", "zw123456", "", "", "", "S");
		LoanProgressActivity progress = Robolectric.setupActivity(LoanProgressActivity.class);
		assertEquals("贷款进度", ((TextView) progress.findViewById(R.id.progress_top_title_tv)).getText().toString());
		ListView info = (ListView) progress.findViewById(R.id.loanProgressListView);
		Fund.waitFor(() -> info.getAdapter() != null);
		// Row 0 pairs the first label with the name from the loan summary, following the order of
		// the parallel lists the fragment builds.
		View name = info.getAdapter().getView(0, null, info);
		assertEquals("张伟", ((TextView) name.findViewById(R.id.valuetext)).getText().toString());
		ListView steps = (ListView) progress.findViewById(R.id.loanProgressDetailListView);
		assertEquals(3, steps.getAdapter().getCount());
		View second = steps.getAdapter().getView(1, null, steps);
		assertEquals("资料审核", ((TextView) second.findViewById(R.id.valuetext4)).getText().toString());
		// The second step's row hides month_frmlayout.
		assertEquals(View.GONE, second.findViewById(R.id.month_frmlayout).getVisibility());
		progress.findViewById(R.id.loan_detail_back_btn).performClick();
		assertTrue(progress.isFinishing());

		// After recreation the container must hold exactly one child, so the fragment is not added
		// a second time.
		LoanProgressActivity recreated = Robolectric.buildActivity(LoanProgressActivity.class).setup().recreate().get();
		Fund.waitFor(() -> true);
		assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.loanprogress_fragment_frmlayout)).getChildCount());

		// A user with no loan progress on the server leaves loan null, so the handler gets 0 and
		// toasts the loadingfaild string.
		login.saveLoginMessageXJ("lina", "ln123456", "", "", "", "S");
		Robolectric.setupActivity(LoanProgressActivity.class);
		Fund.waitForToast("数据加载失败");
	}

	@Test
	public void serviceTimeClosesOnBack() {
		TimeActivity time = Robolectric.setupActivity(TimeActivity.class);
		time.findViewById(R.id.timeback).performClick();
		assertTrue(time.isFinishing());
	}

	@Test
	public void bottomMenuReachesTheCallerAndCloses() {
		startOnAboutUs();
		List<View> clicked = new ArrayList<View>();
		// The listener collects clicked views so the check can see which item reached the caller.
		SelectPopupWindow menu = new SelectPopupWindow(activity, clicked::add);
		menu.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
		Fund.waitFor(() -> true);
		View credit = menu.getContentView().findViewById(R.id.btn_credit);
		credit.performClick();
		assertEquals(credit, clicked.get(0));
		// An item click is passed on but does not close the menu.
		assertTrue(menu.isShowing());

		View content = menu.getContentView();
		int top = content.findViewById(R.id.pop_layout).getTop();
		assertTrue(top > 0);
		// A release 5 pixels below the top of pop_layout keeps the menu open; one 5 pixels above
		// that top dismisses it.
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, top + 5, 0));
		assertTrue(menu.isShowing());
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, top - 5, 0));
		assertFalse(menu.isShowing());

		PopupWindow again = new SelectPopupWindow(activity, clicked::add);
		again.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
		again.getContentView().findViewById(R.id.btn_cancel).performClick();
		assertFalse(again.isShowing());
		// Cancel closes the menu without reaching the listener, so only the earlier credit click
		// was recorded.
		assertEquals(1, clicked.size());
		assertEquals(R.style.PopupAnimation, again.getAnimationStyle());
	}
}
