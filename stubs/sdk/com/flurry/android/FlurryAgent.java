package com.flurry.android;

import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK (a web service, not served): an event is written to the
 * log.
 */
public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void logEvent(String eventId) {
        Log.i("FlurryAgent", eventId);
    }
}
