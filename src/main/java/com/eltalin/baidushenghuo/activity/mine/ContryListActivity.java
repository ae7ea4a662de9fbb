package com.eltalin.baidushenghuo.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.CountryListBean;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.utils.CountryListUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选择国家/地区区号，选中后以 56 事件（value 名称，otherValue 区号）交回登录、注册页
 * 入参：areaData 服务器取到的国家列表，没有时用本地列表
 */
public class ContryListActivity extends BaseActivity {

    private ListView lv_country;
    private List<CountryListBean> countryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contry_list);
        initView();
        initData();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_main_title)).setText("国家和地区");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lv_country = (ListView) findViewById(R.id.lv_country);
        lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryListBean bean = countryList.get(position);
                EventBus.getDefault().post(new CommonEvent(56, bean.getName(), bean.getPhone()));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        countryList = getIntent().getParcelableArrayListExtra("areaData");
        if (!ValidateUtil.isAbsList(countryList)) {
            countryList = CountryListUtils.getCountryList(this);
        }
        List<String> names = new ArrayList<>();
        for (CountryListBean bean : countryList) {
            names.add(bean.getName() + "  +" + bean.getPhone());
        }
        lv_country.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
