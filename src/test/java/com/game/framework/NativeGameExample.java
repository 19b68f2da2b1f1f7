/*
 * Runs as a JUnit test under Robolectric but asserts nothing and only prints. The local server
 * must be started, and its port written into ShadowNativeInvoker.loginServerIP, before pluginHttp
 * is called. SdkHttp reads the URL when its thread runs, and an unset URL would send the post
 * nowhere useful.
 */
package com.game.framework;

import android.app.Activity;

import com.game.Util.SdkHttpListener;
import com.game.nativegame.ShadowNativeInvoker;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the native game's part: starts the plugin framework, serves a login server on 127.0.0.1,
 * drives RECDebug and pluginHttp and prints what comes back.
 * Run with: mvn -q test -Dtest=NativeGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGameExample {
    @Test
    public void run() throws Exception {
        // Set before any logging, so every later Log call, the framework's included, is echoed to
        // the console next to the printed values.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fills Wrapper's tables from developerInfo.xml before the PluginHelper and channel values
        // below are printed.
        PluginWrapper.init(activity);
        // Port 0 lets the system pick a free port, which getAddress reads back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":0}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ShadowNativeInvoker.loginServerIP = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        System.out.println("framework " + NativeInvoker.getFrameworkVersion() + ", login server " + NativeInvoker.getNativeLoginServerIP());
        System.out.println("app " + PluginHelper.getApplicationName() + " " + PluginHelper.getApplicationVersion()
                + ", orientation " + PluginHelper.getApplicationOrientation() + ", debug " + PluginHelper.getDebugModeStatus()
                + ", reachable " + PluginHelper.networkReachable(activity) + ", log level " + PluginHelper.getLogLevel()
                + ", params " + PluginHelper.getParamsInfo() + ", channel " + Wrapper.getChannelInfo());

        RECDebug rec = new RECDebug(activity);
        System.out.println("REC " + rec.getPluginVersion() + " sdk " + rec.getSDKVersion() + " available " + rec.isAvailable()
                + " supports startRecording " + rec.isFunctionSupported("startRecording") + " recording " + rec.isRecording());
        // Each of these REC calls logs its result under the NativeGame tag, as PluginFrameworkTest
        // checks.
        rec.startRecording();
        rec.pauseRecording();
        rec.resumeRecording();
        rec.stopRecording();
        rec.showToolBar();
        rec.hideToolBar();
        rec.setMetaData(new JSONObject().put("level", 3));
        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put("title", "my run");
        rec.share(info);
        rec.showVideoCenter();
        rec.enterPlatform();

        final CountDownLatch done = new CountDownLatch(1);
        // info still holds the title that was put for share, so the server receives both pairs,
        // joined in Hashtable order.
        info.put("uid", "7");
        PluginHelper.pluginHttp(activity, info, new SdkHttpListener() {
            public void onResponse(String response) {
                System.out.println("login server replied " + response);
                done.countDown();
            }

            public void onError() {
                System.out.println("login server failed");
                done.countDown();
            }
        });
        // Waits at most ten seconds and ignores a timeout, so the server is stopped either way; a
        // missing reply only means nothing is printed for it.
        done.await(10, TimeUnit.SECONDS);
        server.stop(0);
    }
}
