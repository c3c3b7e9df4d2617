/*
 * A bare View subclass that only passes its context to View.
 */
package com.alrodex.wheel;

import android.content.Context;
import android.view.View;

/**
 * The wheel that the wheel listeners report on.
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}
}
