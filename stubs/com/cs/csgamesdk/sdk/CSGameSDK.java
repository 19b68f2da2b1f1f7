package com.cs.csgamesdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.response.LoginCheckResponse;
import com.cs.csgamesdk.http.response.LoginResponse;

import java.util.UUID;

/**
 * Stand-in for the platform's sign-in and pay SDK. Sign-in fails until a test's or example's own
 * call to signInAs names the account; then each sign-in opens a fresh session for it. The other
 * calls log one line under tag "CSGameSDK".
 */
public class CSGameSDK {
    private static final String TAG = "CSGameSDK";
    private static final CSGameSDK INSTANCE = new CSGameSDK();
    private static String accountToSignIn;

    private GameParams gameParams;
    private Account lastAccount;
    private String lastSessionId;
    private LogoutListener logoutListener;

    public interface LogoutListener {
        void onLogout();
    }

    public static CSGameSDK defaultSDK() {
        return INSTANCE;
    }

    /** The account that the next sign-ins are made as; null makes them fail. */
    public static void signInAs(String userName) {
        accountToSignIn = userName;
    }

    public void init(Context context, GameParams params) {
        gameParams = params;
        Log.i(TAG, "init " + params);
    }

    public void dataActive(Context context) {
        Log.i(TAG, "dataActive");
    }

    public void setMoreGame(Context context, boolean moreGame) {
        Log.i(TAG, "setMoreGame " + moreGame);
    }

    public void login(Context context, CSCallback<LoginResponse> callback) {
        if (accountToSignIn == null) {
            callback.onFailure();
            return;
        }
        lastAccount = new Account(accountToSignIn);
        lastSessionId = UUID.randomUUID().toString();
        callback.onSuccess(1, new LoginResponse(accountToSignIn, lastSessionId, "登录成功"));
    }

    public Account getLastLoginAccount() {
        return lastAccount;
    }

    public void loginCheck(Context context, String sessionId, String userName, String game,
            CSCallback<LoginCheckResponse> callback) {
        if (lastAccount != null && lastAccount.toString().equals(userName) && lastSessionId.equals(sessionId)) {
            callback.onSuccess(1, new LoginCheckResponse(userName, "1"));
        } else {
            callback.onFailure();
        }
    }

    public void enterdata(Context context, Entrydata data) {
        Log.i(TAG, "enterdata " + data + " " + gameParams);
    }

    public void logout(Activity activity, CSCallback<Void> callback) {
        lastAccount = null;
        lastSessionId = null;
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
    }

    public void setOnLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }
}
