/* Stand-in for the Firebase Realtime Database client: the value read at one path. */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;

public final class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    /** The value converted to the indicator's type argument; null when nothing is stored. */
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        ParameterizedType type = (ParameterizedType) typeIndicator.getClass().getGenericSuperclass();
        // Conversion goes through Gson in this stub, so Firebase annotations such as @PropertyName
        // and @Exclude are ignored, unlike the real client.
        return new Gson().fromJson(value, type.getActualTypeArguments()[0]);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
