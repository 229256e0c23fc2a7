/*
 * Reports whether the device has an active Wi-Fi or mobile data connection, using the platform
 * ConnectivityManager reached through the static mContext, which must be assigned before
 * isAccessNetwork is called.
 */
package com.example.ilaw66lawyer.okhttp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtils {

    public static Context mContext;

    /**
      * 检查网络是否可用（wifi或移动网络）
      * @return
      */
    public static boolean isAccessNetwork() {
		boolean available = false;
		ConnectivityManager connManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo currentNet = connManager.getActiveNetworkInfo();
		// No active network, as in airplane mode, means unavailable.
		if (null == currentNet) {
			return available;
		}
		// Only mobile and Wi-Fi types set true; any other type, such as Ethernet, leaves false.
		switch (currentNet.getType()) {
		  case ConnectivityManager.TYPE_MOBILE: {// 移动网络
			 int type = currentNet.getSubtype();
			 TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
             if(type==TelephonyManager.NETWORK_TYPE_UMTS){
                tm.isNetworkRoaming();
             }
			 available = true;
			break;
		  }
		  case ConnectivityManager.TYPE_WIFI: {// wifi网络
			 available = true;
			 break;
		  }
	    }
		return available;
	}

}
