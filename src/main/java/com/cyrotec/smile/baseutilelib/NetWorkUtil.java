/*
 * A lazily created single instance of network helpers. Two checks read the active network from
 * ConnectivityManager: whether it is available, and whether it is Wi-Fi. A third helper reads the
 * Wi-Fi IPv4 address and formats it as dotted text. Each call looks up the system service again
 * through the application context and stores it in the shared mConnectivityManager field. With no
 * active network, both checks return false.
 */
package com.cyrotec.smile.baseutilelib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 功能： 网络
 */

public class NetWorkUtil {
    private static NetWorkUtil instance;
    private ConnectivityManager mConnectivityManager;

    private NetWorkUtil() {

    }

    public static NetWorkUtil getInstance() {
        if (instance == null) {
            instance = new NetWorkUtil();
        }
        return instance;
    }

    /**
     * 判断网络类型是否连接
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        // The application context is used, so the service lookup does not hold on to an activity.
        mConnectivityManager = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获得网络状态
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            // This reports availability, not whether a connection is fully established.
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 判断是否是wifi
     * @param context
     * @return
     */
    public boolean isWifiConnected(Context context) {
        mConnectivityManager = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获得网络状态
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            // The result depends only on the type of the active network. Any other type gives
            // false.
            return mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }


    /**
     * @param context
     * @return ipv4
     */
    public String getLocalIpAddress(Context context) {
        // Any exception during the lookup is swallowed, and the empty string is returned.
        String ip = "";
        try{
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ip = int2ip(ipAddress);
        }catch(Exception e){
        }
        return ip;
    }

    private static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        // Masking with 0xFF removes the sign bits that the arithmetic shift brings in.
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

}
