/*
 * Opens PelriTecMainActivity directly with an ACTION extra and checks which fragment each flag
 * puts up. It then drives the activity's own fast-join page, account-login screen and back stack.
 * Every controller built by open is kept in opened and torn down after each test, so no main
 * activity carries into the next test.
 */
package com.ixmevia.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.SdkSettings;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinPageFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecProhibitFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecWelcomeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** PelriTecMainActivity opened by intent with its action flags, and its own login screens. */
public class MainActivityTest extends GameTest {

    /**
     * A per-instance field. JUnit builds a new instance for each test, so the list starts empty
     * every time.
     */
    private final List<ActivityController<PelriTecMainActivity>> opened = new ArrayList<>();

    private PelriTecMainActivity open(int flag) {
        // The flag goes under PelriTecMainActivity.ACTION. Open(0) is used below to open the
        // activity with no flag set.
        Intent intent = new Intent().putExtra(PelriTecMainActivity.ACTION, flag);
        opened.add(Robolectric.buildActivity(PelriTecMainActivity.class, intent).setup());
        idle(300);
        return opened.get(opened.size() - 1).get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<PelriTecMainActivity> controller : opened) {
            // Same teardown order as startGame uses for the game activity.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void eachFlagShowsItsScreen() {
        // A user is logged in before the flags are tried.
        server.addAccount("flaguser", "secret01");
        startAndInit();
        loginAs("flaguser", "secret01");
        open(PelriTecMainActivity.FLAG_FLOATCLICK);
        assertTrue(PelriTecUserCenterFragment.getInstance().isAdded());
        open(PelriTecMainActivity.FLAG_UNBIND_ACCOUNT);
        assertTrue(PelriTecBindFragment.getInstance().isAdded());
        open(PelriTecMainActivity.FLAG_AUTH_NAME);
        assertTrue(PelriTecAuthFragment.getInstance().isAdded());
        open(PelriTecMainActivity.FLAG_PROHIBIT);
        assertTrue(PelriTecProhibitFragment.getInstance().isAdded());
        // The stored token is removed before opening with flag 0, and the fast-join dialog must
        // then be shown.
        activity.getSharedPreferences("pelritec_sp_storage", 0).edit().remove("token").commit();
        open(0);
        assertTrue(PelriTecFastJoinFragment.getInstance().isAdded());
    }

    /** The main activity over the game, reporting to the game as the login dialog does. */
    private PelriTecMainActivity mainActivityOverGame() {
        // The game's login dialog is opened and dismissed before the main activity starts. The
        // fast-join dialog that open(0) shows is dismissed as well, leaving the main activity's
        // own fragments for the tests to drive.
        openLogin().dismiss();
        idle(100);
        PelriTecMainActivity main = open(0);
        PelriTecFastJoinFragment.getInstance().dismiss();
        idle(100);
        return main;
    }

    @Test
    public void fastJoinOneLogsInAGuestAndWelcomesIt() {
        startAndInit();
        PelriTecMainActivity main = mainActivityOverGame();
        main.goToFastJoinPageFragment();
        idle(100);
        // The page is left while the server has not answered yet.
        synchronized (server) {
            main.findViewById(CommonUtils.getViewId(main, "ly_fast_join_btn")).performClick();
            main.goToAccountLoginFragment(false);
            // Runs the fragment switch synchronously, so the page is already replaced while the
            // server object is still locked.
            main.getSupportFragmentManager().executePendingTransactions();
        }
        assertTrue(lua("onLoginResult").contains("code=0.0"));
        // Even though the page was left, the guest login still finishes and the welcome fragment
        // ends up in ly_main_view.
        await(() -> main.getSupportFragmentManager().findFragmentById(CommonUtils.getViewId(main, "ly_main_view")) instanceof PelriTecWelcomeFragment);
        assertTrue(SdkSettings.currentUser.isTrial());
        // The welcome screen left within its 3 s.
        main.goToAccountLoginFragment(false);
        // Idling 3.5 s carries past the welcome screen's 3 s delay, so its delayed work runs after
        // the fragment has already been replaced. The test passes if nothing throws.
        idle(3500);
    }

    @Test
    public void backReturnsToTheScreenUnderneath() {
        startAndInit();
        PelriTecMainActivity main = mainActivityOverGame();
        main.goToFastJoinPageFragment();
        main.goToAccountLoginFragment(false);
        idle(100);
        // The first back pops the account-login screen and returns to the fast-join page.
        main.onBackPressed();
        idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(CommonUtils.getViewId(main, "ly_main_view")) instanceof PelriTecFastJoinPageFragment);
        assertFalse(main.isFinishing());
        // Back on the bottom screen finishes the activity. The assertion runs without idling.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void accountLoginScreenLogsIn() {
        server.addAccount("mainuser", "secret01");
        startAndInit();
        PelriTecMainActivity main = mainActivityOverGame();
        main.goToAccountLoginFragment(false);
        idle(100);
        // Reads whichever fragment currently holds ly_main_view. The cast fails if the
        // account-login screen is not there.
        PelriTecAccountLoginFragment login = (PelriTecAccountLoginFragment) main.getSupportFragmentManager()
                .findFragmentById(CommonUtils.getViewId(main, "ly_main_view"));
        login.unameEdit.setText("mainuser");
        login.pwdEdit.setText("secret01");
        click(login.loginButton);
        assertTrue(lua("onLoginResult").contains("code=0.0"));
    }
}
