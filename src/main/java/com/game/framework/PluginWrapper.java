package com.game.framework;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * What the host game hands the plugins: its context, its GL view and, under Cocos Play, the bridge.
 * The host calls init once at start.
 */
public class PluginWrapper {
    /**
     * All of these stay null until set, so getContext returns null before init.
     */
    private static Context sContext;
    private static Handler sMainThreadHandler;
    private static GLSurfaceView sGLSurfaceView;
    private static CocosPlayBridge sCocosPlayBridge;

    public static void init(Context context) {
        sContext = context;
        // The handler is built here, so runOnMainThread throws a NullPointerException if called
        // before init.
        sMainThreadHandler = new Handler(Looper.getMainLooper());
        // Wrapper never clears its tables, so a second init only adds or overwrites entries.
        Wrapper.loadDeveloperInfo(context);
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        sGLSurfaceView = view;
    }

    public static void setCocosPlayBridge(CocosPlayBridge bridge) {
        sCocosPlayBridge = bridge;
    }

    public static CocosPlayBridge getCocosPlayBridge() {
        return sCocosPlayBridge;
    }

    public static void runOnMainThread(Runnable r) {
        sMainThreadHandler.post(r);
    }

    /**
     * Runs the task at once when the host handed in no GL view.
     */
    public static void runOnGLThread(Runnable r) {
        if (sGLSurfaceView == null) {
            // Without a GL view the task runs at once on the caller's thread and has finished on
            // return.
            r.run();
        } else {
            // The task is only queued here and runs later on the GL thread.
            sGLSurfaceView.queueEvent(r);
        }
    }
}
