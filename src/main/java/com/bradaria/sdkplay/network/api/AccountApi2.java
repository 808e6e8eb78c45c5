package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.network.TokenStore;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi2 implements ApiCallback {

	private Callback callback;

	public AccountApi2() {
	}

	AccountApi2(Callback callback) {
		this.callback = callback;
	}

	/**
	 * 查询用户记录，rec_num 由 sn 与 length 拼接而成
	 */
	public static void queryRecords(String sn, String length, Callback callback) {
		// Plain concatenation with no separator, e.g. sn "A1" and length "20" give "A120".
		String recNum = sn + length;
		RequestParams params = new RequestParams();
		params.put("access_token", TokenStore.getAccessToken());
		params.put("rec_num", recNum);
		ApiClient.queryRecords(params, new AccountApi(callback));
	}

	public static void bindAccount(String telephone, String password,
		  String userId, Callback callback) {
		ApiClient.bindAccount(telephone, password, userId,
		  new AccountApi(callback));
	}

	/**
	 * 请求获取验证码接口
	 * 
	 * @param userId
	 * @param cellPhoneNum
	 * @param callback
	 */
	public static void requestCode(String userId, String cellPhoneNum,
		  Callback callback) {
		ApiClient.requestCode(userId, cellPhoneNum, new AccountApi(callback));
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
		// AccountApi.
		String userName = "";
		String password = "";
		try {
			userName = json.getString("username");
			password = json.getString("password");
		} catch (JSONException e) {
			// A missing key is reported here as "-1000" with the exception text, and no login follows.
			callback.failed("-1000", e.toString());
			return;
		}
		AccountApi.loginWithCredentials(userName, password, callback);
	}
}
