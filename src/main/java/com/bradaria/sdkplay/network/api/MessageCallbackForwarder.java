package com.bradaria.sdkplay.network.api;

import android.os.Message;

import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;

import org.json.JSONObject;

/**
 * Server replies go to PayApi's handler as message MSG_ORDER_CREATED. Failures go straight to
 * PayApi.payCallback and are dropped when no pay callback is set.
 */
final class MessageCallbackForwarder implements ApiCallback {

    @Override
    public void onFailed(String errorCode, String errorDescription) {
        if (PayApi.payCallback != null) {
            PayApi.payCallback.failed(errorCode, errorDescription);
        }

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucc(JSONObject resultData) {
        // 服务器返回结果交给 PayApi 的 handler 处理
        Message msg = new Message();
        msg.what = PayApi.MSG_ORDER_CREATED;
        msg.obj = resultData;
        PayApi.handler.sendMessage(msg);
    }

    @Override
    public void onNetworkDisconnect() {
        if (PayApi.payCallback != null) {
            // -1001 with the shared network message is the lost-connection code used by every
            // callback here.
            PayApi.payCallback.failed("-1001", ErrorCodes.NETWORK_ERROR_MESSAGE);
        }

    }

}
