/*
 * Builds account requests for the SDK and relays their replies back to the caller's Callback. Each
 * static method checks its callback, fills RequestParams from its arguments, AppConfig,
 * ChannelUtil, the device token and TokenStore, then hands them to ApiClient with a reply handler
 * that wraps the caller's callback. Instances of the class are one such handler: they pass
 * success, failure and network loss on to the wrapped Callback. Requests that carry access_token
 * read it from TokenStore when they are called, so they send whatever token an earlier login
 * stored there.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.network.TokenStore;
import com.bradaria.sdkplay.open.api.ThirdPart;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.ui.ChannelUtil;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.Utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class AccountApi implements ApiCallback {
    /**
     * The caller's callback. It stays null when the no-argument constructor is used, and then
     * failure and network-loss reports are skipped.
     */
    private Callback callback;
    
    AccountApi(Callback callback) {
        this.callback = callback;
    }
    
    public AccountApi() {
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSucc(JSONObject resultData) {
        // The server's result object is handed on as the same reference, without any unpacking.
        callback.succeed(resultData);
    }

    @Override
    public final void onFailed(String errorCode, String errorDescription) {
        if (callback != null)
        callback.failed(errorCode, errorDescription);
    }
    
    /**
     * 登录第三方
     * 
     * @param thirdPartType
     *            第三方类型
     * @param thirdPartUserId
     *            第三方id
     * @param nickName
     *            昵称
     * @param iconUrl
     *            头像URL
     * @param sex
     *            性别
     * @param callback
     *            回调
     */
    public static void loginWithThirdPart(ThirdPart.Type thirdPartType,
            String thirdPartUserId, String nickName, String iconUrl, int sex, Callback callback) {
        // A null callback throws here, before any request is built or sent.
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("client_id", AppConfig.gameId);
        params.put("client_secret", AppConfig.clientSecret);
        params.put("grant_type", "client_credentials");
        params.put("type", "thirdpart");
        // The enum value is sent as the server-side name that ThirdPart.getThirdPartName returns
        // for it.
        params.put("thirdpart_type", ThirdPart.getThirdPartName(thirdPartType));
        params.put("user_id", thirdPartUserId);
        params.put("nickname", nickName);
        params.put("avatar_url", iconUrl);
        // sex is sent as its decimal string. For example, 1 becomes "1".
        params.put("sex", sex + "");
        // The channel is looked up from the app context each time the method is called.
        params.put("channel", ChannelUtil.getChannel(App.getContext()));
        
        // Unlike most methods here, the reply goes to a ScoreApi that wraps the caller's callback,
        // not to an AccountApi.
        ApiClient.loginWithThirdPart(params, new ScoreApi(
                callback));
    }
    
    public static void registerDevice(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        // The device token identifies the device. unregisterDevice sends these same four fields.
        params.put("device_id", CommonUtils.getDeviceToken(App.getContext()));
        params.put("client_id", AppConfig.gameId);
        params.put("channel", ChannelUtil.getChannel(App.getContext()));
        // The token is read from TokenStore at call time, so it reflects the last token saved
        // there.
        params.put("access_token", TokenStore.getAccessToken());
        
        // Registration replies are handled by DeviceLoginCallback.
        ApiClient.registerDevice(params, new DeviceLoginCallback(callback));
    }
    
    public static void requestEmailChange(String email, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("mail", email);
        // The type value selects a mail-based change. changePasswordByPhone sends change_by_phone
        // under the same key.
        params.put("type", "change_by_mail");
        params.put("client_id", AppConfig.gameId);
        
        // ToggleCallback passes both success and failure straight to the callback.
        ApiClient.requestEmailChange(params, new ToggleCallback(callback));
    }
    
    public static void loginWithCredentials(String userId, String password, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        // Credentials go straight to ApiClient. LoginCallback stores the returned tokens before
        // reporting the user.
        ApiClient.login(userId, password, new LoginCallback(callback));
    }
    
    public static void changePassword(String userId, String oldPass, String newPass, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("old_password", oldPass);
        params.put("new_password", newPass);
        params.put("user_id", userId);
        
        // A fresh AccountApi wraps the callback, so the reply is relayed without unpacking.
        ApiClient.changePassword(params, new AccountApi(callback));
    }
    
    public static void updateProfile(String userId, String nickName, String description, String phone, String mail, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("user_id", userId);
        
        // Only non-null fields are added, so a null argument leaves that field out of the request,
        // while an empty string is still sent.
        if (nickName != null)
        params.put("nickname", nickName);
        
        if (description != null)
        params.put("description", description);
        
        if (phone != null)
        params.put("phone", phone);
        
        if (mail != null)
        params.put("mail", mail);

        ApiClient.updateProfile(params, new AccountApi(
                callback));
    }
    
    public static void unregisterDevice(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("device_id", CommonUtils.getDeviceToken(App.getContext()));
        params.put("client_id", AppConfig.gameId);
        params.put("channel", ChannelUtil.getChannel(App.getContext()));
        params.put("access_token", TokenStore.getAccessToken());
        
        // The reply goes to a UserApi, whereas registerDevice uses DeviceLoginCallback for the
        // same fields.
        ApiClient.unregisterDevice(params, new UserApi(callback));
    }
    
    public static void bindEmailAccount(String userId, String email, String password, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("mail", email);
        params.put("password", password);
        params.put("user_id", userId);

        ApiClient.bindEmail(params, new AccountApi(
                callback));
    }
    
    public static void logout(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        // No params are built here. Only the reply handler is passed to ApiClient.logout.
        ApiClient.logout(new AccountApi(callback));
    }
    
    public static void bindPhone(String userId, String phone, String sms, Callback callback) {
        
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("phone", phone);
        // The sms argument is sent under the password key.
        params.put("password", sms);
        params.put("user_id", userId);

        ApiClient.bindPhone(params, new AccountApi(callback));
    }
    
    public static void changePasswordByPhone(String userId, String phone, String password, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("phone", phone);
        params.put("password", password);
        params.put("type", "change_by_phone");
        // The user id is sent under username here, where the other methods use user_id.
        params.put("username", userId);

        ApiClient.changePasswordByPhone(params, new AccountApi(callback));
    }

    /**
     * 查询用户记录，rec_num 由 sn 与 length 拼接而成
     */
    public static void queryRecords(String sn, String length, Callback callback) {
        // The two strings are joined with no separator, so sn "A1" and length "20" give "A120". By
        // Java string rules, a null sn gives "null20". Unlike the methods above, the callback is
        // not checked for null.
        String recNum = sn + length;
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("rec_num", recNum);
        ApiClient.queryRecords(params, new AccountApi(callback));
    }

    public static void bindAccount(String telephone, String password,
            String userId, Callback callback) {
        // No params are built and no null check is made. The three values go straight to
        // ApiClient.bindAccount.
        ApiClient.bindAccount(telephone, password, userId,
                new AccountApi(callback));
    }

    /**
     * 请求获取验证码接口
     * 
     * @param userId
     * @param cellPhoneNum
     * @param callback
     */
    public static void requestCode(String userId, String cellPhoneNum,
            Callback callback) {
        // As with bindAccount, the arguments are passed through to ApiClient with no callback
        // check.
        ApiClient.requestCode(userId, cellPhoneNum, new AccountApi(callback));
    }

    @Override
    public final void onNetworkDisconnect() {
        // Network loss is reported as code "-1001" with ErrorCodes.NETWORK_ERROR_MESSAGE. The
        // other reply handlers in this package use the same code.
        if (callback != null)
        callback.failed("-1001", ErrorCodes.NETWORK_ERROR_MESSAGE);
    }
}
