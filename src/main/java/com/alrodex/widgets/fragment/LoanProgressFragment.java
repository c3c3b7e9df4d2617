/*
 * Loads the logged-in user's loan progress on a worker thread and shows it in two lists. The
 * worker fetches one JSON reply by username, parses the summary into loan and the steps into
 * details, then posts 1 if a summary exists and 0 otherwise. On the main thread, the handler
 * builds six labelled rows from loan and fills the step list only when details parsed.
 */
package com.alrodex.widgets.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alrodex.activity.R;
import com.alrodex.adapter.LoanProgressAdapter;
import com.alrodex.adapter.LoanProgressDetailAdapter;
import com.alrodex.bean.LoanProgressBean;
import com.alrodex.bean.LoanProgressDetailBean;
import com.alrodex.http.HttpUtil;
import com.alrodex.parse.ParseJSON;
import com.alrodex.util.LoginMessage;
import com.alrodex.util.WSConfig;

import java.util.Arrays;
import java.util.List;

/**
 * 贷款进度：登录用户的贷款申请及其办理环节
 */
public class LoanProgressFragment extends Fragment {
	private ListView progressListView;
	private ListView detailListView;
	private LoanProgressBean loan;
	private List<LoanProgressDetailBean> details;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The reply may arrive after the fragment is detached, and the adapters and toast need
			// a live activity.
			if (getActivity() == null) {
				return;
			}
			if (msg.what == 1) {
				// Labels and values are parallel lists matched by index, so reordering or adding a
				// row means changing both lists together.
				progressListView.setAdapter(new LoanProgressAdapter(getActivity(),
						Arrays.asList("姓名", "贷款类型", "申请日期", "业务编号", "办理状态", "当前环节"),
						Arrays.asList(loan.getName(), loan.getLoanType(), loan.getCreatedate(),
								loan.getServicecaseid(), loan.getStatus(), loan.getLoanTaskDetail())));
				// The summary can show even when the steps are missing.
				if (details != null) {
					detailListView.setAdapter(new LoanProgressDetailAdapter(getActivity(), details));
				}
			} else {
				Toast.makeText(getActivity(), R.string.loadingfaild, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.loan_progress_fragment, container, false);
		progressListView = (ListView) view.findViewById(R.id.loanProgressListView);
		detailListView = (ListView) view.findViewById(R.id.loanProgressDetailListView);
		// The username is read on the main thread before the worker starts and is captured as a
		// final local.
		final String username = new LoginMessage(getActivity()).getLoginMessage().get("username");
		new Thread() {
			@Override
			public void run() {
				String json = HttpUtil.getString(WSConfig.LOAN_PROGRESS + "username=" + username);
				// On a null reply both fields stay null, so 0 is sent below.
				if (json != null) {
					loan = ParseJSON.getLoanProgress(json);
					details = ParseJSON.getlnprodetail(json);
				}
				// Success depends on the summary alone; details may still be null.
				handler.sendEmptyMessage(loan == null ? 0 : 1);
			}
		}.start();
		return view;
	}
}
