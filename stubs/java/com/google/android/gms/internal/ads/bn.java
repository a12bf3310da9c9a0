/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): the flags, each with the value that it keeps here.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class bn {
    /** Initialisation unavailable for the session. */
    public static final bn cx = new bn(false);
    /** Initialisation available. */
    public static final bn cy = new bn(true);

    final boolean value;

    private bn(boolean value) {
        this.value = value;
    }

    /** Loads the flags: there is no flag service to ask, so each keeps its value. */
    public static void a(Context context) {
    }
}
