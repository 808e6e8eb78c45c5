package org.cocos2dx.Zhenxiaohuan;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Calls the game scripts' HmCallbackStorage.callCb with a key and a value.
 */
public class HmCallbackStorage {
    public static void callCb(String key, String value) {
        Cocos2dxJavascriptJavaBridge.evalString("HmCallbackStorage.callCb("
                + JSONObject.quote(key) + ", " + JSONObject.quote(value) + ");");
    }
}
