/*
 * Binds FeedbackActivity's five annotated view fields to their views and clears them on unbind.
 * The one-argument constructor searches the window's decor view.
 */
package com.torlarex.app.ui.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.BottomConbineButton;
import com.torlarex.app.ui.widget.DoMutiLineEditText;
import com.torlarex.app.ui.widget.SelectorString;
import com.torlarex.app.ui.widget.imgbox.ImgBoxLayout;
import com.torlarex.base_lib.widget.ActionBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a second call.
   */
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches the whole window, so it must run after setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type. A layout change therefore fails at bind time instead of as a later
    // NullPointerException.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", DoMutiLineEditText.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", BottomConbineButton.class);
    target.imgboxLayout = Utils.findRequiredViewAsType(source, R.id.imgboxLayout, "field 'imgboxLayout'", ImgBoxLayout.class);
    target.selectorLayout = Utils.findRequiredViewAsType(source, R.id.selectorLayout, "field 'selectorLayout'", SelectorString.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before nulling the field, so the activity's fields can still
    // be cleared afterwards.
    FeedbackActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views; code that touches them
    // after unbind sees null.
    target.etDesc = null;
    target.bottomLayout = null;
    target.imgboxLayout = null;
    target.selectorLayout = null;
    target.actionbar = null;
  }
}
