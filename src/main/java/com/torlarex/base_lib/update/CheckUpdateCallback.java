/*
 * Reports an update check's outcome: versions to offer, no update needed, or an error.
 */
package com.torlarex.base_lib.update;

import java.util.List;

public interface CheckUpdateCallback {

    void needtoUpdate(boolean isIgnore,List<Version> versions);
    void dontNeedToUpdate(String tip);
    void onError(String info);
}
