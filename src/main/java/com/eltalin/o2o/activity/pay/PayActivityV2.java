/*
 * Runs the checkout screen for one order: it shows the order number, amount and a countdown to
 * automatic cancellation, then lets the user pick one payment channel and pay. getPayConfig asks
 * the server which channels to show, and onClick keeps the checkboxes mutually exclusive while
 * storing the choice in channelType. The confirm button routes to a per-channel method: wallet,
 * daofu, card, web-page or NihaoPay flows, or a signed-order request that then launches the Alipay
 * or WeChat SDK. Successful payments converge on server callback endpoints and then navigate away
 * through ShowRedPacket and EventBus events. Fields such as orderNo, sysPayType, activity and
 * channelType are read from the intent or set by clicks, and nearly every network callback reads
 * them.
 */
package com.eltalin.o2o.activity.pay;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.QRCode.QRCodeActivity;
import com.common.qrScanV2.CaptureActivity;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.talrelor.pay.NihaoPay;
import com.talrelor.pay.payUtil.WalletType;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.ShopBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LogUtil;
import com.eltalin.baidushenghuo.utils.Popup;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.zhifubao.AuthResult;
import com.eltalin.baidushenghuo.zhifubao.PayResult;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.adapter.order.TransitAdapter;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.PayPalCallBackBean;
import com.eltalin.o2o.bean.StripeInfoBean;
import com.eltalin.o2o.bean.TransitListBean;
import com.eltalin.o2o.data.TRANSIT_TYPE;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.ShowRedPacket;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.CPayMode;
import sdk.CPaySDK;
import sdk.interfaces.OrderResponse;
import sdk.models.CPayOrder;
import sdk.models.CPayOrderResult;

