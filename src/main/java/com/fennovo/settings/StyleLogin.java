package com.fennovo.settings;

/**
 * Config section that the settings load; none of its values is read.
 */
public class StyleLogin extends Setting {
}
