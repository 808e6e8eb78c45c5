package com.bradaria.sdkplay.open.api.callback;

/**
 * The game's callback for a payment.
 */
public interface PayCallback {
    void orderCreated(String orderId);

    void succeed(String result);

    void failed(String errorCode, String errorDescription);
}
