/*
 * Binds the fields of a ModSingleGoodActivityV2 to views in its layout and routes clicks on eight
 * of those views to the activity's single onViewClicked handler. The constructor finds every view
 * by resource id under a root view and assigns it to the matching field of the target. It also
 * stores each clickable view in a field of its own. unbind later clears all of the target's view
 * fields, detaches each stored view's listener and drops the target reference. Call the
 * constructor once on the UI thread after the views exist, and call unbind at most once, when the
 * activity's views are no longer used.
 */
package com.eltalin.o2o.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.views.NoScrollListView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.widget.GoodsDetailsView;
import com.eltalin.o2o.widget.NoScrollWebView;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.youth.banner.Banner;

/**
 * Holds the target between construction and unbind. The stored clickable views stay here rather
 * than on the target, because only this class needs them, to remove listeners later.
 */
public class ModSingleGoodActivityV2_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind, which uses null as its "already cleared" marker.
     */
    private ModSingleGoodActivityV2 target;

    /**
     * Each of these eight fields keeps one view that got a click listener, so unbind can detach
     * exactly those listeners. The field names are used as they stand; the comment beside each
     * assignment below names its view.
     */
    private View view2131756301;
    private View view2131756303;
    private View view2131757274;
    private View view2131757276;
    private View view2131756573;
    private View view2131756032;
    private View view2131755682;
    private View view2131756037;

    /**
     * Convenience form that searches the whole window.
     */
    @UiThread
    public ModSingleGoodActivityV2_ViewBinding(ModSingleGoodActivityV2 target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set. Otherwise the required lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModSingleGoodActivityV2_ViewBinding(final ModSingleGoodActivityV2 target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an IllegalStateException that quotes the field
        // description, for example "field 'banner'". That makes a layout mismatch easy to trace.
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
        target.ll_ll = Utils.findRequiredViewAsType(source, R.id.ll_ll, "field 'll_ll'", LinearLayout.class);
        target.tvGoodsDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_content, "field 'tvGoodsDetailContent'", TextView.class);
        // Clickable views are first fetched as plain Views, because the same instance serves both
        // the cast field assignment and the listener registration. The description names both uses
        // so an error reports which binding broke.
        view = Utils.findRequiredView(source, R.id.iv_goods_detail_reduce, "field 'ivGoodsDetailReduce' and method 'onViewClicked'");
        target.ivGoodsDetailReduce = Utils.castView(view, R.id.iv_goods_detail_reduce, "field 'ivGoodsDetailReduce'", ImageView.class);
        // This field holds the reduce button found by iv_goods_detail_reduce until unbind.
        view2131756301 = view;
        // Every bound click goes to the same onViewClicked(View), so the activity must tell the
        // sources apart by the view it receives. The debouncing base class drops rapid repeat
        // clicks, so a double tap on the reduce button results in one doClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_goods_detail_add, "field 'ivGoodsDetailAdd' and method 'onViewClicked'");
        target.ivGoodsDetailAdd = Utils.castView(view, R.id.iv_goods_detail_add, "field 'ivGoodsDetailAdd'", ImageView.class);
        // This field holds the add button found by iv_goods_detail_add.
        view2131756303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The "old" reduce and add buttons follow the same pattern as the two above. They have
        // separate ids and fields, but all four buttons use the shared handler.
        view = Utils.findRequiredView(source, R.id.iv_old_goods_detail_reduce, "field 'ivOldGoodsDetailReduce' and method 'onViewClicked'");
        target.ivOldGoodsDetailReduce = Utils.castView(view, R.id.iv_old_goods_detail_reduce, "field 'ivOldGoodsDetailReduce'", ImageView.class);
        view2131757274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_old_goods_detail_add, "field 'ivOldGoodsDetailAdd' and method 'onViewClicked'");
        target.ivOldGoodsDetailAdd = Utils.castView(view, R.id.iv_old_goods_detail_add, "field 'ivOldGoodsDetailAdd'", ImageView.class);
        // This field holds iv_old_goods_detail_add, and the field one line above this block's
        // listener holds iv_old_goods_detail_reduce.
        view2131757276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The spec selector is a TextView, not an ImageView, but it is wired the same way.
        // castView checks the type against the field's declared class.
        view = Utils.findRequiredView(source, R.id.tv_goods_detail_select_spec, "field 'tvGoodsDetailSelectSpec' and method 'onViewClicked'");
        target.tvGoodsDetailSelectSpec = Utils.castView(view, R.id.tv_goods_detail_select_spec, "field 'tvGoodsDetailSelectSpec'", TextView.class);
        view2131756573 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The review, cart and dialog widgets below are plain field bindings with no listener, so
        // unbind only nulls them.
        target.tvOldType = Utils.findRequiredViewAsType(source, R.id.tv_old_type, "field 'tvOldType'", TextView.class);
        target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        target.lvEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_evaluate, "field 'lvEvaluate'", NoScrollListView.class);
        target.shopCarView = Utils.findRequiredViewAsType(source, R.id.shopcarview, "field 'shopCarView'", ShopCarView.class);
        target.shopCarDialog = Utils.findRequiredViewAsType(source, R.id.shopcardialog, "field 'shopCarDialog'", ShopCarDialog.class);
        target.tv_zhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tv_zhekou'", TextView.class);
        target.tv_praise_number = Utils.findRequiredViewAsType(source, R.id.tv_praise_number, "field 'tv_praise_number'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_minbuycount = Utils.findRequiredViewAsType(source, R.id.tv_minbuycount, "field 'tv_minbuycount'", TextView.class);
        // The share and back icons also use the shared handler, so onViewClicked covers navigation
        // as well as quantity changes.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        view2131756032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This field keeps iv_back so its listener can be removed; the field above it keeps
        // iv_share.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131755682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlReview = Utils.findRequiredViewAsType(source, R.id.rl_review, "field 'rlReview'", RelativeLayout.class);
        target.gdvGoodsdetails = Utils.findRequiredViewAsType(source, R.id.gdv_goodsdetails, "field 'gdvGoodsdetails'", GoodsDetailsView.class);
        target.activityMalldetailsWv = Utils.findRequiredViewAsType(source, R.id.activity_malldetails_wv, "field 'activityMalldetailsWv'", NoScrollWebView.class);
        // This view binds only a method and is never assigned to a target field. The stored
        // reference is its only handle, and unbind needs it to detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_allreview, "method 'onViewClicked'");
        view2131756037 = view;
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
        // Copies to a local first, so the instance field can be cleared before any other work.
        ModSingleGoodActivityV2 target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so even if a later step throws, a
        // repeat call still fails fast.
        this.target = null;

        // Nulls every view field that the constructor assigned. After this, the activity no longer
        // holds these views, and any use of them in the activity gives null.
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
        target.ll_ll = null;
        target.tvGoodsDetailContent = null;
        target.ivGoodsDetailReduce = null;
        target.ivGoodsDetailAdd = null;
        target.ivOldGoodsDetailReduce = null;
        target.ivOldGoodsDetailAdd = null;
        target.tvGoodsDetailSelectSpec = null;
        target.tvOldType = null;
        target.tvEvaluate = null;
        target.lvEvaluate = null;
        target.shopCarView = null;
        target.shopCarDialog = null;
        target.tv_zhekou = null;
        target.tv_praise_number = null;
        target.tv_number = null;
        target.tv_minbuycount = null;
        target.iv_share = null;
        target.iv_back = null;
        target.rlReview = null;
        target.gdvGoodsdetails = null;
        target.activityMalldetailsWv = null;

        // Each anonymous listener captures the final target, so a view left with its listener
        // would keep the activity reachable. A click arriving after unbind would also reach
        // onViewClicked while the activity's view fields are null. Each listener is removed before
        // its reference is dropped, because afterwards the view can no longer be reached from
        // here.
        view2131756301.setOnClickListener(null);
        view2131756301 = null;
        view2131756303.setOnClickListener(null);
        view2131756303 = null;
        view2131757274.setOnClickListener(null);
        view2131757274 = null;
        view2131757276.setOnClickListener(null);
        view2131757276 = null;
        view2131756573.setOnClickListener(null);
        view2131756573 = null;
        view2131756032.setOnClickListener(null);
        view2131756032 = null;
        view2131755682.setOnClickListener(null);
        view2131755682 = null;
        // This is the method-only binding from tv_allreview, which is released the same way as the
        // rest.
        view2131756037.setOnClickListener(null);
        view2131756037 = null;
    }
}
