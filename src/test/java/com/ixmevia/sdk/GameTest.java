/*
 * Base class for the Robolectric game tests. One local PlatformServer on port 18080 is started
 * once and shared by every test class through a static field, and each test begins by resetting
 * the SDK's static flags and the device's ANDROID_ID. Tests then call startGame or startAndInit,
 * open and fill the login dialog, and read Lua's side from Cocos2dxLuaJavaBridge.calls. That list
 * is guarded by its own monitor. Every wait is a real-time loop that advances the paused main
 * looper in 10 ms steps and then sleeps, so work posted to the main thread and background threads
 * talking to the server both get time to run.
 */
package com.ixmevia.sdk;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.pelritec.game.SGGameProxy;
import com.pelritec.internal.GameSdk;
import com.pelritec.internal.PopupHolder;
import com.pelritec.internal.SdkSettings;
import com.pelritec.sdk.model.PelriTecUser;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.GameActivity;
import standin.PlatformServer;

/**
 * The game started under Robolectric against the platform stand-in on 127.0.0.1:18080, and what
 * Lua receives through the bridge stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Static so that one server outlives each test class. startServer creates it only when it is
     * null, and LoginTest.loginBeforeInitWaits replaces it after stopping it.
     */
    protected static PlatformServer server;
    protected GameActivity activity;
    /**
     * Static so that startGame can end the previous test's game activity before building a new
     * one. Only one GameActivity is kept alive at a time.
     */
    private static ActivityController<GameActivity> controller;

    /** Each test starts as a fresh process would: the SDK's state from an earlier test is cleared. */
    @Before
    public void freshProcess() {
        // These static flags would otherwise carry over between tests run in the same JVM, and a
        // later test would find init and login already done.
        SGGameProxy.instance().initialized = false;
        SdkSettings.initialized = false;
        SdkSettings.loggedIn = false;
        SdkSettings.floatButtonShowing = false;
        SdkSettings.loginInProgress = false;
        SdkSettings.testMode = false;
        // Replaced with a new empty user so that no earlier test's login carries over.
        SdkSettings.currentUser = new PelriTecUser();
        PelriTecMainActivity.isInitInfo = false;
        PopupHolder.popupEnabled = true;
        GameSdk.getInstance().floatButton = null;
        // What the device gives: its ANDROID_ID, read through both settings tables.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d3f0a9e1c2b4a67");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d3f0a9e1c2b4a67");
    }

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new PlatformServer(18080).start();
        }
    }

    /** Starts the game's activity and waits until init has reached Lua's side. */
    protected GameActivity startGame() {
        // Cleared under the same monitor that lua() holds while it scans the list. This way lua()
        // only sees calls from the game started here.
        synchronized (Cocos2dxLuaJavaBridge.calls) {
            Cocos2dxLuaJavaBridge.calls.clear();
        }
        if (controller != null) {
            // The previous activity goes through pause, stop and destroy, so its lifecycle has
            // ended before a new GameActivity is set up.
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Gives the activity's startup work about 500 ms of looper and real time before the test
        // continues.
        idle(500);
        return activity;
    }

    /** Starts the game and waits until the SDK has finished its init. */
    protected GameActivity startAndInit() {
        startGame();
        // Runs the SDK init the way Lua calls it, then blocks until Lua has received a successful
        // init result.
        GameSDKProxy.initSDK("", 0);
        // The prefix includes "{code=0.0", so a failed init result does not end the wait. If no
        // such call arrives within 10 s, lua() fails the test.
        lua("onInitResult {code=0.0");
        return activity;
    }

    /** Opens the SDK's login dialog as Lua does. */
    protected PelriTecFastJoinFragment openLogin() {
        GameSDKProxy.login("", 0);
        idle(200);
        // After 200 ms of idling, the fast-join dialog must already be attached, or the test fails
        // here.
        assertTrue(PelriTecFastJoinFragment.getInstance().isAdded());
        return PelriTecFastJoinFragment.getInstance();
    }

    /** Logs in with an account and password on the login dialog and returns what Lua received. */
    protected String loginAs(String uname, String password) {
        PelriTecFastJoinFragment dialog = openLogin();
        dialog.phoneEdit.setText(uname);
        dialog.pwdEdit.setText(password);
        dialog.loginButton.performClick();
        // lua() returns the first matching call since the last clear. A second login in the same
        // game run would therefore get the earlier result unless calls is cleared first.
        return lua("onLoginResult");
    }

    /** Clicks a view and lets the SDK talk to the server. */
    protected static void click(View view) {
        view.performClick();
        idle(300);
    }

    /** Runs the main looper for about ms milliseconds while the pool threads talk to the server. */
    protected static void idle(long ms) {
        // The loop always runs at least once, even for 0 ms. Each pass advances the looper clock
        // by 10 ms and sleeps 10 ms, so idle(300) makes about 30 passes, or fewer if idleFor takes
        // time.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Waits up to 10 s for the condition. */
    protected static void await(BooleanSupplier condition) {
        // The condition is checked before each idle, so a condition that is already true returns
        // at once. fail throws, which ends the loop after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            idle(10);
        }
    }

    /** Waits up to 10 s for Lua to receive a call that starts with prefix, and returns it. */
    protected static String lua(String prefix) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The scan holds the list's monitor, the same one startGame clears under.
            synchronized (Cocos2dxLuaJavaBridge.calls) {
                for (String call : Cocos2dxLuaJavaBridge.calls) {
                    if (call.startsWith(prefix)) {
                        // Calls are scanned in the order they were received, and the first match
                        // wins.
                        return call;
                    }
                }
            }
            sleep(10);
        }
        // fail throws an AssertionError, so the return below is never reached. The message lists
        // every call Lua did receive.
        fail("Lua received no " + prefix + " in " + Cocos2dxLuaJavaBridge.calls);
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it. The callers' loops keep going
            // until their deadline.
            Thread.currentThread().interrupt();
        }
    }
}
