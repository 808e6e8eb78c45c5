/*
 * Issues game-data requests through ApiClient for the current game's configuration, a user's
 * profile and a user's assets. Each method checks its callback first and throws
 * IllegalArgumentException when it is null, so no request is sent. Otherwise it hands ApiClient an
 * AccountApi that wraps the caller's callback.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.open.api.callback.Callback;

/**
 * 游戏app的数据的API，封装与每款游戏相关的信息的请求API
 * 
 */
public final class AppApi {

	/**
	 * 获取游戏当前配置项信息 <br/>
	 */
	public static void fetchGameConfig(Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		// Always the game in AppConfig.gameId; callers cannot choose another.
		ApiClient.fetchGameConfig(AppConfig.gameId, new AccountApi(callback));
	}

	/**
	 * 获取游戏用户资料 <br/>
	 * 
	 * @param userId
	 *            用户id
	 */
	public static void fetchUserProfile(String userId, Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		// Only the callback is checked here; userId goes to ApiClient as given.
		ApiClient.fetchUserProfile(userId, new AccountApi(callback));
	}

	/**
	 * 获取用户资产
	 * 
	 * @param userId
	 */
	public static void fetchUserAssets(String userId, Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		ApiClient.fetchUserAssets(userId, new AccountApi(callback));
	}
}
