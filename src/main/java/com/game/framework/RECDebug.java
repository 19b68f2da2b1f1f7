/*
 * Implements InterfaceREC without a real recorder. Every call logs its own name, and the recording
 * actions report fixed result codes through RECWrapper.onRECResult using mAdapter, which the
 * constructor sets to this. The status queries return constants, so isAvailable and isRecording
 * always report true and the version methods return a fixed string.
 */
package com.game.framework;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

public class RECDebug implements InterfaceREC {
    protected static String TAG = "RECDebug";
    /**
     * Set to this in the constructor and passed as the adapter to every RECWrapper.onRECResult
     * call.
     */
    RECDebug mAdapter;
    private Context mContext;

    public RECDebug(Context context) {
        this.mContext = context;
        this.mAdapter = this;
        PluginWrapper.runOnMainThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * If logging itself throws, the failure is logged at error level with the same tag and
     * message.
     */
    protected static void LogD(String msg) {
        try {
            PluginHelper.logD(TAG, msg);
        } catch (Exception e) {
            PluginHelper.logE(TAG, msg, e);
        }
    }

    protected static void LogE(String msg, Exception e) {
        try {
            PluginHelper.logE(TAG, msg, e);
        } catch (Exception e1) {
            PluginHelper.logE(TAG, msg, e1);
        }
    }

    public String getPluginVersion() {
        LogD("getPluginVersion() invoked!");
        return "2.1.2";
    }

    public boolean isAvailable() {
        LogD("isAvailable() invoked!");
        return true;
    }

    public String getSDKVersion() {
        LogD("getSDKVersion() invoked!");
        return "2.1.2";
    }

    public boolean isFunctionSupported(String functionName) {
        LogD("isFunctionSupported(" + functionName + ")invoked!");
        boolean result = false;
        // getMethods lists public methods, including inherited ones, and only names are compared.
        // Any overload, or an Object method such as toString, therefore counts as supported. For
        // example, "startRecording" gives true and "record" gives false.
        Method[] methods = getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(functionName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void startRecording() {
        LogD("startRecording()invoked!");
        // Each action reports its own code: start 2, stop 3, pause 4 and resume 5.
        RECWrapper.onRECResult(this.mAdapter, 2, "start  to record");
    }

    public void stopRecording() {
        LogD("stopRecording()invoked!");
        RECWrapper.onRECResult(this.mAdapter, 3, "stop  to record");
    }

    public void pauseRecording() {
        LogD("pauseRecording() invoked!");
        RECWrapper.onRECResult(this.mAdapter, 4, "pause  to record");
    }

    public void resumeRecording() {
        LogD("resumeRecording() invoked!");
        RECWrapper.onRECResult(this.mAdapter, 5, "resume to record");
    }

    public void showVideoCenter() {
        LogD("showVideoCenter() invoked!");
        RECWrapper.onRECResult(this.mAdapter, 6, "video center page ");
    }

    public void enterPlatform() {
        LogD("enterPlatform() invoked!");
        // This reports the same code, 6, as showVideoCenter, so a listener can tell the two apart
        // only by the message text.
        RECWrapper.onRECResult(this.mAdapter, 6, "platform page ");
    }

    public void showToolBar() {
        LogD("showToolBar() invoked!");
    }

    public void hideToolBar() {
        LogD("hideToolBar() invoked!");
    }

    public void setMetaData(JSONObject jsonObject) {
        // jsonObject must be non-null, because toString is called on it to build the log text.
        LogD("setMetaData(" + jsonObject.toString() + ") invoked!");
    }

    public void share(Hashtable<String, String> info) {
        LogD("share(" + info + ")invoked!");
    }

    public boolean isRecording() {
        LogD("isRecording() invoked!");
        // Returns true whether or not startRecording or stopRecording was called, since no
        // recording state is kept.
        return true;
    }
}
