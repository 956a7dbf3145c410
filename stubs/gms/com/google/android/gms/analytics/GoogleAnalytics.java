/*
 * Stand-in for Google Analytics, which can't be had here: only the members the app calls. It
 * reports nothing to any service.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    /**
     * Returns a new object on each call, while the library hands back one shared instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** The real one reads the tracker's settings from this XML resource; the stand-in needs none. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
