/*
 * Turns game-level order calls into form POSTs through ApiRequest and translates the JSON replies
 * into the simpler qgInterface callbacks. Each method builds a FormBody, posts it, then on success
 * pulls fields out of the reply. JSON parse errors become code "-1000", and request-layer failures
 * pass through unchanged. On a lost connection the methods only show a long toast on
 * IceSimbaPayBridge.sMainActivity, so that activity field must be set before any request can
 * report a disconnect.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.cocos2dx.Zhenxiaohuan.IceSimbaPayBridge;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.callback.Callback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.CheckOrderStatusCallback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.CheckPayStatusCallback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.GetOrderIdCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequestUtils {
    /**
     * Sends channel, goods_id, game_version and user_id; FormBody.Builder.add does not accept
     * null, so a null argument makes the builder throw before any request is sent.
     */
    public static  void getOrderId(String channel,String productId, String gameVersion, String userId, final GetOrderIdCallback callback){

        RequestBody body = new FormBody.Builder()
                .add("channel",channel)
                .add("goods_id",productId)
                .add("game_version",gameVersion)
                .add("user_id", userId)
                .build();

        ApiRequest.getOrderId(body, new Callback<JSONObject>() {
            @Override
            public void onSucc(JSONObject data) {

                try {
                    // The reply must hold a "result" object with "order_number" and "goods_price";
                    // if either is missing, getString throws and the caller gets onFail("-1000",
                    // ...) instead of a partial map.
                    JSONObject result = data.getJSONObject("result");

                    HashMap<String,String> ret = new HashMap<String, String>();

                    Log.i("APIREQUESR", "SUCCEED");

                    ret.put("order_number",result.getString("order_number"));
                    ret.put("goods_price",result.getString("goods_price"));

                    Log.i("order_number", result.getString("order_number"));

                    // "0" is the success code given to the caller, and the map holds exactly the
                    // two keys order_number and goods_price.
                    callback.onSucc("0", ret);

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail("-1000", e.toString());
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Codes from the request layer are forwarded as received, apart from the local
                // "-1000" used for parse failures.
                callback.onFail(code,msg);
            }

            @Override
            public void onNetworkDisconnect() {
                // The caller's callback gets no call when the connection is lost; only the toast
                // is shown. Posting through runOnUiThread lets the toast appear whichever thread
                // delivers this callback.
                IceSimbaPayBridge.sMainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message reads "cannot connect to server".
                        Toast.makeText(IceSimbaPayBridge.sMainActivity, "无法连接服务器", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    public static void checkorderstatus(String channel, String orderNumber, final CheckOrderStatusCallback callback){
        RequestBody body = new FormBody.Builder()
                .add("channel",channel)
                .add("order_number", orderNumber)
                .build();

        ApiRequest.checkorderstatus(body, new Callback<JSONObject>() {
            @Override
            public void onSucc(JSONObject data) {
                try {
                    // getString coerces a non-string "result", so a JSON boolean true reaches the
                    // caller as the string "true"; a missing key goes to onfail with "-1000".
                    String isok = data.getString("result");
                    callback.onsucc(isok);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onfail("-1000", e.toString());
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onfail(code, msg);
            }

            @Override
            public void onNetworkDisconnect() {
                IceSimbaPayBridge.sMainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IceSimbaPayBridge.sMainActivity, "无法连接服务器", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    public static void checkpaystatus(String channel, String orderNumber, final CheckPayStatusCallback callback) {
        RequestBody body = new FormBody.Builder()
                .add("channel",channel)
                .add("order_number",orderNumber)
                .build();

        ApiRequest.checkpaystatus(body, new Callback<JSONObject>() {
            @Override
            public void onSucc(JSONObject data) {
                try {
                    // Same handling as checkorderstatus: the "result" value is passed on as a
                    // string, whatever its JSON type.
                    String isok = data.getString("result");

                    callback.onsucc(isok);

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onfail("-1000", e.toString());
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onfail(code, msg);
            }

            @Override
            public void onNetworkDisconnect() {
                // As with the other requests, a lost connection shows a toast and leaves the
                // caller's callback uncalled.
                IceSimbaPayBridge.sMainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IceSimbaPayBridge.sMainActivity, "无法连接服务器", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

}
