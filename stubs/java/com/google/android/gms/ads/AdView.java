/*
 * Stand-in for outside code: replaces the Google Mobile Ads SDK's AdView; no ad service is reached
 * here. It loads no ad and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner ad view. This one is an empty View: loading requests nothing, so it stays blank.
 */
public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;

    /**
     * @param context the hosting context
     */
    public AdView(Context context) {
        super(context);
    }

    /**
     * @param adSize the banner size
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * @param adUnitId the ad unit id
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Requests an ad; here no ad is loaded and the view stays empty.
     *
     * @param request the request
     */
    public void loadAd(AdRequest request) {
    }
}
