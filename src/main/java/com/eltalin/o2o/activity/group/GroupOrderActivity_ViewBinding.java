/*
 * Connects the view fields of GroupOrderActivity to views found by id under a root view, and
 * routes clicks on ten of those views to the activity's single onViewClicked method. The
 * constructor looks up every view, casts it to the field's type, and installs a debouncing click
 * listener where a handler is bound. The ten *View fields keep the clickable views so that unbind
 * can detach their listeners later. The constructor must run on the UI thread once the layout
 * exists, and unbind must be called at most once.
 */
package com.eltalin.o2o.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.common.R;

/**
 * Implements ButterKnife's Unbinder, so the object returned from binding is what the activity
 * later calls unbind on.
 */
public class GroupOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private GroupOrderActivity target;
    /**
     * Each of these ten fields holds a clickable view only so unbind can remove its listener. For
     * img_left, rl_goodsInfo, ll_discount, ll_map and ll_shopInfo, this is the only stored
     * reference, because the activity has no field for them.
     */
    private View imgTelView;
    private View tvCancelView;
    private View tvDoView;
    private View llGroupInfoView;
    private View llEvaluateView;
    private View imgLeftView;
    private View rlGoodsInfoView;
    private View llDiscountView;
    private View llMapView;
    private View llShopInfoView;

    @UiThread
    public GroupOrderActivity_ViewBinding(GroupOrderActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set. Otherwise the required lookups below throw because the ids are not
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupOrderActivity_ViewBinding(GroupOrderActivity target, View source) {
        this.target = target;

        // The title view is looked up with an id from the com.eltalin.common resource package,
        // while every other id below comes from com.eltalin.kujiang. The layout must still contain
        // a view with that id, or this lookup throws.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgGoods = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.img_goods, "field 'imgGoods'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_goodsName, "field 'tvGoodsName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_orderCount, "field 'tvOrderCount'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_shopName, "field 'tvShopName'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_intro, "field 'tvIntro'", TextView.class);
        // Looking up a plain View first and then casting it lets one object serve two purposes: it
        // fills the typed field and receives the listener. The description string names both the
        // field and the method so that a missing view produces a clear error.
        View view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.img_tel, "field 'imgTel' and method 'onViewClicked'");
        target.imgTel = Utils.castView(view, com.eltalin.kujiang.R.id.img_tel, "field 'imgTel'", ImageView.class);
        imgTelView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // click has been dispatched, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the constructor parameter target, not the field, so it
                // keeps the activity reachable until the listener is removed in unbind. All ten
                // listeners call this same method, so the handler must tell sources apart by p0's
                // id.
                target.onViewClicked(p0);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_distance, "field 'tvDistance'", TextView.class);
        view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, com.eltalin.kujiang.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.tv_do, "field 'tvDo' and method 'onViewClicked'");
        target.tvDo = Utils.castView(view, com.eltalin.kujiang.R.id.tv_do, "field 'tvDo'", TextView.class);
        tvDoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlBuy = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
        view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.ll_groupInfo, "field 'llGroupInfo' and method 'onViewClicked'");
        target.llGroupInfo = Utils.castView(view, com.eltalin.kujiang.R.id.ll_groupInfo, "field 'llGroupInfo'", LinearLayout.class);
        llGroupInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.ll_evaluate, "field 'llEvaluate' and method 'onViewClicked'");
        // The field is filled with a RelativeLayout despite its ll prefix, so the view in the
        // layout must be a RelativeLayout or castView throws.
        target.llEvaluate = Utils.castView(view, com.eltalin.kujiang.R.id.ll_evaluate, "field 'llEvaluate'", RelativeLayout.class);
        llEvaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCouponNo = Utils.findRequiredViewAsType(source, com.eltalin.kujiang.R.id.tv_couponNo, "field 'tvCouponNo'", TextView.class);
        // Only a listener is bound here, with no field, which is why the description mentions just
        // the method.
        view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.img_left, "method 'onViewClicked'");
        imgLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.rl_goodsInfo, "method 'onViewClicked'");
        rlGoodsInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.ll_discount, "method 'onViewClicked'");
        llDiscountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.ll_map, "method 'onViewClicked'");
        llMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.eltalin.kujiang.R.id.ll_shopInfo, "method 'onViewClicked'");
        llShopInfoView = view;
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
        GroupOrderActivity target = this.target;
        // A second call throws instead of failing silently, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the fields below, and the local copy is used for the rest of
        // the work, so the repeat check holds even if something later in this method fails.
        this.target = null;

        // After this point the activity's view fields are null, so activity code that runs after
        // unbind must not touch them.
        target.tvTitle = null;
        target.imgGoods = null;
        target.tvGoodsName = null;
        target.tvPrice = null;
        target.tvStatus = null;
        target.ratingBar = null;
        target.tvOrderNo = null;
        target.tvOrderTime = null;
        target.tvOrderCount = null;
        target.tvShopName = null;
        target.tvIntro = null;
        target.imgTel = null;
        target.tvAddress = null;
        target.tvDistance = null;
        target.tvCancel = null;
        target.tvDo = null;
        target.rlBuy = null;
        target.llGroupInfo = null;
        target.llEvaluate = null;
        target.tvCouponNo = null;

        // Removing each listener breaks the reference from the view to the activity that the
        // anonymous listeners hold. This step matters because nulling this.target alone does not
        // clear those captured references.
        imgTelView.setOnClickListener(null);
        imgTelView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvDoView.setOnClickListener(null);
        tvDoView = null;
        llGroupInfoView.setOnClickListener(null);
        llGroupInfoView = null;
        llEvaluateView.setOnClickListener(null);
        llEvaluateView = null;
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        rlGoodsInfoView.setOnClickListener(null);
        rlGoodsInfoView = null;
        llDiscountView.setOnClickListener(null);
        llDiscountView = null;
        llMapView.setOnClickListener(null);
        llMapView = null;
        llShopInfoView.setOnClickListener(null);
        llShopInfoView = null;
    }
}
