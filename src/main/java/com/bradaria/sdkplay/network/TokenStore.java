/*
 * Holds the signed-in user's tokens in static fields. save() writes all three to PrefStore;
 * getAccessToken uses the field when it is set and otherwise loads the saved value.
 */
package com.bradaria.sdkplay.network;

import com.bradaria.sdkplay.ui.PrefStore;

/**
 * The tokens of the signed-in user. save() keeps them across restarts.
 */
public final class TokenStore {
    private static String accessToken;
    private static String refreshToken;
    private static long expiresIn;

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static void setRefreshToken(String token) {
        refreshToken = token;
    }

    public static void setExpiresIn(long expire) {
        expiresIn = expire;
    }

    public static void save() {
        PrefStore.getInstance().putString("access_token", accessToken);
        PrefStore.getInstance().putString("refresh_token", refreshToken);
        // expiresIn is stored as text, e.g. 7200 becomes "7200".
        PrefStore.getInstance().putString("expires_in", expiresIn + "");
    }

    public static String getAccessToken() {
        // When nothing was saved, "" is cached, so later calls no longer consult PrefStore.
        if (accessToken == null) {
            accessToken = PrefStore.getInstance().getString("access_token", "");
        }
        return accessToken;
    }
}
