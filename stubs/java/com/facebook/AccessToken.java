package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: the Facebook user id and the token Facebook gave
 * the app for it.
 */
public class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
