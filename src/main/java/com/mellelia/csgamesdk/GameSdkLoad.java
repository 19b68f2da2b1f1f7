/*
 * Bridges calls from Unity scripts to the game SDK and reports the results back to Unity, mostly
 * as JSON text with a "callbackType" key sent through Unity3DCallback. SDKInit builds the shared
 * GameParams and stores the game key. A successful SDKLogin stores the username and session ID,
 * which loginCheck and setServerID then read, so those calls depend on SDKInit and a prior login.
 * The login, account, check and server calls are run on the UI thread with runOnUiThread, and
 * their exceptions are caught and reported as failure messages. The channel referer is read once
 * into truereferer, which SDKInit and getReferer share.
 */
package com.mellelia.csgamesdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.response.LoginCheckResponse;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.WeixinPayActivity;
import com.unity3d.player.UnityPlayer;

public class GameSdkLoad {

	/**
	 * Session ID from the latest successful login and passed to loginCheck; null until a login
	 * succeeds.
	 */
	static String sessionId;
	/**
	 * Username from the latest successful login; used by loginCheck and by the Entrydata that
	 * setServerID reports.
	 */
	static String userName;
	/**
	 * Game key from SDKInit, passed to loginCheck as the game name.
	 */
	static String gameName;

	public static String payamount;
	public static String payName;
	public static String payUserName;
	public static String payextraInfo;
	/**
	 * Last value given to setServerID, copied into gameParams on the UI thread.
	 */
	public static String serverID;
	/**
	 * Null until SDKInit runs, so a setServerID call before SDKInit fails at set_server, and that
	 * exception is reported as setServerIDFailure.
	 */
	public static GameParams gameParams= null;
	/**
	 * Copied from SDKInit's argument and read later by the task it posts to the main looper.
	 */
	public static boolean mDataActiveState = false;
	/**
	 * Cached channel referer; it starts empty and is filled from ChannelUtil by whichever of
	 * SDKInit or getReferer first finds it empty.
	 */
	public static String truereferer="";
	
