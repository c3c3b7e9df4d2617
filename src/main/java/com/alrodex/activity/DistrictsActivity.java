/*
 * An activity that declares nothing beyond Activity's defaults.
 */
package com.alrodex.activity;

import android.app.Activity;

public class DistrictsActivity extends Activity {
}
