/*
 * Stand-in for outside code: replaces the Google Mobile Ads SDK's interstitial ad; no ad service is
 * reached here. No ad is ever loaded, so it is never shown.
 */
package com.google.android.gms.ads;

/**
 * A full-screen interstitial ad. It never loads, so {@link #isLoaded()} is always false.
 */
public class InterstitialAd {

    public InterstitialAd() {
    }

    /**
     * @return whether an ad is ready to show; always false, since no ad ever loads
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows the ad if one is loaded; none ever is, so this does nothing.
     */
    public void show() {
    }
}
