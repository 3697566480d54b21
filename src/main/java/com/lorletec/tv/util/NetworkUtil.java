/*
 * Reads the device's connection state and local address for the SDK. getIP picks a lookup by the
 * active network type. Wi-Fi addresses come from the imported NetworkUtils helper using the SDK's
 * current activity, and Ethernet addresses come from scanning the eth0 and wlan0 interfaces.
 * getNetworkName gives a display label, and getNetType and isNetOk wrap ConnectivityManager.
 * Several lookups ignore any passed Context and use SDKManager's activity, so the SDK must be
 * initialised first.
 */
package com.lorletec.tv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ta.utdid2.android.utils.NetworkUtils;
import com.lorletec.tv.sdk.core.manager.SDKManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtil {

    /**
     * Wi-Fi yields the SSID, or null if it cannot be read. Ethernet yields the fixed "wired
     * network" label, and anything else, including mobile data, yields the "no network" label.
     */
    public static String getNetworkName(Context context) {
        String netWorkName = null;
        int netWorkType = getNetType(context);
        if (netWorkType == ConnectivityManager.TYPE_WIFI) {
            netWorkName = getWIFI_StringName();
            DWBLOG.e("ali network util get wifi Name=" + netWorkName);
            // The type name is only logged, not returned.
            String typeName = getNetTypeName(context);
            DWBLOG.e("RuYou SDK get wifi Name=" + typeName);
        } else if (netWorkType == ConnectivityManager.TYPE_ETHERNET) {
            netWorkName = "有线网络";
        } else {
            netWorkName = "无网络";
        }

        return netWorkName;
    }

    /**
     * 获得ip地址
     *
     * @param context
     */
    public static String getIP(Context context) {
        // Starts as "", so a disconnected device or another network type returns "", while the
        // Wi-Fi and Ethernet paths may return null. startServer tests the result with
        // TextUtils.isEmpty, which covers both cases.
        String ip = "";
        if (isNetOk(context)) {
            int netWorkType = getNetType(context);
            if (netWorkType == ConnectivityManager.TYPE_WIFI) {
                ip = getWIFI_IP();
            } else if (netWorkType == ConnectivityManager.TYPE_ETHERNET) {
                ip = getEthernetIP(context);
            } else {
                DWBLOG.e("Network type=" + netWorkType);
            }
        }
        return ip;
    }

    public static boolean isNetOk(Context context) {

        boolean ok = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // An active network that is not yet connected counts as not ok.
            if (netInfo != null && netInfo.isConnected()) {
                ok = true;
            }
        }
        return ok;
    }

    /**
     * 获取当前网络网络类型
     * 返回值参考ConnectivityManager
     */
    public static int getNetType(Context context) {
        // Returns -1 when there is no ConnectivityManager or no active network; otherwise returns
        // a ConnectivityManager TYPE_ value such as TYPE_WIFI.
        int netWorkType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null != connectivityManager) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                netWorkType = info.getType();
            }
        }

        return netWorkType;
    }

    /**
     * 获取当前网络类型的名字
     */
    private static String getNetTypeName(Context context) {
        String netWorkName = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                netWorkName = "无网络";
            } else {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    // For Wi-Fi the subtype name is returned as is, and it may be empty.
                    netWorkName = info.getSubtypeName();
                } else {
                    String subType = info.getSubtypeName();
                    if (subType == null || subType.length() == 0) {
                        netWorkName = "未知网络";
                    } else {
                        // Keeps at most the first four characters of the subtype name: "HSDPA"
                        // becomes "HSDP", while "LTE" is kept whole.
                        if (subType.length() > 3) {
                            netWorkName = info.getSubtypeName()
                                    .substring(0, 4);
                        } else {
                            netWorkName = info.getSubtypeName()
                                    .substring(0, subType.length());
                        }
                    }
                }
            }
        } else {
            netWorkName = "无网络";
        }
        return netWorkName;
    }


    /**
     * 获取wifi的ip地址
     */
    private static String getWIFI_IP() {
        String ip = null;
        // 判断wifi是否开启
        if (NetworkUtils.isWifi(SDKManager.getInstance().getActivity())) {
            ip = NetworkUtils.getWifiIpAddress(SDKManager.getInstance().getActivity());

        } else {
            DWBLOG.e("not wifi");
        }
        return ip;

    }

    /**
     * 获取有线网络的ip地址
     */
    private static String getEthernetIP(Context context) {
        String ip = null;
        try {
            // GetIpAddress catches every Exception itself, so this returns "" rather than null
            // when no address is found.
            ip = GetIpAddress();
            DWBLOG.e("ip" + ip);
        } catch (SocketException e) {
            e.printStackTrace();
            return null;
        }
        return ip;

    }

    /**
     * wifi 获取名字
     */
    private static String getWIFI_StringName() {
        String SSID = null;
        // 判断wifi是否开启
        if (NetworkUtils.isWifi(SDKManager.getInstance().getActivity())) {
            try {
                WifiManager wifiManager = (WifiManager) SDKManager.getInstance().getActivity().getSystemService(Context.WIFI_SERVICE);
                // Any exception here, including a null WifiManager, is swallowed and leaves SSID
                // null.
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                if (wifiinfo != null) {
                    SSID = wifiinfo.getSSID();

                }
            } catch (Exception e) {
            }
        }

        return SSID;
    }

    /**
     * Looks only at eth0 and wlan0, comparing names in lowercase. Of their non-loopback IPv4
     * addresses, the last one seen is kept. Returns "" when none is found or on any error.
     */
    public static String GetIpAddress() throws SocketException {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                // 得到每一个网络接口绑定的所有ip
                if (!nif.getName().toLowerCase().equals("eth0") && !nif.getName().toLowerCase().equals("wlan0")) continue;
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();

                    if (!ip.isLoopbackAddress()) {
                        String hostAddress = ip.getHostAddress();
                        // A colon in the text form means IPv6, so only dotted IPv4 text reaches
                        // ipaddress.
                        if (!hostAddress.contains(":")) {
                            ipaddress = hostAddress;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ipaddress;
    }
}
