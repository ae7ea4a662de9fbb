/*
 * Shows a shop list by hosting ShopListFragment in a full-screen container with no title bar. The
 * launching intent's extras are copied into an argument bundle under the same keys, and then a
 * style setting is requested. The fragment is created and committed only inside that request's
 * callback. On success a "style" value is added to its arguments; on failure the status bar is
 * recoloured instead.
 */
package com.eltalin.o2o.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.fragment.shop.ShopListFragment;
import com.eltalin.o2o.utils.StyleUtils;

public class ShopListActivityV2 extends EgglaBaseActivity {
    private FrameLayout flFragmentContainer;
    /**
     * Created only in the style callback, so it stays null until the setting lookup reports back.
     */
    private Fragment sholistFragment;
    /**
     * Shared with the style callback, which may add "style" to it before handing it to the
     * fragment as its arguments.
     */
    private Bundle bundle;
    private String typeId,lat,lng;
    private String provence="",city="";
    private String title;
    private String enterType="";//商家类型
    private String typeImageUrl="";//商家分类图标
    private Integer shopListStyle;//商家列表样式

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_goodsshopcar;
    }

    @Override
    public void initView() {
        flFragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);
    }

    @Override
    public void initData() {
        initFragment();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //初始化跳转fragment的相关参数
        try {
            // A missing id yields the default 0. The value is turned into a string here and parsed
            // back to a long below, so 12 becomes "12" and then 12L again.
            typeId = ""+getIntent().getLongExtra(EXTRA_CODE.L_ID,0);
        } catch (Exception e) {
            e.printStackTrace();
            typeId = "0";
        }

        // getStringExtra returns null for an absent key, so these fields lose their empty-string
        // defaults when the caller leaves an extra out.
        lat=getIntent().getStringExtra(EXTRA_CODE.S_LAT);
        lng=getIntent().getStringExtra(EXTRA_CODE.S_LNG);
        city=getIntent().getStringExtra(EXTRA_CODE.S_CITY);
        provence=getIntent().getStringExtra(EXTRA_CODE.S_PROVINCE);
        typeImageUrl=getIntent().getStringExtra(EXTRA_CODE.S_TYPE_IMAGE_URL);
        enterType=getIntent().getStringExtra(EXTRA_CODE.S_ENTER_TYPE);
        title = getIntent().getStringExtra(EXTRA_CODE.S_NAME);
        bundle = new Bundle();
        bundle.putLong(EXTRA_CODE.L_ID, Long.parseLong(typeId));
        bundle.putString(EXTRA_CODE.S_LAT, lat);
        bundle.putString(EXTRA_CODE.S_LNG, lng);
        bundle.putString(EXTRA_CODE.S_PROVINCE, provence);
        bundle.putString(EXTRA_CODE.S_CITY, city);
        bundle.putString(EXTRA_CODE.S_NAME, title);
        bundle.putString(EXTRA_CODE.S_TYPE_IMAGE_URL, typeImageUrl);
        bundle.putString(EXTRA_CODE.S_ENTER_TYPE,enterType);

        // The transaction opened above is committed only from one of the two callback branches.
        // commitAllowingStateLoss lets the commit go ahead even if the activity's state has
        // already been saved by the time the result arrives.
        StyleUtils.getStyleSetting(4, 5, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean data) {
                shopListStyle = data.getStyleValueId();
                bundle.putInt("style", shopListStyle);
                sholistFragment=new ShopListFragment();
                sholistFragment.setArguments(bundle);
                transaction.replace(R.id.fl_fragment_container, sholistFragment);
                transaction.commitAllowingStateLoss();
            }
            @Override
            public void onFiled(boolean isStyleManageOpen) {
                BarUtils.setStatusBarColor(ShopListActivityV2.this, getResources().getColor(com.eltalin.signin.R.color.colorPrimary), 1);
                sholistFragment=new ShopListFragment();
                sholistFragment.setArguments(bundle);
                transaction.replace(R.id.fl_fragment_container, sholistFragment);
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
    }


    /**
     * Key names used by both the launching intent and the fragment arguments, so the fragment
     * reads each value under the same name the caller used.
     */
    public  class EXTRA_CODE {

        public static final String SR_SHOP_TYPE_LIST="typeList";
        public static final String L_ID = "id";
        public static final String S_NAME="name";
        public static final String S_LAT="lat";
        public static final String S_LNG="lng";
        public static final String S_CITY="city";
        public static final String S_PROVINCE="province";
        public static final String S_TYPE_IMAGE_URL="typeImageUrl";
        public static final String S_ENTER_TYPE="enterType";
    }
}
