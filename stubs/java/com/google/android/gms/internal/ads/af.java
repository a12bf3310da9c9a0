/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): what takes over ad.c when initialisation is unavailable for the session.
 */
package com.google.android.gms.internal.ads;

public final class af {
    public af(ad instance) {
    }
}
