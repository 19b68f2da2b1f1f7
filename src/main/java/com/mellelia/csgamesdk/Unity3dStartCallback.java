/*
 * Sends a text message to the ReceiveReferer method of the Unity object "startgame".
 */
package com.mellelia.csgamesdk;

import com.unity3d.player.UnityPlayer;

public class Unity3dStartCallback {

	
	public static void unity3dSendMessage(String msg){
		UnityPlayer.UnitySendMessage("startgame", "ReceiveReferer", msg);
	}
}
