/*
 * Activity that hosts the wall and passes its lifecycle, key and saved-state events to the
 * WallController singleton. While it lives, it keeps its own receiver registered for the four SDK
 * broadcast actions.
 */
package net.pelnetia.sdk;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import net.pelnetia.sdk.control.WallController;
import net.pelnetia.sdk.receiver.IocBroadcaseReceiver;

/**
 * 积分墙内部类。
 */
public class MyWallActivity extends Activity {

    /**
     * Static, so onStart passes the bundle from the most recent onCreate; it is null after a fresh
     * create.
     */
    static Bundle bundle;
    IocBroadcaseReceiver receiver = new IocBroadcaseReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bundle = savedInstanceState;
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.miidi.down.file");
        filter.addAction("action.miidi.resopen.file");
        filter.addAction("action.miidi.open.file");
        filter.addAction("action.miidi.signin.file");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        WallController.getInstance().onActivityDestroy();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The controller gets the key first; if it returns false, default handling such as
        // back-to-finish applies.
        return WallController.getInstance().handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The controller is notified before the framework's restart handling runs.
        WallController.getInstance().onActivityRestart();
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restored after super, so the framework's view state is back before the controller reads
        // its own keys.
        WallController.getInstance().restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        WallController.getInstance().saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WallController.getInstance().onActivityStart(this, bundle);
    }
}
