/*
 * Keeps the device's saved accounts and the last login. Name, password, id and login type are each
 * encrypted with CryptoUtil into their own PrefStore key. The account list is a JSON array of
 * username, password, lastlogintime and headurl objects, encrypted into PrefStore and, when the SD
 * flag is on, also written to a file. Reads try PrefStore first and fall back to the file when
 * decryption yields an empty string. Login and upsert writes are gated on
 * AppConfig.persistAccounts, while saveUsers and grantSdPermission are not, and every CryptoUtil
 * exception is swallowed.
 */
package com.bradaria.sdkplay.ui;

import android.util.Log;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.open.usual.info.User;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 用户操作
 *
 */
public final class UserStore {

    // the key to store all of users on this device
    private static final String USERS_KEY = "bradaria_users";

    /**
     * Folder and file names handed to FileUtil for the SD copy of the list; loadUsers and
     * saveUsers must use the same pair.
     */
    private static final String FILES_NAME = "/icesimbaconfig.a";
    private static final String FOLDER_NAME = "/bradaria";

    //获取登录密码
    public static String getLoginPassword() {
        // Returns "" when decryption throws.
        String encryptedPass = PrefStore.getInstance().getString("login_user_password", "");
        String password = "";

        try {
            password = CryptoUtil.decrypt(encryptedPass);
        } catch (Exception e) { }
        return password;
    }


    //保存登录密码
    public static void saveLoginPassword(String password) {
        // Records the pair under the login name already saved, so the name has to be stored first,
        // for example by saveLogin.
        recordLogin(UserStore.getLoginUserName(), password);

        String encryptedPass = "";
        try {
            encryptedPass = CryptoUtil.encrypt(password);
        } catch (Exception e) { }
        if (AppConfig.persistAccounts) {
            // If encryption threw, this stores the empty string rather than keeping the old value.
            PrefStore.getInstance().putString("login_user_password", encryptedPass);
        }
    }

    //获取id
    public static String getLoginId() {
        String encryptedId = PrefStore.getInstance().getString("login_user_id", "");
        String id = "";

        try {
            id = CryptoUtil.decrypt(encryptedId);
        } catch (Exception e) { }
        return id;
    }

    /**
     *
     * 保存id
     */
    public static void saveLoginId(String id) {

        String encryptedId = "";
        try {
            encryptedId = CryptoUtil.encrypt(id);
        } catch (Exception e) { }
        // save the last login user id
        if (AppConfig.persistAccounts) {
            PrefStore.getInstance().putString("login_user_id", encryptedId);
        }
    }

    //获取登录类型
    private static String getLoginType() {
        // Reads the key that saveLoginType writes; a decryption failure gives "".
        String encryptedType = PrefStore.getInstance().getString("login_type", "");
        String type = "";

        try {
            type = CryptoUtil.decrypt(encryptedType);
        } catch (Exception e) { }
        return type;
    }



    /**
     *
     * 保存登录类型
     *
     */
    private static void saveLoginType(String loginType) {

        String encryptedType = "";
        try {
            encryptedType = CryptoUtil.encrypt(loginType);
        } catch (Exception e) { }
        // save the last login type
        if (AppConfig.persistAccounts) {
            PrefStore.getInstance().putString("login_type", encryptedType);
        }
    }



    /**
     *
     * 添加用户
     */
    public static void addUser(String userName,String password) {
        upsertUser(userName,password);//添加或者更新
    }


    /**
     *
     * 添加或者更新用户
     */
    private static void upsertUser(User newUser) {

        // Rebuilds the entry from only name and password, with an empty avatar URL and the current
        // time, so fields of the passed object beyond these are dropped.
        List<User> users = loadUsers();

        for (int i = 0 ;i<users.size() ;i++) { //去掉已存在的用户名
            if (users.get(i).getUserName().equals(newUser.getUserName())) {
                users.remove(i);
            }
        }

        User user = new User();
        user.setUserName(newUser.getUserName());
        user.setPas(newUser.getPas());
        user.setLastLoginTime(System.currentTimeMillis());
        user.setAvatarUrl("");
        // Appending puts the most recently saved user at the end, which recordLogin relies on.
        users.add(user);
        if (AppConfig.persistAccounts) {
            saveUsers(users);
        }
    }


