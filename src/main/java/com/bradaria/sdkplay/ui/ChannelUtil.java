/*
 * Reads the manifest's "channel" meta-data as text, returning "" when it is absent or the package
 * lookup fails.
 */
package com.bradaria.sdkplay.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel the app was published on: the manifest's "channel" meta-data.
 */
public final class ChannelUtil {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("channel") != null) {
                // toString turns non-text meta-data, such as a number, into text.
                return info.metaData.get("channel").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }
}
