/*
 * Lazily creates one shared registry of activities. getInstance is synchronized, so concurrent
 * first calls still make a single instance, and addActivity appends in call order, keeping
 * duplicates.
 */
package com.alrodex.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the activities that register themselves with addActivity, one list for the whole app.
 */
public class MyApplication {
	private static MyApplication instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	private MyApplication() {
	}

	public static synchronized MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
