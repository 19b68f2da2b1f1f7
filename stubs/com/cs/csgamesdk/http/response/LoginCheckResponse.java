package com.cs.csgamesdk.http.response;

/** Stand-in for the sign-in SDK's session check answer. */
public class LoginCheckResponse {
    private final String username, status;

    public LoginCheckResponse(String username, String status) {
        this.username = username;
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public String getStatus() {
        return status;
    }
}
