/*
 * Computes loan repayments from user input, using rates loaded from the server. onCreateView wires
 * the controls, fills the rate spinner for the current loan type and fetches the rates on a worker
 * thread; the handler passes them to setRates or toasts on null. calculate validates the amount
 * and years against the loaded rates and derives a yearly percentage. It then calls the static
 * calcDx or calcDj, whose results share the fields set by fill.
 */
package com.alrodex.widgets.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.activity.R;
import com.alrodex.bean.Rate4NewJson;
import com.alrodex.bean.Repayment;
import com.alrodex.bean.RepaymentDj;
import com.alrodex.bean.RepaymentDx;
import com.alrodex.http.HttpUtil;
import com.alrodex.parse.ParseJSON;
import com.alrodex.util.WSConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款计算器：公积金/商业贷款，等额本息/等额本金
 */
public class RepaymentFragment extends BaseFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private Button backBtn;
	private EditText loanTotalEdt, loanYearEdt;
	private RadioGroup loanTypeRg, payTypeRg;
	private Spinner rateSpinner;
	private TextView totalPayTv, interestTv, monthsPayTv;
	private ListView monthsPayListView;

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// obj carries the parsed rate list, or null when the fetch or parse failed; msg.what
			// is never read.
			if (msg.obj == null) {
				Toast.makeText(getActivity(), "利率加载失败", Toast.LENGTH_SHORT).show();
			} else {
				setRates((List<Rate4NewJson>) msg.obj);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.repayment, container, false);
		((TextView) view.findViewById(R.id.top_title_tv)).setText(R.string.repayment_calc);
		backBtn = (Button) view.findViewById(R.id.new_back_btn);
		backBtn.setOnClickListener(this);
		view.findViewById(R.id.calculate).setOnClickListener(this);
		loanTotalEdt = (EditText) view.findViewById(R.id.loanTotal);
		loanYearEdt = (EditText) view.findViewById(R.id.loanYear);
		loanTypeRg = (RadioGroup) view.findViewById(R.id.rg_loantype);
		loanTypeRg.setOnCheckedChangeListener(this);
		payTypeRg = (RadioGroup) view.findViewById(R.id.rg_paytype);
		rateSpinner = (Spinner) view.findViewById(R.id.rate_select);
		totalPayTv = (TextView) view.findViewById(R.id.totalPay);
		interestTv = (TextView) view.findViewById(R.id.interest);
		monthsPayTv = (TextView) view.findViewById(R.id.monthsPay);
		monthsPayListView = (ListView) view.findViewById(R.id.monthsPay_listview);
		// The change listener fires only on later changes, so the spinner for the initially
		// checked type is filled here by hand.
		onCheckedChanged(loanTypeRg, loanTypeRg.getCheckedRadioButtonId());
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(0, ParseJSON.getRates4NewJson(HttpUtil.getString(WSConfig.GET_RATES)))
						.sendToTarget();
			}
		}.start();
		return view;
	}

	/**
	 * 公积金贷款列出rate2，商业贷款列出rate1
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than loan_type_1, including -1 when nothing is checked, gets the rate1
		// labels.
		String[] labels = checkedId == R.id.loan_type_1 ? rate2 : rate1;
		rateSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, labels));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back_btn:
			backToFromFragment(2);
			break;
		case R.id.calculate:
			calculate();
			break;
		}
	}

	@Override
	public void dobackKeyPressed() {
		onClick(backBtn);
	}

	private void calculate() {
		// Rates arrive asynchronously, so a tap before they load, or after a failed load, stops
		// here.
		if (rates == null || rates.isEmpty()) {
			Toast.makeText(getActivity(), "利率尚未加载，请稍后", Toast.LENGTH_SHORT).show();
			return;
		}
		double total;
		int years;
		try {
			total = Double.parseDouble(loanTotalEdt.getText().toString().trim());
			years = Integer.parseInt(loanYearEdt.getText().toString().trim());
		} catch (NumberFormatException e) {
			// A parse failure becomes 0, so the single range check below rejects it with the same
			// toast.
			total = 0;
			years = 0;
		}
		// The year count is capped by the number of loaded rates; with 30 entries, 31 years is
		// refused.
		if (total <= 0 || years < 1 || years > rates.size()) {
			Toast.makeText(getActivity(), "请输入正确的贷款总额和年限(1-" + rates.size() + ")",
					Toast.LENGTH_SHORT).show();
			return;
		}
		int rateIndex = rateSpinner.getSelectedItemPosition();
		// The spinner position indexes gjjrate or busyrate, so each array must line up with the
		// label list shown for that type (rate2 for loan_type_1, rate1 otherwise). The product is
		// a yearly percentage.
		double yearRate = loanTypeRg.getCheckedRadioButtonId() == R.id.loan_type_1
				? gjjrate_year.get(years) * gjjrate[rateIndex]
				: busyrate_year.get(years) * busyrate[rateIndex];
		Repayment result;
		// This list stays empty in the level-payment branch, so the month list is cleared.
		List<String> monthsPay = new ArrayList<String>();
		if (payTypeRg.getCheckedRadioButtonId() == R.id.pay_type_1) {
			RepaymentDx dx = calcDx(total, years, yearRate);
			monthsPayTv.setText(dx.getMonthsPay());
			result = dx;
		} else {
			RepaymentDj dj = calcDj(total, years, yearRate);
			// Payments fall month by month here, so the headline shows the first and largest one.
			monthsPayTv.setText(dj.getMonthsPay().get(0));
			for (int k = 0; k < dj.getMonthsPay().size(); k++) {
				monthsPay.add("第" + (k + 1) + "月  " + dj.getMonthsPay().get(k));
			}
			result = dj;
		}
		monthsPayListView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, monthsPay));
		totalPayTv.setText(result.getTotalPay());
		interestTv.setText(result.getInterest());
	}

	/**
	 * 等额本息：每月还款 P·r·(1+r)^n/((1+r)^n−1)，r为月利率，n为月数
	 */
	public static RepaymentDx calcDx(double total, int years, double yearRate) {
		int n = years * 12;
		// yearRate is a percentage: 4.9 gives 0.049 / 12 ≈ 0.004083 per month, and 30 years give n
		// = 360.
		double r = yearRate / 100 / 12;
		double pow = Math.pow(1 + r, n);
		// With r = 0, pow − 1 is 0, so the zero-rate case divides evenly: 120000 over 120 months
		// gives 1000.00. With 100000, n = 12 and r = 0.01, pow ≈ 1.126825, month ≈ 8884.88 and the
		// total ≈ 106618.55.
		double month = r == 0 ? total / n : total * r * pow / (pow - 1);
		RepaymentDx dx = new RepaymentDx();
		// The total uses the unrounded monthly amount; rounding happens only in format.
		fill(dx, total, n, month * n);
		dx.setMonthsPay(format(month));
		return dx;
	}

	/**
	 * 等额本金：第k月还款 P/n + (P − (k−1)·P/n)·r
	 */
	public static RepaymentDj calcDj(double total, int years, double yearRate) {
		int n = years * 12;
		double r = yearRate / 100 / 12;
		double principal = total / n;
		double sum = 0;
		List<String> monthsPay = new ArrayList<String>();
		for (int k = 1; k <= n; k++) {
			// Principal drops by a fixed share each month, so the interest shrinks. With 120000, n
			// = 12 and r = 0.01, month 1 is 11200, month 2 is 11100 and month 12 is 10100, summing
			// to 127800 with 7800 interest.
			double month = principal + (total - (k - 1) * principal) * r;
			sum += month;
			monthsPay.add(format(month));
		}
		RepaymentDj dj = new RepaymentDj();
		fill(dj, total, n, sum);
		dj.setMonthsPay(monthsPay);
		return dj;
	}

	/**
	 * Sets the fields both result types share; interest is whatever is paid beyond the loan
	 * amount.
	 */
	private static void fill(Repayment repayment, double total, int months, double totalPay) {
		repayment.setLoanTotal(format(total));
		repayment.setMonths(String.valueOf(months));
		repayment.setTotalPay(format(totalPay));
		repayment.setInterest(format(totalPay - total));
	}

	private static String format(double value) {
		// Without a Locale argument this uses the default locale, which may print a comma as the
		// decimal separator.
		return String.format("%.2f", value);
	}
}
