/*
 * Activity that only runs the framework onCreate; it sets no layout.
 */
package com.alrodex.activity;

import android.app.Activity;
import android.os.Bundle;

public class UpperlowerQueryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
