package com.bradaria.sdkplay.open.api.callback;

import org.json.JSONObject;

/**
 * The game's callback for an SDK request.
 */
public interface Callback {
    void succeed(JSONObject result);

    void failed(String errorCode, String errorDescription);
}
