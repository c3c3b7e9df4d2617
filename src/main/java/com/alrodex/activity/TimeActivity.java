/*
 * Static screen that shows the time layout without a title bar, registers with MyApplication, and
 * closes when the timeback view is tapped.
 */
package com.alrodex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alrodex.util.MyApplication;

public class TimeActivity extends Activity {
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.time);
		findViewById(R.id.timeback).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TimeActivity.this.finish();
					}
				});
	}
}
