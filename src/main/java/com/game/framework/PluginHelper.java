/*
 * Static helpers for plugins: logging at four levels, application metadata from PackageManager,
 * settings taken from Wrapper.getChannelInfo(), a network reachability check and an HTTP post.
 * Every log method, in both the capitalised and the lower-case spelling, ends in
 * NativeInvoker.outputLog, so log lines follow the native or bridge route chosen there. Several
 * lookups catch exceptions and return a fixed default instead of throwing.
 */
package com.game.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.game.Util.SdkHttp;
import com.game.Util.SdkHttpListener;

import java.util.Hashtable;

public class PluginHelper {
    /**
     * The capitalised methods duplicate the lower-case ones below, and both sets map to the same
     * android.util.Log level constants.
     */
    public static void LogV(String tag, String msg) {
        outputLog(Log.VERBOSE, tag, msg);
    }

    public static void LogI(String tag, String msg) {
        outputLog(Log.INFO, tag, msg);
    }

    public static void LogD(String tag, String msg) {
        outputLog(Log.DEBUG, tag, msg);
    }

    public static void LogE(String tag, String msg) {
        outputLog(Log.ERROR, tag, msg);
    }

    /**
     * The exception text is appended to the message after a newline. The full stack trace goes
     * separately to standard error through printStackTrace, not through outputLog.
     */
    public static void LogE(String tag, String msg, Exception e) {
        outputLog(Log.ERROR, tag, msg + "\n" + e.toString());
        e.printStackTrace();
    }

    public static void logV(String tag, String msg) {
        outputLog(Log.VERBOSE, tag, msg);
    }

    public static void logI(String tag, String msg) {
        outputLog(Log.INFO, tag, msg);
    }

    public static void logD(String tag, String msg) {
        outputLog(Log.DEBUG, tag, msg);
    }

    public static void logE(String tag, String msg) {
        outputLog(Log.ERROR, tag, msg);
    }

    public static void logE(String tag, String msg, Exception e) {
        outputLog(Log.ERROR, tag, msg + "\n" + e.toString());
        e.printStackTrace();
    }

    private static void outputLog(int logLevel, String tag, String msg) {
        NativeInvoker.outputLog(logLevel, tag, msg);
    }

    public static String getLogLevel() {
        return Wrapper.logLevel();
    }

    public static String getApplicationName() {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            pm = PluginWrapper.getContext().getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(PluginWrapper.getContext().getPackageName(), 0);
        } catch (NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(applicationInfo);
    }

    public static String getApplicationVersion() {
        try {
            // Any failure, including a missing context or package, yields an empty string rather
            // than null.
            return PluginWrapper.getContext().getApplicationContext().getPackageManager().getPackageInfo(PluginWrapper.getContext().getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getApplicationOrientation() {
        try {
            // Hashtable.get returns null when the key is missing. "auto" is returned only when an
            // exception is thrown, for example when the channel info itself is null.
            return Wrapper.getChannelInfo().get("Orientation");
        } catch (Exception e) {
            e.printStackTrace();
            return "auto";
        }
    }

    public static boolean getDebugModeStatus() {
        try {
            String isDebugMode = Wrapper.getChannelInfo().get("isDebugMode");
            // Only the exact lowercase string "true" enables debug mode; "TRUE", "1" or a missing
            // key all give false.
            if (isDebugMode == null || !isDebugMode.equals("true")) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean networkReachable(Context context) {
        try {
            // No active network gives false; otherwise the active network's isAvailable result is
            // returned. Any exception, such as one caused by a null context, also yields false.
            NetworkInfo currentNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (currentNetworkInfo == null) {
                return false;
            }
            return currentNetworkInfo.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Hashtable<String, String> getParamsInfo() {
        return Wrapper.getDeveloperInfo();
    }

    public static void pluginHttp(Context ctx, Hashtable<String, String> params, SdkHttpListener listener) {
        // Delegates to SdkHttp.post with the same context, params and listener.
        SdkHttp.post(ctx, params, listener);
    }
}
