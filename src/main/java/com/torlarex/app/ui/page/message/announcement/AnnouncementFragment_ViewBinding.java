/*
 * Binds AnnouncementFragment's list, empty tip and retry text inside the inflated root, and clears them on
 * unbind, which the fragment calls in onDetach.
 */
package com.torlarex.app.ui.page.message.announcement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.PageEmptyTip;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;

/**
 * Nothing here sets a click listener, so unbind only nulls the three fields.
 */
public class AnnouncementFragment_ViewBinding implements Unbinder {
  private AnnouncementFragment target;

  /**
   * The only constructor takes an explicit source, which must be the root view that holds these
   * ids.
   */
  @UiThread
  public AnnouncementFragment_ViewBinding(AnnouncementFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is absent or of
    // another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", PageEmptyTip.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tvRetry, "field 'tvRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementFragment target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.tvRetry = null;
  }
}
