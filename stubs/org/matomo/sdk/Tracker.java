package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Matomo Android tracker, which no registry here serves: runs each hit through
 * the tracking callbacks and keeps the hits in memory. Nothing goes over the network.
 */
public class Tracker {

    /**
     * Sees every hit before it is kept. Returning null drops the hit.
     */
    public interface Callback {
        TrackMe onTrack(TrackMe trackMe);
    }

    /** Where the hits would be sent. */
    private final String apiUrl;
    private final int siteId;
    private final List<Callback> callbacks = new ArrayList<>();
    private final List<TrackMe> hits = new ArrayList<>();

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public synchronized void addTrackingCallback(Callback callback) {
        callbacks.add(callback);
    }

    public synchronized void track(TrackMe trackMe) {
        trackMe.set("idsite", String.valueOf(siteId));
        for (Callback callback : callbacks) {
            trackMe = callback.onTrack(trackMe);
            if (trackMe == null) {
                return;
            }
        }
        hits.add(trackMe);
    }

    /**
     * The hits kept so far, oldest first.
     */
    public synchronized List<TrackMe> getHits() {
        return new ArrayList<>(hits);
    }

    @Override
    public String toString() {
        return "Tracker(" + apiUrl + ", site " + siteId + ")";
    }
}
