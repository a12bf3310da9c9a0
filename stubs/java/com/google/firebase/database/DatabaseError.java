/* Stand-in for the Firebase Realtime Database client: why a read failed. */
package com.google.firebase.database;

public final class DatabaseError {
    /** The message. */
    public final String b;

    DatabaseError(String message) {
        b = message;
    }
}
