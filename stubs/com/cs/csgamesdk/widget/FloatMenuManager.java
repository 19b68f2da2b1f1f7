package com.cs.csgamesdk.widget;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the sign-in SDK's float menu: it logs when it is shown or hidden. */
public class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();

    public static FloatMenuManager getInstance() {
        return INSTANCE;
    }

    public void showFloatMenu(Activity activity) {
        Log.i("FloatMenuManager", "showFloatMenu");
    }

    public void hideFloatMenu() {
        Log.i("FloatMenuManager", "hideFloatMenu");
    }
}
