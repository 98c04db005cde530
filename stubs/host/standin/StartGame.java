/*
 * The start of the program here: the example game activity under Robolectric, with the platform
 * stand-in on 127.0.0.1:18080. Lua's part is played by this class: it calls initSDK, then login,
 * and plays a guest on the login dialog; the bridge stand-in prints what Lua receives.
 * Run: mvn -B -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.ixmevia.sdk.GameSDKProxy;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        PlatformServer server = new PlatformServer(18080).start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d3f0a9e1c2b4a67");
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d3f0a9e1c2b4a67");
        Robolectric.buildActivity(GameActivity.class).setup();
        run(1000);
        GameSDKProxy.initSDK("", 1);
        run(200);
        GameSDKProxy.login("", 2);
        run(500);
        System.out.println("login dialog shown: " + PelriTecFastJoinFragment.getInstance().isAdded());
        PelriTecFastJoinFragment.getInstance().guestButton.performClick();
        for (int i = 0; i < 100 && !Cocos2dxLuaJavaBridge.calls.toString().contains("onLoginResult"); i++) {
            run(100);
        }
        server.stop();
    }

    private static void run(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
