/*
 * Delegates interception to ViewPager but turns the pointer-index exceptions into a refusal to
 * intercept. The gesture then stays with the child view instead of crashing touch dispatch.
 */
package com.alrodex.widgets.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture viewer's pager (img_vp). A zoomed PhotoView holds the pager off while fingers come
 * and go, so the pager may be asked for a pointer that is gone; it then leaves the touch alone.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false only skips this event; the next event is checked again.
			return false;
		} catch (IllegalStateException e) {
			// Robolectric's MotionEvent throws this for the index a phone rejects with the one above
			return false;
		}
	}
}
