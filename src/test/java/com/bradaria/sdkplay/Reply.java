package com.bradaria.sdkplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.network.api.AccountApi;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.api.callback.PayCallback;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import server.GameServer;

/**
 * The game's side of a request in the tests: what reached its callback, waited for on the main
 * looper as the device would deliver it.
 */
public final class Reply implements Callback, PayCallback {
    public JSONObject result;
    public String paidResult;
    public String orderId;
    public String code;
    public String message;
    private volatile boolean done;

    /** Starts the server stand-in and points the SDK at it, as a game sets AppConfig. */
    public static void useServer() throws Exception {
        GameServer.start();
        AppConfig.serverUrl = "https://localhost:" + GameServer.PORT;
        AppConfig.gameId = "g1";
        AppConfig.clientSecret = "secret";
    }

    /** An account on the server stand-in, signed in as a game signs in. */
    public static Reply signIn(String username, String password) throws InterruptedException {
        GameServer.addAccount(username, password);
        Reply signIn = new Reply();
        AccountApi.loginWithCredentials(username, password, signIn);
        return signIn.await();
    }

    @Override
    public void succeed(JSONObject result) {
        this.result = result;
        done = true;
    }

    @Override
    public void succeed(String result) {
        paidResult = result;
        done = true;
    }

    @Override
    public void orderCreated(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void failed(String errorCode, String errorDescription) {
        code = errorCode;
        message = errorDescription;
        done = true;
    }

    public Reply await() throws InterruptedException {
        return waitFor(() -> done);
    }

    public Reply awaitOrder() throws InterruptedException {
        return waitFor(() -> orderId != null);
    }

    private Reply waitFor(BooleanSupplier reached) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!reached.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no reply", reached.getAsBoolean());
        return this;
    }

    public String field(String name) throws Exception {
        assertTrue("failed: " + code + " " + message, result != null);
        return result.getString(name);
    }
}
