/*
 * Hosts four tabs in one activity, each tab a layout container that gets its own root fragment
 * once, under a fixed tag. The radio group switches tabs by toggling container visibility;
 * fragments are never replaced. lastFgmtTags records, per tab, which fragment tag is on top, fed
 * through doOnAddFragment and setLastFgmtTag, and onBackPressed reads it with currentTab to route
 * the back key. onNewIntent hands share replies to the fragment tagged
 * "newsinfo_content_fragment", and notifyloginSuccess passes a login to the four tab roots.
 */
package com.alrodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alrodex.widgets.fragment.AboutUsInfoFragment;
import com.alrodex.widgets.fragment.AccountQueryFragment;
import com.alrodex.widgets.fragment.BaseFragment;
import com.alrodex.widgets.fragment.ConvenientToolsFragment;
import com.alrodex.widgets.fragment.NewsInfoContentFragment;
import com.alrodex.widgets.fragment.NewsInfoFragment;

/**
 * 主界面：新闻、账户查询、便民工具、关于我们四个标签，每个标签一个放fragment的容器
 */
public class GJJMainActivity extends FragmentActivity {

	/**
	 * Told when a fragment is added over a tab, or taken off it.
	 */
	public interface FragmentNotification {
		void onAddFragment(String tag, Fragment fgmt);

		void onRemoveFragment(String tag, Fragment fgmt);
	}

	/**
	 * Told after a login succeeds.
	 */
	public interface UserloginNotification {
		void notifyUIFlush();
	}

	/**
	 * The three arrays are parallel: index i gives tab i's container, title and fragment tag. They
	 * must keep the same length and order as the radio buttons in the group.
	 */
	private static final int[] CONTAINERS = { R.id.relLayout1, R.id.relLayout2,
			R.id.relLayout3, R.id.relLayout4 };
	private static final int[] TITLES = { R.string.news_info, R.string.account_query,
			R.string.convenient_tools, R.string.about_us };
	private static final String[] TAGS = { "newsinfo_fragment", "accountquery_fragment",
			"convenienttools_fragment", "aboutus_fragment" };

	/**
	 * Index of the visible tab, written only by showTab; it starts at 0, matching the first radio
	 * button checked in onCreate.
	 */
	private int currentTab;
	/** 每个标签最上面的fragment的TAG */
	private final String[] lastFgmtTags = TAGS.clone();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gjj_main);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.radioGroup);
		// The listener is registered before the first button is checked, so that check fires
		// showTab(0) and hides the other three containers at start.
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Turns the checked button's id into its position among the group's children, so
				// that order must match CONTAINERS.
				showTab(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		((RadioButton) tabs.getChildAt(0)).setChecked(true);
		// Only a fresh start adds the fragments. After recreation the FragmentManager restores
		// them under their tags, and adding them again would stack duplicates in each container.
		if (savedInstanceState == null) {
			Fragment[] fragments = { new NewsInfoFragment(), new AccountQueryFragment(),
					new ConvenientToolsFragment(), new AboutUsInfoFragment() };
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < TAGS.length; i++) {
				Bundle args = new Bundle();
				args.putString("titletext", getString(TITLES[i]));
				// This index is the position in lastFgmtTags that doOnAddFragment and
				// setLastFgmtTag take.
				args.putInt("tabindex", i);
				fragments[i].setArguments(args);
				ft.add(CONTAINERS[i], fragments[i], TAGS[i]);
			}
			// A single commit adds all four roots together.
			ft.commit();
		}
	}

	/**
	 * 微博、微信分享的回复到这里，交给打开的新闻
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When no fragment has this tag, or it is of another type, the share reply is dropped.
		Fragment article = getSupportFragmentManager().findFragmentByTag("newsinfo_content_fragment");
		if (article instanceof NewsInfoContentFragment) {
			((NewsInfoContentFragment) article).handleShareAnswer(intent);
		}
	}

	/**
	 * Shows the container of the tapped tab and hides the others.
	 */
	private void showTab(int index) {
		currentTab = index;
		for (int i = 0; i < CONTAINERS.length; i++) {
			// GONE rather than INVISIBLE, so hidden containers take no layout space; their
			// fragments stay attached.
			findViewById(CONTAINERS[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Records tag as the top of tab tabindex; a tabindex outside 0..3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void doOnAddFragment(int tabindex, String tag, Fragment f) {
		setLastFgmtTag(tabindex, tag);
	}

	public void setLastFgmtTag(int tabindex, String tag) {
		lastFgmtTags[tabindex] = tag;
	}

	public void notifyloginSuccess() {
		FragmentManager fm = getSupportFragmentManager();
		// Only the four tab roots are checked, not fragments added above them; each root
		// implementing UserloginNotification is told to refresh.
		for (String tag : TAGS) {
			Fragment f = fm.findFragmentByTag(tag);
			if (f instanceof UserloginNotification) {
				((UserloginNotification) f).notifyUIFlush();
			}
		}
	}

	/**
	 * Pops the back stack first (the login screen lives there), then lets the top fragment of the
	 * current tab go back; a tab at its first screen leaves the app.
	 */
	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			// Returning after one pop means a single press never also goes back inside the tab.
			return;
		}
		// If the recorded tag finds no fragment, top is null and the default back runs; the same
		// happens when that fragment is hidden.
		Fragment top = fm.findFragmentByTag(lastFgmtTags[currentTab]);
		if (top instanceof BaseFragment && top.isVisible()) {
			((BaseFragment) top).dobackKeyPressed();
		} else {
			super.onBackPressed();
		}
	}
}
