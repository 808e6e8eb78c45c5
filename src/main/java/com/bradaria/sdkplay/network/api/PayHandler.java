/*
 * Handles payment messages on the looper it is given. A MSG_PAY_RESULT message turns a result map
 * into a PayResult and reports success or failure. A MSG_ORDER_CREATED message reads a WeChat
 * order from JSON, records its trade number in PayApi.currentOrderId, notifies the callback and
 * sends a PayReq through App.wxApi. Both cases report to the single PayApi.payCallback, which
 * holds whichever callback pay or payInApp stored last.
 */
package com.bradaria.sdkplay.network.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.pay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PayHandler extends Handler {

    PayHandler(Looper loop) {
        super(loop);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case PayApi.MSG_PAY_RESULT:
                // Unchecked cast, so a payment result message must carry a Map<String, String>.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                String resultMessage = payResult.getResultMessage();
                // Only status "9000" counts as success. Any other status, including null, which
                // TextUtils.equals also handles, goes to failed with PayResult's status and
                // message.
                if (TextUtils.equals(resultStatus, "9000")) {
                    PayApi.payCallback.succeed(payResult.getResult());
                } else {
                    PayApi.payCallback.failed(resultStatus, resultMessage);
                }
                break;
            case PayApi.MSG_ORDER_CREATED:
                try {
                    // An order message must carry a JSONObject with all seven keys. A missing key
                    // lands in the catch, which fails the payment with "-1000".
                    JSONObject wechatOrderJson = (JSONObject) msg.obj;
                    String appid = wechatOrderJson.getString("appid");
                    String noncestr = wechatOrderJson.getString("noncestr");
                    String partnerid = wechatOrderJson.getString("partnerid");
                    String prepayid = wechatOrderJson.getString("prepayid");
                    String sign = wechatOrderJson.getString("sign");
                    String timestamp = wechatOrderJson.getString("timestamp");
                    // The trade number is stored before orderCreated runs, so code that reads
                    // PayApi.currentOrderId from that callback sees this order.
                    PayApi.currentOrderId = wechatOrderJson.getString("outtradeno");

                    if (PayApi.payCallback != null) {
                        PayApi.payCallback.orderCreated(PayApi.currentOrderId);
                    }

                    PayReq req = new PayReq();
                    req.appId = appid;
                    req.partnerId = partnerid;
                    req.prepayId = prepayid;
                    req.nonceStr = noncestr;
                    req.timeStamp = timestamp;
                    // The package value is fixed, while the other six request fields come straight
                    // from the server JSON.
                    req.packageValue = "Sign=WXPay";
                    req.sign = sign;
                    // An empty trade number fails the payment before sendReq is called. A missing
                    // outtradeno key never reaches this check, because getString throws into the
                    // catch.
                    if (PayApi.currentOrderId == null || PayApi.currentOrderId.equals("")) {
                        PayApi.payCallback.failed("failed", "order number is null.");
                        break;
                    } else {
                        App.wxApi.sendReq(req);
                    }

                } catch (JSONException e) {
                    Log.e("JSONException", e.toString() + "...outtradeno..." + PayApi.currentOrderId);
                    if (PayApi.payCallback != null) {
                        PayApi.payCallback.failed("-1000", e.toString());
                    }
                }
                break;
        }

    }
}
