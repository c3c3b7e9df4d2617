/*
 * Loan-progress screen that reads saved login data through LoginMessage and registers itself with
 * MyApplication. It wires a back button that finishes it and hides the detail button. When the
 * login state is "S", it places a LoanProgressFragment into its frame.
 */
package com.alrodex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrodex.adapter.LoanProgressAdapter;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.MyApplication;
import com.alrodex.widgets.fragment.LoanProgressFragment;

import java.util.List;
import java.util.Map;

public class TestActivity extends FragmentActivity implements View.OnClickListener {
	private List<String> keylist, valueslist;
	private String json;
	private LoginMessage loginMessage;
	private Map<String, String> map;
	private String loginstate;
	private boolean isEmu; // 是否为模拟登陆

	private ListView listView;
	private LoanProgressAdapter adapter;// 贷款进度listview适配器
	private LoanProgressActivity.RefreshInfo loandetail;// 贷款详情
	private LoanProgressActivity.RefreshInfo rinfo;// 上下限详情
	private Button backBtn;
	private Button detailBtn;
	private TextView titleTv;
	private ProgressDialog progressDialog;
	private LinearLayout loanProgressLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registers the activity with the application singleton alongside the other screens.
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.loan_progress);
		loginMessage = new LoginMessage(TestActivity.this);
		// Login fields come back as a string map; loginstate and emulogin are read from it below.
		map = loginMessage.getLoginMessage();
		loginstate = map.get("loginstate");
		backBtn = (Button) findViewById(R.id.loan_detail_back_btn);
		backBtn.setOnClickListener(this);
		detailBtn = (Button) findViewById(R.id.loan_detail_btn);
		detailBtn.setVisibility(View.GONE);
		detailBtn.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.progress_top_title_tv);
		titleTv.setText(R.string.loan_progress);
		listView = (ListView) findViewById(R.id.loanProgressListView);
		// Only an emulogin value of exactly "1" gives true; any other value or a missing key gives
		// false.
		isEmu = "1".equals(map.get("emulogin"));// 判断是否模拟登陆

		loanProgressLayout = (LinearLayout) findViewById(R.id.loanprogress_lnlayout);
		// The fragment is added only when the saved login state is "S"; otherwise the screen stays
		// without it. A recreated screen gets its fragment back from the fragment manager.
		if (loginstate.equals("S") && savedInstanceState == null) {
			Log.i("click", "初始化fragements");
			initFramgements();
		}

	}

	/**
	 * Adds the fragment under the tag "loanprogress_fragment" so it can later be looked up by that
	 * tag. commit schedules the transaction rather than running it at once.
	 */
	protected void initFramgements() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		LoanProgressFragment loanProgressfgmt = new LoanProgressFragment();

		ft.add(R.id.loanprogress_fragment_frmlayout, loanProgressfgmt,
				"loanprogress_fragment");
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		// Only the back button has a case; clicks from the hidden detail button or any other view
		// fall through with no action.
		switch (v.getId()) {
		case R.id.loan_detail_back_btn:
			finish();
			break;
		}
	}

}
