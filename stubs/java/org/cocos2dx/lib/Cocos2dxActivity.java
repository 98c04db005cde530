/*
 * Stand-in for the Cocos2d-x engine's game activity (the engine is not rebuilt).
 * There is no GL thread here: runOnGLThread runs the task on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * A plain Activity: unlike the engine's, it creates no GL view and loads no native engine.
 */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
