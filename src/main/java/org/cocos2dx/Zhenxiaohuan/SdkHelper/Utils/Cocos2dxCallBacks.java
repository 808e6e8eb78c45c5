/*
 * Reports payment and query outcomes to the game by passing a key and a string payload to
 * HmCallbackStorage.callCb. Every payment event goes under kCbOnPay as a JSON object, and its
 * "type" field tells the events apart: orderCreated, orderOk, orderFail or orderCancel.
 * Paid-status queries use their own success and failure keys with JSON payloads. Record queries
 * send the bare order id instead.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.Utils;

import android.util.Log;

import org.cocos2dx.Zhenxiaohuan.HmCallbackStorage;
import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxCallBacks {
    //ORder回调
    private static String kCbOnPay = "BradaRiaPayBridge_keyCbOnPay";
    /**
     * Together with kCbOnPay these are the five keys this class sends under, and each method below
     * uses exactly one of them.
     */
    private static String kCbOnQueryOk = "BradaRiaPayBridge_keyCbQueryOk";
    private static String kCbOnQueryFailed = "BradaRiaPayBridge_keyCbQueryFailed";
    private static String kCbOnQueryPaidSucc = "BradaRiaPayBridge_keyCbQueryPaiedSucc";
    private static String kCbOnQueryPaidFail = "BradaRiaPayBridge_keyCbQueryPaiedFail";



    /**
     * orderId and price are sent as strings exactly as given. JSONObject.put with a null value
     * removes the key, so a null argument leaves that field out rather than sending null.
     */
    public static void OrderIDCreate(String ordernumber, String productPrice,String productId){
        JSONObject o = new JSONObject();
        try {
            o.put("type", "orderCreated");
            o.put("orderId", ordernumber);
            o.put("price", productPrice);
            o.put("configId", productId);

        } catch (JSONException e) {
            Log.d("JSONException", e.toString());

        }
        Log.e("OrderIDCreate", "OrderIDCreate: 调用cocos");
        // callCb runs after the try block, so if a put failed the partly filled object is still
        // sent.
        HmCallbackStorage.callCb(kCbOnPay, o.toString());
    }




        /**
         * 支付成功
         *
         * @param orderId
         *            订单号
         *
         */
        public static void PaySuccess(String orderId,String count) {
        JSONObject o = new JSONObject();
        try {
            o.put("type", "orderOk");
            o.put("orderId", orderId);
            // count is a string parameter, so with orderId "A1" and count "3" the payload carries
            // "count":"3" as a string, not a number.
            o.put("count",count);

        } catch (JSONException e) {
            Log.e("JSONException", e.toString());
        }

        Log.e("发货回调", o.toString());
        HmCallbackStorage.callCb(kCbOnPay, o.toString());
    }

    /**
     * 支付失败
     *
     */
    public static void PayFail() {
        JSONObject o = new JSONObject();
        try {
            // The failure payload carries only the type, with no order id or reason.
            o.put("type", "orderFail");
        } catch (JSONException e) {
            Log.d("JSONException", e.toString());

        }
        HmCallbackStorage.callCb(kCbOnPay, o.toString());
    }

    /**
     * 支付取消
     *
     */
    public static void PayCancel() {
        JSONObject o = new JSONObject();
        try {
            // Same shape as PayFail, differing only in the type value.
            o.put("type", "orderCancel");
        } catch (JSONException e) {
            Log.d("JSONException", e.toString());
        }
        HmCallbackStorage.callCb(kCbOnPay, o.toString());
    }




    /**
     * 查询是否充值成功
     *
     * @param OrderID
     *            标识ID
     *
     * @param isPaid
     *            是否充值
     */
    public static void QueryPaidSuccess(String OrderID,boolean isPaid) {
        JSONObject o = new JSONObject();
        try {
            o.put("orderId", OrderID);
            // isPaid is stored as a JSON boolean, so the payload reads like
            // {"orderId":"A1","isPaid":true}.
            o.put("isPaid", isPaid);
        } catch (JSONException e) {
            Log.d("JSONException", e.toString());
        }
        HmCallbackStorage.callCb(kCbOnQueryPaidSucc, o.toString());
    }

    /**
     * 验证充值未回调，及时轮询失败
     *
     * @param errcode 错误代码
     * @param msg     错误消息
     */
    public static void QueryPaidFailed(String errcode, String msg) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", errcode);
            o.put("msg", msg);
        } catch (JSONException e) {
            Log.d("JSONException", e.toString());
        }
        // Failures go under a separate key from QueryPaidSuccess, so the receiver tells the two
        // outcomes apart by key rather than by a field.
        HmCallbackStorage.callCb(kCbOnQueryPaidFail, o.toString());
    }


    /**
     * 查询记录成功执行的回调
     *
     * @param OrderID
     *            标识ID
     */
    public static void QueryRecordsSuccess(String OrderID) {
        // Unlike the methods above, the payload is the raw order id, not JSON.
        HmCallbackStorage.callCb(kCbOnQueryOk, OrderID);
    }

    /**
     * 查询记录失败执行的回调
     * @param order 操作失败返回的订单号
     * */
    public static void QueryRecordsFailed(String order) {
        HmCallbackStorage.callCb(kCbOnQueryFailed, order);
    }

}
