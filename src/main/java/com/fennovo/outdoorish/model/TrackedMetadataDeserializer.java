package com.fennovo.outdoorish.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads TrackedMetadata from a JSON object; values that are not plain values are kept as JSON
 * text, and anything but an object gives empty metadata.
 */
public class TrackedMetadataDeserializer implements JsonDeserializer<TrackedMetadata> {

    @Override
    public TrackedMetadata deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Map<String, String> values = new HashMap<String, String>();
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return new TrackedMetadata(values);
    }
}
