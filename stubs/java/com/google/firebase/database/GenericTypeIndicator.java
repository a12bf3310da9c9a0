/*
 * Stand-in for the Firebase Realtime Database client: subclassed anonymously so that the type
 * argument T survives erasure and DataSnapshot can convert to it.
 */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
