/*
 * Keeps one analytics tracker for the whole app, built from the R.xml.analytics configuration on
 * the first getTracker call; synchronization ensures concurrent first calls create only one
 * tracker.
 */
package com.galverix.teenagerquotes.wallpaper.Utility;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galverix.teenagerquotes.wallpaper.R;

public class AnalyticsApplication extends Application {

    private Tracker tracker;

    // Creates the tracker on first use
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics
                    .getInstance(this);
            tracker = analytics.newTracker(R.xml.analytics);
        }
        return tracker;
    }
}
