/*
 * Loads the goods of the shop saved as the user's selected location and shows each item as one
 * text row of name and price. The reply is grouped by category, and initData flattens every
 * category's goods in order into goodsList and a parallel list of row strings. As a result, list
 * position n matches goodsList entry n. The click listener set in initView relies on that match to
 * open goods details with the shop, category and goods ids.
 */
package com.eltalin.o2o.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户专区：当前位置店铺的新用户免费商品，点击进商品详情
 */
public class NewUserFreeGoodsActivity extends EgglaBaseActivity {

    private ListView lv_goods;
    /**
     * Filled in the same order as the adapter rows. It is only appended to here and never cleared.
     */
    private final List<GoodsBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_free_goods;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle("新用户专区");
        lv_goods = (ListView) findViewById(R.id.lv_goods);
        lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodsList directly. This is valid because rows and goodsList
                // are appended together, one for one.
                GoodsBean.DataBean.GoodsListBean goods = goodsList.get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("shopId", goods.getShopId());
                bundle.putLong("categoryId", goods.getCategoryId());
                bundle.putLong("goodsId", goods.getId());
                EgglaStartActivityUtil.gotoGoodsDetails(NewUserFreeGoodsActivity.this, bundle);
            }
        });
    }

    @Override
    public void initData() {
        ApiHomeActions.getShopGoodsList(SharePreferenceMethodUtils.getUserSelectLocationShopId(), "1", "1", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                GoodsBean bean = new Gson().fromJson(responseInfo.result, GoodsBean.class);
                // Rows are built only when the status is non-null and equal to 1 and the data list
                // passes ValidateUtil.isAbsList.
                if (bean.getStatus() != null && bean.getStatus() == 1 && ValidateUtil.isAbsList(bean.getData())) {
                    List<String> rows = new ArrayList<>();
                    for (GoodsBean.DataBean category : bean.getData()) {
                        // A category whose goods list fails the same check is skipped and adds no
                        // rows and no goodsList entries.
                        if (ValidateUtil.isAbsList(category.getGoodsList())) {
                            for (GoodsBean.DataBean.GoodsListBean goods : category.getGoodsList()) {
                                goodsList.add(goods);
                                rows.add(goods.getName() + "  " + sysCommon.getMoneyFlag(NewUserFreeGoodsActivity.this) + goods.getPrice());
                            }
                        }
                    }
                    // A new ArrayAdapter is set from the built rows. If every category was
                    // skipped, the list shows no rows.
                    lv_goods.setAdapter(new ArrayAdapter<>(NewUserFreeGoodsActivity.this, android.R.layout.simple_list_item_1, rows));
                } else if (bean.getStatus() == null || bean.getStatus() != 1) {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
}
