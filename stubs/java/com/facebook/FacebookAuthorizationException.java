package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookAuthorizationException: Facebook refused the
 * authorisation.
 */
public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
