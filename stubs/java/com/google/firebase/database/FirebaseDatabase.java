/*
 * Stand-in for the Firebase Realtime Database client (no registry here serves it and its server
 * can't be reached). The database is a JSON tree in a file: the system property
 * firebase.database.file names it, and without it the sample stubs/database.json is read.
 */
package com.google.firebase.database;

import java.io.File;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The file that holds the database's JSON tree, as the setting names it now. */
    public File b() {
        return new File(System.getProperty("firebase.database.file", "stubs/database.json"));
    }

    /**
     * This stub accepts any path, while Firebase throws DatabaseException for one containing . # $
     * [ or ].
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
