/*
 * PluginWrapper.init calls loadDeveloperInfo on each start. The getters return the live tables
 * themselves, not copies, so a put by any caller changes what every later reader sees, as the
 * tests rely on.
 */
package com.game.framework;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

/**
 * The developer and channel info from the attributes of the developerInfo and channelInfo elements
 * of the app's assets/developerInfo.xml.
 */
public class Wrapper {
    private static final Hashtable<String, String> sDeveloperInfo = new Hashtable<String, String>();
    private static final Hashtable<String, String> sChannelInfo = new Hashtable<String, String>();

    /**
     * Adds to the tables without clearing them, so a repeated init keeps earlier keys and a later
     * attribute of the same name overwrites the earlier one. A missing or unparsable asset is
     * logged, and the tables keep whatever was read before the failure.
     */
    static void loadDeveloperInfo(Context context) {
        try (InputStream in = context.getAssets().open("developerInfo.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                Hashtable<String, String> info = parser.getName().equals("developerInfo") ? sDeveloperInfo
                        : parser.getName().equals("channelInfo") ? sChannelInfo : null;
                for (int i = 0; info != null && i < parser.getAttributeCount(); i++) {
                    info.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
            }
        } catch (Exception e) {
            Log.e("Wrapper", "developerInfo.xml can't be read", e);
        }
    }

    public static Hashtable<String, String> getDeveloperInfo() {
        return sDeveloperInfo;
    }

    public static Hashtable<String, String> getChannelInfo() {
        return sChannelInfo;
    }

    /**
     * Null when channelInfo has no logLevel attribute or the asset could not be read.
     */
    public static String logLevel() {
        return sChannelInfo.get("logLevel");
    }
}
