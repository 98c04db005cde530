/*
 * Stand-in for the game that hosts the SDK (the Cocos2d-x game is not rebuilt): its activity
 * starts the Lua helper and hands every lifecycle call to GameSDKProxy, as the game does.
 */
package standin;

import android.content.Intent;
import android.os.Bundle;

import com.ixmevia.sdk.GameSDKProxy;
import com.ixmevia.sdk.LuaHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuaHelper.init(this);
        GameSDKProxy.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSDKProxy.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSDKProxy.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSDKProxy.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSDKProxy.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameSDKProxy.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSDKProxy.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameSDKProxy.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameSDKProxy.onNewIntent(intent);
    }
}
