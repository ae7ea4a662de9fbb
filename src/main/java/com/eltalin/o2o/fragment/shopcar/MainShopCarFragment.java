/*
 * Chooses and shows the child fragment for the cart tab. The lazy-load hook calls initStyle, which
 * asks StyleUtils for a style setting. On success, initFragmentWithStyle picks a fragment by the
 * style value id. On failure, initFragment picks one from the app-wide style checks. Both paths
 * use the same mapping from two saved preference flags to one of four category fragments. The
 * choice then replaces whatever is in the container.
 */
package com.eltalin.o2o.fragment.shopcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.fragment.EgglaClassBannerTopFragment;
import com.eltalin.o2o.fragment.EgglaClassBannerTopFragmentV2;
import com.eltalin.o2o.fragment.EgglaClassFragment;
import com.eltalin.o2o.fragment.EgglaClassFragmentV2;
import com.eltalin.o2o.fragment.ShopCarFragmentV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.StyleUtils;

//购物车
public class MainShopCarFragment extends LazyFragment {

    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout provides fl_fragment_container, which the transactions below fill.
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
        // The answer arrives through the callback, and each branch ends by replacing the child
        // fragment.
        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                initFragmentWithStyle(styleData);
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                // The isStyleManageOpen value is not used; any failure falls back to the app-wide
                // style.
                initFragment();
            }
        });
    }

    private void initFragmentWithStyle(StyleSettingBean.DataBean styleData) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment mFragment;
        // Value 1 selects a category page, 2 the fragment built from the saved background URL, and
        // any other value ShopCarFragmentV2.
        switch (styleData.getStyleValueId()) {
            case 1: {
                String isCategoryBannerShowTop = SharePreferenceMethodUtils.getIsCategoryBannerShowTop();
                String categoryPageCanScrollToNext = SharePreferenceMethodUtils.getIsCategoryPageCanScrollToNext();
                // Two flags pick the page: banner "1" and scroll "1" give
                // EgglaClassBannerTopFragmentV2. Banner "1" with scroll missing or other gives
                // EgglaClassBannerTopFragment. Scroll "1" alone gives EgglaClassFragmentV2.
                // Neither gives EgglaClassFragment; for example, banner "1" and scroll "0" selects
                // EgglaClassBannerTopFragment.
                if (ValidateUtil.isNotNull(isCategoryBannerShowTop) && "1".equals(isCategoryBannerShowTop)
                        && ValidateUtil.isNotNull(categoryPageCanScrollToNext) && "1".equals(categoryPageCanScrollToNext)) {
                    mFragment = new EgglaClassBannerTopFragmentV2();

                } else if (ValidateUtil.isNotNull(isCategoryBannerShowTop) && "1".equals(isCategoryBannerShowTop)
                        && (ValidateUtil.isNull(categoryPageCanScrollToNext) || !"1".equals(categoryPageCanScrollToNext))) {
                    mFragment = new EgglaClassBannerTopFragment();

                } else if (ValidateUtil.isNotNull(categoryPageCanScrollToNext) && "1".equals(categoryPageCanScrollToNext)) {
                    mFragment = new EgglaClassFragmentV2();

                } else {
                    mFragment = new EgglaClassFragment();

                }
                break;
            }
            case 2: {
                mFragment = JumpUtil.getBMFragment(SharePreferenceMethodUtils.getEasyInfoMainBgUrl());
                break;
            }
            default: {
                mFragment = new ShopCarFragmentV2();
                break;
            }
        }
        // Replace swaps out any fragment already in the container, so a repeated load does not
        // stack fragments.
        fragmentTransaction.replace(R.id.fl_fragment_container, mFragment);
        // The callback may arrive after the state is saved; this commit is allowed then, but the
        // change can be lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment mFragment;
        // Fallback order is the MeiTuan style first, then the Eggla style, then the default cart
        // fragment.
        if (sysCommon.isMeiTuanStyle()) {
            mFragment = JumpUtil.getBMFragment(SharePreferenceMethodUtils.getEasyInfoMainBgUrl());
        } else if (sysCommon.isEgglaStyle()) {
            String isCategoryBannerShowTop = SharePreferenceMethodUtils.getIsCategoryBannerShowTop();
            String categoryPageCanScrollToNext = SharePreferenceMethodUtils.getIsCategoryPageCanScrollToNext();
            // Same flag mapping as style value 1 in initFragmentWithStyle.
            if (ValidateUtil.isNotNull(isCategoryBannerShowTop) && "1".equals(isCategoryBannerShowTop)
                    && ValidateUtil.isNotNull(categoryPageCanScrollToNext) && "1".equals(categoryPageCanScrollToNext)) {
                mFragment = new EgglaClassBannerTopFragmentV2();

            } else if (ValidateUtil.isNotNull(isCategoryBannerShowTop) && "1".equals(isCategoryBannerShowTop)
                    && (ValidateUtil.isNull(categoryPageCanScrollToNext) || !"1".equals(categoryPageCanScrollToNext))) {
                mFragment = new EgglaClassBannerTopFragment();

            } else if (ValidateUtil.isNotNull(categoryPageCanScrollToNext) && "1".equals(categoryPageCanScrollToNext)) {
                mFragment = new EgglaClassFragmentV2();

            } else {
                mFragment = new EgglaClassFragment();

            }
        } else {
            mFragment = new ShopCarFragmentV2();
        }

        fragmentTransaction.replace(R.id.fl_fragment_container, mFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

}
