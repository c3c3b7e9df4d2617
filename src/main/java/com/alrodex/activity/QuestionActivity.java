/*
 * Opens the page whose address arrives in the "link" intent extra, keeping link taps in the same
 * WebView; the back button finishes the activity.
 */
package com.alrodex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 常见问题：显示"link"所指的页面
 */
public class QuestionActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.question);
		findViewById(R.id.questionback).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.quewebview);
		webView.setWebViewClient(new WebViewClient());
		// The extra is read only in onCreate, so the page is fixed for the life of this instance.
		webView.loadUrl(getIntent().getStringExtra("link"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
