/*
 * Covers the account requests against GameServer: password sign-in, token storage, device
 * registration and unregistration, third-party, guest, username and phone sign-in, password
 * changes, profile, mail and phone binding, and logout. setUp points AppConfig at the server
 * before each test. Each request then waits on its own Reply. Tokens pass between requests through
 * TokenStore, so a sign-in must come before the calls that need it. Examples are queryPayHistory
 * and logout.
 */
package com.bradaria.sdkplay.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradaria.sdkplay.Reply;
import com.bradaria.sdkplay.network.TokenStore;
import com.bradaria.sdkplay.open.api.ThirdPart;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    @Before
    public void setUp() throws Exception {
        // AppConfig fields are static and outlive a test, so every test sets them again.
        Reply.useServer();
    }

    @Test
    public void signInStoresTheServersTokensAndAWrongPasswordFails() throws Exception {
        GameServer.addAccount("ann", "pw1");

        Reply wrong = new Reply();
        AccountApi.loginWithCredentials("ann", "nope", wrong);
        // await returns once failed has run, and code then holds the server's error.
        assertEquals("invalid_grant", wrong.await().code);

        Reply signIn = new Reply();
        AccountApi.loginWithCredentials("ann", "pw1", signIn);
        assertEquals("ann", signIn.await().field("username"));
        // the server takes the stored token as its own
        Reply history = new Reply();
        PayApi.queryPayHistory("ann", history);
        // Equal tokens show that the signed-in request carried exactly the token TokenStore now
        // holds.
        assertEquals(TokenStore.getAccessToken(), history.await().field("access_token"));
    }

    @Test
    public void tokensOfASignInOutliveTheInMemoryCopy() throws Exception {
        Reply.signIn("tom", "pw");
        String token = TokenStore.getAccessToken();
        // Clearing only the in-memory value must still leave getAccessToken returning the token
        // from the sign-in.
        TokenStore.setAccessToken(null);
        assertEquals(token, TokenStore.getAccessToken());
    }

    @Test
    public void aNewDeviceSignsInAsItsGuestAndUnregisters() throws Exception {
        Reply register = new Reply();
        AccountApi.registerDevice(register);
        String guest = register.await().field("username");
        // Registering a device counts as a sign-in, so a token must now be stored.
        assertFalse(TokenStore.getAccessToken().isEmpty());

        Reply unregister = new Reply();
        // The reply names the same guest that registration created.
        AccountRequests.unregisterDevice(unregister);
        assertEquals(guest, unregister.await().field("username"));

        // a reply without the guest's name and password fails once, and no sign-in follows
        Reply broken = new Reply();
        // Calls the callback directly with an empty reply, so there is no username or password to
        // sign in with.
        new DeviceLoginCallback(broken).onSucc(new JSONObject());
        // A fixed two-second window replaces await, so anything posted after the first failure
        // also runs before the code is checked.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("-1000", broken.code);
    }

    @Test
    public void thirdPartyGuestUserNameAndPhoneSignIn() throws Exception {
        Reply thirdPart = new Reply();
        // The enum comes back lowercased as wechat, and the int 1 comes back as the string "1".
        // channel is official even though the caller never passes one.
        AccountApi.loginWithThirdPart(ThirdPart.Type.WECHAT, "wx42", "Nick", "http://a/b.png", 1, thirdPart);
        thirdPart.await();
        assertEquals("wechat", thirdPart.field("thirdpart_type"));
        assertEquals("1", thirdPart.field("sex"));
        assertEquals("official", thirdPart.field("channel"));

        Reply guest = new Reply();
        LoginCallback.loginAsGuest(guest);
        // game_id comes from AppConfig.gameId, set to g1 in setUp.
        assertEquals("g1", guest.await().field("game_id"));
        Reply byName = new Reply();
        LoginCallback.loginByUsername("bob", byName);
        assertEquals("bob", byName.await().field("username"));
        Reply byPhone = new Reply();
        LoginCallback.loginByPhone("13800000000", byPhone);
        assertEquals("13800000000", byPhone.await().field("phone"));
    }

    @Test
    public void passwordChangeHoldsAndAWrongOldPasswordFails() throws Exception {
        GameServer.addAccount("cid", "old");
        Reply wrong = new Reply();
        AccountApi.changePassword("cid", "bad", "new", wrong);
        assertEquals("invalid_password", wrong.await().code);

        Reply change = new Reply();
        AccountApi.changePassword("cid", "old", "new", change);
        change.await().field("user_id");
        Reply signIn = new Reply();
        AccountApi.loginWithCredentials("cid", "new", signIn);
        assertEquals("cid", signIn.await().field("username"));
    }

    @Test
    public void profileMailPhoneAndLogout() throws Exception {
        Reply.signIn("dee", "pw");
        Reply profile = new Reply();
        // Both nulls must be left out of the request, which is why the echoed profile has no
        // description or phone key.
        AccountApi.updateProfile("dee", "Dee", null, null, "dee@example.org", profile);
        assertEquals("Dee", profile.await().field("nickname"));
        assertFalse(profile.result.has("description"));
        assertFalse(profile.result.has("phone"));

        Reply mailChange = new Reply();
        AccountApi.requestEmailChange("new@example.org", mailChange);
        assertEquals("change_by_mail", mailChange.await().field("type"));
        Reply mail = new Reply();
        AccountApi.bindEmailAccount("dee", "dee@example.org", "pw", mail);
        assertEquals("dee@example.org", mail.await().field("mail"));
        Reply phone = new Reply();
        AccountApi.bindPhone("dee", "139", "1234", phone);
        // bindPhone's fourth argument is expected back under the key password.
        assertEquals("1234", phone.await().field("password"));
        Reply byPhone = new Reply();
        AccountApi.changePasswordByPhone("dee", "139", "pw2", byPhone);
        assertEquals("dee", byPhone.await().field("username"));

        Reply logout = new Reply();
        // Captured before logout so it can be compared with the token the logout request sent.
        String token = TokenStore.getAccessToken();
        AccountApi.logout(logout);
        assertEquals(token, logout.await().field("access_token"));
        Reply afterLogout = new Reply();
        PayApi.queryPayHistory("dee", afterLogout);
        // The same user is now refused, so the logged-out token no longer passes.
        assertEquals("invalid_token", afterLogout.await().code);
    }

    @Test
    public void phoneBindingAndSmsCode() throws Exception {
        Reply bind = new Reply();
        AccountApi.bindAccount("137", "pw", "eve", bind);
        assertEquals("137", bind.await().field("phone"));
        Reply code = new Reply();
        AccountApi.requestCode("eve", "137", code);
        assertEquals("eve", code.await().field("user_id"));
    }
}
