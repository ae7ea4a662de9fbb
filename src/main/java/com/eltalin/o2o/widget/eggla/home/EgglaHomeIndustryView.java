/*
 * Home-page grid of top-level shop types, five per row, loaded when the view is built and again on
 * each onRefresh. The request uses the saved location, city and banner style. A Gson-parsed
 * response with status 1 and a list that ValidateUtil.isAbsList accepts replaces the adapter data
 * and shows the view; anything else, including a failed request, hides it. Each cell shows a name
 * and an image loaded with Glide, and a tap passes that type's link fields to JumpUtil.doLink.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义：首页业态入口(九宫格)，每行5个一级店铺类型；点击按类型的链接跳转；没有类型时隐藏
 */
public class EgglaHomeIndustryView extends FrameLayout implements EgglaViewRefreshListener {

    /**
     * Holds the current type list; the click handler looks items up in it by position, so a tap
     * matches the list that setNewData installed last.
     */
    private BaseQuickAdapter<HomeShopTypeBean.DataBean, BaseViewHolder> adapter;

    public EgglaHomeIndustryView(@NonNull Context context) {
        this(context, null);
    }

    public EgglaHomeIndustryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHomeIndustryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_home_industry, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.eggla_view_home_industry_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        // Nested scrolling is turned off, so an outer scrolling parent handles flings instead of
        // the grid.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BaseQuickAdapter<HomeShopTypeBean.DataBean, BaseViewHolder>(R.layout.eggla_item_home_industry,
                new ArrayList<HomeShopTypeBean.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, HomeShopTypeBean.DataBean item) {
                helper.setText(R.id.eggla_item_home_industry_tv_name, item.getName());
                ImageView imageView = helper.getView(R.id.eggla_item_home_industry_img);
                // mContext is the context that BaseQuickAdapter holds for its items.
                Glide.with(mContext).load(item.getImageUrl()).into(imageView);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // No header is added here, so the position indexes the data list directly with no
                // offset.
                HomeShopTypeBean.DataBean item = adapter.getData().get(position);
                // Unlike the banner, this call passes empty strings for all three of the last link
                // arguments.
                JumpUtil.doLink(getContext(), item.getId(), item.getLinkType(), item.getLink(), item.getCode(), item.getName(),
                        item.getDescs(), item.getImageUrl(), item.getShopInfo(), "", "", "");
            }
        });
        recyclerView.setAdapter(adapter);
        initDatas();
    }

    private void initDatas() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        // The banner style is stored as a string and converted to an int for the request.
        int typeStyle = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        // 一级类型(pId -1)
        ApiHomeActions.getHomeShopTypeList("-1", city, lat, lng, typeStyle, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("首页业态入口", responseInfo.result);
                HomeShopTypeBean bean = null;
                try {
                    // A Gson error is caught and leaves bean null, which takes the hidden branch.
                    bean = new Gson().fromJson(responseInfo.result, HomeShopTypeBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && 1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())) {
                    setVisibility(VISIBLE);
                    // setNewData replaces the whole list, so a refresh does not append to the old
                    // items.
                    adapter.setNewData(bean.getData());
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request hides the grid, even on a refresh after earlier data was shown.
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onRefresh() {
        initDatas();
    }
}
