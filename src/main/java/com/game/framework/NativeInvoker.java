/*
 * Connects Java plugin code with the native engine layer in both directions. Each plugin
 * interface's result callback is wrapped in a Runnable and handed to PluginWrapper.runOnGLThread,
 * which passes the adapter's simple class name, the result code and the message to the matching
 * native method. The logging, login server, framework version and statistics queries first check
 * PluginWrapper.getCocosPlayBridge(). When it is non-null, the request goes through
 * invokeMethodSync under a string method name; otherwise the JNI native is called directly.
 * getInformation and getAdsInformation have no bridge path and always call native.
 */
package com.game.framework;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class NativeInvoker {
    private static native Hashtable<String, String> nativeGetAdsInformation(String jsonData);

    private static native String nativeGetFrameworkVersion();

    private static native Hashtable<String, String> nativeGetInformation(String jsonData);

    private static native boolean nativeGetStatisticsStatus();

    /**
     * The callback natives identify the adapter only by its simple class name, so two adapters
     * with the same simple name in different packages look identical on the native side.
     */
    static native void nativeOnAdsResult(String adapterName, int ret, String message);

    static native void nativeOnCustomResult(String adapterName, int ret, String message);

    static native void nativeOnPayResult(String adapterName, int ret, String message);

    static native void nativeOnPushResult(String adapterName, int ret, String message);

    static native void nativeOnRECResult(String adapterName, int ret, String message);

    static native void nativeOnShareResult(String adapterName, int ret, String message);

    static native void nativeOnSocialResult(String adapterName, int ret, String message);

    static native void nativeOnUserResult(String adapterName, int ret, String message);

    private static native void nativeOutputLog(int logLevel, String tag, String log);

    private static native String getLoginServerID();

    private static native String getLoginServerIP();

    public static void onAdsResult(final InterfaceAds obj, final int ret, final String message) {
        // The native call is made inside the Runnable given to runOnGLThread rather than directly
        // on the caller's thread, which is why obj, ret and message are captured as finals.
        PluginWrapper.runOnGLThread(new Runnable() {
            public void run() {
                NativeInvoker.nativeOnAdsResult(obj.getClass().getSimpleName(), ret, message);
            }
        });
    }

    public static void onCustomResult(final InterfaceCustom obj, final int ret, final String message) {
        PluginWrapper.runOnGLThread(new Runnable() {
            public void run() {
                NativeInvoker.nativeOnCustomResult(obj.getClass().getSimpleName(), ret, message);
            }
        });
    }

    public static void onPayResult(final InterfaceIAP obj, final int ret, final String message) {
        PluginWrapper.runOnGLThread(new Runnable() {
            public void run() {
                NativeInvoker.nativeOnPayResult(obj.getClass().getSimpleName(), ret, message);
            }
        });
    }

    public static void onPushResult(final InterfacePush obj, final int ret, final String message) {
        PluginWrapper.runOnGLThread(new Runnable() {
            public void run() {
                NativeInvoker.nativeOnPushResult(obj.getClass().getSimpleName(), ret, message);
            }
        });
    }

    public static void onRECResult(final InterfaceREC obj, final int ret, final String message) {
        PluginWrapper.runOnGLThread(new Runnable() {
            public void run() {
                NativeInvoker.nativeOnRECResult(obj.getClass().getSimpleName(), ret, message);
            }
        });
    }

    public static void onShareResult(final InterfaceShare obj, final int ret, final String message) {
        PluginWrapper.runOnGLThread(new Runnable() {
            public void run() {
                NativeInvoker.nativeOnShareResult(obj.getClass().getSimpleName(), ret, message);
            }
        });
    }

    public static void onSocialResult(final InterfaceSocial obj, final int ret, final String message) {
        PluginWrapper.runOnGLThread(new Runnable() {
            public void run() {
                NativeInvoker.nativeOnSocialResult(obj.getClass().getSimpleName(), ret, message);
            }
        });
    }

    public static void onUserResult(final InterfaceUser obj, final int ret, final String message) {
        PluginWrapper.runOnGLThread(new Runnable() {
            public void run() {
                NativeInvoker.nativeOnUserResult(obj.getClass().getSimpleName(), ret, message);
            }
        });
    }

    /**
     * With no bridge, the call goes straight to nativeOutputLog. Through the bridge, the level
     * travels in the map under the key type rather than level, alongside tag and msg.
     */
    public static void outputLog(int logLevel, String tag, String msg) {
        if (PluginWrapper.getCocosPlayBridge() == null) {
            nativeOutputLog(logLevel, tag, msg);
        } else {
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("type", logLevel);
            args.put("tag", tag);
            args.put("msg", msg);
            PluginWrapper.getCocosPlayBridge().invokeMethodSync("nativeOutputLog", args);
        }
    }

    /**
     * The bridge result is cast to String, so the bridge must return a String or null for this
     * method name.
     */
    public static String getNativeLoginServerID() {
        if (PluginWrapper.getCocosPlayBridge() != null) {
            return (String) PluginWrapper.getCocosPlayBridge().invokeMethodSync("nativeGetLoginServerID", null);
        }
        return getLoginServerID();
    }

    public static String getNativeLoginServerIP() {
        String ip;
        // Channel info is fetched before a source is chosen, so it is read even when the server
        // lookup returns a usable value.
        Hashtable<String, String> channelInfo = Wrapper.getChannelInfo();
        if (PluginWrapper.getCocosPlayBridge() != null) {
            ip = (String) PluginWrapper.getCocosPlayBridge().invokeMethodSync("nativeGetLoginServerIP", null);
        } else {
            ip = getLoginServerIP();
        }
        // A null or empty IP from either source falls back to the channel's oauthLoginServer
        // entry. For example, a native result of an empty string yields
        // channelInfo.get("oauthLoginServer"), which is itself null if that key is absent.
        // Whichever value is chosen is logged at debug level.
        if (ip == null || ip.isEmpty()) {
            ip = channelInfo.get("oauthLoginServer");
        }
        PluginHelper.logD("getLoginServerIP", ip);
        return ip;
    }

    public static String getFrameworkVersion() {
        if (PluginWrapper.getCocosPlayBridge() == null) {
            return nativeGetFrameworkVersion();
        }
        return (String) PluginWrapper.getCocosPlayBridge().invokeMethodSync("nativeGetFrameworkVersion", null);
    }

    /**
     * Unlike the other queries, this one does no bridge check and always goes to the native
     * method.
     */
    public static Hashtable<String, String> getInformation(String jsonData) {
        return nativeGetInformation(jsonData);
    }

    public static Hashtable<String, String> getAdsInformation(String jsonData) {
        return nativeGetAdsInformation(jsonData);
    }

    public static boolean getStatisticsStatus() {
        if (PluginWrapper.getCocosPlayBridge() == null) {
            return nativeGetStatisticsStatus();
        }
        // The bridge result is cast to Boolean and then unboxed, so the bridge must return a
        // Boolean object here; a null result would throw NullPointerException.
        return (Boolean) PluginWrapper.getCocosPlayBridge().invokeMethodSync("nativeGetStatisticsStatus", null);
    }
}
