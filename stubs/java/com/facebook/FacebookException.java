package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException (the SDK is a sign-in service that is not
 * available here): a failed Facebook login.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
