/*
 * Connects PageEmptyTip's annotated fields to views found under a source view, and clears them
 * again on unbind. The one-argument constructor uses the widget itself as the source, matching the
 * ButterKnife.bind(this) call in PageEmptyTip. unbind may run only once, and afterwards the
 * binding no longer refers to the widget.
 */
package com.torlarex.app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

public class PageEmptyTip_ViewBinding implements Unbinder {
  private PageEmptyTip target;

  @UiThread
  public PageEmptyTip_ViewBinding(PageEmptyTip target) {
    this(target, target);
  }

  @UiThread
  public PageEmptyTip_ViewBinding(PageEmptyTip target, View source) {
    this.target = target;

    // Each lookup is required, and a missing id or a view of another type makes
    // findRequiredViewAsType throw. The layout must therefore contain all twelve views.
    target.flHomePageSearchOrder = Utils.findRequiredViewAsType(source, R.id.fl_home_page_search_order, "field 'flHomePageSearchOrder'", LinearLayout.class);
    target.flNoMessage = Utils.findRequiredViewAsType(source, R.id.fl_no_message, "field 'flNoMessage'", LinearLayout.class);
    target.flNoOrder = Utils.findRequiredViewAsType(source, R.id.fl_no_order, "field 'flNoOrder'", LinearLayout.class);
    target.tvNoNetworkCheck = Utils.findRequiredViewAsType(source, R.id.tv_no_network_check, "field 'tvNoNetworkCheck'", TextView.class);
    target.flNoNetwork = Utils.findRequiredViewAsType(source, R.id.fl_no_network, "field 'flNoNetwork'", LinearLayout.class);
    target.flStopOrder = Utils.findRequiredViewAsType(source, R.id.fl_stop_order, "field 'flStopOrder'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.llpunishing = Utils.findRequiredViewAsType(source, R.id.ll_punishing, "field 'llpunishing'", LinearLayout.class);
    target.tv_punish_deadline = Utils.findRequiredViewAsType(source, R.id.tv_punish_deadline, "field 'tv_punish_deadline'", TextView.class);
    target.tv_learn_rule = Utils.findRequiredViewAsType(source, R.id.tv_learn_rule, "field 'tv_learn_rule'", TextView.class);
    target.tv_patch_rule = Utils.findRequiredViewAsType(source, R.id.tv_patch_rule, "field 'tv_patch_rule'", TextView.class);
    target.punishRule = Utils.findRequiredViewAsType(source, R.id.ll_punish_rule, "field 'punishRule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageEmptyTip target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the widget's references to its child views. Calling PageEmptyTip
    // methods that use them afterwards throws NullPointerException.
    target.flHomePageSearchOrder = null;
    target.flNoMessage = null;
    target.flNoOrder = null;
    target.tvNoNetworkCheck = null;
    target.flNoNetwork = null;
    target.flStopOrder = null;
    target.container = null;
    target.llpunishing = null;
    target.tv_punish_deadline = null;
    target.tv_learn_rule = null;
    target.tv_patch_rule = null;
    target.punishRule = null;
  }
}
