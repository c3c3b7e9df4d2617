/*
 * Reports whether an active network exists and says it is available.
 */
package com.alrodex.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetUtil {

	/**
	 * 检查网络连接状态
	 * 
	 * @return boolean true可以上网,发出请求 false没有可用上网，不发出请求
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection, so false is returned.
		if (cwjManager.getActiveNetworkInfo() != null) {
			return cwjManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

}
