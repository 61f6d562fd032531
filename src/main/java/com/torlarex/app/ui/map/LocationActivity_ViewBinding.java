/*
 * Binds LocationActivity's map, markers, list and coordinate texts, and wires the back and search
 * views to onViewClicked through a debouncing listener. unbind clears the fields and removes both
 * listeners.
 */
package com.torlarex.app.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.torlarex.app.R;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;

/**
 * Each instance binds one LocationActivity. Its two View fields keep the clickable views so that
 * unbind can detach their listeners.
 */
public class LocationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Becoming null marks the binding as cleared.
   */
  private LocationActivity target;

  private View viewIvBack;

  private View viewBtnSearch;

  /**
   * Searches the window's decor view, so it can only run after the activity has set its content
   * view; otherwise the first required lookup throws.
   */
  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has the wrong type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.myLocation = Utils.findRequiredViewAsType(source, R.id.myLocation, "field 'myLocation'", ImageView.class);
    target.markPoint = Utils.findRequiredViewAsType(source, R.id.markPoint, "field 'markPoint'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tvLongitude, "field 'tvLongitude'", TextView.class);
    target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tvLatitude, "field 'tvLatitude'", TextView.class);
    // Both clickable views route to the single onViewClicked, which must tell back and search
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener drops a further click that arrives before its posted re-enable has
    // run, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClicked'");
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.myLocation = null;
    target.markPoint = null;
    target.listview = null;
    target.tvLongitude = null;
    target.tvLatitude = null;

    // Detaching the listeners stops late clicks from reaching an activity whose fields are already
    // null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
