/*
 * Binds the views of MineFragmentV3 with ButterKnife and routes their clicks to the fragment. The
 * constructor finds each view under its resource id in the source view and assigns the typed
 * result to a field of the target fragment. Clickable views also get a debouncing listener that
 * forwards to target.onViewClicked, and they are kept in this object's own fields. unbind uses
 * those fields to detach every listener and clears the fragment's view fields. It may run once per
 * binding; a second call throws.
 */
package com.eltalin.o2o.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.views.CircleImageView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.widget.VipView;

public class MineFragmentV3_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live; unbind sets it to null, and a null value is how a
   * repeated unbind is detected.
   */
  private MineFragmentV3 target;

  /**
   * Each View field below keeps one clickable view so unbind can remove its listener; none of them
   * is read anywhere else in this class.
   */
  private View ivHeadView;

  private View tvNameView;

  private View ivSetupView;

  private View ivMessageView;

  private View llBalanceView;

  private View llRedEnvelopesView;

  private View llFeedbackView;

  private View llCustomerServiceView;

  private View llAboutView;

  private View tvFenxiaoView;

  private View tvShareView;

  private View tvRecommendView;

  private View tvLanguageView;

  private View tvJifenShopView;

  private View tvLanguage2View;

  private View llPolicyView;

  private View llProtocolView;

  /**
   * Every id looked up here must exist in source, or findRequiredView throws with the quoted
   * description in its message, so the layout and these ids must stay in step.
   */
  @UiThread
  public MineFragmentV3_ViewBinding(final MineFragmentV3 target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the raw view is found once, cast into the fragment field,
    // then stored and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    // castView throws if the view under this id is not of the requested class, so changing the
    // widget type in the layout means changing it here too.
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    ivHeadView = view;
    // Each listener captures target and passes the clicked view, so onViewClicked has to tell the
    // sources apart, for example by id; the debouncing base class lets one click through and drops
    // further clicks until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field with no click handler, so no raw reference is kept and unbind only has
    // to null the fragment field.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setup, "field 'iv_setup' and method 'onViewClicked'");
    target.iv_setup = Utils.castView(view, R.id.iv_setup, "field 'iv_setup'", ImageView.class);
    ivSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'iv_message' and method 'onViewClicked'");
    target.iv_message = Utils.castView(view, R.id.iv_message, "field 'iv_message'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'll_balance' and method 'onViewClicked'");
    target.ll_balance = Utils.castView(view, R.id.ll_balance, "field 'll_balance'", LinearLayout.class);
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red_envelopes, "field 'll_red_envelopes' and method 'onViewClicked'");
    target.ll_red_envelopes = Utils.castView(view, R.id.ll_red_envelopes, "field 'll_red_envelopes'", LinearLayout.class);
    llRedEnvelopesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_integral is a plain field binding; tapping it reaches no handler here.
    target.ll_integral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'll_integral'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'll_feedback' and method 'onViewClicked'");
    target.ll_feedback = Utils.castView(view, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'll_customer_service' and method 'onViewClicked'");
    target.ll_customer_service = Utils.castView(view, R.id.ll_customer_service, "field 'll_customer_service'", LinearLayout.class);
    llCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also only a field binding; ll_new_version gets no listener.
    target.ll_new_version = Utils.findRequiredViewAsType(source, R.id.ll_new_version, "field 'll_new_version'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'll_about' and method 'onViewClicked'");
    target.ll_about = Utils.castView(view, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_blance and tv_check are display-only fields, bound by type in one step without keeping
    // the raw view.
    target.tv_blance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tv_blance'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fenxiao, "field 'tv_fenxiao' and method 'onViewClicked'");
    target.tv_fenxiao = Utils.castView(view, R.id.tv_fenxiao, "field 'tv_fenxiao'", TextView.class);
    tvFenxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_postman = Utils.findRequiredViewAsType(source, R.id.tv_postman, "field 'tv_postman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tv_recommend' and method 'onViewClicked'");
    target.tv_recommend = Utils.castView(view, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tv_language' and method 'onViewClicked'");
    target.tv_language = Utils.castView(view, R.id.tv_language, "field 'tv_language'", TextView.class);
    tvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rl_ prefix suggests a relative layout, but the class checked here is LinearLayout; the
    // cast must match the layout's real widget or binding throws.
    target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", LinearLayout.class);
    target.tv_redNum = Utils.findRequiredViewAsType(source, R.id.tv_redNum, "field 'tv_redNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jifen_shop, "field 'tv_jifen_shop' and method 'onViewClicked'");
    target.tv_jifen_shop = Utils.castView(view, R.id.tv_jifen_shop, "field 'tv_jifen_shop'", TextView.class);
    tvJifenShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language_2, "field 'tv_language_2' and method 'onViewClicked'");
    target.tv_language_2 = Utils.castView(view, R.id.tv_language_2, "field 'tv_language_2'", TextView.class);
    tvLanguage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both recycler views are bound only as fields; any adapters or item clicks are not set up in
    // this class.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRecycler_my = Utils.findRequiredViewAsType(source, R.id.mRecycler_my, "field 'mRecycler_my'", RecyclerView.class);
    // Bound as a plain View with no type check, so any widget under v_vipbg is accepted.
    target.vVipbg = Utils.findRequiredView(source, R.id.v_vipbg, "field 'vVipbg'");
    target.vvVip = Utils.findRequiredViewAsType(source, R.id.vv_vip, "field 'vvVip'", VipView.class);
    target.flVip = Utils.findRequiredViewAsType(source, R.id.fl_vip, "field 'flVip'", FrameLayout.class);
    // ll_policy has only a click binding and no fragment field, so the description names only the
    // method; the stored view is the one thing that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.ll_policy, "method 'onViewClicked'");
    llPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same as ll_policy: click-only, so llProtocolView is its only reference.
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onViewClicked'");
    llProtocolView = view;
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
    // The field is copied to a local and nulled before any clearing, so a second call sees null
    // and throws instead of touching stale views.
    MineFragmentV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps it from holding onto the old view tree once its
    // view is gone; it must not use these fields after unbind.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.iv_setup = null;
    target.iv_message = null;
    target.ll_balance = null;
    target.ll_red_envelopes = null;
    target.ll_integral = null;
    target.ll_feedback = null;
    target.ll_customer_service = null;
    target.ll_new_version = null;
    target.ll_about = null;
    target.tv_blance = null;
    target.tv_check = null;
    target.tv_fenxiao = null;
    target.tv_share = null;
    target.tv_postman = null;
    target.tv_recommend = null;
    target.tv_language = null;
    target.rl_money = null;
    target.tv_redNum = null;
    target.tv_jifen_shop = null;
    target.tv_language_2 = null;
    target.mRecycler = null;
    target.mRecycler_my = null;
    target.vVipbg = null;
    target.vvVip = null;
    target.flVip = null;

    // Every listener captures target, so each is removed before its view reference is dropped;
    // otherwise a view that outlives the binding would still reach the fragment on a click.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivSetupView.setOnClickListener(null);
    ivSetupView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    llRedEnvelopesView.setOnClickListener(null);
    llRedEnvelopesView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llCustomerServiceView.setOnClickListener(null);
    llCustomerServiceView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    tvFenxiaoView.setOnClickListener(null);
    tvFenxiaoView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    tvLanguageView.setOnClickListener(null);
    tvLanguageView = null;
    tvJifenShopView.setOnClickListener(null);
    tvJifenShopView = null;
    tvLanguage2View.setOnClickListener(null);
    tvLanguage2View = null;
    // The policy and protocol views are detached here like the rest, even though they were never
    // assigned to the fragment.
    llPolicyView.setOnClickListener(null);
    llPolicyView = null;
    llProtocolView.setOnClickListener(null);
    llProtocolView = null;
  }
}
