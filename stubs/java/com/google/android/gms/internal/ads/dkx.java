/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): the settings manager that initialises the SDK.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.b.b;

public final class dkx {
    /** Sets the listener for the ad adapters' initialisation: there are no adapters here. */
    public void a(li listener) throws RemoteException {
    }

    public void a() throws RemoteException {
        yk.c("Mobile Ads initialized");
    }

    /** Takes the application id, then runs the wrapped Runnable, as initialisation is done. */
    public void a(String appId, b wrapped) throws RemoteException {
        ((Runnable) wrapped.a).run();
    }
}
