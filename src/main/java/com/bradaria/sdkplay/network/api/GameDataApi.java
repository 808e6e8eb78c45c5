/*
 * Sends score and game-data requests to ApiClient. All reply handling is done by an AccountApi
 * that wraps the caller's callback. Each method throws on a null callback before any request is
 * sent.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

public final class GameDataApi {
    /**
     * Passes its arguments unchanged to ApiClient.requestRanking.
     */
    private static void submitScoreRaw(int gameType, int scoreType, String userId, String gameId, String score, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        // The reply is handled by AccountApi, which wraps the caller's callback.
        ApiClient.requestRanking(gameType, scoreType, userId, gameId, score, new AccountApi(callback));
    }
    
    public static void submitRecord(String userId, int gameType, int scoreType, String record, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        // The record string goes to requestRankingPage as given, with its user, game type and
        // score type.
        ApiClient.requestRankingPage(userId, gameType, scoreType, record, new AccountApi(callback));
    }
    
    public static void submitScore(String userId, String key, float value, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("uid", userId);
        params.put("gtid", key);
        params.put("gid", AppConfig.gameId);
        // The float is sent through Java's string conversion, so 12.5f becomes "12.5" and 3f
        // becomes "3.0".
        params.put("score", value + "");
        
        ApiClient.submitScore(params, new AccountApi(callback));
    }
    
    public static void fetchGameData(String userId, String gameId, String valueId, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        // The game id comes from the caller here, whereas submitScore takes it from AppConfig.
        ApiClient.fetchGameData(userId, gameId, valueId, new AccountApi(callback));
    }
}
