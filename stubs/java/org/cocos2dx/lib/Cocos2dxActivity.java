/*
 * Stand-in for the Cocos2d-x engine's Activity (the engine's Java library and native .so are not
 * in this tree). It keeps only what the project calls: a FrameLayout holding the GL
 * view, runOnGLThread, and the hand-over of both to Cocos2dxEditBoxView.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());
    protected FrameLayout mFrameLayout;
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        mFrameLayout.addView(mGLSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Cocos2dxEditBoxView.init(mFrameLayout);
        setContentView(mFrameLayout);
    }

    /** The engine runs the task on its GL thread; this stand-in has none and uses the main looper. */
    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }

    public FrameLayout getMainLayout() {
        return mFrameLayout;
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }
}
