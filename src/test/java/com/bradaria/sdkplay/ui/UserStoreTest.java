/*
 * Checks UserStore, which keeps the last login and the list of accounts used in PrefStore. When
 * granted SD permission, it also writes the list to a file under the app's own files directory.
 * Robolectric gives each test a fresh application, so stored values start empty. AppConfig is
 * static, though, so any change to it is undone in finally.
 */
package com.bradaria.sdkplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.open.usual.info.User;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Test
    public void keepsTheLastLoginAndEveryAccountUsed() {
        // The Application Robolectric created is the app's App, so UserStore works against the
        // app's own context.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);

        UserStore.saveLogin("alice", "secret1");
        UserStore.saveLogin("bob", "secret2");

        assertEquals("bob", UserStore.getLoginUserName());
        assertEquals("secret2", UserStore.getLoginPassword());
        // The password is stored in another form under login_user_password, and getLoginPassword
        // turns it back.
        assertNotEquals("secret2", PrefStore.getInstance().getString("login_user_password", ""));
        List<User> users = UserStore.getUsers();
        assertEquals(2, users.size());
        assertEquals("alice", users.get(0).getUserName());
        assertEquals("secret1", users.get(0).getPas());
        // The list keeps the order accounts were first saved: alice, then bob.
        assertEquals("bob", users.get(1).getUserName());
    }

    @Test
    public void idAddedUsersAndPasswordChangesAreKept() {
        UserStore.saveLoginId("42");
        assertEquals("42", UserStore.getLoginId());
        UserStore.addUser("ann", "1");
        UserStore.addUser("bob", "2");
        UserStore.updatePassword("ann", "3");
        List<User> users = UserStore.getUsers();
        assertEquals(2, users.size());
        // Updating ann's password moves ann after bob. With adds of ann then bob, the order
        // becomes bob, ann.
        assertEquals("bob", users.get(0).getUserName());
        assertEquals("ann", users.get(1).getUserName());
        assertEquals("3", users.get(1).getPas());
    }

    @Test
    public void nothingIsKeptWhenAccountsAreNotPersisted() {
        AppConfig.persistAccounts = false;
        try {
            UserStore.saveLogin("cid", "pw");
            UserStore.saveLoginId("7");
        } finally {
            // Restored so later tests keep persisting accounts.
            AppConfig.persistAccounts = true;
        }
        // Nothing was saved, so the getters return empty strings and an empty list.
        assertEquals("", UserStore.getLoginUserName());
        assertEquals("", UserStore.getLoginId());
        assertTrue(UserStore.getUsers().isEmpty());
    }

    @Test
    public void withSdPermissionTheListIsAlsoKeptInTheAppsOwnFilesOnly() {
        // External storage is mounted, so only the permission decides where the file goes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserStore.grantSdPermission(true);
        UserStore.addUser("dee", "4");
        assertTrue(new File(App.getContext().getFilesDir(), "bradaria/icesimbaconfig.a").exists());
        // Nothing is written under external storage, even with permission.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "bradaria").exists());

        // With the preference list cleared, dee can only come back from the file.
        PrefStore.getInstance().putString("bradaria_users", "");
        assertEquals("dee", UserStore.getUsers().get(0).getUserName());
    }
}
