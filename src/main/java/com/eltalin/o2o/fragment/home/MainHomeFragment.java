/*
 * Hosts the home screen inside a child container and picks which home fragment fills it. When the
 * lazy-loading base class calls onLoadData, the fragment asks StyleUtils for the style setting. On
 * success, the returned style id chooses the fragment and is also stored in the shared static
 * MainActivityV2.SYS_STYLE. On failure, an older rule based on sysCommon and a stored preference
 * makes the choice instead. Either path puts the chosen fragment into fl_fragment_container with a
 * single replace.
 */
package com.eltalin.o2o.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.fragment.EgglaHomeFragment;
import com.eltalin.o2o.fragment.HomeFragmentV2_2;
import com.eltalin.o2o.fragment.PolymericFragment;
import com.eltalin.o2o.fragment.TakeawayFragment;
import com.eltalin.o2o.utils.StyleUtils;

public class MainHomeFragment extends LazyFragment {

    /**
     * Root view inflated in onCreateView; it holds fl_fragment_container, where the chosen home
     * fragment is placed.
     */
    private View mView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main_home, container, false);
        return mView;
    }

    /**
     * This is the only place the style is fetched; onStopLoadData is empty, so a pending style
     * request is never cancelled.
     */
    @Override
    protected void onLoadData() {
        initStyle();
    }

    @Override
    protected void onStopLoadData() {

    }

    /**
     * 根据样式管理显示不同的fragment
     */
    private void initStyle() {
        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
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

    /**
     * 根据样式管理显示不同的fragment
     */
    private void initFragmentWithStyle(StyleSettingBean.DataBean styleData) {
        FragmentManager fragmentManager = getChildFragmentManager();//得到fragment的管理器
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment mineFragment;
        //用什么样式显示首页
        MainActivityV2.SYS_STYLE = styleData.getStyleValueId();
        // Style id 1 gives EgglaHomeFragment, 2 gives PolymericFragment and 3 gives
        // TakeawayFragment; any other id, such as 0 or 7, gives HomeFragmentV2_2.
        switch (styleData.getStyleValueId()) {
            case 1:
                //Eggla风格
                mineFragment = new EgglaHomeFragment();
                break;
            case 2:
                //聚合风格
                mineFragment = new PolymericFragment();
                break;
            case 3:
                //外卖风格
                mineFragment = new TakeawayFragment();
                // Arguments must be set before the fragment is added, and the replace below is
                // what adds it.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHome", true);
                mineFragment.setArguments(bundle);
                break;
            default:
                //普通风格
                mineFragment = new HomeFragmentV2_2();
                break;
        }

        // replace removes whatever fragment the container held, so a repeated load swaps the home
        // fragment instead of stacking a second one. commitAllowingStateLoss lets the commit go
        // through even after state is saved, at the cost of losing the change if that state is
        // later restored.
        ft.replace(R.id.fl_fragment_container, mineFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 根据旧的样式管理显示不同的fragment
     */
    private void initFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();//得到fragment的管理器
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment mineFragment;
        // The checks run in order, so the MeiTuan style wins over the Eggla preference. Only a
        // stored value of exactly "1" selects Eggla; anything else gives HomeFragmentV2_2.
        if (sysCommon.isMeiTuanStyle()) {
            mineFragment = new PolymericFragment();
        } else if (SharePreferenceMethodUtils.getIsShowEgglaStyle().equals("1")) {
            mineFragment = new EgglaHomeFragment();
        } else {
            mineFragment = new HomeFragmentV2_2();
        }
        ft.replace(R.id.fl_fragment_container, mineFragment);
        ft.commitAllowingStateLoss();
    }

}
