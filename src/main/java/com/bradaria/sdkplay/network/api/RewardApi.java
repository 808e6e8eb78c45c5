/*
 * Fetches, claims and watches rewards for a user. Each method throws on a null callback, then
 * sends through ApiClient, with an AccountApi relaying the reply.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

public final class RewardApi {
    public static void fetchRewards(String userId, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // The game id comes from AppConfig, not from the caller.
        params.put("game_id", AppConfig.gameId);

        ApiClient.fetchRewards(params, new AccountApi(
                callback));
    }

    public static void claimReward(String userId, String rewardId, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // No game id is sent with a claim, only the user and reward ids.
        params.put("reward_id", rewardId);

        ApiClient.claimReward(params, new AccountApi(callback));
    }

    public static void setRewardNotify(boolean isNotify, String userId, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("game_id", AppConfig.gameId);
        // The boolean is sent as "true" or "false" under ischange.
        params.put("ischange", isNotify + "");

        ApiClient.setRewardNotify(params, new AccountApi(
                callback));
    }

    public static void fetchRewardStatus(String userId, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        // Only the user id is passed. No RequestParams are built.
        ApiClient.fetchRewardStatus(userId, new AccountApi(callback));
    }
}
