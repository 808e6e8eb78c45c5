/*
 * Offers static account requests with the same field sets and reply handlers as the matching
 * static methods of AccountApi, without acting as a reply handler itself. Each method checks that
 * its callback is not null, then builds RequestParams from its arguments, AppConfig, ChannelUtil,
 * the device token and the access token in TokenStore. It then calls the matching ApiClient method
 * with a handler that wraps the callback. The handlers are ScoreApi, DeviceLoginCallback,
 * ToggleCallback, LoginCallback, UserApi or AccountApi, depending on the request.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.network.TokenStore;
import com.bradaria.sdkplay.open.api.ThirdPart;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.ui.ChannelUtil;
import org.cocos2dx.Zhenxiaohuan.SdkHelper.Utils.CommonUtils;
import com.loopj.android.http.RequestParams;

/**
 * 账户接口。
 */
public final class AccountRequests {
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
        // A null callback throws before any parameter is read or any request goes out.
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("client_id", AppConfig.gameId);
        // The client secret from AppConfig is sent along with grant_type client_credentials and
        // type thirdpart.
        params.put("client_secret", AppConfig.clientSecret);
        params.put("grant_type", "client_credentials");
        params.put("type", "thirdpart");
        // ThirdPart.getThirdPartName turns the enum into the name sent to the server.
        params.put("thirdpart_type", ThirdPart.getThirdPartName(thirdPartType));
        params.put("user_id", thirdPartUserId);
        params.put("nickname", nickName);
        params.put("avatar_url", iconUrl);
        // sex is sent as its decimal string. For example, 2 becomes "2".
        params.put("sex", sex + "");
        params.put("channel", ChannelUtil.getChannel(App.getContext()));
        
        // The reply is handled by ScoreApi rather than AccountApi.
        ApiClient.loginWithThirdPart(params, new ScoreApi(
                callback));
    }
    
    public static void registerDevice(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        // The device token and channel are both read from the app context when the call is made.
        params.put("device_id", CommonUtils.getDeviceToken(App.getContext()));
        params.put("client_id", AppConfig.gameId);
        params.put("channel", ChannelUtil.getChannel(App.getContext()));
        // The token comes from TokenStore at call time, so these requests carry the token from the
        // most recent save.
        params.put("access_token", TokenStore.getAccessToken());
        
        ApiClient.registerDevice(params, new DeviceLoginCallback(callback));
    }
    
    public static void requestEmailChange(String email, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("mail", email);
        // The type value marks a change by mail. changePasswordByPhone sends change_by_phone
        // instead.
        params.put("type", "change_by_mail");
        params.put("client_id", AppConfig.gameId);
        
        // ToggleCallback forwards the reply to the callback unchanged.
        ApiClient.requestEmailChange(params, new ToggleCallback(callback));
    }
    
    public static void loginWithCredentials(String userId, String password, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        // LoginCallback stores the returned tokens before reporting the user.
        ApiClient.login(userId, password, new LoginCallback(callback));
    }
    
    public static void changePassword(String userId, String oldPass, String newPass, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        // The old and new passwords are sent as given, with no checks here.
        params.put("access_token", TokenStore.getAccessToken());
        params.put("old_password", oldPass);
        params.put("new_password", newPass);
        params.put("user_id", userId);
        
        // AccountApi relays the raw reply object to the callback.
        ApiClient.changePassword(params, new AccountApi(callback));
    }
    
    public static void updateProfile(String userId, String nickName, String description, String phone, String mail, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("user_id", userId);
        
        // Each optional field is sent only when its argument is non-null, so callers pass null to
        // leave a field out.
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
        
        // The reply goes to UserApi, while registerDevice sends the same fields with
        // DeviceLoginCallback.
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
        // Only the handler is passed. This method builds no params.
        ApiClient.logout(new AccountApi(callback));
    }
    
    public static void bindPhone(String userId, String phone, String sms, Callback callback) {
        
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        
        RequestParams params = new RequestParams();
        params.put("access_token", TokenStore.getAccessToken());
        params.put("phone", phone);
        // The sms argument travels under the password key.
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
        // The user id is sent as username here, not as user_id.
        params.put("username", userId);

        // AccountApi wraps the callback for the reply.
        ApiClient.changePasswordByPhone(params, new AccountApi(callback));
    }
}
