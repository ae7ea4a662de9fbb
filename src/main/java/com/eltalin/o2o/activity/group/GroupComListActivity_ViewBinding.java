/*
 * Copies views found under a source view into the target activity's fields, and routes clicks on
 * the back icon to onViewClicked through a debouncing listener. The one-argument constructor
 * searches the window's decor view, so it must run after the content view is set. Every lookup is
 * required, so a missing id or wrong view type throws at bind time, naming the field. unbind nulls
 * the same fields and detaches the click listener.
 */
package com.eltalin.o2o.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.view.LoadListView;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.kujiang.R;

/**
 * ButterKnife binding for GroupComListActivity: its title, list and refresh layout, and the back
 * icon's click to onViewClicked. unbind() may run only once.
 */
public class GroupComListActivity_ViewBinding implements Unbinder {
  private GroupComListActivity target;
  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View imgLeftView;

  @UiThread
  public GroupComListActivity_ViewBinding(GroupComListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupComListActivity_ViewBinding(final GroupComListActivity target, View source) {
    this.target = target;

    View view;
    // The title id comes from the common module's R; the list and refresh ids come from the app's
    // R.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.eltalin.common.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", LoadListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sr_manage, "field 'mSwipeLayout'", MySwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    imgLeftView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call of doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupComListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lvComment = null;
    target.mSwipeLayout = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}
