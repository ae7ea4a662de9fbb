/*
 * Binds shop search results into rows. Each row shows the shop image and work status, promotion
 * tags, a horizontal strip of matching goods, rating, sales, minimum order, delivery fee, distance
 * and an estimated time. Language, delivery-fee mode and the user's chosen coordinates are read
 * from preferences once per adapter instance and shared by every row. For each row, convert
 * rebuilds the tag layout and gives the goods strip its own NewSearchGoodsAdapter. It then
 * computes the fee either by distance or from the shop's own value, and derives distance and time
 * through getJuli and getDistance.
 */
package com.eltalin.o2o.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.NewSearchHdItem;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.NewSearchShopData;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopUtils;

import java.util.List;

/***
 * 新版搜索页面
 */

public class NewSearchAdapter extends BaseQuickAdapter<NewSearchShopData.DataBean, BaseViewHolder> {
    //配送费配置方式  3 按距离收费
    private  String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
    private final String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
    /**
     * The user coordinates are kept as strings; getJuli treats an empty value as having no
     * location.
     */
    private String mLat;
    private String mLng;

    public NewSearchAdapter(@Nullable List<NewSearchShopData.DataBean> data) {
        super(R.layout.item_newsearch, data);
        mLat = SharePreferenceMethodUtils.getUserSelectedLat();
        mLng = SharePreferenceMethodUtils.getUserSelectedLng();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchShopData.DataBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.item_newsearch_rimg);
        RoundedImageView roundedImageViewDy = helper.getView(R.id.item_newsearch_rimg_dy);
        RecyclerView recyclerView = helper.getView(R.id.item_newsearch_rv_goods);
        AutoFlowLayout autoFlowLayout = helper.getView(R.id.item_newsearch_fl_hd);
        try {
            // Clearing first is needed because rows are recycled; otherwise tags from an earlier
            // shop would remain. The try block lets the rest of the row bind even if building the
            // tags throws.
            autoFlowLayout.setMaxLines(Integer.MAX_VALUE);
            autoFlowLayout.clearViews();

            List<NewSearchShopData.DataBean.GameListBean> gameList = item.getGameList();
            if (gameList != null && gameList.size() > 0) {
                for (int i = 0; i < gameList.size(); i++) {
                    NewSearchShopData.DataBean.GameListBean gameListBean = gameList.get(i);
                    // Only entries with boss type 2 become tags; all other entries are skipped.
                    if (gameListBean.getBossType() == 2) {
                        NewSearchHdItem flowLayoutItem = new NewSearchHdItem(mContext);
                        switch (gameListBean.getGameType()) {
                            case 1:
                                flowLayoutItem.setItemText(getString(com.eltalin.common.R.string.Full_reduction));
                                break;
                            case 2:
                                flowLayoutItem.setItemText(getString(com.eltalin.common.R.string.Full_gift));
                                break;
                            case 3:
                                flowLayoutItem.setItemText(getString(R.string.First_order_reduction));
                                break;
                            case 4:
                                flowLayoutItem.setItemText(getString(R.string.First_order_gift));
                                break;
                            default:
                                // Any other game type becomes a number. For type 15 the text
                                // starts with (100 - 15) / 10 = 8.5, followed by the discount flag
                                // string.
                                flowLayoutItem.setItemText((100 - gameListBean.getGameType()) / 10d + getString(R.string.Discount_flag));
                                break;
                        }
                        autoFlowLayout.addView(flowLayoutItem);
                    }
                }
            }
        }catch (Exception e){

        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each bind creates a fresh goods adapter for the nested list, so the strip shows this
        // row's goods and not a recycled row's.
        NewSearchGoodsAdapter newSearchGoodsAdapter = new NewSearchGoodsAdapter(item.getGoodsInfoVOList());
        recyclerView.setAdapter(newSearchGoodsAdapter);

        Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.icon_no_pic).into(roundedImageView);
        // The off-duty overlay is hidden only when isWork is 1; any other value loads the
        // language-specific icon into it and shows it.
        if (item.getIsWork() == 1) {
            roundedImageViewDy.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(IconUtil.getOffDutyIcon(sysSameLanguage)).into(roundedImageViewDy);
            roundedImageViewDy.setVisibility(View.VISIBLE);
        }
        // Taps on the shop image go to the BaseQuickAdapter child-click callback set by whoever
        // owns this adapter.
        helper.addOnClickListener(R.id.item_newsearch_rimg);
        helper.setText(R.id.item_newsearch_tv_star, item.getStar()+"");
        if (!"cn".equals(sysSameLanguage)) {
            helper.setText(R.id.item_newsearch_tv_shopname, LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
        }else {
            helper.setText(R.id.item_newsearch_tv_shopname, item.getShopName());
        }
        helper.setText(R.id.item_newsearch_tv_xl, getString(com.eltalin.common.R.string.Monthly_Sale) + item.getMonthOrderCount());
        helper.setText(R.id.item_newsearch_tv_qs, getString(com.eltalin.common.R.string.charging_fee) + getString(com.eltalin.common.R.string.currency) + item.getStartFree());


        Double yunfei = 0d;
        // In mode "3", any distance beyond the shop's radius is rounded up and charged per km.
        // Example: distance 3.2, radius 2 gives 1.2, rounded up to 2, so a fixed cost of 5 plus 2
        // × 1.5 gives 8.0. Inside the radius, or without a valid radius, only the fixed cost
        // applies.
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
            double shopDistance = ShopUtils.getDistance(mContext, "" + item.getLat(), "" + item.getLng());
            if (ValidateUtil.isAbsDouble(item.getWithinDistance()) && shopDistance > item.getWithinDistance()) {
                Double subDistance = JYMathDoubleUtils.sub(shopDistance, item.getWithinDistance());
                subDistance = Math.ceil(subDistance);
                yunfei = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(item.getFixedCost() + ""), JYMathDoubleUtils.mul(subDistance, item.getOneKmCost()));
            } else {
                yunfei = item.getFixedCost();
            }
        } else {
            yunfei = item.getYunfei();
        }
        // A zero or negative fee shows the free-delivery text instead of an amount.
        if (yunfei <= 0) {
            helper.setText(R.id.item_newsearch_tv_ps, getString(com.eltalin.common.R.string.Free_distribution));
        } else {
            helper.setText(R.id.item_newsearch_tv_ps, getString(com.eltalin.common.R.string.Distribution) + yunfei);
        }

        // Failures inside this block, such as NumberFormatException from stored coordinates in
        // getJuli, are caught so convert returns normally.
        try {
            Double juli = getJuli(item.getLat(), item.getLng());
            // A negative distance means there is no stored user location, so both labels are
            // cleared; returning here skips nothing else, since this is the last step.
            if (juli < 0) {
                helper.setText(R.id.item_newsearch_tv_time, "");
                helper.setText(R.id.item_newsearch_tv_jl, "");
                return;
            }
            // 按每分钟500米估算，另加30分钟
            Double sjfz = DoubleUtil.div(juli * 1000, 500d, 0);
            // Example: 3.0 km gives 3000 / 500 = 6 minutes, plus 30, so the row shows 36.0 minutes
            // and "3.0km".
            Double jd = DoubleUtil.sum(sjfz, 30d);
            helper.setText(R.id.item_newsearch_tv_time, jd + getString(com.eltalin.common.R.string.Minutes));
            helper.setText(R.id.item_newsearch_tv_jl, juli + "km");
        }catch (Exception e){

        }

    }
    /**
     * Resolves resource text with the adapter's context; every label in convert goes through it.
     */
    private String getString(int id) {
        return GetTextUtil.getResText(mContext, id);
    }

    /**
     * 获取距离（公里），无用户位置时返回-1
     * @return
     */
    private double getJuli(double latProject,double lngProject) {
        double add = -1;
        if(!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng) ){
            // s is the shop point and e is the user point; swapping them gives the same value from
            // getDistance.
            NaviLatLng s = new NaviLatLng(latProject, lngProject);
            NaviLatLng e = new NaviLatLng(Double.parseDouble(mLat),  Double.parseDouble(mLng));
            add = DoubleUtil.changeDouble1(getDistance(s,e));
        }
        return add ;
    }


    /**
     * Computes great-circle distance in km with the spherical law of cosines and a radius of 6371
     * km. Degrees become radians, acos gives the central angle, and that angle is scaled by the
     * radius. Example: two equator points 1 degree of longitude apart give acos(cos(π/180)) ≈
     * 0.01745 rad, about 111.2 km.
     */
    public static double getDistance(NaviLatLng NaviLatLng1, NaviLatLng NaviLatLng2){
        double EARTH_RADIUS = 6371; // 地球半径(单位km)
        double radLng1 = Math.PI / 180*NaviLatLng1.getLongitude();
        double radLng2 = Math.PI / 180*NaviLatLng2.getLongitude();
        double radLat1 = Math.PI / 180*NaviLatLng1.getLatitude();
        double radLat2 = Math.PI / 180*NaviLatLng2.getLatitude();
        double s = Math.acos(Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1));
        s = s * EARTH_RADIUS;
        return s;
    }
}
