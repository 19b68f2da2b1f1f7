package com.mellelia.csgamesdk;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import android.content.Context;
import android.util.Log;

public class ChannelUtil {

	private static final String REFERER_ENTRY = "META-INF/referer_";

	/**
	 * The referer the installed APK was packed with: the name of its entry
	 * "META-INF/referer_<referer>", or defaultReferer when there is none or the APK can't be read.
	 */
	public static String getreferer(Context context, String defaultReferer) {
		// sourceDir is the installed APK's path. Try-with-resources closes the zip on the early
		// return too.
		try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
			Enumeration<? extends ZipEntry> entries = apk.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(REFERER_ENTRY)) {
					// The first match in the zip's entry order wins. An entry named exactly
					// "META-INF/referer_" gives "", not the default.
					return name.substring(REFERER_ENTRY.length());
				}
			}
		} catch (IOException e) {
			// Only an IOException falls back to the default.
			Log.e("ChannelUtil", "MYCSLOG---" + e.getMessage());
		}
		return defaultReferer;
	}
}
