/* Stand-in for Google Analytics' Tracker, which can't be had here: it sends no hit anywhere. */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    /**
     * Ignored, while the library's Tracker keeps the name and adds it to later hits.
     */
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
