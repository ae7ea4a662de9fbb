/*
 * Connects the views of a MeiTuanGroupGoodsFragment layout to the fragment's fields and sends
 * clicks on four of those views to the fragment's onViewClicked. The constructor looks up every
 * view in source and assigns the matching field on target. It keeps each clicked view in a field
 * of its own so that unbind can detach that view's listener later. unbind does the reverse: it
 * clears the target's fields, removes the four listeners and drops its own references. It may run
 * only once per binding, because a second call finds target already null and throws.
 */
package com.eltalin.o2o.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.common.R;

public class MeiTuanGroupGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the binding as already cleared.
   */
  private MeiTuanGroupGoodsFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on btn_buy; the three view fields
   * below do the same for img_star, img_back and rl_coupon.
   */
  private View view2131755600;

  private View view2131757006;

  private View view2131755852;

  private View view2131755593;

  /**
   * Must run on the UI thread because it touches views. Lookups run in the order written, so the
   * first missing or mistyped view aborts the constructor, and the fields after it stay unset.
   */
  @UiThread
  public MeiTuanGroupGoodsFragment_ViewBinding(final MeiTuanGroupGoodsFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes findRequiredViewAsType throw at bind time.
    // This one id is taken from com.eltalin.common.R; all the others come from
    // com.eltalin.kujiang.R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvGroupInfo = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_groupInfo, "field 'tvGroupInfo'", TextView.class);
    target.mImgRecycler = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.mImgRecycler, "field 'mImgRecycler'", RecyclerView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_original, "field 'tvOriginal'", TextView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_market, "field 'tvMarket'", TextView.class);
    // btn_buy is both a field and a click source, so it is looked up once as a plain View and cast
    // to TextView for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, com.eltalin.kujiang.R.id.btn_buy, "field 'btnBuy'", TextView.class);
    view2131755600 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before passing the click on to
    // onViewClicked. The handler receives the clicked view p0, so one method serves all four click
    // sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.card_view = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.card_view, "field 'card_view'", CardView.class);
    view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.img_star, "field 'imgStar' and method 'onViewClicked'");
    target.imgStar = Utils.castView(view, com.eltalin.kujiang.R.id.img_star, "field 'imgStar'", ImageView.class);
    view2131757006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.tvSellCount = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_sellCount, "field 'tvSellCount'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvGoodstype = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_goodstype, "field 'tvGoodstype'", TextView.class);
    target.tvGoodsName2 = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_goodsName2, "field 'tvGoodsName2'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrprice = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_orprice, "field 'tvOrprice'", TextView.class);
    target.tvTrip = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_trip, "field 'tvTrip'", TextView.class);
    target.tvNumFlag = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_num_flag, "field 'tvNumFlag'", TextView.class);
    target.tvEndtime2 = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_endtime2, "field 'tvEndtime2'", TextView.class);
    target.tvTrip2 = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_trip2, "field 'tvTrip2'", TextView.class);
    target.tvOrprice2 = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_orprice2, "field 'tvOrprice2'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.tvYuyue = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_yuyue, "field 'tvYuyue'", TextView.class);
    // img_back and rl_coupon have no field on the fragment; they are bound only for their clicks,
    // so the fragment sees them only through onViewClicked.
    view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.img_back, "method 'onViewClicked'");
    view2131755852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.rl_coupon, "method 'onViewClicked'");
    view2131755593 = view;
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
    MeiTuanGroupGoodsFragment target = this.target;
    // Guards against a second unbind: this.target is set to null right after this check, so a
    // repeat call fails here rather than working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's hold on the old view tree; any fragment code
    // that reads these fields after unbind gets null.
    target.tvTitle = null;
    target.imgHeader = null;
    target.tvGoodsName = null;
    target.tvCoupon = null;
    target.tvGroupInfo = null;
    target.mImgRecycler = null;
    target.tvOriginal = null;
    target.tvMarket = null;
    target.btnBuy = null;
    target.card_view = null;
    target.imgStar = null;
    target.tvShopName = null;
    target.tvEndtime = null;
    target.tvSellCount = null;
    target.tvScore = null;
    target.tvGoodstype = null;
    target.tvGoodsName2 = null;
    target.tvPrice = null;
    target.tvOrprice = null;
    target.tvTrip = null;
    target.tvNumFlag = null;
    target.tvEndtime2 = null;
    target.tvTrip2 = null;
    target.tvOrprice2 = null;
    target.tvDesc = null;
    target.vpBanner = null;
    target.tvYuyue = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds target; a view left with its listener would keep the fragment reachable.
    view2131755600.setOnClickListener(null);
    view2131755600 = null;
    view2131757006.setOnClickListener(null);
    view2131757006 = null;
    view2131755852.setOnClickListener(null);
    view2131755852 = null;
    view2131755593.setOnClickListener(null);
    view2131755593 = null;
  }
}
