/*
 * Holds one device account's name, pas value, last login time and avatar URL, with plain getters
 * and setters; nothing here checks or converts the values.
 */
package com.bradaria.sdkplay.open.usual.info;

/**
 * An account used on this device.
 */
public class User {
    private String userName;
    private String pas;
    /**
     * Stays 0 until set; its unit is whatever the caller stores.
     */
    private long lastLoginTime;
    private String avatarUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPas() {
        return pas;
    }

    public void setPas(String pas) {
        this.pas = pas;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
