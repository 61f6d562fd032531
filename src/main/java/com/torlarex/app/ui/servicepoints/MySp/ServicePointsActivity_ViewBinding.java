/*
 * Connects ServicePointsActivity's five annotated view fields to the views with matching ids, and
 * clears them again in unbind. The one-argument constructor searches the window's decor view, so
 * it works only after setContentView. Every lookup is required: a missing id or a view of the
 * wrong type fails at bind time, not later.
 */
package com.torlarex.app.ui.servicepoints.MySp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServicePointsActivity_ViewBinding implements Unbinder {
  private ServicePointsActivity target;

  @UiThread
  public ServicePointsActivity_ViewBinding(ServicePointsActivity target) {
    // The decor view is the root of the window, so every view inflated by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicePointsActivity_ViewBinding(ServicePointsActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar_sp, "field 'actionbar'", KefuActionBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_sp, "field 'recyclerView'", RecyclerView.class);
    target.spIncrease = Utils.findRequiredViewAsType(source, R.id.tv_sp_increase, "field 'spIncrease'", TextView.class);
    target.spProgress = Utils.findRequiredViewAsType(source, R.id.spv_sp, "field 'spProgress'", ServicePointProgress.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicePointsActivity target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.recyclerView = null;
    target.spIncrease = null;
    target.spProgress = null;
    target.refreshLayout = null;
  }
}
