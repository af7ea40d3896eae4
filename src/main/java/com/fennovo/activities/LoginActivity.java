package com.fennovo.activities;

/**
 * The login screen: a GenericActivity that MainActivity starts with the login fragment.
 */
public class LoginActivity extends GenericActivity {
}
