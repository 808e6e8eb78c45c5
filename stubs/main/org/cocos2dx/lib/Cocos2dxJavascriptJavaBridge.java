package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x engine's script bridge (no registry serves the engine): instead of
 * running the script it keeps what it was given, for the game's scripts to read.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<String>();

    public static int evalString(String value) {
        synchronized (evaluated) {
            evaluated.add(value);
        }
        return 0;
    }
}
