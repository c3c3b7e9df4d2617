/*
 * An activity that adds nothing to Activity's default behaviour.
 */
package com.alrodex.activity;

import android.app.Activity;

public class AnnouncementActivity extends Activity {
}
