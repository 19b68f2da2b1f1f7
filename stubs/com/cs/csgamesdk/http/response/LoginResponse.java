/*
 * Holds only the three constructor values the getters return.
 */
package com.cs.csgamesdk.http.response;

/** Stand-in for the sign-in SDK's login answer. */
public class LoginResponse {
    private final String username, sessionId, msg;

    public LoginResponse(String username, String sessionId, String msg) {
        this.username = username;
        this.sessionId = sessionId;
        this.msg = msg;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMsg() {
        return msg;
    }
}
