/*
 * Hosts one group-goods fragment that is chosen by a stored style flag. The shop and goods extras
 * from the intent are passed to it as arguments. The flag also sets the status bar colour before
 * the fragment is put into the container.
 */
package com.eltalin.o2o.activity.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.fragment.group.JYGroupGoodsFragment;
import com.eltalin.o2o.fragment.group.MeiTuanGroupGoodsFragment;

public class GroupGoodsActivity extends BaseActivity {

    private String shopId = "";
    private String goodsId = "";

    private String shopName = "";
    private String isWork = "1";

    public class EXTRA_CODE {
        public static final String S_GOODSID = "goodsId";
        public static final String S_SHOPID = "shopId";
        public static final String S_SHOPNAME = "shopName";
        /**
         * 是否营业
         */
        public static final String S_ISWORK = "isWork";
    }


    private Fragment groupGroupGoodsFragment;
    private boolean canBuy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eggla_activity_goodsshopcar);
        // initView is empty and not called; all setup happens in initData.
        initData();
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOPNAME);
        shopId = getIntent().getStringExtra(EXTRA_CODE.S_SHOPID);
        goodsId = getIntent().getStringExtra(EXTRA_CODE.S_GOODSID);
        // Replaces the default "1"; an absent extra leaves isWork null.
        isWork = getIntent().getStringExtra(EXTRA_CODE.S_ISWORK);

        initFragment();



    }

    private void initFragment() {


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();

        Bundle bundle = new Bundle();
        // Only the exact value "1" selects the MeiTuan fragment with a white, light-mode status
        // bar; any other value, including none, selects the JY fragment.
        if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
            BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 1);
            BarUtils.setStatusBarLightMode(this, true);
            groupGroupGoodsFragment = new MeiTuanGroupGoodsFragment();
        } else {
            BarUtils.setStatusBarColor(this, getResources().getColor(com.eltalin.signin.R.color.colorPrimary), 1);
            groupGroupGoodsFragment = new JYGroupGoodsFragment();
        }

        // Argument keys match the values of the EXTRA_CODE constants.
        bundle.putString("shopName", shopName);
        bundle.putString("shopId", shopId);
        bundle.putString("goodsId", goodsId);
        bundle.putString("isWork", isWork);
        groupGroupGoodsFragment.setArguments(bundle);
        // Replace swaps out any fragment already in the container.
        fragmentTransaction.replace(R.id.fl_fragment_container, groupGroupGoodsFragment);
        fragmentTransaction.commit();
    }


}
