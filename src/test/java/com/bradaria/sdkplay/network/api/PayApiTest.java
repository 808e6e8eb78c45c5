/*
 * Covers payments. These are Alipay through PayTask, WeChat through App.wxApi, order queries and
 * pay history, and failures from the server or from having no server. Before each test, a
 * signed-in payer and a Robolectric Activity are set up, because pay and the other calls need a
 * stored token. Reply records orderId through orderCreated and the outcome through succeed or
 * failed. The WeChat test waits only for the order.
 */
package com.bradaria.sdkplay.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.Reply;
import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.TokenStore;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayApiTest {
    private Activity activity;

    @Before
    public void signIn() throws Exception {
        Reply.useServer();
        Reply.signIn("payer", "pw");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void alipayAnswersUnpaidUnlessTheTestMakesItPaid() throws Exception {
        Reply unpaid = new Reply();
        PayApi.pay(activity, "payer", "gold6", unpaid);
        unpaid.await();
        // An order exists even though the payment did not go through.
        assertNotNull(unpaid.orderId);
        // Without answerPaidForTest, PayTask reports 6001 with its unpaid message through failed.
        assertEquals("6001", unpaid.code);
        assertEquals("unpaid: no Alipay here", unpaid.message);

        PayTask.answerPaidForTest();
        Reply paid = new Reply();
        PayApi.pay(activity, "payer", "gold6", paid);
        paid.await();
        // The paid result string carries the same order id as out_trade_no.
        assertTrue(paid.paidResult.contains("out_trade_no=" + paid.orderId));
    }

    @Test
    public void wechatPayGoesToTheWechatApi() throws Exception {
        final IWXAPI wechat = App.wxApi;
        final Object[] sent = new Object[2];
        // A dynamic proxy forwards every call to the real API, and records the request passed to
        // sendReq and what sendReq returned.
        App.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    Object answer = method.invoke(wechat, args);
                    if (method.getName().equals("sendReq")) {
                        sent[0] = args[0];
                        sent[1] = answer;
                    }
                    return answer;
                });
        Reply order = new Reply();
        PayApi.payInApp("payer", "gold6", order);
        // awaitOrder waits only for orderCreated, because this check needs only the order and what
        // was sent to WeChat.
        order.awaitOrder();
        // PayApi keeps the last order id in a static field that must match the one reported.
        assertEquals(order.orderId, PayApi.currentOrderId);
        assertEquals("Sign=WXPay", ((PayReq) sent[0]).packageValue);
        // sendReq returned false, yet the order had already been created and sent.
        assertEquals(false, sent[1]);
    }

    @Test
    public void anOrderIsUnpaidAndThePayHistoryAnswers() throws Exception {
        Reply order = new Reply();
        PayApi.pay(activity, "payer", "gold30", order);
        order.await();
        Reply query = new Reply();
        PayApi.queryOrder(order.orderId, query);
        assertEquals("unpaid", query.await().field("state"));
        Reply history = new Reply();
        PayApi.queryPayHistory("payer", history);
        assertEquals("payer", history.await().field("user_id"));
    }

    @Test
    public void aServerErrorOrNoServerFailsThePayment() throws Exception {
        // A token the server does not know makes the order request fail with invalid_token.
        TokenStore.setAccessToken("expired");
        Reply refused = new Reply();
        PayApi.pay(activity, "payer", "gold6", refused);
        assertEquals("invalid_token", refused.await().code);

        AppConfig.serverUrl = "http://localhost:8401";
        Reply unreachable = new Reply();
        PayApi.payInApp("payer", "gold6", unreachable);
        assertEquals("-1001", unreachable.await().code);
        assertEquals(ErrorCodes.NETWORK_ERROR_MESSAGE, unreachable.message);
        // The network failure comes before any order is created, so orderCreated never ran.
        assertNull(unreachable.orderId);
    }
}
