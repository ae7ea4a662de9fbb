package com.eltalin.baidushenghuo.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐店铺列表（首页链接“拼单”无链接码时打开）：按推荐分类分页列出店铺，点击进店
 * 入参：title 标题，typeId 推荐分类 id，imageurl 顶部图片，pageBackColor 背景色
 */
public class RecommendShopListActivity extends BaseActivity {

    private ListView lv_shop;
    private TextView tv_more;
    private final List<ShopListBeanV2.DataBean> shopList = new ArrayList<>();
    private final List<String> shopNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_shop_list);
        initView();
        initData();
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lv_shop = (ListView) findViewById(R.id.lv_shop);
        tv_more = (TextView) findViewById(R.id.tv_more);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shopNames);
        lv_shop.setAdapter(adapter);
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopListBeanV2.DataBean shop = shopList.get(position);
                ShopUtils.gotoShop(RecommendShopListActivity.this, "" + shop.getId(), shop.getCloudShopType(), shop.getSquareId());
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                getShopList();
            }
        });
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_main_title)).setText(getIntent().getStringExtra("title"));
        Glide.with(this).load(getIntent().getStringExtra("imageurl")).into((ImageView) findViewById(R.id.iv_top));
        String backColor = getIntent().getStringExtra("pageBackColor");
        if (!TextUtils.isEmpty(backColor)) {
            findViewById(R.id.ll_content).setBackgroundColor(Color.parseColor(backColor));
        }
        getShopList();
    }

    private void getShopList() {
        ApiHomeActions.getHomeRecommendCategoryShopList(SharePreferenceMethodUtils.getUserSelectedLat(),
                SharePreferenceMethodUtils.getUserSelectedLng(), SharePreferenceMethodUtils.getUserSelectCity(""),
                getIntent().getStringExtra("typeId"), "" + page, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ShopListBeanV2 bean = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                        if (1 == bean.getStatus()) {
                            if (ValidateUtil.isAbsList(bean.getData())) {
                                for (ShopListBeanV2.DataBean shop : bean.getData()) {
                                    shopList.add(shop);
                                    shopNames.add(shop.getShopName());
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // 每页 5 条，不足一页时没有更多
                            tv_more.setVisibility(bean.getData() != null && bean.getData().size() >= 5 ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtil.showToast(RecommendShopListActivity.this, bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showToast(RecommendShopListActivity.this, "网络连接失败，请稍后再试！");
                    }
                });
    }
}
