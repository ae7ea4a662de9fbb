/*
 * Shows one group-buy shop and its goods, starting from a shopID extra. initData sends two
 * independent requests, shop info and goods list, which can finish in either order. shopName is
 * set only when the info request succeeds, so a goods tap before then passes a null name to
 * GroupGoodsActivity. Goods from every category are flattened in order into goodsList and into
 * matching text rows, so a tapped row indexes goodsList directly. Tapping the phone text dials the
 * number it shows, and the comments entry opens GroupComListActivity for this shop.
 */
package com.eltalin.o2o.activity.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购店铺：店铺信息、团购商品列表（点击进团购商品页）、店铺评价入口
 * 入参：shopID 店铺 id
 */
public class GroupShopInfoActivity extends EgglaBaseActivity implements View.OnClickListener {

    private ImageView iv_shop;
    private TextView tv_shop_name;
    private TextView tv_address;
    private TextView tv_phone;
    private ListView lv_goods;

    private String shopID;
    private String shopName;
    /**
     * Appended to together with the rows in one pass, so row index and list index stay aligned.
     */
    private final List<GoodsBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_shop_info;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        lv_goods = (ListView) findViewById(R.id.lv_goods);
        tv_phone.setOnClickListener(this);
        findViewById(R.id.tv_comments).setOnClickListener(this);
        lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupShopInfoActivity.this, GroupGoodsActivity.class);
                intent.putExtra(GroupGoodsActivity.EXTRA_CODE.S_SHOPNAME, shopName);
                intent.putExtra(GroupGoodsActivity.EXTRA_CODE.S_SHOPID, shopID);
                intent.putExtra(GroupGoodsActivity.EXTRA_CODE.S_GOODSID, "" + goodsList.get(position).getId());
                intent.putExtra(GroupGoodsActivity.EXTRA_CODE.S_ISWORK, "1");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // 多数调用方传字符串，GridPreferredShopView、LinePreferredShopView 传的是 Long
        shopID = String.valueOf(getIntent().getExtras().get("shopID"));
        ApiHomeActions.getShopInfo(shopID, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopInfoBean bean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                // A status other than 1, or missing info, leaves the title and fields as laid out.
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    shopName = bean.getInfo().getShopName();
                    setCurrentTitle(shopName);
                    tv_shop_name.setText(shopName);
                    tv_address.setText(bean.getInfo().getAddress());
                    tv_phone.setText(bean.getInfo().getTelephone());
                    Glide.with(GroupShopInfoActivity.this).load(bean.getInfo().getImageUrl()).into(iv_shop);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
        ApiHomeActions.getShopGoodsList(shopID, "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                GoodsBean bean = new Gson().fromJson(responseInfo.result, GoodsBean.class);
                // getStatus is null-checked before unboxing, so a response without a status is
                // skipped instead of throwing.
                if (bean.getStatus() != null && bean.getStatus() == 1 && ValidateUtil.isAbsList(bean.getData())) {
                    List<String> rows = new ArrayList<>();
                    for (GoodsBean.DataBean category : bean.getData()) {
                        if (ValidateUtil.isAbsList(category.getGoodsList())) {
                            for (GoodsBean.DataBean.GoodsListBean goods : category.getGoodsList()) {
                                goodsList.add(goods);
                                // Name, two spaces, then the currency flag and price. For example,
                                // "Set A", "¥" and 30 give "Set A  ¥30".
                                rows.add(goods.getName() + "  " + sysCommon.getMoneyFlag(GroupShopInfoActivity.this) + goods.getPrice());
                            }
                        }
                    }
                    // A new adapter is built from this response's rows instead of updating an
                    // existing one.
                    lv_goods.setAdapter(new ArrayAdapter<>(GroupShopInfoActivity.this, android.R.layout.simple_list_item_1, rows));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                // The number is read back from the view, not kept from the response, so it dials
                // whatever the info request or the layout put there.
                if (ValidateUtil.isNotNull(tv_phone.getText().toString())) {
                    sysCommon.call(this, tv_phone.getText().toString());
                }
                break;
            case R.id.tv_comments:
                Intent intent = new Intent(this, GroupComListActivity.class);
                // Passes the same string id that was used for both requests.
                intent.putExtra(GroupComListActivity.EXTRA_CODE.S_SHOPID, shopID);
                startActivity(intent);
                break;
        }
    }
}
