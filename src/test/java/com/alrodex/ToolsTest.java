/*
 * Opens the main screen on its tools tab before each test and taps the tools grid by position.
 * Each tool opens as a fragment found by its tag: 0 is the branch list, 1 the business guide, 2
 * the repayment calculator and 3 the external calculator app. The tests check what each tool loads
 * from the server and how back presses return to the tools fragment. Two tests point a static
 * WSConfig URL at a path the server does not serve and put it back in finally, because the changed
 * value would otherwise carry into later tests.
 */
package com.alrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.alrodex.util.WSConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the tools tab: branches, business guide, repayment calculator and the external calculator.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	private GJJMainActivity activity;

	@BeforeClass
	public static void server() {
		Fund.startServer();
	}

	@Before
	public void start() {
		// Each test gets its own activity, opened on tab index 2, so every test begins from the
		// same grid.
		activity = Fund.startOnTab(2);
	}

	private Fragment tap(int position, String tag) {
		GridView grid = (GridView) activity.findViewById(R.id.relLayout3).findViewById(R.id.fun_gdv);
		// performItemClick calls the grid's item listener with the view null and both position and
		// id set to position, as a tap on that cell would.
		grid.performItemClick(null, position, position);
		// Fragment transactions commit asynchronously, so this waits until the tagged fragment
		// both exists and is visible before returning it.
		Fund.waitFor(() -> fragment(tag) != null && fragment(tag).isVisible());
		return fragment(tag);
	}

	private Fragment fragment(String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * The grid's own fragment; its becoming visible is the sign that a back step reached the tools
	 * page.
	 */
	private Fragment tools() {
		return fragment("convenienttools_fragment");
	}

	@Test
	public void branchesListAndGoBack() {
		Fragment branches = tap(0, "branch_list_fragment");
		assertEquals("业务网点", ((TextView) branches.getView().findViewById(R.id.top_title_tv)).getText().toString());
		ListView list = (ListView) branches.getView().findViewById(R.id.districtsListview);
		Fund.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// The row is built through the adapter's getView, so the texts checked are the ones the
		// list would show, the queue count included.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("天山区管理部", ((TextView) row.findViewById(R.id.districttext1)).getText().toString());
		assertEquals("当前人数:12", ((TextView) row.findViewById(R.id.districtqueque)).getText().toString());

		// The title bar's back button and the activity's back press both return to the tools
		// fragment. A further back press with no tool open finishes the activity.
		branches.getView().findViewById(R.id.new_back_btn).performClick();
		Fund.waitFor(() -> tools().isVisible());
		assertFalse(branches.isVisible());

		tap(0, "branch_list_fragment");
		activity.onBackPressed();
		Fund.waitFor(() -> tools().isVisible());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void branchesThatFailToLoadToast() {
		String branches = WSConfig.BIZBRANCHURL;
		// With this URL the branch load fails, and the fragment toasts instead of filling its
		// list.
		WSConfig.BIZBRANCHURL = WSConfig.XJ_DOMAIN + "no-branches";
		try {
			tap(0, "branch_list_fragment");
			Fund.waitForToast("加载数据失败，请刷新");
		} finally {
			WSConfig.BIZBRANCHURL = branches;
		}
	}

	@Test
	public void guideOpensAnArticleAndGoesBack() {
		Fragment guide = tap(1, "biz_transact_fragment");
		ExpandableListView list = (ExpandableListView) guide.getView().findViewById(R.id.expandlist);
		Fund.waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("支取业务", list.getExpandableListAdapter().getGroup(2));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

		// With only group 2 expanded, flat positions 0, 1 and 2 are the three group headers, so
		// flat position 3 is the first child of group 2.
		list.expandGroup(2);
		list.performItemClick(null, 3, 0);
		Fund.waitFor(() -> fragment("newsinfoCollection_content_fragment") != null
				&& fragment("newsinfoCollection_content_fragment").isVisible());
		WebView article = (WebView) fragment("newsinfoCollection_content_fragment").getView()
				.findViewById(R.id.showcontentwebview);
		// The article loads at the content URL plus the chosen item's id, and the tools panel
		// stays visible underneath.
		assertEquals(WSConfig.NEWINFO_CONTENT + "2201", shadowOf(article).getLastLoadedUrl());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.relLayout3).getVisibility());

		// Back steps one level at a time: first from the article to the guide, then from the guide
		// to the tools page.
		activity.onBackPressed();
		Fund.waitFor(() -> guide.isVisible());
		activity.onBackPressed();
		Fund.waitFor(() -> tools().isVisible());
	}

	private String text(Fragment calc, int id) {
		return ((TextView) calc.getView().findViewById(id)).getText().toString();
	}

	private void calculate(Fragment calc, String total, String years) {
		((EditText) calc.getView().findViewById(R.id.loanTotal)).setText(total);
		((EditText) calc.getView().findViewById(R.id.loanYear)).setText(years);
		calc.getView().findViewById(R.id.calculate).performClick();
	}

	@Test
	public void repaymentCalculatorComputesBothTypes() {
		Fragment calc = tap(2, "gjj_calc_fragment3");
		assertEquals("还款计算器", text(calc, R.id.top_title_tv));
		// The click is repeated inside the wait because the rates arrive asynchronously, and until
		// they do a calculation leaves the total empty.
		Fund.waitFor(() -> {
			calculate(calc, "100000", "10");
			return !text(calc, R.id.totalPay).isEmpty();
		});
		// For 100000 over 10 years the equal-payment result is 970.23 a month. Over 120 months
		// that totals 116427.64, and subtracting the 100000 borrowed leaves 16427.64 interest.
		assertEquals("970.23", text(calc, R.id.monthsPay));
		assertEquals("116427.64", text(calc, R.id.totalPay));
		assertEquals("16427.64", text(calc, R.id.interest));

		((RadioButton) calc.getView().findViewById(R.id.loan_type_2)).setChecked(true);
		Spinner rate = (Spinner) calc.getView().findViewById(R.id.rate_select);
		assertEquals(4, rate.getAdapter().getCount());
		// Rate row 1 with the second loan and pay types gives a falling payment: 1282.50 in the
		// first month and 837.08 in the last. The last payment is about 833.33 of principal plus
		// its interest, and the total less 100000 is the 27174.58 interest.
		rate.setSelection(1);
		((RadioButton) calc.getView().findViewById(R.id.pay_type_2)).setChecked(true);
		calculate(calc, "100000", "10");
		assertEquals("1282.50", text(calc, R.id.monthsPay));
		assertEquals("127174.58", text(calc, R.id.totalPay));
		assertEquals("27174.58", text(calc, R.id.interest));
		ListView months = (ListView) calc.getView().findViewById(R.id.monthsPay_listview);
		// One list row for each of the 120 months of a 10-year term.
		assertEquals(120, months.getAdapter().getCount());
		assertEquals("第120月  837.08", months.getAdapter().getItem(119));

		activity.onBackPressed();
		Fund.waitFor(() -> tools().isVisible());
	}

	@Test
	public void repaymentCalculatorRefusesBadInputAndMissingRates() {
		String rates = WSConfig.GET_RATES;
		// Without rates the fragment toasts when it loads. A later calculate click is then refused
		// with a second toast and no total.
		WSConfig.GET_RATES = WSConfig.XJ_DOMAIN + "no-rates";
		try {
			Fragment calc = tap(2, "gjj_calc_fragment3");
			Fund.waitForToast("利率加载失败");
			calculate(calc, "100000", "10");
			assertEquals("利率尚未加载，请稍后", ShadowToast.getTextOfLatestToast());
			assertEquals("", text(calc, R.id.totalPay));
		} finally {
			WSConfig.GET_RATES = rates;
		}
	}

	@Test
	public void externalCalculatorStartsOrToasts() {
		// checkActivities(true) makes startActivity fail for an intent that no installed activity
		// resolves. That sends the tool into its missing-app branch, which toasts.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap3();
		assertEquals("未找到计算器应用", ShadowToast.getTextOfLatestToast());

		ComponentName calculator = new ComponentName(activity.getString(R.string.calc_pkg),
				activity.getString(R.string.calc_pkg_act));
		// Once the component named by the app's string resources is registered, the same tap
		// starts exactly that component.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(calculator);
		tap3();
		assertEquals(calculator, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	/**
	 * Cell 3 opens another app rather than a fragment, so there is no tag to wait for and it is
	 * tapped directly.
	 */
	private void tap3() {
		GridView grid = (GridView) activity.findViewById(R.id.relLayout3).findViewById(R.id.fun_gdv);
		grid.performItemClick(null, 3, 3);
	}
}
