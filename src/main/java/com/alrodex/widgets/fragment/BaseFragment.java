/*
 * Abstract base for fragments that caches the fragment manager and arguments in onCreate, returns
 * to a tagged fragment, and builds year-indexed rate tables. Subclasses implement
 * dobackKeyPressed. setRates stores the entries and fills the static gjjrate_year and
 * busyrate_year lists, which every subclass instance shares.
 */
package com.alrodex.widgets.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alrodex.activity.GJJMainActivity;
import com.alrodex.activity.R;
import com.alrodex.bean.Rate4NewJson;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
	protected Bundle basebundle;
	
	/**
	 * Static, so every BaseFragment instance reads and writes the same two lists.
	 */
	protected static List<Double> gjjrate_year= new ArrayList<Double>();
	protected static List<Double> busyrate_year= new ArrayList<Double>();
	
	protected List<Rate4NewJson> rates;
	
	protected FragmentManager fm;
	protected int tabindex;
	
	protected String[] rate1 = { "基准利率", "第二套房上浮利率", "\u9996\u5957\u623f\u4f18\ufffd?15%)\u5229\u7387",
			"\u9996\u5957\u623f\u4f18\ufffd?30%)\u5229\u7387" };

	protected String[] rate2 = { "基准利率", "第二套房上浮利率" };

	/**
	 * Parallel to the labels in rate1 by position; both hold four entries.
	 */
	protected double[] gjjrate = { 1, 1, 1, 1 };
	protected double[] busyrate = { 1, 1.1, 0.85, 0.7 };
	
	/**
	 * 负责Fragment退出的逻辑操作
	 */
	public abstract void dobackKeyPressed();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fm and basebundle are set only here, so backToFromFragment works only after onCreate has
		// run.
		fm = this.getFragmentManager();
		basebundle = this.getArguments();
	}
	
	/**
	 * 返回：隐藏本fragment，显示"fromTagname"参数所指的fragment，并记为该标签最上面的fragment
	 */
	protected void backToFromFragment(int tabindex) {
		// "fromTagname" must name a fragment that fm can find by tag, and the activity must be a
		// GJJMainActivity or the cast throws ClassCastException.
		String fromTagname = getArguments().getString("fromTagname");
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.fading_in, R.anim.fading_out);
		ft.hide(this).show(fm.findFragmentByTag(fromTagname));
		ft.commit();
		((GJJMainActivity) getActivity()).setLastFgmtTag(tabindex, fromTagname);
	}

	public void setTabindex(int tabindex) {
		this.tabindex = tabindex;
	}

	public void setRates(List<Rate4NewJson> rates) {
		this.rates = rates;
		initRates();
	}
	
	private void initRates(){
		if(rates==null||rates.size()<=0)return;
		// Inserts 0 at index 0, then each rate at the index given by its year; starting from empty
		// lists, years 1 then 2 give [0, r1, r2]. List.add(index, value) throws
		// IndexOutOfBoundsException when a year exceeds the current size, so years must arrive in
		// ascending order without gaps. Non-numeric text throws NumberFormatException.
		busyrate_year.add(0,(double) 0);
		gjjrate_year.add(0,(double) 0);
		for(Rate4NewJson rate :rates){
			busyrate_year.add(Integer.valueOf(rate.getYears()).intValue(),Double.valueOf(rate.getShangye()));
			gjjrate_year.add(Integer.valueOf(rate.getYears()).intValue(),Double.valueOf(rate.getRate()));
		}
	}
}
