/*
 * Stand-in for the Firebase Realtime Database client: a reference to one path of the JSON tree
 * that FirebaseDatabase reads from its file.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public final class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Reads the value at this path once and hands it to the listener on the main thread, after
     * this call has returned. A file that can't be read or holds no valid JSON reaches onCancelled.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement value;
                try (Reader reader = new FileReader(database.b())) {
                    value = new JsonParser().parse(reader);
                } catch (IOException | JsonParseException e) {
                    listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                    return;
                }
                // A leading slash or an empty path gives an empty key here, so the value is null,
                // while Firebase skips empty segments and reads the root.
                String[] keys = path.split("/");
                for (String key : keys) {
                    value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
                }
                listener.onDataChange(new DataSnapshot(keys[keys.length - 1], value));
            }
        });
    }
}
