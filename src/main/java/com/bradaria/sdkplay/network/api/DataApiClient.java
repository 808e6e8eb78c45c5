/*
 * Sends a user's game data up to the server and fetches it back, each time for the game in
 * AppConfig. Before upload, the data is Gzip-compressed and wrapped in a JSON packet. Downloads
 * are handed to GiftCodeCallback, which reads that packet and decompresses it. Instances relay
 * upload replies to the wrapped callback.
 */
package com.bradaria.sdkplay.network.api;

import android.util.Log;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.util.codec.GzipCodec;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DataApiClient implements ApiCallback {
    /**
     * Set only by the private constructor, which uploadGzipData uses. The public constructor
     * leaves it null.
     */
    Callback callback;
    
    private DataApiClient(Callback callback) {
        this.callback = callback;
    }
    
    public DataApiClient() {
    }

    @Override
    public void onStart() {
        
    }

    @Override
    public void onSucc(JSONObject resultData) {
        callback.succeed(resultData);
    }

    @Override
    public void onFailed(String errorCode, String errorDescription) {
        callback.failed(errorCode, errorDescription);
    }
    
    public static void downloadGzipData(String userId, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("game_id", AppConfig.gameId);
        
        // GiftCodeCallback unpacks the data_packet field before the caller sees the result.
        ApiClient.downloadData(params, new GiftCodeCallback(callback));
    }
    
    public static void uploadGzipData(String userId, String data, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("game_id", AppConfig.gameId);
        
        JSONObject datapacket = new JSONObject();
        try {
            // The packet holds the compressed text under data and the method name under compress.
            // GiftCodeCallback checks the same two keys.
            datapacket.put("data", GzipCodec.compress(data));
            datapacket.put("compress", "Gzip");
        } catch (JSONException e) {
            // A failed put is only logged. The packet string is still sent below.
            Log.e("", e.toString());
        }
                
        params.put("data_packet", datapacket.toString());
        
        // The upload reply goes to a DataApiClient, which passes it on without unpacking.
        ApiClient.uploadData(params, new DataApiClient(
                callback));
    }

    @Override
    public void onNetworkDisconnect() {
        callback.failed("-1001", ErrorCodes.NETWORK_ERROR_MESSAGE);
    }
}
