/*
 * Stand-in for outside code: replaces com.facebook.ads.AdView of the Facebook Audience Network SDK,
 * which cannot be had here. It loads no ad and shows nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner ad view. This one is an empty View: loading requests nothing, so it stays blank.
 */
public class AdView extends View {

    private final String placementId;
    private final AdSize adSize;

    /**
     * @param context     the hosting context
     * @param placementId the ad placement id
     * @param adSize      the banner size
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /**
     * Requests an ad; here no ad is loaded and the view stays empty.
     */
    public void loadAd() {
    }

    /**
     * Releases the ad; there is nothing to release.
     */
    public void destroy() {
    }
}
