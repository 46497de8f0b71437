package com.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's object: its values by key, as stored. A JSON object with latitude
 * and longitude is a GeoPoint (bq); updatedAt is an ISO-8601 time.
 */
public class ca {
    final Map<String, Object> values = new HashMap<>();

    ca() {
    }

    ca(JSONObject json) throws JSONException {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, value(json.get(key)));
        }
    }

    private static Object value(Object json) throws JSONException {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            return new bq(object.getDouble("latitude"), object.getDouble("longitude"));
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                list.add(value(array.get(index)));
            }
            return list;
        }
        return json;
    }

    /** Puts a value. */
    public void a(String key, Object value) {
        values.put(key, value);
    }

    /** The value as stored, or null. */
    public Object p(String key) {
        return values.get(key);
    }

    /** The string value, or null. */
    public String i(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** The int value, or 0. */
    public int m(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** When the object was last updated. */
    public Date j() {
        String updatedAt = i("updatedAt");
        return updatedAt == null ? null : Date.from(Instant.parse(updatedAt));
    }
}
