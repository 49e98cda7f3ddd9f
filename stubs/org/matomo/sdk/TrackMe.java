package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Matomo Android tracker, which no registry here serves: one tracking hit, a set
 * of named values in the order they were set.
 */
public class TrackMe {

    private final Map<String, String> values = new LinkedHashMap<>();

    public TrackMe set(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return "TrackMe" + values;
    }
}
