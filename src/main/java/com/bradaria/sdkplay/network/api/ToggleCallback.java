/*
 * Relays ApiClient replies to one Callback without changing them, and maps network loss to code
 * "-1001". The static realname query does not use this class as its reply handler, and goes
 * through AccountApi instead.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONObject;

public class ToggleCallback implements ApiCallback {
    /**
     * Left null by the public no-argument constructor. All four handler methods call it without a
     * check.
     */
    private Callback callback;
    
    ToggleCallback(Callback callback) { 
        this.callback = callback;
    }
    
    public ToggleCallback() {
    }

    @Override
    public final void onStart() {
        
    }

    @Override
    public final void onSucc(JSONObject resultData) {
        // The result object reaches the callback as the same reference.
        callback.succeed(resultData);
    }

    @Override
    public final void onFailed(String errorCode, String errorDescription) {
        callback.failed(errorCode, errorDescription);
    }
    
    public static void queryRealNameStatus(boolean query, Callback callback) {
        // No null check is made here; the callback reaches AccountApi as given.
        ApiClient.queryRealNameStatus(query, new AccountApi(callback));
    }

    @Override
    public final void onNetworkDisconnect() {
        callback.failed("-1001", ErrorCodes.NETWORK_ERROR_MESSAGE);
    }
}
