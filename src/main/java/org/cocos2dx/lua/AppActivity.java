/*
 * The game's launch activity, built on the GameHub splash base class. When the splash ends it
 * registers GameHub's init, pay and exit notifiers, which only log, and then starts SDK init with
 * the Application. Every lifecycle, new-intent, activity-result and permission callback first runs
 * the superclass method and then hands the event, with this activity, to the GameHub singleton.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.exception.InitException;
import com.u17173.gamehub.exception.PayException;
import com.u17173.gamehub.notifier.ExitAppNotifier;
import com.u17173.gamehub.notifier.InitNotifier;
import com.u17173.gamehub.notifier.PayResultNotifier;
import com.u17173.gamehub.splash.GameHubSplashActivity;

/**
 * 游戏主 Activity：闪屏结束后初始化 SDK，并把生命周期转给 GameHub。
 */
public class AppActivity extends GameHubSplashActivity {
    private static final String TAG = "AppActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each forwarding method calls super first, so the splash base class has handled the event
        // before GameHub sees it.
        super.onCreate(savedInstanceState);
        GameHub.getInstance().onCreate(this);
    }

    @Override
    public void stopSplash() {
        GameHub gameHub = GameHub.getInstance();
        gameHub.setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "init success");
            }

            @Override
            public void onError(InitException e) {
                Log.e(TAG, "init error: " + e.getMessage());
            }
        });
        gameHub.setPayResultNotifier(new PayResultNotifier() {
            @Override
            public void onCancel() {
                Log.i(TAG, "pay cancel");
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "pay success");
            }

            @Override
            public void onError(PayException e) {
                // mCode is the PayException's own code field, logged beside its message.
                Log.e(TAG, "pay error: " + e.mCode + " " + e.getMessage());
            }
        });
        gameHub.setExitAppNotifier(new ExitAppNotifier() {
            @Override
            public void onExit() {
                Log.i(TAG, "exit");
            }
        });
        // Init receives the Application context, not this activity.
        gameHub.init(getApplication());
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameHub.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameHub.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameHub.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameHub.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameHub.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameHub.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes and the data intent are passed through unchanged, so
        // GameHub sees exactly what the activity received.
        GameHub.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission arrays are forwarded as given after the base class has seen them.
        GameHub.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
