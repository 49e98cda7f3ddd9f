/*
 * Callback through which a clicked link is passed as a string.
 */
package com.obdelor.etools.views.eprurimeter.listeners;

public interface LinkClickListener {
    void linkClicked(String link);
}
