/*
 * Binds the required TextViews and the start Button of ShopApplyActivity by id, and sends clicks
 * on tvBack and btnStart to its onViewClicked. The two clickable views are also kept in fields of
 * their own, so unbind can remove their listeners after the activity's fields are cleared. The
 * listeners are DebouncingOnClickListener instances, which ignore a second click that arrives
 * before the first has been handled.
 */
package com.eltalin.o2o.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.kujiang.R;

/**
 * ButterKnife binding of ShopApplyActivity's @BindView fields and @OnClick method (what its annotation
 * processor would write).
 */
public class ShopApplyActivity_ViewBinding implements Unbinder {
  private ShopApplyActivity target;

  /**
   * Holds the same view as target.tvBack, so unbind can still reach it to remove the listener
   * after that field is nulled.
   */
  private View tvBackView;

  /**
   * Holds the same view as target.btnStart, kept for the same listener cleanup in unbind.
   */
  private View btnStartView;

  @UiThread
  public ShopApplyActivity_ViewBinding(ShopApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopApplyActivity_ViewBinding(final ShopApplyActivity target, View source) {
    // target is final in this constructor because the anonymous listeners below capture it.
    this.target = target;

    View view;
    // findRequiredView and castView are split so the plain View can be kept for the listener while
    // the field gets the typed view. The message names both the field and the method, so a missing
    // id points at both.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onViewClicked with the clicked view, so the activity has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvOneInfo = Utils.findRequiredViewAsType(source, R.id.tv_one_info, "field 'tvOneInfo'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvTwoInfo = Utils.findRequiredViewAsType(source, R.id.tv_two_info, "field 'tvTwoInfo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvThreeInfo = Utils.findRequiredViewAsType(source, R.id.tv_three_info, "field 'tvThreeInfo'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFourinfo = Utils.findRequiredViewAsType(source, R.id.tv_fourinfo, "field 'tvFourinfo'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.tvFiveinfo = Utils.findRequiredViewAsType(source, R.id.tv_fiveinfo, "field 'tvFiveinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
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
    ShopApplyActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvMainTitle = null;
    target.tvOne = null;
    target.tvOneInfo = null;
    target.tvTwo = null;
    target.tvTwoInfo = null;
    target.tvThree = null;
    target.tvThreeInfo = null;
    target.tvFour = null;
    target.tvFourinfo = null;
    target.tvFive = null;
    target.tvFiveinfo = null;
    target.btnStart = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer call back into the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
