package org.matomo.sdk;

/**
 * Stand-in for the Matomo Android tracker, which no registry here serves: the configuration a
 * Tracker is built from.
 */
public class TrackerBuilder {

    private final String apiUrl;
    private final int siteId;

    public TrackerBuilder(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    public Tracker build() {
        return new Tracker(apiUrl, siteId);
    }
}
