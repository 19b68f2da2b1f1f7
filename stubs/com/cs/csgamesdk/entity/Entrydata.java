package com.cs.csgamesdk.entity;

/** Stand-in for the sign-in SDK's report of a user entering the game. */
public class Entrydata {
    private final String userName;

    public Entrydata(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return userName;
    }
}