    /**
     *
     * 添加或者更新用户
     */
    private static void replaceUser(User newUser) {

        // Same steps as upsertUser(User).
        List<User> users = loadUsers();

        for (int i = 0 ;i<users.size() ;i++) { //去掉已存在的用户名
            if (users.get(i).getUserName().equals(newUser.getUserName())) {
                users.remove(i);
            }
        }

        User user = new User();
        user.setUserName(newUser.getUserName());
        user.setPas(newUser.getPas());
        user.setLastLoginTime(System.currentTimeMillis());
        user.setAvatarUrl("");
        users.add(user);
        if (AppConfig.persistAccounts) {
            saveUsers(users);
        }
    }


    /**
     *
     * 添加或者更新用户
     */
    private static void  upsertUser(String userName,String password) {

        List<User> users = loadUsers();

        for (int i = 0 ;i<users.size() ;i++) { //去掉已存在的用户名
            if (users.get(i).getUserName().equals(userName)) {
                users.remove(i);
            }
        }

            // A fresh entry replaces the removed one, so any stored avatar URL is reset to "".
            User user = new User();
            user.setUserName(userName);
            user.setPas(password);
            user.setLastLoginTime(System.currentTimeMillis());
            user.setAvatarUrl("");
            users.add(user);
        if (AppConfig.persistAccounts) {
            saveUsers(users);
        }
    }


    //更新密码
    public static void updatePassword(String userName,String newPassword) {
        // addUser already removes and re-appends the entry with the new password; the loop then
        // sets that password again on the first match by name and saves once more.
        addUser(userName, newPassword);

        List<User> users = loadUsers();
        for (int i = 0 ;i<users.size() ;i++) {
            User user = users.get(i);
            if (user.getUserName().equals(userName)) {

                    user.setPas(newPassword);
                    users.set(i,user);
                if (AppConfig.persistAccounts) {
                    saveUsers(users);
                }
                break;
            }

        }

    }
    /**
     *
     * 从配置文件中加载用户
     */

    private static List<User> loadUsers() {
        List<User> users = new ArrayList<User>();
        // The local decrypt helper returns "" when CryptoUtil throws, so a prefs value that cannot
        // be decrypted also triggers the file fallback when the SD flag is set.
        String storage = decrypt(PrefStore.getInstance().getString(USERS_KEY, ""));
        if ("".equals(storage) && isSdPermissionGranted()) {
            storage = decrypt(FileUtil.readFile(FOLDER_NAME, FILES_NAME));
        }

        if (storage != null) {
            try {
                // A parse error or a missing field throws JSONException, which is logged here and
                // ends parsing; the users read before it are still returned.
                JSONArray usersArray = new JSONArray(storage);
                if (usersArray.length() > 0) {
                    for (int i = 0; i < usersArray.length(); i++){
                        JSONObject usersObject = usersArray.getJSONObject(i);
                        if(usersObject!=null) {
                            //使用本地用户账号
                            User user = new User();
                            if (!"".equals(user.getUserName())
                                    && !"".equals(user.getPas())) {
                                user.setUserName(usersObject.getString("username"));
                                user.setPas(usersObject.getString("password"));
                                // Reads back the millisecond timestamp that saveUsers stored.
                                user.setLastLoginTime(usersObject.getLong("lastlogintime"));
                                user.setAvatarUrl(usersObject.getString("headurl"));
                                users.add(user);
                            }
                        }
                    }
                }
            }catch (JSONException e) {
                Log.e("Save File Exception", e.toString());
            }
        }

        return users;
    }

    //获取登录用户名
    public static String getLoginUserName() {
        String encryptedName = PrefStore.getInstance().getString("login_user_name", "");
        String name = "";

        try {
            name = CryptoUtil.decrypt(encryptedName);
        } catch (Exception e) { }
        return name;
    }

