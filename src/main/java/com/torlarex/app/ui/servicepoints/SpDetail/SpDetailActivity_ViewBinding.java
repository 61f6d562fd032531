/*
 * Assigns each bound field of SpDetailActivity by looking up its view id in a source view, and
 * sets those fields back to null on unbind. The one-argument constructor searches the whole
 * window's decor view, so the content view must already be set. Each lookup requires the view to
 * exist with the declared type; the quoted field name identifies which lookup failed. unbind may
 * run only once per binding.
 */
package com.torlarex.app.ui.servicepoints.SpDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.KefuActionBar;

public class SpDetailActivity_ViewBinding implements Unbinder {
  private SpDetailActivity target;

  @UiThread
  public SpDetailActivity_ViewBinding(SpDetailActivity target) {
    // The decor view covers the full window, so views from the layout set in onCreate can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpDetailActivity_ViewBinding(SpDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different class makes this lookup throw, instead of leaving the
    // field null.
    target.llSpDetail = Utils.findRequiredViewAsType(source, R.id.ll_sp_detail, "field 'llSpDetail'", LinearLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar_sp_detail, "field 'actionbar'", KefuActionBar.class);
    target.tvSpPre = Utils.findRequiredViewAsType(source, R.id.tv_sp_pre, "field 'tvSpPre'", TextView.class);
    target.tvSpPreDesc = Utils.findRequiredViewAsType(source, R.id.tv_sp_pre_desc, "field 'tvSpPreDesc'", TextView.class);
    target.tvSpCurrent = Utils.findRequiredViewAsType(source, R.id.tv_sp_current, "field 'tvSpCurrent'", TextView.class);
    target.tvSpCurrentDesc = Utils.findRequiredViewAsType(source, R.id.tv_sp_current_desc, "field 'tvSpCurrentDesc'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_sp_detail_tips, "field 'tvTips'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_sp_detail, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail fast. Nulling the fields afterwards is
    // why the activity null-checks its views in updateScore.
    this.target = null;

    target.llSpDetail = null;
    target.actionbar = null;
    target.tvSpPre = null;
    target.tvSpPreDesc = null;
    target.tvSpCurrent = null;
    target.tvSpCurrentDesc = null;
    target.tvTips = null;
    target.recyclerView = null;
  }
}