	public static void SDKInit(String gameID	, String gameKey,
			String referer	, String reserve	, String ADParam	, int platform,String agent_id,boolean dataActiveState) {	
		
		gameName = gameKey;
		
		gameParams = new GameParams();
		gameParams.setGameId(gameID);
		gameParams.setGame(gameKey);

		// 渠道尚未读取时从 ChannelUtil 获取
		if (truereferer == "") {
			truereferer = ChannelUtil.getreferer(UnityPlayer.currentActivity, "");
		}
		gameParams.setReferer(truereferer);
		// Server "2" is the default until setServerID replaces it.
		gameParams.set_server("2");
		gameParams.setPlatform(platform);
		gameParams.setAd_param("");
		mDataActiveState = dataActiveState;
	
		// InitSuccess is sent to Unity at the start of this task, before the SDK's init is called,
		// so Unity receives it ahead of init finishing.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			  @Override
			  public void run() {
				  JSONObject json = new JSONObject();
					json.put("callbackType", "InitSuccess");
					json.put("InitSuccess", "初始化成功");
					Unity3DCallback.unity3dSendMessage(json.toString());
					
					CSGameSDK.defaultSDK().init(UnityPlayer.currentActivity,gameParams);
					CSGameSDK.defaultSDK().setMoreGame(UnityPlayer.currentActivity, false);
					StatisticsManager.getInstance().setReferer(UnityPlayer.currentActivity, truereferer);
					
					// Activation is reported only when the caller's flag asks for it.
					if(mDataActiveState){
						CSGameSDK.defaultSDK().dataActive(UnityPlayer.currentActivity);
					}
					CSGameSDK.defaultSDK().setMoreGame(UnityPlayer.currentActivity, false);
			  }
			});
		
		
		// Registers a listener that forwards SDK logouts to Unity as "LogoutAccount"; if
		// registration throws, the exception text is sent as "LogoutAccountFailure".
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {

				try {
					Log.e("onLogout", "MYCSLOG---setOnLogoutListener");
					CSGameSDK.defaultSDK().setOnLogoutListener(
									new CSGameSDK.LogoutListener() {
										public void onLogout() {
											Log.e("onLogout",
													"MYCSLOG---LogoutAccount");
											JSONObject json = new JSONObject();
											json.put("callbackType",
													"LogoutAccount");
											json.put("LogoutAccount",
													"LogoutAccount");
											Unity3DCallback
													.unity3dSendMessage(json
															.toString());

										}
									});
				} catch (Exception e) {
					Log.e("onLogout", "MYCSLOG---LogoutAccountFailure");
					JSONObject json = new JSONObject();
					json.put("callbackType", "LogoutAccountFailure");
					// String.valueOf turns a null exception message into the text "null", so the
					// key always gets a string.
					json.put("LogoutAccountFailure", String.valueOf(e.getMessage()));
					Unity3DCallback.unity3dSendMessage(json.toString());
				}
			}
		});
		

	}

	/**
	 * Asks the SDK for a login on the UI thread; a failure callback and a thrown exception both
	 * reach Unity as "LoginFailure", the second one with the exception text.
	 */
	public static void SDKLogin() {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {

				try {
					CSGameSDK.defaultSDK().login(UnityPlayer.currentActivity,
							new CSCallback<LoginResponse>() {

								@Override
								public void onSuccess(int code,
										LoginResponse loginResponse) {

									// The floating menu is shown only after a successful login;
									// hideMenu is how it is hidden again.
									FloatMenuManager.getInstance()
											.showFloatMenu(UnityPlayer.currentActivity);

									// These two fields are what later loginCheck and setServerID
									// calls read.
									userName = loginResponse.getUsername();
									sessionId = loginResponse.getSessionId();

									JSONObject json = new JSONObject();
									json.put("callbackType", "Login");
									json.put("username", userName);
									json.put("sessionId", sessionId);
									json.put("msg", loginResponse.getMsg());
									Unity3DCallback.unity3dSendMessage(json
											.toString());
								}

								@Override
								public void onFailure() {
									JSONObject json = new JSONObject();
									json.put("callbackType", "LoginFailure");
									json.put("LoginFailure", "登录失败");
									Unity3DCallback.unity3dSendMessage(json
											.toString());
								}
							});
				} catch (Exception e) {
					JSONObject json = new JSONObject();
					json.put("callbackType", "LoginFailure");
					json.put("LoginFailure", String.valueOf(e.getMessage()));
					Unity3DCallback.unity3dSendMessage(json.toString());
				}
			}
		});
	}

	/**
	 * The amount is passed as "total_fee" without being changed. Every value is also written to
	 * the log under the "onLogout" tag.
	 */
	public static void SDKPay(String game,String userName,String amount,String extra_info,String body,String server,String gameID) {
		// Runs on the calling thread and only starts the payment activity with the arguments as
		// extras; nothing is sent to Unity here when the start succeeds.
		try {
			Log.e("onLogout", "PayInfo:game"+game+" username"+userName+" amount"+amount+" extraInfo"+extra_info+" body"+body+" server"+server+" gameID"+gameID);
			 Intent intent = new Intent();           
             intent.setClass(UnityPlayer.currentActivity, WeixinPayActivity.class);
                intent.putExtra("body",body);
                intent.putExtra("total_fee",amount);
                intent.putExtra("userName",userName);
                intent.putExtra("server",server);
                intent.putExtra("game",game);
                intent.putExtra("gameID",gameID);
                intent.putExtra("extra_info",extra_info);
                UnityPlayer.currentActivity.startActivity(intent);
			
		} catch (Exception e) {
			
			JSONObject json = new JSONObject();
			json.put("callbackType", "LoginFailure");
			// The failure is sent under callbackType "LoginFailure" with the exception text in the
			// "payFailure" key.
			json.put("payFailure",  String.valueOf(e.getMessage()));
			Unity3DCallback.unity3dSendMessage(json.toString());
		}
		

	}

	/**
	 * Sends the last login account's toString text; if getLastLoginAccount returns null, the
	 * toString call throws and the error is reported as "getAccountFailure".
	 */
	public static void getAccount() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {

				try {

					Account account = CSGameSDK.defaultSDK()
							.getLastLoginAccount();

					JSONObject json = new JSONObject();
					json.put("callbackType", "Account");
					json.put("Account", account.toString());
					Unity3DCallback.unity3dSendMessage(json.toString());

				} catch (Exception e) {

					System.out.println("MYCSLOG---" + e.getMessage());
					JSONObject json = new JSONObject();
					json.put("callbackType", "LoginFailure");
					json.put("getAccountFailure", String.valueOf(e.getMessage()));
					Unity3DCallback.unity3dSendMessage(json.toString());
				}
			}
		});
	}

	/**
	 * Checks the stored session with the SDK; it relies on SDKLogin having set sessionId and
	 * userName, and on SDKInit having set gameName.
	 */
	public static void loginCheck() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {

				try {

					CSGameSDK.defaultSDK().loginCheck(
							UnityPlayer.currentActivity, sessionId, userName,
							gameName, new CSCallback<LoginCheckResponse>() {

								@Override
								public void onSuccess(int code,
										LoginCheckResponse response) {

									JSONObject json = new JSONObject();
									json.put("callbackType", "msg");
									// The username and status are joined with no separator, so
									// username "abc" with status "1" gives "abc1".
									json.put(
											"msg",
											response.getUsername()
													+ response.getStatus());
									Unity3DCallback.unity3dSendMessage(json
											.toString());

								}

								@Override
								public void onFailure() {
									JSONObject json = new JSONObject();
									json.put("callbackType", "msg");
									json.put("msg", "校验失败!");
									Unity3DCallback.unity3dSendMessage(json
											.toString());
								}
							});

				} catch (Exception e) {
					System.out.println("MYCSLOG---" + e.getMessage());

					JSONObject json = new JSONObject();
					json.put("callbackType", "LoginFailure");
					json.put("loginCheckFailure", String.valueOf(e.getMessage()));
					Unity3DCallback.unity3dSendMessage(json.toString());
				}
			}
		});
	}

	/**
	 * serverID is set at once on the calling thread, but gameParams is changed later on the UI
	 * thread, just before entry data with the current username is reported.
	 */
	public static void setServerID(String serverid) {
		serverID = serverid;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					gameParams.set_server(serverID);
					CSGameSDK.defaultSDK().enterdata(UnityPlayer.currentActivity,
							new Entrydata(userName));
				} catch (Exception e) {

					System.out.println("setServerID---" + e.getMessage());
					JSONObject json = new JSONObject();
					json.put("callbackType", "LoginFailure");
					json.put("setServerIDFailure", String.valueOf(e.getMessage()));
					Unity3DCallback.unity3dSendMessage(json.toString());
				}
			}
		});
	}

	public static void hideMenu() {

		// Checks for a null menu manager so that no null reference is called.
		if (FloatMenuManager.getInstance() != null) {
			FloatMenuManager.getInstance().hideFloatMenu();
		}
	}

	public static void showMenu() {
	}
	
	
	/**
	 * Sends the raw referer text, not JSON, to a different Unity receiver through
	 * Unity3dStartCallback.
	 */
	public static void getReferer(){
		
		if (truereferer == "") {
			truereferer = ChannelUtil.getreferer(UnityPlayer.currentActivity,"");
		}
		
		Unity3dStartCallback.unity3dSendMessage(truereferer);
	}

	
	public static void logout(){
		// No callback is passed, so Unity hears of the logout only through a registered logout
		// listener.
		CSGameSDK.defaultSDK().logout(UnityPlayer.currentActivity, null);
		Log.e("logout", "MYCSLOG---logout");
	}
	
	/**
	 * Runs on the calling thread; the listener sends only callbackType "logout" with no other key,
	 * while SDKInit's listener sends "LogoutAccount".
	 */
	public static void setOnLogoutListener(){

		CSGameSDK.defaultSDK().setOnLogoutListener(new CSGameSDK.LogoutListener() {

			@Override
			public void onLogout() {
				Log.e("onLogout", "MYCSLOG---onLogoutonLogout");
				JSONObject json = new JSONObject();
				json.put("callbackType", "logout");
				Unity3DCallback.unity3dSendMessage(json.toString());

			}
		});
	}
}
