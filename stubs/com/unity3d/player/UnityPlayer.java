package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player: the activity the game runs in, and the message route to
 * the game's objects, which here logs "gameObject.method: message" under tag "Unity".
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only logs, whereas Unity calls the named method on the named game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
