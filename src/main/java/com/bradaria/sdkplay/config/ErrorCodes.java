/*
 * Holds the shared user-facing text for a failed network connection.
 */
package com.bradaria.sdkplay.config;

public final class ErrorCodes {
    public static final String NETWORK_ERROR_MESSAGE = "网络连接失败，请检查网络";
}
