/*
 * Connects the layout's tip TextView to its field and clears it again. The one-argument
 * constructor searches the target view itself. The lookup fails with an exception if the id is
 * missing or is not a TextView. unbind may run only once; a second call throws because the target
 * is already cleared.
 */
package com.torlarex.app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

public class AppointmentTipLayout_ViewBinding implements Unbinder {
  private AppointmentTipLayout target;

  @UiThread
  public AppointmentTipLayout_ViewBinding(AppointmentTipLayout target) {
    this(target, target);
  }

  @UiThread
  public AppointmentTipLayout_ViewBinding(AppointmentTipLayout target, View source) {
    this.target = target;

    target.tvAppointmentTip = Utils.findRequiredViewAsType(source, R.id.tv_appointment_tip, "field 'tvAppointmentTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentTipLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppointmentTip = null;
  }
}
