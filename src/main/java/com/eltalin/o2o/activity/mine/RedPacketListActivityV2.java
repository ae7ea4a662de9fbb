/*
 * Shows the user's red envelopes fetched from the server, and in picker mode lets them choose one
 * to apply to an order. dataBeanList is the one list shared by the adapter, the row click handler,
 * the "no envelope" row and the network callback. Picker mode is on when the S_TYPE extra is
 * non-empty. In that mode a valid pick, or a tap on the "no envelope" row, posts a SUDA_HONGBAO
 * CommonEvent on the default EventBus and closes the screen. onCreate's call order matters: views
 * first, then the adapter, then the request whose callback refreshes that adapter.
 */
package com.eltalin.o2o.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.EgglaRedEnvelopesListAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍说明: 红包列表
 */
public class RedPacketListActivityV2 extends BaseActivity {
    private TextView tv_main_title;
    private TextView tv_back;
    private ListView lv_listview;
    /**
     * page and size are sent as strings, and nothing in this class changes them, so only the first
     * page of up to 50 envelopes is ever requested.
     */
    private int page = 1;
    private int size = 50;
    /**
     * The adapter gets this same list instance, so changes made here show after
     * notifyDataSetChanged. The network callback clears and refills it in place rather than
     * replacing it.
     */
    private List<RedEnvelopesBean.DataBean> dataBeanList = new ArrayList<>();
    private EgglaRedEnvelopesListAdapter adapter;
    private LinearLayout ll_no_red_envelopes;
    /**
     * Checked when no envelope is preselected on load, and unchecked as soon as the user chooses
     * one, so it marks the "no envelope" state.
     */
    private CheckBox cb_title_status;

