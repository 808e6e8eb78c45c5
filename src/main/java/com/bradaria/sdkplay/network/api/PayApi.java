package com.bradaria.sdkplay.network.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.network.TokenStore;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.api.callback.PayCallback;
import com.bradaria.sdkplay.ui.ChannelUtil;
import com.loopj.android.http.RequestParams;

/**
 * 充值API，封装了充值<br/>
 */
public final class PayApi {

    static final String LOG_TAG = "Pay Vo";

    /**
     * These are the case labels in PayHandler. 4096 carries a payment result map, and
     * 4097 carries a created WeChat order as JSON.
     */
    static final int MSG_PAY_RESULT = 4096;
    static final int MSG_ORDER_CREATED = 4097;

    // outtradeno of the current order
    public static String currentOrderId;
    /**
     * Shared by every payment. pay and payInApp overwrite it, so only the most recent request's
     * callback gets results from PayListener and PayHandler.
     */
    public static PayCallback payCallback;
    /**
     * Bound to the main looper, so PayHandler handles payment messages on the UI thread.
     */
    static Handler handler = new PayHandler(Looper.getMainLooper());

    /**
     * 充值
     *
     * @param uId       用户id
     * @param propId    道具id
     */
    public static void pay(final Activity activity, String uId, String propId,
                           PayCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null.");
        // Stored before the request so the network and handler callbacks can reach it.
        PayApi.payCallback = callback;

        RequestParams params = new RequestParams();
        params.put("channel", ChannelUtil.getChannel(App.getContext()));
        params.put("access_token", TokenStore.getAccessToken());
        params.put("client_id", AppConfig.gameId);
        params.put("user_id", uId);
        params.put("prop_id", propId);

        // Alipay flow. PayListener reports the order and starts the payment itself.
        ApiClient.createAlipayOrder(params, new PayListener(activity));
    }

    /**
     * 查询订单
     *
     * @param outTradeno
     * @param callback
     */
    public static void queryOrder(String outTradeno, Callback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null.");
        RequestParams params = new RequestParams();
        params.put("outtradeno", outTradeno);
        params.put("access_token", TokenStore.getAccessToken());
        ApiClient.queryOrder(params, new AccountApi(callback));
    }

    public static void payInApp(String uId, String propId, PayCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null.");
        PayApi.payCallback = callback;
        RequestParams params = new RequestParams();
        params.put("channel", ChannelUtil.getChannel(App.getContext()));
        params.put("access_token", TokenStore.getAccessToken());
        params.put("client_id", AppConfig.gameId);
        params.put("user_id", uId);
        params.put("prop_id", propId);
        // WeChat flow. The created order goes through MessageCallbackForwarder instead of
        // PayListener.
        ApiClient.createWechatOrder(params, new MessageCallbackForwarder());
    }

    /**
     * 查询历史充值记录
     *
     * @param uId       用户id
     * @param callback
     */
    public static void queryPayHistory(String uId, Callback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback is null.");
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("client_id", AppConfig.gameId);
        params.put("user_id", uId);
        ApiClient.queryPayHistory(params, new AccountApi(callback));
    }
}
