/*
 * Shows up to three best-selling goods from the preference goods list for the user's stored city
 * and coordinates. The goods are ranked by sell count and shown as equal-width cards with rank,
 * image, name and price. The request fires in the constructor and on each onRefresh. The JSON is
 * read by hand, and only a status of 1 with an array data field yields goods. An empty result, any
 * parse exception or a failed request hides the view, while showTop sorts the list, makes the view
 * visible and rebuilds the cards. Tapping a card calls ShopUtils.gotoShop with the goods' shop,
 * category and id.
 */
package com.eltalin.o2o.widget.meituan.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.home.PreferenceGoodsListBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自定义：首页热销排行，显示附近优选商品中销量最高的前三名；点击进入商品所在店铺并定位到该商品；没有商品时隐藏
 */
public class MeiTuanHomeTopView extends FrameLayout implements EgglaViewRefreshListener {

    /**
     * The card limit; fewer goods give fewer cards.
     */
    private static final int TOP_COUNT = 3;

    private LinearLayout llGoods;

    public MeiTuanHomeTopView(@NonNull Context context) {
        this(context, null);
    }

    public MeiTuanHomeTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeiTuanHomeTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.meituan_view_home_top, this);
        llGoods = (LinearLayout) findViewById(R.id.meituan_view_home_top_ll);
        initDatas();
    }

    private void initDatas() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        // Sends the stored city and coordinates, with the last text argument left empty.
        ApiHomeActions.getPreferenceGoodsList(city, lat, lng, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("首页热销排行", responseInfo.result);
                List<PreferenceGoodsListBean.DataBean> goods = null;
                try {
                    // Any exception, such as a body that is not JSON, not an object, or has a
                    // non-numeric status, is caught below and leaves goods null.
                    JsonObject json = new JsonParser().parse(responseInfo.result).getAsJsonObject();
                    // Checks presence and type before reading, so a response without data, or with
                    // data that is not an array, hides the view instead of failing in Gson.
                    if (json.has("status") && json.get("status").getAsInt() == 1 && json.has("data") && json.get("data").isJsonArray()) {
                        goods = new Gson().fromJson(json.get("data"), new TypeToken<List<PreferenceGoodsListBean.DataBean>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty array hides the view just like a failure does.
                if (goods != null && goods.size() > 0) {
                    showTop(goods);
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                setVisibility(GONE);
            }
        });
    }

    private void showTop(List<PreferenceGoodsListBean.DataBean> goods) {
        // 按销量从高到低，没有销量的算0
        Collections.sort(goods, new Comparator<PreferenceGoodsListBean.DataBean>() {
            @Override
            public int compare(PreferenceGoodsListBean.DataBean o1, PreferenceGoodsListBean.DataBean o2) {
                int s1 = o1.getSellCount() == null ? 0 : o1.getSellCount();
                int s2 = o2.getSellCount() == null ? 0 : o2.getSellCount();
                // Returning s2 - s1 puts the larger count first. For example, counts 5, null and
                // 12 are ordered as 12, 5, then the null one.
                return s2 - s1;
            }
        });
        // Made visible again because an earlier empty or failed load may have hidden it.
        setVisibility(VISIBLE);
        llGoods.removeAllViews();
        // A null language, or anything other than "cn", counts as another language here and uses
        // the localized name from getNameLang.
        boolean otherLanguage = !"cn".equals(SharePreferenceMethodUtils.getSysSameLanguage());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Math.min caps the loop at TOP_COUNT and at the list size, so two goods give two cards.
        for (int i = 0; i < Math.min(TOP_COUNT, goods.size()); i++) {
            final PreferenceGoodsListBean.DataBean item = goods.get(i);
            // The rank shown is i + 1, so the top seller reads 1. A null price shows only the
            // money flag.
            View itemView = inflater.inflate(R.layout.meituan_item_home_top, llGoods, false);
            ((TextView) itemView.findViewById(R.id.meituan_item_home_top_tv_rank)).setText(String.valueOf(i + 1));
            ((TextView) itemView.findViewById(R.id.meituan_item_home_top_tv_name)).setText(otherLanguage
                    ? LanguageUtils.getGsonString(item.getNameLang(), getContext()) : item.getName());
            ((TextView) itemView.findViewById(R.id.meituan_item_home_top_tv_price)).setText(sysCommon.getMoneyFlag(getContext())
                    + (item.getPrice() == null ? "" : sysCommon.formatDouble2(item.getPrice())));
            Glide.with(getContext()).load(item.getImageUrl()).into((ImageView) itemView.findViewById(R.id.meituan_item_home_top_img));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are turned into strings by concatenation, and the two trailing nulls
                    // are passed as they are.
                    ShopUtils.gotoShop(getContext(), item.getShopId() + "", item.getCategoryId() + "", item.getId() + "", null, null);
                }
            });
            // A width of 0 with weight 1 splits the row evenly: three cards take a third each, and
            // one card takes the full width.
            llGoods.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    public void onRefresh() {
        // Re-requests with the location stored now.
        initDatas();
    }
}
