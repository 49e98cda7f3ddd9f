/*
 * Callbacks through which a download reports progress and then success or failure.
 */
package com.obdelor.etools.views.home.cells;

public interface OnDownloadListener {

    void onUpdateProgress(int progress);
    void onDownloadOk();
    void onDownloadFail();
}
