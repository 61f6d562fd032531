/*
 * Binds StreamActivity's action bar and state panel to their views and clears them on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.torlarex.app.ui.steam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.StateStreamPanel1;
import com.torlarex.base_lib.widget.ActionBarLayout;

/**
 * No listeners are bound here, so unbind only nulls the two fields.
 */
public class StreamActivity_ViewBinding implements Unbinder {
  private StreamActivity target;

  /**
   * Searches the decor view, so the activity's content view must already be set.
   */
  @UiThread
  public StreamActivity_ViewBinding(StreamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StreamActivity_ViewBinding(StreamActivity target, View source) {
    this.target = target;

    // Both lookups throw IllegalStateException, naming the field, when the id is missing or has
    // another type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarLayout.class);
    target.statePane = Utils.findRequiredViewAsType(source, R.id.statePane, "field 'statePane'", StateStreamPanel1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.statePane = null;
  }
}
