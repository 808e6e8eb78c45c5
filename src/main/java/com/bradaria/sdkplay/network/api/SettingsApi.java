package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.open.api.callback.Callback;

/**
 * 设置相关的API
 * 
 */
public final class SettingsApi {

	/**
	 * 更新开关设置
	 * 
	 * @param accept
	 */
	public static void updateSetting(boolean accept,
	  Callback callback) {
		// The flag goes to ApiClient as a boolean, and results arrive through AccountApi.
		ApiClient.updateSetting(accept, new AccountApi(callback));
	}
}
