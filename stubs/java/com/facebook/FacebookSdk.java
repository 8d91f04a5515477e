/*
 * Stand-in for outside code: replaces com.facebook.FacebookSdk of the Facebook Android SDK, which
 * cannot be had here. It connects to nothing.
 */
package com.facebook;

import android.content.Context;

/**
 * The SDK's entry point. Initialising it does nothing: there is no SDK behind it.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * Initialises the SDK; here a no-op.
     *
     * @param applicationContext the application context
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}
