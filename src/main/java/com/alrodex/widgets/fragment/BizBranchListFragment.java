/*
 * Shows a list of branch points fetched each time the view is created. onCreateView titles the
 * screen from the "titletext" argument and starts a worker thread that downloads and parses the
 * list. The handler then runs on the main thread, hides the progress bar, and either sets the
 * adapter or toasts. The back button and the back key both go through onClick.
 */
package com.alrodex.widgets.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.activity.R;
import com.alrodex.adapter.DistrictsAdapter;
import com.alrodex.bean.PointInfo;
import com.alrodex.http.HttpUtil;
import com.alrodex.parse.ParseJSON;
import com.alrodex.util.WSConfig;

import java.util.List;

/**
 * 业务网点列表
 */
public class BizBranchListFragment extends BaseFragment implements View.OnClickListener {
	private Button backBtn;
	private ListView listView;
	private ProgressBar listProgressBar;
	/**
	 * The worker thread writes this and the handler reads it after the message arrives; null means
	 * the fetch or parse failed.
	 */
	private List<PointInfo> points;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The reply can arrive after the fragment has left its activity, and the toast and
			// adapter need that activity as context.
			if (getActivity() == null) {
				return;
			}
			listProgressBar.setVisibility(View.GONE);
			if (msg.what == 1) {
				listView.setAdapter(new DistrictsAdapter(getActivity(), points));
			} else {
				Toast.makeText(getActivity(), "加载数据失败，请刷新", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.biz_branch_lst, container, false);
		((TextView) view.findViewById(R.id.top_title_tv)).setText(getArguments().getString("titletext"));
		backBtn = (Button) view.findViewById(R.id.new_back_btn);
		backBtn.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.districtsListview);
		listProgressBar = (ProgressBar) view.findViewById(R.id.List_progressBar);
		new Thread() {
			@Override
			public void run() {
				points = ParseJSON.getPoint(HttpUtil.getString(WSConfig.BIZBRANCHURL));
				// A non-null list counts as success (what 1), even when it is empty; only null
				// sends 0.
				handler.sendEmptyMessage(points == null ? 0 : 1);
			}
		}.start();
		return view;
	}

	@Override
	public void onClick(View v) {
		backToFromFragment(2);
	}

	@Override
	public void dobackKeyPressed() {
		onClick(backBtn);
	}
}
