/*
 * Shows a code-built list of every city name in the bundled province JSON and returns the tapped
 * city over EventBus. Provinces are flattened in file order, so the list keeps the JSON's order
 * and any duplicate names. The from extra is read only at tap time. "yunsongADDRESS" posts
 * YUNSONG_ADDRESS and saves nothing. Any other value, including a missing extra, saves the city as
 * the user's choice and posts CITY_SELECT. Every tap finishes the screen.
 */
package com.eltalin.o2o.activity.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.JsonBean;
import com.eltalin.o2o.utils.GetJsonDataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 城市列表（来自 assets/province.json）。选中后：
 * from 为 "home" 时保存为当前城市并发 CommonEvent(12, 城市)；
 * from 为 "yunsongADDRESS" 时发 CommonEvent(47, 城市)。
 */
public class CityListActivity extends FragmentActivity {

    /**
     * Intent extra key for the caller tag compared in onItemClick.
     */
    public static final String S_FROM = "from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> cities = new ArrayList<>();
        String json = new GetJsonDataUtil().getJson(this, "province.json");
        List<JsonBean> provinces = new Gson().fromJson(json, new TypeToken<List<JsonBean>>() {
        }.getType());
        // A null result from Gson, for example from empty input, leaves the list empty. Provinces
        // without a city list are skipped.
        if (provinces != null) {
            for (JsonBean province : provinces) {
                if (province.getCityList() != null) {
                    for (JsonBean.CityBean city : province.getCityList()) {
                        cities.add(city.getName());
                    }
                }
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cities directly, because the adapter was built from this same
                // list.
                String city = cities.get(position);
                if ("yunsongADDRESS".equals(getIntent().getStringExtra(S_FROM))) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.YUNSONG_ADDRESS, city));
                } else {
                    SharePreferenceMethodUtils.putUserSelectCity(city);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.CITY_SELECT, city));
                }
                finish();
            }
        });
        setContentView(listView);
    }
}
