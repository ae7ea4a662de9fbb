/*
 * Connects FootActivity's annotated fields and its click handler to the views in its layout. The
 * constructor looks up rv_foot, fl_foot_delete, cb_select_all and srf_refresh, assigns them to the
 * target's fields and routes clicks on cb_select_all and tv_delete to allOnClick. It keeps the two
 * clickable views so that unbind can detach their listeners and clear every field it set.
 */
package com.eltalin.o2o.activity.shop.foot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.kujiang.R;

public class FootActivity_ViewBinding implements Unbinder {
  private FootActivity target;

  private View cbSelectAllView;

  private View tvDeleteView;

  @UiThread
  public FootActivity_ViewBinding(FootActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootActivity_ViewBinding(final FootActivity target, View source) {
    this.target = target;

    View view;
    target.rvFoot = Utils.findRequiredViewAsType(source, R.id.rv_foot, "field 'rvFoot'", RecyclerView.class);
    target.flFootDelete = Utils.findRequiredViewAsType(source, R.id.fl_foot_delete, "field 'flFootDelete'", FrameLayout.class);
    // One view lookup serves both the checkbox field and its click handler, and it is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbAll' and method 'allOnClick'");
    target.cbAll = Utils.castView(view, R.id.cb_select_all, "field 'cbAll'", CheckBox.class);
    cbSelectAllView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap does not toggle select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allOnClick(p0);
      }
    });
    target.srfRefresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srfRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'allOnClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FootActivity target = this.target;
    // Clearing target makes a second unbind fail immediately instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFoot = null;
    target.flFootDelete = null;
    target.cbAll = null;
    target.srfRefresh = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous click handlers.
    cbSelectAllView.setOnClickListener(null);
    cbSelectAllView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
