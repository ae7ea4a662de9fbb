/*
 * Shows a home-page group of activity entries fetched from the server for the stored city and
 * coordinates, and hides itself when there is nothing to show. The constructor inflates the
 * layout, registers on EventBus, finds the list views and fires the first request. A
 * location-update event stores the new coordinates and requests again, and onRefresh does the same
 * on demand. A response with status 1 and a non-empty data list makes the view visible and builds
 * a new adapter. Item clicks are passed to EasyInfoJumpUtil when the entry is marked as a link.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoActivityMultiAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoActivityBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoJumpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EasyInfoHomeGroupView extends LinearLayout  {


    private RecyclerView recyclerView;
    private ViewGroup llAction;

    public EasyInfoHomeGroupView(@NonNull Context context) {
        this(context, null);
    }

    public EasyInfoHomeGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoHomeGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.easyinfo_item_home_action, this);

        // Registering here lets location events arrive before the view is attached. The attach and
        // detach hooks below keep the registration in step with the window.
        EventBus.getDefault().register(this);
        initView();
        initDatas();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered, so this check only re-registers after
        // onDetachedFromWindow has unregistered, and never registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from delivering events to a view that is no longer
        // on screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initDatas() {
        initIndustryDatas();

    }

    /**
     * EventBus calls this on the main thread for every posted CommonEvent, but only the
     * location-update key is acted on. A null or non-SiteBean payload throws into the empty catch,
     * so that event is dropped.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.EASYINFO_UPDATE_LOCATION:
                try {
                    SiteBean siteBean = (SiteBean) commonEvent.getObj();
                    // The coordinates are stored as strings, for example a latitude of 31.2
                    // becomes "31.2". initIndustryDatas reads them back for the request.
                    EasyInfoDatasUtil.putLat(siteBean.getLat() + "");
                    EasyInfoDatasUtil.putLng(siteBean.getLng() + "");
                    initIndustryDatas();
                } catch (Exception e) {

                }
                break;
        }
    }


    private void initIndustryDatas() {
        String lat = EasyInfoDatasUtil.getLat();
        String lng = EasyInfoDatasUtil.getLng();
        String userSelectCity = EasyInfoDatasUtil.getCity();
        EasyInfoApiActions.getShopTypeActivity(getContext(), userSelectCity, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla活动专区", responseInfo.result);
                // A null body, or one Gson cannot parse, leaves the current visibility and list as
                // they were.
                if (responseInfo.result != null) {
                    EasyInfoActivityBean levelOneShopTypeBean = null;
                    try {
                        levelOneShopTypeBean = new Gson().fromJson(responseInfo.result, EasyInfoActivityBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (levelOneShopTypeBean != null) {
                        // Only status 1 counts as success. Any other status, or a null or empty
                        // data list, hides the whole group.
                        if (1 == levelOneShopTypeBean.getStatus()) {
                            List<EasyInfoActivityBean.DataBean> data = levelOneShopTypeBean.getData();
                            if (data != null && data.size() > 0) {
                                setVisibility(VISIBLE);

                                initAdapter(data);
                            } else {
                                setVisibility(GONE);
                            }
                        } else {
                            setVisibility(GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Each call creates a new layout manager and adapter, so every refresh replaces the list
     * instead of merging into it.
     */
    private void initAdapter(List<EasyInfoActivityBean.DataBean> data) {
        EasyInfoHuodongLayoutManager layoutManager = new EasyInfoHuodongLayoutManager(getContext());
        EasyInfoActivityMultiAdapter easyInfoHomeIndustryMultiAdapter = new EasyInfoActivityMultiAdapter(getContext(), data);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(easyInfoHomeIndustryMultiAdapter);
        easyInfoHomeIndustryMultiAdapter.setOnItemClickListener(new EasyInfoActivityMultiAdapter.OnActivityItemClickListener() {
            @Override
            public void onItemClick(View view, List<EasyInfoActivityBean.DataBean> datas, int position, int imgPos) {
                // position picks the activity group and imgPos picks the entry inside that group's
                // shop type list.
                EasyInfoActivityBean.DataBean.ShopTypeListBean shopTypeListBean = datas.get(position).getShopTypeList().get(imgPos);
                // The null check comes first so the Integer is never unboxed when null. (isLink -
                // 1) == 0 holds only for 1, so an isLink of 1 jumps while 0 or 2 does nothing. A
                // null link type also blocks the jump.
                if (shopTypeListBean.getIsLink() != null && (shopTypeListBean.getIsLink() - 1) == 0) {
                    if (shopTypeListBean.getLinkType() != null) {
                        EasyInfoJumpUtil.jumpLink(getContext(), shopTypeListBean);
                    }
                }
            }
        });
    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_action);
        llAction = (ViewGroup) findViewById(R.id.ll_action);
    }

    /**
     * Public hook that runs the same request as a location update, using the values already
     * stored.
     */
    public void onRefresh() {
        initIndustryDatas();
    }

    /**
     * Margins are only applied when the view's layout params support them. Otherwise the call does
     * nothing. requestLayout makes the new margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
