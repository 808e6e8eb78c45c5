/*
 * Redeems a gift code for a user in the game set in AppConfig, with the reply relayed by
 * AccountApi. No callback null check is made.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

/**
 * 兑换码。
 */
public final class GiftCodeApi {
    /**
     * 兑换礼品码
     * 
     * @param userId
     *            开发者玩家id
     * @param gift
     *            礼品码
     * @param callback
     *            回调
     */
    public static void redeemGiftCode(String userId, String gift, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("game_id", AppConfig.gameId);
        params.put("gift_code", gift);
        params.put("user_id", userId);
        
        // AccountApi relays the server's reply object to the callback.
        ApiClient.redeemGiftCode(params, new AccountApi(callback));
    }
}
