/*
 * Tests the helpers that connect the SDK to the game's scripts. Pay-server requests through
 * CommonRequestUtils run against GameServer, against a stopped server, and against a server that
 * answers an empty object. Cocos2dxCallBacks turn events into scripts, which are read back from
 * Cocos2dxJavascriptJavaBridge.evaluated. The CommonUtils helpers are also checked. setUp starts
 * the server and sets IceSimbaPayBridge.sMainActivity before each test. Tests that stop the server
 * start it again in finally, so later tests find it running.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.cocos2dx.Zhenxiaohuan.IceSimbaPayBridge;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.CommonRequestUtils;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.CheckOrderStatusCallback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.CheckPayStatusCallback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface.GetOrderIdCallback;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.Utils.Cocos2dxCallBacks;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.Utils.CommonUtils;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CocosHelperTest {

    /** The game's side of a pay-server request. */
    static class Answer implements GetOrderIdCallback, CheckOrderStatusCallback, CheckPayStatusCallback {
        /**
         * Counts down on whichever callback comes first, so await returns after one answer.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String code;
        HashMap<String, String> order;
        String result;

        public void onSucc(String code, HashMap<String, String> map) {
            this.code = code;
            order = map;
            done.countDown();
        }

        /**
         * The status checks answer through the lowercase onsucc, which stores the result string
         * instead of a map.
         */
        public void onsucc(String isok) {
            result = isok;
            done.countDown();
        }

        public void onFail(String errcode, String errormsg) {
            code = errcode;
            done.countDown();
        }

        /**
         * Routes the lowercase failure callback to onFail, so code holds the error for all three
         * request kinds.
         */
        public void onfail(String errcode, String errmsg) {
            onFail(errcode, errmsg);
        }

        Answer await() throws InterruptedException {
            // Fails the test if nothing answers within 20 seconds.
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        GameServer.start();
        IceSimbaPayBridge.sMainActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anOrderFromThePayServerAndItsChecks() throws Exception {
        Answer order = new Answer();
        CommonRequestUtils.getOrderId("official", "gold30", "1.0", "u1", order);
        // A known product gives code "0" and an order whose goods_price is "30" for gold30.
        assertEquals("0", order.await().code);
        assertEquals("30", order.order.get("goods_price"));
        String number = order.order.get("order_number");

        Answer unknownGoods = new Answer();
        CommonRequestUtils.getOrderId("official", "nothing", "1.0", "u1", unknownGoods);
        // An unknown product is refused with "400".
        assertEquals("400", unknownGoods.await().code);

        Answer known = new Answer();
        CommonRequestUtils.checkorderstatus("official", number, known);
        // checkorderstatus answers "1" for the order just created, and checkpaystatus answers "0".
        assertEquals("1", known.await().result);
        Answer paid = new Answer();
        CommonRequestUtils.checkpaystatus("official", number, paid);
        assertEquals("0", paid.await().result);
        Answer noOrder = new Answer();
        CommonRequestUtils.checkpaystatus("official", "", noOrder);
        // An empty order number is refused with "400".
        assertEquals("400", noOrder.await().code);
    }

    @Test
    public void anUnreachablePayServerShowsAToast() throws Exception {
        // With the server stopped, the request cannot connect and the answer comes as a toast
        // rather than through the latch.
        GameServer.stop();
        try {
            CommonRequestUtils.checkorderstatus("official", "o1", new Answer());
            long deadline = System.currentTimeMillis() + 20000;
            // Idles the main looper until a toast appears, because the toast is posted there.
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("无法连接服务器", ShadowToast.getTextOfLatestToast());
        } finally {
            GameServer.start();
        }
    }

    @Test
    public void aReplyWithoutResultFailsTheRequest() throws Exception {
        GameServer.stop();
        // A bare HTTPS server takes over the same port, so the helpers reach it at their usual
        // address.
        HttpsServer bare = HttpsServer.create(new InetSocketAddress("127.0.0.1", GameServer.PORT), 0);
        bare.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        bare.createContext("/", exchange -> {
            // The length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        bare.start();
        try {
            Answer order = new Answer();
            CommonRequestUtils.getOrderId("official", "gold30", "1.0", "u1", order);
            // A reply without a result field makes each request fail with -1000.
            assertEquals("-1000", order.await().code);
            Answer status = new Answer();
            CommonRequestUtils.checkorderstatus("official", "o1", status);
            assertEquals("-1000", status.await().code);
            Answer paid = new Answer();
            CommonRequestUtils.checkpaystatus("official", "o1", paid);
            assertEquals("-1000", paid.await().code);
        } finally {
            // The bare server must release the port before GameServer can bind it again.
            bare.stop(0);
            GameServer.start();
        }
    }

    private static JSONArray lastCall() throws Exception {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.evaluated;
        String script = scripts.get(scripts.size() - 1);
        assertTrue(script.startsWith("HmCallbackStorage.callCb(") && script.endsWith(");"));
        // Drops the 25-character prefix "HmCallbackStorage.callCb(" and the closing ");", then
        // wraps the arguments in brackets so they parse as a JSON array of callback key and
        // payload.
        return new JSONArray("[" + script.substring(25, script.length() - 2) + "]");
    }

    private static JSONObject lastCall(String key) throws Exception {
        assertEquals(key, lastCall().getString(0));
        // The payload is itself a JSON string, so it is parsed a second time.
        return new JSONObject(lastCall().getString(1));
    }

    @Test
    public void callbacksReachTheGamesScripts() throws Exception {
        String onPay = "BradaRiaPayBridge_keyCbOnPay";
        Cocos2dxCallBacks.OrderIDCreate("o1", "6", "gold6");
        JSONObject created = lastCall(onPay);
        assertEquals("orderCreated", created.getString("type"));
        assertEquals("o1", created.getString("orderId"));
        Cocos2dxCallBacks.PaySuccess("o1", "2");
        assertEquals("2", lastCall(onPay).getString("count"));
        Cocos2dxCallBacks.PayFail();
        assertEquals("orderFail", lastCall(onPay).getString("type"));
        Cocos2dxCallBacks.PayCancel();
        assertEquals("orderCancel", lastCall(onPay).getString("type"));
        Cocos2dxCallBacks.QueryPaidSuccess("o1", true);
        assertTrue(lastCall("BradaRiaPayBridge_keyCbQueryPaiedSucc").getBoolean("isPaid"));
        Cocos2dxCallBacks.QueryPaidFailed("500", "down");
        assertEquals("down", lastCall("BradaRiaPayBridge_keyCbQueryPaiedFail").getString("msg"));
        Cocos2dxCallBacks.QueryRecordsSuccess("o2");
        // QueryRecordsSuccess passes the order id as a plain string, so the second argument is
        // read directly without parsing.
        assertEquals("o2", lastCall().getString(1));
        assertEquals("BradaRiaPayBridge_keyCbQueryOk", lastCall().getString(0));
        Cocos2dxCallBacks.QueryRecordsFailed("o3");
        assertEquals("BradaRiaPayBridge_keyCbQueryFailed", lastCall().getString(0));
    }

    @Test
    public void helpers() {
        // A known product id maps to a pay-server product, and an unknown one maps to null.
        assertEquals("qgqzcoin001", CommonUtils.productConvert("gold6"));
        assertNull(CommonUtils.productConvert("gold7"));
        // The standard MD5 of "abc", written in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.MD5("abc"));
        String token = CommonUtils.getDeviceToken(RuntimeEnvironment.getApplication());
        assertTrue(token.matches("[0-9a-f]{32}"));
        // The device token is 32 lowercase hex characters, and a second call returns the same
        // value.
        assertEquals(token, CommonUtils.getDeviceToken(RuntimeEnvironment.getApplication()));
        // Read from the test build's package info, which reports version code 2.
        assertEquals(2, CommonUtils.getVersionCode(RuntimeEnvironment.getApplication()));
    }
}
