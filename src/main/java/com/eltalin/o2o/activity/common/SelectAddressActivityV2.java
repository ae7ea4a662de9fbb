/*
 * Lets the user pick one of their saved addresses as the current location, or hands off to the
 * address search page. initData fetches the address list only when an access token is stored.
 * Without a token the list stays empty and only search works. Tapping a row turns the address into
 * a SiteBean, writes lat, lng, address and city to preferences, posts SEARCH_ADDRESS_SELECT and
 * finishes.
 */
package com.eltalin.o2o.activity.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.JumpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选择当前位置：从自己的收货地址中选一个，或搜索其他地址。
 * 选中后记为用户选择的位置，并以 14 事件（SiteBean）通知首页刷新，与地址搜索页选择时相同
 */
public class SelectAddressActivityV2 extends EgglaBaseActivity {

    private ListView lv_address;
    private final List<AddressListBean.DataBean> addressList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address_v2;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle("选择地址");
        lv_address = (ListView) findViewById(R.id.lv_address);
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes addressList directly. This relies on the rows having been built
                // from addressList one to one and in the same order.
                select(addressList.get(position));
            }
        });
        findViewById(R.id.tv_search_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 地址搜索页选择后自己保存位置并发 14 事件
                JumpUtil.gotoGMSearchAddress(SelectAddressActivityV2.this, "1");
                // Finishing now means that leaving the search page returns past this screen to
                // whatever opened it.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // No token means no request is made, so the list stays empty and only the search entry is
        // usable.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }
        ApiMineActions.getUserAddressList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AddressListBean bean = new Gson().fromJson(responseInfo.result, AddressListBean.class);
                // A status other than 1, or empty data, is ignored with no message. Only a network
                // failure shows a toast.
                if (1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())) {
                    addressList.addAll(bean.getData());
                    // Rows are rebuilt from the whole addressList after the append, so row index
                    // and list index stay equal.
                    List<String> rows = new ArrayList<>();
                    for (AddressListBean.DataBean address : addressList) {
                        rows.add(address.getAddress());
                    }
                    lv_address.setAdapter(new ArrayAdapter<>(SelectAddressActivityV2.this, android.R.layout.simple_list_item_1, rows));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void select(AddressListBean.DataBean address) {
        // Falls back to the full address text when the saved address has no city. For example, a
        // null city with address "No. 5 Main St" stores "No. 5 Main St" as the city.
        String city = ValidateUtil.isNotNull(address.getCity()) ? address.getCity() : address.getAddress();
        SiteBean siteBean = new SiteBean();
        siteBean.setAdress(address.getAddress());
        siteBean.setCity(city);
        siteBean.setLat(address.getLat());
        siteBean.setLng(address.getLng());
        // Preferences are written before the event is posted, so a listener that reads them when
        // the event arrives sees the new location.
        SharePreferenceMethodUtils.putUserSelectedLat(address.getLat() + "");
        SharePreferenceMethodUtils.putUserSelectedLng(address.getLng() + "");
        SharePreferenceMethodUtils.putUserSelectedAddress(address.getAddress());
        SharePreferenceMethodUtils.putUserSelectCity(city);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.SEARCH_ADDRESS_SELECT, siteBean));
        finish();
    }
}
