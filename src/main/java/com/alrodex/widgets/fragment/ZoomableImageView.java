/*
 * A plain ImageView subclass that only passes its context and attributes on.
 */
package com.alrodex.widgets.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZoomableImageView extends ImageView {

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
