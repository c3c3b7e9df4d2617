/*
 * Shows a fixed web page in a WebView with a back button. getLayoutId and getUrl are hooks read
 * once in onCreateView, so a subclass changes the page by overriding them. Any layout it supplies
 * must contain new_back_btn and privacy_stmt_wbv.
 */
package com.alrodex.widgets.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.alrodex.activity.R;
import com.alrodex.util.WSConfig;

/**
 * 隐私声明：网页显示，返回时回到"fromTagname"所指的关于我们界面
 */
public class PrivacyFragment extends BaseFragment implements View.OnClickListener {
	private Button backBtn;

	protected int getLayoutId() {
		return R.layout.privacy_stmt_layout;
	}

	protected String getUrl() {
		return WSConfig.PRIVATE_INFO;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		backBtn = (Button) view.findViewById(R.id.new_back_btn);
		backBtn.setOnClickListener(this);
		WebView webView = (WebView) view.findViewById(R.id.privacy_stmt_wbv);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getUrl());
		return view;
	}

	@Override
	public void onClick(View v) {
		backToFromFragment(3);
	}

	@Override
	public void dobackKeyPressed() {
		// The back key takes the same path as the button.
		onClick(backBtn);
	}
}
