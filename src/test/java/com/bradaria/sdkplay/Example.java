/*
 * Runs one game session end to end on Robolectric: it signs in as a new device, saves and reloads
 * cloud data, pays through Alipay, then asks the pay server for an order and hands it to the
 * game's scripts. Each SDK call gets a fresh Reply, and Reply.await idles the main looper until
 * that callback arrives. This keeps the steps in order. Every later step reuses the username from
 * the first.
 */
package com.bradaria.sdkplay;

import android.app.Activity;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.network.api.AccountApi;
import com.bradaria.sdkplay.network.api.DataApiClient;
import com.bradaria.sdkplay.network.api.PayApi;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.Zhenxiaohuan.IceSimbaPayBridge;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.CommonRequestUtils;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.GetOrderIdCallback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.Utils.Cocos2dxCallBacks;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/**
 * The README's example: a game using the SDK, on Robolectric as its device, against the server
 * stand-in. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void aGameUsesTheSdk() throws Exception {
        GameServer.start();
        // Set before any request, so every call below goes to the port GameServer listens on.
        AppConfig.serverUrl = "https://localhost:" + GameServer.PORT;
        AppConfig.gameId = "g1";
        AppConfig.clientSecret = "secret";

        Reply signIn = new Reply();
        AccountApi.registerDevice(signIn);
        // await returns the same Reply, and field asserts that a success result arrived before
        // reading it. A failed registration therefore stops here and reports its code and message.
        String user = signIn.await().field("username");
        System.out.println("signed in as a new device: " + signIn.result);

        Reply save = new Reply();
        DataApiClient.uploadGzipData(user, "{\"level\":3}", save);
        save.await();
        Reply load = new Reply();
        DataApiClient.downloadGzipData(user, load);
        System.out.println("game data saved and loaded: " + load.await().field("data_packet"));

        // A real Activity built by Robolectric, which the Alipay path is handed to start from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Reply pay = new Reply();
        PayApi.pay(activity, user, "gold6", pay);
        pay.await();
        // orderId is set by orderCreated, while code and message are set only by failed. After a
        // successful payment they print as null.
        System.out.println("Alipay order " + pay.orderId + ": " + pay.code + " " + pay.message);

        // Placed as CocosHelperTest's setup places it before any pay-server request.
        IceSimbaPayBridge.sMainActivity = activity;
        final CountDownLatch ordered = new CountDownLatch(1);
        // These callbacks do not go through Reply, so a latch counts down on either outcome and
        // lets the test wait.
        CommonRequestUtils.getOrderId("official", "gold6", "1.0", user, new GetOrderIdCallback() {
            public void onSucc(String code, HashMap<String, String> map) {
                // Forwards the new order to the game. CocosHelperTest shows this evaluates a
                // script whose type is orderCreated.
                Cocos2dxCallBacks.OrderIDCreate(map.get("order_number"), map.get("goods_price"), "gold6");
                ordered.countDown();
            }

            public void onFail(String errcode, String errormsg) {
                System.out.println("no pay-server order: " + errcode + " " + errormsg);
                ordered.countDown();
            }
        });
        // Waits up to 20 seconds for either callback before reading the scripts.
        ordered.await(20, TimeUnit.SECONDS);
        // evaluated holds the scripts sent to the game, newest last.
        List<String> scripts = Cocos2dxJavascriptJavaBridge.evaluated;
        System.out.println("told the game's scripts: " + scripts.get(scripts.size() - 1));
    }
}
