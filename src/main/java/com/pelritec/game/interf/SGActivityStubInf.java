package com.pelritec.game.interf;

import android.app.Activity;
import android.content.Intent;

/**
 * Lifecycle hooks that forward an activity's callbacks, and the application's init and destroy, to
 * the SDK. ActivityStub implements each one as a no-op. Only onNewIntent gets no activity, just
 * the intent.
 */
public interface SGActivityStubInf {
    void applicationInit(Activity activity);

    void applicationDestroy(Activity activity);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
