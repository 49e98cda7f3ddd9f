package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Matomo Android tracker, which no registry here serves: custom dimensions that
 * are added to the next hit the tracker sees, then forgotten.
 */
public class DimensionQueue {

    private final Map<Integer, String> queue = new LinkedHashMap<>();

    public DimensionQueue(Tracker tracker) {
        tracker.addTrackingCallback(trackMe -> {
            synchronized (queue) {
                for (Map.Entry<Integer, String> dimension : queue.entrySet()) {
                    trackMe.set("dimension" + dimension.getKey(), dimension.getValue());
                }
                queue.clear();
            }
            return trackMe;
        });
    }

    public void add(int id, String value) {
        synchronized (queue) {
            queue.put(id, value);
        }
    }
}
