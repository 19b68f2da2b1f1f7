/*
 * Sends a text message to the CSGameSdkCallback method of the Unity object "StaticInstance".
 */
package com.mellelia.csgamesdk;

import com.unity3d.player.UnityPlayer;

public class Unity3DCallback {

	
	public static void unity3dSendMessage(String msg){
		UnityPlayer.UnitySendMessage("StaticInstance", "CSGameSdkCallback", msg);
	}
}
