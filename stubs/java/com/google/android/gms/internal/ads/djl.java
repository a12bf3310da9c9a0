/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): makes the settings manager.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

public final class djl {
    public djl(djo client, Context context) {
    }

    public Object a(Context context, boolean secondTry) throws RemoteException {
        return new dkx();
    }
}
