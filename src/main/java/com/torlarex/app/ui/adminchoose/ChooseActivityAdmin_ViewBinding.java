/*
 * Binds ChooseActivityAdmin's action bar and list to their views and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it runs after setContentView.
 */
package com.torlarex.app.ui.adminchoose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;

public class ChooseActivityAdmin_ViewBinding implements Unbinder {
  private ChooseActivityAdmin target;

  @UiThread
  public ChooseActivityAdmin_ViewBinding(ChooseActivityAdmin target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseActivityAdmin_ViewBinding(ChooseActivityAdmin target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", KefuActionBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActivityAdmin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.listview = null;
  }
}
