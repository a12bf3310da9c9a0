/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): the listener that hears when the ad adapters are initialised.
 */
package com.google.android.gms.internal.ads;

public final class li {
}
