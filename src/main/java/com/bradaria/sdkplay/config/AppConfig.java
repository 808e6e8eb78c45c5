package com.bradaria.sdkplay.config;

/**
 * Settings the game gives the SDK before its first request.
 */
public final class AppConfig {
    public static String gameId;
    public static String clientSecret;
    // the SDK server's address, e.g. http://host:port
    public static String serverUrl;
    // keep the accounts used on this device
    public static boolean persistAccounts = true;
    // switch off the SDK's toasts
    public static boolean toastDisabled = false;
}
