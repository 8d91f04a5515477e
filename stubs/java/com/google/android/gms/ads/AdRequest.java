/*
 * Stand-in for outside code: replaces the Google Mobile Ads SDK's AdRequest and its builder; no ad
 * service is reached here. A request carries nothing and is sent nowhere.
 */
package com.google.android.gms.ads;

/**
 * An ad request, made with {@code new AdRequest.Builder().build()}.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static class Builder {

        /**
         * @return a new, empty request
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
