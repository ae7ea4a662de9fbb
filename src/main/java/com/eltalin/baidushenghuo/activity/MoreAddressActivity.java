package com.eltalin.baidushenghuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选择校区（城市里的代理点），可按名称搜索；选中后以 48 事件（value 名称，otherValue id）交回新增地址页
 * 入参：city 城市，type 来源（addAddress）
 */
public class MoreAddressActivity extends BaseActivity {

    private EditText et_search;
    private ListView lv_school;
    private final List<String> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_address);
        initView();
        initData();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_main_title)).setText("选择校区");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSchoolList(et_search.getText().toString().trim());
            }
        });
        lv_school = (ListView) findViewById(R.id.lv_school);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lv_school.setAdapter(adapter);
        lv_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.YUNSONG_ADDRESS_SCHOOL, names.get(position), ids.get(position)));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getSchoolList("");
    }

    private void getSchoolList(String content) {
        ApiHomeActions.getAgentList(getIntent().getStringExtra("city"), content, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.optInt("status") != 1) {
                        ToastUtil.showToast(MoreAddressActivity.this, json.optString("error"));
                        return;
                    }
                    ids.clear();
                    names.clear();
                    JSONArray data = json.optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject agent = data.getJSONObject(i);
                        ids.add(agent.optString("id"));
                        names.add(agent.optString("name"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtil.showToast(MoreAddressActivity.this, "数据错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(MoreAddressActivity.this, "网络连接失败，请稍后再试！");
            }
        });
    }
}
