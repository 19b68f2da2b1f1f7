/*
 * Under Robolectric, calls to NativeInvoker's native methods run these static bodies instead, and
 * the two information lookups share one parser that copies each key of a flat JSON object into a
 * table of strings.
 */
package com.game.nativegame;

import android.util.Log;

import com.game.framework.NativeInvoker;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game layer behind NativeInvoker's native methods, as a Robolectric shadow:
 * logs go to android.util.Log, each plugin result is logged under tag "NativeGame", and the game-side
 * values are static settings that the host's part sets.
 */
@Implements(NativeInvoker.class)
public class ShadowNativeInvoker {
    public static String loginServerID;
    public static String loginServerIP;
    public static boolean statisticsStatus;

    @Implementation
    protected static void nativeOutputLog(int logLevel, String tag, String log) {
        Log.println(logLevel, tag, log);
    }

    private static void result(String kind, String adapterName, int ret, String message) {
        Log.i("NativeGame", kind + " result from " + adapterName + ": " + ret + " " + message);
    }

    @Implementation
    protected static void nativeOnAdsResult(String adapterName, int ret, String message) {
        result("Ads", adapterName, ret, message);
    }

    @Implementation
    protected static void nativeOnCustomResult(String adapterName, int ret, String message) {
        result("Custom", adapterName, ret, message);
    }

    @Implementation
    protected static void nativeOnPayResult(String adapterName, int ret, String message) {
        result("Pay", adapterName, ret, message);
    }

    @Implementation
    protected static void nativeOnPushResult(String adapterName, int ret, String message) {
        result("Push", adapterName, ret, message);
    }

    @Implementation
    protected static void nativeOnRECResult(String adapterName, int ret, String message) {
        result("REC", adapterName, ret, message);
    }

    @Implementation
    protected static void nativeOnShareResult(String adapterName, int ret, String message) {
        result("Share", adapterName, ret, message);
    }

    @Implementation
    protected static void nativeOnSocialResult(String adapterName, int ret, String message) {
        result("Social", adapterName, ret, message);
    }

    @Implementation
    protected static void nativeOnUserResult(String adapterName, int ret, String message) {
        result("User", adapterName, ret, message);
    }

    @Implementation
    protected static String getLoginServerID() {
        return loginServerID;
    }

    @Implementation
    protected static String getLoginServerIP() {
        return loginServerIP;
    }

    @Implementation
    protected static String nativeGetFrameworkVersion() {
        return "stand-in 1.0";
    }

    @Implementation
    protected static boolean nativeGetStatisticsStatus() {
        return statisticsStatus;
    }

    @Implementation
    protected static Hashtable<String, String> nativeGetInformation(String jsonData) {
        return fields(jsonData);
    }

    @Implementation
    protected static Hashtable<String, String> nativeGetAdsInformation(String jsonData) {
        return fields(jsonData);
    }

    /**
     * Text that is not a JSON object gives back an empty table and an error log rather than an
     * exception.
     */
    private static Hashtable<String, String> fields(String jsonData) {
        Hashtable<String, String> fields = new Hashtable<String, String>();
        try {
            JSONObject json = new JSONObject(jsonData);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            Log.e("NativeGame", "not a JSON object: " + jsonData);
        }
        return fields;
    }
}
