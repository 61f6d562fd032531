/*
 * Callback told which group and which item position received a click.
 */
package com.torlarex.app.ui.widget.RecycleDecoration.listener;

public interface OnGroupClickListener {
    void onClick(int groupPosition, int itemPosition);
}
