/*
 * Stand-in for outside code: replaces the banner ad SDK's AdView (named AdView2 here), which cannot
 * be had here. It loads no ad and shows nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A banner ad view. This one is an empty View: loading requests nothing, so it stays blank.
 */
public class AdView2 extends View {

    private AdSize2 adSize;
    private String adUnitId;

    /**
     * @param context the hosting context
     */
    public AdView2(Context context) {
        super(context);
    }

    /**
     * @param adSize the banner size
     */
    public void setAdSize(AdSize2 adSize) {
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
