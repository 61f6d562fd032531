/*
 * Group callback that also supplies a custom View for a position's group.
 */
package com.torlarex.app.ui.widget.RecycleDecoration.listener;

import android.view.View;

public interface PowerGroupListener extends GroupListener {
    View getGroupView(int position);
}
