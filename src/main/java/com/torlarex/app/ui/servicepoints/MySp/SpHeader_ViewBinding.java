/*
 * Looks up SpHeader's three bound views by id, assigns them to its fields and nulls them again in
 * unbind. The one-argument form searches the header itself, so it works only after the layout has
 * been inflated into it. A missing id or a wrong view type makes the lookup fail, and a second
 * unbind throws IllegalStateException.
 */
package com.torlarex.app.ui.servicepoints.MySp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.BillStatusProgressBar;

public class SpHeader_ViewBinding implements Unbinder {
  private SpHeader target;

  @UiThread
  public SpHeader_ViewBinding(SpHeader target) {
    this(target, target);
  }

  @UiThread
  public SpHeader_ViewBinding(SpHeader target, View source) {
    this.target = target;

    target.incomeValue = Utils.findRequiredViewAsType(source, R.id.tv_singlemonth_income_value, "field 'incomeValue'", TextView.class);
    target.Tips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'Tips'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_status, "field 'progressBar'", BillStatusProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpHeader target = this.target;
    // A null target means unbind has already run, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.incomeValue = null;
    target.Tips = null;
    target.progressBar = null;
  }
}
