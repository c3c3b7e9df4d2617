/*
 * Drives the main activity's account tab, held in relLayout2, and the activities it starts,
 * against a server fixture started once per class. start gives each test a fresh activity and a
 * LoginMessage bound to it. Grid taps go through tapGrid, and accountTop reads the fragment
 * currently in relLayout2. loggedIn stores a session fetched from the server directly, so the
 * query checks skip the login form. Assertions cover stored login fields, toasts, started intents,
 * and rows built by list adapters.
 */
package com.alrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrodex.activity.AccountDetailActivity;
import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.PersonAccountXJActivity;
import com.alrodex.activity.R;
import com.alrodex.activity.RepayLoanActivity;
import com.alrodex.activity.UserRegisterActivity;
import com.alrodex.bean.LoginMessageBean;
import com.alrodex.http.HttpUtil;
import com.alrodex.parse.ParseJSON;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.MD5;
import com.alrodex.widgets.fragment.UserEmuLoginFragment;
import com.alrodex.widgets.fragment.UserLoginFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Login, registration, the account queries and the demo login, from the account tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private GJJMainActivity activity;
	private LoginMessage loginMessage;

	@BeforeClass
	public static void server() {
		Fund.startServer();
	}

	@Before
	public void start() {
		activity = Fund.startOnTab(1);
		loginMessage = new LoginMessage(activity);
	}

	/**
	 * performItemClick gets no view and uses the position as both position and id.
	 */
	private void tapGrid(int position) {
		GridView grid = (GridView) activity.findViewById(R.id.relLayout2).findViewById(R.id.fun_gdv);
		grid.performItemClick(null, position, position);
		Fund.waitFor(() -> true);
	}

	private Fragment accountTop() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.relLayout2);
	}

	private UserLoginFragment openLogin() {
		tapGrid(0);
		assertTrue(accountTop() instanceof UserLoginFragment);
		return (UserLoginFragment) accountTop();
	}

	private void type(Fragment fragment, int id, String text) {
		((EditText) fragment.getView().findViewById(id)).setText(text);
	}

	/** Logs in at the server as the app does and stores what the app stores. */
	private void loggedIn(String name, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginName", name));
		// The server receives the MD5 hex of the password, not the plain text.
		params.add(new BasicNameValuePair("password", MD5.crypt(password)));
		LoginMessageBean bean = ParseJSON.getLoginMessageBean(
				HttpUtil.postString(activity.getString(R.string.dengluurl), params));
		// The state S is the same logged-in state that a form login leaves behind.
		loginMessage.saveLoginMessageXJ(name, password, bean.getSessionid(), bean.getPersonAccount(),
				bean.getLoanAccount(), "S");
	}

	@Test
	public void loginFromTheGridStoresTheSessionAndCloses() {
		UserLoginFragment login = openLogin();
		type(login, R.id.login_username_edt, "zhangwei");
		type(login, R.id.login_pwd_edt, "zw123456");
		login.getView().findViewById(R.id.login_btn).performClick();
		// The login fragment leaves relLayout2 once the reply is handled, which marks the login as
		// done.
		Fund.waitFor(() -> !(accountTop() instanceof UserLoginFragment));

		Map<String, String> stored = loginMessage.getLoginMessageXJ();
		assertEquals("1201000012345678", stored.get("personAccount"));
		assertEquals("8801000000001234", stored.get("loanAccount"));
		// Only the length of the session id is fixed here; its value comes from the server.
		assertEquals(32, stored.get("sessionid").length());
		// No password is kept after a plain form login.
		assertEquals("", stored.get("pwd"));
		assertEquals("S", loginMessage.getLoginMessage().get("loginstate"));
		TextView aboutLogin = (TextView) activity.findViewById(R.id.relLayout4).findViewById(R.id.login_logff_tv);
		// The about tab's row reflects the login as well.
		assertEquals("退出登录", aboutLogin.getText().toString());
	}

	@Test
	public void wrongPasswordToastsTheServersMessageAndEmptyFieldsAreRefused() {
		UserLoginFragment login = openLogin();
		login.getView().findViewById(R.id.login_btn).performClick();
		// Empty fields are refused locally with a toast, before any request is made.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_username_edt, "zhangwei");
		type(login, R.id.login_pwd_edt, "wrong-password");
		login.getView().findViewById(R.id.login_btn).performClick();
		Fund.waitForToast("用户名或密码错误");
		assertTrue(accountTop() instanceof UserLoginFragment);
		// A failed login leaves loginstate empty and the form open.
		assertEquals("", loginMessage.getLoginMessage().get("loginstate"));
	}

	@Test
	public void rememberedPasswordFillsTheNextLogin() {
		loginMessage.saveLoginMessageXJ("zhangwei", "zw123456", "", "", "", "E");
		// With the remember flag set to 1, opening the form fills in the stored password and
		// checks the box.
		loginMessage.savePwdState("1");
		UserLoginFragment login = openLogin();
		assertEquals("zw123456", ((EditText) login.getView().findViewById(R.id.login_pwd_edt)).getText().toString());
		CheckBox remember = (CheckBox) login.getView().findViewById(R.id.remeber_pwd_chkbox);
		assertTrue(remember.isChecked());

		// Unchecking the box and leaving the form drops the password but keeps the user name for
		// the next visit.
		remember.setChecked(false);
		activity.onBackPressed();
		Fund.waitFor(() -> !(accountTop() instanceof UserLoginFragment));
		login = openLogin();
		assertEquals("zhangwei", ((EditText) login.getView().findViewById(R.id.login_username_edt)).getText().toString());
		assertEquals("", ((EditText) login.getView().findViewById(R.id.login_pwd_edt)).getText().toString());
	}

	@Test
	public void registerFromTheLoginScreenThenLogIn() {
		UserLoginFragment login = openLogin();
		login.getView().findViewById(R.id.register_btn).performClick();
		// The register button starts UserRegisterActivity, which is then built from that very
		// intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserRegisterActivity.class.getName(), intent.getComponent().getClassName());

		UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class, intent).setup().get();
		fillRegister(register, "zhangwei", "1201000087654321", "abc12345", "13700004444");
		// A name that already exists is refused, and the screen stays open.
		Fund.waitForToast("登陆信息已注册");
		assertFalse(register.isFinishing());

		fillRegister(register, "liuyang", "1201000087654321", "abc12345", "13700004444");
		// A new name closes the screen, and the fresh account can log in at once.
		Fund.waitFor(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginName", "liuyang"));
		params.add(new BasicNameValuePair("password", MD5.crypt("abc12345")));
		assertNotNull(ParseJSON.getLoginMessageBean(HttpUtil.postString(activity.getString(R.string.dengluurl), params)));
	}

	/**
	 * Fills the four register fields and submits in one step.
	 */
	static void fillRegister(Activity register, String name, String account, String pwd, String phone) {
		((EditText) register.findViewById(R.id.login_username_edt)).setText(name);
		((EditText) register.findViewById(R.id.gjj_account_edt)).setText(account);
		((EditText) register.findViewById(R.id.login_pwd_edt)).setText(pwd);
		((EditText) register.findViewById(R.id.phone_edt)).setText(phone);
		register.findViewById(R.id.register_now_btn).performClick();
	}

	@Test
	public void registerChecksToastInOrder() {
		UserRegisterActivity register = Robolectric.setupActivity(UserRegisterActivity.class);
		// Each case breaks one rule, in the order the screen checks them: a missing field, a name
		// over 18 characters, an account that is not 16 digits, and a password outside 6-15. The
		// last column is the expected toast.
		String[][] cases = {
				{ "", "1201000087654321", "abc12345", "137", "请填写完整信息" },
				{ "a234567890123456789", "1201000087654321", "abc12345", "137", "账号最大长度为18位" },
				{ "abc", "120100008765432", "abc12345", "137", "公积金账号为16位，请确认" },
				{ "abc", "1201000087654321", "abc12", "137", "密码长度为6-15位，请检查" } };
		for (String[] c : cases) {
			fillRegister(register, c[0], c[1], c[2], c[3]);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// Each submit shows exactly one toast, so the toast count equals the number of cases.
		assertEquals(cases.length, ShadowToast.shownToastCount());
	}

	/**
	 * Taps a grid item and waits for the started intent, then checks its target class and builds
	 * that activity from the intent. Pressing its back button must finish it, and its views stay
	 * readable afterwards.
	 */
	private Activity queryActivity(int position, Class<? extends Activity> expected) {
		tapGrid(position);
		Fund.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(expected, intent).setup().get();
		shown.findViewById(R.id.new_back_btn).performClick();
		assertTrue(shown.isFinishing());
		return shown;
	}

	private static String row(Activity shown, int listId, int position, int viewId) {
		ListView list = (ListView) shown.findViewById(listId);
		// getView with a null convertView builds a fresh row at any position, whether or not the
		// list has laid it out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
	}

	@Test
	public void personalAccountShowsTheHoldersRecord() {
		loggedIn("zhangwei", "zw123456");
		Activity shown = queryActivity(0, PersonAccountXJActivity.class);
		assertEquals("姓名", row(shown, R.id.account_info_list, 1, R.id.keytext));
		assertEquals("张伟", row(shown, R.id.account_info_list, 1, R.id.valuetext));
		// Row 5's value is a money amount with two decimals.
		assertEquals("2280.00", row(shown, R.id.account_info_list, 5, R.id.valuetext));
	}

	@Test
	public void accountDetailShowsTheRowsByUnit() {
		loggedIn("zhangwei", "zw123456");
		Activity shown = queryActivity(1, AccountDetailActivity.class);
		assertEquals(5, ((ListView) shown.findViewById(R.id.account_detail_list)).getAdapter().getCount());
		assertEquals("天山建设集团", row(shown, R.id.account_detail_list, 0, R.id.company_name));
		assertEquals("红山医院", row(shown, R.id.account_detail_list, 3, R.id.company_name));
		assertEquals("11-20", row(shown, R.id.account_detail_list, 4, R.id.day));
		ListView list = (ListView) shown.findViewById(R.id.account_detail_list);
		View year = list.getAdapter().getView(4, null, list).findViewById(R.id.year);
		// The year view in row 4 carries a positive right margin.
		assertTrue(((ViewGroup.MarginLayoutParams) year.getLayoutParams()).rightMargin > 0);
	}

	@Test
	public void loanInfoShowsTheLoan() {
		loggedIn("zhangwei", "zw123456");
		Activity shown = queryActivity(2, RepayLoanActivity.class);
		assertEquals("DK2018-0456", row(shown, R.id.loan_info_list, 2, R.id.valuetext));
		assertEquals("286500.00", row(shown, R.id.loan_info_list, 4, R.id.valuetext));
	}

	@Test
	public void timedOutSessionOpensLoginAndEmptyAccountsToast() {
		// With a stale session id stored, tapping the first item ends on the login form with the
		// timeout toast and a func argument of 0x20.
		loginMessage.saveLoginMessageXJ("zhangwei", "zw123456", "expired", "1201000012345678", "", "S");
		tapGrid(0);
		Fund.waitFor(() -> accountTop() instanceof UserLoginFragment);
		assertEquals("登录已超时，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(0x20, accountTop().getArguments().getInt("func"));

		activity.onBackPressed();
		Fund.waitFor(() -> !(accountTop() instanceof UserLoginFragment));
		// With an empty loan account, the loan item only toasts; after the person account is
		// emptied too, the detail item also toasts.
		tapGrid(2);
		assertEquals("未查询到还贷信息", ShadowToast.getTextOfLatestToast());
		loginMessage.saveLoginMessageXJ("zhangwei", "zw123456", "expired", "", "", "S");
		tapGrid(1);
		assertEquals("未查询到账户明细", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void demoLoginStoresTheDemoStateOnlyWhenNoUserIsLoggedIn() {
		// The demo fragment gets its credentials through arguments and has no back button.
		UserEmuLoginFragment demo = new UserEmuLoginFragment();
		Bundle args = new Bundle();
		args.putString("username", "demouser01");
		args.putString("password", "DEMO_PASSWORD");
		demo.setArguments(args);
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.relLayout2, demo)
				.addToBackStack(null).commit();
		Fund.waitFor(() -> demo.getView() != null);
		assertNull(demo.getView().findViewById(R.id.new_back_btn));

		demo.getView().findViewById(R.id.login_btn).performClick();
		Fund.waitFor(() -> "S".equals(loginMessage.getLoginMessage().get("loginstate")));
		Map<String, String> stored = loginMessage.getLoginMessage();
		// A demo login stores emulogin 1 and keeps the raw reply in message, which parses as a
		// login bean.
		assertEquals("1", stored.get("emulogin"));
		assertNotNull(ParseJSON.getLoginMessageBean(stored.get("message")));
		// After that the fragment removes itself, and the about tab shows the logged-in label.
		Fund.waitFor(() -> !demo.isAdded());
		TextView aboutLogin = (TextView) activity.findViewById(R.id.relLayout4).findViewById(R.id.login_logff_tv);
		assertEquals("退出登录", aboutLogin.getText().toString());

		UserEmuLoginFragment again = new UserEmuLoginFragment();
		again.setArguments(args);
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.relLayout2, again)
				.addToBackStack(null).commit();
		Fund.waitFor(() -> again.getView() != null);
		again.getView().findViewById(R.id.login_btn).performClick();
		// While a user is already logged in, a second demo login is refused with a toast, and the
		// fragment stays.
		assertEquals("当前用户已经登录，请先退出登录，再进行模拟登录", ShadowToast.getTextOfLatestToast());
		Fund.waitFor(() -> true);
		assertTrue(again.isAdded());
	}
}
