/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): takes the application id before initialisation.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class lc {
    public static void a(Context context, String appId) {
        yk.c("Mobile Ads application " + appId);
    }
}
