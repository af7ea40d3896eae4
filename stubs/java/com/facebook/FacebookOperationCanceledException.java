package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookOperationCanceledException: the user cancelled the
 * Facebook login.
 */
public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
