/*
 * Checks the two ways a request fails before any normal reply: a server that cannot be reached,
 * and a null callback on the calls that check for one.
 */
package com.bradaria.sdkplay.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bradaria.sdkplay.Reply;
import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.config.ErrorCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    @Test
    public void anUnreachableServerGivesTheNetworkError() throws Exception {
        Reply.useServer();
        // Plain http on a port the test expects nothing to listen on, so the request cannot
        // connect.
        AppConfig.serverUrl = "http://localhost:8401";
        Reply register = new Reply();
        AccountApi.registerDevice(register);
        register.await();
        // The connection failure reaches failed as -1001 with ErrorCodes.NETWORK_ERROR_MESSAGE.
        assertEquals("-1001", register.code);
        assertEquals(ErrorCodes.NETWORK_ERROR_MESSAGE, register.message);
    }

    @Test
    public void aNullCallbackIsRefusedWhereTheCodeChecksIt() {
        // Each of these calls throws at once, before any request, because no Reply is needed to
        // see the refusal.
        assertThrows(IllegalArgumentException.class, () -> AccountApi.loginWithCredentials("a", "b", null));
        assertThrows(IllegalArgumentException.class, () -> LoginCallback.loginAsGuest(null));
        assertThrows(IllegalArgumentException.class, () -> DataApiClient.uploadGzipData("a", "b", null));
        assertThrows(IllegalArgumentException.class, () -> PayApi.queryOrder("o", null));
        assertThrows(IllegalArgumentException.class, () -> ScoreApi.fetchRanking("g", 1, 0, "a", null));
    }
}
