/*
 * Implements every SGActivityStubInf hook with an empty body, so calling any of them does nothing.
 * It can be passed wherever the interface is required and no lifecycle work is needed. A subclass
 * can override just the hooks it needs.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.content.Intent;

import com.pelritec.game.interf.SGActivityStubInf;

public class ActivityStub implements SGActivityStubInf {
    @Override
    public void applicationInit(Activity activity) {
    }

    @Override
    public void applicationDestroy(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
