/*
 * Reads personal account details from the "Json" intent extra and shows them as label and value
 * rows through LoanInfoXJAdapter. The labels and values travel as two parallel lists built once in
 * onCreate. A null parse result gives a toast instead, and the back button finishes the screen.
 */
package com.alrodex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.adapter.LoanInfoXJAdapter;
import com.alrodex.bean.PersonalBasicInfo;
import com.alrodex.parse.ParseJSON;

import java.util.Arrays;

/**
 * 个人账户：把"Json"中的个人基本信息按 名称/值 逐行显示
 */
public class PersonAccountXJActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_account_xj);
		((TextView) findViewById(R.id.top_title_tv)).setText(R.string.person_account);
		findViewById(R.id.new_back_btn).setOnClickListener(this);
		PersonalBasicInfo info = ParseJSON.getPsersonalBasicInfo(getIntent().getStringExtra("Json"));
		// Returning here leaves the list without an adapter, so it stays empty under the title
		// bar.
		if (info == null) {
			Toast.makeText(this, R.string.loadingfaild, Toast.LENGTH_SHORT).show();
			return;
		}
		ListView listView = (ListView) findViewById(R.id.account_info_list);
		// The lists pair by position: label i names the value of getter i, so "个人账号" goes with
		// getPERSON_ACCOUNT and "贷款账号" with getLOAN_ACCOUNT. Both hold sixteen entries, and
		// adding, removing or reordering a row means changing both lists in step.
		listView.setAdapter(new LoanInfoXJAdapter(this, Arrays.asList("个人账号", "姓名",
				"身份证号", "单位账号", "单位名称", "账户余额", "缴存基数", "平均工资", "月缴存额",
				"开户日期", "单位缴存比例", "个人缴存比例", "开户银行", "账户状态", "缴存年限", "贷款账号"),
				Arrays.asList(info.getPERSON_ACCOUNT(), info.getPERSON_NAME(), info.getCARDID(),
						info.getUNIT_ACCOUNT(), info.getUNIT_NAME(), info.getACCOUNT_BALANCE(),
						info.getCARDINAL_NUMBER(), info.getAVERAGE_WAGE(), info.getMONTHLY_PAYMENT(),
						info.getOPENING_DAY(), info.getUNIT_PAYMENT_RATE(), info.getPAYMENT_OVER_RATE(),
						info.getBANK_NAME(), info.getWORKS_STATUS_NAME(), info.getSERVICE_LIMITS(),
						info.getLOAN_ACCOUNT())));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
