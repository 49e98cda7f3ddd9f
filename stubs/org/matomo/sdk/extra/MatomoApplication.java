package org.matomo.sdk.extra;

import android.app.Application;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;

/**
 * Stand-in for the Matomo Android tracker, which no registry here serves: an Application that
 * builds one Tracker from onCreateTrackerConfig() the first time it is asked for.
 */
public abstract class MatomoApplication extends Application {

    private Tracker tracker;

    public abstract TrackerBuilder onCreateTrackerConfig();

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = onCreateTrackerConfig().build();
        }
        return tracker;
    }
}
