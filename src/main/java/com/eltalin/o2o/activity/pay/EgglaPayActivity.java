/*
 * Runs the checkout screen for one order. It reads the order number, creation time and amount from
 * the launching intent, shows a countdown and the wallet balance, and asks the server which
 * payment methods are enabled. The user picks one method before tapping buy. The chosen method is
 * kept in channelType: onClick sets it, and the buy branch dispatches on it to a per-method
 * request. Alipay and WeChat first get a server-signed order, or go through CPaySDK, and hand it
 * to the SDK; their results return through mHandler or EventBus and end in getOrderPayCallBack.
 * Successful paths clear the cart, may show a red packet, then finish.
 */
package com.eltalin.o2o.activity.pay;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.QRCode.QRCodeActivity;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.ShopBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.zhifubao.AuthResult;
import com.eltalin.baidushenghuo.zhifubao.PayResult;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.order.TransitAdapter;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.PayPalCallBackBean;
import com.eltalin.o2o.bean.StripeInfoBean;
import com.eltalin.o2o.bean.TransitListBean;
import com.eltalin.o2o.data.TRANSIT_TYPE;
import com.eltalin.o2o.utils.AdJustHelper;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.ShowRedPacket;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import sdk.CPayMode;
import sdk.CPaySDK;
import sdk.interfaces.OrderResponse;
import sdk.models.CPayOrder;
import sdk.models.CPayOrderResult;

/**
 * The activity is its own click listener: every payment row, checkbox, the balance switch and the
 * buy button route into onClick, where the view id decides what happens. Most state lives in
 * fields shared across the asynchronous callbacks, so a response that arrives later reads whatever
 * selection is current at that moment.
 */
public class EgglaPayActivity extends EgglaBaseActivity implements View.OnClickListener {

    private static final String TAG = "EgglaPayActivity";
    private RelativeLayout layout_head;
    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeen = new ArrayList<>();
    private List<ShopBean> shopBeen = new ArrayList<>();
    /**
     * Holds the cart items passed in the "shopcar" extra. It stays null when the extra is absent
     * or the cast fails, and clearShopCar then skips its work because isAbsList rejects the list.
     */
    private List<ShopCarBean> shopCarList;
    /**
     * Order number from the intent. Every pay, cancel and callback request sends it, and it is
     * also the preference key written before WeChat pay.
     */
    private String orderNo = "";
    private String createTime = "";
    private String tradeNo = "";

