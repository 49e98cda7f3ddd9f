/*
 * Builders fill a TrackMe by string keys; with() hands it over.
 */
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

/**
 * Stand-in for the Matomo Android tracker, which no registry here serves: builds a screen, event
 * or download hit and hands it to a Tracker in with(tracker).
 */
public class TrackHelper {

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public Download download() {
        return new Download();
    }

    public abstract static class BaseEvent {

        protected final TrackMe trackMe = new TrackMe();

        public void with(Tracker tracker) {
            tracker.track(trackMe);
        }
    }

    public static class Screen extends BaseEvent {

        /**
         * Takes a null path, unlike Matomo, which rejects screen hits without one.
         */
        Screen(String path) {
            trackMe.set("screen", path);
        }

        public Screen title(String title) {
            trackMe.set("title", title);
            return this;
        }
    }

    public static class EventBuilder extends BaseEvent {

        EventBuilder(String category, String action) {
            trackMe.set("category", category);
            trackMe.set("action", action);
        }
    }

    public static class Download extends BaseEvent {

        public Download identifier(DownloadTracker.Extra extra) {
            trackMe.set("download", extra.buildIdentifier());
            return this;
        }
    }
}
