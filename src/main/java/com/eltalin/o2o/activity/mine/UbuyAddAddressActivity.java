/*
 * Creates or edits a user's delivery address and sends it to the server. initView binds the form
 * and, when the stored number-mode flag is "1", asks mHandler to start a worker thread that parses
 * a bundled province/city/area JSON into three aligned picker lists. initData reads the intent
 * type: type 1 fills the form from a serialized address bean and offers delete, and type 2
 * prefills city and school from shared preferences. Address pickers send their results back as
 * EventBus CommonEvents to onEventMainThread, which sets the text views and the lat, lng,
 * province, county and agentAddressId fields that addAddress, modifyAddress, setdefault and
 * deleteAddress later send. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.eltalin.o2o.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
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
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.JsonBean;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.GetJsonDataUtil;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * A single onClick serves as the click listener for every view wired in initView and dispatches by
 * view id.
 */
public class UbuyAddAddressActivity extends EgglaBaseActivity implements View.OnClickListener {

    private EditText et_buyer, et_phone;
    private TextView tv_school, tv_No, et_room, tv_address, et_remarks, tv_city, tv_region, tv_shop_city, tv_row, tv_floor,
            tv_room;
    private Button btn_ok;
    private CheckBox cb_status;

    private EditText et_detail_address, et_house_number, etBackupphone;
    private TextView tvLouhaocity, tv_details_address;
    /**
     * addAddress and modifyAddress read these strings back from the form just before a request and
     * pass them to ApiMineActions by position.
     */
    private String buyer = "";
    private String telephone = "";
    private String address = "";
    private String address2 = "";
    private String address3;
    /**
     * Coordinates are held as text because the request methods take strings. They are set from the
     * bean in initData for type 1 and from picker events otherwise.
     */
    private String lng = "";
    private String lat = "";
    private String province = "";
    private String city = "";
    private String county = "";
    private String id = "";
    private String schoolId = "";
    /**
     * Holds "0" or "1" as copied from the bean. It decides whether the default checkbox is locked
     * in initData and whether deleteAddress clears the stored default coordinates.
     */
    private String isDefault = "0";
    /**
     * Cleared to "" before saving when number mode is off. In number mode it falls back to the
     * stored user-selected shop id.
     */
    private String shopId = "";//区域id
    /**
     * Read from the intent extra EXTRA_CODE.S_TYPE. btn_ok calls modifyAddress for 1 and
     * addAddress for 2, and any other value sends nothing.
     */
    private int type;//区分跳转的地址添加或修改 1//修改 2//添加
    private String extra1, extra2, extra3;
    private LinearLayout ll_set_address, ll_address, llBackupphone, llLouhaocity;
    private EditText etProvonce, etCity, etYoubian, etGuojia, etEmali, etProxy;


    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ubuy_activity_addadress;
    }


    /**
     * Registering here lets picker results posted while this screen is alive reach
     * onEventMainThread. onDestroy pairs this call with unregister.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    public void initView() {
        et_buyer = findViewById(R.id.et_buyer);
        et_phone = findViewById(R.id.et_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_city = findViewById(R.id.tv_city);
        tv_school = findViewById(R.id.tv_school);
        tv_No = findViewById(R.id.tv_No);
        tv_room = findViewById(R.id.tv_room);
        et_detail_address = findViewById(R.id.et_detail_address);
        et_house_number = findViewById(R.id.et_house_number);
        btn_ok = findViewById(R.id.btn_ok);
        cb_status = findViewById(R.id.cb_status);
        ll_set_address = findViewById(R.id.ll_set_address);
        ll_address = findViewById(R.id.ll_address);
        llBackupphone = findViewById(R.id.ll_backupphone);
        etBackupphone = findViewById(R.id.et_backupphone);
        tv_details_address = findViewById(R.id.tv_detail_address);
        etCity = findViewById(R.id.et_city);
        etProvonce = findViewById(R.id.et_provonce);
        etYoubian = findViewById(R.id.et_youbian);
        llLouhaocity = findViewById(R.id.ll_louhaocity);
        tvLouhaocity = findViewById(R.id.tv_louhaocity);
        etProxy = findViewById(R.id.et_proxy);
        etGuojia = findViewById(R.id.et_guojia);
        etEmali = findViewById(R.id.et_emali);

        // Only the exact value "1" shows the backup-phone row. Null, empty or any other value
        // hides it.
        String isHaveBackupPhone = SharePreferenceMethodUtils.getIsHaveBackupPhone();
        if (ValidateUtil.isNotNull(isHaveBackupPhone) && isHaveBackupPhone.equals("1")) {
            llBackupphone.setVisibility(View.VISIBLE);
        } else {
            llBackupphone.setVisibility(View.GONE);
        }

        isShowBack(true);
        // The delete icon is set on the right here, but only the type 1 path makes it visible,
        // through isShowRightIcon.
        setBackIcon(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
        setRightIcon(R.drawable.ic_newsearch_delete);

        btn_ok.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_set_address.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_school.setOnClickListener(this);
        tv_No.setOnClickListener(this);
        tv_room.setOnClickListener(this);
        tv_address.setOnClickListener(this);

        //国际化填写详细门牌号
        String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        // In number mode the free-text detail field is hidden and two picker-driven views take its
        // place. addAddress and modifyAddress then read address2 from tv_details_address instead
        // of et_detail_address.
        if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
            tv_details_address.setVisibility(View.VISIBLE);
            llLouhaocity.setVisibility(View.VISIBLE);//楼号
            et_detail_address.setVisibility(View.GONE);//详细地址
            tv_details_address.setOnClickListener(this);
            llLouhaocity.setOnClickListener(this);
            // Posting to mHandler rather than parsing here keeps the asset parsing off the main
            // thread. The handler creates the worker thread.
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

    }

    /*国际化选择门牌号相关：省市区数据*/

    private Thread thread;
    /**
     * Static, so it outlives this activity instance. It is set when the handler receives
     * MSG_LOAD_SUCCESS.
     */
    private static boolean isLoaded = false;
    /**
     * Message codes for mHandler. 1 starts the parse thread, 2 marks success, and parseData sends
     * 3 when parsing throws.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * The three picker levels are kept index-aligned. options2Items.get(p) lists the cities of
     * province p, and options3Items.get(p).get(c) lists the areas of city c in that province. The
     * worker thread fills them in initJsonData.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Builds and shows the three-level region picker. On confirm, the chosen province, city and
     * area texts are stored in selectprovonce, selectcity and selectcountry, which are forwarded
     * to ChoiceCorridorActivity, and the title address and building fields are cleared because
     * they belonged to the old region.
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ? options2Items.get(options1)
                        .get(options2) : "";
                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ? options3Items
                        .get(options1).get(options2).get(options3) : "";
                //省市都需要国际化
                opt1tx = sysCommon.convertSHENG(opt1tx);
                opt2tx = sysCommon.convertSHI(opt2tx);

                opt1tx = sysCommon.convertSHI(opt1tx);
                opt2tx = sysCommon.convertSHENG(opt2tx);
                // Empty levels still keep their separator. For example, province "A", city "B" and
                // no area give the text "A B " with a trailing space.
                String tx = opt1tx + " " + opt2tx + " " + opt3tx;
                selectprovonce = opt1tx;
                selectcity = opt2tx;
                selectcountry = opt3tx;
                tvLouhaocity.setText(tx);
                //地址选择完毕后，清空标题地址以及门牌号，重新选择
                tv_address.setText("");
                tv_details_address.setText("");
            }
        })
                .setTitleText(GetTextUtil.getResText(this, R.string.Address_Select))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(com.eltalin.signin.R.color.colorAccent))
                .setSubmitColor(getResources().getColor(com.eltalin.signin.R.color.colorAccent))
                .setContentTextSize(20)
                .build();

        // The picker reports the three indexes into these same lists in onOptionsSelect. They must
        // therefore stay aligned as built in initJsonData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. It reads assets/province.json, parses it with parseData, and
     * appends one city list and one area list per province, so that index p in each list refers to
     * the same province.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /*
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // The areas are copied into a new list for each city, so the picker data does not
                // share the bean's own list.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /*
             * 添加城市数据
             */
            options2Items.add(CityList);

            /*
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // This is sent after the loop even if parseData hit an error. In that case the lists are
        // just shorter or empty.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }


    /**
     * Parses a JSON array element by element into JsonBean with Gson. On any exception it stops,
     * sends MSG_LOAD_FAILED and returns the beans parsed so far. For example, a bad element at
     * index 3 returns elements 0 to 2.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object. The toString
                // call then throws, and the catch below ends the loop.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Created on the main thread during construction, so it uses the main looper. Its messages run
     * on the UI thread, and the worker thread it starts is also what the ll_louhaocity click
     * checks to know parsing has finished.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread reference stays set after the thread ends, so a later
                    // MSG_LOAD_DATA does not parse the file again within this instance.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };

    /**
     * Sets up the screen for the intent type and then calls setView. For type 1 the form is filled
     * from the passed bean and the delete dialog is wired. For type 2 the city, school and shop id
     * come from preferences.
     */
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        // getExtras() must return a bundle or this line throws. A missing key makes getInt return
        // 0, which matches neither case, so no title is set.
        type = getIntent().getExtras().getInt(EXTRA_CODE.S_TYPE);
        switch (type) {
            case 1:
                AddressListBean.DataBean addressBean = (AddressListBean.DataBean) getIntent()
                        .getSerializableExtra(EXTRA_CODE.BEAN_ADDRESS);
                if (addressBean != null) {
                    id = "" + addressBean.getId();
                    // Both layouts are filled: the address-mode views and the school-mode views
                    // (tv_school, tv_No, tv_room) receive the same bean fields, whichever set is
                    // shown.
                    et_buyer.setText(addressBean.getBuyer());
                    et_phone.setText(addressBean.getTelephone());
                    tv_address.setText(addressBean.getAddress());
                    et_detail_address.setText(addressBean.getAddress2());
                    et_house_number.setText(addressBean.getAddress3());
                    tv_city.setText(addressBean.getCity());
                    tv_school.setText(addressBean.getAddress());
                    tv_No.setText(addressBean.getAddress3());
                    tv_room.setText(addressBean.getAddress2());
                    schoolId = "" + addressBean.getAgentId();
                    isDefault = "" + addressBean.getIsDefault();
                    city = addressBean.getCity();
                    province = addressBean.getProvince();
                    agentAddressId = addressBean.getAgentAddressId();
                    etProxy.setText(ValidateUtil.isNotNull(addressBean.getDeputy()) ? addressBean.getDeputy() : "");
                    etGuojia.setText(ValidateUtil.isNotNull(addressBean.getCountry()) ? addressBean.getCountry() :
                            "");
                    etEmali.setText(ValidateUtil.isNotNull(addressBean.getEmail()) ? addressBean.getEmail() : "");
                    etCity.setText(ValidateUtil.isNotNull(city) ? city : "");
                    // The bean's extra2 carries the postcode, and extra1 below carries the backup
                    // phone.
                    String youbian = addressBean.getExtra2();
                    etYoubian.setText(ValidateUtil.isNotNull(youbian) ? youbian : "");
                    // Keeps the address's own shop id when present, and otherwise uses the shop id
                    // of the user's current selected location.
                    shopId = addressBean.getShopId() != null ? "" + addressBean.getShopId()
                            : SharePreferenceMethodUtils.getUserSelectLocationShopId();

                    String backupPhone = addressBean.getExtra1();//备用手机的字段
                    if (ValidateUtil.isNotNull(backupPhone)) {
                        etBackupphone.setText(backupPhone);
                    }
                    String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
                    if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
                        // In number mode tv_details_address shows the picked building, which the
                        // save sends as address2.
                        tv_details_address.setText(addressBean.getAddress2());//详细地址 ----门牌号
                    }

                }
                setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Modify_Address));
                isShowRightIcon(true);
                setRightIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown first and only then given item_delete_address as its
                        // window content, so that layout replaces the default dialog body. Only
                        // its two buttons are wired.
                        final AlertDialog dialog2 = new AlertDialog.Builder(UbuyAddAddressActivity.this).create();
                        dialog2.show();
                        dialog2.setCanceledOnTouchOutside(true);
                        dialog2.setCancelable(true);
                        dialog2.getWindow().setContentView(R.layout.item_delete_address);

                        dialog2.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                            }
                        });
                        dialog2.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAddress();
                                dialog2.dismiss();
                            }
                        });
                    }
                });

                // A default address shows the box checked and locked, so ll_set_address cannot
                // uncheck it. Any value other than "0" or "1" leaves the box as laid out.
                switch (isDefault) {
                    case "0":
                        cb_status.setClickable(true);
                        break;
                    case "1":
                        cb_status.setChecked(true);
                        cb_status.setClickable(false);
                        break;
                }

                // These are kept so that an edit without a new map pick resends the stored
                // coordinates.
                lat = "" + addressBean.getLat();
                lng = "" + addressBean.getLng();
                break;

            // New address: the default row is hidden, and city and school come from the location
            // the user selected earlier.
            case 2:

                setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Add_address));
                ll_set_address.setVisibility(View.GONE);
                String citys = sharePreferenceUtils.getString("userSelectedCity", "");
                if (!TextUtils.isEmpty(citys)) {
                    if (citys.contains("市")) {
                        city = citys;
                        //判断 市 是否在最后一位，是的话，删除
                        if (citys.lastIndexOf("市") - (citys.length() - 1) == 0) {
                            city = citys.substring(0, citys.length() - 1);
                        }
                        tv_city.setText(city);
                    } else {
                        city = citys;
                        tv_city.setText(city);
                    }
                }
                // The stored selected address is shown in tv_school and also becomes the address
                // field. addAddress overwrites that field from tv_address before sending.
                schoolId = sharePreferenceUtils.getString("userSelectedschoolId", "");
                address = sharePreferenceUtils.getString("userSelectedAddress", "");
                tv_school.setText(address);
                shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
                break;
        }
        setView();

    }

    private void setView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps a pending load message from being handled after the
        // activity is gone. The worker thread itself is not interrupted.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Intent extra keys that callers must set: "type" as an int, 1 for modify and 2 for add, and
     * "addressBean" as a Serializable AddressListBean.DataBean for type 1.
     */
    public class EXTRA_CODE {
        public static final String BEAN_ADDRESS = "addressBean";
        public static final String S_TYPE = "type";
    }


    private void getFloorNo(String pId, final String type) {


    }

    /**
     * Marks the address with this id as the default. On status 1 it caches the current form as the
     * default address in preferences, posts a list refresh and leaves the screen. Otherwise it
     * shows the server's error text. It is reached only from the success callback of
     * modifyAddress.
     */
    private void setdefault() {
        ApiMineActions.getUserAddressSetDefault(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string.Set_successfully));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                    // Stores the values as they stand after the modify, meaning the title text,
                    // the current coordinate fields and the name and phone from the form.
                    SharePreferenceMethodUtils.putShareUserDefaultAddress("" + tv_address.getText());
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(id);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(et_buyer.getText().toString());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(et_phone.getText().toString());
                    onBackPressed();
                } else {
                    ToastUtil.showToast(UbuyAddAddressActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string
                        .Network_connection_error));
            }
        });
    }

    /**
     * Reads the form and validates it in a fixed order: name, phone, phone length, address,
     * country, email presence, email format, city and postcode. The first failure shows a toast
     * and stops. Otherwise it posts the new address, and on status 1 it requests a list refresh
     * and finishes.
     */
    private void addAddress() {

        buyer = et_buyer.getText().toString();
        telephone = et_phone.getText().toString();
        address = tv_address.getText().toString();

        //国际化情况下楼号在上一级   “详细地址”需要特殊处理
        String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
            address2 = tv_details_address.getText().toString();
        } else {//不需要楼号那一级时清空shopId
            shopId = "";
            address2 = et_detail_address.getText().toString();
        }

        address3 = et_house_number.getText().toString();

        if (StringUtils.isEmpty(buyer)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_name));
        } else if (StringUtils.isEmpty(telephone)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.FeedBack_phone));
        } else if (telephone.startsWith("1") && telephone.length() != 11) {//在中国需要11位
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.please_enter_valid_number));
        } else if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Please_enter_address));
        } else {
            // Country and email are required here, while the proxy value is sent as entered, even
            // if empty.
            String guojia = GetTextUtil.getTextViewText(etGuojia);
            String proxy = GetTextUtil.getTextViewText(etProxy);
            String emali = GetTextUtil.getTextViewText(etEmali);
            if (ValidateUtil.isNull(guojia)) {
                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(R.string.Please_Enter_Country));
                return;
            } else if (ValidateUtil.isNull(emali)) {
                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(R.string.Please_Enter_Email_Address));
                return;
            } else if (!RegexUtils.isEmail(emali)) {
                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(R.string.Please_Enter_Correct_Email_Address));
                return;
            } else {
                // The backup phone is optional and trimmed. The typed city in etCity replaces the
                // city chosen earlier through tv_city.
                String backupPhone = etBackupphone.getText().toString().trim();
                city = GetTextUtil.getTextViewText(etCity);
                if (ValidateUtil.isNull(city)) {
                    ToastUtils.showShort(R.string.Please_Enter_City);
                    return;
                } else {
                    String youbian = GetTextUtil.getTextViewText(etYoubian);
                    if(ValidateUtil.isNull(youbian)) {
                        ToastUtils.showShort(R.string.Please_input_Postcode);
                        return;
                    } else {
                        //传备用电话
                        ApiMineActions.getUserAddressAdd(buyer, telephone, address, address2, address3,
                                lng, lat, province, city, county, backupPhone, shopId, youbian, agentAddressId,
                                guojia, proxy, emali, new
                                        RequestCallBack<String>() {
                                            @Override
                                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                                // A missing response body is reported as a network
                                                // error instead of being handed to Gson.
                                                if (responseInfo == null || responseInfo.result == null) {
                                                    ToastUtil.showToast(UbuyAddAddressActivity.this, getResources()
                                                            .getString(com.eltalin.common.R.string.Network_connection_error));
                                                    return;
                                                }
                                                Gson gson = new Gson();
                                                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                                                if (1 == bean.getStatus()) {
                                                    ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string
                                                            .Added_successfully));
                                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                                                    finish();
                                                } else {
                                                    ToastUtil.showToast(UbuyAddAddressActivity.this, bean.getError());
                                                }
                                            }

                                            @Override
                                            public void onFailure(HttpException e, String s) {
                                                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R
                                                        .string.Network_connection_error));
                                            }
                                        });
                    }
                }
            }
        }
    }

    /**
     * Uses the same reading and validation as addAddress, then posts the change for id. On success
     * it refreshes the list and, if the default box is checked, continues with setdefault.
     * Otherwise it goes back.
     */
    private void modifyAddress() {
        buyer = et_buyer.getText().toString();
        telephone = et_phone.getText().toString();
        address = tv_address.getText().toString();

        //国际化情况下楼号在上一级   “详细地址”需要特殊处理
        String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
            address2 = tv_details_address.getText().toString();
        } else {//不需要楼号那一级时清空shopId
            shopId = "";
            address2 = et_detail_address.getText().toString();
        }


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
            String guojia = GetTextUtil.getTextViewText(etGuojia);
            String proxy = GetTextUtil.getTextViewText(etProxy);
            String emali = GetTextUtil.getTextViewText(etEmali);
            if (ValidateUtil.isNull(guojia)) {
                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(R.string.Please_Enter_Country));
                return;
            } else if (ValidateUtil.isNull(emali)) {
                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(R.string.Please_Enter_Email_Address));
                return;
            } else if (!RegexUtils.isEmail(emali)) {
                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(R.string.Please_Enter_Correct_Email_Address));
                return;
            } else {
                String backupPhone = etBackupphone.getText().toString().trim();
                city = GetTextUtil.getTextViewText(etCity);
                if (ValidateUtil.isNull(city)) {
                    ToastUtils.showShort(R.string.Please_Enter_City);
                    return;
                } else {
                    String youbian = GetTextUtil.getTextViewText(etYoubian);
                    if(ValidateUtil.isNull(youbian)) {
                        ToastUtils.showShort(R.string.Please_input_Postcode);
                        return;
                    } else {
                        ApiMineActions.getUserAddressModify(id, buyer, telephone, address, address2, address3,
                                lng, lat, province, city, county, backupPhone, shopId, youbian, agentAddressId, guojia, proxy, emali, new
                                        RequestCallBack<String>() {
                                            @Override
                                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                                Gson gson = new Gson();
                                                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                                                if (1 == bean.getStatus()) {
                                                    ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string
                                                            .Successfully_modified));
                                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                                                    // Chaining setdefault after a successful modify
                                                    // makes the default take the saved values. Leaving
                                                    // the screen then happens in setdefault's success
                                                    // branch, so a failed set-default keeps the screen
                                                    // open.
                                                    if (cb_status.isChecked()) {
                                                        setdefault();
                                                    } else {
                                                        onBackPressed();
                                                    }
                                                } else {
                                                    ToastUtil.showToast(UbuyAddAddressActivity.this, bean.getError());
                                                }
                                            }

                                            @Override
                                            public void onFailure(HttpException e, String s) {
                                                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R
                                                        .string.Network_connection_error));
                                            }
                                        });
                    }
                }
            }
        }
    }

    /**
     * Deletes the address with the loaded id. Both confirm dialogs call it. On status 1 it
     * refreshes the list and goes back, and for a default address it also blanks the stored
     * default longitude and latitude, leaving the other stored default fields as they were.
     */
    private void deleteAddress() {

        ApiMineActions.getUserAddressDelete(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    if ("1".equals(isDefault)) {
                        //删除了默认地址 需要清除经纬度
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                    }
                    ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string
                            .successfully_deleted));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(UbuyAddAddressActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(UbuyAddAddressActivity.this, getResources().getString(com.eltalin.common.R.string
                        .Network_connection_error));
            }
        });
    }


    /**
     * EventBus calls this on the main thread for every posted CommonEvent while the activity is
     * registered. Keys that are not listed fall through to default and change nothing.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                SiteBean siteBean = (SiteBean) event.getObj();
                if (siteBean != null) {
                    // The place name is preferred as the title, and the full address goes into the
                    // detail field. With no name, the address fills both.
                    if (!TextUtils.isEmpty(siteBean.getName())) {
                        tv_address.setText(siteBean.getName());
                    } else {
                        tv_address.setText(siteBean.getAdress());
                    }
                    et_detail_address.setText(siteBean.getAdress());
                    lat = "" + siteBean.getLat();
                    lng = "" + siteBean.getLng();

                    province = siteBean.getProvince();

                    //district 区县
                    county = siteBean.getCounty();
                }
                break;

            // The city text becomes the title, and the snippet is preferred over the address as
            // the detail. The coordinates are then reverse-geocoded to prefill country and city.
            case CommonEventKey.ADD_ADDRESS://国际化地址选择返回
                SiteBean siteBean1 = (SiteBean) event.getObj();
                if (siteBean1 != null) {
                    tv_address.setText(siteBean1.getCity());
                    if(!TextUtils.isEmpty(siteBean1.getSnippet())) {
                        et_detail_address.setText(siteBean1.getSnippet());
                    }else {
                        et_detail_address.setText(siteBean1.getAdress());
                    }
                    lat = "" + siteBean1.getLat();
                    lng = "" + siteBean1.getLng();

                    province = siteBean1.getProvince();

                    //district 区县
                    county = siteBean1.getCounty();
                    //地址选择后解析地址
                    getAddress(siteBean1.getLat(), siteBean1.getLng());
                }
                break;

            // Fills shopId from the stored selection only when it is empty. The address goes to
            // the title, and the name goes to tv_details_address, which number mode sends as
            // address2. Coordinates and agentAddressId are replaced only when the event carries
            // them.
            case 116:
                if (ValidateUtil.isNull(shopId)) {
                    shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
                }
                SiteBean siteBean2 = (SiteBean) event.getObj();
                if (siteBean2 != null) {
                    String aimsite = "";
                    String cirlator = "";
                    aimsite = siteBean2.getAdress();
                    cirlator = siteBean2.getName();

                    tv_address.setText(aimsite);
                    tv_details_address.setText(cirlator);

                    if (siteBean2.getLat() != null) {
                        lat = "" + siteBean2.getLat();
                    }
                    if (siteBean2.getLng() != null) {
                        lng = "" + siteBean2.getLng();
                    }

                    if (ValidateUtil.isNotNull(siteBean2.getAgentAddressId())) {
                        agentAddressId = siteBean2.getAgentAddressId();
                    }
                }

                break;

            case CommonEventKey.YUNSONG_ADDRESS:
                // A city is treated as unchanged when the new value equals the shown one with or
                // without a trailing 市. For example, shown "北京" and value "北京市" leave everything
                // as it is. A real change clears the school and shows the new city without 市.
                if (!TextUtils.isEmpty(tv_city.getText())) {
                    if (!tv_city.getText().toString().equals(event.getValue())
                            && !(tv_city.getText() + "市").equals(event.getValue())) {
                        tv_school.setText("");
                        String city = event.getValue();
                        if (!TextUtils.isEmpty(city)) {
                            if (city.lastIndexOf("市") - (city.length() - 1) == 0) {
                                city = city.substring(0, city.length() - 1);
                            }
                        }
                        tv_city.setText(city);
                    }
                } else {
                    String city = event.getValue();
                    if (!TextUtils.isEmpty(city)) {
                        if (city.lastIndexOf("市") - (city.length() - 1) == 0) {
                            city = city.substring(0, city.length() - 1);
                        }
                    }
                    tv_city.setText(city);
                }
                break;
            case CommonEventKey.YUNSONG_ADDRESS_SCHOOL:
                // A new school clears the building number, because that belonged to the previous
                // school.
                schoolId = event.getOtherValue();
                tv_school.setText(event.getValue());
                tv_No.setText("");//楼号清空
                break;

            default:

                break;
        }
    }

    /**
     * Filled from the loaded bean or from event 116, and sent with both add and modify requests.
     */
    private String agentAddressId = "";
    /**
     * Set by the region picker and forwarded to ChoiceCorridorActivity. showPickerView clears the
     * title and building fields when they change.
     */
    private String selectprovonce = "";
    private String selectcity = "";
    private String selectcountry = "";


    /**
     * 解析地址用的
     * @param latitude
     * @param longitude
     */
    private void getAddress(double latitude, double longitude) {
        // Geocoder runs here on the calling thread and asks for at most one result. It fills
        // etGuojia with the country name and etCity with the converted locality when they are
        // non-empty. An IOException or an empty result leaves the fields unchanged.
        Geocoder gc = new Geocoder(mContext, Locale.getDefault());
        try {
            List<Address> locationList = gc.getFromLocation(latitude, longitude, 1);
            if (locationList != null && !locationList.isEmpty()) {
                Address address = locationList.get(0);
                String countryName = address.getCountryName();//获取国家名称,比如:中国
                String countryCode = address.getCountryCode(); //获取国家编码
                String adminArea = address.getAdminArea();//获取省份名称,比如:广东省
                String locality = address.getLocality();//获取城市名称,比如:深圳市
                String subAdminArea = address.getSubAdminArea();//获取区县名称
                String featureName = address.getFeatureName();
                // getAddressLine returns null past the last line, which ends the loop after
                // logging each line.
                for (int i = 0; address.getAddressLine(i) != null; i++) {
                    String addressLine = address.getAddressLine(i);
                    System.out.println("addressLine=====" + addressLine);
                }
                // This text is only written to the log. The form uses countryName and locality
                // alone.
                String currentPosition = "latitude is " + latitude + "\n" +
                        "longitude is " + longitude + "\n" +
                        "countryName is " + countryName + "\n" +
                        "countryCode is " + countryCode + "\n" +
                        "adminArea is " + adminArea + "\n" +
                        "locality is " + locality + "\n" +
                        "subAdminArea is " + subAdminArea + "\n" +
                        "featureName is " + featureName;
                if(ValidateUtil.isNotNull(countryName)) {
                    etGuojia.setText(countryName);
                }
                if(ValidateUtil.isNotNull(locality)) {
                    etCity.setText(sysCommon.convertSHI(locality));
                }
                LogUtils.eTag("解析的地址", currentPosition);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Created in initData. onClick reads the stored location and city through it.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_address:
            case R.id.tv_address:
                String isAddAddressNeedNumber1 = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();

                // There are three routes, checked in order: the international flag opens the H5
                // map, number mode opens ChoiceCorridorActivity with the picked region, and
                // otherwise the native map picker is opened.
                if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
                    WebViewUtils.openH5Map(UbuyAddAddressActivity.this, "2");
                }else if (ValidateUtil.isNotNull(isAddAddressNeedNumber1) && isAddAddressNeedNumber1.equals("1")) {
                    Intent intent = new Intent(UbuyAddAddressActivity.this, ChoiceCorridorActivity.class);
                    intent.putExtra("shopId",shopId );
                    intent.putExtra("province",selectprovonce);
                    intent.putExtra("city", selectcity);
                    intent.putExtra("county", selectcountry);
                    startActivity(intent);
                }else {
                    // These locals shadow the lat and lng fields, so opening the map does not
                    // change the coordinates that will be saved.
                    String lat  = sharePreferenceUtils.getString("userSelectedLat", "");
                    String lng = sharePreferenceUtils.getString("userSelectedLng", "");
                    if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                        // Falls back from the selected location to the device location, and to
                        // "0.0" when neither is stored. The city defaults to "北京".
                        lat = sharePreferenceUtils.getString("userLocationLat", "0.0");
                        lng = sharePreferenceUtils.getString("userLocationLng", "0.0");
                    }
                    String city = sharePreferenceUtils.getString("userSelectedCity", "北京");
                    CitySelectUtils.gotoMapAddress(UbuyAddAddressActivity.this, city, null, lat, lng, "address_add");
                }
                break;
            case R.id.ll_set_address:
                // Toggles only while clickable, so a default address stays checked.
                if (cb_status.isClickable()) {
                    cb_status.setChecked(cb_status.isChecked() ? false : true);
                }
                break;
            case R.id.btn_ok:
                switch (type) {
                    case 1:
                        setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Modify_Address));
                        isShowRightIcon(true);
                        // setdefault is sent from the modify success callback when the box is
                        // checked. It uses the id loaded with the address.
                        modifyAddress();

                        break;
                    case 2:
                        setCurrentTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.Add_address));
                        addAddress();
                        break;
                }
                break;
            case R.id.tv_city:
                CitySelectUtils.gotoCityList(this, "yunsongADDRESS");
                break;
            case R.id.tv_school:
                // School choice needs a city first, because the city text is passed to
                // MoreAddressActivity.
                if (!TextUtils.isEmpty(tv_city.getText())) {
                    Intent intent = new Intent(this, MoreAddressActivity.class);
                    intent.putExtra("city", "" + tv_city.getText());
                    intent.putExtra("type", "addAddress");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "请先选择城市");
                }
                break;
            case R.id.tv_No:
                if (!TextUtils.isEmpty(tv_school.getText())) {
                    getFloorNo("-1", "No");
                } else {
                    ToastUtil.showToast(this, "请先选择学校");
                }
                break;

            // This opens the same confirm-then-delete dialog as the right icon set up in initData.
            case R.id.iv_main_right://右边删除按钮
                final AlertDialog dialog = new AlertDialog.Builder(UbuyAddAddressActivity.this).create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.getWindow().setContentView(R.layout.item_delete_address);

                dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAddress();
                        dialog.dismiss();
                    }
                });
                break;

            //国际化情况下选择地址门牌号布局
            case R.id.ll_louhaocity:
                // The picker opens only after the parse thread exists and has ended. A tap during
                // loading, or outside number mode where no thread is started, does nothing.
                if (thread != null && !thread.isAlive()) {
                    showPickerView();
                }
                break;

            //国际化情况下需要选择的门牌号
            case R.id.tv_detail_address:
                String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
                // The flag is checked again at click time. Then the same ChoiceCorridorActivity
                // intent as the title-address route is built, with the region from the picker.
                if (ValidateUtil.isNotNull(isAddAddressNeedNumber) && isAddAddressNeedNumber.equals("1")) {
                    Intent intent = new Intent(UbuyAddAddressActivity.this, ChoiceCorridorActivity.class);
                    intent.putExtra("shopId",shopId );
                    intent.putExtra("province",selectprovonce);
                    intent.putExtra("city", selectcity);
                    intent.putExtra("county", selectcountry);
                    startActivity(intent);
                }


                break;
        }

    }


}
