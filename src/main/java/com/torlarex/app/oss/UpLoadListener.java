/*
 * Callback for reporting an upload's progress, completion or failure.
 */
package com.torlarex.app.oss;

public interface UpLoadListener {

    void updateProgress(int progress);

    void uploadComplete(String errorMsg);

    void uploadFail(String errorMsg);
}
