package com.fennovo.settings;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Keeps Gson away from the root field of every Setting; it is set by FennovoSettings, not read
 * from the config.
 */
public class ExcludeRoot implements ExclusionStrategy {

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		return f.getDeclaringClass() == Setting.class && f.getName().equals("root");
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}
}
