/*
 * Stand-in for outside code: replaces com.facebook.ads.AdSize of the Facebook Audience Network SDK,
 * which cannot be had here.
 */
package com.facebook.ads;

/**
 * The size of a banner ad.
 */
public enum AdSize {
    /** A 320 x 50 dp banner. */
    BANNER_320_50
}
