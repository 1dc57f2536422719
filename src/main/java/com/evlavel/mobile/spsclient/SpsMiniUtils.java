/*
 * Reports the device's active network using ConnectivityManager, either as a wifi yes/no answer or
 * as a short type label.
 */
package com.evlavel.mobile.spsclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evlavel.mobile.ui.base.WidgetActivity;

public class SpsMiniUtils {
    /**
     * 是否连上WIFI
     */
    public static boolean isWIFI(Context context) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取当前活动网络的信息(需要添加权限)
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // No active network, for example in airplane mode, counts as not wifi.
        if (info == null) {
            return false;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns "wifi" or "mobile", and null when there is no active network or its type is neither
     * of those two.
     */
    public static String getCurrentNetType(WidgetActivity mActivity) {
        String type = null;
        ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return type;
        }
        int nType = info.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            type = "mobile";
        }
        return type;
    }
}
