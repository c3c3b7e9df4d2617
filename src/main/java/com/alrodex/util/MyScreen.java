/*
 * Reads the default display's width and height in pixels from the WindowManager service of the
 * given context, using the deprecated Display getters that the annotations silence.
 */
package com.alrodex.util;

import android.content.Context;
import android.view.WindowManager;

public class MyScreen {
	
	@SuppressWarnings("deprecation")
	public static int getWinWidth(Context context){
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay().getWidth();
	}

	@SuppressWarnings("deprecation")
	public static int getWinHeight(Context context){
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay().getHeight();
	}
}
