package com.bradaria.sdkplay;

import android.app.Application;
import android.content.Context;

import com.bradaria.sdkplay.config.AppConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The SDK's application, started by the host from the manifest.
 */
public class App extends Application {
    // WeChat API for pay requests
    public static IWXAPI wxApi;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        wxApi = WXAPIFactory.createWXAPI(this, null);
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isToastDisabled() {
        return AppConfig.toastDisabled;
    }
}
