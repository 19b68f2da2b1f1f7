/*
 * Checks the plugin framework under Robolectric: REC and pay results arriving as NativeGame log
 * lines, logging through JNI or a registered CocosPlayBridge, game-side values, app and channel
 * info, and pluginHttp against a local server. setUp runs PluginWrapper.init again for each test.
 * tearDown clears the bridge and the shadow's login URL, because both are static and would
 * otherwise carry into the next test.
 */
package com.game.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.game.Util.SdkHttpListener;
import com.game.nativegame.ShadowNativeInvoker;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginFrameworkTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginWrapper.init(activity);
    }

    @After
    public void tearDown() {
        PluginWrapper.setCocosPlayBridge(null);
        ShadowNativeInvoker.loginServerIP = null;
    }

    /**
     * Flattens a tag's captured log items to "priority message" strings, where priority is the
     * android.util.Log number: 3 for DEBUG, 4 for INFO, 6 for ERROR.
     */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.type + " " + item.msg);
        }
        return lines;
    }

    /** The Cocos Play runtime's part: it records each call and answers from a table. */
    private static class Bridge implements CocosPlayBridge {
        final List<String> calls = new ArrayList<String>();
        final Map<String, Object> answers = new Hashtable<String, Object>();

        /**
         * Copying args into a TreeMap sorts the keys, so the recorded text is stable, e.g.
         * nativeOutputLog {msg=by bridge, tag=Plugin, type=6}. A method with no answer set returns
         * null.
         */
        public Object invokeMethodSync(String method, Map<String, Object> args) {
            calls.add(method + (args == null ? "" : " " + new TreeMap<String, Object>(args)));
            return answers.get(method);
        }
    }

    @Test
    public void recDebugResultsReachTheGame() {
        RECDebug rec = new RECDebug(activity);
        rec.startRecording();
        rec.stopRecording();
        rec.pauseRecording();
        rec.resumeRecording();
        rec.showVideoCenter();
        rec.enterPlatform();
        // Each line reads "<kind> result from <adapter class>: <code> <msg>", as the pay test
        // confirms with code 0 and msg paid. The message spacing comes from RECDebug and is
        // matched letter for letter.
        assertEquals("[4 REC result from RECDebug: 2 start  to record, 4 REC result from RECDebug: 3 stop  to record, "
                + "4 REC result from RECDebug: 4 pause  to record, 4 REC result from RECDebug: 5 resume to record, "
                + "4 REC result from RECDebug: 6 video center page , 4 REC result from RECDebug: 6 platform page ]",
                logs("NativeGame").toString());
        assertTrue(rec.isFunctionSupported("showToolBar"));
        assertFalse(rec.isFunctionSupported("uploadVideo"));
        // An unsupported name is logged under RECDebug at DEBUG (3).
        assertTrue(logs("RECDebug").contains("3 isFunctionSupported(uploadVideo)invoked!"));
    }

    @Test
    public void otherResultsNameTheirAdapter() {
        class PayAdapter implements InterfaceIAP {
        }
        final List<Runnable> glQueue = new ArrayList<Runnable>();
        // This view only queues tasks, so the test can show that the pay result waits for the GL
        // thread before anything is logged.
        PluginWrapper.setGLSurfaceView(new GLSurfaceView(activity) {
            @Override
            public void queueEvent(Runnable r) {
                glQueue.add(r);
            }
        });
        NativeInvoker.onPayResult(new PayAdapter(), 0, "paid");
        // Cleared right away, so later runOnGLThread calls run their tasks directly again.
        PluginWrapper.setGLSurfaceView(null);
        assertTrue(logs("NativeGame").isEmpty());
        // Running the queued task plays the part of the GL thread; only then does the line appear.
        glQueue.get(0).run();
        assertEquals("[4 Pay result from PayAdapter: 0 paid]", logs("NativeGame").toString());
    }

    @Test
    public void logsGoThroughJniOrTheBridge() {
        PluginHelper.LogI("Plugin", "by jni");
        assertEquals("[4 by jni]", logs("Plugin").toString());

        Bridge bridge = new Bridge();
        PluginWrapper.setCocosPlayBridge(bridge);
        // With a bridge set, the log goes to nativeOutputLog instead, so the Plugin tag still
        // holds only the earlier JNI line.
        PluginHelper.logE("Plugin", "by bridge");
        assertEquals("[nativeOutputLog {msg=by bridge, tag=Plugin, type=6}]", bridge.calls.toString());
        assertEquals(1, logs("Plugin").size());
    }

    @Test
    public void gameSideValues() throws Exception {
        ShadowNativeInvoker.loginServerID = "s1";
        ShadowNativeInvoker.loginServerIP = "http://login.test/";
        assertEquals("s1", NativeInvoker.getNativeLoginServerID());
        assertEquals("http://login.test/", NativeInvoker.getNativeLoginServerIP());
        // With the game's value empty, the URL comes from channelInfo's oauthLoginServer instead.
        ShadowNativeInvoker.loginServerIP = "";
        Wrapper.getChannelInfo().put("oauthLoginServer", "http://oauth.test/");
        assertEquals("http://oauth.test/", NativeInvoker.getNativeLoginServerIP());

        assertEquals("stand-in 1.0", NativeInvoker.getFrameworkVersion());
        assertEquals("{level=3}", NativeInvoker.getInformation(new JSONObject().put("level", 3).toString()).toString());
        assertEquals("{slot=top}", NativeInvoker.getAdsInformation("{\"slot\":\"top\"}").toString());
        ShadowNativeInvoker.statisticsStatus = true;
        assertTrue(NativeInvoker.getStatisticsStatus());

        Bridge bridge = new Bridge();
        // The bridge's answer wins over the shadow's statisticsStatus of true.
        bridge.answers.put("nativeGetStatisticsStatus", Boolean.FALSE);
        PluginWrapper.setCocosPlayBridge(bridge);
        assertFalse(NativeInvoker.getStatisticsStatus());
    }

    @Test
    public void appAndChannelInfo() {
        assertEquals("Security", PluginHelper.getApplicationName());
        assertEquals("1.0", PluginHelper.getApplicationVersion());
        assertEquals("landscape", PluginHelper.getApplicationOrientation());
        assertEquals("debug", PluginHelper.getLogLevel());
        assertEquals("debug", PluginHelper.getParamsInfo().get("appKey"));
        assertTrue(PluginHelper.getDebugModeStatus());
        // Debug status is read from channelInfo's isDebugMode on each call, and the value "yes"
        // gives false.
        Wrapper.getChannelInfo().put("isDebugMode", "yes");
        assertFalse(PluginHelper.getDebugModeStatus());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, networkReachable reports false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(PluginHelper.networkReachable(activity));
    }

    @Test
    public void pluginHttpPostsTheParamsToTheLoginServer() throws Exception {
        // Capacity two covers the one answer each of the two posts gives.
        final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(2);
        SdkHttpListener listener = new SdkHttpListener() {
            public void onResponse(String response) {
                answers.add("reply " + response);
            }

            public void onError() {
                answers.add("error");
            }
        };
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Echoes the posted form after "got ", so the reply proves the body was uid=7.
            byte[] body = ("got " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The /login path is fine, because a context on "/" matches every path.
        ShadowNativeInvoker.loginServerIP = "http://127.0.0.1:" + server.getAddress().getPort() + "/login";
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("uid", "7");
        try {
            PluginHelper.pluginHttp(activity, params, listener);
            assertEquals("reply got uid=7", answers.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so the same post cannot connect and ends in onError.
        PluginHelper.pluginHttp(activity, params, listener);
        assertEquals("error", answers.poll(10, TimeUnit.SECONDS));
        // Reading the login URL first logged under getLoginServerIP at DEBUG.
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("getLoginServerIP").get(0).type);
    }
}
