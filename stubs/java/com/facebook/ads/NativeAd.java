/*
 * Stand-in for outside code: replaces com.facebook.ads.NativeAd of the Facebook Audience Network
 * SDK, which cannot be had here. No native ad is ever loaded, so no instance is ever made by the app.
 */
package com.facebook.ads;

/**
 * A native ad.
 */
public class NativeAd {

    /**
     * Releases the ad; there is nothing to release.
     */
    public void destroy() {
    }
}
