// Stand-in for the Cocos2d-x engine's bridge to the script side: with no script runtime, it logs
// each script, so a run shows what reached the script side.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("evalString", script);
    }
}
