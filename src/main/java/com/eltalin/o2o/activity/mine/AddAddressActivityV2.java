/*
 * Screen for adding a new delivery address or editing an existing one. The int extra "type" picks
 * the mode: 1 fills the form from an AddressListBean.DataBean and allows modify, set-default and
 * delete; 2 starts an empty form with city and school prefilled from shared preferences. Map, city
 * and school pickers send their results back as CommonEvents, which onEventMainThread writes into
 * the views and into the coordinate and region fields. The save button checks the form and calls
 * ApiMineActions. Every successful change posts REFRESH_ADDRESS_LIST so list screens reload, and
 * the activity is registered on EventBus from onCreate until onDestroy.
 */
package com.eltalin.o2o.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.MoreAddressActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.common.utils.LocationUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * One onClick method serves every view that initView registers with this listener, switching on
 * the view id. ll_address is the only view given its own listener, in setView.
 */
public class AddAddressActivityV2 extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private LinearLayout ll_address;
    private TextView tv_main_title;
    private ImageView iv_main_right;
    private EditText et_buyer;
    private EditText et_phone;
    private TextView tv_address;
    private TextView tv_city;
    private TextView tv_region;
    private EditText et_detail_address;
    private EditText et_house_number;
    private Button btn_ok;
    private CheckBox cb_status;
    private TextView tv_main_right;
    private TextView tv_floor;
    private TextView tv_school;
    private TextView tv_No;
    private TextView tv_row;
    private TextView tv_room;
    private LinearLayout ll_set_address;
    private LinearLayout llYoubian;
    private EditText etYoubian;

    /**
     * These values are copied from the views just before a request, so the form text at save time
     * always overrides any value stored here earlier.
     */
    private String buyer = "";
    private String telephone = "";
    private String address = "";
    private String address2 = "";
    /**
     * Coordinates and region names are not typed by the user. They come from the map picker events
     * in onEventMainThread or, in edit mode, from the bean in initData, and they are sent
     * unchanged with add and modify.
     */
    private String lng = "";
    private String lat = "";
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Server id of the address being edited. It stays empty in add mode and is the key used by
     * modify, set-default and delete.
     */
    private String id = "";
    private String schoolId = "";
    /**
     * "1" when the edited address is already the default. initData then locks the checkbox as
     * checked, and deleteAddress clears the stored default coordinates.
     */
    private String isDefault = "0";
    private String address3;

    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * 1 means edit and 2 means add, read from the intent in initData; the save button branches on
     * it.
     */
    private int type;
    private String extra1;
    private String extra2;
    private String extra3;

    /**
     * Intent extra keys a caller must set. S_TYPE is read with getExtras().getInt, so the starting
     * intent must carry extras.
     */
    public class EXTRA_CODE {
        public static final String BEAN_ADDRESS = "addressBean";
        public static final String S_TYPE = "type";
    }

    /**
     * Registering on EventBus lets picker results reach onEventMainThread. onDestroy removes the
     * registration again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_v2);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Marks the address with this id as the default. On status 1 it stores the on-screen address
     * text, the current lat/lng, the id, name and phone in shared preferences as the user's
     * default delivery data, then leaves the screen. The views are read when the response arrives,
     * not when the request is sent.
     */
    private void setdefault() {
        ApiMineActions.getUserAddressSetDefault(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gs = new Gson();
                // A status of 1 means success. Any other status shows the error text the server
                // returned.
                CommonResponseBean bean = gs.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Set_successfully));
                    // 2: refresh the address list
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                    // Concatenating with "" turns the CharSequence into a String for storage.
                    SharePreferenceMethodUtils.putShareUserDefaultAddress("" + tv_address.getText());
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(id);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(et_buyer.getText().toString());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(et_phone.getText().toString());
                    onBackPressed();
                } else {
                    ToastUtil.showToast(AddAddressActivityV2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Adds a new address. Checks run in a fixed order (name, phone, phone format, address,
     * postcode), and the first failure shows a toast and sends nothing.
     */
    private void addAddress() {
        buyer = et_buyer.getText().toString();
        telephone = et_phone.getText().toString();
        address = tv_address.getText().toString();
        address2 = et_detail_address.getText().toString();
        address3 = et_house_number.getText().toString();
        if (StringUtils.isEmpty(buyer)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_name));
        } else if (StringUtils.isEmpty(telephone)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_phone));
        } else if (telephone.startsWith("1") && telephone.length() != 11) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.please_enter_valid_number));
        } else if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Please_enter_address));
        } else {
            // A postcode is required only when the layout contains et_youbian. Otherwise an empty
            // string is sent.
            String youbian = "";
            if (etYoubian != null) {
                youbian = GetTextUtil.getTextViewText(etYoubian);
                if (ValidateUtil.isNull(youbian)) {
                    ToastUtils.showShort(R.string.Please_input_Postcode);
                    return;
                }
            }
            // Of the four trailing string arguments, only the third is filled, with the postcode.
            ApiMineActions.getUserAddressAdd(buyer, telephone, address, address2, address3, lng, lat, province, city, county,
                    "", "", youbian, "",
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A missing response or body is reported the same way as a network
                            // error.
                            if (responseInfo != null && responseInfo.result != null) {
                                Gson gs = new Gson();
                                CommonResponseBean bean = gs.fromJson(responseInfo.result, CommonResponseBean.class);
                                if (1 == bean.getStatus()) {
                                    ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Added_successfully));
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                                    // The refresh event is posted before closing, so the address
                                    // list reloads and shows the new entry.
                                    finish();
                                } else {
                                    ToastUtil.showToast(AddAddressActivityV2.this, bean.getError());
                                }
                            } else {
                                ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                        }
                    });
        }
    }

    /**
     * Updates the address with this id. The form checks are the same as in addAddress, so any
     * change to one check belongs in both methods.
     */
    private void modifyAddress() {
        buyer = et_buyer.getText().toString();
        telephone = et_phone.getText().toString();
        address = tv_address.getText().toString();
        address2 = et_detail_address.getText().toString();
        address3 = et_house_number.getText().toString();
        if (StringUtils.isEmpty(buyer)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_name));
        } else if (StringUtils.isEmpty(telephone)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_phone));
        } else if (telephone.startsWith("1") && telephone.length() != 11) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.please_enter_valid_number));
        } else if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Please_enter_address));
        } else {
            String youbian = "";
            if (etYoubian != null) {
                youbian = GetTextUtil.getTextViewText(etYoubian);
                if (ValidateUtil.isNull(youbian)) {
                    ToastUtils.showShort(R.string.Please_input_Postcode);
                    return;
                }
            }
            ApiMineActions.getUserAddressModify(id, buyer, telephone, address, address2, address3, lng, lat, province, city, county,
                    "", "", youbian, "",
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Gson gs = new Gson();
                            CommonResponseBean bean = gs.fromJson(responseInfo.result, CommonResponseBean.class);
                            if (1 == bean.getStatus()) {
                                ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Successfully_modified));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                                onBackPressed();
                            } else {
                                ToastUtil.showToast(AddAddressActivityV2.this, bean.getError());
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                        }

                    });
        }
    }

    /**
     * Deletes the address with this id. If it was the default, the stored default lat/lng are
     * cleared; the stored default name, phone and id are left as they are.
     */
    private void deleteAddress() {
        ApiMineActions.getUserAddressDelete(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gs = new Gson();
                CommonResponseBean bean = gs.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    if ("1".equals(isDefault)) {
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                    }
                    ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.successfully_deleted));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(AddAddressActivityV2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(AddAddressActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * EventBus calls this method by its name on the main thread, so the views can be changed
     * directly. Keys this screen does not handle fall through to default and are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // The place name is shown when present, else the full address. Coordinates become
            // strings through "" + concatenation, so a null value would be stored as the text
            // "null".
            case CommonEventKey.SEARCH_ADDRESS_SELECT: // address picked on the map
                SiteBean siteBean = (SiteBean) event.getObj();
                if (siteBean != null) {
                    if (!TextUtils.isEmpty(siteBean.getName())) {
                        tv_address.setText(siteBean.getName());
                    } else {
                        tv_address.setText(siteBean.getAdress());
                    }
                    lat = "" + siteBean.getLat();
                    lng = "" + siteBean.getLng();
                    province = siteBean.getProvince();
                    county = siteBean.getCounty();
                    city = siteBean.getCity();
                }
                break;
            // Unlike the map result above, this event always shows getAdress, never the name.
            case CommonEventKey.ADD_ADDRESS: // site address picked
                SiteBean siteBean2 = (SiteBean) event.getObj();
                if (siteBean2 != null) {
                    tv_address.setText(siteBean2.getAdress());
                    lat = "" + siteBean2.getLat();
                    lng = "" + siteBean2.getLng();
                    province = siteBean2.getProvince();
                    county = siteBean2.getCounty();
                    city = siteBean2.getCity();
                }
                break;
            // When a city is already shown, it changes only if the new value differs from the
            // current text both as-is and with "市" appended. A real change clears the school,
            // which belongs to the old city.
            case CommonEventKey.YUNSONG_ADDRESS: // city selected
                if (!TextUtils.isEmpty(tv_city.getText())) {
                    if (!tv_city.getText().toString().equals(event.getValue())
                            && !(tv_city.getText() + "市").equals(event.getValue())) {
                        tv_school.setText("");
                        // This local city hides the field of the same name, so the field city sent
                        // with a save is not changed by this event.
                        String city = event.getValue();
                        if (!TextUtils.isEmpty(city)) {
                            // The last "市" is cut only when it is the final character. For "AB市",
                            // length 3 and index 2, 2 - (3 - 1) = 0, so "AB" is shown; for "市AB",
                            // index 0 gives -2 and the text is kept.
                            int index = city.lastIndexOf("市");
                            if (index - (city.length() - 1) == 0) {
                                city = city.substring(0, city.length() - 1);
                            }
                        }
                        tv_city.setText(city);
                    }
                } else {
                    String city = event.getValue();
                    if (!TextUtils.isEmpty(city)) {
                        int index = city.lastIndexOf("市");
                        if (index - (city.length() - 1) == 0) {
                            city = city.substring(0, city.length() - 1);
                        }
                    }
                    tv_city.setText(city);
                }
                break;
            case CommonEventKey.YUNSONG_ADDRESS_SCHOOL: // school selected
                // The school id arrives as the event's other value. The building number is cleared
                // because it belongs to the previous school.
                schoolId = event.getOtherValue();
                tv_school.setText(event.getValue());
                tv_No.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Binds the views and registers this activity as the click listener. tv_back is made visible
     * here because the shared title bar layout may hide it.
     */
    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        iv_main_right = (ImageView) findViewById(R.id.iv_main_right);
        et_buyer = (EditText) findViewById(R.id.et_buyer);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_school = (TextView) findViewById(R.id.tv_school);
        tv_No = (TextView) findViewById(R.id.tv_No);
        tv_room = (TextView) findViewById(R.id.tv_room);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        et_house_number = (EditText) findViewById(R.id.et_house_number);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        cb_status = (CheckBox) findViewById(R.id.cb_status);
        ll_set_address = (LinearLayout) findViewById(R.id.ll_set_address);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        llYoubian = (LinearLayout) findViewById(R.id.ll_youbian);
        etYoubian = (EditText) findViewById(R.id.et_youbian);
        tv_back.setVisibility(View.VISIBLE);

        // A black trash icon is used on a light primary color and the other icon on a dark one, so
        // the icon stays visible against the title bar.
        boolean isShowBlack = ColorUtil.isLightRGB(getResources().getColor(com.eltalin.signin.R.color.colorPrimary));
        if (isShowBlack) {
            iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_lajitong_black));
        } else {
            iv_main_right.setImageDrawable(getResources().getDrawable(R.drawable.icon_lajitong));
        }

        tv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        iv_main_right.setOnClickListener(this);
        ll_set_address.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_school.setOnClickListener(this);
        tv_No.setOnClickListener(this);
        tv_room.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
    }

    /**
     * Sets up the address row's picker. International mode ("1") opens the native search when
     * getIsInternationalUseNative is "1" and the H5 map otherwise, both with mode "2". Domestic
     * mode opens the map centered on the user-selected position, falling back to the device
     * location and then to "0.0". Preferences are read at click time, which works because initData
     * creates sharePreferenceUtils before calling this.
     */
    private void setView() {
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                    String isNativePosition = SharePreferenceMethodUtils.getIsInternationalUseNative();
                    if (ValidateUtil.isNotNull(isNativePosition) && isNativePosition.equals("1"))//为1时用本地定位接口
                        JumpUtil.gotoGMSearchAddress(AddAddressActivityV2.this, "2");
                    else {
                        WebViewUtils.openH5Map(mContext, "2");
                    }
                } else {
                    String lat, lng;
                    lat = sharePreferenceUtils.getString("userSelectedLat", "");
                    lng = sharePreferenceUtils.getString("userSelectedLng", "");
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                        lat = sharePreferenceUtils.getString("userLocationLat", "0.0");
                        lng = sharePreferenceUtils.getString("userLocationLng", "0.0");
                    }
                    String city = sharePreferenceUtils.getString("userSelectedCity", "北京");
                    CitySelectUtils.gotoMapAddress(AddAddressActivityV2.this, city, null, lat, lng, "address_add");
                }
            }
        });
    }

    /**
     * Fills the form for the mode taken from the intent, then wires the address picker.
     */
    @Override
    public void initData() {
        preLocation();
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Without a type extra, getInt returns 0, neither case runs and the save button does
        // nothing.
        type = getIntent().getExtras().getInt(EXTRA_CODE.S_TYPE);
        switch (type) {
            case 1: // modify address
                AddressListBean.DataBean addressBean = (AddressListBean.DataBean) getIntent().getSerializableExtra(EXTRA_CODE.BEAN_ADDRESS);
                if (addressBean != null) {
                    id = "" + addressBean.getId();
                    et_buyer.setText(addressBean.getBuyer());
                    et_phone.setText(addressBean.getTelephone());
                    tv_address.setText(addressBean.getAddress());
                    // The detail field is filled from address2 and the house-number field from
                    // address3, the parts the save sends them as.
                    et_detail_address.setText(addressBean.getAddress2());
                    et_house_number.setText(addressBean.getAddress3());
                    tv_city.setText(addressBean.getCity());
                    // The school, building and room fields reuse address, address3 and address2 in
                    // edit mode.
                    tv_school.setText(addressBean.getAddress());
                    tv_No.setText(addressBean.getAddress3());
                    tv_room.setText(addressBean.getAddress2());
                    // Numbers from the bean become strings through "" + concatenation.
                    schoolId = ""+addressBean.getAgentId();
                    isDefault = "" + addressBean.getIsDefault();
                    city = addressBean.getCity();
                    String youbian = addressBean.getExtra2();
                    if(ValidateUtil.isNotNull(youbian) && etYoubian != null){
                        etYoubian.setText(youbian);
                    }
                }
                tv_main_title.setText(com.eltalin.common.R.string.Modify_Address);
                iv_main_right.setVisibility(View.VISIBLE);
                tv_main_right.setVisibility(View.VISIBLE);
                // A non-default address can be toggled through the ll_set_address row. A default
                // one stays checked, because onClick only toggles while the checkbox is clickable.
                switch (isDefault) {
                    case "0":
                        cb_status.setClickable(true);
                        break;
                    case "1":
                        cb_status.setChecked(true);
                        cb_status.setClickable(false);
                        break;
                    default:
                        break;
                }
                // These lines dereference addressBean outside the null check above, so edit mode
                // needs the bean extra.
                lat = "" + addressBean.getLat();
                lng = "" + addressBean.getLng();
                break;
            // In add mode the default row is hidden, so a new address cannot be made default from
            // this screen.
            case 2: // add address
                tv_main_title.setText(com.eltalin.common.R.string.Add_address);
                ll_set_address.setVisibility(View.GONE);
                String citys = sharePreferenceUtils.getString("userSelectedCity", "");
                if (!TextUtils.isEmpty(citys)) {
                    // The city from preferences loses its "市" only when that is the last
                    // character, as in the YUNSONG_ADDRESS handler. "AB市" becomes "AB", and text
                    // without "市" is used whole.
                    if (citys.contains("市")) {
                        int index = citys.lastIndexOf("市");
                        if (index - (citys.length() - 1) == 0) {
                            city = citys.substring(0, citys.length() - 1);
                        } else {
                            city = citys;
                        }
                        tv_city.setText(city);
                    } else {
                        city = citys;
                        tv_city.setText(city);
                    }

                }
                schoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
                // The prefilled address reaches only tv_school. The field address is overwritten
                // from tv_address when saving.
                address = sharePreferenceUtils.getString("userSelectedAddress", "");
                tv_school.setText(address);

                break;
        }
        setView();

    }

    /**
     * Installs an address callback on the LocationUtils instance. Both handlers are empty, so
     * location results are ignored by this screen.
     */
    private void preLocation() {
        LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetAddress(Address address) {

            }

            @Override
            public void onGetLocation(double lat, double lng) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_set_address:
                // Clicking the row flips the checkbox only while it is clickable. initData makes
                // it unclickable for an address that is already the default.
                if (cb_status.isClickable()) {
                    cb_status.setChecked(cb_status.isChecked() ? false : true);
                }
                break;
            case R.id.btn_ok:
                switch (type) {
                    case 1:
                        tv_main_title.setText(getResources().getString(com.eltalin.common.R.string.Modify_Address));
                        iv_main_right.setVisibility(View.VISIBLE);
                        // When checked, the modify request and the set-default request are sent
                        // one after the other without waiting. Each has its own toast, and each
                        // success handler closes the screen.
                        if (cb_status.isChecked()) {
                            modifyAddress();
                            setdefault();
                        } else {
                            modifyAddress();
                        }
                        break;
                    case 2:
                        tv_main_title.setText(getResources().getString(com.eltalin.common.R.string.Add_address));
                        addAddress();
                        break;
                }
                break;
            case R.id.tv_city://城市
                // tv_city is updated later, when a YUNSONG_ADDRESS event reaches
                // onEventMainThread.
                CitySelectUtils.gotoCityList(AddAddressActivityV2.this, "yunsongADDRESS");
                break;
            case R.id.tv_school://校区
                // A city must be chosen first, because the school picker is given the shown city
                // text and the type "addAddress".
                if (!TextUtils.isEmpty(tv_city.getText())) {
                    Intent intent = new Intent(AddAddressActivityV2.this, MoreAddressActivity.class);
                    intent.putExtra("city", "" + tv_city.getText());
                    intent.putExtra("type", "addAddress");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "请先选择城市");
                }
                break;
            case R.id.tv_No://楼号
                // A building number can be picked only after a school has been chosen.
                if (!TextUtils.isEmpty(tv_school.getText())) {
                    getFloorNo("-1", "No");
                } else {
                    ToastUtil.showToast(this, "请先选择学校");
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // The custom layout is set after show(), because showing the dialog installs its
                // own content, which would replace a view set earlier. Confirming deletes the
                // address and then dismisses the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.getWindow().setContentView(R.layout.item_delete_address);
                dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress();
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_main_right:
                // The trash icon opens the same confirm dialog as tv_main_right, with the same
                // delete action.
                final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
                dialog1.show();
                dialog1.setCanceledOnTouchOutside(true);
                dialog1.setCancelable(true);
                dialog1.getWindow().setContentView(R.layout.item_delete_address);
                dialog1.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
                dialog1.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress();
                        dialog1.dismiss();
                    }
                });
                break;
        }
    }

    private void getFloorNo(String pId, String type) {
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the register call in onCreate, so the bus stops delivering
        // events to this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
