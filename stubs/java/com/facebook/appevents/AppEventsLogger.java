/*
 * Stand-in for outside code: replaces com.facebook.appevents.AppEventsLogger of the Facebook
 * Android SDK, which cannot be had here. It logs and sends nothing.
 */
package com.facebook.appevents;

import android.content.Context;

/**
 * App event logging. Nothing is logged or sent.
 */
public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    /**
     * Marks the app as activated; here a no-op.
     *
     * @param context the activity (or other context) being activated
     */
    public static void activateApp(Context context) {
    }
}
