/*
 * Handles download replies by unpacking a Gzip data packet before reporting success. The reply's
 * data_packet field is a JSON string holding compress and data keys. When compress is "Gzip", data
 * is decompressed and written back under data_packet in the same result object. JSON errors are
 * reported as code "-1000". The class also holds a gift-code redeem request that matches the one
 * in GiftCodeApi.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.util.codec.GzipCodec;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCodeCallback implements ApiCallback {
    private Callback callback;
    
    GiftCodeCallback(Callback callback) {
        this.callback = callback;
    }
    
    public GiftCodeCallback() {
    }

    @Override
    public final void onStart() {
        
    }

    @Override
    public final void onSucc(JSONObject resultData) {
        try {
            // A missing key or text that isn't JSON throws JSONException, which is reported as
            // "-1000".
            String packetData = resultData.getString("data_packet");
            JSONObject packet = new JSONObject(packetData);
            String compress = packet.getString("compress");
            
            String gzipData = "";
            // For any other compress value, data is not read, and the empty string is passed to
            // decompress.
            if (compress.equals("Gzip")) {
                gzipData = packet.getString("data");
            }

            // Overwrites the packet string with the decompressed text, so the callback receives
            // the original object with only this field changed.
            resultData.put("data_packet", GzipCodec.decompress(gzipData));
            callback.succeed(resultData);
            
        } catch (JSONException e) {
            // The exception text is passed on as the description.
            if (callback != null)
            callback.failed("-1000", e.toString());
        }
        
    }

    @Override
    public final void onFailed(String errorCode, String errorDescription) {
        if (callback != null)
        callback.failed(errorCode, errorDescription);
    }
    
    /**
     * Builds the same three fields as GiftCodeApi.redeemGiftCode, and the reply goes to AccountApi
     * rather than to this class.
     */
    public static void redeemGiftCode(String userId, String gift, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("game_id", AppConfig.gameId);
        params.put("gift_code", gift);
        params.put("user_id", userId);
        
        ApiClient.redeemGiftCode(params, new AccountApi(callback));
    }

    @Override
    public final void onNetworkDisconnect() {
        if (callback != null)
        callback.failed("-1001", ErrorCodes.NETWORK_ERROR_MESSAGE);
    }
}
