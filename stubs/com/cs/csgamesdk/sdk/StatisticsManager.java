package com.cs.csgamesdk.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the sign-in SDK's statistics: it logs the referer it is given. */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void setReferer(Context context, String referer) {
        Log.i("StatisticsManager", "setReferer " + referer);
    }
}
