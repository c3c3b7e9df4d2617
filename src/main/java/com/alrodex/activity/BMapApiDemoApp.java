/*
 * An Application subclass whose only work is filling the static version field once per process.
 */
package com.alrodex.activity;

import android.app.Application;

import com.alrodex.util.CommonUtils;

/**
 * The application; version holds the package's versionName from the start.
 */
public class BMapApiDemoApp extends Application {
	public static String version;

	@Override
	public void onCreate() {
		super.onCreate();
		// This runs before any activity is created, so activities can read version already filled.
		version = CommonUtils.getAppVersionName(this);
	}
}