    /** 红包的类型  为空是正常获取列表   不为空是从下单界面过去的 */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_list_v2);//设置布局
        SystemBarTintManagerV2.setTranslucentStatus(this);//设置主题状态栏
        // initView must run before initData, because initData reads type and lv_listview.
        // getRedEnvelopesList must come after initData, because its callback calls
        // adapter.notifyDataSetChanged.
        initView();//实例化控件
        initData();//初始化数据
        getRedEnvelopesList();
        initListener();//设置监听
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        ll_no_red_envelopes = (LinearLayout) findViewById(R.id.ll_no_red_envelopes);
        cb_title_status = (CheckBox) findViewById(R.id.cb_title_status);

        tv_main_title.setText(com.eltalin.common.R.string.Promo_Code);
        tv_back.setVisibility(View.VISIBLE);
        // Null when the extra is absent. TextUtils.isEmpty treats null as empty, so picker mode
        // then stays off.
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);//这个值是从确认叫餐进来的

    }
    @Override
    public void initData() {
        // Declared final so the anonymous click listener can capture it. If this extra is missing
        // or empty, row clicks do nothing even in picker mode.
        final String goodsPrice = getIntent().getStringExtra(EXTRA_CODE.S_TOTAL_MONEY);//商品总价
        //设置适配器
        adapter = new EgglaRedEnvelopesListAdapter(mContext,dataBeanList,goodsPrice,type);
        lv_listview.setAdapter(adapter);
        // Only in picker mode is the "no envelope" row shown and a row click listener attached;
        // otherwise the list is display-only.
        if (!TextUtils.isEmpty(type)){ //说明是从下单界面过来的
            ll_no_red_envelopes.setVisibility(View.VISIBLE);//设置可见
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (!TextUtils.isEmpty(goodsPrice)){//商品总价
                        //允许点击
                        //说明是要从下单进入过来的 点击的话需要他点击后返回界面设置红包的金额之类的
                        if (dataBeanList.get(i).getIsUsed() == 1){//1就是已经使用
                            ToastUtil.showToast(mContext,getResources().getString(com.eltalin.common.R.string.The_red_envelope_has_been_used));
                            return;
                        }
                        //判断是否过期  与系统时间比较
                        long currtTime = Long.parseLong(DateTimeUtils.timeStamp());
                        if (currtTime < dataBeanList.get(i).getEndTime()){//还没过
                            double price = JYMathDoubleUtils.str2Double(goodsPrice);//商品总价
                            // getPriceRang is the minimum spend and the total must also exceed the
                            // envelope value. For example, a total of 30 against a minimum of 50
                            // is rejected, and a total of 60 against a value of 60 is rejected. A
                            // total of 60 with a minimum of 50 and a value of 10 passes.
                            if (price < dataBeanList.get(i).getPriceRang() || price <= dataBeanList.get(i).getPrice()){//说明不满足红包条件
                                ToastUtil.showToast(mContext,getResources().getString(com.eltalin.common.R.string.unsatisfied_red_envelope_condition));
                                return;
                            }
                            //选择的时候需要取消其他的选中 ，将这个值返回给订单界面
                            for (int x=0;x<dataBeanList.size();x++){
                                //如果不是当前点击的位置就取消掉
                                if (i != x){
                                    dataBeanList.get(x).setChoosed(false);
                                }
                            }
                            //判断当前的 是选中还是未选中
                            if (!dataBeanList.get(i).isChoosed()){
                                dataBeanList.get(i).setChoosed(true);
                                cb_title_status.setChecked(false);
                            }else {
                                dataBeanList.get(i).setChoosed(false);
                            }
                            adapter.notifyDataSetChanged();
                            // The event carries the row's id and price, each turned into a string.
                            // The screen then closes, so the toggle above is visible only in the
                            // data, not on screen.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO,dataBeanList.get(i).getId()+"",dataBeanList.get(i).getPrice()+""));
                            //关闭红包界面
                            finish();
                        }else {
                            ToastUtil.showToast(mContext,getResources().getString(com.eltalin.common.R.string.The_red_envelope_has_expired));
                        }
                    }

                }
            });
        }
    }

    /**
     * 获取红包列表
     */
    private void getRedEnvelopesList(){
        ApiMineActions.getRedEnvelopesList(""+page, ""+size, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // A status of 1 means success; any other value shows the server's error text
                // instead.
                RedEnvelopesBean bean = gson.fromJson(responseInfo.result, RedEnvelopesBean.class);
                if (1 == bean.getStatus()){
                    // The list is cleared even when getData is null, so a successful response with
                    // no data leaves an empty list.
                    dataBeanList.clear();
                    if (bean.getData() != null){
                        dataBeanList.addAll(bean.getData());
                        //判断是否是订单确认进入
                        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SELECTED_ID))){
                            //遍历查找 选中的红包id
                            for (int i=0;i<dataBeanList.size();i++){
                                if (dataBeanList.get(i).getId().toString().equals(getIntent().getStringExtra(EXTRA_CODE.S_SELECTED_ID))){
                                    dataBeanList.get(i).setChoosed(true);
                                }
                            }
                        }else {
                            cb_title_status.setChecked(true);
                        }
                    }
                    // Runs even when data was null, so the view always reflects the cleared or
                    // refilled list.
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showToast(mContext,bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Logs the exception code, message and exception to standard output before telling
                // the user the network failed.
                System.out.print(e.getExceptionCode()+","+s+e.toString());
                ToastUtil.showToast(mContext,getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    public void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        // Clears every choice and posts SUDA_HONGBAO with no id or price, then leaves through the
        // normal back path.
        ll_no_red_envelopes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int x=0;x<dataBeanList.size();x++){
                    dataBeanList.get(x).setChoosed(false);
                }
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO));
                onBackPressed();
            }
        });
    }
    /**
     * Holds a value meant for the S_TYPE extra, but any non-empty S_TYPE enables picker mode, not
     * only this one.
     */
    public static class EXTRA_TYPE_CODE {
        public static String S_ORDER_SURE = "orderSure";//从确定下单页面跳转过来
    }
    /**
     * Intent extra keys this screen reads; callers must use exactly these strings.
     */
    public static class EXTRA_CODE {
        public static String S_TYPE = "type";//页面的类型  是从下单界面过去的还 是纯正常的无意义
        public static String S_SELECTED_ID = "red_envelopes_id";//当前选中 id
        public static String S_TOTAL_MONEY = "goodsPrice";//总价
        public static String S_SUBMITORDER_VIPDATAS = "submitOrderVipDatas";//下单页传入的会员红包（本页不读）
    }
}
