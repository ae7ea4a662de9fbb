/*
 * Shows the signed-in user's delivery addresses and, depending on the int "type" extra, turns a
 * tap into editing, picking or reassigning an order's address. onCreate finds the views, reads the
 * extras and builds the adapter over the shared addressList, then fetches the list. Each
 * successful fetch clears and refills that same list object the adapter holds, and also writes one
 * entry into stored preferences as the default address. EventBus stays registered from onCreate to
 * onDestroy, so REFRESH_ADDRESS_LIST and LOGIN events trigger a refetch. Picked addresses go back
 * to other screens as EventBus posts.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.AddressListAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *  文件描述：收货地址页面
 */
public class AddressListActivityV2 extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener {
    /**
     * Mode from the I_TYPE extra: on a tap, 1 opens the edit screen, 3 picks the address and
     * returns it, and 4 reassigns an order's address. With 0 or any other value, a tap does
     * nothing beyond the S_DATA case.
     */
    private int type = 0;
    private RelativeLayout layoutHead;
    private TextView tv_back;
    private LinearLayout ll_empty;
    private TextView tv_main_title;
    private TextView tv_main_right;
    private ListView lv_address;
    private SharePreferenceUtils sharePreferenceUtils;
    private AddressListAdapter addressListAdapter;
    /**
     * Owned by this activity and handed to the adapter once; each fetch clears and refills it in
     * place and never replaces it, so the adapter keeps seeing the current data.
     */
    private List<AddressListBean.DataBean> addressList = new ArrayList<>();
    /**
     * Shop filter for the list request; it stays 0 when the extra is absent, and 0 is sent as "0".
     */
    private long shopId;
    private String isShowEgglaStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list_v2);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registered before the first fetch, so a LOGIN or REFRESH_ADDRESS_LIST event posted while
        // this screen is open reloads the list; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Order matters: initView must find the views before initData sets the title and attaches
        // the adapter, and both must run before the fetch fills addressList.
        initView();
        initData();
        initDatas();
        //获取用户所有的收货地址
        getUserAddressList();
    }
    private void initDatas() {
    }

    private boolean isEgglaStyle() {
        // True only when the stored flag is exactly "1"; null or empty gives false.
        return !TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1");
    }

    @Override
    public void initView() {
        isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        lv_address = (ListView) findViewById(R.id.lv_address);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(com.eltalin.common.R.string.Receiving_address);
        tv_main_right.setText(com.eltalin.common.R.string.Add_address);
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        lv_address.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // A non-empty title extra overrides the default title set in initView.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TITLE))){
            tv_main_title.setText(getIntent().getStringExtra(EXTRA_CODE.S_TITLE));
        }
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // getExtras() is null when the intent carries no extras; the exception then resets type to
        // 0, and shopId keeps its default 0.
        try {
            type = getIntent().getExtras().getInt(EXTRA_CODE.I_TYPE );
            shopId = getIntent().getExtras().getLong(EXTRA_CODE.I_SHOPID,0);
        }catch (Exception e){
            type = 0;
        }

        Boolean isShowEditBtn = true;
        // Only type 3, the pick mode, hides the adapter's edit button, because taps there return
        // the address instead of editing it.
        if (type > 0 ){
            switch (type){
                case 3:
                    isShowEditBtn=false;
                    break;
                default:
                    break;
            }
        }
        addressListAdapter = new AddressListAdapter(AddressListActivityV2.this, addressList ,isShowEditBtn);
        lv_address.setAdapter(addressListAdapter);
        initAdapterClick();
    }

    /**
     * Routes taps inside a row: the row body (ll_all) acts like a list item tap, while the image
     * (ll_image) opens the edit screen in mode 1 whatever the type.
     */
    private void initAdapterClick() {
        addressListAdapter.setOnItemClick(new AddressListAdapter.MyItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()){
                    case R.id.ll_all:
                        onClicks(position,addressList);
                        break;
                    case R.id.ll_image:
                        if (addressList !=null  && addressList.get(position)!=null ){
                            JumpUtil.gotoAddAndModifyActivity(AddressListActivityV2.this, 1, addressList.get(position));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 获取用户所有的收货地址
     */
    private void getUserAddressList() {
        // Without an access token the request is skipped and the login screen opens; the list is
        // loaded later, when a LOGIN or refresh event arrives.
        String token = SharePreferenceMethodUtils.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(AddressListActivityV2.this, LoginActivityV2.class);
            startActivity(intent);
            return;
        }
        // shopId is sent as a decimal string, e.g. 0 becomes "0".
        ApiMineActions.getUserAddressList(shopId+"", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取用户所有的收货地址" + responseInfo.result.toString());
                Gson gson = new Gson();
                AddressListBean bean = gson.fromJson(responseInfo.result, AddressListBean.class);
                // Status 1 means success. Any other status shows the server error and, when the
                // response type is "notLogin", also opens login.
                if (1 == bean.getStatus()) {
                    // Cleared before the new data is checked, so an empty success also empties the
                    // list the adapter shows.
                    if (addressList != null && addressList.size() > 0) addressList.clear();
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        ll_empty.setVisibility(View.GONE);
                        lv_address.setVisibility(View.VISIBLE);
                        addressList.addAll(bean.getData());
                        // Every non-empty result rewrites the stored default address. An empty
                        // result hides the list and resets the stored default.
                        setUserDefaultAddress(bean.getData());
                        addressListAdapter.notifyDataSetChanged();
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        lv_address.setVisibility(View.GONE);
                        setUserDefaultAddress(bean.getData());
                    }
                } else {
                    ToastUtil.showToast(AddressListActivityV2.this, bean.getError());
                    if ("notLogin".equals(bean.getType())) {
                        Intent intent = new Intent(AddressListActivityV2.this, LoginActivityV2.class);
                        // The type extra here is the string "address", not one of the int modes
                        // this screen reads.
                        intent.putExtra(EXTRA_CODE.I_TYPE, "address");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the previous list and the stored default untouched.
                ToastUtil.showToast(AddressListActivityV2.this, "获取用户所有的收货地址失败");
            }
        });
    }

    /**
     * Persists one entry as the default: the first whose isDefault is 1, else the first entry.
     * Example: [A isDefault 0, B isDefault 1] stores B; [A 0, C 0] stores A. Address2 is stored as
     * address2 followed by address3, and lng, lat, id and agentId are stored as strings. Null or
     * empty data writes empty strings to all eight keys.
     */
    private void setUserDefaultAddress(List<AddressListBean.DataBean> data) {
        if (data != null && data.size() > 0) {
            boolean isDefaultAddress = false;
            for (int i = 0; i < data.size(); i++) {
                // 1 - isDefault == 0 holds only when isDefault is 1; null entries are skipped.
                if (data.get(i) != null && 1 - data.get(i).getIsDefault() == 0) {
                    SharePreferenceMethodUtils.putShareUserDefaultAddress(data.get(i).getAddress());
                    SharePreferenceMethodUtils.putShareUserDefaultAddress2(data.get(i).getAddress2() + data.get(i).getAddress3());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(data.get(i).getAgentId() + "");
                    String lng = data.get(i).getLng() + "";
                    String lat = data.get(i).getLat() + "";
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(data.get(i).getId() + "");
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(data.get(i).getBuyer());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(data.get(i).getTelephone());
                    isDefaultAddress = true;
                    break;
                }
            }
            if (!isDefaultAddress) {
                // If the first entry is null, no key is written, so the default stored earlier
                // stays.
                if (data.get(0) == null) return;
                SharePreferenceMethodUtils.putShareUserDefaultAddress(data.get(0).getAddress());
                SharePreferenceMethodUtils.putShareUserDefaultAddress2(data.get(0).getAddress2() + data.get(0).getAddress3());
                String lng = data.get(0).getLng() + "";
                String lat = data.get(0).getLat() + "";
                SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(data.get(0).getId() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(data.get(0).getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(data.get(0).getTelephone());
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(data.get(0).getAgentId() + "");
            }
        } else {
            SharePreferenceMethodUtils.putShareUserDefaultAddress("");
            SharePreferenceMethodUtils.putShareUserDefaultAddress2("");
            SharePreferenceMethodUtils.putShareUserDefaultLNG("");
            SharePreferenceMethodUtils.putShareUserDefaultLAT("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID("");
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the UI thread; other event keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()){
            case CommonEventKey.REFRESH_ADDRESS_LIST:
                getUserAddressList();
                break;
            case CommonEventKey.LOGIN:
                getUserAddressList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // Adding an address also needs a token; without one the login screen opens
                // instead.
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(AddressListActivityV2.this, LoginActivityV2.class);
                    startActivity(intent);
                    return;
                }
                //新增地址
                JumpUtil.gotoAddAndModifyActivity(AddressListActivityV2.this, 2, null);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onClicks(position,addressList);
    }

    /**
     * Handles a row tap; position must index addressList. When the launching intent has a
     * non-empty S_DATA extra, the entry is posted as PAOTUI_ADDRESS and back is pressed; the type
     * modes below are handled after that.
     */
    private void onClicks(int position, List<AddressListBean.DataBean> addressList) {
        String intent_data = getIntent().getStringExtra(EXTRA_CODE.S_DATA);
        if (!TextUtils.isEmpty(intent_data)) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAOTUI_ADDRESS, addressList.get(position)));
            onBackPressed();
        }
        if (type != 0) {
            switch (type) {
                case 1:
                    //修改地址
                    if (addressList !=null  && addressList.get(position)!=null ){
                        JumpUtil.gotoAddAndModifyActivity(AddressListActivityV2.this, 1, addressList.get(position));
                    }
                    break;
                case 3:
                    setListener(position);
                    break;
                case 4:
                    //修改订单地址
                    editOrderAddress(position);
                    break;
                default:
            }
        }

    }

    /**
     * 修改订单地址
     * @param position
     */
    private void editOrderAddress(int position) {
        // Entries without an id are ignored, since the request sends the id.
        AddressListBean.DataBean dataBean = addressList.get(position);
        if (dataBean ==null||dataBean.getId()==null){
            return;
        }
        // The order number comes from the S_ORDERNUMBER extra set by the caller.
        String orderNumber = getIntent().getStringExtra(EXTRA_CODE.S_ORDERNUMBER);
        ApiMineActions.editOrderAddress(orderNumber,dataBean.getId()+"",new RequestCallBack<String>(){

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                // Only status 1 counts as success, and the screen then closes; otherwise the
                // server error is shown only when it is non-empty.
                if (commonResponseBean!=null&&commonResponseBean.getStatus()!=null&& commonResponseBean.getStatus()-1==0 ){
                    ToastUtils.showShort(com.eltalin.common.R.string.Successfully_modified);
                    finish();
                }else {
                    if (commonResponseBean!=null&&ValidateUtil.isNotNull(commonResponseBean.getError())){
                        NetTripUtil.showFailureMessage(AddressListActivityV2.this,commonResponseBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(AddressListActivityV2.this,com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Pick mode: posts the chosen entry under both SELECTED_NEW_ADDRESS and PAOTUI_ADDRESS, so
     * listeners of either key receive it, then goes back.
     */
    private void setListener(int position) {
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.SELECTED_NEW_ADDRESS, addressList.get(position)));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAOTUI_ADDRESS, addressList.get(position)));
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no later event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Intent extra keys for launching this screen: I_TYPE is read as an int, I_SHOPID as a long,
     * and the S_ keys as strings.
     */
    public class EXTRA_CODE{
        public final static String I_TYPE = "type";
        public final static String I_SHOPID = "shopId";
        public final static String S_ORDERNUMBER = "orderNumber";
        public final static String S_TITLE = "title";
        public final static String S_DATA = "data";

    }

}
