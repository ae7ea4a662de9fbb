/*
 * Lets the user tick goods from an order, enter a reason and submit a refund request. initData
 * turns each goods bean from the intent into a JsonObject and builds a display row at the same
 * index, so ListView position i matches goods.get(i). submit collects the ticked objects into a
 * JsonArray and sends its string with the order number and reason. On status 1 it posts an
 * ORDER_REFRESH event and closes; otherwise it shows the server error or a network message.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 部分退款：勾选要退的商品、填写原因后提交退款申请，成功后以 23 事件刷新订单
 * 入参：goods 订单商品列表（订单详情或订单列表的商品 bean），orderNo 订单号
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_goods;
    private EditText et_reason;
    /**
     * 商品按收到的样子转成 JSON，提交时原样带回选中的商品
     */
    private final List<JsonObject> goods = new ArrayList<>();
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        initView();
        initData();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_main_title)).setText("申请退款");
        lv_goods = (ListView) findViewById(R.id.lv_goods);
        // Multiple choice mode makes getCheckedItemPositions in submit report the ticked rows; in
        // the default no-choice mode that call returns null.
        lv_goods.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        et_reason = (EditText) findViewById(R.id.et_reason);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        Gson gson = new Gson();
        List<String> rows = new ArrayList<>();
        // The goods extra is read as a raw list, so any bean type works as long as Gson's JSON
        // tree for it has name and totalCount members.
        for (Object item : (List<?>) getIntent().getSerializableExtra("goods")) {
            JsonObject json = gson.toJsonTree(item).getAsJsonObject();
            goods.add(json);
            // Example: a bean with name "Tea" and totalCount 3 shows as "Tea  x3".
            rows.add(json.get("name").getAsString() + "  x" + json.get("totalCount").getAsInt());
        }
        lv_goods.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    private void submit() {
        JsonArray selected = new JsonArray();
        // Rows never ticked are absent from the sparse array and read as false, so the loop can
        // check every index of goods.
        SparseBooleanArray checked = lv_goods.getCheckedItemPositions();
        for (int i = 0; i < goods.size(); i++) {
            if (checked.get(i)) {
                selected.add(goods.get(i));
            }
        }
        String reason = et_reason.getText().toString().trim();
        // Both a selection and a non-blank reason are required; a reason of only spaces trims to
        // empty and is rejected.
        if (selected.size() == 0 || TextUtils.isEmpty(reason)) {
            ToastUtil.showToast(this, "请选择退款商品并填写原因");
            return;
        }
        // The ticked goods go as one JSON array string, with each object exactly as built in
        // initData; two ticked rows give an array of two objects.
        ApiOrderActions.refundGoods(orderNo, selected.toString(), reason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                // Only status 1 counts as success; the refresh event is posted before finish so
                // order screens can reload.
                if (1 == bean.getStatus()) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                    finish();
                } else {
                    ToastUtil.showToast(RefundActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(RefundActivity.this, "网络连接失败，请稍后再试！");
            }
        });
    }
}
