/*
 * Checks app rules one unit at a time on a bare Robolectric activity: login state kept by
 * LoginMessage, how six list adapters build rows, the GetDataAsyncTask hand-off to the main
 * thread, the collection table of DatabaseHelper, and how the HTTP handlers route a reply. Each
 * test builds its own objects from the activity made in start. Only the reply tests also share the
 * routes list. Handlers are driven through deliver, which calls handleMessage directly. Only the
 * background task needs Fund.waitFor, because its result comes back through the main looper.
 */
package com.alrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrodex.activity.R;
import com.alrodex.adapter.AccountDetailAdapter;
import com.alrodex.adapter.BcPersionDetailAdapter;
import com.alrodex.adapter.DistrictsAdapter;
import com.alrodex.adapter.GirdPointAdapter;
import com.alrodex.adapter.LineRouteDetailAdapter;
import com.alrodex.adapter.LoanProgressDetailAdapter;
import com.alrodex.bean.AccountDetail;
import com.alrodex.bean.BcPriDetail;
import com.alrodex.bean.LoanProgressDetailBean;
import com.alrodex.bean.PointInfo;
import com.alrodex.db.DatabaseHelper;
import com.alrodex.http.HttpHandler;
import com.alrodex.http.HttpHandler4Mess;
import com.alrodex.http.HttpHandler4Reg;
import com.alrodex.util.GetDataAsyncTask;
import com.alrodex.util.LoginMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules that the screens rest on: stored login state, the adapters' rows, the background task,
 * the collection table and the routing of server replies.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
	/**
	 * A plain Activity, made fresh before each test, that serves only as the context for adapters,
	 * preferences, the database, handlers and toasts.
	 */
	private Activity activity;

	@Before
	public void start() {
		// setupActivity takes the activity through its lifecycle to resumed, so inflating views
		// and showing toasts work in every test.
		activity = Robolectric.setupActivity(Activity.class);
	}

	@Test
	public void loginStateAndTheDemoFlag() {
		LoginMessage login = new LoginMessage(activity);
		// An ordinary login is saved first, so the test can show that the demo save below does not
		// overwrite the last-login record.
		login.saveLoginMessageXJ("zhangwei", "zw123456", "s1", "P", "L", "S");
		// The demo save ignores the user name and password it is given. The assertions expect a
		// fixed demo user and password to be stored, while the reply text is kept exactly as
		// passed.
		login.saveEmuLoginMessage("ignored", "ignored", "{reply}", "S");
		Map<String, String> emu = login.getLoginMessage();
		assertEquals("demouser01", emu.get("username"));
		assertEquals("DEMO_PASSWORD", login.getLoginMessageXJ().get("pwd"));
		assertEquals("{reply}", emu.get("message"));
		assertEquals("zhangwei", login.getlastLoginMessage().get("username"));

		// A normal save after a demo login sets emulogin back to 0 and stores the login state it
		// was given.
		login.saveLoginMessage("zhangwei", "zw123456", "", "E");
		assertEquals("zhangwei", login.getLoginMessage().get("username"));
		assertEquals("0", login.getLoginMessage().get("emulogin"));
		assertEquals("E", login.getLoginMessage().get("loginstate"));
		// saveIgoreEmu is also expected to leave emulogin at 0, read here through
		// getEmuLoginMessage with empty arguments.
		login.saveIgoreEmu("li", "p", "", "S");
		assertEquals("0", login.getEmuLoginMessage("", "").get("emulogin"));
		// The password state reads as empty before anything is saved, then returns what
		// savePwdState stored.
		assertEquals("", login.getPwdState());
		login.savePwdState("1");
		assertEquals("1", login.getPwdState());
	}

	/**
	 * Builds one account row with a fixed business type and a zero balance, so only unit, date and
	 * amount differ between rows.
	 */
	private static AccountDetail detail(String unit, String date, String amount) {
		AccountDetail d = new AccountDetail();
		d.setUNIT_NAME(unit);
		d.setBUSINESS_DATE(date);
		d.setBUSINESS_TYPE_NAME("汇缴");
		d.setBUSINESS_ACCRUAL(amount);
		d.setTIME_BALANCE("0");
		return d;
	}

	/**
	 * Reads the text of a TextView inside an inflated row. The cast throws if the id names another
	 * kind of view.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void accountDetailGroupsByUnitWithOneHeaderEach() {
		// The rows are given out of unit order, A, B, A. The adapter is expected to group them so
		// that both A rows come first and keep their given order.
		AccountDetailAdapter adapter = new AccountDetailAdapter(activity, Arrays.asList(
				detail("A", "2026-01-05", "10"), detail("B", "2026-02-05", ""), detail("A", "2026-03-05", "0")));
		String[] units = new String[3];
		int[] headers = new int[3];
		for (int i = 0; i < 3; i++) {
			// No convertView and no parent are passed, so each row is inflated fresh and nothing
			// carries over between positions.
			View row = adapter.getView(i, null, null);
			units[i] = text(row, R.id.company_name);
			headers[i] = row.findViewById(R.id.thecompany_name_frmlayout).getVisibility();
		}
		assertEquals(Arrays.asList("A", "A", "B"), Arrays.asList(units));
		// A unit header shows only on the first row of each unit: rows 0 and 2 start A and B, and
		// row 1 continues A.
		assertEquals(View.VISIBLE, headers[0]);
		assertEquals(View.GONE, headers[1]);
		assertEquals(View.VISIBLE, headers[2]);
		// After grouping, position 1 is the A row that was given third, with amount 0. Its date is
		// split into a month-day field and a year field.
		View second = adapter.getView(1, null, null);
		assertEquals("0.00", text(second, R.id.fashenge));
		assertEquals("03-05", text(second, R.id.day));
		assertEquals("2026", text(second, R.id.year));
		// Row 2 is unit B, whose amount was empty. It still shows 0.00, as does its zero balance,
		// so an empty amount never reaches the text as is.
		assertEquals("0.00", text(adapter.getView(2, null, null), R.id.fashenge));
		assertEquals("0.00", text(adapter.getView(2, null, null), R.id.dangshiyue));
	}

	@Test
	public void supplementDetailShowsTheUnitWhereItChanges() {
		List<BcPriDetail> list = new ArrayList<BcPriDetail>();
		// Three rows with the same date, the first two in the same unit.
		for (String unit : new String[] { "A", "A", "B" }) {
			BcPriDetail d = new BcPriDetail();
			d.setUnitname(unit);
			d.setTime("2026-08-15");
			list.add(d);
		}
		BcPersionDetailAdapter adapter = new BcPersionDetailAdapter(activity, list);
		View first = adapter.getView(0, null, null);
		// Row 0 shows its unit and takes the top background. Its date is rewritten with year,
		// month and day characters.
		assertEquals(View.VISIBLE, first.findViewById(R.id.valuetext1).getVisibility());
		assertEquals("2026年08月15日", text(first, R.id.valuetext2));
		assertEquals(R.drawable.circle_list_top, shadowOf(first.getBackground()).getCreatedFromResId());
		View second = adapter.getView(1, null, null);
		// Row 1 has the same unit as row 0, so the unit text is hidden and the middle background
		// is used.
		assertEquals(View.GONE, second.findViewById(R.id.valuetext1).getVisibility());
		assertEquals(R.drawable.circle_list_middle, shadowOf(second.getBackground()).getCreatedFromResId());
		View third = adapter.getView(2, null, null);
		// Row 2 starts a new unit and is also the last row. It shows B and takes the bottom
		// background.
		assertEquals("B", text(third, R.id.valuetext1));
		assertEquals(R.drawable.circle_list_bottom, shadowOf(third.getBackground()).getCreatedFromResId());
	}

	/**
	 * A progress step with only a date. The department is null, to check how a row shows a missing
	 * name.
	 */
	private static LoanProgressDetailBean step(String date) {
		LoanProgressDetailBean step = new LoanProgressDetailBean();
		step.setCreatedate(date);
		step.setDepartmentName(null);
		return step;
	}

	@Test
	public void loanStepsShowTheMonthWhereItChanges() {
		LoanProgressDetailAdapter adapter = new LoanProgressDetailAdapter(activity,
				Arrays.asList(step("2026年11月02日"), step("2026年11月05日"), step("2026年12月01日"), step("不详")));
		View first = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, first.findViewById(R.id.month_frmlayout).getVisibility());
		assertEquals("2026年11月", text(first, R.id.loan_month_tv));
		// A null department name is shown as the text null rather than left blank.
		assertEquals("null", text(first, R.id.valuetext2));
		// The month header shows only when year and month differ from the row before: row 1 shares
		// row 0's month, and row 2 starts the next one.
		assertEquals(View.GONE, adapter.getView(1, null, null).findViewById(R.id.month_frmlayout).getVisibility());
		assertEquals(View.VISIBLE, adapter.getView(2, null, null).findViewById(R.id.month_frmlayout).getVisibility());
		// A date the adapter cannot split goes as raw text into valuetext1, and the month label
		// stays empty.
		View undated = adapter.getView(3, null, null);
		assertEquals("不详", text(undated, R.id.valuetext1));
		assertEquals("", text(undated, R.id.loan_month_tv));
	}

	@Test
	public void pointsBranchesAndRouteSteps() {
		// Five dots with index 3 selected. Only index 3 takes its on image, and every other index
		// keeps its own plain image, so the images follow position and there is no shared off
		// image.
		GirdPointAdapter dots = new GirdPointAdapter(activity, 5);
		dots.setSelectIndex(3);
		for (int i = 0; i < 5; i++) {
			ImageView dot = (ImageView) dots.getView(i, null, null).findViewById(R.id.img_point);
			int expected = i == 3 ? R.drawable.img_4_on : new int[] { R.drawable.img_1, R.drawable.img_2,
					R.drawable.img_3, R.drawable.img_4, R.drawable.img_5 }[i];
			assertEquals(expected, shadowOf(dot.getDrawable()).getCreatedFromResId());
		}

		// A count fills the queue text. An empty count, and a PointInfo never given a count, both
		// show the no-data text.
		PointInfo known = new PointInfo();
		known.setNum("12");
		PointInfo unknown = new PointInfo();
		unknown.setNum("");
		DistrictsAdapter branches = new DistrictsAdapter(activity, Arrays.asList(known, unknown, new PointInfo()));
		assertEquals("当前人数:12", text(branches.getView(0, null, null), R.id.districtqueque));
		assertEquals("暂无数据", text(branches.getView(1, null, null), R.id.districtqueque));
		assertEquals("暂无数据", text(branches.getView(2, null, null), R.id.districtqueque));

		// Unlike the other adapters here, this one is given a real parent. It numbers steps from
		// 1, so position 1 shows 2.
		FrameLayout parent = new FrameLayout(activity);
		LineRouteDetailAdapter route = new LineRouteDetailAdapter(activity, R.layout.routeline_detail_item,
				Arrays.asList("步行", "乘车"));
		View stepTwo = route.getView(1, null, parent);
		assertEquals("2", text(stepTwo, R.id.stepno_tv));
		assertEquals("乘车", text(stepTwo, R.id.step_detail_tv));
		// getItem past the end of an empty list returns null rather than throwing.
		assertNull(new LineRouteDetailAdapter(activity, R.layout.routeline_detail_item,
				Collections.<String>emptyList()).getItem(0));
	}

	@Test
	public void backgroundTaskHandsItsResultToTheHandler() {
		// Collects what finishGetData receives. If the call comes off the main thread, a different
		// string is recorded, so the equality check below also proves which thread ran it.
		final List<String> got = new ArrayList<String>();
		GetDataAsyncTask<String, String> task = new GetDataAsyncTask<String, String>(
				new GetDataAsyncTask.DataTaskHandler<String, String>() {
					@Override
					public String getDataInBackground(String... params) {
						return params[0] + params[1];
					}

					@Override
					public void finishGetData(String result) {
						got.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off the main thread");
					}
				}) {
			// doOnException is left empty. A failure would leave got empty, and waitFor would then
			// time out.
			@Override
			public void doOnException(Throwable t) {
			}
		};
		// getDataInBackground gets both params on a worker thread and joins them into one string.
		task.execute("公积", "金");
		// The result is posted to the paused main looper, so waitFor has to idle it until
		// finishGetData has run.
		Fund.waitFor(() -> !got.isEmpty());
		assertEquals(Arrays.asList("公积金"), got);
	}

	@Test
	public void collectionTableKeepsTitleAndDate() {
		// getWritableDatabase opens the database through the helper, so the collection table must
		// already have id, title and pubDate columns.
		SQLiteDatabase db = new DatabaseHelper(activity).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", 1001);
		values.put("title", "住房公积金年度结息公告");
		values.put("pubDate", "2026-12-10");
		// insertOrThrow fails the test on any insert error instead of returning -1.
		db.insertOrThrow("collection", null, values);
		Cursor cursor = db.query("collection", new String[] { "title", "pubDate" }, "id = ?",
				new String[] { "1001" }, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("住房公积金年度结息公告", cursor.getString(0));
		assertEquals("2026-12-10", cursor.getString(1));
		cursor.close();
		db.close();
	}

	/** Records which of the handler's routes a reply took. */
	private final List<String> routes = new ArrayList<String>();

	/**
	 * The handler gets a what 0 message first, then what 1 carrying an exception or what 2
	 * carrying the reply body. handleMessage is called directly, so routing runs at once on the
	 * test thread without the looper.
	 */
	private void deliver(android.os.Handler handler, Object reply) {
		handler.handleMessage(Message.obtain(handler, 0));
		handler.handleMessage(Message.obtain(handler, reply instanceof Exception ? 1 : 2, reply));
	}

	@Test
	public void repliesAreRoutedByTheirResult() {
		// Only the three outcome hooks are overridden, so toasting stays with the base class.
		HttpHandler4Mess handler = new HttpHandler4Mess(activity) {
			@Override
			protected void succeed(JSONObject jObject) {
				routes.add("succeed");
			}

			@Override
			protected void failed(JSONObject jObject) {
				routes.add("failed");
			}

			@Override
			protected void sessionTimeout(JSONObject jObject) {
				routes.add("timeout");
			}
		};
		// Result 1 goes to succeed, result 0 goes to failed with its msg toasted, and result 2
		// goes to sessionTimeout.
		deliver(handler, "{\"result\":\"1\"}");
		deliver(handler, "{\"result\":\"0\",\"msg\":\"账号不属于当前用户\"}");
		assertEquals("账号不属于当前用户", ShadowToast.getTextOfLatestToast());
		deliver(handler, "{\"result\":\"2\",\"msg\":\"登录已超时\"}");
		assertEquals(Arrays.asList("succeed", "failed", "timeout"), routes);
		// A body that is not JSON reaches no hook and shows the format-error toast. An exception
		// on what 1 shows the unknown-error toast. In both cases routes stays at three.
		deliver(handler, "<html>");
		assertEquals("服务器超时，或返回数据格式错误", ShadowToast.getTextOfLatestToast());
		deliver(handler, new IOException("refused"));
		assertEquals("未知的错误", ShadowToast.getTextOfLatestToast());
		assertEquals(3, routes.size());

		// The login handler sends result 2 to failed, while HttpHandler4Mess sends it to
		// sessionTimeout.
		HttpHandler login = new HttpHandler(activity) {
			@Override
			protected void failed(JSONObject jObject) {
				routes.add("login failed");
			}
		};
		deliver(login, "{\"result\":\"2\",\"msg\":\"x\"}");
		assertEquals("login failed", routes.get(3));
	}

	@Test
	public void registrationRefusalsToastTheFirstMatchingReason() {
		// Only succeed is overridden. Refusals are toasted inside HttpHandler4Reg and never reach
		// a hook.
		HttpHandler4Reg handler = new HttpHandler4Reg(activity) {
			@Override
			protected void succeed(JSONObject jObject) {
				routes.add("succeed");
			}
		};
		deliver(handler, "{\"result\":\"1\"}");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Each msg is searched for known words, and the first reason found chooses the single
		// toast. A msg that matches none gets the generic registration-failure text.
		String[][] refusals = { { "password telephone", "密码为空" }, { "gongjijin account not held", "个人公积金账号不存在" },
				{ "name already registered", "登陆信息已注册" }, { "database", "注册失败，未知错误" } };
		for (String[] refusal : refusals) {
			deliver(handler, "{\"result\":\"0\",\"msg\":\"" + refusal[0] + "\"}");
			assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
		}
		// A refusal with no msg at all is treated like a malformed reply, not like an unknown
		// reason.
		deliver(handler, "{\"result\":\"0\"}");
		assertEquals("服务器超时，或返回数据格式错误", ShadowToast.getTextOfLatestToast());
		deliver(handler, new IOException("refused"));
		assertEquals("未知的错误", ShadowToast.getTextOfLatestToast());
		// Refusals, malformed replies and errors never reach succeed, so only the first delivery
		// is recorded.
		assertEquals(Arrays.asList("succeed"), routes);
	}
}
