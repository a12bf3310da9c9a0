/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): its log.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class yk {
    private static final String TAG = "Ads";

    public static void c(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
