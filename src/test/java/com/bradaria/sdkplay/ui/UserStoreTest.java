package com.bradaria.sdkplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.open.usual.info.User;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Test
    public void keepsTheLastLoginAndEveryAccountUsed() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);

        UserStore.saveLogin("alice", "secret1");
        UserStore.saveLogin("bob", "secret2");

        assertEquals("bob", UserStore.getLoginUserName());
        assertEquals("secret2", UserStore.getLoginPassword());
        assertNotEquals("secret2", PrefStore.getInstance().getString("login_user_password", ""));
        List<User> users = UserStore.getUsers();
        assertEquals(2, users.size());
        assertEquals("alice", users.get(0).getUserName());
        assertEquals("secret1", users.get(0).getPas());
        assertEquals("bob", users.get(1).getUserName());
    }
}
