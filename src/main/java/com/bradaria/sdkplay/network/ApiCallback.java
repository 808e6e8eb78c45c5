package com.bradaria.sdkplay.network;

import org.json.JSONObject;

/**
 * Reply of one request to the SDK server.
 */
public interface ApiCallback {
    void onStart();

    void onSucc(JSONObject resultData);

    void onFailed(String errorCode, String errorDescription);

    void onNetworkDisconnect();
}
