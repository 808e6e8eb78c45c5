/*
 * Turns a device-login response into a credential login. On success it reads a username and
 * password from the JSON and passes them, with the held callback, to
 * AccountApi.loginWithCredentials. Network loss and server failures go to that same callback as
 * failures instead.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLoginCallback implements ApiCallback {

	private Callback callback;

	public DeviceLoginCallback() {
	}

	/**
	 * Sets the Callback that every handler below reports to.
	 */
	DeviceLoginCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void onNetworkDisconnect() {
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
