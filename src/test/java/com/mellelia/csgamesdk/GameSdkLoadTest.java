/*
 * Tests GameSdkLoad against CSGameSDK under Robolectric and reads each answer from the last line
 * logged under the Unity tag. setUp first resets static state that would otherwise persist between
 * tests: Unity's activity, the SDK's logout listener and session, the account to sign in as, and
 * GameSdkLoad.truereferer. Calls whose work is posted to the main looper need idle() before their
 * callback is checked.
 */
package com.mellelia.csgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.widget.WeixinPayActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameSdkLoadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		CSGameSDK.defaultSDK().setOnLogoutListener(null);
		// Logging out with the listener just cleared drops any account and session an earlier test
		// left, without a callback.
		CSGameSDK.defaultSDK().logout(activity, null);
		CSGameSDK.signInAs("player1");
		GameSdkLoad.truereferer = "";
	}

	static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	private static String lastUnityMessage() {
		List<String> messages = logs("Unity");
		return messages.get(messages.size() - 1);
	}

	/** The last JSON callback Unity received, as "callbackType: the other fields". */
	private static String lastCallback() {
		String prefix = "StaticInstance.CSGameSdkCallback: ";
		assertTrue(lastUnityMessage().startsWith(prefix));
		JSONObject json = JSON.parseObject(lastUnityMessage().substring(prefix.length()));
		// Removing callbackType and sorting the other fields gives stable text such as Login:
		// {msg=..., sessionId=..., username=player1}.
		return json.remove("callbackType") + ": " + new TreeMap<String, Object>(json);
	}

	private void login() {
		GameSdkLoad.SDKLogin();
		// Idling runs anything SDKLogin posted to the main looper before the callback is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Writes a zip with one empty entry, so ChannelUtil.getreferer either finds a referer name in
	 * it or misses one.
	 */
	private String apkWithEntry(String entry) throws Exception {
		File apk = folder.newFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.closeEntry();
		}
		return apk.getPath();
	}

	@Test
	public void initReportsActivationOnlyWhenTheFlagAsks() throws Exception {
		activity.getApplicationInfo().sourceDir = apkWithEntry("META-INF/referer_shop7");
		// The last argument decides whether dataActive is reported; with false the count stays 0.
		GameSdkLoad.SDKInit("101", "sword", "", "", "", 2, "", false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("InitSuccess: {InitSuccess=初始化成功}", lastCallback());
		// The init params carry gameId=101, game=sword and referer=shop7, the last taken from the
		// zip entry META-INF/referer_shop7.
		assertTrue(logs("CSGameSDK").contains("init gameId=101 game=sword referer=shop7 server=2 platform=2 ad_param="));
		assertEquals(0, logs("CSGameSDK").stream().filter("dataActive"::equals).count());

		GameSdkLoad.SDKInit("101", "sword", "", "", "", 2, "", true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, logs("CSGameSDK").stream().filter("dataActive"::equals).count());

		// Even with no listener registered, logout answers with LogoutAccount.
		GameSdkLoad.logout();
		assertEquals("LogoutAccount: {LogoutAccount=LogoutAccount}", lastCallback());
	}

	@Test
	public void loginSendsTheSessionAndShowsTheMenu() {
		login();
		// sessionId is read back from GameSdkLoad because CSGameSDK makes a random one on each
		// login.
		assertEquals("Login: {msg=登录成功, sessionId=" + GameSdkLoad.sessionId + ", username=player1}", lastCallback());
		assertEquals("showFloatMenu", logs("FloatMenuManager").get(0));

		// null makes the next login fail.
		CSGameSDK.signInAs(null);
		login();
		assertEquals("LoginFailure: {LoginFailure=登录失败}", lastCallback());
	}

	@Test
	public void payOpensThePayScreenWithTheOrder() {
		GameSdkLoad.SDKPay("sword", "player1", "600", "order-9", "gems", "7", "101");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeixinPayActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("gems 600 player1 7 sword 101 order-9", intent.getStringExtra("body") + " "
				+ intent.getStringExtra("total_fee") + " " + intent.getStringExtra("userName") + " "
				+ intent.getStringExtra("server") + " " + intent.getStringExtra("game") + " "
				+ intent.getStringExtra("gameID") + " " + intent.getStringExtra("extra_info"));
	}

	@Test
	public void getAccountGivesTheLastSignIn() {
		// Before any login there is no last account, so a failure arrives.
		GameSdkLoad.getAccount();
		assertTrue(lastCallback().startsWith("LoginFailure: {getAccountFailure="));

		login();
		GameSdkLoad.getAccount();
		assertEquals("Account: {Account=player1}", lastCallback());
	}

	@Test
	public void loginCheckAcceptsOnlyTheLastSession() {
		login();
		GameSdkLoad.loginCheck();
		// The message joins the user name and the check status 1, so player1 gives player11.
		assertEquals("msg: {msg=player11}", lastCallback());

		// A session that differs from the last login's fails the check.
		GameSdkLoad.sessionId = "another-session";
		GameSdkLoad.loginCheck();
		assertEquals("msg: {msg=校验失败!}", lastCallback());
	}

	@Test
	public void setServerIdEntersTheGameOnThatServer() {
		// With no game params, setServerID answers with a failure.
		GameSdkLoad.gameParams = null;
		GameSdkLoad.setServerID("7");
		assertTrue(lastCallback().startsWith("LoginFailure: {setServerIDFailure="));

		GameSdkLoad.SDKInit("101", "sword", "", "", "", 2, "", false);
		shadowOf(Looper.getMainLooper()).idle();
		login();
		GameSdkLoad.setServerID("7");
		// Server 7 replaces init's 2 in the params object the SDK logs.
		assertTrue(logs("CSGameSDK").contains("enterdata player1 gameId=101 game=sword referer= server=7 platform=2 ad_param="));
	}

	@Test
	public void menuHidesAndShowIsLeftToLogin() {
		// showMenu logs nothing here; only login shows the menu.
		GameSdkLoad.hideMenu();
		GameSdkLoad.showMenu();
		assertEquals("[hideFloatMenu]", logs("FloatMenuManager").toString());
	}

	@Test
	public void refererComesFromTheApkOrTheDefault() throws Exception {
		activity.getApplicationInfo().sourceDir = apkWithEntry("META-INF/referer_shop7");
		GameSdkLoad.getReferer();
		assertEquals("startgame.ReceiveReferer: shop7", lastUnityMessage());

		activity.getApplicationInfo().sourceDir = apkWithEntry("META-INF/MANIFEST.MF");
		// An APK with no referer entry, or one that cannot be opened, gives the default.
		assertEquals("none", ChannelUtil.getreferer(activity, "none"));
		activity.getApplicationInfo().sourceDir = folder.getRoot().getPath() + "/missing.apk";
		assertEquals("none", ChannelUtil.getreferer(activity, "none"));
	}

	@Test
	public void logoutReachesUnityThroughTheRegisteredListener() {
		GameSdkLoad.setOnLogoutListener();
		login();
		// With the listener set, logout reaches Unity as logout with no fields, and the account is
		// gone afterwards.
		GameSdkLoad.logout();
		assertEquals("logout: {}", lastCallback());
		GameSdkLoad.getAccount();
		assertTrue(lastCallback().startsWith("LoginFailure: {getAccountFailure="));
	}
}
