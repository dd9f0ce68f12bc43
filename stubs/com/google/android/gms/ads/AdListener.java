/*
 * Stand-in for the ads SDK's listener: onAdLoaded() is told that an ad loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
