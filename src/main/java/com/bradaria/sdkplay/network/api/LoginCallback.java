package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.network.TokenStore;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a token login reply. It stores the tokens, then reports only the user object.
 */
public class LoginCallback implements ApiCallback {
    private Callback callback;
    
    LoginCallback(Callback callback) {
        this.callback = callback;
    }
    
    public LoginCallback() {
    }

    @Override
    public final void onStart() {
        
    }

    @Override
    public final void onSucc(JSONObject resultData) {
        JSONObject userData = null;
        try {
            // All three token fields are read before any is stored, so a missing one leaves
            // TokenStore as it was.
            String token = resultData.getString("access_token");
            String refreshToken = resultData.getString("refresh_token");
            // expires_in is read as a long and stored as given.
            long expire = resultData.getLong("expires_in");
            TokenStore.setAccessToken(token);
            TokenStore.setRefreshToken(refreshToken);
            TokenStore.setExpiresIn(expire);
            // save() runs only after all three token fields were read.
            TokenStore.save();
            // A missing user object also fails with -1000, even though the tokens were already
            // saved.
            userData = resultData.getJSONObject("user");
        } catch (JSONException e) {
            // -1000 marks a reply missing a required field.
            callback.failed("-1000", e.toString());
            return;
        }

        // The callback gets the user object, not the full reply.
        callback.succeed(userData);
    }

    @Override
    public final void onFailed(String errorCode, String errorDescription) {
        callback.failed(errorCode, errorDescription);
    }
    
    /**
     * 游客登录
     * 
     * @param callback
     *            回调
     */
    public static void loginAsGuest(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        // Guest login uses the game id from AppConfig. Its reply goes to AccountApi.
        ApiClient.loginAsGuest(AppConfig.gameId, new AccountApi(
                callback));
    }
    
    /**
     * 用户名登录
     * 
     * @param username
     *            用户名
     * @param callback
     *            回调
     */
    public static void loginByUsername(String username, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        // The reply goes to AccountApi.
        ApiClient.loginByUsername(username, new AccountApi(callback));
    }
    
    /**
     * 手机登录
     * 
     * @param phoneNumber
     *            手机号
     * @param callback
     *            回调
     */
    public static void loginByPhone(String phoneNumber, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        // The reply goes to AccountApi.
        ApiClient.loginByPhone(phoneNumber, new AccountApi(callback));
    }
    

    @Override
    public final void onNetworkDisconnect() {
        callback.failed("-1001", ErrorCodes.NETWORK_ERROR_MESSAGE);
    }
    
    
}
