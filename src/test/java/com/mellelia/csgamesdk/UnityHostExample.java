/*
 * Prints, rather than asserts, the Unity messages from one run of the bridge in a game's order:
 * init with activation reported, login, account, session check, server entry, pay, referer, menu
 * and logout. ShadowLog is sent to stdout first so those messages appear.
 */
package com.mellelia.csgamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: calls the bridge in a game's order and prints every message Unity receives.
 * Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		File apk = File.createTempFile("game", ".apk");
		apk.deleteOnExit();
		// No closeEntry is called; closing the stream finishes the open entry, so referer_shop7 is
		// still readable.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("META-INF/referer_shop7"));
		}
		activity.getApplicationInfo().sourceDir = apk.getPath();
		CSGameSDK.signInAs("player1");

		GameSdkLoad.SDKInit("101", "sword", "", "", "", 2, "", true);
		// Runs the main looper's pending work, so init has finished before SDKLogin.
		shadowOf(Looper.getMainLooper()).idle();
		GameSdkLoad.SDKLogin();
		shadowOf(Looper.getMainLooper()).idle();
		GameSdkLoad.getAccount();
		GameSdkLoad.loginCheck();
		GameSdkLoad.setServerID("7");
		GameSdkLoad.SDKPay("sword", "player1", "600", "order-9", "gems", "7", "101");
		// The pay screen is an Activity start, not a Unity message, so its intent is printed here.
		Intent pay = shadowOf(activity).getNextStartedActivity();
		System.out.println("pay screen " + pay.getComponent().getShortClassName() + " " + pay.getExtras());
		GameSdkLoad.getReferer();
		GameSdkLoad.hideMenu();
		GameSdkLoad.setOnLogoutListener();
		GameSdkLoad.logout();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
