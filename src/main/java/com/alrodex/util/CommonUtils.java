/*
 * Gathers small app helpers: a click debouncer that keeps the last accepted click time in static
 * state, a short toast, date formatting with a caller-supplied pattern, and the running package's
 * version name, which is empty on failure.
 */
package com.alrodex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils
{

    /**
     * Shared by all callers, so taps on different views within the window also count as a double
     * click.
     */
    private static long lastClickTime;
    private static long delayTime = 1000;
    
    /**
     * Confirm if fast double click
     * 
     * @return
     */
    public static boolean isFastDoubleClick()
    {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: last accepted at 10,000 ms and now 10,600 gives 600 < 1000, so true is returned
        // and lastClickTime stays; a gap of zero or less counts as a fresh click.
        if (0 < timeD && timeD < delayTime)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 
    * @param ctx
    * @param resId   
    */
    public static void showTips(Context ctx, int resId)
    {
        Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
    }
    /** 
     * 格式化日期
     *  
     * @param time 
     * @param inFormat 
     * @return 
     */  
    @SuppressLint("SimpleDateFormat")
	public static String formatDate(long time, String inFormat) {  
        SimpleDateFormat sdf = new SimpleDateFormat(inFormat);
        
        return sdf.format(new Date(time));
    }
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date, String inFormat) {  
        SimpleDateFormat sdf = new SimpleDateFormat(inFormat);  
        
        return sdf.format(date);  
    }
    
    // 获取当前应用程序的版本号   
	public static String getAppVersionName(Context context) {  
	    String versionName = "";  
	    try {  
	        // ---get the package info---  
	        PackageManager pm = context.getPackageManager();  
	        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
	        versionName = pi.versionName;
	        // A null or empty version name becomes an empty string.
	        if (TextUtils.isEmpty(versionName)) {  
	            return "";  
	        }  
	    } catch (PackageManager.NameNotFoundException e) {  
	        e.printStackTrace();  
	    }  
	    return versionName;  
	}
}
