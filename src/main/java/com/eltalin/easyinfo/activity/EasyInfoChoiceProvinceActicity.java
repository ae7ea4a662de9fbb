/*
 * Uses one ListView for three levels. It loads the province list from the server, then each tap
 * fills the next level in the order province, city, county. The level a tap belongs to is read
 * from whether the fields province and city are still null. Picking a county, or picking a city
 * without counties, writes the chosen province, city and county to EasyInfoDatasUtil and finishes.
 */
package com.eltalin.easyinfo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoCityBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区：依次选省、市、区县，选完存入 EasyInfoDatasUtil 后关闭，调用页在 onResume 里读取
 */
public class EasyInfoChoiceProvinceActicity extends EasyInfoBaseActivity {
    private ListView lvArea;
    private List<EasyInfoCityBean.DataBean> provinces;
    /**
     * Null until a province is picked; after that, taps index into its cities.
     */
    private EasyInfoCityBean.DataBean province;
    /**
     * Null until a city is picked; after that, taps index into its counties.
     */
    private EasyInfoCityBean.DataBean.CitiesBean city;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_choiceprovince;
    }

    @Override
    public void initView() {
        lvArea = (ListView) findViewById(R.id.easyinfo_activity_choiceprovince_lv);
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list shown last, which is the level these null checks
                // select.
                if (province == null) {
                    province = provinces.get(position);
                    showCities();
                } else if (city == null) {
                    city = province.getCities().get(position);
                    showCounties();
                } else {
                    choose(city.getCounties().get(position).getCounty());
                }
            }
        });
    }

    @Override
    public void initData() {
        setCurrentTitle("选择省份");
        EasyInfoApiActions.getCityList(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoCityBean bean = new Gson().fromJson(responseInfo.result, EasyInfoCityBean.class);
                // Status "1" with non-null data counts as success; anything else leaves the list
                // empty and shows a toast.
                if ("1".equals(bean.getStatus()) && bean.getData() != null) {
                    provinces = bean.getData();
                    List<String> names = new ArrayList<>();
                    for (EasyInfoCityBean.DataBean dataBean : provinces) {
                        names.add(dataBean.getProvince());
                    }
                    show(names);
                } else {
                    ToastUtils.showShort("地区加载失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("地区加载失败");
            }
        });
    }

    private void showCities() {
        setCurrentTitle("选择城市");
        List<String> names = new ArrayList<>();
        // A province whose cities are null shows an empty list.
        if (province.getCities() != null) {
            for (EasyInfoCityBean.DataBean.CitiesBean citiesBean : province.getCities()) {
                names.add(citiesBean.getCity());
            }
        }
        show(names);
    }

    private void showCounties() {
        // 没有区县的城市选到城市为止
        if (city.getCounties() == null || city.getCounties().isEmpty()) {
            // An empty county string is stored in this case.
            choose("");
            return;
        }
        setCurrentTitle("选择区县");
        List<String> names = new ArrayList<>();
        for (EasyInfoCityBean.DataBean.CitiesBean.CountiesBean countiesBean : city.getCounties()) {
            names.add(countiesBean.getCounty());
        }
        show(names);
    }

    private void show(List<String> names) {
        // Each level replaces the adapter, and row positions follow the order of the source list.
        lvArea.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void choose(String county) {
        // Reached only after taps have set both province and city.
        EasyInfoDatasUtil.putProvince(province.getProvince());
        EasyInfoDatasUtil.putCity(city.getCity());
        EasyInfoDatasUtil.putContry(county);
        finish();
    }
}
