/*
 * Overrides only the two hooks that PrivacyFragment's onCreateView reads, so view setup and back
 * handling stay identical.
 */
package com.alrodex.widgets.fragment;

import com.alrodex.activity.R;
import com.alrodex.util.WSConfig;

/**
 * 帮助信息：与隐私声明相同，只是布局和网页不同
 */
public class HelpInfoFragmentXJ extends PrivacyFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.help_info_layout;
	}

	@Override
	protected String getUrl() {
		return WSConfig.HELP_INFO;
	}
}
