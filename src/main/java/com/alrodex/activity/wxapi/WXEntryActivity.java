/*
 * Forwards the incoming share reply to GJJMainActivity and closes itself at once, so this screen
 * never stays on the stack.
 */
package com.alrodex.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alrodex.activity.GJJMainActivity;

/**
 * 微信分享的回复由此进入，交给主界面（主界面再交给打开的新闻）
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The copy keeps the action, data and extras; only the target class changes.
		Intent answer = new Intent(getIntent());
		answer.setClass(this, GJJMainActivity.class);
		startActivity(answer);
		finish();
	}
}
