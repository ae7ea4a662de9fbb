/*
 * Wires the views of a shop-list layout into the fragment's fields, and later undoes that wiring.
 * The constructor looks up each required id under the source view, casts it to the field's type
 * and stores it on the target. Eleven of these views also get a debounced click listener, and
 * those views are kept in this object's own fields so unbind can detach the listeners. Binding
 * must happen before the fragment reads any of these fields. Unbind must come after the fragment's
 * last use of them, and after it each bound field is null.
 */
package com.eltalin.o2o.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.kujiang.R;

/**
 * ButterKnife binding for ShopListFragment: binds its fields and sends every bound click to
 * onViewClicked. unbind() may run only once.
 */
public class ShopListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private ShopListFragment target;

  /**
   * Views that received a click listener are held here, apart from the fragment's fields, so
   * unbind can still detach their listeners after those fields are cleared.
   */
  private View tvBackView;
  private View tvDistanceView;
  private View tvComprehensiveView;
  private View tvSalesVolumeView;
  private View tvScreenView;
  private View imgBackView;
  private View etSearchView;
  private View imgUbuysearchView;
  private View tvPeisongUbuyView;
  private View tvXiaoliangUbuyView;
  private View llFilterubuyFilterView;

  /**
   * Runs on the UI thread, with source as the root view to search. Every lookup is required, so a
   * layout that lacks any of these ids, or holds one under another view type, makes the
   * constructor throw and leaves the fragment partly bound.
   */
  @UiThread
  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error message when the id is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Every bound click goes to the same onViewClicked, which has to tell the views apart by id.
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has run
    // again after the previous one. Its on/off flag is shared by all such listeners, so
    // near-simultaneous taps on two of these views yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call
    // and keeps no reference in this object.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name lv_order and the id pull_listview differ, so renaming either one means
    // changing this line.
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.pull_listview, "field 'lv_order'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivMainRight = Utils.findRequiredViewAsType(source, R.id.iv_main_right, "field 'ivMainRight'", ImageView.class);
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onViewClicked'");
    target.tvDistance = Utils.castView(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    tvDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comprehensive, "field 'tvComprehensive' and method 'onViewClicked'");
    target.tvComprehensive = Utils.castView(view, R.id.tv_comprehensive, "field 'tvComprehensive'", TextView.class);
    tvComprehensiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales_volume, "field 'tvSalesVolume' and method 'onViewClicked'");
    target.tvSalesVolume = Utils.castView(view, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    tvSalesVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
    target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    tvScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The old filter bar and the ubuy-style views below are bound unconditionally, so every layout
    // this fragment inflates must contain all of them.
    target.llFilterold = Utils.findRequiredViewAsType(source, R.id.ll_filterold, "field 'llFilterold'", LinearLayout.class);
    target.flUbuystyle = Utils.findRequiredViewAsType(source, R.id.fl_ubuystyle, "field 'flUbuystyle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_ubuysearch, "field 'imgUbuysearch' and method 'onViewClicked'");
    target.imgUbuysearch = Utils.castView(view, R.id.img_ubuysearch, "field 'imgUbuysearch'", ImageView.class);
    imgUbuysearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFilterubuyFilter = Utils.findRequiredViewAsType(source, R.id.tv_filterubuy_filter, "field 'tvFilterubuyFilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_filterubuy_filter, "field 'llFilterubuyFilter' and method 'onViewClicked'");
    target.llFilterubuyFilter = Utils.castView(view, R.id.ll_filterubuy_filter, "field 'llFilterubuyFilter'", LinearLayout.class);
    llFilterubuyFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_peisong_ubuy, "field 'tvPeisongUbuy' and method 'onViewClicked'");
    target.tvPeisongUbuy = Utils.castView(view, R.id.tv_peisong_ubuy, "field 'tvPeisongUbuy'", TextView.class);
    tvPeisongUbuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiaoliang_ubuy, "field 'tvXiaoliangUbuy' and method 'onViewClicked'");
    target.tvXiaoliangUbuy = Utils.castView(view, R.id.tv_xiaoliang_ubuy, "field 'tvXiaoliangUbuy'", TextView.class);
    tvXiaoliangUbuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFilterubuy = Utils.findRequiredViewAsType(source, R.id.ll_filterubuy, "field 'llFilterubuy'", LinearLayout.class);
    target.ll_shaixuan = Utils.findRequiredViewAsType(source, R.id.ll_shaixuan, "field 'll_shaixuan'", LinearLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvUbuytitle = Utils.findRequiredViewAsType(source, R.id.tv_ubuytitle, "field 'tvUbuytitle'", TextView.class);
  }

  /**
   * Call it once, on the main thread, after the fragment is done with its views. CallSuper
   * requires any overriding subclass to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    // A second call fails here instead of reaching a null view further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call is still caught even if the rest of this method
    // threw.
    this.target = null;

    // Dropping these references lets the old view tree be freed while the fragment instance lives
    // on. Code that reads these fields after unbind gets null.
    target.etSearch = null;
    target.recyclerView = null;
    target.imgBack = null;
    target.lv_order = null;
    target.tvBack = null;
    target.tvMainTitle = null;
    target.ivMainRight = null;
    target.swlRefresh = null;
    target.tvDistance = null;
    target.tvComprehensive = null;
    target.tvSalesVolume = null;
    target.tvScreen = null;
    target.llFilterold = null;
    target.flUbuystyle = null;
    target.imgUbuysearch = null;
    target.tvFilterubuyFilter = null;
    target.llFilterubuyFilter = null;
    target.tvPeisongUbuy = null;
    target.tvXiaoliangUbuy = null;
    target.llFilterubuy = null;
    target.ll_shaixuan = null;
    target.layoutHead = null;
    target.rlEmpty = null;
    target.tvUbuytitle = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped.
    // Otherwise the view would keep the fragment reachable.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvDistanceView.setOnClickListener(null);
    tvDistanceView = null;
    tvComprehensiveView.setOnClickListener(null);
    tvComprehensiveView = null;
    tvSalesVolumeView.setOnClickListener(null);
    tvSalesVolumeView = null;
    tvScreenView.setOnClickListener(null);
    tvScreenView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    imgUbuysearchView.setOnClickListener(null);
    imgUbuysearchView = null;
    tvPeisongUbuyView.setOnClickListener(null);
    tvPeisongUbuyView = null;
    tvXiaoliangUbuyView.setOnClickListener(null);
    tvXiaoliangUbuyView = null;
    llFilterubuyFilterView.setOnClickListener(null);
    llFilterubuyFilterView = null;
  }
}
