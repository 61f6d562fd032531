/*
 * Fills the four bound fields of a NewUiPersonCenterUserCard from a view tree and clears them
 * again on unbind. Each lookup requires a view with that id and type, so a missing or mismatched
 * view stops binding with an error naming the field.
 */
package com.torlarex.app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

public class NewUiPersonCenterUserCard_ViewBinding implements Unbinder {
  private NewUiPersonCenterUserCard target;

  @UiThread
  public NewUiPersonCenterUserCard_ViewBinding(NewUiPersonCenterUserCard target) {
    // With no separate source, the card itself is searched for the views.
    this(target, target);
  }

  @UiThread
  public NewUiPersonCenterUserCard_ViewBinding(NewUiPersonCenterUserCard target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_user_evaluate, "field 'tvUserEvaluate'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.dcCompleteOrder = Utils.findRequiredViewAsType(source, R.id.dc_complete_order, "field 'dcCompleteOrder'", DoCombine.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUiPersonCenterUserCard target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserEvaluate = null;
    target.ivUserHead = null;
    target.dcCompleteOrder = null;
  }
}
