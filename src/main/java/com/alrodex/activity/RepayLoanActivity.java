/*
 * Shows one loan's details from the "Json" intent extra as label and value rows through
 * LoanInfoAdapter. When the parser returns null, a toast appears and the list stays without an
 * adapter. The back button finishes the screen.
 */
package com.alrodex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.adapter.LoanInfoAdapter;
import com.alrodex.bean.LoanInfoBean;
import com.alrodex.parse.ParseJSON;

import java.util.Arrays;

/**
 * 还贷信息：把"Json"中的贷款基本信息按 名称/值 逐行显示
 */
public class RepayLoanActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repayloan_layout);
		((TextView) findViewById(R.id.top_title_tv)).setText(R.string.loan_info);
		findViewById(R.id.new_back_btn).setOnClickListener(this);
		LoanInfoBean loan = ParseJSON.getLoanInfoBean(getIntent().getStringExtra("Json"));
		// Returning here skips the adapter, so the list shows nothing.
		if (loan == null) {
			Toast.makeText(this, R.string.loadingfaild, Toast.LENGTH_SHORT).show();
			return;
		}
		ListView listView = (ListView) findViewById(R.id.loan_info_list);
		// The two lists pair by index: "借款人" with getLOAN_PERSON_NAME, "合同编号" with
		// getCONTRACT_NUMBER, down to "经办银行" with getBANK_NAME. Both hold eighteen entries and
		// must change together, or labels slide onto the wrong values.
		listView.setAdapter(new LoanInfoAdapter(this, Arrays.asList("借款人", "贷款账号",
				"合同编号", "贷款总额", "贷款余额", "放款日期", "放款年度", "首次还款", "分期还款",
				"当期本金", "当期利息", "已还本金", "已还利息", "回收利息", "连续逾期", "逾期次数",
				"累计逾期", "经办银行"),
				Arrays.asList(loan.getLOAN_PERSON_NAME(), loan.getLOAN_ACCOUNT(),
						loan.getCONTRACT_NUMBER(), loan.getLOAN_FULL_AMOUNT(), loan.getLOAN_BALANCE(),
						loan.getLOAN_START_DATE_STR(), loan.getRELEASE_YEAR(), loan.getFIRST_REPAYMENT(),
						loan.getDIVIDE_REPAYMENT(), loan.getPRINCIPPAL(), loan.getCURRENT_INTEREST(),
						loan.getREPAYED_LOAN(), loan.getREPAYED_INTEREST(), loan.getGETBACK_INTEREST(),
						loan.getCONTINUOUS_OVERDUE(), loan.getNUMBER_OF_OVERDUE(),
						loan.getALL_REPAY_OVERDUE(), loan.getBANK_NAME())));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
