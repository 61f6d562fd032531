/*
 * Callback that maps an adapter position to the name of its group.
 */
package com.torlarex.app.ui.widget.RecycleDecoration.listener;

public interface GroupListener {
    String getGroupName(int position);
}
