/*
 * Fetches and submits game records. Every reply is relayed through an AccountApi that wraps the
 * caller's callback. No callback null checks are made here.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.network.TokenStore;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

/**
 * 记录列表接口。
 */
public final class RecordListApi {

    /**
     * 获取游戏记录
     * 
     * @param callback
     *            回调
     */
    public static void fetchRecordList(String start, String end, Callback callback) {
        // The two strings are joined with no separator, so start "100" and end "200" give
        // "100200". That value is sent as rec_num.
        String recId = start + end;
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("rec_num", recId);
        
        ApiClient.fetchRecordList(params, new AccountApi(callback));
    }
    
    public static void submitRecordEntry(String userId, String recordId, String data, Callback callback) {
        // The arguments go straight to ApiClient with no params built here.
        ApiClient.submitRecordEntry(userId, recordId, data, new AccountApi(callback));
    }
    
    public static void fetchRecordDetail(String userId, String recordId, Callback callback) {
        ApiClient.fetchRecordDetail(userId, recordId, new AccountApi(callback));
    }
}
