/*
 * Finds the device's IPv4 address for the active connection and reports whether a network is
 * available. getIpAddress chooses the lookup by connection type: Wi-Fi reads WifiManager's integer
 * address and formats it with intIP2StringIP, while Ethernet and mobile both scan the network
 * interfaces for the first IPv4 address that is not loopback. Each path returns an empty string
 * instead of throwing when a service or interface list cannot be read.
 */
package com.u17173.overseas.go.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络工具
 *
 */
public class NetworkUtil {

    /**
     * 返回工具类获取到的网络信息：有 WiFi 的话，取得 wifi 的 IP 地址，否则取得手机网络 IP 地址；
     * <p>
     * 未找到网络适配器，则返回空字符串
     *
     * @param cx Context
     * @return int Ipv4 地址字符串，未找到网络适配器，则返回空字符串
     */
    public static String getIpAddress(Context cx) {
        String ipAddress = "";
        // Each early return yields the empty string, whether for a null context, no
        // ConnectivityManager, or no connected active network.
        if (cx == null) {
            return ipAddress;
        }
        // 网络状态管理类
        ConnectivityManager cm = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return ipAddress;
        }

        NetworkInfo info = cm.getActiveNetworkInfo();
        // 存在连接网络，且连接正常
        if (info == null || !info.isConnected()) {
            return ipAddress;
        }
        // 判断远程连接方式
        // ConnectivityManager.TYPE_DUMMY; 用于测试的网络模式
        // ConnectivityManager.TYPE_BLUETOOTH; 蓝牙
        // ConnectivityManager.TYPE_ETHERNET; 以太网
        // ConnectivityManager.TYPE_MOBILE; 移动数据连接
        // ConnectivityManager.TYPE_MOBILE_DUN;拨号连接 ;DUN-Dial-Up Networking
        // ConnectivityManager.TYPE_MOBILE_HIPRI;高优先级的移动数据连接
        // ConnectivityManager.TYPE_MOBILE_MMS;彩信网络连接
        // ConnectivityManager.TYPE_MOBILE_SUPL;用于辅助定位的移动数据连接
        // ConnectivityManager.TYPE_VPN;虚拟专用网络
        // ConnectivityManager.TYPE_WIFI;wifi连接方式

        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                ipAddress = getWifiTypeIpAddress(cx);
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                ipAddress = getLocalIp();
                break;
            case ConnectivityManager.TYPE_MOBILE:
                ipAddress = getMobileTypeAddress();
                break;
            // Any other connection type, such as Bluetooth or VPN, leaves the empty string.
            default:
                break;
        }
        return ipAddress;
    }

    /**
     * 获取 IP 地址字符串
     *
     * @param cx Context
     * @return [xxx.xxx.xxx.xxx]
     */
    public static String getWifiTypeIpAddress(Context cx) {
        // 获取 WIFI 服务
        WifiManager wifiMgr = (WifiManager) cx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr == null) {
            return "";
        }
        // 取得WifiInfo并转换为String
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // The int holds the first octet in its lowest byte, e.g. 0x0100A8C0 gives 192.168.0.1. The
        // mask in intIP2StringIP strips the sign bits added by >>, so octets above 127 still print
        // as 128 to 255, and an address of 0 formats as 0.0.0.0.
        return intIP2StringIP(wifiInfo.getIpAddress());
    }

    public static String getLocalIp() {
        try {
            // The first non-loopback IPv4 address found is returned, whichever interface it
            // belongs to, in the order the system lists the interfaces.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && (ip instanceof Inet4Address)) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // A failure returns the empty string without logging.
            return "";
        }
        return "";
    }

    /**
     * Runs the same scan as getLocalIp; the only difference is that a SocketException is printed
     * before the empty string is returned.
     */
    public static String getMobileTypeAddress() {
        String ipAddress = "";
        Enumeration<NetworkInterface> interfaces;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {

                NetworkInterface interfaze = interfaces.nextElement();

                Enumeration<InetAddress> addresses = interfaze.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();

                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        ipAddress = inetAddress.getHostAddress();
                        return ipAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ipAddress;
    }

    /**
     * 每取得一个字节的地址，右移相应位数，提取成 IP 地址
     *
     * @param ipInt ip 地址整形表示
     * @return [xxx.xxx.xxx.xxx]
     */
    public static String intIP2StringIP(int ipInt) {
        // 0xFF 即二进制 1111 1111，相应的十进制为255
        return (ipInt & 0xFF) + "." + ((ipInt >> 8) & 0xFF) + "." + ((ipInt >> 16) & 0xFF) + "." + (ipInt >> 24 & 0xFF);
    }

    /**
     * 网络连接否
     */
    public static boolean isNetworkConnected(Context context) {
        // False is returned only for a null context or an active network whose isAvailable is
        // false; a missing ConnectivityManager or no active network info both return true.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return true;
            }
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo == null) {
                return true;
            }
            // isAvailable is used rather than isConnected, so a network that is available but not
            // yet connected counts as connected.
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

}
