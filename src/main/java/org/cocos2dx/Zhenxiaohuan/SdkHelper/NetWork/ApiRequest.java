/*
 * Thin wrappers that pair each order endpoint URL from ApiUrls with a prepared form body and hand
 * both to OkHttpUtils.post, which delivers the reply through the given callback.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork;

import okhttp3.RequestBody;

import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.callback.Callback;
import org.json.JSONObject;

public class ApiRequest {

    public static void getOrderId(RequestBody data, Callback callback){
        OkHttpUtils.post(ApiUrls.getOrderIdUrls(), data, callback);
    }

    public static void checkorderstatus(RequestBody data,Callback<JSONObject> callback) {
        OkHttpUtils.post(ApiUrls.checkOrderStatusUrls(), data, callback);
    }

    public static void checkpaystatus(RequestBody data,Callback<JSONObject> callback) {
        OkHttpUtils.post(ApiUrls.checkPayStatus(), data, callback);
    }

}
