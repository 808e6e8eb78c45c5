package org.cocos2dx.Zhenxiaohuan;

import android.app.Activity;

/**
 * The game's pay bridge: the game's activity sets itself here when it starts.
 */
public class IceSimbaPayBridge {
    public static Activity sMainActivity;
}
