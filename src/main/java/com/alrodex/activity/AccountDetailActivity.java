/*
 * Fills one list from the "Json" intent extra: the parser turns the text into AccountDetail rows
 * and AccountDetailAdapter draws them. When the parser returns null, a toast appears and the list
 * never gets an adapter. The single back button closes the screen.
 */
package com.alrodex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.adapter.AccountDetailAdapter;
import com.alrodex.bean.AccountDetail;
import com.alrodex.parse.ParseJSON;

import java.util.List;

/**
 * 账户明细：把"Json"中的交易明细按单位分组显示
 */
public class AccountDetailActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because the framework throws once content has been
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_detail_layout);
		((TextView) findViewById(R.id.top_title_tv)).setText(R.string.account_detail);
		findViewById(R.id.new_back_btn).setOnClickListener(this);
		// A missing extra passes null to the parser; any input the parser maps to null ends at the
		// check below.
		List<AccountDetail> list = ParseJSON.getAccountList(getIntent().getStringExtra("Json"));
		if (list == null) {
			Toast.makeText(this, R.string.loadingfaild, Toast.LENGTH_SHORT).show();
			return;
		}
		ListView listView = (ListView) findViewById(R.id.account_detail_list);
		listView.setAdapter(new AccountDetailAdapter(this, list));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
