/*
 * Tests RepaymentFragment's parts apart from the tools screen. setRates fills BaseFragment's
 * static, year-indexed rate lists, and calcDx and calcDj are called directly with a zero rate. A
 * fragment added to a bare activity is given a full 30-year table and fed inputs it must refuse.
 * Because the rate lists are static, the first test clears them before use.
 */
package com.alrodex.widgets.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.alrodex.Fund;
import com.alrodex.activity.R;
import com.alrodex.bean.Rate4NewJson;
import com.alrodex.bean.RepaymentDj;
import com.alrodex.bean.RepaymentDx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The yearly rate table the calculator reads, its formulas without interest, and the input it
 * refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

	private static Rate4NewJson rate(String years, double rate, double shangye) {
		Rate4NewJson r = new Rate4NewJson();
		r.setYears(years);
		r.setRate(rate);
		r.setShangye(shangye);
		return r;
	}

	@Test
	public void ratesAreIndexedByYears() {
		// The lists are shared by every fragment and survive between tests, so they are emptied
		// first.
		BaseFragment.gjjrate_year.clear();
		BaseFragment.busyrate_year.clear();
		RepaymentFragment calc = new RepaymentFragment();
		// Null and empty rate lists add nothing.
		calc.setRates(null);
		calc.setRates(new ArrayList<Rate4NewJson>());
		assertTrue(BaseFragment.gjjrate_year.isEmpty());

		calc.setRates(Arrays.asList(rate("1", 2.6, 4.35), rate("2", 2.75, 4.75)));
		// Index 0 holds a 0.0 placeholder, so the rate for a term of n years sits at index n.
		assertEquals(Arrays.asList(0.0, 2.6, 2.75), BaseFragment.gjjrate_year);
		assertEquals(Arrays.asList(0.0, 4.35, 4.75), BaseFragment.busyrate_year);
		// A second call overwrites the same indexes rather than appending.
		calc.setRates(Arrays.asList(rate("1", 3.0, 5.0), rate("2", 3.1, 5.1)));
		assertEquals(3.1, BaseFragment.gjjrate_year.get(2), 0);
		try {
			// A term of 9 on a table of size 3 lies past its end, and setRates throws instead of
			// growing the list.
			calc.setRates(Arrays.asList(rate("9", 3.0, 5.0)));
			throw new AssertionError("a term past the table's end was taken");
		} catch (IndexOutOfBoundsException expected) {
			// the rule BaseFragment states: terms must not skip past the table's size
		}
	}

	@Test
	public void withoutInterestBothTypesRepayTheLoanEvenly() {
		// With a zero rate both repayment types split the principal evenly: 12000 over one year is
		// 12 payments of 1000.00 with no interest.
		RepaymentDx dx = RepaymentFragment.calcDx(12000, 1, 0);
		assertEquals("1000.00", dx.getMonthsPay());
		assertEquals("0.00", dx.getInterest());
		assertEquals("12", dx.getMonths());
		RepaymentDj dj = RepaymentFragment.calcDj(12000, 1, 0);
		assertEquals("1000.00", dj.getMonthsPay().get(11));
		// With no interest the level-principal total equals the loan.
		assertEquals("12000.00", dj.getTotalPay());
	}

	@Test
	public void refusesEmptyUnreadableAndOutOfTableInput() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		RepaymentFragment calc = new RepaymentFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calc).commit();
		Fund.waitFor(() -> calc.getView() != null);
		List<Rate4NewJson> rates = new ArrayList<Rate4NewJson>();
		// One row per year from 1 to 30 gives every valid term a rate, so each refusal below comes
		// from the input itself.
		for (int y = 1; y <= 30; y++) {
			rates.add(rate(String.valueOf(y), 3.1, 4.9));
		}
		calc.setRates(rates);
		// An empty amount, a non-numeric amount, an empty term, a term past 30, a zero term and a
		// negative amount must all give the same toast.
		String[][] inputs = { { "", "10" }, { "十万", "10" }, { "100000", "" }, { "100000", "31" }, { "100000", "0" },
				{ "-5", "10" } };
		for (String[] input : inputs) {
			((EditText) calc.getView().findViewById(R.id.loanTotal)).setText(input[0]);
			((EditText) calc.getView().findViewById(R.id.loanYear)).setText(input[1]);
			calc.getView().findViewById(R.id.calculate).performClick();
			assertEquals("请输入正确的贷款总额和年限(1-30)", ShadowToast.getTextOfLatestToast());
			// A refused input leaves the total blank.
			assertEquals("", ((TextView) calc.getView().findViewById(R.id.totalPay)).getText().toString());
		}
	}
}