public class PayActivityV2 extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PaymentBaseActivity";
    private TextView tv_main_title;
    private TextView tv_order_no;
    private TextView tv_totalprice;
    private CheckBox tv_alipay;
    private CheckBox tv_weixin;
    private CheckBox tv_balance;
    private CheckBox tv_daofu, tv_line_pay, tv_pay_pay;
    private CheckBox tv_payPal;
    private CheckBox tv_apac, tv_Electronic_coupon_payment;

    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeen = new ArrayList<>();
    private List<ShopBean> shopBeen = new ArrayList<>();
    /**
     * Taken from the intent in initData. It is the key sent with every pay, sign, callback and
     * card request, and getOrderPayCallBack does nothing while it is empty.
     */
    private String orderNo = "";
    /**
     * Stays empty unless the scanner started for "wo_pay" returns a "result" extra. It is then
     * sent as the purchaserId body parameter of the sign request.
     */
    private String purchaserId = "";
    /**
     * Millisecond timestamp string from the intent. initYXM parses it to size the countdown and
     * payNiHao parses it for the order time, and both fall back when parsing fails.
     */
    private String createTime = "";
    private String tradeNo = "";
    private String totalprice = "";
    // 支付类别
    private String sysPayType = "";
    /**
     * The channel the confirm button acts on and the payType sent to the server. Its "alipay"
     * default matches initData checking tv_alipay. The wo_pay failure path sets it to "", which
     * makes the next confirm ask the user to pick a method.
     */
    private String channelType = "alipay";
    /**
     * Raw response body of the sign request. weixinpay parses it as JSON, payV2 passes it to the
     * Alipay SDK as is, and when wxAliUseTri is "7" it is opened as a web page URL.
     */
    private String orderInfo = "";
    private String wxAppId = "";
    /**
     * WeChat's row is shown only when this is true and the server config does not disable WeChat.
     */
    private boolean isWx = true;
    /**
     * Intent extra that changes navigation after payment: "recharge" posts TIXIAN and finishes,
     * and "group" opens GroupOrderActivity. Otherwise it is passed on to the order detail screen,
     * with sysPayType used when it is empty.
     */
    private String activity;
    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout ll_alipay, ll_transit, ll_line_pay, ll_pay_pay;
    /**
     * Main-thread handler shared by the countdown ticks and the delayed callback after a
     * PAY_SUCCESS event. onDestroy removes everything queued on it so no tick runs after the views
     * are gone.
     */
    private Handler myHandler = new Handler();

    private TextView tv_back;
    private LinearLayout ll_daofu, ll_weixin, ll_payPal, ll_stripe;
    private LinearLayout ll_apac, ll_balance, ll_Electronic_coupon_payment;
    private View rootView;
    private RelativeLayout layoutHead;
    /**
     * Request code for the QR scanner started for "wo_pay". onActivityResult accepts the scan only
     * when it matches.
     */
    private int REQUEST_CODE = 11;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private TextView tv_explain;
    private TextView tv_time;
    /**
     * Preference flag read once in initData. "9" sends wx and alipay payments through CPaySDK
     * instead of the server sign endpoint, and "7" makes the alipay sign result open as a web
     * page.
     */
    private String wxAliUseTri;
    /**
     * Id of the chosen saved card, or -1 when none is chosen. It is kept in step with
     * selectTransitDataBean and handed to the adapter to mark the selected row.
     */
    private int selectTransitId = -1;

    /**
     * Intent extra keys this screen reads. initData reads the amount under S_MONEY ("money"), not
     * S_TOTAL_PRICE, so callers must use that key for the price to appear.
     */
    public class EXTRA_CODE {
        public static final String S_ORDER_NO = "orderNo";
        public static final String S_TITLE = "title";
        public static final String S_TOTAL_PRICE = "totalprice";
        public static final String S_CREATE_TIME = "createTime";
        public static final String S_SYS_PAY_TYPE = "sysPayType";
        public static final String S_ACTIVITY = "activity";
        public static final String S_GROUP = "group";
        public static final String S_SHOPCAR = "shopcar";
        public static final String S_MONEY = "money";

    }

    /**
     * 支付类型
     */
    public class S_ACTIVITY_CODE {
        /**
         * Compared against sysPayType to pick the info-publishing sign and callback endpoints and
         * the wallet endpoint. Some checks use equalsIgnoreCase and others exact equals.
         */
        public static final String S_ACTIVITY_CODE_XXFB = "xinxifabu";
        /**
         * Compared against the activity extra. It hides the balance row and, after payment, posts
         * TIXIAN instead of opening the order detail.
         */
        public static final String S_ACTIVITY_CODE_RECHARGE = "recharge";
    }

    /**
     * The NihaoPay settings: notify URL, merchant id and currency. getPayConfig overwrites each
     * only when the server supplies a value, and payNiHao receives them as arguments.
     */
    private String payNotifyUrl = "";
    /**
     * Default currency code passed to NihaoPay when the config response has no getLpCurrency
     * value.
     */
    private int currencyCode = 392;
    private String payMid = "";
    private RecyclerView rv_transitlist;
    private TransitAdapter transitAdapter;
    private CheckBox tv_transit;
    // CC 支付配置
    private String ccCurrency = "";
    /**
     * The cc fields are filled from the config only when wxAliUseTri is "9". ccToken, ccCurrency
     * and ccNotifyUrl are then used to build the CPayOrder in getPaymentOdersign.
     */
    private String ccLive = "";
    private String ccNotifyUrl = "";
    private String ccToken = "";
    private String ccUseRate = "";
    private CheckBox tv_stripe;

    /**
     * Runs on the main looper so that results posted from payV2's worker thread can show toasts
     * and start network calls. msg.obj carries the SDK's result map.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw map returned by PayTask.payV2 and exposes its status
                    // and result fields.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    DebugUtils.print("payResult" + payResult.toString());
                    DebugUtils.print("resultInfo" + resultInfo.toString());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivityV2.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only the SDK status is checked here. getOrderPayCallBack then reports
                        // the payment to the server and handles navigation. On failure only a
                        // toast appears and the user stays on the screen to retry.
                        getOrderPayCallBack();
                    } else {
                        Toast.makeText(PayActivityV2.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Authorization needs both status "9000" and result code "200". Either toast
                // includes the auth code returned by the SDK.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayActivityV2.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivityV2.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
    /**
     * Card sent by transit(). It is null until the user taps a card or the card list returns one
     * flagged as default, and it is cleared when that card is deleted.
     */
    private TransitListBean.DataBean selectTransitDataBean;

    /**
     * Set by getPayConfig. TTSX makes a successful card charge go straight to transitPaySuccess,
     * while LION first calls checkCreditPay to confirm the result.
     */
    private TRANSIT_TYPE transitType = TRANSIT_TYPE.TTSX;
    private Button btn_ok;

    /**
     * 支付宝支付业务
     */
    public void payV2() {

        // PayTask.payV2 blocks until the user finishes in the Alipay flow, so it runs on a new
        // thread and hands its result map to mHandler instead of touching views.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Built with this activity so the SDK can show its own payment UI over this
                // screen. The second payV2 argument asks it to show a loading indicator.
                PayTask alipay = new PayTask(PayActivityV2.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Tagging the message with SDK_PAY_FLAG makes mHandler treat msg.obj as a pay
                // result rather than an auth result.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Starts the countdown shown in tv_time. The remaining seconds live in the view's tag, and a
     * self-reposting runnable reads and decrements the tag once per second. Its starting value
     * depends on how long ago createTime was.
     */
    private void initYXM() {

        Long cTime = null;
        // A missing or unparsable createTime leaves cTime null, and the countdown then starts from
        // the full window.
        if (ValidateUtil.isNotNull(createTime)) {
            try {
                cTime = Long.parseLong(createTime);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // The window comes from preferences in minutes. Zero or a negative value falls back to 15
        // minutes, so the full window is 15 × 60 = 900 seconds.
        int payAutoCancelOrderTimeMinute = SharePreferenceMethodUtils.getPayAutoCancelOrderTime();
        if (payAutoCancelOrderTimeMinute <= 0) {
            payAutoCancelOrderTimeMinute = 15;
        }
        int payAutoCancelOrderTimeSecond = payAutoCancelOrderTimeMinute * 60;

        if (cTime == null) {

            tv_time.setText(DateTimeUtils.getDateHMS(this, payAutoCancelOrderTimeSecond));

            tv_time.setTag(payAutoCancelOrderTimeSecond - 1);

        } else {
            // Milliseconds elapsed since the order was created. For example, with a 900-second
            // window and 300000 ms elapsed, 300000 / 1000 = 300 and the tag becomes 900 − 300 =
            // 600.
            Long miao = DateTimeUtils.getCurrentTimestamp() - (long) cTime;
            if (miao != null) {
                // When the window has already passed, the countdown restarts from the full window
                // instead of going negative. In the in-window branch only the tag is set, and the
                // text appears on the first tick a second later.
                if (payAutoCancelOrderTimeSecond > miao / 1000) {
                    tv_time.setTag(payAutoCancelOrderTimeSecond - miao / 1000);
                } else {
                    tv_time.setText(DateTimeUtils.getDateHMS(this, payAutoCancelOrderTimeSecond));

                    tv_time.setTag(payAutoCancelOrderTimeSecond - 1);
                }
            } else {
                tv_time.setText(DateTimeUtils.getDateHMS(this, payAutoCancelOrderTimeSecond));

                tv_time.setTag(payAutoCancelOrderTimeSecond - 1);
            }
        }

        // Each tick shows the tag and stores tag − 1. It stops once the tag holds 1, because extra
        // is then 0. For example, starting at tag 3 shows 3, then 2, then stops with 2 still on
        // screen.
        myHandler.postDelayed(new Runnable() {
            public void run() {
                // The tag is stored as an Integer, so it is read back through String.valueOf and
                // parsed each tick.
                int extra = Integer.parseInt(String.valueOf(tv_time.getTag())) - 1;
                if (extra != 0) {
                    int second = Integer.parseInt(String.valueOf(tv_time.getTag()));
                    tv_time.setText(DateTimeUtils.getDateHMS(PayActivityV2.this, second));

                    tv_time.setTag(second - 1);
                    myHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * initView must run before initData, which writes into the views. initYXM needs createTime
     * from initData, and getPayConfig needs sysPayType, activity and wxAliUseTri from initData.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // A preference value of "1" selects the alternate layout with a white status bar and dark
        // icons. The same check adds a top margin to the header after initView has found it.
        String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
        if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
            setContentView(R.layout.meituan_activity_pay_v2);
            //状态栏设置
            BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 1);
            // 设置浅色状态栏时的界面显示
            BarUtils.setStatusBarLightMode(this, true);
        } else {
            setContentView(R.layout.activity_pay_v2);

            SystemBarTintManagerV2.setTranslucentStatus(this);
        }
        // Registration lets onEventMainThread receive PAY_SUCCESS. onDestroy unregisters, so the
        // activity is not held by EventBus after it closes.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initYXM();
        getPayConfig();

        if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
            BarUtils.addMarginTopEqualStatusBarHeight(layoutHead);

        }
    }

    @Override
    public void initView() {
        // rootView is the anchor for the install-prompt popups shown by confirmLineInstall and
        // confirmPayPayInstall.
        rootView = findViewById(R.id.system_bar_tint);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
        tv_time = (TextView) findViewById(R.id.tv_time);
        //paypal
        tv_payPal = (CheckBox) findViewById(R.id.tv_payPal);
        //stripe
        tv_stripe = (CheckBox) findViewById(R.id.tv_stripe);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_alipay = (CheckBox) findViewById(R.id.tv_alipay);
        tv_weixin = (CheckBox) findViewById(R.id.tv_weixin);
        tv_balance = (CheckBox) findViewById(R.id.tv_balance);
        tv_daofu = (CheckBox) findViewById(R.id.tv_daofu);
        tv_Electronic_coupon_payment = (CheckBox) findViewById(R.id.tv_Electronic_coupon_payment);

        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
        ll_Electronic_coupon_payment = (LinearLayout) findViewById(R.id.ll_Electronic_coupon_payment);
        ll_daofu = (LinearLayout) findViewById(R.id.ll_daofu);
        //paypal
        ll_payPal = (LinearLayout) findViewById(R.id.ll_payPal);
        ll_stripe = (LinearLayout) findViewById(R.id.ll_stripe);
        ll_apac = (LinearLayout) findViewById(R.id.ll_apac);
        tv_apac = (CheckBox) findViewById(R.id.tv_apac);

        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);

        tv_transit = (CheckBox) findViewById(R.id.tv_transit);
        rv_transitlist = (RecyclerView) findViewById(R.id.rv_transitlist);
        ll_transit = (LinearLayout) findViewById(R.id.ll_transit);
        ll_line_pay = (LinearLayout) findViewById(R.id.ll_line_pay);
        ll_pay_pay = (LinearLayout) findViewById(R.id.ll_pay_pay);
        tv_line_pay = (CheckBox) findViewById(R.id.tv_line_pay);
        tv_pay_pay = (CheckBox) findViewById(R.id.tv_pay_pay);
        tv_back.setVisibility(View.VISIBLE);
        rv_transitlist.setLayoutManager(new LinearLayoutManager(this));
        // An empty or missing title extra falls back to the shared "Payment" string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TITLE))) {
            tv_main_title.setText(getIntent().getStringExtra(EXTRA_CODE.S_TITLE));
        } else {
            tv_main_title.setText(com.eltalin.common.R.string.Payment);
        }

        // Top-ups cannot be paid from the balance, so the balance row is hidden here. getPayConfig
        // deliberately leaves it hidden in that case.
        if (S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE.equals(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))) {
            ll_balance.setVisibility(View.GONE);
        }

        // Each channel has both a row and a checkbox wired to onClick. Both ids appear as cases
        // there, so the row and the box select the same channel.
        tv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
        ll_daofu.setOnClickListener(this);
        tv_daofu.setOnClickListener(this);
        tv_balance.setOnClickListener(this);
        ll_payPal.setOnClickListener(this);
        ll_stripe.setOnClickListener(this);
        tv_payPal.setOnClickListener(this);
        tv_stripe.setOnClickListener(this);
        tv_apac.setOnClickListener(this);
        ll_transit.setOnClickListener(this);
        tv_transit.setOnClickListener(this);
        ll_line_pay.setOnClickListener(this);
        tv_line_pay.setOnClickListener(this);
        ll_pay_pay.setOnClickListener(this);
        tv_pay_pay.setOnClickListener(this);

        tv_Electronic_coupon_payment.setOnClickListener(this);
        ll_apac.setOnClickListener(this);
        ll_Electronic_coupon_payment.setOnClickListener(this);
        // The card list is visible only while the transit box is checked. CompoundButton fires
        // this listener on setChecked too, so selecting another channel in onClick also hides the
        // list.
        tv_transit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isTransitList(b);
            }
        });
    }

    @Override
    public void initData() {
        // The WeChat API object is created with the app id known at startup. A new id stored later
        // by getPayConfig goes into preferences only; this object is not rebuilt.
        wxAppId = wxConfig.getWxAppId(mContext);
        api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        createTime = getIntent().getStringExtra(EXTRA_CODE.S_CREATE_TIME);
        totalprice = getIntent().getStringExtra(EXTRA_CODE.S_MONEY);
        sysPayType = getIntent().getStringExtra(EXTRA_CODE.S_SYS_PAY_TYPE);
        activity = getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY);
        wxAliUseTri = SharePreferenceMethodUtils.getWxAliUseTri();

        // Both labels are prefixed with localized strings, and the amount is shown exactly as
        // received with no formatting.
        tv_order_no.setText(getResources().getString(com.eltalin.common.R.string.OrderNo) + orderNo);
        tv_totalprice.setText(getResources().getString(com.eltalin.common.R.string.currency) + totalprice);
        // These checkbox states match channelType's "alipay" default. Changing one without the
        // other would show a channel different from the one the confirm button uses.
        tv_weixin.setChecked(false);
        tv_alipay.setChecked(true);
        setView();
    }

    private void setView() {
    }

    /**
     * 获取支付各类是否展示
     */
    private void getPayConfig() {
        // Decides which channel rows are visible and loads the NihaoPay and CC settings. Most
        // flags are nullable Integers treated as enabled only when equal to 1. The Alipay and
        // WeChat flags are compared with 0 directly, so any value other than 0 shows them.
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {

            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                PayConfigBean bean = gson.fromJson(responseInfo.result, PayConfigBean.class);
                // A status other than 1 shows the server error and leaves every row with the
                // visibility it had in the layout and initView.
                if (1 == bean.getStatus()) {
                    // The app id and secret are stored only when the response carries a non-empty
                    // app id. This value is read by code outside this class.
                    if (!TextUtils.isEmpty(bean.getInfo().getWxAppId())) {
                        sharePreferenceUtils.putString("WXAPPID", bean.getInfo().getWxAppId());
                        SharePreferenceMethodUtils.putWxAppsecret(bean.getInfo().getWxAppSecret());
                    }
                    // 是否显示支付宝
                    if (bean.getInfo().getIsAliAble() == 0) {// 不显示
                        ll_alipay.setVisibility(View.GONE);
                    } else {
                        ll_alipay.setVisibility(View.VISIBLE);
                    }

                    // 是否开启apac支付
                    try {
                        if (bean.getInfo().getIsApacAble() != null && 1 == bean.getInfo().getIsApacAble()) {// 显示
                            ll_apac.setVisibility(View.VISIBLE);
                        } else {
                            ll_apac.setVisibility(View.GONE);
                        }

                        // 充值或开通会员时不改变到付的显示
                        if ((ValidateUtil.isNull(sysPayType) || !sysPayType.equals("chongzhi")) && !"openVip".equals(sysPayType)) {
                            // The daofu row is adjusted only when sysPayType is neither "chongzhi"
                            // nor "openVip". For those two it keeps its layout visibility;
                            // otherwise it follows getIsCDeliveryAble.
                            if (bean.getInfo().getIsCDeliveryAble() != null && 1 == bean.getInfo().getIsCDeliveryAble()) {// 显示
                                ll_daofu.setVisibility(View.VISIBLE);
                            } else {
                                ll_daofu.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    //strip支付
                    if (bean.getInfo().getIsStripeAble() != null && bean.getInfo().getIsStripeAble() - 1 == 0) {
                        // The `- 1 == 0` form unboxes the Integer and tests for 1. The null check
                        // before it keeps unboxing from throwing.
                        ll_stripe.setVisibility(View.VISIBLE);
                    } else {
                        ll_stripe.setVisibility(View.GONE);
                    }
                    //paypal显示
                    if (bean.getInfo().getIsPaypalAble() != null && bean.getInfo().getIsPaypalAble() - 1 == 0) {
                        ll_payPal.setVisibility(View.VISIBLE);
                    } else {
                        ll_payPal.setVisibility(View.GONE);
                    }

                    // Transit and credit share one row. Example: transit 1, credit 0 gives TTSX
                    // and a visible row; credit 1 gives LION whatever transit is; both 0 hides the
                    // row. Either enabled flag starts a card list fetch.
                    if (bean.getInfo().getIsTransitAble() != null && bean.getInfo().getIsTransitAble() - 1 == 0) {
                        getTransitList();
                        transitType = TRANSIT_TYPE.TTSX;
                        ll_transit.setVisibility(View.VISIBLE);
                    } else {
                        ll_transit.setVisibility(View.GONE);
                    }
                    // Coming after the transit check, an enabled credit flag overrides transitType
                    // to LION. The else-if hides the row only when transit is not enabled too, so
                    // a transit-only config is not undone here.
                    if (bean.getInfo().getIsCreditAble() != null && bean.getInfo().getIsCreditAble() - 1 == 0) {
                        getTransitList();
                        transitType = TRANSIT_TYPE.LION;
                        ll_transit.setVisibility(View.VISIBLE);
                    } else if (bean.getInfo().getIsTransitAble() == null || bean.getInfo().getIsTransitAble() - 1 != 0) {
                        ll_transit.setVisibility(View.GONE);
                    }

                    // 余额支付
                    try {
                        // When the wallet is enabled but activity is "recharge", the row keeps the
                        // GONE set in initView. A wallet flag of anything other than 1 hides the
                        // row in every case.
                        if (bean.getInfo().getIsWalletAble() != null && 1 == bean.getInfo().getIsWalletAble()
                                ) {
                            if (!ValidateUtil.isNotNull(activity) || !activity.equals
                                    (S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
                                ll_balance.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_balance.setVisibility(View.GONE);
                        }


                        if (bean.getInfo().getIsWoPayAble() != null
                                && 1 == bean.getInfo().getIsWoPayAble()) {// 显示
                            ll_Electronic_coupon_payment.setVisibility(View.VISIBLE);
                        } else {
                            ll_Electronic_coupon_payment.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // When WeChat is enabled the row also depends on isWx.
                    if (bean.getInfo().getIsWxAble() == 0) {// 不显示
                        ll_weixin.setVisibility(View.GONE);
                    } else {
                        if (isWx) {
                            ll_weixin.setVisibility(View.VISIBLE);
                        } else {

                            ll_weixin.setVisibility(View.GONE);
                        }

                    }

                    // The server's note is shown after a localized "Description" prefix, and the
                    // text is cleared when the server sends no note.
                    if (ValidateUtil.isNotNull(bean.getInfo().getShowNote())) {
                        tv_explain.setText(getResources().getString(com.eltalin.common.R.string.Description) + bean.getInfo().getShowNote());
                    } else {
                        tv_explain.setText("");
                    }

                    if (bean.getInfo().getIsLinepayAble() != null && bean.getInfo().getIsLinepayAble() == 1) {// 显示
                        ll_line_pay.setVisibility(View.VISIBLE);
                    } else {
                        ll_line_pay.setVisibility(View.GONE);
                    }

                    if (bean.getInfo().getIsPaypayAble() != null && bean.getInfo().getIsPaypayAble() == 1) {// 显示
                        ll_pay_pay.setVisibility(View.VISIBLE);
                    } else {
                        ll_pay_pay.setVisibility(View.GONE);
                    }


                    // Each NihaoPay setting keeps its previous value when the server leaves it
                    // empty, so payMid can still be empty when payNiHao checks it.
                    if (ValidateUtil.isNotNull(bean.getInfo().getLpNotifyUrl())) {
                        payNotifyUrl = bean.getInfo().getLpNotifyUrl();
                    }
                    if (ValidateUtil.isNotNull(bean.getInfo().getLpMid())) {
                        payMid = bean.getInfo().getLpMid();
                    }

                    if (bean.getInfo().getLpCurrency() != null) {
                        currencyCode = bean.getInfo().getLpCurrency();
                    }
                    // The CC settings are copied only in the CPaySDK mode ("9"). An empty token
                    // skips the SDK setup, although getPaymentOdersign still sets whatever token
                    // is stored before ordering.
                    if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9")) {

                        ccCurrency = bean.getInfo().getCcCurrency();
                        ccLive = bean.getInfo().getCcLive();
                        ccNotifyUrl = bean.getInfo().getCcNotifyUrl();
                        ccToken = bean.getInfo().getCcToken();
                        ccUseRate = bean.getInfo().getCcUseRate();

                        if (ValidateUtil.isNotNull(ccToken)) {
                            // The singleton is created with the token here. getPaymentOdersign
                            // later reuses it through getInstance() without arguments.
                            CPaySDK.getInstance(PayActivityV2.this, ccToken).onResume();
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            public void onFailure(HttpException error, String msg) {
                // Any network failure of the config request shows this shared failure message, and
                // the rows keep their layout defaults.
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Positioning_failed);
            }
        });
    }

    /**
     * Refreshes the saved cards on every return to the screen, for example after the add-card or
     * edit-card screens opened from the list. It only does so while the transit row is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ll_transit.getVisibility() == View.VISIBLE) {
            getTransitList();
        }
    }


    /**
     * Pays from the in-app balance using the "wallet" endpoint. On status 1 it offers a red
     * packet, and both outcomes finish, open the order detail and post the payment events.
     */
    private void payBalance() {
        ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(PayActivityV2.this, getResources().getString(R.string.payment_successful));
                    // Both callbacks run the same steps, so the order detail opens whether or not
                    // a red packet was shown and dismissed.
                    ShowRedPacket.setHongBao(orderNo, PayActivityV2.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {
                            finish();
                            OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }

                        @Override
                        public void onDialogDissmiss() {
                            finish();
                            OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }
                    });
                } else {
                    ToastUtil.showToast(PayActivityV2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    // 信息发布的余额支付
    private void payInfoByBalance() {
        // Balance payment for info-publishing orders. Instead of navigating it sets RESULT_OK and
        // finishes, so the calling screen handles what follows.
        ApiOrderActions.payInfoByWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(PayActivityV2.this, getResources().getString(R.string.payment_successful));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(PayActivityV2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Submits the order through the payArriveV2 endpoint. A status of 1 takes the same red-packet
     * and navigation path as a wallet payment.
     */
    private void payDaoFu() {
        ApiOrderActions.payArriveV2(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(PayActivityV2.this, getResources().getString(R.string.payment_successful));
                    ShowRedPacket.setHongBao(orderNo, PayActivityV2.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {
                            finish();
                            OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }

                        @Override
                        public void onDialogDissmiss() {
                            finish();
                            OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }
                    });
                } else {
                    ToastUtil.showToast(PayActivityV2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    // paypal
    private void payPal() {
        // The server returns a PayPal page URL in getInfo. It is opened in a web view and this
        // screen finishes. A success with an empty URL does nothing, and the user stays here.
        ApiOrderActions.getPayPal("paypal", orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                PayPalCallBackBean bean = new Gson().fromJson(responseInfo.result, PayPalCallBackBean.class);
                if (null != bean.getStatus() && 1 == bean.getStatus()) {
                    if (ValidateUtil.isNotNull(bean.getInfo())) {
                        WebViewUtils.openNetWebView(mContext, bean.getInfo(), "PayPal");
                        finish();
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();// 隐藏
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    // apac支付
    private void apacPal() {
        // Unlike the PayPal flow this screen stays open after the web view starts. A network
        // failure shows nothing.
        ApiOrderActions.getPayapacUrl(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.lidroid.xutils.util.LogUtils.e("获取到的信息为:" + responseInfo.result);
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (bean != null && bean.getStatus().intValue() == 1 && bean.getInfo() != null && ValidateUtil.isNotNull(bean.getInfo().toString())) {
                    WebViewUtils.openNetWebView(PayActivityV2.this, bean.getInfo().toString(), "支付");
                } else {
                    ToastUtil.showToast(PayActivityV2.this, "获取支付数据失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    // 获取stripe支付
    private void Stripe() {
        // On success, returnStat "0" opens the returned checkout URL and finishes, and "1" means
        // the order is already paid, so it finishes and posts PAY_CALLBACK_SUCCESS. Any other
        // value leaves the screen as it is.
        ApiOrderActions.getStripe(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                StripeInfoBean bean = new Gson().fromJson(responseInfo.result, StripeInfoBean.class);
                if (null != bean.getStatus() && 1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        if (bean.getInfo().getReturnStat().equals("0")) {
                            //0 打开支付页面 1 已支付
                            WebViewUtils.openNetWebView(mContext, bean.getInfo().getUrl(), GetTextUtil.getResText(R.string.Stripe));
                            finish();
                        }
                        if (bean.getInfo().getReturnStat().equals("1")) {
                            //直接返回调用支付成功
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
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Each selection case checks one channel box, unchecks all the others and sets channelType.
     * The row cases for daofu, balance, PayPal and Stripe toggle their box instead of always
     * checking it, but still set channelType, and the confirm button reads only channelType.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_apac.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "wx";
                setView();
                break;
            case R.id.tv_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "wx";
                setView();
                break;
            case R.id.ll_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                //payPal
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "alipay";
                setView();
                break;

            case R.id.tv_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_apac.setChecked(false);
                tv_daofu.setChecked(false);
                //payPal
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "alipay";
                setView();
                break;
            case R.id.ll_daofu:
                // Tapping an already checked daofu row unchecks its box, yet channelType still
                // becomes "daofu", so confirm would still take the daofu path.
                if (tv_daofu.isChecked()) {
                    tv_daofu.setChecked(false);
                } else {
                    tv_daofu.setChecked(true);
                }

                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_apac.setChecked(false);
                //blance
                tv_balance.setChecked(false);
                //payPal
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "daofu";
                setView();
                break;
            case R.id.tv_daofu:
                tv_daofu.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                //payPal
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);

                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "daofu";
                setView();
                break;
            case R.id.ll_balance:
                if (tv_balance.isChecked()) {
                    tv_balance.setChecked(false);
                } else {
                    tv_balance.setChecked(true);
                }

                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                //payPal
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);

                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "wallet";
                setView();
                break;
            case R.id.tv_balance:
                tv_balance.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_apac.setChecked(false);
                tv_daofu.setChecked(false);
                //payPal
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "wallet";
                setView();
                break;
            // 电子券支付点击事件
            case R.id.ll_Electronic_coupon_payment:
                // Selecting electronic coupons only records "wo_pay". The confirm button then
                // opens the scanner before any request is made.
                channelType = "wo_pay";
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                //blance
                tv_balance.setChecked(false);
                //payPal
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(true);
                setView();
                break;
            // 电子券支付点击事件
            case R.id.tv_Electronic_coupon_payment:
                channelType = "wo_pay";
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                //blance
                tv_balance.setChecked(false);
                //payPal
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(true);
                setView();
                break;
            // payPal
            case R.id.ll_payPal:
                if (tv_payPal.isChecked()) {
                    tv_payPal.setChecked(false);
                } else {
                    tv_payPal.setChecked(true);
                }
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_apac.setChecked(false);
                //blance
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);

                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "payPal";
                setView();
                break;
            case R.id.tv_payPal:
                tv_payPal.setChecked(true);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                //blance
                tv_balance.setChecked(false);

                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "payPal";
                setView();
                break;

            case R.id.ll_stripe:
                if (tv_stripe.isChecked()) {
                    tv_stripe.setChecked(false);
                } else {
                    tv_stripe.setChecked(true);
                }
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_apac.setChecked(false);
                //blance
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "stripe";
                setView();
                break;
            case R.id.tv_stripe:
                tv_stripe.setChecked(true);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                //blance
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "stripe";
                setView();
                break;
            // For apac, transit, line_pay and pay_pay the row and the box share one case, so both
            // always check the box.
            case R.id.ll_apac:
            case R.id.tv_apac:
                tv_payPal.setChecked(false);
                tv_apac.setChecked(true);
                tv_daofu.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                //blance
                tv_balance.setChecked(false);
                //stripe
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "apac";
                setView();
                break;
            case R.id.ll_transit:
            case R.id.tv_transit:
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                //blance
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                tv_transit.setChecked(true);
                channelType = "transit";
                setView();
                break;
            case R.id.ll_line_pay:
            case R.id.tv_line_pay:
                tv_line_pay.setChecked(true);
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                //blance
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                tv_transit.setChecked(false);
                tv_pay_pay.setChecked(false);
                channelType = "line_pay";
                setView();
                break;
            case R.id.ll_pay_pay:
            case R.id.tv_pay_pay:
                tv_pay_pay.setChecked(true);
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                //blance
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                channelType = "pay_pay";
                setView();
                break;

            // Dispatches on the stored channelType, not on the checkboxes. wx, alipay and any
            // other value fall to getPaymentOdersign, which also handles the empty value left
            // after a coupon failure.
            case R.id.btn_ok:

                switch (channelType) {
                    case "wallet":

                        // Info-publishing orders use their own wallet endpoint, matched
                        // case-insensitively on sysPayType.
                        if (ValidateUtil.isNotNull(sysPayType) && S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB
                                .equalsIgnoreCase(sysPayType)) {
                            // 信息发布的类别
                            payInfoByBalance();
                        } else {
                            payBalance();
                        }

                        break;
                    case "daofu":
                        payDaoFu();
                        break;
                    case "payPal":
                        // 走paypal流程
                        payPal();

                        break;

                    // The scanner's result comes back in onActivityResult, which stores it as
                    // purchaserId and then requests the sign.
                    case "wo_pay":

                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                        break;
                    case "apac":
                        //  调用支付接口
                        apacPal();
                        break;
                    case "stripe":
                        //  调用支付接口
                        Stripe();
                        break;
                    case "transit":
                        transit();
                        break;
                    case "line_pay":
                        // Both NihaoPay channels share the merchant id, currency and notify URL
                        // loaded by getPayConfig and differ only in the WalletType constant.
                        payNiHao(orderNo, WalletType.PAYWAY_LINEPAY, payMid, currencyCode, payNotifyUrl);
                        break;
                    case "pay_pay":
                        payNiHao(orderNo, WalletType.PAYWAY_PAYPAY, payMid, currencyCode, payNotifyUrl);
                        break;
                    default:
                        getPaymentOdersign();
                        break;
                }

                break;

        }

    }

    /**
     * Only a returned Intent with a non-empty "result" extra continues the coupon payment.
     * Cancelling the scanner or returning no data leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode && data != null) {
            String result = data.getStringExtra("result");
            if (result != null && !TextUtils.isEmpty(result)) {
                purchaserId = result;
                getPaymentOdersign();
            }
        }
    }

    /**
     * Either creates a CPaySDK order directly, or asks the server for a signed order string and
     * hands it to the channel's SDK. The empty-channel check guards the case where a failed coupon
     * attempt cleared channelType.
     */
    private void getPaymentOdersign() {
        if (TextUtils.isEmpty(channelType)) {
            ToastUtil.showToast(mContext, "请选择支付方式");
        } else {
            // 走 使用CC
            if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9") && !channelType.equals("wo_pay")) {
                // The CPaySDK path is used only in mode "9" and never for wo_pay, which always
                // goes through the server sign endpoint.
                String msg = GetTextUtil.getResText(this, com.eltalin.common.R.string.Please_wait);

                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("");
                progressDialog.setMessage(msg);
                progressDialog.setIndeterminate(false);
                // The dialog is cancelable, so the user can dismiss it while the order request is
                // still running. gotOrderResult dismisses it again.
                progressDialog.setCancelable(true);
                progressDialog.show();
                // The token is set on the singleton before each order, and PROD mode is fixed
                // here.
                CPaySDK.getInstance().mToken = ccToken;
                CPaySDK.setMode(CPayMode.PROD);
                // The amount is sent in minor units: "12.34" becomes round(1234.0) = 1234. An
                // unparsable or null price becomes 0 instead of aborting.
                int amount = 0;
                try {
                    // 以分为单位
                    amount = (int) Math.round(Double.valueOf(totalprice) * 100);
                } catch (Exception e) {
                    amount = 0;
                }

                // The vendor is "alipay" only for the alipay channel; wx and any other channel
                // that reaches here send "wechatpay".
                String vendor = "wechatpay";
                if (channelType.equals("wx")) {
                    vendor = "wechatpay";
                } else if (channelType.equals("alipay")) {
                    vendor = "alipay";
                }
                // orderNo fills both id arguments and ccNotifyUrl fills both URL arguments. The
                // amount goes in as a string, and the currency comes from getPayConfig.
                CPayOrder order = new CPayOrder(orderNo, orderNo, "ORDERDESC", amount + "", ccCurrency, vendor, ccNotifyUrl, ccNotifyUrl,true);

                Map<String, String> stringStringMap = order.toPayload();
                LogUtils.eTag("支付信息",stringStringMap);
                CPaySDK.getInstance().requestOrder(order, new OrderResponse<CPayOrderResult>() {
                    @Override
                    public void gotOrderResult(CPayOrderResult orderResult) {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // 处理结果
                        if (orderResult != null) {

                            // Only status "0" counts as paid and leads to the server callback. Any
                            // other status shows a failure toast with the SDK's message appended
                            // when present.
                            if (ValidateUtil.isNotNull(orderResult.mStatus) && orderResult.mStatus.equals("0")) {
                                getOrderPayCallBack();
                            } else {
                                ToastUtils.showShort(GetTextUtil.getResText(PayActivityV2.this, R.string.payment_failed) + (ValidateUtil.isNotNull(orderResult.mMessage) ? orderResult.mMessage : ""));
                            }
                            // Builds a log line from whichever result fields are non-null, for
                            // diagnosis only.
                            String str = "ORDER RESULT:";
                            if (orderResult.mOrderId != null)
                                str += "ORDER ID: " + orderResult.mOrderId + "\n";
                            if (orderResult.mOrderSpec != null)
                                str += "ORDER SPEC: " + orderResult.mOrderSpec + "\n";
                            if (orderResult.mStatus != null) str += "STATUS: " + orderResult.mStatus + "\n";
                            if (orderResult.mMessage != null)
                                str += "MESSAGE: " + orderResult.mMessage + "\n";
                            if (orderResult.mCurrency != null)
                                str += "CURRENCY: " + orderResult.mCurrency + "\n";
                            LogUtils.eTag("CC支付信息",str);
                        } else {
                            ToastUtils.showShort(R.string.payment_failed);
                        }

                    }
                });
            } else {
                // Server sign path. The endpoint starts as ORDER_PAY_SIGN and changes only for
                // specific sysPayType values, and common parameters come from BaseRequestParams.
                RequestParams params = null;
                String url = ApiConstants.ORDER_PAY_SIGN;

                params = new BaseRequestParams().getParams();
                if (!TextUtils.isEmpty(sysPayType)) {
                    switch (sysPayType) {
                        case S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB:
                            // 信息发布获取签名需要特定的接口获取
                            url = ApiConstants.ORDER_PAY_SIGN_XINXI;
                            break;

                        // For "diansou" the request uses its own endpoint and adds the customer id
                        // resource and the order amount.
                        case "diansou":

                            url = ApiMain.ORDER_PAY_SIGN_DIAN_SOU;
                            params.addBodyParameter("sysCustomer", getResources().getString(R.string.sysCustomer));
                            params.addBodyParameter("orderMoney", totalprice);
                            break;
                        case "haoguanjia":// 预约

                            // Appointment orders ("orderType" "12") pick an endpoint from
                            // orderStatus. A missing status becomes −1012, and −1012 or 1 uses
                            // ORDER_APPONIT_PAY_SIGN while any other status uses
                            // ORDER_APPONIT_PAY_SIGN2. A non-numeric status would throw from
                            // parseInt.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("orderType")) && getIntent().getStringExtra("orderType").equals("12")) {

                                int status;
                                if (StringUtils.isEmpty(getIntent().getStringExtra("orderStatus"))) {
                                    status = -1012;
                                } else {
                                    status = Integer.parseInt(getIntent().getStringExtra("orderStatus"));
                                }
                                if (status == -1012 || status == 1) {// 预约未付款的订单
                                    // 预约金额
                                    url = ApiMain.ORDER_APPONIT_PAY_SIGN;

                                } else {

                                    url = ApiMain.ORDER_APPONIT_PAY_SIGN2;

                                }

                                // appointMoney is added only for appointment orders. Any other
                                // orderType uses the default endpoint without extra parameters.
                                params.addBodyParameter("appointMoney", totalprice);
                                break;
                            } else {
                                url = ApiConstants.ORDER_PAY_SIGN;
                            }
                            break;


                        default:
                            url = ApiConstants.ORDER_PAY_SIGN;
                            break;

                    }
                }
                // These three parameters go with every endpoint; purchaserId is empty unless a
                // coupon scan supplied it.
                params.addBodyParameter("payType", channelType);
                params.addBodyParameter("orderNo", orderNo);
                params.addBodyParameter("purchaserId", purchaserId);

                ApiOrderActions.getOrderPaySign(url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("获取签名" + responseInfo.result.toString());

                        // The whole response body is kept, and the channel below decides how to
                        // read it.
                        orderInfo = responseInfo.result;

                        // For coupon payments the body is JSON, and status "1" means paid.
                        // Otherwise the coupon row is hidden and channelType is cleared so the
                        // user must choose another method, and the server's error is shown when
                        // status is "0".
                        if (channelType.equals("wo_pay")) {
                            try {
                                JSONObject json = new JSONObject(orderInfo);
                                if (null != json) {
                                    if (json.has("status")//
                                            && "1".equals(json.getString("status"))) {
                                        //  支付成功
                                        getOrderPayCallBack();
                                    } else {// 支持其他支付
                                        //不显示电子券支付
                                        ll_Electronic_coupon_payment.setVisibility(View.GONE);
                                        channelType = "";
                                        //提示失败信息
                                        if (null != json) {
                                            if (json.has("status")//
                                                    && "0".equals(json.getString("status"))) {
                                                if (json.has("error")) {
                                                    ToastUtil.showToast(mContext, json.getString("error"));
                                                }
                                            }
                                        }

                                    }

                                }

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }

                        // The switch runs for wo_pay as well but does nothing there, since its
                        // result was already handled above.
                        if (!TextUtils.isEmpty(orderInfo)) {
                            switch (channelType) {
                                case "wx":

                                    // Marks this order number as "pay" in preferences before
                                    // WeChat opens, for readers of that preference outside this
                                    // class.
                                    sharePreferenceUtils.putString(orderNo, "pay");
                                    weixinpay();
                                    break;
                                case "alipay":
                                    // Preferences are read again here instead of using
                                    // wxAliUseTri. Value "7" treats the sign result as a page URL
                                    // and finishes; anything else starts the Alipay SDK.
                                    String s = SharePreferenceMethodUtils.getWxAliUseTri();
                                    // easyEuro
                                    if (ValidateUtil.isNotNull(s) && s.equals("7")) {
                                        WebViewUtils.openNetWebView(mContext, orderInfo, "EasyEuro");
                                        finish();
                                    } else {
                                        payV2();
                                    }

                                    break;
                                case "wo_pay":
                                default:
                                    break;
                            }
                        } else {
                            // An empty sign response is reported as a network error.
                            ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
                    }
                });

            }
        }
    }


    /**
     * Created in initData with the app id known at startup and used by weixinpay to register and
     * send the request.
     */
    private IWXAPI api;

    /**
     * Parses orderInfo into a WeChat PayReq; a "retcode" key means the server returned an error
     * and "retmsg" is shown instead. The outcome is not returned here; onEventMainThread handles a
     * PAY_SUCCESS event by calling the server callback.
     */
    public void weixinpay() {

        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                if (null != json && !json.has("retcode")) {
                    PayReq req = new PayReq();
                    // Each getString throws JSONException when its key is missing, which lands in
                    // the catch below and shows a network error toast.
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    // 在支付之前，如果应用没有注册到微信，应該先调用IWXMsg.registerApp将应用注册到微信
                    api.registerApp(wxAppId);

                    // registerApp is called right before sendReq, so the current wxAppId is
                    // registered with WeChat before the request is sent.
                    api.sendReq(req);

                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(this, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
        }

    }

    /**
     * Handles a sign response carrying a "codeUrl" by showing it as a QR code in QRCodeActivity. A
     * response without that key shows its "retmsg" as an error.
     */
    public void weixinQRPay() {
        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                if (null != json && json.has("codeUrl")) {
                    //UI界面展示二维码
                    String codeUrl = json.getString("codeUrl");

                    Intent intent = new Intent(mContext, QRCodeActivity.class);
                    intent.putExtra("codeUrl", codeUrl);
                    mContext.startActivity(intent);

                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(this, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
        }

    }

    /**
     * Releases NihaoPay resources and clears every pending countdown tick and delayed callback
     * before the activity is torn down. EventBus is unregistered last.
     */
    @Override
    protected void onDestroy() {
        NihaoPay.disposable(this);
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. PAY_SUCCESS
     * waits 2000 ms before calling the server callback, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.PAY_SUCCESS:
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderPayCallBack();
                    }
                }, 2000);

                break;

            default:
                break;

        }
    }


    /**
     * Tells the server the order was paid, then navigates. An empty orderNo skips everything.
     * "xinxifabu" uses its own endpoint, and "diansou" hands off to getPayCallBackOfDianSou and
     * returns without using the generic call.
     */
    private void getOrderPayCallBack() {
        if (!TextUtils.isEmpty(orderNo)) {
            String url = ApiConstants.ORDER_PAY_CALLBACK;
            if (!TextUtils.isEmpty(sysPayType)) {
                switch (sysPayType) {
                    case S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB:
                        // 信息发布的支付回调需要特定的接口
                        url = ApiConstants.ORDER_PAY_CALLBACK_XINXI;
                        break;

                    case "diansou":
                        // 点搜支付回调
                        getPayCallBackOfDianSou();
                        return;

                    default:
                        url = ApiConstants.ORDER_PAY_CALLBACK;
                        break;
                }
            }
            // The request carries the channel, order number and tradeNo. The response body is not
            // parsed, so any successful HTTP response leads to the navigation below.
            ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Info-publishing orders post WEBVIEW_BACK and finish. This check uses exact
                    // equals, while other info-publishing checks ignore case.
                    if (!TextUtils.isEmpty(sysPayType) && S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equals(sysPayType)) {
                        // 信息发布返回
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_BACK)); // 刷新列表
                        finish();
                    } else {
                        // Navigation order after the callback: recharge first, then group-buy
                        // orders, then red packet and order detail for everything else.
                        if (ValidateUtil.isNotNull(activity) && activity.equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
                            // 充值
                            finish();
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                        } else if (ValidateUtil.isNotNull(activity) && activity.equals(EXTRA_CODE.S_GROUP)) {
                            // 拼团
                            Intent intent = new Intent(mContext, GroupOrderActivity.class);
                            intent.putExtra(EXTRA_CODE.S_ORDER_NO, orderNo);
                            startActivity(intent);
                            finish();
                        } else {
                            // Both red-packet outcomes finish first, then either post TIXIAN or
                            // post the success events and open the order detail.
                            ShowRedPacket.setHongBao(orderNo, PayActivityV2.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                                @Override
                                public void onNoRedPack() {
                                    finish();
                                    // With Java precedence this reads as (activity extra is
                                    // "recharge") || (sysPayType is "xinxifabu" ignoring case), so
                                    // either condition alone selects TIXIAN.
                                    if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {

                                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                                    } else {
                                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                                        OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);

                                    }
                                }

                                @Override
                                public void onDialogDissmiss() {
                                    finish();
                                    if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {

                                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                                    } else {
                                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                                        OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);

                                    }
                                }
                            });

                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    /**
     * Callback for "diansou" orders. Status 1 posts DIAN_SOU_PAY_SUCCESS and goes back; any other
     * status shows the server error. A network failure shows nothing.
     */
    private void getPayCallBackOfDianSou() {

        ApiOrderActions.getOrderPayCallBackDianSou(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (responseInfo != null && responseInfo.result != null) {
                    CommonResponseBean commonRequestResultBean =
                            new Gson().fromJson(responseInfo.result, CommonResponseBean.class);

                    if (commonRequestResultBean != null) {
                        if (1 == commonRequestResultBean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.DIAN_SOU_PAY_SUCCESS));
                            onBackPressed();
                        } else {
                            ToastUtil.showToast(PayActivityV2.this, commonRequestResultBean.getError());
                        }

                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    //银行卡支付
    private void transit() {
        // Charges the selected saved card. With no card selected it asks the user to pick one and
        // sends nothing.
        if (selectTransitDataBean == null) {
            ToastUtils.showShort(R.string.Please_select_the_credit_card_to_be_paid);
        } else {
            String cardNumber = selectTransitDataBean.getCardNumber();
            String cvv = selectTransitDataBean.getCvv();
            String expirationDate = selectTransitDataBean.getExpirationDate();
            LogUtils.eTag("信用卡支付", selectTransitDataBean.getId());
            // The card number, expiry and CVV of the selected card are sent with the order number
            // and transitType, which decides the follow-up.
            ApiOrderActions.payTransit(cardNumber, expirationDate, cvv, orderNo, transitType,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            sysCommon.hideProgressDialog();
                            LogUtils.eTag("信用卡支付返回", responseInfo.result);
                            CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                            // Status 1 means the charge was accepted. TTSX treats that as final,
                            // while LION confirms it with checkCreditPay before calling
                            // transitPaySuccess.
                            if (null != bean.getStatus() && 1 == bean.getStatus()) {
                                //支付后直接跳转界面
                                if (transitType == TRANSIT_TYPE.TTSX) {
                                    transitPaySuccess();
                                } else {
                                    //否则查询支付结果
                                    checkCreditPay();
                                }

                            } else {
                                ToastUtils.showShort(bean.getError());
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            sysCommon.hideProgressDialog();// 隐藏
                            NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
                        }
                    });
        }
    }

    //检查信用卡支付
    private void checkCreditPay() {
        // Confirms a LION charge. Status 1 continues to transitPaySuccess, and any other status
        // shows the server error so the user can retry.
        ApiOrderActions.checkCreditPay(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (null != bean.getStatus() && 1 == bean.getStatus()) {
                    transitPaySuccess();
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(PayActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    //信用卡支付成功后调起
    private void transitPaySuccess() {
        // Same precedence as in getOrderPayCallBack: a "recharge" activity extra or a "xinxifabu"
        // sysPayType posts TIXIAN and finishes. The order-detail branch passes the activity extra
        // as is, without falling back to sysPayType.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {
            //充值的时候
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
            finish();
        } else {
            ShowRedPacket.setHongBao(orderNo, PayActivityV2.this, layoutHead, new ShowRedPacket.RedPackCallback() {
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
     * Shows or hides the card list; it is driven by tv_transit's checked state.
     */
    private void isTransitList(boolean b) {
        rv_transitlist.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the card adapter on first use, with a footer that opens the add-card screen and
     * child-click handling for select, edit and delete. It then fetches the cards and preselects
     * the first one flagged as default, replacing any earlier selection on each refresh.
     */
    private void getTransitList() {
        if (transitAdapter == null) {
            transitAdapter = new TransitAdapter(new ArrayList<TransitListBean.DataBean>());
            final View inflate = View.inflate(mContext, R.layout.view_footer_transit, null);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtil.gotoAddTransit(mContext);
                }
            });
            transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The position maps directly into the adapter's data; the footer has its own
                    // click listener and does not reach this handler.
                    List<TransitListBean.DataBean> data = transitAdapter.getData();
                    TransitListBean.DataBean dataBean = data.get(i);
                    switch (view.getId()) {
                        case R.id.ll_container:
                            if (dataBean != null && dataBean.getId() != null) {
                                selectTransitId = dataBean.getId();
                                selectTransitDataBean = dataBean;
                                // The adapter highlights the row whose id equals selectTransitId,
                                // so the full refresh redraws both the old and the new selection.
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
                    if (null != bean.getStatus() && 1 == bean.getStatus() && bean.getData() != null) {
                        for (TransitListBean.DataBean dataBean : bean.getData()) {
                            // Only the first card whose isDefault is 1 is taken; without one the
                            // earlier selection is kept.
                            if (dataBean.getIsDefault() != null && dataBean.getIsDefault() - 1 == 0) {
                                selectTransitId = dataBean.getId();
                                selectTransitDataBean = dataBean;
                                break;
                            }
                        }
                        // The adapter already exists at this point, so this call replaces its data
                        // with the new list.
                        initTransitAdapter(bean.getData());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Replaces the card list when the adapter already exists. Otherwise it builds the adapter with
     * the same footer and click handling as getTransitList, and that new adapter starts empty, so
     * this data is not shown.
     */
    private void initTransitAdapter(List<TransitListBean.DataBean> data) {
        if (transitAdapter == null) {

            transitAdapter = new TransitAdapter(new ArrayList<TransitListBean.DataBean>());
            final View inflate = View.inflate(mContext, R.layout.view_footer_transit, null);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtil.gotoAddTransit(mContext);
                }
            });
            transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    List<TransitListBean.DataBean> data = transitAdapter.getData();
                    TransitListBean.DataBean dataBean = data.get(i);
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
     * Asks before deleting. Confirming calls doDeleteTransit with the card id; cancelling only
     * dismisses the dialog.
     */
    private void showDeleteTransitDialog(final Integer id) {
        final PromptDialog infoDialog = new PromptDialog(this);
        PromptButton sure = new PromptButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.Sure), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                doDeleteTransit(id);
            }
        });

        PromptButton cancel = new PromptButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.Cancel), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
            }
        });

        infoDialog.showWarnAlert(GetTextUtil.getResText(this, R.string.delete_or_not) + "?", cancel, sure);

    }

    /**
     * Deletes a saved card by id and reloads the list on status 1. If the deleted card was the
     * selected one, the selection is cleared first so transit() cannot charge a card that no
     * longer exists.
     */
    private void doDeleteTransit(final Integer id) {
        ApiOrderActions.deleteTransit(id + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    if (null != bean.getStatus() && 1 == bean.getStatus()) {
                        ToastUtils.showShort(com.eltalin.common.R.string.successfully_deleted);
                        // The ids are Integers, so `- id == 0` unboxes them and compares values
                        // instead of object identity.
                        if (selectTransitDataBean != null && selectTransitDataBean.getId() != null && selectTransitDataBean.getId() - id == 0) {
                            selectTransitDataBean = null;
                            selectTransitId = -1;
                        }
                        getTransitList();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Formats epoch milliseconds as a 14-digit yyyyMMddHHmmss string in the device's default time
     * zone, which is the order time format passed to NihaoPay.
     */
    public static String getFormStringTime(long miao) {
        SimpleDateFormat formatBuilder = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return formatBuilder.format(miao);
    }

    /**
     * @param orderNo
     * @param walletType    12 line 63 paypay
     * @param mid
     * @param currencyCode
     * @param payNotifyUrl
     */
    private void payNiHao(final String orderNo, int walletType, String mid, int currencyCode, String payNotifyUrl) {
        // Runs only for a non-empty order number. The amount must be a whole number, the merchant
        // id must be present, and the order time falls back to now. Success finishes the screen
        // and posts PAY_CALLBACK_SUCCESS.
        if (ValidateUtil.isNotNull(orderNo)) {
            int priceInt;
            try {
                // Rejects fractional amounts: "100.0" gives priceInt 100, which equals 100.0 and
                // passes, while "100.5" gives 100 ≠ 100.5 and shows Amount_Not_Integer. A null or
                // non-numeric price is rejected the same way.
                float price = Float.parseFloat(totalprice);
                priceInt = (int) price;
                if (priceInt != price) {
                    ToastUtils.showShort(R.string.Amount_Not_Integer);
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtils.showShort(R.string.Amount_Not_Integer);
                return;
            }


            // The stored user name is sent as the user id for the NihaoPay order.
            String userId = SharePreferenceMethodUtils.getShareUserName();

            long createTimeLong;
            try {
                // An unparsable createTime falls back to the current time instead of aborting the
                // payment.
                createTimeLong = Long.parseLong(createTime);
            } catch (Exception e) {
                e.printStackTrace();
                createTimeLong = System.currentTimeMillis();
            }
            if (ValidateUtil.isNull(mid)) {
                ToastUtils.showShort(R.string.Mid_is_null);
            } else {
                NihaoPay.precreate(this, mid, "" + priceInt, getFormStringTime(createTimeLong), payNotifyUrl, walletType, currencyCode, userId, orderNo, new com.talrelor.pay.payUtil.Callback() {
                    @Override
                    public void bizOrderNumberListener(boolean isSuccess, String s, String bizOrderNumber) {

                        LogUtil.e("pay", "isSuccess :" + isSuccess + " ,msg :" + s + " ," + "bizOrderNumber : " + bizOrderNumber + "");
                        if (isSuccess) {
                            ToastUtil.showToast(mContext, GetTextUtil.getResText(mContext, R.string.eggla_orderstatuslist_ps_two));
                            finish();
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));

                        } else {
                            // Failure messages are matched by substring: one containing "Line" or
                            // "PayPay" offers to install that app, and any other message is shown
                            // as a toast.
                            if (s.contains("Line")) {
                                confirmLineInstall(PayActivityV2.this);
                            } else if (s.contains("PayPay")) {
                                confirmPayPayInstall(PayActivityV2.this);
                            } else {
                                ToastUtil.showToast(mContext, s);
                            }
                        }

                    }
                });
            }

        }
    }

    /**
     * Asks whether to install the LINE app and opens its app store page on OK; cancelling does
     * nothing. The popup is anchored to rootView.
     */
    private void confirmLineInstall(final Context context) {
        Popup.showConfirmPopupWindow(context, getString(R.string.Install_Line_Pay), rootView, new Popup.ConfirmDialogCallBack() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                launchUri(context, "market://details?id=jp.naver.line.android");
            }
        });
    }

    /**
     * Same prompt for the PayPay app, opening its app store page on OK.
     */
    private void confirmPayPayInstall(final Context context) {
        Popup.showConfirmPopupWindow(context, getString(R.string.Install_Pay_Pay), rootView, new Popup.ConfirmDialogCallBack() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                launchUri(context, "market://details?id=jp.ne.paypay.android.app");
            }
        });
    }

    /**
     * Opens the given URI with ACTION_VIEW in a new task. When no installed app can handle it,
     * startActivity throws, and the exception is logged instead of crashing the screen.
     */
    private void launchUri(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("Pay", e.getLocalizedMessage());
        }

    }


}
