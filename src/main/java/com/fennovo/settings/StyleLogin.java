package com.fennovo.settings;

/**
 * Config section kept for its wildcards; no value of it is read yet.
 */
public class StyleLogin extends Setting {
}
