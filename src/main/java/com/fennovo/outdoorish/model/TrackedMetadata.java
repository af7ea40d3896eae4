package com.fennovo.outdoorish.model;

import java.util.Map;

/**
 * Free-form metadata that the outdoorish server attaches to tracked data: its JSON object's
 * values by name.
 */
public class TrackedMetadata {

    private final Map<String, String> values;

    public TrackedMetadata(Map<String, String> values) {
        this.values = values;
    }
}
