/*
 * Stand-in for the ads SDK's InterstitialAd, which no registry here serves: no ad ever loads, so
 * isLoaded() answers false and show() shows nothing.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean isLoaded() {
        // Always false here; the real one answers true once loaded.
        return false;
    }

    public void show() {
    }
}
