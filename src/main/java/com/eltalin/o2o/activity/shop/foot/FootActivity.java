/*
 * Shows the user's shop browsing history ("footprints") in a pull-to-refresh list, with an edit
 * mode for selecting and deleting entries. initData and onRefresh call findCompanyHistory, which
 * parses the server reply with Gson and keeps the entries in dataBeanList. juli then finds a
 * reference point, either the stored selected coordinates or a one-shot location fix, and
 * doDistance fills in each entry's distance and, through calPSMoney, its delivery fee before
 * initAdapter shows the list. The edit flags isEdited and isAllChecked are shared by the title
 * button, the select-all checkbox, the adapter callback and the delete flow, and setEdited keeps
 * them in step with the UI.
 */
package com.eltalin.o2o.activity.shop.foot;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh listener so that a swipe on srfRefresh reloads the whole list through
 * onRefresh.
 */
public class FootActivity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_foot)
    RecyclerView rvFoot;

    @BindView(R.id.fl_foot_delete)
    FrameLayout flFootDelete;
    @BindView(R.id.cb_select_all)
    CheckBox cbAll;

    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srfRefresh;

    private FootAdapter mAdapter;

    //全选状态
    private boolean isAllChecked = false;

    //编辑状态
    private boolean isEdited = false;

    /**
     * Every load resets this to 1, and with a page size of 1000 one request returns the whole
     * history in practice.
     */
    private int nowPage = 1;
    private int pageSize = 1000;
    /**
     * Shared by the load, distance and fee methods, which write distance and fee into these
     * entries in place before they reach the adapter.
     */
    private List<FootData.DataBean> dataBeanList;
    private String userLat = "";//用户当前纬度
    private String userLng = "";//用户当前经度

    private AMapLocationClient mLocationClient;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_foot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        userLat = SharePreferenceMethodUtils.getUserSelectedLat();
        userLng = SharePreferenceMethodUtils.getUserSelectedLng();

        // The right-hand title button enters edit mode only once the adapter exists and holds
        // data; otherwise it shows an empty-footprint toast.
        setFTitle(GetTextUtil.getResText(this, R.string.Edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter == null || mAdapter.getData().isEmpty()) {
                    ToastUtils.showShort(R.string.Have_Empty_Footprint);
                } else {
                    setEdited();
                }
            }
        });

        // Views are bound just above, so srfRefresh is non-null when the listener is attached.
        srfRefresh.setOnRefreshListener(this);
    }

    @Override
    public void initView() {
        isShowBack(true);
        setBackIcon(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
        setCurrentTitle(R.string.Recent_footprint);
    }

    @Override
    public void initData() {
        findCompanyHistory();
    }

    /**
     * Both views reach this method through the binding class's debounced click listeners.
     */
    @OnClick({R.id.tv_delete, R.id.cb_select_all})
    void allOnClick(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all:
                // The select-all state is flipped from this field rather than read back from the
                // checkbox, so the field and the checkbox must be kept in sync elsewhere.
                isAllChecked = !isAllChecked;
                mAdapter.setAdapterDataChecked(isAllChecked, isEdited);
                break;
            case R.id.tv_delete:
                // An empty id string means nothing is selected, and no delete request is sent.
                String stringIds = mAdapter.getSelectedString();
                if (ValidateUtil.isNull(stringIds)) {
                    ToastUtils.showShort(R.string.Please_select_business_to_delete);
                } else {
                    deleteHistory(stringIds);
                }
                break;
            default:
                break;
        }
    }

    //请求足迹列表
    private void findCompanyHistory() {
        // A refresh always restarts from the first page.
        nowPage = 1;
        ApiMineActions.getHistoryList(nowPage, pageSize,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopRefresh();
                        FootData footData = new Gson().fromJson(responseInfo.result, FootData.class);
                        if (footData.getStatus() == null) {
                            return;
                        }

                        // Only a status of exactly 1 counts as success; any other value leaves the
                        // current list untouched.
                        if ((footData.getStatus() - 1) != 0) {
                            return;
                        }
                        dataBeanList = footData.getData();
                        // An empty result would never reach initAdapter through doDistance, so the
                        // existing adapter is cleared here to drop stale rows.
                        if (!ValidateUtil.isAbsList(dataBeanList) && mAdapter != null) {
                            mAdapter.setData(new ArrayList<FootData.DataBean>(), isEdited, false);
                        }

                        // 执行计算距离功能
                        juli();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopRefresh();
                    }
                });
    }

    /**
     * Advances the page before the request; the new entries are appended to dataBeanList and the
     * whole list goes through the distance pass again.
     */
    private void loadMoreHistory() {
        nowPage++;
        ApiMineActions.getHistoryList(nowPage, pageSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                FootData footData = new Gson().fromJson(responseInfo.result, FootData.class);
                if (footData.getStatus() == null) {
                    mAdapter.loadMoreEnd();
                    return;
                }
                if ((footData.getStatus() - 1) != 0) {
                    mAdapter.loadMoreEnd();
                    return;
                }
                if (ValidateUtil.isAbsList(footData.getData())) {
                    dataBeanList.addAll(footData.getData());
                    juli();
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Called on both success and failure of the list request so the spinner never stays on.
     */
    private void stopRefresh() {
        if (null != srfRefresh) {
            srfRefresh.setRefreshing(false);
        }
    }

    //距离
    private void juli() {
        // The stored selected coordinates are read again on each call, so a location chosen after
        // onCreate still applies.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            doDistance(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
        } else {
            //声明mLocationClient对象
            if (mLocationClient != null) {
                // Destroys any client left from an earlier refresh before replacing it, so only
                // one location client is alive at a time.
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只定位一次
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            //获取一次定位结果：
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A null or invalid fix skips doDistance, so the list is shown without
                    // computed distances.
                    if (aMapLocation != null && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        doDistance(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    } else if (ValidateUtil.isAbsList(dataBeanList)) {
                        initAdapter(dataBeanList);
                    }
                }
            });
            //启动定位
            mLocationClient.startLocation();
        }
    }

    //计算距离
    private void doDistance(Double lat, Double lng) {
        // 执行计算距离功能
        if (ValidateUtil.isAbsList(dataBeanList)) {
            for (int pos = 0; pos < dataBeanList.size(); pos++) {
                if (dataBeanList.get(pos) != null) {
                    //如果数据自带距离，就不执行
                    if (dataBeanList.get(pos).getLength() == null) {
                        double la = dataBeanList.get(pos).getShopInfoAndGameVO().getLat();
                        double ln = dataBeanList.get(pos).getShopInfoAndGameVO().getLng();
                        // Distance is computed unless the stored reading-distance flag equals 1
                        // and SysSettingUtils.isOverVersion returns true for the given version
                        // string.
                        if ((1 - SharePreferenceMethodUtils.getIsRedingDistance()) != 0 || !SysSettingUtils.isOverVersion(this, "4.4.55")) {
                            // The shop's coordinates are the start point and the user's are the
                            // end point.
                            NaviLatLng startLatLng = new NaviLatLng(la, ln);
                            NaviLatLng endLatLng = new NaviLatLng(lat, lng);
                            double length = DistributionUtils.getDistance(startLatLng, endLatLng);
                            length = DoubleUtil.changeDouble1(length);

                            //计算配送费
                            calPSMoney(length, pos);
                        }
                    }
                }
            }
            // Reached only for a non-empty list. An empty or null result creates no adapter here.
            initAdapter(dataBeanList);
        }
    }

    // 计算配送费
    private void calPSMoney(double length, int i) {
        // Type "3" prices per shop from the entry's own fields; type "2" uses the delivery
        // settings stored in preferences; for any other type, only the length is stored.
        String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        dataBeanList.get(i).setLength(length);
        // 按阶梯价格计算
        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
            Double distancePrice = 0.0;
            if (dataBeanList.get(i).getShopInfoAndGameVO().getWithinDistance() != null && length > dataBeanList.get(i).getShopInfoAndGameVO().getWithinDistance()) {
                // The excess is rounded up to a whole unit, e.g. length 5.3 with within-distance 3
                // gives over = ceil(2.3) = 3; with fixed cost 4 and unit cost 2 the fee is 4 + 3 ×
                // 2 = 10.
                Double over = Math.ceil(JYMathDoubleUtils.sub(length, dataBeanList.get(i).getShopInfoAndGameVO().getWithinDistance()));//超出距离部分
                distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(dataBeanList.get(i).getShopInfoAndGameVO().getFixedCost() + ""), JYMathDoubleUtils.mul(over, dataBeanList.get(i).getShopInfoAndGameVO().getOneKmCost()));
            } else {
                // Within the free distance, or with no within-distance set, the fee is just the
                // fixed cost.
                distancePrice = dataBeanList.get(i).getShopInfoAndGameVO().getFixedCost();
            }
            dataBeanList.get(i).setDistancePrice(distancePrice);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("2")) {
            String priceStr = SharePreferenceMethodUtils.getShopDeliveryValue();
            String rangeStr = SharePreferenceMethodUtils.getShopDeliveryRange();
            String preStr = SharePreferenceMethodUtils.getShopDeliveryPre();
            Double price = JYMathDoubleUtils.str2Double(priceStr);
            Double range = JYMathDoubleUtils.str2Double(rangeStr);
            Double pre = JYMathDoubleUtils.str2Double(preStr);

            // For example, price 5, range 3, per-unit 1.5 and length 5.3 give over = 3 and a fee
            // of 5 + 3 × 1.5 = 9.5, rounded to one decimal.
            if (length > range) {
                Double over = Math.ceil(JYMathDoubleUtils.sub(length, range));//超出距离部分
                priceStr = "" + JYMathDoubleUtils.round(JYMathDoubleUtils.add(price, JYMathDoubleUtils.mul(over, pre)), 1);
            }
            // Any failure turning priceStr into a number falls back to a fee of 0.0.
            try {
                Double distancePrice = 0.0;
                distancePrice = JYMathDoubleUtils.str2Double(priceStr);
                dataBeanList.get(i).setDistancePrice(distancePrice);
            } catch (Exception e) {
                dataBeanList.get(i).setDistancePrice(0.0);
            }
        }
    }

    private void initAdapter(List<FootData.DataBean> beanList) {
        // The adapter, its callback and the layout manager are set up only once; later loads just
        // swap the data while keeping the current edit state.
        if (mAdapter == null) {
            mAdapter = new FootAdapter(beanList);
            mAdapter.setCallBack(new FootAdapter.OnItemTwoValueCallBack() {
                @Override
                public void onRvOperaCallBack(Object data1, Object data2) {
                    // A first value of 0 reports a checkbox change, so the select-all box is
                    // resynced from the adapter; any other value opens the tapped shop by its id.
                    if ((int) data1 == 0) {
                        isAllChecked = mAdapter.isAllChecked();
                        cbAll.setChecked(isAllChecked);
                    } else {
                        FootData.DataBean footData = (FootData.DataBean) data2;
                        ShopUtils.gotoShop(FootActivity.this, footData.getShopId() + "");
                    }
                }
            });
            rvFoot.setLayoutManager(new LinearLayoutManager(this));
            rvFoot.setAdapter(mAdapter);
        } else {
            mAdapter.setData(beanList, isEdited, false);
        }
    }

    //请求删除
    private void deleteHistory(String ids) {
        ApiMineActions.getHistoryDel(ids, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean footData = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                // Only the rows that are checked locally are removed, and only after the server
                // confirms the delete.
                if (footData.getStatus() == 1) {
                    mAdapter.deleteDataChecked();
                    if (mAdapter.getData().isEmpty()) {
                        nowPage = 1;
                        // Forcing the flag to true makes the toggle in setEdited switch edit mode
                        // off once the list has been emptied, and then the list is reloaded.
                        isEdited = true;
                        setEdited();
                        findCompanyHistory();
                    }

                } else {
                    ToastUtils.showShort(footData.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //设置编辑状态
    private void setEdited() {
        // Each call toggles the mode and always clears select-all, so leaving or entering edit
        // mode never keeps an old selection.
        if (isEdited) {
            isEdited = false;
            isAllChecked = false;
            setFTitle(GetTextUtil.getResText(this, R.string.Edit));
            flFootDelete.setVisibility(View.GONE);
        } else {
            isEdited = true;
            isAllChecked = false;
            setFTitle(GetTextUtil.getResText(this, R.string.carry_out));
            flFootDelete.setVisibility(View.VISIBLE);
        }
        // Assumes mAdapter exists; the title button calls this only when the adapter has data.
        mAdapter.setAdapterDataChecked(isAllChecked, isEdited);
        cbAll.setChecked(isAllChecked);
    }

    @Override
    public void onRefresh() {
        findCompanyHistory();
    }

    @Override
    protected void onDestroy() {
        // The location client is released before the activity goes away so that no one-shot fix
        // arrives for a destroyed screen.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
