package com.ixmevia.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameActivity;
import standin.PlatformServer;

/**
 * The game started under Robolectric against the platform stand-in on 127.0.0.1:18080, and what
 * Lua receives through the bridge stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected static PlatformServer server;
    protected GameActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new PlatformServer(18080).start();
        }
    }

    /** Starts the game's activity and waits until init has reached Lua's side. */
    protected GameActivity startGame() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle(500);
        return activity;
    }

    /** Runs the main looper for about ms milliseconds while the pool threads talk to the server. */
    protected static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Waits up to 10 s for Lua to receive a call that starts with prefix, and returns it. */
    protected static String lua(String prefix) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (Cocos2dxLuaJavaBridge.calls) {
                for (String call : Cocos2dxLuaJavaBridge.calls) {
                    if (call.startsWith(prefix)) {
                        return call;
                    }
                }
            }
            sleep(10);
        }
        fail("Lua received no " + prefix + " in " + Cocos2dxLuaJavaBridge.calls);
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
