package com.cs.csgamesdk.entity;

/** Stand-in for the sign-in SDK's account: it names the user. */
public class Account {
    private final String userName;

    public Account(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return userName;
    }
}
