/*
 * Shows a city agent application form: name, mobile, landline, email and a province, city and
 * county picked from a three-level picker. initData posts MSG_LOAD_DATA to mHandler, which starts
 * one background thread to fill provinceItems, cityItems and countyItems. It fills them from a
 * remote city list when a preference flag is "1", and from the bundled province.json asset
 * otherwise. MSG_LOAD_SUCCESS then sets isLoaded, which gates opening the picker. A picker
 * selection fills province, city and county, and submit sends them with the text fields, closing
 * the screen on a status of 1.
 */
package com.eltalin.o2o.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoCityBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.JsonBean;
import com.eltalin.o2o.bean.JsonBean.CityBean;
import com.eltalin.o2o.utils.GetJsonDataUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CityAgentActivity extends EgglaBaseActivity implements View.OnClickListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_gdphone)
    EditText etGdphone;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Message codes for mHandler. MSG_LOAD_FAILED is sent on empty or unparsable data but falls to
     * the default branch, so isLoaded stays false.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Background loader, kept so that a repeated MSG_LOAD_DATA does not start a second one.
     */
    private Thread thread;
    /**
     * Set only by MSG_LOAD_SUCCESS; onClick checks it before showing the picker.
     */
    private boolean isLoaded = false;

    /**
     * Three parallel picker levels. Entry i of cityItems holds the city names of province i, and
     * countyItems.get(i).get(j) holds the county names of city j in that province. Both loaders
     * add one city list and one county list per non-null province, in the same order.
     */
    private List<JsonBean> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> countyItems = new ArrayList<>();

    /**
     * Last picker selection, sent by submit. Each stays null until the picker is confirmed, and
     * becomes "" for a level whose index found no data.
     */
    private String province;
    private String city;
    private String county;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cityagent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initListener();
        // Joins two string resources with no separator between them.
        tvInfo.setText(GetTextUtil.getResText(this, R.string.about_name) + GetTextUtil.getResText(this, R.string.Not_Disclose_Information));
    }

    private void initListener() {
        btnOk.setOnClickListener(this);
        llAddress.setOnClickListener(this);
    }

    @Override
    public void initView() {
        isShowBack(true);
        setCurrentTitle(R.string.City_Agent);
        setBackIcon(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
    }


    @Override
    public void initData() {
        // Loading goes through the handler rather than starting here, so the thread's null check
        // in handleMessage decides whether a loader is created.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }


    /**
     * Built without a Looper argument, so it binds to the thread creating the activity, and
     * handleMessage runs there even when loaders post from other threads.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the preference value "1" selects the remote list; any other
                                // value, null included, reads the asset file.
                                if ("1".equals(SharePreferenceMethodUtils.getUseDatabaseArea())) {
                                    getJsonDataRemote();
                                } else {
                                    initJsonDataLocal();
                                }
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                default:
                    break;
            }
        }
    };

    private void showPickerView() {// 弹出选择器
        // A new picker is built on each tap and fed from the current lists.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = "";
                // Each level is read only if every list on its path passes isAbsList and the index
                // is in range; otherwise its text stays "". For example, with options1=0 and
                // options2=3 but only 2 cities in province 0, opt2tx and opt3tx stay "" while
                // opt1tx still gets the province.
                if (ValidateUtil.isAbsList(provinceItems) && options1 < provinceItems.size()
                        && provinceItems.get(options1) != null) {
                    opt1tx = provinceItems.get(options1).getPickerViewText();
                }

                String opt2tx = "";
                if (ValidateUtil.isAbsList(cityItems) && options1 < cityItems.size()
                        && ValidateUtil.isAbsList(cityItems.get(options1))
                        && options2 < cityItems.get(options1).size()) {
                    opt2tx = cityItems.get(options1).get(options2);
                }

                String opt3tx = "";
                if (ValidateUtil.isAbsList(cityItems)
                        && ValidateUtil.isAbsList(countyItems)
                        && options1 < countyItems.size()
                        && ValidateUtil.isAbsList(countyItems.get(options1))
                        && options2 < countyItems.get(options1).size()
                        && ValidateUtil.isAbsList(countyItems.get(options1).get(options2))
                        && options3 < countyItems.get(options1).get(options2).size()) {
                    opt3tx = countyItems.get(options1).get(options2).get(options3);
                }

                // Names are joined without a separator, so "A", "B" and "C" show as "ABC".
                String tx = opt1tx + opt2tx + opt3tx;

                province = opt1tx;
                city = opt2tx;
                county = opt3tx;
                tvAddress.setText(tx);
            }
        })

                .setTitleText(GetTextUtil.getResText(this, R.string.Address_Select))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The lists are passed as they are, so the columns depend on the index alignment the
        // loaders build.
        pvOptions.setPicker(provinceItems, cityItems, countyItems);//三级选择器
        pvOptions.show();
    }

    /**
     * 本地读取地区信息
     */
    private void initJsonDataLocal() {//解析数据

        // Runs on the loader thread and reads province.json from the assets directory.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> provinceList = parseData(JsonData);

        // An empty or unparsable file sends MSG_LOAD_FAILED and leaves all three lists as they
        // were.
        if (!ValidateUtil.isAbsList(provinceList)) {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        } else {

            // provinceItems takes the parsed list itself, while cityItems and countyItems are
            // appended to, starting from the empty lists created at field init; the loader thread
            // runs at most once.
            provinceItems = provinceList;

            for (int i = 0; i < provinceList.size(); i++) {//遍历省份
                JsonBean jsonBean = provinceList.get(i);
                if (jsonBean == null) {
                    continue;
                }

                ArrayList<String> city_provinceList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<String>> city_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                // The per-province lists are added before they are filled, so a province without
                // cities still takes a slot and later indices stay aligned.
                cityItems.add(city_provinceList);
                countyItems.add(city_AreaList);

                if (ValidateUtil.isAbsList(jsonBean.getCityList())) {
                    for (int c = 0; c < jsonBean.getCityList().size(); c++) {//遍历该省份的所有城市
                        CityBean cityBean = jsonBean.getCityList().get(c);
                        if (cityBean == null) {
                            continue;
                        }
                        String cityName = cityBean.getName();
                        city_provinceList.add(cityName);//添加城市

                        // Each city gets its own county list, empty when area data is missing, so
                        // countyItems.get(i).get(j) matches cityItems.get(i).get(j).
                        ArrayList<String> city_AreaList2 = new ArrayList<>();//该城市的所有地区列表
                        if (ValidateUtil.isAbsList(cityBean.getArea())) {
                            city_AreaList2.addAll(cityBean.getArea());
                        }
                        city_AreaList.add(city_AreaList2);//添加该省所有地区数据
                    }
                }
            }

            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        }

    }

    /**
     * 获取远程地区信息
     */
    private void getJsonDataRemote() {
        // Started from the loader thread; results reach isLoaded only through messages to
        // mHandler.
        EasyInfoApiActions.getCityList(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoCityBean bean = new Gson().fromJson(responseInfo.result, EasyInfoCityBean.class);
                // The response is accepted only when status is the string "1" and data passes
                // isAbsList; anything else sends MSG_LOAD_FAILED.
                if (bean != null && "1".equals(bean.getStatus()) && ValidateUtil.isAbsList(bean.getData())) {
                    parseRemoteAreaInfo(bean.getData());
                    mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }


        });
    }


    /**
     * Rebuilds the three picker lists from the remote response, first clearing them (or creating
     * them if null) so that no earlier entries remain. Each province becomes a JsonBean whose
     * CityBean entries carry only city names. Its city names go to cityItems and its county names
     * go to countyItems.
     */
    private void parseRemoteAreaInfo(List<EasyInfoCityBean.DataBean> dataBeanList) {

        if (dataBeanList != null) {
            if (provinceItems == null) {
                provinceItems = new ArrayList<>();
            } else {
                provinceItems.clear();
            }
            if (cityItems == null) {
                cityItems = new ArrayList<>();
            } else {
                cityItems.clear();
            }
            if (countyItems == null) {
                countyItems = new ArrayList<>();
            } else {
                countyItems.clear();
            }
            for (int i = 0; i < dataBeanList.size(); i++) {
                EasyInfoCityBean.DataBean dataBean = dataBeanList.get(i);

                if (dataBean == null) {
                    continue;
                }
                // The province is wrapped in a JsonBean because that is the element type of
                // provinceItems and of the picker's first column.
                JsonBean jsonBean = new JsonBean();
                jsonBean.setName(dataBean.getProvince());
                List<CityBean> cityBeanList = new ArrayList<>();
                ArrayList<String> city_provinceList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<String>> city_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                cityItems.add(city_provinceList);
                countyItems.add(city_AreaList);

                jsonBean.setCityList(cityBeanList);

                provinceItems.add(jsonBean);//添加省份

                if (ValidateUtil.isAbsList(dataBean.getCities())) {
                    for (int c = 0; c < dataBean.getCities().size(); c++) {//遍历该省份的所有城市

                        EasyInfoCityBean.DataBean.CitiesBean cityBean = dataBean.getCities().get(c);
                        if (cityBean == null) {
                            continue;
                        }
                        String cityName = cityBean.getCity();
                        city_provinceList.add(cityName);//添加城市
                        CityBean newCityBean = new CityBean();
                        newCityBean.setName(cityBean.getCity());
                        cityBeanList.add(newCityBean);
                        ArrayList<String> city_AreaList2 = new ArrayList<>();//该城市的所有地区列表
                        // The county list is added before it is filled, so a city without counties
                        // still takes its slot.
                        city_AreaList.add(city_AreaList2);

                        if (ValidateUtil.isAbsList(cityBean.getCounties())) {
                            for (int k = 0; k < cityBean.getCounties().size(); k++) {
                                EasyInfoCityBean.DataBean.CitiesBean.CountiesBean countiesBean = cityBean.getCounties().get(k);
                                if (countiesBean == null) {
                                    continue;
                                }
                                String countyName = countiesBean.getCounty();
                                city_AreaList2.add(countyName);//添加地区
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Parses a JSON array text, mapping each element to a JsonBean with Gson. On any exception it
     * posts MSG_LOAD_FAILED and still returns the entries parsed before the failure, so
     * initJsonDataLocal may go on to build lists from a partial result and report success.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object; the toString
                // call then throws and control goes to the catch.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops all queued messages, so none are handled after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                // Until loading has succeeded, taps on the address row do nothing.
                if (isLoaded) {
                    showPickerView();
                }
                break;

            case R.id.btn_ok:
                submit();
                break;
        }

    }

    private void submit() {
        String name = GetTextUtil.getTextViewText(etName);
        String phone = GetTextUtil.getTextViewText(etPhone);
        String gdphone = GetTextUtil.getTextViewText(etGdphone);
        String email = GetTextUtil.getTextViewText(etEmail);

        // Only name and phone are required. Landline and email may be empty, and province, city
        // and county go out as null if the picker was never confirmed.
        if (ValidateUtil.isNull(name)) {
            ToastUtils.showShort(com.eltalin.common.R.string.FeedBack_name);
            return;
        }
        if (ValidateUtil.isNull(phone)) {
            ToastUtils.showShort(com.eltalin.common.R.string.FeedBack_phone);
            return;
        }


        ApiMineActions.submitcityAgent(name, phone, gdphone, email, province, city, county,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonResponseBean res = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                        // Success needs a non-null status equal to 1 (status - 1 == 0); a null
                        // body, a null status or any other value shows the failure toast.
                        if (res == null || res.getStatus() == null || res.getStatus() - 1 != 0) {
                            ToastUtils.showShort(R.string.submit_Faild);
                        } else {
                            finish();
                            ToastUtils.showShort(R.string.submit_success);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort(R.string.submit_Faild);
                    }
                });

    }


}
