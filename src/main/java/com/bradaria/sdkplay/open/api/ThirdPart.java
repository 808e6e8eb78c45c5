/*
 * Lists third-party login types; each name is lowercased, e.g. "wechat".
 */
package com.bradaria.sdkplay.open.api;

/**
 * 第三方登录
 */
public final class ThirdPart {
    public enum Type {
        WECHAT
    }

    public static String getThirdPartName(Type type) {
        return type.name().toLowerCase();
    }
}
