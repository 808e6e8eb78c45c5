/*
 * Sends each SDK server request as an asynchronous form POST to AppConfig.serverUrl plus a fixed
 * path, through one shared client. Each public method builds its form, either from name-value
 * pairs through fields() or from RequestParams the caller fills in, and hands it to post(). post()
 * turns the HTTP outcome into ApiCallback calls: onStart, then onSucc with the parsed JSON body,
 * onFailed with a server or status code, or onNetworkDisconnect when no status came back.
 * AppConfig values are read when each request is made, so they must be set before the first call.
 */
package com.bradaria.sdkplay.network;

import com.bradaria.sdkplay.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts each request's form fields to the SDK server, AppConfig.serverUrl plus the request's path,
 * and hands the reply to its ApiCallback.
 */
public final class ApiClient {
    /**
     * One client serves every request; the library runs the request off the calling thread and, by
     * default, delivers the handler's callbacks on the thread that created the handler.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    private static void post(String path, RequestParams params, final ApiCallback callback) {
        client.post(AppConfig.serverUrl + path, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A 2xx body that isn't a JSON object, such as an HTML page or empty text, goes to
                // onFailed with the status code as text, e.g. "200", and the raw body.
                String text = text(responseBody);
                try {
                    callback.onSucc(new JSONObject(text));
                } catch (JSONException e) {
                    callback.onFailed(statusCode + "", text);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Status 0 means no HTTP reply arrived at all, e.g. no connection or a timeout, so
                // the body is not read and the failure is reported as lost network.
                if (statusCode == 0) {
                    callback.onNetworkDisconnect();
                    return;
                }
                String text = text(responseBody);
                try {
                    // An error body with an "error" field passes that value and
                    // "error_description", or "" when that is missing; a body without "error"
                    // throws and falls back to the status code and raw text, e.g. "500" plus the
                    // body.
                    JSONObject body = new JSONObject(text);
                    callback.onFailed(body.getString("error"), body.optString("error_description"));
                } catch (JSONException e) {
                    callback.onFailed(statusCode + "", text);
                }
            }
        });
    }

    // the reply's text, sent as UTF-8
    private static String text(byte[] responseBody) {
        // A null body becomes "", which new JSONObject rejects, so such replies always take the
        // status-code branch.
        return responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8);
    }

    /**
     * Takes alternating names and values, e.g. fields("a", "1", "b", "2") gives a=1 and b=2; an
     * odd count reads past the end of the array and throws.
     */
    private static RequestParams fields(String... namesAndValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Password grant: sends the game id and secret from AppConfig together with the user's id and
     * password.
     */
    public static void login(String userId, String password, ApiCallback callback) {
        post("/oauth/token", fields("client_id", AppConfig.gameId, "client_secret", AppConfig.clientSecret,
                "grant_type", "password", "username", userId, "password", password), callback);
    }

    /**
     * Here and in the other RequestParams methods, the caller builds the whole form and nothing
     * from AppConfig or TokenStore is added.
     */
    public static void loginWithThirdPart(RequestParams params, ApiCallback callback) {
        post("/oauth/thirdpart", params, callback);
    }

    /**
     * The game id is passed in by the caller, not read from AppConfig.
     */
    public static void loginAsGuest(String gameId, ApiCallback callback) {
        post("/login/guest", fields("game_id", gameId), callback);
    }

    public static void loginByUsername(String username, ApiCallback callback) {
        post("/login/username", fields("username", username), callback);
    }

    public static void loginByPhone(String phone, ApiCallback callback) {
        post("/login/phone", fields("phone", phone), callback);
    }

    public static void logout(ApiCallback callback) {
        // TokenStore falls back to the saved token when none is in memory, so a token saved before
        // a restart is still sent.
        post("/oauth/logout", fields("access_token", TokenStore.getAccessToken()), callback);
    }

    public static void registerDevice(RequestParams params, ApiCallback callback) {
        post("/device/register", params, callback);
    }

    public static void unregisterDevice(RequestParams params, ApiCallback callback) {
        post("/device/unregister", params, callback);
    }

    public static void changePassword(RequestParams params, ApiCallback callback) {
        post("/user/password", params, callback);
    }

    public static void changePasswordByPhone(RequestParams params, ApiCallback callback) {
        post("/user/password/phone", params, callback);
    }

    public static void updateProfile(RequestParams params, ApiCallback callback) {
        post("/user/profile", params, callback);
    }

    public static void requestEmailChange(RequestParams params, ApiCallback callback) {
        post("/user/mail/change", params, callback);
    }

    public static void bindEmail(RequestParams params, ApiCallback callback) {
        post("/user/mail/bind", params, callback);
    }

    public static void bindPhone(RequestParams params, ApiCallback callback) {
        post("/user/phone/bind", params, callback);
    }

    public static void bindAccount(String telephone, String password, String userId, ApiCallback callback) {
        // The phone goes under "phone" even though the parameter is named telephone.
        post("/user/account/bind", fields("phone", telephone, "password", password, "user_id", userId), callback);
    }

    public static void requestCode(String userId, String phone, ApiCallback callback) {
        post("/sms/code", fields("user_id", userId, "phone", phone), callback);
    }

    public static void fetchUserInfo(RequestParams params, ApiCallback callback) {
        post("/user/info", params, callback);
    }

    public static void setChangeable(RequestParams params, ApiCallback callback) {
        post("/user/changeable", params, callback);
    }

    public static void fetchUserStatus(String userId, ApiCallback callback) {
        post("/user/status", fields("user_id", userId), callback);
    }

    public static void queryRecords(RequestParams params, ApiCallback callback) {
        post("/records/query", params, callback);
    }

    public static void fetchRecordList(RequestParams params, ApiCallback callback) {
        post("/records/list", params, callback);
    }

    /**
     * The record data is sent as one text field, as given.
     */
    public static void submitRecordEntry(String userId, String recordId, String data, ApiCallback callback) {
        post("/records/submit", fields("user_id", userId, "record_id", recordId, "data", data), callback);
    }

    public static void fetchRecordDetail(String userId, String recordId, ApiCallback callback) {
        post("/records/detail", fields("user_id", userId, "record_id", recordId), callback);
    }

    public static void fetchGameConfig(String gameId, ApiCallback callback) {
        post("/game/config", fields("game_id", gameId), callback);
    }

    public static void fetchUserProfile(String userId, ApiCallback callback) {
        post("/game/user/profile", fields("user_id", userId), callback);
    }

    public static void fetchUserAssets(String userId, ApiCallback callback) {
        post("/game/user/assets", fields("user_id", userId), callback);
    }

    public static void fetchGameData(String userId, String gameId, String valueId, ApiCallback callback) {
        post("/game/data", fields("user_id", userId, "game_id", gameId, "value_id", valueId), callback);
    }

    public static void uploadData(RequestParams params, ApiCallback callback) {
        post("/data/upload", params, callback);
    }

    public static void downloadData(RequestParams params, ApiCallback callback) {
        post("/data/download", params, callback);
    }

    public static void submitScore(RequestParams params, ApiCallback callback) {
        post("/score/submit", params, callback);
    }

    public static void queryScoreList(String sn, String gameId, String appsid, ApiCallback callback) {
        post("/score/list", fields("sn", sn, "game_id", gameId, "appsid", appsid), callback);
    }

    public static void requestRanking(int gameType, int scoreType, String userId, String gameId, String score,
            ApiCallback callback) {
        // The int arguments are sent as decimal text, e.g. gameType 3 becomes "3".
        post("/ranking/submit", fields("game_type", gameType + "", "score_type", scoreType + "",
                "user_id", userId, "game_id", gameId, "score", score), callback);
    }

    public static void requestRankingPage(String userId, int gameType, int scoreType, String record,
            ApiCallback callback) {
        post("/ranking/page", fields("user_id", userId, "game_type", gameType + "",
                "score_type", scoreType + "", "record", record), callback);
    }

    public static void queryRanking(int offset, int limit, String appid, String appsid, String typeid,
            ApiCallback callback) {
        // offset and limit go as text, e.g. 0 and 20 become "0" and "20".
        post("/ranking/query", fields("offset", offset + "", "limit", limit + "", "appid", appid,
                "appsid", appsid, "typeid", typeid), callback);
    }

    public static void fetchRanking(String gameId, int scoreTypeId, int start, String userId, ApiCallback callback) {
        // The score type id is sent under "score_type".
        post("/ranking", fields("game_id", gameId, "score_type", scoreTypeId + "", "start", start + "",
                "user_id", userId), callback);
    }

    public static void redeemGiftCode(RequestParams params, ApiCallback callback) {
        post("/gift/redeem", params, callback);
    }

    public static void fetchRewards(RequestParams params, ApiCallback callback) {
        post("/reward/list", params, callback);
    }

    public static void claimReward(RequestParams params, ApiCallback callback) {
        post("/reward/claim", params, callback);
    }

    public static void setRewardNotify(RequestParams params, ApiCallback callback) {
        post("/reward/notify", params, callback);
    }

    public static void fetchRewardStatus(String userId, ApiCallback callback) {
        post("/reward/status", fields("user_id", userId), callback);
    }

    public static void updateSetting(boolean accept, ApiCallback callback) {
        // The flag is sent as "true" or "false" beside the current access token.
        post("/setting/update", fields("access_token", TokenStore.getAccessToken(), "accept", accept + ""), callback);
    }

    public static void queryRealNameStatus(boolean query, ApiCallback callback) {
        post("/setting/realname", fields("access_token", TokenStore.getAccessToken(), "query", query + ""), callback);
    }

    public static void createAlipayOrder(RequestParams params, ApiCallback callback) {
        post("/pay/alipay/order", params, callback);
    }

    public static void createWechatOrder(RequestParams params, ApiCallback callback) {
        // Order creation only posts the form; the reply reaches the callback like any other
        // request's.
        post("/pay/wechat/order", params, callback);
    }

    public static void queryOrder(RequestParams params, ApiCallback callback) {
        post("/pay/order/query", params, callback);
    }

    public static void queryPayHistory(RequestParams params, ApiCallback callback) {
        post("/pay/history", params, callback);
    }
}