    /**
     * totalprice and money both come from intent extras. initData applies money first and
     * totalprice second, so totalprice wins whenever both are non-empty.
     */
    private String totalprice = "";
    private String money = "";
    /**
     * Selects the request flavour: "xinxifabu", "diansou" and "haoguanjia" change the sign and
     * callback URLs, and "openVip" changes what happens after success.
     */
    private String sysPayType ="";
    private TextView egglaActivityPayTvPricesmall;
    private TextView egglaActivityPayTvPricesbig;
    private TextView egglaActivityPayTvTime;
    private TextView egglaActivityPayTvOrderno;
    private Switch egglaActivityPaySwUsebalance;
    private TextView egglaActivityPayTvCanusebalance;
    private TextView egglaActivityPayTvPriceflag;
    private CheckBox tv_alipay;
    private CheckBox tv_weixin;
    private CheckBox tv_payPal;
    private CheckBox tv_apac;
    private CheckBox tvStripe;
    private CheckBox tv_transit;
    private CheckBox tv_arrive;
    private LinearLayout ll_alipay;
    private LinearLayout ll_weixin;
    private LinearLayout ll_payPal;
    private LinearLayout ll_transit;
    private LinearLayout ll_apac;
    private LinearLayout llStripe;
    private TextView btn_ok;
    private LinearLayout ll_balance;
    private LinearLayout ll_arrive;
    /**
     * Key of the selected payment method: "wx", "alipay", "payPal", "stripe", "apac", "transit",
     * "wallet", "daofu", or "" when none is selected. It starts as "alipay" to match the checkbox
     * preselected in initData, and getPayConfig blanks it when Alipay is disabled.
     */
    private String channelType = "alipay";
    private String orderInfo = "";
    private IWXAPI api;
    private String wxAppId = "";
    /**
     * Read only by getPayConfig, where it decides whether an enabled WeChat row is shown. This
     * class never reassigns it, so an enabled WeChat option always shows here.
     */
    private boolean isWx = true;
    /**
     * Main-thread handler for the one-second countdown ticks and the two-second delays before the
     * pay callback. onDestroy removes everything queued on it.
     */
    private Handler myHandler = new Handler();
    protected double integralMoney = 0;
    private long integral = 0;
    private String moneyFlag = "";
    /**
     * Numeric amount parsed from money or totalprice. It stays null when both extras are empty. In
     * that case the CPay amount conversion throws and is caught, and it is passed as-is to the buy
     * event.
     */
    private Double payMoney;
    private double eachOffsetCash;
    private TransitAdapter transitAdapter;
    /**
     * Card chosen for transit payment, either the server's default card or one the user tapped.
     * transit() refuses to pay while this is null, and deleting the selected card resets it.
     */
    private TransitListBean.DataBean selectTransitDataBean;
    /**
     * Values compared against the "activity" extra and sysPayType. "recharge" hides the balance
     * row and the arrive row and routes transit success to a TIXIAN event; "xinxifabu" selects the
     * wallet variant and alternate endpoints.
     */
    public class S_ACTIVITY_CODE {
        public static final String S_ACTIVITY_CODE_RECHARGE = "recharge";
        public static final String S_ACTIVITY_CODE_XXFB = "xinxifabu";
    }
    /**
     * Intent extra keys this screen reads. S_GROUP's value "group" is also compared against the
     * activity extra, to hide the cash-on-delivery row for that flow.
     */
    public class EXTRA_CODE {
        public static final String S_CREATE_TIME = "createTime";
        public static final String S_ORDER_NO = "orderNo";
        public static final String S_MONEY = "money";
        public static final String S_SYS_PAY_TYPE = "sysPayType";
        public static final String S_TITLE = "title";
        public static final String S_ACTIVITY = "activity";
        public static final String S_GROUP = "group";
        public static final String S_TOTAL_PRICE = "totalprice";
    }
    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_pay;
    }

    /**
     * Binds every view, chooses the title, hides the balance row for recharge flows, and attaches
     * this activity as the click listener. It must run before initData and the network callbacks,
     * because they all touch these view fields.
     */
    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        layout_head = (RelativeLayout) findViewById(R.id.layout_head);
        egglaActivityPayTvPricesbig =  findViewById(R.id.eggla_activity_pay_tv_pricesbig);
        egglaActivityPayTvPricesmall =  findViewById(R.id.eggla_activity_pay_tv_pricesmall);
        egglaActivityPayTvTime =  findViewById(R.id.eggla_activity_pay_tv_time);
        egglaActivityPayTvOrderno =  findViewById(R.id.eggla_activity_pay_tv_orderno);
        egglaActivityPaySwUsebalance =  findViewById(R.id.eggla_activity_pay_sw_usebalance);
        egglaActivityPayTvCanusebalance =  findViewById(R.id.eggla_activity_pay_tv_canusebalance);
        egglaActivityPayTvPriceflag =  findViewById(R.id.eggla_activity_pay_tv_priceflag);
        tv_alipay =  findViewById(R.id.tv_alipay);
        tv_weixin =  findViewById(R.id.tv_weixin);
        tv_payPal =  findViewById(R.id.tv_payPal);
        ll_alipay =  findViewById(R.id.ll_alipay);
        ll_weixin =  findViewById(R.id.ll_weixin);
        ll_payPal =  findViewById(R.id.ll_payPal);
        ll_transit =  findViewById(R.id.ll_transit);
        btn_ok =  findViewById(R.id.eggla_activity_goodsdetails_bt_buy);
        ll_balance =  findViewById(R.id.ll_balance);
        ll_apac =  findViewById(R.id.ll_apac);
        tv_apac =  findViewById(R.id.tv_apac);
        llStripe =  findViewById(R.id.ll_stripe);
        tvStripe =  findViewById(R.id.tv_stripe);
        tv_transit =  findViewById(R.id.tv_transit);
        rv_transitlist = findViewById(R.id.rv_transitlist);
        ll_arrive =  findViewById(R.id.ll_arrive);
        tv_arrive =  findViewById(R.id.tv_arrive);
        rv_transitlist.setLayoutManager(new LinearLayoutManager(this));

        egglaActivityPayTvPriceflag.setText(sysCommon.getMoneyFlag(this));
        // A non-empty "title" extra overrides the default Payment title string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TITLE))) {
            setCurrentTitle(getIntent().getStringExtra(EXTRA_CODE.S_TITLE));
        } else {
            setCurrentTitle(com.eltalin.common.R.string.Payment);
        }

        // Paying a recharge from the wallet it tops up would not make sense, so the balance row is
        // hidden here; getPayConfig keeps it hidden for recharge later.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
            ll_balance.setVisibility(View.GONE);
        }

        btn_ok.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_payPal.setOnClickListener(this);
        tv_payPal.setOnClickListener(this);
        tv_apac.setOnClickListener(this);
        ll_apac.setOnClickListener(this);
        ll_transit.setOnClickListener(this);
        tv_transit.setOnClickListener(this);
        ll_arrive.setOnClickListener(this);
        tv_arrive.setOnClickListener(this);
        llStripe.setOnClickListener(this);
        tvStripe.setOnClickListener(this);
        // The switch takes a click listener rather than a checked-change listener, so onClick can
        // force the state after comparing the balance with the price.
        egglaActivityPaySwUsebalance.setOnClickListener(this);
        // The card list's visibility follows the transit checkbox. Any setChecked(false) on it,
        // including the resets when another method is tapped, also hides the list.
        tv_transit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isTransitList(isChecked);
            }
        });
    }

    @Override
    public void initData() {
        setCurrentTitle(this.getResources().getString(R.string.eggla_pay_title));
        setBackIcon(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
        wxAppId = wxConfig.getWxAppId(mContext);
        // The WeChat API object is created with the app id from wxConfig at this point. weixinpay
        // registers that same wxAppId value just before each request.
        api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        createTime = getIntent().getStringExtra(EXTRA_CODE.S_CREATE_TIME);
        money = getIntent().getStringExtra(EXTRA_CODE.S_MONEY);
        totalprice = getIntent().getStringExtra(EXTRA_CODE.S_TOTAL_PRICE);
        sysPayType = getIntent().getStringExtra(EXTRA_CODE.S_SYS_PAY_TYPE);
        try {
            // The unchecked cast is wrapped so that a missing or wrongly typed extra only leaves
            // shopCarList null.
            shopCarList = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("shopcar");
        }catch (Exception e){

        }


        egglaActivityPayTvOrderno.setText(getResources().getString(com.eltalin.common.R.string.OrderNo) + orderNo);

        // Double.valueOf is not guarded here, so the extras must be numeric text. Example: money
        // "10.00" and totalprice "12.50" first show 10.00, then both labels switch to 12.50 and
        // payMoney ends as 12.5.
        if (!TextUtils.isEmpty(money)) {
            egglaActivityPayTvPricesmall.setText(sysCommon.getMoneyFlag(this) + money);
            egglaActivityPayTvPricesbig.setText(money);
            payMoney = Double.valueOf(money);
        }

        if (!TextUtils.isEmpty(totalprice)) {
            egglaActivityPayTvPricesmall.setText(sysCommon.getMoneyFlag(this) + totalprice);
            egglaActivityPayTvPricesbig.setText(totalprice);
            payMoney = Double.valueOf(totalprice);
        }

        // Read before getPayConfig starts, because that callback and getPaymentOdersign both check
        // whether this value equals "9".
        wxAliUseTri = SharePreferenceMethodUtils.getWxAliUseTri();
        // Preselects Alipay so the visible state matches channelType's initial "alipay".
        // getPayConfig clears both when Alipay is disabled.
        tv_weixin.setChecked(false);
        tv_alipay.setChecked(true);
        setView();
        initYXM();
        initBalance();
        getPayConfig();

    }
    /**
     * Only when the stored preference equals "1", sets the quantity of every non-null cart item to
     * 0, saves the list, and posts the two cart-count events so other screens refresh. With any
     * other preference value, or an empty or null list, it does nothing. Payment paths call it
     * once a payment has succeeded or been handed off.
     */
    private void clearShopCar() {
        String payFailNoEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        if (ValidateUtil.isNotNull(payFailNoEmptyShoppingCart) && payFailNoEmptyShoppingCart.equals("1")) {
            if (ValidateUtil.isAbsList(shopCarList)) {
                for (int i=0; i<shopCarList.size(); i++) {
                    if (shopCarList.get(i) == null) {
                        continue;
                    }
                    shopCarList.get(i).setNumber(0);
                }
                SysDBUtils.getInstance().saveOrUpdateShopCarList(shopCarList);
                // 通知购物车
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM));
            }
        }
    }

    /**
     * Last wallet balance from the server. It stays 0 until initBalance succeeds, so the balance
     * switch refuses any positive price before then.
     */
    private double mTotalMoney = 0.00;

    /**
     * 拿余额数据
     */
    public void initBalance() {
        // Asks the server for the wallet balance, stores the raw value in mTotalMoney, and shows a
        // readable label. On status other than 1 it shows the server error; a network failure
        // shows a connection-error toast.
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BlanceBean bean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (bean.getStatus() == 1) {
                    String money;
                    double totalMoney = bean.getInfo().getMoney();
                    // Amounts strictly above one million are shown in millions with the Million
                    // suffix, for example 2500000 shows as "2.5" plus the suffix. Exactly 1000000
                    // takes the other branch and shows the currency flag followed by 1000000.0.
                    if (totalMoney > 1000000) {
                        money = totalMoney / (double) 1000000 + getResources().getString(R.string.Million);
                    } else {
                        money = sysCommon.getMoneyFlag(EgglaPayActivity.this) + totalMoney;
                    }
                    // The unscaled balance is stored whatever label format was chosen, so the
                    // balance switch compares against real money.
                    mTotalMoney = totalMoney;
                    egglaActivityPayTvCanusebalance.setText(GetTextUtil.getResText(EgglaPayActivity.this, R.string.eggla_canuse_balance) + money);
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the EventBus events handled in onEventMainThread, such as the WeChat pay
        // result. onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    /***
     * 初始化支付有效时间
     */

    private void initYXM() {
        // Starts the payment-window countdown. The remaining seconds live in the time view's tag,
        // and a runnable on myHandler reads, shows and decrements the tag once per second. The
        // window length comes from a stored minute setting.
        Long cTime = null;
        if (ValidateUtil.isNotNull(createTime)) {
            try {
                cTime = Long.parseLong(createTime);
            } catch (Exception e) {
                e.printStackTrace();
                cTime = null;
            }
        }
        int payAutoCancelOrderTimeMinute = SharePreferenceMethodUtils.getPayAutoCancelOrderTime();
        // A missing or non-positive setting falls back to 15 minutes, so the window becomes 15 ×
        // 60 = 900 seconds.
        if (payAutoCancelOrderTimeMinute <= 0) payAutoCancelOrderTimeMinute = 15;
        int payAutoCancelOrderTimeSecond = payAutoCancelOrderTimeMinute * 60;
        if (cTime == null) {
            egglaActivityPayTvTime.setText(DateTimeUtils.getDateHMS(this, payAutoCancelOrderTimeSecond));
            egglaActivityPayTvTime.setTag(payAutoCancelOrderTimeSecond - 1);
        } else {
            // Elapsed milliseconds since the order was created. Example: an order made 300000 ms
            // ago with a 900-second window has 300 seconds elapsed, so the tag becomes 600. The
            // label is not set in this branch until the first tick one second later.
            Long miao = DateTimeUtils.getCurrentTimestamp() - cTime;
            if (miao != null) {
                if (payAutoCancelOrderTimeSecond > (miao / 1000)) {
                    egglaActivityPayTvTime.setTag(payAutoCancelOrderTimeSecond - (miao / 1000));
                } else {
                    egglaActivityPayTvTime.setText(DateTimeUtils.getDateHMS(this, payAutoCancelOrderTimeSecond));
                    egglaActivityPayTvTime.setTag(payAutoCancelOrderTimeSecond - 1);
                }
            } else {
                egglaActivityPayTvTime.setText(DateTimeUtils.getDateHMS(this, payAutoCancelOrderTimeSecond));
                egglaActivityPayTvTime.setTag(payAutoCancelOrderTimeSecond - 1);
            }
        }
        // Each tick shows the tag and stores tag − 1, then reposts itself. It stops once tag − 1
        // equals 0. Tracing a tag of 3: it shows 3 and stores 2, then shows 2 and stores 1, then
        // stops, and the label keeps showing 2.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Integer.parseInt(String.valueOf(egglaActivityPayTvTime.getTag())) - 1 != 0) {
                    int second = Integer.parseInt(String.valueOf(egglaActivityPayTvTime.getTag()));
                    egglaActivityPayTvTime.setText(DateTimeUtils.getDateHMS(EgglaPayActivity.this, second));
                    egglaActivityPayTvTime.setTag(second - 1);
                    myHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        cancelOrder();
        super.onBackPressed();
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        String payFailNoEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        if (ValidateUtil.isNotNull(payFailNoEmptyShoppingCart) && payFailNoEmptyShoppingCart.equals("1")) {
            ApiOrderActions.cancelOrder(orderNo, "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResult commonRequestResult = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                    if (1 == commonRequestResult.getStatus()) {

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }

    private void setView() {
    }

    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Asks the server which payment methods are enabled and shows or hides each row to match. It
     * also stores the WeChat credentials and, when wxAliUseTri is "9", loads the CPay settings.
     * Rows are only changed when this response arrives, so until then the layout's default
     * visibility applies.
     */
    private void getPayConfig() {
        //获取允许支付的支付方式
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("获取允许支付的支付方式");
                DebugUtils.print("支付信息" + responseInfo.result.toString());
                Gson gson = new Gson();
                final PayConfigBean bean = gson.fromJson(responseInfo.result, PayConfigBean.class);

                if (1 == bean.getStatus()) {
                    if (!TextUtils.isEmpty(bean.getInfo().getWxAppId())) {
                        sharePreferenceUtils.putString("WXAPPID", bean.getInfo().getWxAppId());
                        SharePreferenceMethodUtils.putWxAppsecret(bean.getInfo().getWxAppSecret());
                    }
                    // When Alipay is disabled, its preselected checkbox is cleared and channelType
                    // is blanked, so tapping buy before choosing another method shows the "please
                    // choose" toast.
                    if (bean.getInfo().getIsAliAble() == 0) {
                        tv_alipay.setChecked(false);
                        channelType = "";
                        ll_alipay.setVisibility(View.GONE);
                    } else {
                        ll_alipay.setVisibility(View.VISIBLE);
                    }
                    //是否显示PayPal支付

                    if (null != bean.getInfo().getIsPaypalAble() && (bean.getInfo().getIsPaypalAble() - 1 == 0)) {
                        ll_payPal.setVisibility(View.VISIBLE);
                    } else {
                        ll_payPal.setVisibility(View.GONE);

                    }
                    //信用卡支付1
                    if (bean.getInfo().getIsTransitAble() != null && bean.getInfo().getIsTransitAble() - 1 == 0) {
                        getTransitList();
                        transitType = TRANSIT_TYPE.TTSX;
                        ll_transit.setVisibility(View.VISIBLE);
                    }

                    //信用卡支付
                    if (bean.getInfo().getIsCreditAble() != null && bean.getInfo().getIsCreditAble() - 1 == 0) {
                        getTransitList();
                        transitType = TRANSIT_TYPE.LION;
                        ll_transit.setVisibility(View.VISIBLE);
                    }

                    // The card row is hidden only when both the credit flag and the transit flag
                    // are missing or 0. Otherwise one of the two blocks above has already shown
                    // it.
                    if (bean.getInfo().getIsCreditAble() == null || bean.getInfo().getIsCreditAble().intValue() == 0) {
                        if (bean.getInfo().getIsTransitAble() == null || bean.getInfo().getIsTransitAble().intValue() == 0) {
                            ll_transit.setVisibility(View.GONE);
                        }
                    }

                    try {
                        if (bean.getInfo().getIsApacAble() != null && 1 == bean.getInfo().getIsApacAble()) {
                            ll_apac.setVisibility(View.VISIBLE);
                        } else {
                            ll_apac.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean.getInfo().getIsStripeAble() != null && bean.getInfo().getIsStripeAble() - 1 == 0) {//Stripe支付
                        llStripe.setVisibility(View.VISIBLE);
                    } else {
                        llStripe.setVisibility(View.GONE);

                    }

                    try {
                        if (bean.getInfo().getIsCDeliveryAble() != null && 1 == bean.getInfo().getIsCDeliveryAble()) {
                            // Cash-on-delivery is shown only if the activity extra is empty, or is
                            // neither "recharge" nor "group". Example: activity "group" hides the
                            // row even when the server enables it.
                            if(TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))||(!getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)&&!getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(EXTRA_CODE.S_GROUP))){
                                ll_arrive.setVisibility(View.VISIBLE);
                            }else ll_arrive.setVisibility(View.GONE);
                        } else {
                            ll_arrive.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (bean.getInfo().getIsWalletAble() != null && 1 == bean.getInfo().getIsWalletAble()) {
                            // For recharge the empty branch leaves the row hidden, as initView set
                            // it. Otherwise an enabled wallet makes the row visible.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {

                            } else {
                                ll_balance.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_balance.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The row is made visible first, then hidden again when the flag is 0. When
                    // the flag is non-zero, isWx decides the final state.
                    ll_weixin.setVisibility(View.VISIBLE);
                    if (bean.getInfo().getIsWxAble() == 0) {
                        ll_weixin.setVisibility(View.GONE);
                    } else {
                        if (isWx) {
                            ll_weixin.setVisibility(View.VISIBLE);
                        } else {
                            ll_weixin.setVisibility(View.GONE);
                        }
                    }
                    // The CPay settings are kept in fields for getPaymentOdersign. The shared SDK
                    // instance is created with the token and resumed only when the token is
                    // non-empty.
                    if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9")) {
                        ccCurrency = bean.getInfo().getCcCurrency();
                        ccLive = bean.getInfo().getCcLive();
                        ccNotifyUrl = bean.getInfo().getCcNotifyUrl();
                        ccToken = bean.getInfo().getCcToken();
                        ccUseRate = bean.getInfo().getCcUseRate();
                        if (ValidateUtil.isNotNull(ccToken)) {
                            CPaySDK.getInstance(EgglaPayActivity.this, ccToken).onResume();
                        }
                    }
                } else {

                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Positioning_failed);
            }
        });
    }

    /**
     * Pays the order from the wallet. The progress dialog is hidden before the response is parsed.
     * On status 1 the cart is cleared. For "openVip" an event is posted and the screen closes;
     * otherwise the red packet flow runs and then opens the order detail.
     */
    private void payBalance() {
        ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonResponseBean bea = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bea.getStatus()) {
                    clearShopCar();
                    ToastUtil.showToast(EgglaPayActivity.this, getResources().getString(R.string.payment_successful));
                    if (!TextUtils.isEmpty(sysPayType) && "openVip".equals(sysPayType)) {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.OPENVIP_SUCCESS));
                        EgglaPayActivity.this.finish();
                    } else {
                        // Both red-packet outcomes do the same thing: close this screen, open the
                        // order detail for this order with the arguments 2 and true plus the
                        // activity extra, and post the payment-success and free-goods events.
                        ShowRedPacket.setHongBao(orderNo, EgglaPayActivity.this, layout_head, new ShowRedPacket.RedPackCallback() {
                            @Override
                            public void onNoRedPack() {
                                EgglaPayActivity.this.finish();
                                OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                            }

                            @Override
                            public void onDialogDissmiss() {
                                EgglaPayActivity.this.finish();
                                OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                            }
                        });
                    }

                } else {
                    ToastUtil.showToast(EgglaPayActivity.this, bea.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * Wallet payment used when sysPayType is "xinxifabu", chosen case-insensitively in onClick. It
     * skips the cart and red-packet steps and reports RESULT_OK to the screen that started this
     * one before finishing.
     */
    private void payInfoByBalance() {
        ApiOrderActions.payInfoByWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                Gson gson = new Gson();
                CommonResponseBean bea = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bea.getStatus()) {
                    ToastUtil.showToast(EgglaPayActivity.this, getResources().getString(R.string.payment_successful));
                    EgglaPayActivity.this.setResult(RESULT_OK);
                    EgglaPayActivity.this.finish();
                } else {
                    ToastUtil.showToast(EgglaPayActivity.this, bea.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 到付支付
     */
    private void payDaoFu() {
        ApiOrderActions.payArriveV2(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean bea = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bea.getStatus()) {
                    clearShopCar();
                    ToastUtils.showShort(R.string.payment_successful);
                    ShowRedPacket.setHongBao(orderNo, EgglaPayActivity.this, layout_head, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {
                            EgglaPayActivity.this.finish();
                            OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }

                        @Override
                        public void onDialogDissmiss() {
                            EgglaPayActivity.this.finish();
                            OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }
                    });
                } else {
                    ToastUtil.showToast(EgglaPayActivity.this, bea.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * APAC 支付，获取支付页面地址后在网页中打开
     */
    private void apacPal() {
        ApiOrderActions.getPayapacUrl(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                LogUtils.e("获取到的信息为:" + responseInfo.result);
                CommonResponseBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (commonRequestResultBean == null ||1 != commonRequestResultBean.getStatus() || commonRequestResultBean.getInfo() == null|| !ValidateUtil.isNotNull(commonRequestResultBean.getInfo().toString())) {
                    ToastUtils.showShort(R.string.get_pay_data_filed);
                    return;
                }
                clearShopCar();
                WebViewUtils.openNetWebView(EgglaPayActivity.this, commonRequestResultBean.getInfo().toString(), GetTextUtil.getResText(EgglaPayActivity.this, com.eltalin.common.R.string.payment));
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
            }
        });
    }



    /**
     * Stripe returns a returnStat. "0" opens the returned URL in a web view and closes this
     * screen. "1" shows a status message, closes, and posts the payment-success event. Any other
     * value only clears the cart, which has already happened by then, and the screen stays open.
     */
    private void Stripe() {
        ApiOrderActions.getStripe(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                StripeInfoBean bean = new Gson().fromJson(responseInfo.result, StripeInfoBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        clearShopCar();
                        if (bean.getInfo().getReturnStat().equals("0")) {
                            WebViewUtils.openNetWebView(mContext, bean.getInfo().getUrl(), getResources().getString(R.string.Stripe));
                            finish();
                        }
                        if (bean.getInfo().getReturnStat().equals("1")) {
                            ToastUtil.showToast(mContext, GetTextUtil.getResText(mContext, R.string.eggla_orderstatuslist_ps_two));
                            finish();
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //微信
            case R.id.ll_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(false);
                channelType = "wx";
                setView();
                break;
            case R.id.tv_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_apac.setChecked(false);
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                channelType = "wx";
                setView();
                break;
            //支付宝
            case R.id.ll_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(false);
                channelType = "alipay";
                setView();
                break;
            case R.id.tv_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(false);
                channelType = "alipay";
                setView();
                break;
            // PayPal支付方式
            case R.id.ll_payPal:
                if(tv_payPal.isChecked()){
                    tv_payPal.setChecked(false);
                }else {
                    tv_payPal.setChecked(true);
                }
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_transit.setChecked(false);
                tvStripe.setChecked(false);
                tv_apac.setChecked(false);
                tv_arrive.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                channelType = tv_payPal.isChecked() ? "payPal" : "";
                setView();
                break;
            case R.id.tv_payPal:
                tv_payPal.setChecked(true);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_transit.setChecked(false);
                tvStripe.setChecked(false);
                tv_arrive.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                channelType = "payPal";
                setView();
                break;
            case R.id.ll_stripe://Stripe支付方式
            case R.id.tv_stripe:
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(true);
                channelType = "stripe";
                setView();
                break;

            case R.id.ll_apac:
            case R.id.tv_apac:
                tv_apac.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tvStripe.setChecked(false);
                tv_arrive.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                channelType = "apac";
                setView();
                break;
            // Checking tv_transit also fires its checked-change listener, which shows the
            // saved-card list.
            case R.id.ll_transit:
            case R.id.tv_transit:
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(true);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(false);
                channelType = "transit";
                setView();
                break;
            // A blank channelType stops the purchase here. payMoney is passed to the buy event
            // before dispatch and may be null when no amount extra was given.
            case R.id.eggla_activity_goodsdetails_bt_buy:
                if (ValidateUtil.isNull(channelType)) {
                    ToastUtils.showShort(R.string.Please_Choice_Pay_Type);
                    return;
                }
                AdJustHelper.buyEvent(payMoney);
                // Each method has its own request. "wx" and "alipay" fall through to default,
                // which gets a signed order and launches the matching SDK.
                switch (channelType) {
                    case "wallet":
                        // The information-publishing flow is matched case-insensitively and uses
                        // the wallet variant that returns RESULT_OK instead of the red-packet
                        // flow.
                        if (ValidateUtil.isNotNull(sysPayType) && S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {
                            payInfoByBalance();
                        } else {
                            payBalance();
                        }
                        break;
                    case "payPal":
                        payPal();
                        break;
                    case "apac":
                        apacPal();
                        break;
                    case "daofu":
                        payDaoFu();
                        break;
                    case "stripe":
                        Stripe();
                        break;
                    case "transit":
                        transit();
                        break;
                    default:
                        getPaymentOdersign();
                        break;
                }
                break;
            // The switch has already toggled itself by the time this runs, so the code sets its
            // state explicitly. With a balance of 20 and a price of 25.5 it is turned off with an
            // insufficient-balance toast. When the balance covers the price it stays on, even on a
            // second tap, and all other methods are cleared. Unparseable price text is treated as
            // insufficient.
            case R.id.eggla_activity_pay_sw_usebalance:
                // This local string holds the big price label's text and hides the payMoney field
                // within this case.
                String payMoney = null;
                try {
                    payMoney = GetTextUtil.getTextViewText(egglaActivityPayTvPricesbig);
                    if (mTotalMoney < Double.valueOf(payMoney)) {
                        egglaActivityPaySwUsebalance.setChecked(false);
                        ToastUtils.showShort(R.string.Insufficient_balance);
                        setView();
                    } else {
                        egglaActivityPaySwUsebalance.setChecked(true);
                        tv_weixin.setChecked(false);
                        tv_alipay.setChecked(false);
                        tv_apac.setChecked(false);
                        tv_payPal.setChecked(false);
                        tvStripe.setChecked(false);
                        tv_transit.setChecked(false);
                        tv_arrive.setChecked(false);
                        channelType = "wallet";
                        setView();
                    }
                } catch (Exception e) {
                    egglaActivityPaySwUsebalance.setChecked(false);
                    ToastUtils.showShort(R.string.Insufficient_balance);
                    setView();
                }
                break;
            case R.id.ll_arrive:
            case R.id.tv_arrive:
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tvStripe.setChecked(false);
                tv_arrive.setChecked(true);
                channelType = "daofu";
                setView();
                break;
            default:
                break;
        }
    }
    private RecyclerView rv_transitlist;
    /**
     * Charges the selected saved card: its number, expiry and CVV are sent with the order number
     * and transitType. With TTSX, status 1 is final and leads straight to the success flow. With
     * LION, the charge is first confirmed through checkCreditPay.
     */
    private void transit() {
        if (selectTransitDataBean == null) {
            ToastUtils.showShort(R.string.Please_select_the_credit_card_to_be_paid);
            return;
        }
        String cardNumber = selectTransitDataBean.getCardNumber();
        String cvv  =   selectTransitDataBean.getCvv();
        String expirationDate  =   selectTransitDataBean.getExpirationDate();
        com.blankj.utilcode.util.LogUtils.eTag("信用卡支付", selectTransitDataBean.getId());
        ApiOrderActions.payTransit(cardNumber, expirationDate, cvv, orderNo, transitType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                com.blankj.utilcode.util.LogUtils.eTag("信用卡支付返回",responseInfo.result);
                CommonResponseBean cb = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (cb.getStatus() != null && cb.getStatus() - 1 == 0) {
                    if (transitType == TRANSIT_TYPE.TTSX){
                        transitPaySuccess();
                    }else {
                        checkCreditPay();
                    }
                } else {
                    ToastUtils.showShort(cb.getError());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
    /**
     * Second step for LION card payments. The server confirms the charge, and only then does the
     * success flow run; any other status shows the server error.
     */
    private void checkCreditPay() {

        ApiOrderActions.checkCreditPay(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean cb = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (cb.getStatus() != null && cb.getStatus() - 1 == 0) {
                    transitPaySuccess();
                } else {
                    ToastUtils.showShort(cb.getError());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
    /**
     * The condition groups as (recharge activity) OR (sysPayType equals "xinxifabu"), because &&
     * binds tighter than ||. Those flows post TIXIAN and close without clearing the cart. Every
     * other flow clears the cart and runs the red-packet sequence before opening the order detail.
     */
    private void transitPaySuccess() {

        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
            finish();
        }else{
            clearShopCar();
            ShowRedPacket.setHongBao(orderNo, this, layout_head, new ShowRedPacket.RedPackCallback() {
                @Override
                public void onNoRedPack() {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                    finish();

                }

                @Override
                public void onDialogDissmiss() {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                    finish();
                }
            });
        }
    }
    /**
     * Shows the saved-card list only while the transit method is checked.
     */
    private void isTransitList(boolean checked) {
        rv_transitlist.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the card adapter once, with an add-card footer and handlers for select, edit and
     * delete, and then requests the saved cards. It runs from getPayConfig, from onResume while
     * the card row is visible, and after a deletion, so the list is refreshed when the user
     * returns from adding or editing a card.
     */
    private void getTransitList() {
        if (transitAdapter == null) {
            List<TransitListBean.DataBean> predata = new ArrayList<TransitListBean.DataBean>();
            transitAdapter = new TransitAdapter(predata);
            View inflate = View.inflate(mContext, R.layout.view_footer_transit, null);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.gotoAddTransit(mContext);
                }
            });
            transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<TransitListBean.DataBean> data = transitAdapter.getData();
                    TransitListBean.DataBean dataBean = data.get(position);
                    switch (view.getId()) {
                        case R.id.ll_container:
                            // A tap selects a card only if it has a non-null id. The adapter is
                            // told the id so it can redraw the checked item.
                            if (dataBean != null && dataBean.getId() != null) {
                                selectTransitId = dataBean.getId();
                                selectTransitDataBean = dataBean;
                                transitAdapter.setSelectId(selectTransitId);
                                transitAdapter.notifyDataSetChanged();
                            }
                            break;
                        case R.id.item_transit_tv_edit:
                            JumpUtil.gotoEditTransit(mContext, dataBean);
                            break;
                        case R.id.item_transit_tv_delete:
                            if (dataBean != null) {
                                showDeleteTransitDialog(dataBean.getId());
                            }
                            break;
                    }
                }
            });
            transitAdapter.addFooterView(inflate);
            rv_transitlist.setAdapter(transitAdapter);
        }
        ApiOrderActions.getTransitList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    TransitListBean bean = new Gson().fromJson(responseInfo.result, TransitListBean.class);
                    if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                        if (bean.getData() != null) {
                            for (TransitListBean.DataBean dataBean : bean.getData()) {
                                // The first card flagged as default becomes the selection. This
                                // replaces any card the user picked earlier on every refresh. If
                                // no card is flagged, the previous selection is kept.
                                if (dataBean.getIsDefault() != null && dataBean.getIsDefault() - 1 == 0) {
                                    selectTransitId = dataBean.getId();
                                    selectTransitDataBean  = dataBean;
                                    break;
                                }
                            }
                            // The adapter already exists by the time this response arrives,
                            // because it is created at the top of getTransitList.
                            // initTransitAdapter therefore takes its else branch and swaps in the
                            // new data.
                            initTransitAdapter(bean.getData());
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    /**
     * Card payment flavour. It starts as TTSX and is set by getPayConfig to TTSX or LION,
     * depending on which flag the server enables. transit() and the success branch both read it.
     */
    private TRANSIT_TYPE transitType = TRANSIT_TYPE.TTSX;
    /**
     * Id of the selected card, or -1 when none is selected. It is passed to the adapter to mark
     * the checked row.
     */
    private int selectTransitId = -1;
    /**
     * Creates the adapter with the same footer and handlers as getTransitList if it does not exist
     * yet. Otherwise it replaces the adapter's data with the new list and redraws.
     */
    private void initTransitAdapter(List<TransitListBean.DataBean> data) {
        if (transitAdapter == null) {
            List<TransitListBean.DataBean> predata = new ArrayList<TransitListBean.DataBean>();
            transitAdapter = new TransitAdapter(predata);
            View inflate = View.inflate(mContext, R.layout.view_footer_transit, null);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.gotoAddTransit(mContext);
                }
            });
            transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<TransitListBean.DataBean> data = transitAdapter.getData();
                    TransitListBean.DataBean dataBean = data.get(position);
                    switch (view.getId()) {
                        case R.id.ll_container:
                            if (dataBean != null && dataBean.getId() != null) {
                                selectTransitId = dataBean.getId();
                                selectTransitDataBean = dataBean;
                                transitAdapter.setSelectId(selectTransitId);
                                transitAdapter.notifyDataSetChanged();
                            }
                            break;
                        case R.id.item_transit_tv_edit:
                            JumpUtil.gotoEditTransit(mContext, dataBean);
                            break;
                        case R.id.item_transit_tv_delete:
                            if (dataBean != null) {
                                showDeleteTransitDialog(dataBean.getId());
                            }
                            break;
                    }
                }
            });
            transitAdapter.addFooterView(inflate);
            rv_transitlist.setAdapter(transitAdapter);
        } else {
            transitAdapter.setNewData(data);
            transitAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Asks for confirmation before deleting a saved card. Cancel only closes the dialog, and Sure
     * sends the delete request for the given id.
     */
    private void showDeleteTransitDialog(final Integer id) {
        PromptDialog infoDialog = new PromptDialog(EgglaPayActivity.this);
        PromptButton queBtn = new PromptButton(GetTextUtil.getResText(EgglaPayActivity.this, com.eltalin.common.R.string.Sure), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                doDeleteTransit(id);
            }
        });
        infoDialog.showWarnAlert(GetTextUtil.getResText(EgglaPayActivity.this, R.string.delete_or_not) + "?",
                new PromptButton(GetTextUtil.getResText(EgglaPayActivity.this, com.eltalin.common.R.string.Cancel), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        infoDialog.dismiss();
                    }
                }), queBtn);
    }
    /**
     * Deletes the card on the server. On success the selection is cleared if it pointed at this
     * card, and the list is reloaded. A response that cannot be parsed shows the connection-error
     * toast, as a network failure does.
     */
    private void doDeleteTransit(final Integer id) {
        ApiOrderActions.deleteTransit(id + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    CommonResponseBean cb = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    if (cb.getStatus() != null && cb.getStatus() - 1 == 0) {
                        ToastUtils.showShort(com.eltalin.common.R.string.successfully_deleted);
                        // The ids are compared by subtracting them as ints, so two different
                        // Integer objects holding the same number still match.
                        if (selectTransitDataBean != null && selectTransitDataBean.getId() != null && ((selectTransitDataBean.getId() - id) == 0)) {
                            selectTransitDataBean = null;
                            selectTransitId = -1;
                        }
                        getTransitList();
                    } else {
                        ToastUtils.showShort(cb.getError());
                    }
                } catch (Exception e) {
                    NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ll_transit.getVisibility() == View.VISIBLE) getTransitList();
    }

    /**
     * 点buy之后数据的接口
     */

    protected void payPal() {
        ApiOrderActions.getPayPal("paypal", orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                PayPalCallBackBean cb = new Gson().fromJson(responseInfo.result, PayPalCallBackBean.class);
                if (1 == cb.getStatus()) {
                    clearShopCar();
                    if (ValidateUtil.isNotNull(cb.getInfo())) {
                        WebViewUtils.openNetWebView(mContext, cb.getInfo(), "PayPal");
                        finish();
                    }
                } else {
                    ToastUtils.showShort(cb.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
    /**
     * 点buy之后数据的接口
     */
    private String wxAliUseTri;
    /**
     * Starts a WeChat or Alipay payment. With wxAliUseTri "9" it builds a CPay order and pays
     * through that SDK. Otherwise it asks the server for a signed order, on an endpoint chosen by
     * sysPayType, and passes the result to weixinpay or payV2.
     */
    private void getPaymentOdersign() {
        if (TextUtils.isEmpty(channelType)) {
            ToastUtils.showShort(R.string.Please_select_mode_of_payment);
            return;
        }
        // The cancellable progress dialog stays open until the CPay result callback dismisses it.
        if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9")) {
            String msg = GetTextUtil.getResText(this, com.eltalin.common.R.string.Please_wait);
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("");
            progressDialog.setMessage(msg);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
            // The token from the pay config is set on the shared SDK instance, and the SDK is
            // switched to production mode before the order is sent.
            CPaySDK.getInstance().mToken = ccToken;
            CPaySDK.setMode(CPayMode.PROD);
            int amount = 0;
            try {
                // Amounts go to the SDK in the smallest currency unit, for example 12.50 becomes
                // 1250. The amount is taken from payMoney, the price shown on this screen.
                amount = (int) Math.round(payMoney * 100);
            } catch (Exception e2) {
                progressDialog.dismiss();
                ToastUtils.showShort(R.string.payment_failed);
                return;
            }
            // The vendor defaults to WeChat Pay and switches only for "alipay". Any other
            // channelType reaching this point is therefore sent as WeChat Pay.
            String vendor = "wechatpay";
            if (channelType.equals("wx")) {
                vendor = "wechatpay";
            } else if (channelType.equals("alipay")) {
                vendor = "alipay";
            }
            // The order number fills both order-id positions and the notify URL fills both URL
            // positions. The amount is sent as text in the smallest unit, and the currency comes
            // from the pay config.
            final CPayOrder order = new CPayOrder(orderNo, orderNo, "ORDERDESC", amount+"", ccCurrency, vendor, ccNotifyUrl, ccNotifyUrl, true);
            Map<String, String> stringStringMap = order.toPayload();
            com.blankj.utilcode.util.LogUtils.eTag("支付信息",stringStringMap);
            CPaySDK.getInstance().requestOrder(order, new OrderResponse<CPayOrderResult>() {
                @Override
                public void gotOrderResult(CPayOrderResult orderResult) {
                    if (progressDialog != null) progressDialog.dismiss();
                    if (orderResult != null) {
                        // Status "0" counts as paid and goes on to the server pay callback. Any
                        // other status shows the failure toast with the SDK message appended, if
                        // there is one. The full result is logged in both cases.
                        if (ValidateUtil.isNotNull(orderResult.mStatus) && orderResult.mStatus.equals("0")) {
                            getOrderPayCallBack();
                        } else {
                            ToastUtils.showShort(GetTextUtil.getResText(EgglaPayActivity.this, R.string.payment_failed) + (ValidateUtil.isNotNull(orderResult.mMessage) ? orderResult.mMessage : ""));
                        }
                        String orderResultStr = "ORDER RESULT:";
                        if (orderResult.mOrderId != null) orderResultStr += "ORDER ID: " + orderResult.mOrderId + "\n";
                        if (orderResult.mOrderSpec != null) orderResultStr += "ORDER SPEC: " + orderResult.mOrderSpec + "\n";
                        if (orderResult.mStatus != null) orderResultStr += "STATUS: " + orderResult.mStatus + "\n";
                        if (orderResult.mMessage != null) orderResultStr += "MESSAGE: " + orderResult.mMessage + "\n";
                        if (orderResult.mCurrency != null) orderResultStr += "CURRENCY: " + orderResult.mCurrency + "\n";
                        com.blankj.utilcode.util.LogUtils.eTag("CC支付信息", orderResultStr);
                    } else {
                        ToastUtils.showShort(R.string.payment_failed);
                    }
                }
            });
            return;
        }
        // Without CPay, the sign endpoint depends on sysPayType. "xinxifabu" and "diansou" have
        // their own endpoints, and "diansou" also sends sysCustomer and the total price.
        // "haoguanjia" picks an appointment endpoint only when the orderType extra is "12".
        // Everything else uses the default endpoint.
        String url = ApiConstants.ORDER_PAY_SIGN;
        RequestParams params = new BaseRequestParams().getParams();
        if (!TextUtils.isEmpty(sysPayType)) {
            switch (sysPayType) {
                case "xinxifabu":
                    url = ApiConstants.ORDER_PAY_SIGN_XINXI;
                    break;
                case "diansou":
                    url = ApiMain.ORDER_PAY_SIGN_DIAN_SOU;
                    params.addBodyParameter("sysCustomer", getResources().getString(R.string.sysCustomer));
                    params.addBodyParameter("orderMoney",totalprice);
                    break;
                case "haoguanjia":
                    // An empty orderStatus extra sets status to -1012, which takes the same branch
                    // as status 1. Any other value is parsed as an int and selects the second
                    // appointment endpoint. Either way the appointment amount is sent as
                    // totalprice.
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("orderType"))&&getIntent().getStringExtra("orderType").equals("12")){
                        int status;
                        if(StringUtils.isEmpty(getIntent().getStringExtra("orderStatus")))status=-1012;
                        else status= Integer.parseInt(getIntent().getStringExtra("orderStatus"));
                        if(status==-1012||status==1) {
                            url = ApiMain.ORDER_APPONIT_PAY_SIGN;
                        }else{
                            url = ApiMain.ORDER_APPONIT_PAY_SIGN2;
                        }
                        params.addBodyParameter("appointMoney",totalprice);
                    }else url = ApiConstants.ORDER_PAY_SIGN;
                    break;
                default:
                    url = ApiConstants.ORDER_PAY_SIGN;
            }
        }
        // payType and orderNo are added after the flavour-specific parameters, so every sign
        // request carries them.
        params.addBodyParameter("payType", channelType);
        params.addBodyParameter("orderNo", orderNo);
        ApiOrderActions.getOrderPaySign(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取签名" + responseInfo.result.toString());
                // The raw response is stored in the orderInfo field because weixinpay and payV2
                // read it from there rather than from a parameter.
                orderInfo = responseInfo.result;
                if(ValidateUtil.isNotNull(orderInfo)){
                    switch (channelType) {
                        case "wx":
                            // Records the order number in preferences before WeChat is launched,
                            // so code outside this screen can see which order is being paid.
                            sharePreferenceUtils.putString(orderNo, "pay");
                            weixinpay();
                            break;
                        case "alipay":
                            String wxAliUseTri = SharePreferenceMethodUtils.getWxAliUseTri();
                            // When the stored setting is "7", the signed Alipay response is
                            // treated as a page address, opened in a web view, and this screen
                            // closes without going through the Alipay SDK.
                            if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("7")) {
                                WebViewUtils.openNetWebView(mContext, orderInfo, "EasyEuro");
                                finish();
                                return;
                            }
                            payV2();
                            break;
                    }
                }else {
                    ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Message codes for mHandler: a pay result from payV2, or an authorization result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    // 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    DebugUtils.print("payResult" + payResult.toString());
                    DebugUtils.print("resultInfo" + resultInfo.toString());

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showShort(R.string.payment_successful);

                        // Waits two seconds before telling the server the order is paid. It uses
                        // myHandler, so onDestroy cancels the wait if the screen closes first.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getOrderPayCallBack();
                            }
                        }, 2000);

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showShort(R.string.payment_failed);

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(EgglaPayActivity.this,
                                GetTextUtil.getResText(EgglaPayActivity.this,R.string.payment_Authorization_succeeded) + "\n"
                                        + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(EgglaPayActivity.this,
                                GetTextUtil.getResText(EgglaPayActivity.this,R.string.payment_Authorization_failed) + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝SDK支付
     */
    public void payV2() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(EgglaPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void weixinpay() {
        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                if (null != json && !json.has("retcode")) {
                    PayReq req = new PayReq();
                    // 微信分配的应用ID
                    req.appId = json.getString("appid");
                    // 微信支付分配的商户号
                    req.partnerId = json.getString("partnerid");
                    // 预支付交易会话id
                    req.prepayId = json.getString("prepayid");
                    // 随机字符串
                    req.nonceStr = json.getString("noncestr");
                    // 时间戳
                    req.timeStamp = json.getString("timestamp");
                    // This field is read from the "package" key.
                    req.packageValue = json.getString("package");
                    // 微信签名
                    req.sign = json.getString("sign");
                    // 在支付之前，先将应用注册到微信
                    api.registerApp(wxAppId);
                    // 调用微信支付接口
                    api.sendReq(req);
                } else {

                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");

            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            ToastUtils.showShort(R.string.payment_failed);
        }
    }

    /**
     * 微信扫码支付
     */
    public void weixinQRPay() {
        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                if (null != json && json.has("codeUrl")) {
                    String codeUrl = json.getString("codeUrl");
                    Intent intent = new Intent(mContext, QRCodeActivity.class);
                    intent.putExtra("codeUrl", codeUrl);
                    mContext.startActivity(intent);
                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");

            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * EventBus calls this on the main thread. PAY_SUCCESS waits two seconds and then runs the
     * server pay callback. PAY_FAIL and PAY_CANCEL only hide the progress dialog, so the user
     * stays here and can try another method.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.PAY_SUCCESS:
                sysCommon.hideProgressDialog();
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderPayCallBack();
                    }
                }, 2000);
                break;
            case CommonEventKey.PAY_FAIL:
                com.blankj.utilcode.util.LogUtils.eTag("支付失败", "失败了");
                sysCommon.hideProgressDialog();

                break;
            case CommonEventKey.PAY_CANCEL:
                com.blankj.utilcode.util.LogUtils.eTag("支付失败", "取消了");
                sysCommon.hideProgressDialog();
                break;
        }
    }

    /**
     * CPay settings filled by getPayConfig only when wxAliUseTri is "9". ccToken and ccCurrency
     * and ccNotifyUrl feed the order in getPaymentOdersign.
     */
    private String ccToken = "";
    private String ccCurrency = "";
    private String ccLive = "";
    private String ccNotifyUrl = "";
    private String ccUseRate = "";

    /**
     * 执行支付回调
     */
    private void getOrderPayCallBack() {
        clearShopCar();
        if (!TextUtils.isEmpty(orderNo)) {
            String url = ApiConstants.ORDER_PAY_CALLBACK;
            if (!TextUtils.isEmpty(sysPayType)) {
                switch (sysPayType) {
                    case "xinxifabu":
                        url = ApiConstants.ORDER_PAY_CALLBACK_XINXI;
                        break;
                    case "diansou":
                        getPayCallBackOfDianSou();
                        return;
                    default:
                        url = ApiConstants.ORDER_PAY_CALLBACK;
                        break;
                }
            }
            ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    //支付成功后的处理
                    if (!TextUtils.isEmpty(sysPayType) && "xinxifabu".equals(sysPayType)) {
                        EgglaPayActivity.this.setResult(RESULT_OK);
                        EgglaPayActivity.this.finish();
                    } else if (!TextUtils.isEmpty(sysPayType) && "openVip".equals(sysPayType)) {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.OPENVIP_SUCCESS));
                        EgglaPayActivity.this.finish();
                    } else {
                        ShowRedPacket.setHongBao(orderNo, EgglaPayActivity.this, layout_head, new ShowRedPacket.RedPackCallback() {
                            @Override
                            public void onNoRedPack() {
                                EgglaPayActivity.this.finish();
                                // Same grouping as in transitPaySuccess: (recharge activity) OR
                                // "xinxifabu". Those flows post TIXIAN; every other flow posts the
                                // success events and opens the order detail. The screen has
                                // already been asked to finish before either branch runs.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                                } else {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                                }
                            }

                            @Override
                            public void onDialogDissmiss() {
                                EgglaPayActivity.this.finish();
                                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                                } else {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                                }
                            }
                        });
                    }


                }

                @Override
                public void onFailure(HttpException e, String s) {
                    NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    /**
     * Pay callback for the "diansou" flow. A null or unparseable response is ignored. Status 1
     * posts DIAN_SOU_PAY_SUCCESS and closes the screen; any other status shows the server error. A
     * network failure does nothing visible.
     */
    private void getPayCallBackOfDianSou() {
        ApiOrderActions.getOrderPayCallBackDianSou(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null ||responseInfo.result == null) {
                    return;
                }
                CommonResponseBean commonRequestResultBean = new Gson().fromJson(responseInfo.result,CommonResponseBean.class);
                if(commonRequestResultBean == null)return;
                if(1 == commonRequestResultBean.getStatus()){
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.DIAN_SOU_PAY_SUCCESS));
                    EgglaPayActivity.this.finish();

                }else {
                    ToastUtil.showToast(EgglaPayActivity.this, commonRequestResultBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
