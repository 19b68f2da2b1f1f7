/*
 * Stores the setter values; toString gives the text the CSGameSDK stub logs and tests match.
 */
package com.cs.csgamesdk.entity;

/** Stand-in for the sign-in SDK's game params; the SDK keeps the object it was initialised with. */
public class GameParams {
    private String gameId, game, referer, server, adParam;
    private int platform;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void set_server(String server) {
        this.server = server;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setAd_param(String adParam) {
        this.adParam = adParam;
    }

    @Override
    public String toString() {
        return "gameId=" + gameId + " game=" + game + " referer=" + referer + " server=" + server
                + " platform=" + platform + " ad_param=" + adParam;
    }
}
