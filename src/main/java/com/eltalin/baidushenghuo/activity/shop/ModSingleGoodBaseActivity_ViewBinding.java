/*
 * Connects a single-goods activity to its layout. The constructor looks up each required view by
 * id from a root view, writes it into the activity's fields and hooks ten clickable views to the
 * activity's one onViewClicked handler. unbind reverses this: it nulls every field the constructor
 * set, detaches each listener it installed and drops its own reference to the activity, so a
 * second call fails. Construction needs the layout to be in place already, and the binding is dead
 * after unbind.
 */
package com.eltalin.baidushenghuo.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.views.NoScrollListView;
import com.youth.banner.Banner;

/**
 * Implements Unbinder, so whoever holds the binding can release all views and listeners through a
 * single unbind call; the instance keeps the only back-reference to the activity used for that
 * release.
 */
public class ModSingleGoodBaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared and
   * makes a repeat unbind throw.
   */
  private ModSingleGoodBaseActivity target;

  /**
   * Each clickable view is kept here, apart from the activity's fields, so unbind can remove its
   * listener; three of them (back, show-car, close) have no activity field and are reachable only
   * through these.
   */
  private View tvClearBuyCarView;
  private View ivGoodsDetailReduceView;
  private View ivGoodsDetailAddView;
  private View ivOldGoodsDetailReduceView;
  private View ivOldGoodsDetailAddView;
  private View tvGoodsDetailSelectSpecView;
  private View tvBuyCarSettleView;
  private View ivBackView;
  private View linGoodsShowCarView;
  private View viewBuyCarCloseView;

  @UiThread
  public ModSingleGoodBaseActivity_ViewBinding(ModSingleGoodBaseActivity target) {
    // Uses the window's decor view as the search root, so any view in the content layout is found;
    // the content must already be set, otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModSingleGoodBaseActivity_ViewBinding(final ModSingleGoodBaseActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result so the same instance is cast
    // into the activity field, stored for unbind and given a listener.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_name, "field 'tvGoodsDetailName'", TextView.class);
    target.tvGoodsDetailSale = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_sale, "field 'tvGoodsDetailSale'", TextView.class);
    target.tvGoodsDetailNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_new_price, "field 'tvGoodsDetailNewPrice'", TextView.class);
    target.tvGoodsDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_old_price, "field 'tvGoodsDetailOldPrice'", TextView.class);
    target.tvGoodsDetailAddCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_add_car_number, "field 'tvGoodsDetailAddCarNumber'", TextView.class);
    target.linGoodsDetailAddCar = Utils.findRequiredViewAsType(source, R.id.lin_goods_detail_add_car, "field 'linGoodsDetailAddCar'", LinearLayout.class);
    target.llGoodsDetailAll = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail_all, "field 'llGoodsDetailAll'", LinearLayout.class);
    target.tvOldGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_name, "field 'tvOldGoodsDetailName'", TextView.class);
    target.tvOldGoodsDetailSale = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_sale, "field 'tvOldGoodsDetailSale'", TextView.class);
    target.tvOldGoodsDetailNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_new_price, "field 'tvOldGoodsDetailNewPrice'", TextView.class);
    target.tvOldGoodsDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_old_price, "field 'tvOldGoodsDetailOldPrice'", TextView.class);
    target.tvOldGoodsDetailAddCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_detail_add_car_number, "field 'tvOldGoodsDetailAddCarNumber'", TextView.class);
    target.linOldGoodsDetailAddCar = Utils.findRequiredViewAsType(source, R.id.lin_old_goods_detail_add_car, "field 'linOldGoodsDetailAddCar'", LinearLayout.class);
    target.lvListView = Utils.findRequiredViewAsType(source, R.id.lv_list_view, "field 'lvListView'", ListView.class);
    target.llGoodsDetailOldAll = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail_old_all, "field 'llGoodsDetailOldAll'", LinearLayout.class);
    target.tvGoodsDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_content, "field 'tvGoodsDetailContent'", TextView.class);
    // The description names both the field and the method, so a lookup error for this id points at
    // both of its uses.
    view = Utils.findRequiredView(source, R.id.tv_clear_buy_car, "field 'tvClearBuyCar' and method 'onViewClicked'");
    target.tvClearBuyCar = Utils.castView(view, R.id.tv_clear_buy_car, "field 'tvClearBuyCar'", TextView.class);
    tvClearBuyCarView = view;
    // Debouncing listeners drop a click that arrives while an earlier click from any of them is
    // still pending, so a quick double tap does not fire the handler twice; doClick passes the
    // tapped view on, which tells the one shared handler which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter captured by the listener, so clicks keep
        // reaching the activity even after this.target is cleared; only removing the listener in
        // unbind stops them.
        target.onViewClicked(p0);
      }
    });
    target.lvShopGoodsBuyCar = Utils.findRequiredViewAsType(source, R.id.lv_shop_goods_buy_car, "field 'lvShopGoodsBuyCar'", ListView.class);
    target.rlShopGoodsBuyCar = Utils.findRequiredViewAsType(source, R.id.rl_shop_goods_buy_car, "field 'rlShopGoodsBuyCar'", RelativeLayout.class);
    target.tvBuyCarGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_car_goods_num, "field 'tvBuyCarGoodsNum'", TextView.class);
    target.tvBuyCarGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_car_goods_money, "field 'tvBuyCarGoodsMoney'", TextView.class);
    target.tvBuyCarGoodsSendMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_car_goods_send_money, "field 'tvBuyCarGoodsSendMoney'", TextView.class);
    target.flShopGoodsBottom = Utils.findRequiredViewAsType(source, R.id.fl_shop_goods_bottom, "field 'flShopGoodsBottom'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_detail_reduce, "field 'ivGoodsDetailReduce' and method 'onViewClicked'");
    target.ivGoodsDetailReduce = Utils.castView(view, R.id.iv_goods_detail_reduce, "field 'ivGoodsDetailReduce'", ImageView.class);
    ivGoodsDetailReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_detail_add, "field 'ivGoodsDetailAdd' and method 'onViewClicked'");
    target.ivGoodsDetailAdd = Utils.castView(view, R.id.iv_goods_detail_add, "field 'ivGoodsDetailAdd'", ImageView.class);
    ivGoodsDetailAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The old-goods reduce and add buttons are a second, separate pair of controls, wired to the
    // same shared handler as the pair above.
    view = Utils.findRequiredView(source, R.id.iv_old_goods_detail_reduce, "field 'ivOldGoodsDetailReduce' and method 'onViewClicked'");
    target.ivOldGoodsDetailReduce = Utils.castView(view, R.id.iv_old_goods_detail_reduce, "field 'ivOldGoodsDetailReduce'", ImageView.class);
    ivOldGoodsDetailReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_old_goods_detail_add, "field 'ivOldGoodsDetailAdd' and method 'onViewClicked'");
    target.ivOldGoodsDetailAdd = Utils.castView(view, R.id.iv_old_goods_detail_add, "field 'ivOldGoodsDetailAdd'", ImageView.class);
    ivOldGoodsDetailAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_detail_select_spec, "field 'tvGoodsDetailSelectSpec' and method 'onViewClicked'");
    target.tvGoodsDetailSelectSpec = Utils.castView(view, R.id.tv_goods_detail_select_spec, "field 'tvGoodsDetailSelectSpec'", TextView.class);
    tvGoodsDetailSelectSpecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOldType = Utils.findRequiredViewAsType(source, R.id.tv_old_type, "field 'tvOldType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_car_settle, "field 'tvBuyCarSettle' and method 'onViewClicked'");
    target.tvBuyCarSettle = Utils.castView(view, R.id.tv_buy_car_settle, "field 'tvBuyCarSettle'", TextView.class);
    tvBuyCarSettleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    // Cast to NoScrollListView, so the type check fails unless the view at this id is one.
    target.lvEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_evaluate, "field 'lvEvaluate'", NoScrollListView.class);
    // Back, show-car and close views are bound only for clicks: the description names just the
    // method, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_goods_show_car, "method 'onViewClicked'");
    linGoodsShowCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_buy_car_close, "method 'onViewClicked'");
    viewBuyCarCloseView = view;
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
    ModSingleGoodBaseActivity target = this.target;
    // A second call finds target already null and throws here instead of dereferencing views that
    // were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call, even if a step
    // below throws.
    this.target = null;

    // Nulls all 33 activity fields the constructor assigned, so the activity holds no views after
    // unbinding; the three click-only views never had a field and need no clearing here.
    target.banner = null;
    target.tvGoodsDetailName = null;
    target.tvGoodsDetailSale = null;
    target.tvGoodsDetailNewPrice = null;
    target.tvGoodsDetailOldPrice = null;
    target.tvGoodsDetailAddCarNumber = null;
    target.linGoodsDetailAddCar = null;
    target.llGoodsDetailAll = null;
    target.tvOldGoodsDetailName = null;
    target.tvOldGoodsDetailSale = null;
    target.tvOldGoodsDetailNewPrice = null;
    target.tvOldGoodsDetailOldPrice = null;
    target.tvOldGoodsDetailAddCarNumber = null;
    target.linOldGoodsDetailAddCar = null;
    target.lvListView = null;
    target.llGoodsDetailOldAll = null;
    target.tvGoodsDetailContent = null;
    target.tvClearBuyCar = null;
    target.lvShopGoodsBuyCar = null;
    target.rlShopGoodsBuyCar = null;
    target.tvBuyCarGoodsNum = null;
    target.tvBuyCarGoodsMoney = null;
    target.tvBuyCarGoodsSendMoney = null;
    target.flShopGoodsBottom = null;
    target.ivGoodsDetailReduce = null;
    target.ivGoodsDetailAdd = null;
    target.ivOldGoodsDetailReduce = null;
    target.ivOldGoodsDetailAdd = null;
    target.tvGoodsDetailSelectSpec = null;
    target.tvOldType = null;
    target.tvBuyCarSettle = null;
    target.tvEvaluate = null;
    target.lvEvaluate = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity,
    // and nulling the stored view leaves this binding holding no views; the ten views cleared here
    // match the ten listeners set in the constructor.
    tvClearBuyCarView.setOnClickListener(null);
    tvClearBuyCarView = null;
    ivGoodsDetailReduceView.setOnClickListener(null);
    ivGoodsDetailReduceView = null;
    ivGoodsDetailAddView.setOnClickListener(null);
    ivGoodsDetailAddView = null;
    ivOldGoodsDetailReduceView.setOnClickListener(null);
    ivOldGoodsDetailReduceView = null;
    ivOldGoodsDetailAddView.setOnClickListener(null);
    ivOldGoodsDetailAddView = null;
    tvGoodsDetailSelectSpecView.setOnClickListener(null);
    tvGoodsDetailSelectSpecView = null;
    tvBuyCarSettleView.setOnClickListener(null);
    tvBuyCarSettleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    linGoodsShowCarView.setOnClickListener(null);
    linGoodsShowCarView = null;
    viewBuyCarCloseView.setOnClickListener(null);
    viewBuyCarCloseView = null;
  }
}
