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
 * ButterKnife binding of MineFragment's @BindView fields and @OnClick method (what its annotation
 * processor would write).
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;
  private View viewTvAddress;
  private View viewIvHead;
  private View viewIvSetup;
  private View viewTvTelCustomer;
  private View viewTvAboutUs;
  private View viewTvFeedback;
  private View viewRlRecommend;
  private View viewTvCollect;
  private View viewTvRedEnvelopes;
  private View viewLlBalance;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setup, "method 'onViewClicked'");
    viewIvSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel_customer, "method 'onViewClicked'");
    viewTvTelCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    viewTvAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recommend, "field 'rl_recommend' and method 'onViewClicked'");
    target.rl_recommend = Utils.castView(view, R.id.rl_recommend, "field 'rl_recommend'", TextView.class);
    viewRlRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_envelopes, "method 'onViewClicked'");
    viewTvRedEnvelopes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onViewClicked'");
    viewLlBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.rl_recommend = null;

    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewIvSetup.setOnClickListener(null);
    viewIvSetup = null;
    viewTvTelCustomer.setOnClickListener(null);
    viewTvTelCustomer = null;
    viewTvAboutUs.setOnClickListener(null);
    viewTvAboutUs = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
    viewRlRecommend.setOnClickListener(null);
    viewRlRecommend = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvRedEnvelopes.setOnClickListener(null);
    viewTvRedEnvelopes = null;
    viewLlBalance.setOnClickListener(null);
    viewLlBalance = null;
  }
}
