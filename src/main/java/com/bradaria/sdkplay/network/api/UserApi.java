package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户API，封装用户各种请求的API
 * 
 */
public class UserApi implements ApiCallback {

	/**
	 * Target of the ApiCallback methods below. It is set only through the package-private
	 * constructor.
	 */
	private Callback callback;

	public UserApi() {
	}

	UserApi(Callback callback) {
		this.callback = callback;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param userId
	 * @param callback
	 */
	public static void fetchUserInfo(String userId, Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		// The game id always comes from AppConfig.gameId, not from the caller.
		params.put("game_id", AppConfig.gameId);
		ApiClient.fetchUserInfo(params, new AccountApi(callback));
	}

	/**
	 * 领取奖励
	 * 
	 * @param userId
	 * @param rewardId
	 * @param callback
	 */
	public static void claimReward(String userId, String rewardId,
		  Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("reward_id", rewardId);
		ApiClient.claimReward(params, new AccountApi(callback));
	}

	/**
	 * 设置 ischange 状态
	 * 
	 * @param ischange
	 * @param userId
	 * @param callback
	 */
	public static void setChangeable(boolean ischange, String userId,
		  Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("game_id", AppConfig.gameId);
		// Sent as the text "true" or "false".
		params.put("ischange", ischange + "");
		ApiClient.setChangeable(params, new AccountApi(callback));
	}

	/**
	 * 获取用户状态
	 * 
	 * @param userId
	 * @param callback
	 */
	public static void fetchUserStatus(String userId, Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		// Passes the raw user id to ApiClient instead of building RequestParams here.
		ApiClient.fetchUserStatus(userId, new AccountApi(callback));
	}

	@Override
	public final void onNetworkDisconnect() {
		// Network loss is always reported with the fixed code "-1001".
		callback.failed("-1001",
		  ErrorCodes.NETWORK_ERROR_MESSAGE);
	}

	@Override
	public final void onFailed(String statusCode, String description) {
		callback.failed(statusCode, description);
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSucc(JSONObject json) {
		// Expects "username" and "password" in the response and logs in with them through
		// AccountApi. A missing key is reported as "-1000" with the exception text, and no login follows.
		String userName = "";
		String password = "";
		try {
			userName = json.getString("username");
			password = json.getString("password");
		} catch (JSONException e) {
			callback.failed("-1000", e.toString());
			return;
		}
		AccountApi.loginWithCredentials(userName, password, callback);
	}
}
