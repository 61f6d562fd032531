// Stand-in for BaseRecyclerViewAdapterHelper 2.x's NestLinearLayoutManager (not served by Maven Central): a
// vertical LinearLayoutManager whose own scrolling can be turned off, so an enclosing parent scrolls.
package com.chad.library.adapter.base.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class NestLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public NestLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
