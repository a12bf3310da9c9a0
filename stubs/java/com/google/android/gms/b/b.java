/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): wraps an object to hand it
 * to the SDK, as MainActivity's start-up block does with its Runnable.
 */
package com.google.android.gms.b;

public final class b {
    public final Object a;

    private b(Object wrapped) {
        a = wrapped;
    }

    public static b a(Object wrapped) {
        return new b(wrapped);
    }
}
