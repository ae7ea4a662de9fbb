/*
 * Picks which order screen to show inside fl_fragment_container, based on style settings fetched
 * through StyleUtils and on sysCommon flags. When LazyFragment calls onLoadData, initStyle first
 * queries style (1, 1); a value of 1 puts in EgglaShopCarFragment. Any other value, or a failed
 * query, leads to a second query (6, 7). Its result picks the fragment in initFragmentWithStyle,
 * and if that query also fails, initFragment chooses from the sysCommon flags. Each path ends in
 * one replace transaction on the child fragment manager.
 */
package com.eltalin.o2o.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.sys.sysCommon;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.fragment.EgglaShopCarFragment;
import com.eltalin.o2o.fragment.MergeOrderListFragment;
import com.eltalin.o2o.fragment.OrderListFragmentV2;
import com.eltalin.o2o.utils.StyleUtils;

public class MainOrderFragment extends LazyFragment {
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the container; the child fragment is added later, once the style query
        // answers.
        mView = inflater.inflate(R.layout.fragment_main_order, container, false);
        return mView;
    }

    @Override
    protected void onLoadData() {
        initStyle();
    }

    @Override
    protected void onStopLoadData() {

    }

    private void initStyle() {

        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                // Only value 1 is handled here; every other value falls through to the second
                // style query.
                switch (styleData.getStyleValueId()) {
                    case 1:
                        FragmentManager supportFragmentManager1 = getChildFragmentManager();
                        FragmentTransaction fragmentTransaction1 = supportFragmentManager1.beginTransaction();
                        Fragment orderFragment1 = new EgglaShopCarFragment();
                        fragmentTransaction1.replace(R.id.fl_fragment_container, orderFragment1);
                        // commitAllowingStateLoss does not throw when the asynchronous callback
                        // arrives after the fragment's state was saved, which commit would; the
                        // transaction may then be lost on restore.
                        fragmentTransaction1.commitAllowingStateLoss();
                        break;
                    default:
                        // Same second query as in onFiled below, so a non-matching first style and
                        // a failed first query end the same way.
                        StyleUtils.getStyleSetting(6, 7, new StyleUtils.StyleCallback() {
                            @Override
                            public void onSuccess(StyleSettingBean.DataBean styleData) {
                                initFragmentWithStyle(styleData);
                            }
                            @Override
                            public void onFiled(boolean isStyleManageOpen) {
                                initFragment();
                            }
                        });
                        break;
                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                StyleUtils.getStyleSetting(6, 7, new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        initFragmentWithStyle(styleData);
                    }

                    @Override
                    public void onFiled(boolean isStyleManageOpen) {
                        initFragment();
                    }
                });
            }
        });

    }

    private void initFragmentWithStyle(StyleSettingBean.DataBean styleData) {
        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        Fragment orderFragment = null;

        switch (styleData.getStyleValueId()) {
            case 23://美团点单

                orderFragment = new MeiTuanOrderFragment();
                // Arguments isshowpaotui 0 and searchType 1 are set only when the MeiTuan style
                // flag is off; with the flag on, the fragment gets no arguments.
                if (!sysCommon.isMeiTuanStyle()) {
                    Bundle mtBundle = new Bundle();

                    mtBundle.putInt("isshowpaotui", 0);
                    mtBundle.putInt("searchType", 1);
                    orderFragment.setArguments(mtBundle);
                }
                break;
            case 78:
                orderFragment = new EgglaOrderListFragment();
                break;
            default:
                // The version check decides between MergeOrderListFragment and OrderListFragmentV2
                // with orderType -1; initFragment ends with the same choice.
                if (SysSettingUtils.isOverVersion(getContext(), "4.3.82")) {
                    orderFragment = new MergeOrderListFragment();
                } else {
                    Bundle args = new Bundle();
                    OrderListFragmentV2 allOrder = new OrderListFragmentV2();
                    args.putInt("orderType", -1);
                    allOrder.setArguments(args);
                    orderFragment = allOrder;
                }
                break;
        }
        // replace removes whatever child sits in the container, so a repeated load swaps the
        // screen rather than stacking a second one.
        fragmentTransaction.replace(R.id.fl_fragment_container, orderFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void initFragment() {
        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        Fragment orderFragment = null;
        // Flags are checked in this order and the first true one wins, e.g. with both the Eggla
        // and MeiTuan flags set, the shop-car fragment is used.
        if (sysCommon.isEgglaStyle()) {
            orderFragment = new EgglaShopCarFragment();
        } else if (sysCommon.isMeiTuanStyle()) {//美团点单
            orderFragment = new MeiTuanOrderFragment();
        } else if (sysCommon.isBigImgShopList()) { //大图模式
            // Unlike style 23, big-image mode always passes isshowpaotui 0 and searchType 1.
            orderFragment = new MeiTuanOrderFragment();
            Bundle mtBundle = new Bundle();

            mtBundle.putInt("isshowpaotui", 0);
            mtBundle.putInt("searchType", 1);
            orderFragment.setArguments(mtBundle);
        } else {
            if (SysSettingUtils.isOverVersion(getContext(), "4.3.82")) {
                orderFragment = new MergeOrderListFragment();
            } else {
                Bundle args = new Bundle();
                OrderListFragmentV2 allOrder = new OrderListFragmentV2();
                args.putInt("orderType", -1);
                allOrder.setArguments(args);
                orderFragment = allOrder;
            }
        }
        fragmentTransaction.replace(R.id.fl_fragment_container, orderFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
