// Stand-in for BaseRecyclerViewAdapterHelper 2.x's FullyLinearLayoutManager (not served by Maven Central): a
// vertical LinearLayoutManager for lists shown at full height inside a scrolling parent. The served
// recyclerview-v7 28 auto-measures a wrap_content list with all its rows, which is the work the original did
// by hand.
package com.chad.library.adapter.base.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
