/*
 * Searches group-buy shops by keyword, using the city, coordinates and type id the caller passed
 * in. Results are listed in a ShopGroupListAdapter that shares the shopList instance. Nothing
 * loads on open. Each tap on the search button sends one request with fixed extra arguments and,
 * on status 1, replaces the list with the result. Tapping a row opens GroupShopInfoActivity with
 * that shop's id.
 */
package com.eltalin.o2o.activity.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.ShopGroupListAdapter;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索团购商家：按关键字查团购商家列表，点击进团购店铺
 * 入参：city、typeId、lat、lng
 */
public class GroupSearchActivity extends EgglaBaseActivity {

    private EditText et_search_content;
    private ListView lv_shop;
    /**
     * Shared with the adapter by reference, so it is changed in place and then
     * notifyDataSetChanged is called; it is never reassigned.
     */
    private final List<ShopListBeanV2.DataBean> shopList = new ArrayList<>();
    private ShopGroupListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_search;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle("搜索");
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        lv_shop = (ListView) findViewById(R.id.lv_shop);
        adapter = new ShopGroupListAdapter(this, this, shopList);
        lv_shop.setAdapter(adapter);
        lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupSearchActivity.this, GroupShopInfoActivity.class);
                // The id is sent as a String. GroupShopInfoActivity reads the extra through
                // String.valueOf, so either type would give the same text.
                intent.putExtra("shopID", "" + shopList.get(position).getId());
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed; an empty keyword is still sent as a search.
                search(et_search_content.getText().toString().trim());
            }
        });
    }

    /**
     * Left empty because results appear only after a search.
     */
    @Override
    public void initData() {

    }

    private void search(String content) {
        // Location and type are read from the intent on every search. A missing extra is passed as
        // null, since getStringExtra returns null for absent keys.
        ApiHomeActions.getGroupShopList(getIntent().getStringExtra("city"), getIntent().getStringExtra("lat"),
                getIntent().getStringExtra("lng"), getIntent().getStringExtra("typeId"), "1", "20", content, "1", "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ShopListBeanV2 bean = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                        if (1 == bean.getStatus()) {
                            // Cleared only on status 1, so a failed search keeps the previous
                            // results on screen.
                            shopList.clear();
                            if (ValidateUtil.isAbsList(bean.getData())) {
                                shopList.addAll(bean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            // An empty result both empties the list and shows a not-found toast.
                            if (shopList.isEmpty()) {
                                ToastUtils.showShort("没有找到相关商家");
                            }
                        } else {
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
