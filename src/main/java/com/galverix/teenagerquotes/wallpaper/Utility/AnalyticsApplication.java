package com.galverix.teenagerquotes.wallpaper.Utility;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.a.e;
import com.google.android.gms.a.i;
import com.galverix.teenagerquotes.wallpaper.R;

public class AnalyticsApplication extends Application {

    private i tracker;

    // Creates the tracker on first use
    synchronized public i getTracker() {
        if (tracker == null) {
            e analytics = e
                    .a((Context) this);
            tracker = analytics.a(R.xml.analytics);
        }
        return tracker;
    }
}
