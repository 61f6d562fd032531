/*
 * Callback that receives the selection size after an image cell is toggled.
 */
package com.torlarex.app.ui.imgchoose;

public interface OnPicCountChangeListener {
    void onPicCountChange(int size);
}
