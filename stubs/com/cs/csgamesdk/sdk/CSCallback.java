package com.cs.csgamesdk.sdk;

/** Stand-in for the sign-in SDK's callback. */
public interface CSCallback<T> {
    void onSuccess(int code, T response);

    void onFailure();
}
