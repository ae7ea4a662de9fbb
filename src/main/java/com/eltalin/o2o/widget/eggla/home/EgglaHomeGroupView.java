/*
 * Builds the home activity area: a RecyclerView of activity groups loaded for the user's saved
 * city and coordinates. The constructor inflates the layout, applies one of two visual styles
 * chosen by a saved flag, then requests the data. A successful, non-empty response creates a new
 * adapter and layout manager. Taps open links through JumpUtil, and responses with no data or
 * errors hide the view. onRefresh() repeats the request unless the Eggla style with isIsZY set
 * calls for hiding.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.JacksonUtil;
import com.eltalin.baidushenghuo.adapter.home.ActivityMultiAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.home.ActivityBean;
import com.eltalin.baidushenghuo.manager.HuodongLayoutManager;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 自定义:首页活动专区
 */
public class EgglaHomeGroupView extends LinearLayout implements EgglaViewRefreshListener {

    private RecyclerView recyclerView;
    /**
     * The container whose background is set to white when the alternate style is off.
     */
    private ViewGroup llAction;

    public EgglaHomeGroupView(@NonNull Context context) {
        this(context, null);
    }

    public EgglaHomeGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHomeGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_home_action, this);

        //控件加载
        initView();
        // 数据加载
        initDatas();
    }


    private void initDatas() {

        initIndustryDatas();
    }

    private void initIndustryDatas() {

        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");

        ApiHomeActions.getShopTypeActivity(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla活动专区", responseInfo.result);
                // A null body is skipped entirely, and so is a parse exception that leaves bean
                // null. In both cases visibility stays as it was.
                if (responseInfo.result != null) {
                    ActivityBean bean = null;
                    try {
                        bean = JacksonUtil.json2pojo(responseInfo.result,
                                ActivityBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        if (1 == bean.getStatus()) {
                            List<ActivityBean.DataBean> data = bean.getData();
                            if (data != null && data.size() > 0) {

                                // Even when the view is hidden for the Eggla style with isIsZY
                                // set, the adapter is still built with the data.
                                if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
                                    setVisibility(GONE);
                                } else {
                                    EgglaHomeGroupView.this.setVisibility(VISIBLE);
                                }
                                initAdapter(data);
                            } else {
                                EgglaHomeGroupView.this.setVisibility(GONE);
                            }
                        } else {
                            EgglaHomeGroupView.this.setVisibility(GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                EgglaHomeGroupView.this.setVisibility(GONE);
            }
        });
    }

    private void initAdapter(List<ActivityBean.DataBean> data) {
        // A new layout manager and adapter are made on every successful load, so a refresh
        // replaces the previous list. Nested scrolling is turned off so the list scrolls with its
        // parent.
        HuodongLayoutManager layoutManager = new HuodongLayoutManager(getContext());
        ActivityMultiAdapter activityMultiAdapter = new ActivityMultiAdapter(getContext(), data);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(activityMultiAdapter);
        activityMultiAdapter.setOnItemClickListener(new ActivityMultiAdapter.OnActivityItemClickListener() {
            @Override
            public void onItemClick(View view, List<ActivityBean.DataBean> data, int position, int imgPos) {
                // The tapped image is looked up by group position and then by image index within
                // that group's shop type list. The jump happens only when that entry's isLink
                // equals 1. Its link type is converted with Integer.valueOf before the call.
                ActivityBean.DataBean.ShopTypeListBean shopTypeListBean = data.get(position).getShopTypeList().get(imgPos);
                if (1 == shopTypeListBean.getIsLink())
                    JumpUtil.doLink(getContext(), shopTypeListBean.getId(), Integer.valueOf(shopTypeListBean.getLinkType()), shopTypeListBean.getLink(), shopTypeListBean.getCode(), shopTypeListBean.getName(),
                            shopTypeListBean.getDescs(), shopTypeListBean.getImageUrl(), shopTypeListBean.getShopInfo(), shopTypeListBean.getPageTopImageUrl(),
                            shopTypeListBean.getLink2(), shopTypeListBean.getLink3());
            }
        });
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_action);
        llAction = (ViewGroup) findViewById(R.id.ll_action);
        View view_bg_hanmei = findViewById(R.id.view_bg_hanmei);

        // Only the string "1" turns on the alternate style. That style shows the background view,
        // gives the list a drawable background, and sets its padding in pixels.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {

            view_bg_hanmei.setVisibility(VISIBLE);
            recyclerView.setBackground(getResources().getDrawable(R.drawable.shape_bg_choice_zq_type));
            recyclerView.setPadding(16, 24, 16, 24);

        } else {

            view_bg_hanmei.setVisibility(GONE);
            llAction.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onRefresh() {
        if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
            setVisibility(GONE);
        } else {
            // The view is shown before the request is sent, and the response may then hide it
            // again.
            setVisibility(VISIBLE);
            initIndustryDatas();
        }
    }


    public static void setMargins(View v, int l, int t, int r, int b) {
        // Margins change only when the view already has margin-capable layout params, such as
        // those from a LinearLayout parent. Otherwise the call does nothing.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