    /**
     *
     * 保存到配置文件
     */
    public static void saveLogin(String name, String password) {
        // Updates the account list before the single-value keys are written.
        recordLogin(name,password);

        String encryptedName = "";
        String encryptedPass = "";
        try {
            encryptedName = CryptoUtil.encrypt(name);
            encryptedPass = CryptoUtil.encrypt(password);
        } catch (Exception e) {
            // Any throw leaves both values empty: the name is cleared here and the password was
            // either never assigned or also failed.
            encryptedName = "";
        }
        // save the last login user name
        if (AppConfig.persistAccounts) {
            PrefStore.getInstance().putString("login_user_name", encryptedName);
            // 密码加密
            PrefStore.getInstance().putString("login_user_password", encryptedPass);
        }
    }


    public static List<User> getUsers() {

        return loadUsers();
    }

    /**
     * Relies on upsertUser appending the saved user last, so index size-1 is that user, whose time
     * is stamped again.
     */
    private static void recordLogin(String userName,String password) {

        //保存到本地配置文件中

        upsertUser(userName,password);

        //更新最新登录时间
        List<User> users = loadUsers();
        if (users.size()>0) {
            int index = users.size()-1;
            User user = users.get(index);
            user.setLastLoginTime(System.currentTimeMillis());
            users.set(index,user);
            if (AppConfig.persistAccounts) {
                saveUsers(users);
            }
        }




    }


    //采用流的形式来写入
    public static void saveUsers(List<User> users) {
        // Entries with an empty name or password are skipped. A null or empty list writes nothing
        // at all, so the previous prefs and file data stay in place.
        JSONArray usersArray = new JSONArray();
        if (users != null && users.size() > 0){
            try {
                for (int i = 0 ;i<users.size() ;i++) {
                    User user = users.get(i);
                    if (!"".equals(user.getUserName())
                            && !"".equals(user.getPas())) {
                        JSONObject userObject = new JSONObject();
                        userObject.put("username",user.getUserName());
                        userObject.put("password",user.getPas());
                        userObject.put("lastlogintime",user.getLastLoginTime());
                        userObject.put("headurl",user.getAvatarUrl());
                        usersArray.put(userObject);
                    }
                }
            }catch (JSONException e) {
                Log.e("Save File Exception", e.toString());
            }

            //保存到本地缓存
            PrefStore.getInstance().putString(USERS_KEY, encrypt(usersArray.toString()));
            //保存到应用私有目录，其他应用无法读取
            if (isSdPermissionGranted()) {
                // Encrypts the same JSON again for the file, so the file and prefs copies hold the
                // same list.
                String content = encrypt(usersArray.toString());
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    if (FileUtil.isSdCardMounted()) {
                        // createDir returns the folder path, and config is the list file inside
                        // it.
                        String folder = FileUtil.createDir(FOLDER_NAME, true);
                        File file = new File(folder);
                        File config = new File(file, FILES_NAME);
                        if (!config.exists()) {
                            file.createNewFile();
                        } else {
                            file.delete();
                            file.createNewFile();
                        }
                        // write to file
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(config));
                        // Written as UTF-8 bytes; FileOutputStream replaces any existing content,
                        // so the file holds only this list.
                        bufferedOutputStream.write(content.getBytes("utf-8"));
                        bufferedOutputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when the write throws, so the stream is always closed once opened.
                    try {
                        if (bufferedOutputStream != null) {
                            bufferedOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }



        }

    }



    /*更新SD卡的写入权限*/
    public static void grantSdPermission(boolean granted) {
        // Stores the flag that loadUsers and saveUsers check before reading or writing the SD
        // copy.
        PrefStore.getInstance().putBoolean("write_to_sd_permission", granted);
    }
    /**
     * Both crypto helpers map any CryptoUtil exception to "", so callers never see a failure.
     */
    private static String decrypt(String storage) {
        String result = "";
        try {
            result = CryptoUtil.decrypt(storage);
        } catch (Exception e) { }

        return result;
    }

    private static String encrypt(String storage) {
        String result = "";
        try {
            result = CryptoUtil.encrypt(storage);
        } catch (Exception e) { }

        return result;
    }

    private static boolean isSdPermissionGranted() {
        // Defaults to false, so the SD copy is neither read nor written until
        // grantSdPermission(true) runs.
        return PrefStore.getInstance().getBoolean("write_to_sd_permission", false);
    }
}
