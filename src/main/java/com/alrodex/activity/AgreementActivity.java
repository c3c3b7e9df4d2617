/*
 * Shows one web page from WSConfig.GET_YHXX full screen, with a back button that finishes the
 * activity.
 */
package com.alrodex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrodex.util.WSConfig;

/**
 * 用户协议
 */
public class AgreementActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.agreement);
		findViewById(R.id.agreebackbut).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps link taps inside this WebView rather than handing them to an
		// outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(WSConfig.GET_YHXX);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
