/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): what makes the settings manager and reads the flags.
 */
package com.google.android.gms.internal.ads;

public final class djo {
    private static final djo INSTANCE = new djo();

    /** The client that djl makes the settings manager with. */
    public static djo b() {
        return INSTANCE;
    }

    /** The flag reader. */
    public static djo e() {
        return INSTANCE;
    }

    public Boolean a(bn flag) {
        return flag.value;
    }
}
