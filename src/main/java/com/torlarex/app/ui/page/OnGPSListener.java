/*
 * Callbacks for GPS service and location permission state changes.
 */
package com.torlarex.app.ui.page;

public interface OnGPSListener {

        void onGpsServiceOpen();
        void onGpsServiceClose();
        void onPermissionOpen();
        void onPermissionClose();
}
