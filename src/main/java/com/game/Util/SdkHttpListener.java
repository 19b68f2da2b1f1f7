/*
 * Receives SdkHttp.post's reply body or its failure, on the post's worker thread.
 */
package com.game.Util;

public interface SdkHttpListener {
    void onResponse(String response);

    void onError();
}
