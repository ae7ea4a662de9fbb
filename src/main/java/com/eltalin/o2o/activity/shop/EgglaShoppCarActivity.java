package com.eltalin.o2o.activity.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.baidushenghuo.zhifubao.AuthResult;
import com.eltalin.baidushenghuo.zhifubao.PayResult;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.DeliveryWorkDaysBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 购物车结算页面
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    private TextView tv_shop_type;
    private ImageView iv_paytype;
    private TextView tv_paytype;
    private TextView tv_discount;//优惠金额
    private TextView tv_discount_hm;//优惠金额
    private TextView tv_address;//地址
    private TextView tv_time;//时间
    private TextView tv_total;//总价
    private TextView tv_red_envelopes;//红包
    private TextView tv_pack_price;//打包费
    private TextView tv_nopeisong;//不在配送范围内
    private TextView tv_nopeisong_hm;//不在配送范围内
    private EditText et_note;//备注
    private TextView tv_beizhu;//备注

    private TextView tv_manzeng;//满赠
    private FrameLayout fl_huodong;
    private FrameLayout fl_pack_price_hm;
    private FrameLayout fl_huodong_hm;
    private FrameLayout fl_huodong_zeng;
    private FrameLayout fl_huodong_zeng_hm;
    private LinearLayout llSelectRedpack;
    private LinearLayout ll_select_redpack_hm;
    private LinearLayout ll_pay_type;
    private LinearLayout ll_time;//时间



    /**
     * Captured once, when the activity object is constructed.
     */
    private Calendar calendar = Calendar.getInstance();
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    private ArrayList<DeliveryWorkDaysBean> workDaysThisWeek;
    private ArrayList<DeliveryWorkDaysBean> workDaysNextWeek;
    private String deliveryWorkDays;
    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    private PaymentAdapter paymentAdapter;
    private IWXAPI api;


    private Integer hasOrder = 1;
    private String red_envelopes_id = "";
    private String red_envelopes_price = "";
    private SharePreferenceUtils sharePreferenceUtils;
    private boolean isOverRange = false;
    private Integer hasCanJu = 0;//是否可使用餐具
    private Double cJrice = 0d;//餐具金额
    private Double freeYunFei = 0d;
    private Double freeYunFeiMoney = 0d;
    private String awardAndSaleModel = "";

    /**
     * 商品列表是否允许单品免运费
     */
    private Integer shopDeliveryPriceType = 1;

    /**
     * 商品列表总重量
     */
    private Double totalWeight = 0d;

    /**
     * 运费
     */
    private Double yunfeiV2 = 0d;
    /**
     * 是否是多商铺下单先屏蔽
     */
    private Boolean isMoreShop = false;
    /**
     * 多商铺ID集合
     */
    private List<String> shopIdList = new ArrayList<>();
    private Long agentId = 0l;//默认 0
    private int postmanOverTime = 30;
    private Double fixedCost;
    private Double oneKmCost;
    private Double withinDistance;


    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_shoppcar;
    }

    private String orderNo;//订单号
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private TextView mEgglaActivityShoppcarTvFlagaddress;
    private TextView mEgglaActivityShoppcarShopaddress;
    private MyListView mylistview;
    private MyListView mylistview_hm;
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;
    private TextView mEgglaActivityShoppcarTvWl;//物流
    private TextView mEgglaActivityShoppcarTvZq;//自取
    private TextView mEgglaActivityShoppcarTvPsmoney;//配送费用
    private TextView mEgglaActivityShoppcarTvLjmoney;//累计金额
    private TextView mEgglaActivityShoppcarSelecttime;//发货时间
    private LinearLayout mEgglaActivityShoppcarLayoutDb;//打包布局
    private TextView mEgglaActivityShoppcarTvBuy;//购买
    /**
     * Message code for pay results in mHandler. It must differ from SDK_AUTH_FLAG, because
     * handleMessage switches on msg.what.
     */
    private static final int SDK_PAY_FLAG = 1;

    private TextView tv_total_bottom;//总价
    private TextView tv_total_bottom_hm;//总价
    private LinearLayout ll_shoppcar;//购物车隐藏显示
    private LinearLayout ll_hanmei_order;//Hanmei  隐藏显示

    private boolean isHanMeiFlag;//true=hanmei


    /*-----------界面选择-----------------*/
    private int isDaoDian;
    private int isPeisong;

    private TextView tv_peisong_title;//配送方式标题
    private TextView tv_peisong_title_time;//预计送达时间标题

    /*-----------界面选择-----------------*/

    private Integer isOpenDiscountExchangeCode;
    private CheckBox cbDuihuanma;
    private EditText etDuihuanma;
    private LinearLayout llDuihuanmaContainer;
    private RelativeLayout rlIntegral;
    private TextView tvIntegralrule;
    private TextView tvIntegral;
    private TextView tvUsername;
    private TextView tvUserphone;
    private LinearLayout egglaActivityShoppcarLayoutPsuserinfo;
    private LinearLayout llShopnotice;
    private TextView tvShopnotice;
    private TextView tvPsuserinfo;
    private Switch integralSwBtn;
    private TextView egglaActivityPayTvIntegral;
    private Switch egglaActivityPayWtUseintegral;
    private LinearLayout egglaActivityPayLlIntegral;
    private TextView tv_total_hm;
    private TextView tv_psmoney_hm;
    private TextView tv_ljmoney_hm;
    private TextView tv_manzeng_hm;
    private TextView tv_pack_price_hm;
    private TextView tv_red_pack_hm;
    private TextView tv_peisong_hm;
    private TextView tv_wm_hm;
    private TextView tv_zq_hm;
    private TextView tv_peisong_ziqi_hm;
    private FrameLayout psmoney_hm;
    private TextView tv_buy_hm;





    /**
     * Message code for auth results in mHandler. It must differ from SDK_PAY_FLAG.
     */
    private static final int SDK_AUTH_FLAG = 2;
    protected double integralMoney = 0d;
    private long integral = 0;
    private double eachOffsetCash;


    //数据
    private String yunfei = "";
    private String yunfeiZY = "";
    private Long shopId = 0l;
    private Long sid;
    private Integer squareid;
    private String shopName = "";
    private String deliveryId = "";//配送单号
    private String deliveryPrice = "";//配送费

    private String ziQuTime = "";//自取时间

    private String isZiQu = "1";//外送或自取
    private double totalGoodsprice = 0d;//总物品金额
    private double toprice = 0d;//实际支付金额
    private double toprice1;//实际支付金额
    private double jianPrice = 0d;
    private Double packetPrice = 0d;//打包费
    private String lat = "";//默认纬度
    private String lng = "";//默认经度
    private String userDefaultLat = "";//收货地址经纬度
    private String userDefaultLng = "";//收货地址经纬度
    private String shoplng = "";//商铺经度
    private String shoplat = "";//商铺纬度
    private String isUrgent = "0";//加急
    private String redpacketJson = "";

    private String buyName = "";//用户名
    private String buyPhone = "";//用户电话
    private String gameId = "";
    private String gameRuleId = "";
    private String zengId = "";
    private String zengxID = "";
    private String szengId = "";
    private String szengxID = "";
    private String sgameId = "";
    private String sgameRuleId = "";
    private List<ShopCarBean> showGoodsList = new ArrayList<>();
    private List<AddressListBean.DataBean> addressList = new ArrayList<>();
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    private boolean isZY = false;//商品列表中是否包含自营
    private String postType = "";
    private double totalPrice = 0d;
    private long canUseIntegral = 0;//可用积分
    private double integralPercent = 0;//积分兑换比例
    private double youhuiPrice = 0d;
    /**
     * Always prints two decimals and rounds HALF_EVEN, the DecimalFormat default. For example, 5
     * gives "5.00" and 0.125 gives "0.12".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private boolean isHaveFreeGoods = false;
    private String channelType = "";//支付方式

    private String orderInfo = "";   // 订单信息
    private String tradeNo = "";

    private LinearLayout ll_beizhu;//备注
    private String orderNote;//备注
    private String time;
    private String wxAppId ="";
    private Integer newUserOrderDiscountRate =100;//默认100  不抵扣

    private  int updateGoodsCount = 0;//初始刷新商品信息计数
    private  int updateGoodsTotalCount = 0;//最大刷新商品信息总次数

    // 每 5 秒刷新一次商品信息
    private Handler refreshGoodsInfoHandler = new Handler();
    /**
     * Each run posts itself again 5000 ms later, so once started the refresh repeats every 5
     * seconds until the callbacks on refreshGoodsInfoHandler are removed. run() itself never reads
     * updateGoodsCount or updateGoodsTotalCount.
     */
    private Runnable refreshGoodsInfoRunnable = new Runnable() {
        @Override
        public void run() {
            updateGoodsInfo();
            refreshGoodsInfoHandler.postDelayed(this, 5000L);
        }
    };


    /**
     * Registers for events first, then wires the delivery and pickup tabs and the integral
     * switches. The remaining listeners are set in initView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the default EventBus. greenrobot EventBus throws if the
        // same subscriber is registered twice, and the bus keeps a reference to the activity until
        // it is unregistered.
        EventBus.getDefault().register(this);
        // This has to come after super.onCreate. It dereferences views that are only assigned in
        // initView, such as mEgglaActivityShoppcarTvWl and both integral switches, so calling it
        // before they are bound throws a NullPointerException.
        initListsner();
    }


    /**
     * Attaches click handling for the two delivery tabs and the listeners for both integral
     * switches.
     */
    private void initListsner() {
        mEgglaActivityShoppcarTvWl.setOnClickListener(this);
        mEgglaActivityShoppcarTvZq.setOnClickListener(this);
        // This switch never changes integralMoney; only integralSwBtn does. The check below
        // therefore sees whatever value that switch last set.
        egglaActivityPayWtUseintegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 没有可抵扣积分时不允许打开
                    if (integralMoney <= 0) {
                        // Setting the switch back fires this listener again with isChecked false.
                        // That branch does nothing, so there is no loop.
                        egglaActivityPayWtUseintegral.setChecked(false);
                        ToastUtils.showShort(R.string.Insufficient_points);
                    }
                }
            }
        });
        integralSwBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // This is the cash value of the usable points: the value per point times the
                    // number of points, e.g. 0.01 × 500 = 5.0. The long canUseIntegral is widened
                    // to double for the product.
                    integralMoney = eachOffsetCash * canUseIntegral;
                } else {
                    integralMoney = 0;
                }
                // The recalculation runs on both branches, so the shown total always follows the
                // switch. Turning the switch off sets integralMoney to 0 before recalculating.
                calAndShowPrice();
            }
        });
    }

    /**
     * Binds the views of both page styles and attaches most listeners. It then shows exactly one
     * style, according to the stored preference.
     */
    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(EgglaShoppCarActivity.this);
        tv_nopeisong = (TextView) findViewById(R.id.tv_nopeisong);
        et_note = (EditText) findViewById(R.id.et_note);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total_bottom = (TextView) findViewById(R.id.tv_total_bottom);
        tv_pack_price = (TextView) findViewById(R.id.tv_pack_price);
        tv_manzeng = (TextView) findViewById(R.id.tv_manzeng);//满赠
        tv_shop_type = (TextView) findViewById(R.id.tv_shop_type);
        fl_huodong = (FrameLayout) findViewById(R.id.fl_huodong);


        mEgglaActivityShoppcarTvWl = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_wl);
        mEgglaActivityShoppcarTvZq = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_zq);
        mEgglaActivityShoppcarTvFlagaddress = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_flagaddress);
        mEgglaActivityShoppcarLayoutAddress = (LinearLayout) findViewById(R.id.eggla_activity_shoppcar_layout_address);

        ll_time = (LinearLayout) findViewById(R.id.ll_time);//时间
        mEgglaActivityShoppcarShopaddress = (TextView) findViewById(R.id.eggla_activity_shoppcar_shopaddress);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        mEgglaActivityShoppcarTvPsmoney = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_psmoney);
        mEgglaActivityShoppcarLayoutPsmoney = (FrameLayout) findViewById(R.id.eggla_activity_shoppcar_layout_psmoney);
        fl_huodong_zeng = (FrameLayout) findViewById(R.id.fl_huodong_zeng);//赠送金额活动

        mEgglaActivityShoppcarTvLjmoney = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_ljmoney);
        // The delivery option starts out selected in the default layout. tv_wm_hm does the same
        // for the alternate layout.
        mEgglaActivityShoppcarTvWl.setSelected(true);
        mEgglaActivityShoppcarSelecttime = (TextView) findViewById(R.id.eggla_activity_shoppcar_selecttime);
        mEgglaActivityShoppcarLayoutDb = (LinearLayout) findViewById(R.id.eggla_activity_shoppcar_layout_db);
        mEgglaActivityShoppcarTvBuy = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_buy);

        llSelectRedpack = (LinearLayout) findViewById(R.id.ll_select_redpack);
        tv_red_envelopes = (TextView) findViewById(R.id.tv_red_pack);
        egglaActivityPayLlIntegral = (LinearLayout) findViewById(R.id.eggla_activity_pay_ll_integral);
        egglaActivityPayTvIntegral = (TextView) findViewById(R.id.eggla_activity_pay_tv_integral);
        egglaActivityPayWtUseintegral = (Switch) findViewById(R.id.eggla_activity_pay_wt_useintegral);
        rlIntegral = (RelativeLayout) findViewById(R.id.rl_integral);
        tvIntegralrule = (TextView) findViewById(R.id.tv_integralrule);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        integralSwBtn = (Switch) findViewById(R.id.integral_sw_btn);
        egglaActivityShoppcarLayoutPsuserinfo = (LinearLayout) findViewById(R.id.eggla_activity_shoppcar_layout_psuserinfo);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvUserphone = (TextView) findViewById(R.id.tv_userphone);
        llDuihuanmaContainer = (LinearLayout) findViewById(R.id.ll_duihuanma_container);
        etDuihuanma = (EditText) findViewById(R.id.et_duihuanma);
        cbDuihuanma = (CheckBox) findViewById(R.id.cb_duihuanma);

        llShopnotice = (LinearLayout) findViewById(R.id.ll_shopnotice);
        tvShopnotice = (TextView) findViewById(R.id.tv_shopnotice);
        tvPsuserinfo = (TextView) findViewById(R.id.tv_psuserinfo);

        String isSubmitOrderShowShopNotice = SharePreferenceMethodUtils.getIsSubmitOrderShowShopNotice();
        // The shop notice row is shown only when the preference is exactly "1". A null, empty or
        // any other value hides it.
        if (ValidateUtil.isNotNull(isSubmitOrderShowShopNotice) && isSubmitOrderShowShopNotice.equals("1")) {
            llShopnotice.setVisibility(View.VISIBLE);
        } else {
            llShopnotice.setVisibility(View.GONE);
        }


        mEgglaActivityShoppcarTvBuy.setOnClickListener(this);
        ll_time.setOnClickListener(this);//时间,自取
        mEgglaActivityShoppcarLayoutAddress.setOnClickListener(this);

        llSelectRedpack.setOnClickListener(this);

        egglaActivityShoppcarLayoutPsuserinfo.setOnClickListener(this);

        // Both ticking and unticking recalculate the price, whatever the code field holds.
        cbDuihuanma.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //如果选择了兑换码
                calAndShowPrice();
            }
        });
        etDuihuanma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Only non-empty text triggers a recalculation. Emptying the field does not call
                // calAndShowPrice.
                if (ValidateUtil.isNotNull(text) && text.length() > 0) {
                    calAndShowPrice();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ll_shoppcar = (LinearLayout) findViewById(R.id.ll_shoppcar);//购物车隐藏显示
        ll_hanmei_order = (LinearLayout) findViewById(R.id.ll_hanmei_order);//hanmei隐藏显示
        tv_nopeisong_hm = (TextView) findViewById(R.id.tv_nopeisong_hm);
        tv_peisong_hm = (TextView) findViewById(R.id.tv_peisong_hm);
        tv_peisong_ziqi_hm = (TextView) findViewById(R.id.tv_peisong_ziqi_hm);
        tv_zq_hm = (TextView) findViewById(R.id.tv_zq_hm);
        tv_wm_hm = (TextView) findViewById(R.id.tv_wm_hm);
        tv_wm_hm.setSelected(true);

        tv_zq_hm.setOnClickListener(this);
        tv_wm_hm.setOnClickListener(this);
        tv_peisong_hm.setOnClickListener(this);

        mylistview_hm = (MyListView) findViewById(R.id.mylistview_hm);//hanmei

        psmoney_hm = (FrameLayout) findViewById(R.id.eggla_activity_shoppcar_layout_psmoney_hm);
        tv_psmoney_hm = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_psmoney_hm);
        tv_total_hm = (TextView) findViewById(R.id.tv_total_hm);

        fl_huodong_hm = (FrameLayout) findViewById(R.id.fl_huodong_hm);
        tv_ljmoney_hm = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_ljmoney_hm);
        fl_huodong_zeng_hm = (FrameLayout) findViewById(R.id.fl_huodong_zeng_hm);//满赠
        tv_manzeng_hm = (TextView) findViewById(R.id.tv_manzeng_hm);//满赠
        fl_pack_price_hm = (FrameLayout) findViewById(R.id.fl_pack_price_hm);
        tv_pack_price_hm = (TextView) findViewById(R.id.tv_pack_price_hm);
        ll_select_redpack_hm = (LinearLayout) findViewById(R.id.ll_select_redpack_hm);
        ll_select_redpack_hm.setOnClickListener(this);
        tv_red_pack_hm = (TextView) findViewById(R.id.tv_red_pack_hm);
        ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
        ll_beizhu.setOnClickListener(this);
        tv_total_bottom_hm = (TextView) findViewById(R.id.tv_total_bottom_hm);
        tv_discount_hm = (TextView) findViewById(R.id.tv_discount_hm);
        tv_buy_hm = (TextView) findViewById(R.id.eggla_activity_shoppcar_tv_buy_hm);
        tv_buy_hm.setOnClickListener(this);
        ll_pay_type = (LinearLayout) findViewById(R.id.ll_pay_type);

        iv_paytype = (ImageView) findViewById(R.id.iv_paytype);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);

        //配送方式与预计送达时间
        tv_peisong_title = (TextView) findViewById(R.id.tv_peisong_title);
        tv_peisong_title_time = (TextView) findViewById(R.id.tv_peisong_title_time);

        ll_pay_type.setOnClickListener(this);

        // isHanMeiFlag has not yet been set from the preference when the delivery times are
        // initialised here.
        initPeiSongTime();//初始化时间数据

        // Both page styles are bound above, but only one is shown. "1".equals tolerates a null
        // preference, which falls back to the default layout. isHanMeiFlag records which set of
        // views is live.
        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {//hanmei
            ll_hanmei_order.setVisibility(View.VISIBLE);
            ll_shoppcar.setVisibility(View.GONE);
            isHanMeiFlag = true;
        } else {
            ll_hanmei_order.setVisibility(View.GONE);
            ll_shoppcar.setVisibility(View.VISIBLE);
            isHanMeiFlag = false;
        }

    }

    /**
     * This anonymous Handler is bound to the Looper of the thread that constructs the activity. It
     * holds an implicit reference to the activity, so queued pay or auth messages keep the
     * activity alive until they are handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj has to be a Map<String, String>. Any other payload fails here with a
                    // ClassCastException.
                    PayResult payResult=new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    DebugUtils.print("payResult"+payResult.toString());
                    DebugUtils.print("resultInfo"+resultInfo.toString());
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as paid. It goes on to getOrderPayCallBack with
                    // the page still open. Every other status, an empty one included, shows the
                    // failure toast and closes the checkout.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(EgglaShoppCarActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        getOrderPayCallBack();
                    } else {
                        Toast.makeText(EgglaShoppCarActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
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
                        Toast.makeText(EgglaShoppCarActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(EgglaShoppCarActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
}
