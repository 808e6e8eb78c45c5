/*
 * Posts a body to a URL through one shared OkHttpClient and routes the reply to the callback: call
 * failures, 200 replies with a JSON body, and everything else each go to their own method.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.callback.Callback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the pay server.
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static void post(String url, RequestBody body, final Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, including a timeout, is reported as a lost network.
                callback.onNetworkDisconnect();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; this runs on OkHttp's worker
                // thread, not the main thread.
                String text = response.body().string();
                try {
                    if (response.code() == 200) {
                        callback.onSucc(new JSONObject(text));
                        return;
                    }
                } catch (JSONException e) {
                }
                // A non-200 code, or a 200 body that isn't JSON, ends here, e.g. code 500 passes
                // "500" and the raw body.
                callback.onFailed(response.code() + "", text);
            }
        });
    }
}
