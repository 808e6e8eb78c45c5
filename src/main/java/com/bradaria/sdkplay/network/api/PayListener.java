/*
 * Receives the order-creation response for PayApi.pay. On success it reads orderInfo and
 * outtradeno and tells PayApi.payCallback the order exists. It then starts AlipayPayTask on a new
 * thread. Failures and network loss go to the same callback, and each report is skipped when
 * payCallback is null.
 */
package com.bradaria.sdkplay.network.api;

import android.app.Activity;
import android.util.Log;

import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PayListener implements ApiCallback {

	final Activity activity;

	PayListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNetworkDisconnect() {
		if (PayApi.payCallback != null) {
			PayApi.payCallback.failed("-1001",
			  ErrorCodes.NETWORK_ERROR_MESSAGE);
		}
	}

	@Override
	public final void onFailed(String statusCode, String description) {
		if (PayApi.payCallback != null) {
			PayApi.payCallback.failed(statusCode, description);
		}
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSucc(JSONObject json) {
		String orderInfo;
		String outTradeno;
		try {
			orderInfo = json.getString("orderInfo");
			outTradeno = json.getString("outtradeno");
			if (PayApi.payCallback != null) {
				PayApi.payCallback.orderCreated(outTradeno);
			}
			// The payment task runs on its own thread rather than on the thread that delivered
			// onSucc.
			new Thread(new AlipayPayTask(this, orderInfo, outTradeno)).start();

		} catch (JSONException e) {
			// A malformed response is logged and fails the payment with "-1000".
			Log.e(PayApi.LOG_TAG, e.toString());
			if (PayApi.payCallback != null) {
				PayApi.payCallback.failed("-1000", e.toString());
			}
		}
	}
}
