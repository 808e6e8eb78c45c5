/*
 * Device and app helpers: the installed version code, a device token hashed with MD5, the MD5 hex
 * helper itself, and a table from game product ids to store product ids. getDeviceToken
 * concatenates whatever hardware and system identifiers it can read and passes the result through
 * MD5. The token is therefore always 32 lowercase hex characters.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 工具类
 */
public class CommonUtils {

    /**
     * 获取VersionCode
     */
    public static int getVersionCode(Context context) {
        // Stays 1 if the package lookup throws, so callers cannot tell a failure from a real
        // version code of 1.
        int versionCode = 1;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            // Reads the integer versionCode from PackageInfo, not the versionName string.
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * 获取设备唯一标识
     */
    @SuppressLint("NewApi")
    public static String getDeviceToken(Context context) {
        // Starts empty, so the isEmpty check below always passes and a token is computed on every
        // call; nothing is cached.
        String devIDShortString = "";

        if (TextUtils.isEmpty(devIDShortString)) {
            try {
                // Each identifier is read in its own try block, so one failing read, such as a
                // SecurityException when a permission is missing, does not stop the rest from
                // being appended.
                final TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // IMEI
                try {
                    String deviceId = tm.getDeviceId();
                    // Missing values add nothing, so the token depends on which identifiers this
                    // device and its granted permissions expose; a change in permissions can
                    // change the token.
                    devIDShortString += (TextUtils.isEmpty(deviceId) ? ""
                            : deviceId);
                } catch (Exception e) {
                }
                // SIM serial
                try {
                    String simSN = tm.getSimSerialNumber();
                    devIDShortString += (TextUtils.isEmpty(simSN) ? "" : simSN);
                } catch (Exception e) {
                }

                // MAC
                try {
                    final WifiManager wifi = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                    String WifiMac = wifi.getConnectionInfo().getMacAddress();
                    devIDShortString += (TextUtils.isEmpty(WifiMac) ? ""
                            : WifiMac);
                } catch (Exception e) {
                }

                // Secure
                try {
                    String androidId = Settings.Secure.getString(
                            context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    devIDShortString += (TextUtils.isEmpty(androidId) ? "" : androidId);
                } catch (Exception e) {
                }

                // Serial
                try {
                    devIDShortString += (TextUtils.isEmpty(Build.SERIAL) ? ""
                            : Build.SERIAL);
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }

            // 生成唯一识别
            if (TextUtils.isEmpty(devIDShortString)) {
                // When no identifier could be read, a random UUID plus the current time is hashed
                // instead, so such devices get a different token on every call.
                devIDShortString = UUID.randomUUID().toString() + "-"
                        + System.currentTimeMillis();
            }
            // 转成16进制
            devIDShortString = MD5(devIDShortString);
        }

        return devIDShortString;
    }


    /**
     * MD5加密
     */
    public static String MD5(String in) {
        try {
            // Hashes the UTF-8 bytes, so the same text gives the same digest on any device; a null
            // input throws NullPointerException here.
            byte[] defaultBytes = in.getBytes("UTF-8");
            MessageDigest algorithm = MessageDigest
                    .getInstance("MD5");
            algorithm.reset();
            algorithm.update(defaultBytes);
            byte[] messageDigest = algorithm.digest();
            StringBuilder hexString = new StringBuilder(messageDigest.length*2);
            for (byte b : messageDigest) {
                // Pads bytes below 0x10 with a leading zero so each byte gives two hex digits. For
                // example 0x0A becomes "0a", and -1 masked with 0xFF becomes 255, written "ff".
                // The 16-byte digest thus yields 32 characters.
                if ((b & 0xFF) < 0x10){
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b & 0xFF));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException nsae) {
            // Both checked exceptions are rethrown unchecked, so callers need no try block.
            throw new RuntimeException("Huh, MD5 should be supported?", nsae);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    /**
     * Maps a game product id to its store product id. An unlisted id returns null, and a null
     * argument throws NullPointerException from the string switch.
     */
    public static String productConvert(String cocosproduct) {
        String googleproduct = null;

        switch (cocosproduct){
            case "gold6":
                googleproduct = "qgqzcoin001";
                break;
            case "gold12":
                googleproduct = "qgqzcoin002";
                break;
            case "gold30":
                googleproduct = "qgqzcoin003";
                break;
            case "gold68":
                googleproduct = "qgqzcoin004";
                break;
            case "gold128":
                googleproduct = "qgqzcoin005";
                break;
            case "gold258":
                googleproduct = "qgqzcoin006";
                break;
            case "specialoffer20170707_3":
                googleproduct = "qgqzcoin007";
                break;
            case "specialoffer20170707_6":
                googleproduct = "qgqzcoin008";
                break;
            case "specialoffer20170707_18":
                googleproduct = "qgqzcoin009";
                break;
            case "dailySale1":
                // The mapped ids are not uniform: most become a qgqzcoin number, while dailySale1
                // becomes tehui1 and yuyinger30 maps to itself.
                googleproduct = "tehui1";
                break;
            case "yuyinger30":
                googleproduct = "yuyinger30";
                break;
        }

        return googleproduct;

    }


}
