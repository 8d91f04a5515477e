/*
 * Stand-in for outside code: replaces the Google Mobile Ads SDK's AdSize; no ad service is reached
 * here.
 */
package com.google.android.gms.ads;

/**
 * The size of a banner ad.
 */
public enum AdSize {
    /** The standard banner. */
    BANNER
}
