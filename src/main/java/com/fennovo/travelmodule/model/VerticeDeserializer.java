/*
 * Gson deserializer that builds a Vertice from either a two-element array holding latitude then
 * longitude, or an object with lat and lng members; [47.1, 11.4] and {"lat":47.1,"lng":11.4} give
 * the same vertice. A short array, a missing member or any other JSON type throws.
 */
package com.fennovo.travelmodule.model;

import com.fennovo.model.Vertice;

import java.lang.reflect.Type;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class VerticeDeserializer implements JsonDeserializer<Vertice> {

    @Override
    public Vertice deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        double latitude;
        double longitude;


        if (json.isJsonArray()) {
            JsonArray coordinates =  json.getAsJsonArray();
            latitude = coordinates.get(0).getAsDouble();
            longitude = coordinates.get(1).getAsDouble();
        } else {
            JsonObject coordinates = json.getAsJsonObject();
            latitude = coordinates.get("lat").getAsDouble();
            longitude = coordinates.get("lng").getAsDouble();

        }

        // Return new Vertice object
        Vertice vertice = new Vertice();
        vertice.setLatitude(latitude);
        vertice.setLongitude(longitude);

        return vertice;
    }
}
