package com.eltalin.baidushenghuo.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.LincenseBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 商家资质：营业执照和食品经营许可证图片
 * 入参：shopId（Long）
 */
public class ShopLicenseActivity extends BaseActivity {

    private ImageView iv_buzz_lic;
    private ImageView iv_food_lic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_license);
        initView();
        initData();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_main_title)).setText("商家资质");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_buzz_lic = (ImageView) findViewById(R.id.iv_buzz_lic);
        iv_food_lic = (ImageView) findViewById(R.id.iv_food_lic);
    }

    @Override
    public void initData() {
        Long shopId = (Long) getIntent().getSerializableExtra("shopId");
        ApiHomeActions.getShopLicense("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LincenseBean bean = new Gson().fromJson(responseInfo.result, LincenseBean.class);
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    Glide.with(ShopLicenseActivity.this).load(bean.getInfo().getBuzzLicImageUrl()).into(iv_buzz_lic);
                    Glide.with(ShopLicenseActivity.this).load(bean.getInfo().getFoodLicImageUrl()).into(iv_food_lic);
                } else {
                    ToastUtil.showToast(ShopLicenseActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(ShopLicenseActivity.this, "网络连接失败，请稍后再试！");
            }
        });
    }
}
