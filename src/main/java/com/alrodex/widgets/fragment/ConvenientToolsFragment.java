/*
 * Shows a four-cell grid of tools and opens the matching screen on tap. Three cells open fragments
 * in the relLayout3 container through addFragment; the fourth launches a separate calculator
 * activity named by two string resources. Cell i takes its label from menu_name_array[i] and its
 * icon from menu_image_array[i]. fm is taken from the activity in onCreate and used by every
 * transaction method, so those methods depend on onCreate having run. Each opened fragment
 * receives this fragment's tag as "fromTagname" for its back navigation.
 */
package com.alrodex.widgets.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrodex.activity.AnnouncementActivity;
import com.alrodex.activity.DistrictsActivity;
import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.alrodex.activity.SelectPopupWindow;
import com.alrodex.adapter.FuncGridVAdapter;
import com.alrodex.util.Anim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvenientToolsFragment extends Fragment implements View.OnClickListener, GJJMainActivity.FragmentNotification {

	/**
	 * Read by grid position together with menu_name_array and the position switch in the click
	 * listener.
	 */
	int[] menu_image_array = { R.drawable.biz_branch_selector, R.drawable.biz_transact_selector, R.drawable.repayment_calc_selector, R.drawable.calculate_calc_selector };

	SelectPopupWindow menuWindow;
	String[] menu_name_array;
	private GridView gdview;
	private FuncGridVAdapter gvadapter;
	private List<Map<String, Object>> list;
	private LinearLayout lnlayout0;
	private Button newbackbtn;
	private TextView titletv;

	FragmentManager fm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fm = getActivity().getSupportFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.func_grid_layout, container, false);

		// Built here rather than in a field initializer, because getString needs the fragment to
		// be attached.
		menu_name_array = new String[] { getString(R.string.biz_branch), getString(R.string.business_guide), getString(R.string.repayment_calc), getString(R.string.calculate_calc) };

		list = new ArrayList<Map<String, Object>>();
		// The loop is bounded by the image array, so menu_name_array must be at least as long.
		for (int i = 0; i < menu_image_array.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("funcName", menu_name_array[i]);
			map.put("funcImage", menu_image_array[i]);
			list.add(map);
		}

		gdview = (GridView) view.findViewById(R.id.fun_gdv);
		gvadapter = new FuncGridVAdapter(getActivity(), R.layout.function_new_griditem, list);
		gdview.setAdapter(gvadapter);
		gdview.setSelector(R.drawable.grid_item_bg_selector);

		gdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getActivity(), activityClass[position]);
				// Every target gets this fragment's tag as "fromTagname". BusinessGuideFragment's
				// back button later reads it to show this grid again.
				Bundle bundle = new Bundle();
				bundle.putString("fromTagname", getTag());
				switch (position) {
				case 0:
					BizBranchListFragment blf = new BizBranchListFragment();
					bundle.putString("titletext", menu_name_array[position]);
					// The tag is taken from tagStr[0]; the other cells use literal tags.
					addFragment(blf, bundle, R.id.relLayout3, tagStr[position]);
					break;
				case 1:// 业务指南
					BusinessGuideFragment bnnfgmt = new BusinessGuideFragment();
					bundle.putString("titletext", menu_name_array[position]);
					// This tabindex is what the guide's onAddFragment later hands to the activity.
					bundle.putInt("tabindex", 2);
					bundle.putString("fromTagname", getTag());
					bnnfgmt.setArguments(bundle);
					// The fixed tag lets a later tap find the existing guide and show it, instead
					// of building a new one.
					addFragment(bnnfgmt, bundle, R.id.relLayout3, "biz_transact_fragment");
					break;
				case 2:// 还款计算器
					RepaymentFragment repaymentFragment = new RepaymentFragment();
					repaymentFragment.setArguments(bundle);
					addFragment(repaymentFragment, bundle, R.id.relLayout3, "gjj_calc_fragment3");
					break;
				case 3:// 启动外部计算器应用
					// The package and activity names come from resources. startActivity throws
					// ActivityNotFoundException when no such component is installed, and the catch
					// turns that into a long toast.
					ComponentName componetName = new ComponentName(getResources().getString(R.string.calc_pkg), getResources().getString(R.string.calc_pkg_act));
					try {
						Intent intentTmp = new Intent();
						intentTmp.setComponent(componetName);
						startActivity(intentTmp);
					} catch (Exception e) {
						Toast.makeText(getActivity(), getResources().getString(R.string.calc_nofound), Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			}

		});

		lnlayout0 = (LinearLayout) view.findViewById(R.id.func_grid_lnlayout);
		lnlayout0.setBackgroundResource(R.drawable.gjj_theme_bg1);
		Bundle bArgs = getArguments();
		titletv = (TextView) view.findViewById(R.id.top_title_tv);
		// Requires arguments set by whoever creates this fragment; getArguments() returning null
		// would fail here.
		titletv.setText(bArgs.getString("titletext"));
		newbackbtn = (Button) view.findViewById(R.id.new_back_btn);
		newbackbtn.setOnClickListener(this);
		// The back button is wired up but hidden on this grid.
		newbackbtn.setVisibility(View.GONE);

		setUserVisibleHint(true);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Both arrays are indexed by grid position. In the code here, only tagStr[0] and
	 * activityClass[position] are read.
	 */
	Class<?>[] activityClass = { DistrictsActivity.class, AnnouncementActivity.class, RepaymentFragment.class, ConvenientToolsFragment.class };
	private String[] tagStr = { "branch_list_fragment", "biz_notify_fragment", "", "gjj_calc_fragment" };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back_btn:
			// Drops focus and closes the soft keyboard first, so it does not remain open over the
			// previous screen.
			InputMethodManager inputmm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			v.clearFocus();
			inputmm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			getActivity().onBackPressed();

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void changeFragment(Fragment newfgmt, int id) {
		// Replaces the contents of container id and records the step on the back stack, so the
		// back key undoes it.
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(id, newfgmt);
		getActivity().overridePendingTransition(Anim.in, Anim.out);
		ft.addToBackStack(null);
		ft.commit();
	}

	private void changeFragment(Fragment newfgmt, int id, String tag, Bundle barg) {
		FragmentTransaction ft = fm.beginTransaction();
		// The arguments are attached before replace, so the fragment has them when it is created.
		newfgmt.setArguments(barg);
		ft.replace(id, newfgmt, tag);
		ft.setCustomAnimations(R.anim.zoom_exit, R.anim.zoom_enter);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Uses the same show/attach/add logic as BusinessGuideFragment.addFragment, but goes through
	 * the activity's fragment manager held in fm.
	 */
	private void addFragment(Fragment newfgmt, Bundle barg, int id, String tag) {
		Fragment oldfgmt = fm.findFragmentByTag(tag);
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.fading_in, R.anim.fading_out);
		ft.hide(this);
		if (oldfgmt == null) {
			newfgmt.setArguments(barg);
			ft.add(id, newfgmt, tag);
			onAddFragment(tag, newfgmt);
		} else {
			if (oldfgmt.isAdded()) {
				if (oldfgmt.isHidden()) {
					ft.show(oldfgmt);
				} else if (oldfgmt.isDetached()) {
					ft.detach(oldfgmt);
				}
			} else {
				if (!oldfgmt.isDetached()) {
					oldfgmt.setArguments(barg);
					ft.add(id, oldfgmt, tag);
				} else {
					ft.attach(oldfgmt);
				}
			}
			onAddFragment(tag, oldfgmt);
		}

		ft.commit();
	}

	@Override
	public void onAddFragment(String tag, Fragment fgmt) {
		GJJMainActivity gjjactivity = (GJJMainActivity) getActivity();

		if (fgmt instanceof BaseFragment) {
			int tabindex = this.getArguments().getInt("tabindex");
			gjjactivity.doOnAddFragment(tabindex, tag, fgmt);
		}
	}

	@Override
	public void onRemoveFragment(String tag, Fragment fgmt) {

	}
}
