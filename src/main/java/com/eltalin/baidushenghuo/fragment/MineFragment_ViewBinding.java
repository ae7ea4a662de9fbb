/*
 * ButterKnife's generated binder for MineFragment. The constructor looks up four fields and ten
 * clickable views in source, stores each clickable view and gives it a DebouncingOnClickListener
 * that calls onViewClicked with the view that was tapped. Lookups throw at bind time if an id is
 * missing or a view has the wrong type. unbind undoes the work in reverse: it nulls the fragment's
 * fields, removes the listeners and drops the stored views.
 */
package com.eltalin.baidushenghuo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.views.CircleImageView;

/**
 * ButterKnife binding for MineFragment: binds its fields and sends every bound click to
 * onViewClicked. unbind() may run only once.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what the state check at the start of unbind tests.
   */
  private MineFragment target;
  /**
   * This field and the nine below hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View tvAddressView;
  private View ivHeadView;
  private View ivSetupView;
  private View tvTelCustomerView;
  private View tvAboutUsView;
  private View tvFeedbackView;
  private View rlRecommendView;
  private View tvCollectView;
  private View tvRedEnvelopesView;
  private View llBalanceView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each lookup; only its current value is copied into the matching field.
    View view;
    // The description string goes into the exception message if the id is not found in source.
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    tvAddressView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method and passes the view that was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    // castView checks the type, so iv_head in the layout must be a CircleImageView.
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_name and tv_phone are fields only, with no click listener.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // Click-only views such as iv_setup set no fragment field, just a stored view for unbind.
    view = Utils.findRequiredView(source, R.id.iv_setup, "method 'onViewClicked'");
    ivSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel_customer, "method 'onViewClicked'");
    tvTelCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recommend, "field 'rl_recommend' and method 'onViewClicked'");
    // The layout view must be a TextView or this cast throws.
    target.rl_recommend = Utils.castView(view, R.id.rl_recommend, "field 'rl_recommend'", TextView.class);
    rlRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_envelopes, "method 'onViewClicked'");
    tvRedEnvelopesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_balance is the tenth and last clickable view; unbind clears them in the same order.
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onViewClicked'");
    llBalanceView = view;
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
    // Copied to a local so the field can be cleared right after the check.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails at the check above.
    this.target = null;

    // Dropping the view references stops the fragment from holding on to its destroyed view
    // hierarchy.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.rl_recommend = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivSetupView.setOnClickListener(null);
    ivSetupView = null;
    tvTelCustomerView.setOnClickListener(null);
    tvTelCustomerView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    rlRecommendView.setOnClickListener(null);
    rlRecommendView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvRedEnvelopesView.setOnClickListener(null);
    tvRedEnvelopesView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
  }
}
