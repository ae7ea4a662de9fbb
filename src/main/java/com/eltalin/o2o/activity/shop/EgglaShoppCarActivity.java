package com.eltalin.o2o.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.alipay.sdk.app.PayTask;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.picker.DateTimePicker;
import com.common.picker.DateUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.JacksonUtil;
import com.common.utils.ObjectUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.activity.order.EditUserActivity;
import com.eltalin.baidushenghuo.activity.order.RemarksActivity;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.GameInfoJsonBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.order.CityAgentBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.baidushenghuo.zhifubao.AuthResult;
import com.eltalin.baidushenghuo.zhifubao.PayResult;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.activity.order.DeliveryWorkDaysActivity;
import com.eltalin.o2o.activity.pay.SelectPayTypeActivity;
import com.eltalin.o2o.bean.AreaPinYinBean;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.OrderUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 购物车结算页面
 *
 * Shopping cart activity: loads the shop's promotional games, refreshes the cart's goods details
 * from the server, and periodically repeats that refresh.
 *
 * Cart screen. Goods totals, packing fee, freight and the chosen promotion are kept in fields, so
 * the methods below depend on each other's results and on the order they run in.
 *
 * Cart screen that reloads the address list, reads the delivery price type and fills tv_time and
 * time with a default delivery time.
 *
 * Checkout screen for the cart. It picks delivery or pickup, works out the delivery fee and shows
 * the payable total. Every price label has a _hm twin that is always set to the same value.
 *
 * 确认订单界面
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * Returning true asks EgglaBaseActivity for a title area; initData later fills its text with
     * setCurrentTitle and sets the back icon, so those calls assume a title exists.
     */
    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * getShopIsPeiSong writes merchant shipping, platform distribution or self pickup here from
     * the shop info; the delivery button copies postType back in and the pickup button writes the
     * self pickup text.
     */
    private TextView tv_shop_type;
    /**
     * Icon and label of the chosen payment channel, both set by initPayType; the label text is
     * what onClick hands to SelectPayTypeActivity as the current choice.
     */
    private ImageView iv_paytype;
    private TextView tv_paytype;
    //优惠
    private TextView tv_discount;//优惠金额
    //优惠
    private TextView tv_discount_hm;//优惠金额
    //配送地址
    private TextView tv_address;//地址
    /**
     * Holds the shown delivery or pickup time; setZiQuTime copies the time field into ziQuTime
     * only while this label has text, so an empty label leaves ziQuTime empty at submit.
     */
    private TextView tv_time;//时间
    //合计价格
    private TextView tv_total;//总价
    /**
     * calAndShowPrice shows a minus sign and the amount here when red_envelopes_price is above
     * zero, and the Click_Use_Redpack prompt otherwise.
     */
    private TextView tv_red_envelopes;//红包
    //包装费
    private TextView tv_pack_price;//打包费
    /**
     * isOverRange shows this when the address lies beyond the delivery range; both pickup buttons
     * hide it again, since a pickup order has no range limit.
     */
    private TextView tv_nopeisong;//不在配送范围内
    private TextView tv_nopeisong_hm;//不在配送范围内
    /**
     * Remark source for the classic layout; submitOrder reads tv_beizhu instead while isHanMeiFlag
     * is true, so text typed here is ignored in that layout.
     */
    private EditText et_note;//备注
    /**
     * Filled from the BEIZHU event after RemarksActivity returns, and passed to that screen again
     * as its starting text.
     */
    private TextView tv_beizhu;//备注

    private TextView tv_manzeng;//满赠
    /**
     * Promotion rows. setMovable shows fl_huodong_zeng and its twin when any reduction or gift
     * applies, and toggles fl_huodong_hm by the reduction alone and fl_huodong_zeng_hm by the gift
     * alone.
     */
    private FrameLayout fl_huodong;
    private FrameLayout fl_pack_price_hm;
    private FrameLayout fl_huodong_hm;
    private FrameLayout fl_huodong_zeng;
    private FrameLayout fl_huodong_zeng_hm;
    /**
     * Both red packet rows open the same red packet list from onClick, guarded by the same phone
     * check.
     */
    private LinearLayout llSelectRedpack;
    private LinearLayout ll_select_redpack_hm;
    /**
     * Opens SelectPayTypeActivity; the choice comes back as a SELECT_PAY_TYPE event handled by
     * initPayType.
     */
    private LinearLayout ll_pay_type;
    /**
     * Opens the work-day list when the shop has delivery work days, and the date-time picker
     * otherwise.
     */
    private LinearLayout ll_time;//时间



    /**
     * Captured once when the activity object is built; onYearMonthDayTimePicker1 presets the
     * picker from it, so the preset is that moment plus postmanOverTime minutes rather than the
     * time of the tap.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Opening windows parsed by paseDeliveryTime from the shop's delivery time string; this stays
     * null until shop info arrives, and setBespokeTime and the picker then fall back to their
     * window-free paths.
     */
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    /**
     * Filled by setBespokeTimeWithWorkDays and passed whole to DeliveryWorkDaysActivity; they stay
     * null when the shop reports no work-day string.
     */
    private ArrayList<PsTimeDaysBean> workDaysThisWeek;
    private ArrayList<PsTimeDaysBean> workDaysNextWeek;
    /**
     * Work-day digits from shop info, where 0 is Sunday and 6 is Saturday; onClick only offers the
     * work-day screen when this has text and sysCommon.hasDeliveryWorkDays() holds.
     */
    private String deliveryWorkDays;
    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    /**
     * One adapter feeds both mylistview and mylistview_hm, so both layouts show the same rows;
     * initGoodsList replaces it once the settings reply arrives.
     */
    private PaymentAdapter paymentAdapter;
    /**
     * Created in initGoods with wxAppId; weixinpay calls registerApp and sendReq on it, so
     * initGoods must run before any WeChat payment starts.
     */
    private IWXAPI api;


    /**
     * A value of 0 marks a new user's first order, which is one of the conditions for the exchange
     * code box.
     *
     * Only 0 counts as a new user for the single-item discount in calAndShowPrice; the default 1
     * turns that discount off.
     *
     * Defaults to 1, meaning the user has ordered before; only 0 allows fristOrder = "1".
     */
    private Integer hasOrder = 1;//是否首次下单 0 未下单 1 已下单
    // 优惠券ID
    private String red_envelopes_id = "";
    /**
     * Amount of the applied red packet as text; calAndShowPrice turns an empty value into "0"
     * before subtracting it, and picking a new address clears it.
     */
    private String red_envelopes_price = "";
    /**
     * Created in initView; getGoodsDetails reads the language setting and isOverRange reads the
     * distance rate and the price values through it, so both need initView to have run.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Written only by the isOverRange method; both buy buttons refuse a delivery order while it is
     * true, and a pickup order ignores it.
     */
    private boolean isOverRange = false;//配送范围是否超出
    //1显示，0不显示，默认是0
    //餐具标记
    /**
     * 是否显示餐具字段
     */
    private Integer hasCanJu = 0;//是否可使用餐具
    /**
     * 餐具价格
     */
    private Double cJrice = 0d;//餐具金额
    /**
     * 包邮点
     */
    private Double freeYunFei = 0d;//运费减免门槛
    /**
     * 包邮的限制费用
     */
    private Double freeYunFeiMoney = 0d;//运费减免金额，-1 全免
    /**
     * 有奖优惠是打开还是关闭
     */
    private String awardAndSaleModel = "";//营销模式

    //配送计价方式
    /**
     * 商品列表是否允许单品免运费
     */
    private Integer shopDeliveryPriceType = 1;  //默认配送价格类型

    /**
     * 商品列表总重量
     */
    private Double totalWeight = 0d;//总重量

    /**
     * 运费
     */
    private Double yunfeiV2 = 0d;//计算好的配送费用,有可能是通过商品重量，固定价格或者商品价格计算出来的
    /**
     * 是否是多商铺下单先屏蔽
     */
    private Boolean isMoreShop = false;//是否是多门店
    /**
     * 多商铺ID集合
     */
    private List<String> shopIdList = new ArrayList<>();//配送到同一个地址的店铺id集合
    //代理商ID
    private Long agentId = 0l;//默认 0
    /**
     * Minutes added to now for the default arrival time; getAgentInfo replaces it only with a
     * positive server value. At 14:10 with 30 the default reads 14:40.
     */
    private int postmanOverTime = 30;
    //小额现金起送额
    private Double fixedCost;//固定价格
    //公里加收费用
    private Double oneKmCost;//每公里价格
    //起送距离
    private Double withinDistance;//范围内距离


    /**
     * The layout holds both the classic block ll_shoppcar and the ll_hanmei_order block; initView
     * shows exactly one of them by the isHanMeiFlag setting.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_shoppcar;
    }

    /**
     * Set from the submit reply; payBalance, payDaoFu, getPaymentOdersign and getOrderPayCallBack
     * all send it, and the callback does nothing while it is empty.
     */
    private String orderNo;//订单号
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private TextView mEgglaActivityShoppcarTvFlagaddress;//收货地址TextView
    private TextView mEgglaActivityShoppcarShopaddress;//店铺地址，选择物流配送隐藏
    /**
     * Both lists use paymentAdapter, so a rebuild followed by notifyDataSetChanged refreshes
     * whichever list is visible.
     */
    private MyListView mylistview;//购物车的商品listview
    private MyListView mylistview_hm;//购物车的商品listview
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;//配送费布局
    /**
     * Delivery and pickup toggles of the classic layout; their selected states are kept opposite
     * by every branch that switches mode.
     */
    private TextView mEgglaActivityShoppcarTvWl;//物流
    //现场自取
    private TextView mEgglaActivityShoppcarTvZq;//自取
    //配送费
    //配送价格
    private TextView mEgglaActivityShoppcarTvPsmoney;//配送费用
    //立减金额
    private TextView mEgglaActivityShoppcarTvLjmoney;//累计金额
    //选择送达时间
    private TextView mEgglaActivityShoppcarSelecttime;//发货时间
    //到店布局
    private LinearLayout mEgglaActivityShoppcarLayoutDb;//打包布局
    /**
     * Buy button of the classic layout; its click runs the same checks and submit as the button of
     * the other layout.
     */
    private TextView mEgglaActivityShoppcarTvBuy;//购买
    /**
     * payV2 sends its Alipay result with what set to 1, which is this value, so mHandler takes the
     * payment branch for it.
     */
    private static final int SDK_PAY_FLAG = 1;

    //底部合计
    private TextView tv_total_bottom;//总价
    //底部合计
    private TextView tv_total_bottom_hm;//总价
    /**
     * initView shows one of these two containers and hides the other, and sets isHanMeiFlag to
     * match.
     */
    private LinearLayout ll_shoppcar;//购物车隐藏显示
    private LinearLayout ll_hanmei_order;//Hanmei  隐藏显示

    /**
     * 另一套界面的控件
     */
    private boolean isHanMeiFlag;//true=hanmei


    /*-----------界面选择-----------------*/
    private int isDaoDian;//是否支持到店
    /**
     * 1 means the shop delivers. Both delivery buttons and the address row toast
     * not_support_delivery while this is 0; isDaoDian plays the same part for pickup.
     */
    private int isPeisong;//是否支持配送

    /**
     * The tv_wm_hm and tv_zq_hm clicks write fixed Chinese titles here, and initPeiSongTime writes
     * the ready-time line below it.
     */
    private TextView tv_peisong_title;//配送方式标题
    private TextView tv_peisong_title_time;//预计送达时间标题

    /*-----------界面选择-----------------*/

    /**
     * 新用户券控制配置
     * Integer isOpenDiscountExchangeCode;//是否开启赠品兑换码 1：开启 0：不开启
     */
    private Integer isOpenDiscountExchangeCode;
    /**
     * calAndShowPrice sets the total to 0 while this is checked, isOpenDiscountExchangeCode is 1
     * and the code field holds exactly 9 characters; checking it recalculates at once.
     */
    private CheckBox cbDuihuanma;
    private EditText etDuihuanma;//兑换码输入
    private LinearLayout llDuihuanmaContainer;
    /**
     * Points row; initGoods shows it when points are on, and the city config, the user's balance
     * and each calAndShowPrice pass may hide it again.
     */
    private RelativeLayout rlIntegral;
    private TextView tvIntegralrule;
    private TextView tvIntegral;
    private TextView tvUsername;
    private TextView tvUserphone;
    private LinearLayout egglaActivityShoppcarLayoutPsuserinfo;
    private LinearLayout llShopnotice;
    private TextView tvShopnotice;
    private TextView tvPsuserinfo;
    /**
     * Switching on sets integralMoney to eachOffsetCash times canUseIntegral, so 0.5 per point and
     * 20 points give 10 off; switching off sets 0, and both recalculate.
     */
    private Switch integralSwBtn;
    private TextView egglaActivityPayTvIntegral;
    /**
     * Guarded by its listener: it cannot stay on while integralMoney is 0 or below, and a toast
     * explains why.
     */
    private Switch egglaActivityPayWtUseintegral;
    private LinearLayout egglaActivityPayLlIntegral;
    private TextView tv_total_hm;//合计价格
    //配送费
    private TextView tv_psmoney_hm;//配送费用
    //立减
    private TextView tv_ljmoney_hm;//立减金额
    private TextView tv_manzeng_hm;
    private TextView tv_pack_price_hm;//包装费
    private TextView tv_red_pack_hm;//红包
    //配送到
    private TextView tv_peisong_hm;//配送地址
    private TextView tv_wm_hm;//外卖
    private TextView tv_zq_hm;//自取
    //选择配送方式：默认配送，或者自提
    private TextView tv_peisong_ziqi_hm;//自取到
    private FrameLayout psmoney_hm;//配送费布局
    private TextView tv_buy_hm;





    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Money taken off by points; calAndShowPrice subtracts it only while it is below the running
     * total, otherwise it resets it to 0 and toasts.
     */
    protected double integralMoney = 0d;//积分减免
    /**
     * The user's point balance from getUserIntegral; calAndShowPrice caps canUseIntegral at it.
     */
    private long integral = 0;//积分数量
    /**
     * Cash value of one point from the city config, 0 until getCityIntegral sets it; with 0, the
     * division in calAndShowPrice gives infinity, which the int cast turns into Integer.MAX_VALUE
     * before the cap to integral.
     */
    private double eachOffsetCash;


    //数据
    private String yunfei = "";
    /**
     * Read from the same yunfei extra as yunfei, but never changed by freight relief or distance
     * pricing; calAndShowPrice uses it instead of yunfei while isZY is true and weight cost is
     * off.
     */
    private String yunfeiZY = "";
    /**
     * Parsed from the shopId extra with 0 as default; it keys the stored promotion rules, the
     * address list, the shop info request and the submit.
     */
    private Long shopId = 0l;
    private Long sid;
    private Integer squareid;
    private String shopName = "";
    //配送地址id
    private String deliveryId = "";//配送单号
    private String deliveryPrice = "";//配送费

    /**
     * Filled by setZiQuTime from the time field just before submit, and sent as the order's time
     * value whatever the mode.
     */
    private String ziQuTime = "";//自取时间

    //0-配送，1-自取
    private String isZiQu = "1";//外送或自取
    //商品数量加包装费加运费的总价格
    private double totalGoodsprice = 0d;//总物品金额
    //商品数量总价格
    private double toprice = 0d;//实际支付金额
    /**
     * Must-pay amount from the submit reply, reset to 0 first; 0 or below means no payment step,
     * so the screen opens the order details and finishes.
     */
    private double toprice1;//实际支付金额
    /**
     * Written by setMovable only when a reduction rule matches, so without a match it keeps its
     * earlier value; calAndShowPrice subtracts it, and the red packet list may subtract it from
     * the amount it sends.
     */
    private double jianPrice = 0d;//立减金额
    //包装费
    private Double packetPrice = 0d;//打包费
    /**
     * Copied from the chosen address; the SELECTED_NEW_ADDRESS event passes them to isOverRange.
     */
    private String lat = "";//默认纬度
    private String lng = "";//默认经度
    /**
     * Coordinates of the saved default address, read in initData; getAddressList clears them when
     * that address no longer exists.
     */
    private String userDefaultLat = "";//收货地址经纬度
    private String userDefaultLng = "";//收货地址经纬度
    /**
     * Start as the shoplng and shoplat extras, then both rebuilds overwrite them with each row's
     * lat and lng text, so the last row's values stand.
     */
    private String shoplng = "";//商铺经度
    private String shoplat = "";//商铺纬度
    //是否加急送达(0-否;1-是)
    private String isUrgent = "0";//加急
    /**
     * JSON list holding one entry with the red packet id as gameId, built on the SUDA_HONGBAO
     * event and sent with the order.
     */
    private String redpacketJson = "";

    /**
     * Address contact details; submitOrder re-reads both from the pickup contact views for pickup
     * orders, and the red packet check compares buyPhone with the logged-in user name.
     */
    private String buyName = "";//用户名
    private String buyPhone = "";//用户电话
    /**
     * Ids of the matched reduction rule and gift rule, written by setMovable; submitOrder turns
     * each pair that has both ids into one gameInfo entry.
     */
    private String gameId = "";
    private String gameRuleId = "";
    private String zengId = "";
    private String zengxID = "";
    private String szengId = "";
    private String szengxID = "";
    private String sgameId = "";
    private String sgameRuleId = "";
    /**
     * The cart rows shown by paymentAdapter. initGoodsInfo_v2 clears and refills it in place, so
     * the adapter keeps the same list object.
     */
    private List<ShopCarBean> showGoodsList = new ArrayList<>();//所有需要显示的商品
    /**
     * Filled by getAddressList and used only to check that the saved deliveryId still exists.
     */
    private List<AddressListBean.DataBean> addressList = new ArrayList<>();    //我的地址列表
    /**
     * Order lines, one per shown row, rebuilt by each goods pass; the buy buttons serialize it
     * with Gson as the order's goods JSON.
     */
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    /**
     * Taken from the isZY extra only when shopId matches the user's selected-location shop. True
     * skips distance pricing, takes the fee from yunfeiZY, refuses pickup and sends isZiQu "3" at
     * submit.
     */
    private boolean isZY = false;//商品列表中是否包含自营
    /**
     * Delivery label from the shop info reply, used when the user switches back to delivery; it
     * stays empty when the shop only offers pickup.
     */
    private String postType = "";
    /**
     * Last payable total rounded to two places by calAndShowPrice; submitOrder refuses an amount
     * of 0 or below unless a free-goods or exchange-code case lifts that rule.
     */
    private double totalPrice = 0d;
    /**
     * Whole points usable on this order, worked out by calAndShowPrice from the total,
     * integralPercent and eachOffsetCash, and capped at integral.
     */
    private long canUseIntegral = 0;//可用积分
    /**
     * Percent of the total that points may cover, parsed in initData; 20 lets points pay at most a
     * fifth. A bad value leaves it 0.
     */
    private double integralPercent = 0;//积分兑换比例
    /**
     * Saving against original prices from calcYHPrice; calAndShowPrice shows it plus jianPrice as
     * the discount.
     */
    private double youhuiPrice = 0d;
    /**
     * Always prints two decimals and rounds HALF_EVEN, the DecimalFormat default. For example, 5
     * gives "5.00" and 0.125 gives "0.12".
     *
     * Always two decimals, so 3.5 shows as "3.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * 是否有赠品
     */
    private boolean isHaveFreeGoods = false; //是否有免费商品
    // 支付类型
    private String channelType = "";//支付方式

    /**
     * Raw sign response from getPaymentOdersign, passed unchanged to the Alipay task or parsed as
     * JSON for WeChat.
     */
    private String orderInfo = "";   // 订单信息
    private String tradeNo = "";

    /**
     * Opens RemarksActivity with the current remark text.
     */
    private LinearLayout ll_beizhu;//备注
    //订单备注
    private String orderNote;//备注
    /**
     * Chosen arrival time as an epoch-millisecond string; setBespokeTime,
     * setBespokeTimeWithWorkDays, the picker and the work-day event write it, and submit sends it
     * as ziQuTime.
     */
    private String time;
    private String wxAppId ="";
    //0-100 新用户订单折扣率
    /**
     * This is 100 until the settings response supplies a rate.
     *
     * A value of 0 lifts the rule that the total must be above zero.
     */
    private Integer newUserOrderDiscountRate =100;//默认100  不抵扣

    /**
     * Refresh progress: updateGoodsInfo sets the total to the row count and resets the count;
     * checkUpdateProcess adds one per finished row and rebuilds once the count reaches the total.
     */
    private  int updateGoodsCount = 0;//初始刷新商品信息计数
    private  int updateGoodsTotalCount = 0;//最大刷新商品信息总次数

    // 每 5 秒刷新一次商品信息
    private Handler refreshGoodsInfoHandler = new Handler();
    /**
     * Each run posts itself again 5000 ms later, so once started the refresh repeats every 5
     * seconds until the callbacks on refreshGoodsInfoHandler are removed. run() itself never reads
     * updateGoodsCount or updateGoodsTotalCount.
     *
     * Reschedules itself every 5000 ms after each round starts, and it does not wait for the
     * previous round's responses. Each call to startAutoRefresh adds another pending post;
     * removeCallbacks clears all of them.
     */
    private Runnable refreshGoodsInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // updateGoodsInfo only starts the detail requests; the totals change later, when
            // checkUpdateProcess has counted the last reply.
            updateGoodsInfo();
            refreshGoodsInfoHandler.postDelayed(this, 5000L);
        }
    };


    /**
     * Registers for EventBus so onEventMainThread receives address, red packet, pay type and
     * payment events from other screens; onDestroy unregisters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // initListsner touches views that initView finds, so those views must already be set when
        // onCreate gets here.
        initListsner();
    }


    /**
     * Sets the mode toggles' click handler and the two points switches; the points values start at
     * 0, so both switches act only once the points config has loaded.
     */
    private void initListsner() {
        mEgglaActivityShoppcarTvWl.setOnClickListener(this);
        mEgglaActivityShoppcarTvZq.setOnClickListener(this);
        // This switch only refuses to turn on without a deduction; it changes no price itself.
        egglaActivityPayWtUseintegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 没有可抵扣积分时不允许打开
                    if (integralMoney <= 0) {
                        // Unchecking inside the listener fires it again with false, which does
                        // nothing, so there is no loop.
                        egglaActivityPayWtUseintegral.setChecked(false);
                        ToastUtils.showShort(R.string.Insufficient_points);
                    }
                }
            }
        });
        // Recomputes integralMoney from the current canUseIntegral at the moment of the toggle; a
        // later change of total does not update integralMoney until the switch is toggled again.
        integralSwBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Example: eachOffsetCash 0.5 and canUseIntegral 20 give integralMoney 10.
                    integralMoney = eachOffsetCash * canUseIntegral;
                } else {
                    integralMoney = 0;
                }
                // Recalculates at once so the shown totals reflect the new deduction.
                calAndShowPrice();
            }
        });
    }

    /**
     * Finds every view of both layouts, wires click handlers and picks the layout. initData reads
     * isHanMeiFlag and several of these views, so initView must run before it.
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
        // Delivery starts selected; showPeisongZiqu may switch to pickup once initData knows the
        // shop's modes.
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

        // The notice row is shown only when this setting is "1"; getShopIsPeiSong may hide it
        // again when the shop has no notice text.
        String isSubmitOrderShowShopNotice = SharePreferenceMethodUtils.getIsSubmitOrderShowShopNotice();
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

        // Any check change recalculates, so ticking or unticking the box moves the total to or
        // from 0 when a valid code is present.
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
                // Recalculates only while the field has text, so deleting the whole code leaves
                // the previous total shown until another recalculation.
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
        // Delivery starts selected in this layout too, matching the classic toggle.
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

        // Fills the ready-time line before either layout is chosen, so both start with a value.
        initPeiSongTime();//初始化时间数据

        // initData and most later handlers branch on isHanMeiFlag, so it must be set here before
        // they run.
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
     * Created with the no-argument constructor during construction, so it runs on the main thread;
     * payV2 posts the Alipay result to it from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The message object is the result map from PayTask.payV2.
                    PayResult payResult=new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    DebugUtils.print("payResult"+payResult.toString());
                    DebugUtils.print("resultInfo"+resultInfo.toString());
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success here; every other status toasts and
                    // closes the screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(EgglaShoppCarActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // Reports the payment to the server, which then routes to the order
                        // screens and finishes.
                        getOrderPayCallBack();
                    } else {
                        Toast.makeText(EgglaShoppCarActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // A failed or cancelled payment closes the screen, so the order stays
                        // unpaid without another try from here.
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
                        // Both outcomes only toast; no other state changes.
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

	/**
	 * Loads everything from the Intent and preferences, shows the first fee and contact details,
	 * and starts the address, time and settings requests. getSettings is last because its reply
	 * reads isHaveFreeGoods and showGoodsList, both set here.
	 */
	@Override
	public void initData() {
		setCurrentTitle(getResources().getString(R.string.Order_filling));
		setBackIcon(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
		// Tableware flag and price; calAndShowPrice uses the price only when the flag equals 11.
		hasCanJu = this.getIntent().getIntExtra("hasCanJu", 0);
		cJrice = this.getIntent().getDoubleExtra("canJuPrice", 0.00);
		// Freight relief values; both rebuilds and the distance pricing apply them to yunfei.
		freeYunFei = this.getIntent().getDoubleExtra("freeYunFei", 0.00);
		freeYunFeiMoney = this.getIntent().getDoubleExtra("freeYunFeiMoney", 0.00);
		// Inputs of the delivery price type 3 path in isOverRange.
		fixedCost = this.getIntent().getDoubleExtra("fixedCost", 0.00);
		withinDistance = this.getIntent().getDoubleExtra("withinDistance", 0.00);
		oneKmCost = this.getIntent().getDoubleExtra("oneKmCost", 0.00);
		// When true, setMovable skips the shop's own stored rules.
		isMoreShop = this.getIntent().getBooleanExtra("isMoreShop", false);
		awardAndSaleModel = SharePreferenceMethodUtils.getAwardAndSaleModel();
		// Preference value first; a settings reply that carries hasOrder replaces it.
		hasOrder = SharePreferenceMethodUtils.getHasOrder();
		shopId = getIntent().getLongExtra("shopId", 0l);
		agentId = getIntent().getLongExtra("agentId", 0l);
		shopName = getIntent().getStringExtra("shopName");
		// Both read the same extra: yunfei may later be changed by relief or distance pricing,
		// while yunfeiZY keeps the original for self-run goods.
		yunfei = getIntent().getStringExtra("yunfei");
		yunfeiZY = getIntent().getStringExtra("yunfei");
		// The extra keys are spelled as in the Extra constants at the end of this class.
		isPeisong = getIntent().getIntExtra("isPeiSong", 0);
		isDaoDian = getIntent().getIntExtra("isDaoDian", 0);
		squareid = getIntent().getIntExtra("squareId", 0);
		// Coordinates are taken only when present; the rebuilds overwrite them later from the cart
		// rows.
		if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplng"))) {
			shoplng = getIntent().getStringExtra("shoplng");
		}
		if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplat"))) {
			shoplat = getIntent().getStringExtra("shoplat");
		}
		// A value that fails to parse is ignored, leaving integralPercent 0 so no points can be
		// used.
		String integralPercentStr = SharePreferenceMethodUtils.getIntegralPercent();
		if (ValidateUtil.isNotNull(integralPercentStr)) {
			try {
				integralPercent = Double.parseDouble(integralPercentStr);
			} catch (Exception e) {
			}
		}
		// Shows the incoming fee before any calculation; calAndShowPrice replaces this text later.
		if(ValidateUtil.isNotNull(yunfei)) {
			mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+yunfei);
			tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext)+yunfei);
		}else{
			mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+"0");
			tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext)+"0");
		}
		// isZY is trusted only when the cart's shop is the user's selected-location shop;
		// otherwise it stays false.
		String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
		if(ValidateUtil.isNotNull(userSelectLocationShopId)) {
			if (shopId.toString().equals(userSelectLocationShopId)) {
				isZY = getIntent().getBooleanExtra("isZY",false);
			}
		}
		// The cart rows come in as a Serializable ArrayList under the list extra.
		List<ShopCarBean> list = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("list");
		// calcYHPrice runs only when rows exist, so youhuiPrice stays 0 for an empty cart.
		if(ValidateUtil.isAbsList(list)) {
			showGoodsList.addAll(list);
			calcYHPrice();
		}

		String shareName = SharePreferenceMethodUtils.getShareName();
		String shareTelPhone = SharePreferenceMethodUtils.getShareTelPhone();
		String userDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
		String userDefaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
		String userDefaultName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
		String userDefaultPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
		// The saved default address becomes the delivery target until getAddressList proves it
		// deleted.
		String userDefaultDeliveryID = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
		userDefaultLat = SharePreferenceMethodUtils.getShareUserDefaultLAT();
		userDefaultLng = SharePreferenceMethodUtils.getShareUserDefaultLNG();

		deliveryId = userDefaultDeliveryID;
		// Checks that the saved address still exists; a missing login sends the user to the login
		// screen instead.
		getAddressList();

		// Must precede any isOverRange call, which picks its pricing path from
		// shopDeliveryPriceType.
		initShopDeliveryPriceType();//初始化送货上门价格

		// Without work-day support the agent timeout and default time load now; getShopIsPeiSong
		// may run getAgentInfo again once the opening windows are parsed.
		if (!sysCommon.hasDeliveryWorkDays()) {
			getAgentInfo();
		}

		// Fills both address labels; showPeisongZiqu may replace the classic one with a prompt
		// when no address id exists.
		tv_address.setText(userDefaultAddress);
		tv_peisong_hm.setText(userDefaultAddress);
		// Shop info may be absent, and any exception just leaves the pickup label unchanged.
		try {
			ShopInfoBean info = EgglaDataUtils.getShopInfoBean();
			ShopInfoBean.InfoBean infoBean = info.getInfo();
			tv_peisong_ziqi_hm.setText(ValidateUtil.isNotNull(infoBean.getShopName()) ? infoBean.getShopName() : "");
		} catch (Exception e) {
		}


		buyName = userDefaultName;
		buyPhone = userDefaultPhone;
		// Builds "name  phone" for the contact line, with two spaces before the phone.
		StringBuffer sb = new StringBuffer("");

		if (ValidateUtil.isNotNull(buyName)) {
			tvUsername.setText(buyName);
			sb.append(buyName);
		}
		if (ValidateUtil.isNotNull(buyPhone)) {
			tvUserphone.setText(buyPhone);
			sb.append("  " + buyPhone);
		}

		// The contact line is shown only when a name or phone exists.
		if (ValidateUtil.isNotNull(sb.toString())) {
			tvPsuserinfo.setVisibility(View.VISIBLE);
			tvPsuserinfo.setText(sb.toString());
		} else {
			tvPsuserinfo.setVisibility(View.GONE);
		}

		// Each layout has its own mode setup, but both write isZiQu and the classic toggles.
		if (isHanMeiFlag) {
			//显示配送自取选择框
			showPeisongZiqu2HanMei(userDefaultAddress);
		} else {
			showPeisongZiqu(userDefaultAddress, userDefaultAddress2, userDefaultName, userDefaultPhone, shareName, shareTelPhone);
		}
		// First adapter so the rows show at once; initGoodsList replaces it after the settings
		// reply.
		paymentAdapter = new PaymentAdapter(this, showGoodsList);
		mylistview.setAdapter(paymentAdapter);
		mylistview_hm.setAdapter(paymentAdapter);
		// Must run before getSettings, whose reply reads isHaveFreeGoods to decide on the
		// exchange-code box.
		checkFreeGoods();
		getSettings();
	}

	/**
	 * Sets isHaveFreeGoods to true at the first row whose isFreeGoods is true; an empty list sets
	 * false, and a non-empty list without free rows leaves the earlier value.
	 */
	private void checkFreeGoods() {
		if(ValidateUtil.isAbsList(showGoodsList)){
			for (ShopCarBean shopCarBean : showGoodsList) {
				if(shopCarBean.isFreeGoods()!=null&&shopCarBean.isFreeGoods()){
					isHaveFreeGoods = true;
					return;
				}
			}
		}else{
			isHaveFreeGoods = false;
		}
	}

	/**
	 * Runs after the settings reply, so hasOrder and awardAndSaleModel are final. It rebuilds the
	 * goods and fees, sets the list, refreshes the promotion rules, loads points and shop info,
	 * and prepares the WeChat client.
	 */
	private void initGoods() {
		/**
		 * 获取商品信息
		 */
		if (SysSettingUtils.isOverVersion(this, "4.3.50")) {
			initGoodsInfo_v2();
		} else {
			initGoodsInfo();
		}
		// Runs after the rebuild so the adapter shows the split rows.
		initGoodsList();
		// Fetches the shop's running promotions into the database; showHD, run right after
		// initGoods returns, does not wait for this reply.
		setHuoDong(shopId);

		//使用接口设置积分系统

		if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {
			rlIntegral.setVisibility(View.VISIBLE);
			//获取到用户所在的城市，将城市转拼音后传给getIntegralCity接口，获取该城市的积分配置信息
			if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
				String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
				//获取地址的拼音
				getAreaPinYin(userSelectCity);
			}else{
				String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
				getCityIntegral(userSelectCity);
			}
		} else {
			rlIntegral.setVisibility(View.GONE);
		}

		//获取店铺是否配送

		getShopIsPeiSong();

		//微信认证客户端（使用APPID 做参数的操作）
		wxAppId = wxConfig.getWxAppId(mContext);
		// The WeChat client must exist before weixinpay runs.
		api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);

		// Default channel is "wx", so the buy check for an empty channelType passes without a
		// pick.
		channelType = "wx";
	}

	/**
	 * Sends the city name, and on a status of 1 with info passes the returned city to
	 * getCityIntegral; any failure leaves the points row as initGoods set it.
	 */
	private void getAreaPinYin(String userSelectCity){
		ApiOrderActions.getAreaPinYin("", userSelectCity, "", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.eTag("城市拼音", result);
				try {
					Gson gson = new Gson();
					AreaPinYinBean bean = gson.fromJson(result, AreaPinYinBean.class);
					if(bean!=null){
						// Compares as status minus 1 equal to 0 after the null check, so only a
						// status of 1 continues.
						if(bean.getStatus()!=null&&bean.getStatus()-1==0){
							if(bean.getInfo()!=null){
								String city = bean.getInfo().getCity();
								//获取到拼音信息城市信息之后调取接口
								getCityIntegral(city);

							}
						}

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
	 * 计算商品优惠价（根据限购算出来的）
	 */
	private void calcYHPrice() {
		// Adds each row's price with its purchase limit: limit -1 or null uses price, 0 uses
		// original price, and a positive limit uses price up to the limit and original price
		// beyond it. Price 8, original 10, limit 2 and 5 units give 2 times 8 plus 3 times 10, so
		// 46; the original total is 50 and youhuiPrice becomes 4.
		double total_price = 0;
		int totalCount = 0;
		double sumPrice = 0, sumOriginalPrice = 0;
		if (ValidateUtil.isAbsList(showGoodsList)) {
			for (int i = 0; i < showGoodsList.size(); i++) {
				ShopCarBean shopCarBean = showGoodsList.get(i);
				if (shopCarBean != null) {//防止空指针
					totalCount += shopCarBean.getNumber();
					Integer limitCount = shopCarBean.getLimitCount();
					if (limitCount != null) {
						if (-1 == limitCount) {//-1不限购，则直接取现价即可
							total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice()));
						} else if (0 == limitCount) {//限购0件,则直接取原价格即可
							total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getOriginalPrice()));
						} else {
							//限购大于0的算法要复杂一点
							if (limitCount >= shopCarBean.getNumber()) {
								total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice()));
							} else {
								//限购X件，购买Y件，则X件*现价+(Y-X)件*原价
								total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(limitCount, shopCarBean.getPrice()));
								//用原价计算
								total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(shopCarBean.getNumber() - limitCount, shopCarBean.getOriginalPrice()));
							}
						}
					} else {//如果限购字段为空，则直接拿输入框中的个数和商品的单价相乘即可
						total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice()));
					}
					if (shopCarBean.getOriginalPrice() != null) {
						double mul = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getOriginalPrice());
						sumOriginalPrice = DoubleUtil.sum(sumOriginalPrice, mul);
					}
				}
			}
		}
		// youhuiPrice is written only when there is a saving, so otherwise it keeps its earlier
		// value.
		if (sumOriginalPrice > total_price) {
			youhuiPrice = sumOriginalPrice - total_price;
		}
	}

	/**
	 * 关于活动页面的逻辑处理
	 */
	private void showHD() {
		// With awardAndSaleModel empty, "0" or "2" the promotions always apply; any other model
		// skips them when a row has isZhekou 1, leaving jianPrice and the rule ids as they were.
		if (ValidateUtil.isNotNull(awardAndSaleModel)) {
			if (awardAndSaleModel.equals("0") || awardAndSaleModel.equals("2")) {
				setMovable();
			} else {
				boolean zk = false;
				//验证是否含有折扣商品，如果有打折商品，则不显示优惠活动
				for (int i = 0; i < showGoodsList.size(); i++) {
					ShopCarBean shopCarBean = showGoodsList.get(i);
					if(shopCarBean.getIsZhekou()!=null&&shopCarBean.getIsZhekou()==1){
						zk = true;
					}
				}
				if(!zk) {
					setMovable();
				}
			}
		} else {
			setMovable();
		}
	}

	/**
	 * 该区域的积分配置
	 *
	 * @param city
	 */
	protected void getCityIntegral(String city) {
		// Loads the points config for the city. Only status 1 with both isOpenIntegral and
		// isOpenOffset equal to 1 keeps the row, stores eachOffsetCash and goes on to the user's
		// balance; every other result or a network failure hides the row.
		RequestParams entity = new BaseRequestParams().getParams();
		entity.addBodyParameter("sysCustomer", getResources().getString(R.string.sysCustomer));
		entity.addBodyParameter("city", city);
		ApiOrderActions.getIntegralCity(entity, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.eTag("积分配置", result);

				Gson gson = new Gson();
				IntegralData integralData = gson.fromJson(result, IntegralData.class);
				Integer status = integralData.status;
				if (status == 1) {
					//开启积分的判断，然后获取用户积分
					if (integralData.info != null) {
						Integer isOpenIntegral = integralData.info.isOpenIntegral;
						Integer isOpenOffset = integralData.info.isOpenOffset;
						if (isOpenIntegral != null && isOpenIntegral - 1 == 0) {
							//兑换比例的控制
							if (isOpenOffset != null && isOpenOffset - 1 == 0) {
								eachOffsetCash = integralData.info.eachOffsetCash;
								rlIntegral.setVisibility(View.VISIBLE);
								final String integralPercent = SharePreferenceMethodUtils.getIntegralPercent();
								if (ValidateUtil.isNotNull(integralPercent)) {
									// The rule text shows the cash per point and, when the percent
									// preference has text, the share of the payment points may
									// cover.
									tvIntegral.setText("(1" + GetTextUtil.getResText(EgglaShoppCarActivity.this, com.eltalin.common.R.string.integral) + "=" + eachOffsetCash + GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Up_to_the_payment_amount) + integralPercent + "%)");
								}

								// Runs only after eachOffsetCash is stored, because
								// calAndShowPrice divides by it once the balance arrives.
								getUserIntegral();
							} else {
								rlIntegral.setVisibility(View.GONE);
							}
						} else {
							rlIntegral.setVisibility(View.GONE);
						}
					} else {
						rlIntegral.setVisibility(View.GONE);
					}
				} else {
					rlIntegral.setVisibility(View.GONE);
				}


			}

			@Override
			public void onFailure(HttpException error, String msg) {
				rlIntegral.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 获取用户的积分
	 */
	private void getUserIntegral() {
		// Loads the user's point balance. A positive balance is stored in integral and a
		// recalculation follows; zero, a missing info or a non-1 status hides the row, and a
		// network failure does nothing.
		ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Gson gson = new Gson();
				IntegralData integralData = gson.fromJson(result, IntegralData.class);
				Integer status = integralData.status;
				if (status == 1) {
					if (integralData.info != null) {
						if (integralData.info.integral > 0) {
							integral = integralData.info.integral;
							//结算价格
							double mul = eachOffsetCash * integralData.info.integral.longValue();
							String jiesuanPrice = "" + JYMathDoubleUtils.round(mul, 1);
							// Recalculates so canUseIntegral is capped by the fresh balance.
							calAndShowPrice();
						} else {
							rlIntegral.setVisibility(View.GONE);
						}
					} else {
						rlIntegral.setVisibility(View.GONE);
					}
				} else {
					rlIntegral.setVisibility(View.GONE);
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}


	/**
	 * Reads the shop-wide settings; success and failure both go on to initGoods and showHD, so the
	 * screen always fills, with defaults when the request fails.
	 */
	private void getSettings() {
		ApiHomeActions.getSettings(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Without settings hasOrder keeps the preference value and the discount rate stays
				// 100.
				initGoods();
				showHD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Gson gson = new Gson();
				SettingsBean zheKouBean = gson.fromJson(result, SettingsBean.class);
				int status = zheKouBean.getStatus();
				if (1 == status) {
					if (zheKouBean.getInfo().getHasOrder() != null) {
						// These three values change only when the reply carries hasOrder.
						hasOrder = zheKouBean.getInfo().getHasOrder();
						newUserOrderDiscountRate = zheKouBean.getInfo().getNewUserOrderDiscountRate();
						isOpenDiscountExchangeCode = zheKouBean.getInfo().getIsOpenDiscountExchangeCode();
						//如果有赠品。并且是新用户首单。则展示绑定兑换码功能
						if (isHaveFreeGoods && hasOrder != null && hasOrder == 0 && isOpenDiscountExchangeCode != null && isOpenDiscountExchangeCode - 1 == 0 &&
								ValidateUtil.isAbsList(showGoodsList)&&showGoodsList.size()<2&&showGoodsList.size()>0&&showGoodsList.get(0).getNumber()<2) {//多件和多个不行，确保只有一种商品，且只有一个的时候才显示
							// The box is offered only when a free item exists, the user has no
							// orders, the feature is on, and the cart holds one row of one unit,
							// for example one free drink with number 1; 2 units or 2 rows hide it.
							llDuihuanmaContainer.setVisibility(View.VISIBLE);
						} else {
							llDuihuanmaContainer.setVisibility(View.GONE);
						}
					}
				}
				// Runs in both status cases, so a failed status still builds the goods.
				initGoods();
				showHD();
			}
		});
	}

    // 获取店铺活动，保存当前有效的活动规则
    private void setHuoDong(final Long shopId){
        // Keeps only promotions running at this moment, flattens each rule into a GameRuleBean
        // carrying both the promotion and rule fields, and replaces the shop's stored rules with
        // the result.
        ApiHomeActions.getShopGame("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla\u5e97\u94fa\u6d3b\u52a8 ", responseInfo.result);
                Gson gson = new Gson();
                PlatformListBeanV2 bean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                // Only status 1 touches the database; any other status keeps the stored rules.
                if (1 == bean.getStatus().intValue()){
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++){
                        if (bean.getData().get(i) != null){
                            PlatformListBeanV2.DataBean dataBean = bean.getData().get(i);
                            long nowTime = System.currentTimeMillis();
                            //只保存正在进行中的活动
                            if (dataBean.getStartTime() <= nowTime && dataBean.getEndTime() >= nowTime){
                                // Each non-null rule of a running promotion becomes its own stored
                                // row.
                                for (int x = 0; dataBean.getRuleList() != null && x < dataBean.getRuleList().size(); x++){
                                    if (dataBean.getRuleList().get(x) != null){
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(dataBean.getId());
                                        gameRuleBean.setBossType(dataBean.getBossType());
                                        gameRuleBean.setGameType(dataBean.getGameType());
                                        gameRuleBean.setStartTime(dataBean.getStartTime());
                                        gameRuleBean.setEndTime(dataBean.getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(dataBean.getCanEnjoyTimes());
                                        gameRuleBean.setHname(dataBean.getName());
                                        gameRuleBean.setHdescs(dataBean.getDescs());
                                        gameRuleBean.setHnote(dataBean.getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (dataBean.getRuleList() != null && dataBean.getRuleList().get(x) != null){
                                            PlatformListBeanV2.DataBean.RuleListBean ruleListBean = dataBean.getRuleList().get(x);
                                            gameRuleBean.setgId(ruleListBean.getId());
                                            gameRuleBean.setGname(ruleListBean.getName());
                                            gameRuleBean.setRang(ruleListBean.getRang());
                                            gameRuleBean.setAward(ruleListBean.getAward());
                                            gameRuleBean.setGoodsId(ruleListBean.getGoodsId());
                                            // Gift goods details are copied only when the rule has
                                            // goods info with a name.
                                            if (ruleListBean.getGoodsInfo() != null && ruleListBean.getGoodsInfo().getName() != null){
                                                gameRuleBean.setsId(ruleListBean.getGoodsInfo().getId());
                                                gameRuleBean.setSname(ruleListBean.getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(ruleListBean.getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(ruleListBean.getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(ruleListBean.getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(ruleListBean.getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // Both branches clear first, so an empty result removes the shop's old rules
                    // and ended promotions drop out.
                    if(gameRuleBeanList.size()>0){
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    }else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the stored rules stay as they were.
                ToastUtil.showToast(EgglaShoppCarActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
    /**
     * Rebinds both lists to a new adapter over the rebuilt rows; the five-second refresh starts
     * only when the payFailNoEmptyShoppingCart setting is "1".
     */
    private void initGoodsList(){
        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        mylistview.setAdapter(paymentAdapter);
        mylistview_hm.setAdapter(paymentAdapter);
        String payFailNoEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        if (ValidateUtil.isNotNull(payFailNoEmptyShoppingCart) && payFailNoEmptyShoppingCart.equals("1")){
            // The first refresh runs 3000 ms after this call; each later one follows 5000 ms after
            // the previous start.
            startAutoRefresh();
        }
    }

    /**
     * Merges split rows back, resets the progress counters and asks the server about each row; the
     * totals are rebuilt only after every row has reported to checkUpdateProcess.
     */
    private void updateGoodsInfo(){
        // A limited goods split by the last rebuild (the sale-price row, then the rest, both with
        // the cart row's markId) is joined back into one row first, so the round refreshes and
        // saves the cart's row and the rebuild splits it once again.
        for (int i = showGoodsList.size() - 1; i > 0; i--) {
            ShopCarBean rest = showGoodsList.get(i);
            ShopCarBean saleRow = showGoodsList.get(i - 1);
            if (rest != null && saleRow != null && rest.getMarkId() > 0 && rest.getMarkId() == saleRow.getMarkId()) {
                saleRow.setNumber(saleRow.getNumber() + rest.getNumber());
                showGoodsList.remove(i);
            }
        }
        // The total is the row count after merging, including null rows, which count themselves at
        // once; an empty list starts no request and so never rebuilds.
        updateGoodsCount = 0;
        updateGoodsTotalCount = showGoodsList.size();
        if (ValidateUtil.isAbsList(showGoodsList)){
            for (ShopCarBean shopCarBean : showGoodsList){
                if (shopCarBean != null){
                    getGoodsDetails(shopCarBean);
                }else {
                    checkUpdateProcess();
                }
            }
        }
    }

    /**
     * Fetches one row's current goods data and writes it into the row. Any outcome, including
     * missing ids, parse errors and network failure, reports to checkUpdateProcess exactly once,
     * so the counter reaches its total.
     */
    private void getGoodsDetails(final ShopCarBean shopCarBean){
        if (shopCarBean.getShopId() == null
                || shopCarBean.getGoodsId() == null
                || shopCarBean.getCategoryId() == null){
            checkUpdateProcess();
            return;
        }
        ApiHomeActions.getGoodsDetailList("" + shopCarBean.getShopId(), "" + shopCarBean.getCategoryId(), "" + shopCarBean.getGoodsId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try{
                    SingleGoodsBean goodsBean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                    if (goodsBean.getStatus() == 1 && goodsBean.getInfo() != null){
                        // Only isSelling 1 keeps the row; anything else zeroes its number, saves
                        // it and posts the two count events.
                        if (goodsBean.getInfo().getIsSelling() != null && goodsBean.getInfo().getIsSelling() - 1 == 0){
                            //商品正常销售
                            shopCarBean.setImageUrl(goodsBean.getInfo().getImageUrl());
                            shopCarBean.setGoodsDesc(goodsBean.getInfo().getDescs());
                            shopCarBean.setGoodsName(goodsBean.getInfo().getName());
                            shopCarBean.setGoodsNameLang(goodsBean.getInfo().getNameLang());
                            // A reply without shop info throws here; the catch below swallows it
                            // and the finally still counts the row.
                            shopCarBean.setShopName(goodsBean.getInfo().getShopInfo().getShopName());
                            shopCarBean.setShopNameLang(goodsBean.getInfo().getShopInfo().getShopNameLang());
                            shopCarBean.setPacketPrice(goodsBean.getInfo().getShopInfo().getPacketPrice());
                            shopCarBean.setOriginalPrice(goodsBean.getInfo().getOriginalPrice());
                            shopCarBean.setStock(goodsBean.getInfo().getStock());
                            shopCarBean.setCheckStock(goodsBean.getInfo().getCheckStock());

                            // Runs before the new price is written, so it compares the row's old
                            // price with the server's. Old 12 and new 10 toast a price change; an
                            // old price of 0 or null never toasts.
                            if (shopCarBean.getSpecsId() == null || shopCarBean.getSpecsId() <= 0){
                                //不是多规格商品，那么需要提示商品价格更改
                                if (shopCarBean.getPrice() != null && shopCarBean.getPrice() > 0
                                        && (shopCarBean.getPrice() - goodsBean.getInfo().getPrice()) != 0){
                                    String goodsName ;
                                    // Any language other than "cn" takes the name from the
                                    // multi-language field.
                                    String showSameLanguage = sharePreferenceUtils.getString("sameLanguage" , "cn");
                                    if (ValidateUtil.isNotNull(showSameLanguage) && !showSameLanguage.equals("cn")){
                                        goodsName = LanguageUtils.getGsonString(goodsBean.getInfo().getNameLang(), mContext);
                                    }else {
                                        goodsName = goodsBean.getInfo().getName();
                                    }
                                    // The toast is skipped once the activity is destroyed, since
                                    // replies can arrive after closing.
                                    if (!ActivityUtils.isDestroy(EgglaShoppCarActivity.this)){
                                        ToastUtils.showShort(GetTextUtil.getResText(EgglaShoppCarActivity.this, com.eltalin.common.R.string.MENU) + ":" + goodsName + GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Goods_Price_Change));
                                    }
                                }
                            }
                            // For a specs row, price, name and stock come from the matching spec;
                            // without a match the row keeps its old values.
                            if (shopCarBean.getSpecsId() != null && shopCarBean.getSpecsId() > 0 && ValidateUtil.isAbsList(goodsBean.getInfo().getGoodsSpecsList())){
                                //是多规格商品
                                for (SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean: goodsBean.getInfo().getGoodsSpecsList()){
                                    if (goodsSpecsListBean.getId() != null && goodsSpecsListBean.getId() - shopCarBean.getSpecsId() == 0){
                                        //找到商品规格
                                        shopCarBean.setPrice(goodsSpecsListBean.getPrice());
                                        shopCarBean.setSpecsName(goodsSpecsListBean.getName());
                                        shopCarBean.setStock(goodsSpecsListBean.getStock());
                                        shopCarBean.setCheckStock(goodsSpecsListBean.getCheckStock());
                                    }
                                }
                            }else {
                                //不是多规格商品
                                shopCarBean.setPrice(goodsBean.getInfo().getPrice());
                            }
                            // Saves the refreshed row so other cart screens read the same data.
                            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                        }else {
                            //商品不存在，或已下架
                            shopCarBean.setNumber(0);
                            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 2, shopCarBean));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
                        }
                    }else if (goodsBean.getStatus() == 0){
                        shopCarBean.setNumber(0);
                        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 2, shopCarBean));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
                    }
                }catch (Exception e){
                    // 解析失败时忽略，仍然计入更新进度
                }finally {
                    // The finally block counts the row even when parsing throws.
                    checkUpdateProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                checkUpdateProcess();
            }
        });
    }

    private void checkUpdateProcess(){
        // Example: with 3 rows the third report rebuilds once. The rebuild recalculates fees
        // through getYunFei but does not run setMovable, so the matched promotion stays as it was.
        updateGoodsCount += 1;
        if (updateGoodsCount >= updateGoodsTotalCount){
            if (SysSettingUtils.isOverVersion(EgglaShoppCarActivity.this, "4.3.50")){
                initGoodsInfo_v2();
            }else {
                initGoodsInfo();
            }
            // Hands the rebuilt list to the adapter and redraws both lists.
            paymentAdapter.setDatas(showGoodsList);
            paymentAdapter.notifyDataSetChanged();
        }
    }

    private void startAutoRefresh() {
        // The runnable reposts itself, so one post here starts an endless five-second cycle until
        // stopAutoRefresh.
        refreshGoodsInfoHandler.postDelayed(refreshGoodsInfoRunnable, 3000);
    }

    private void stopAutoRefresh() {
        // Removes every pending post of the runnable; onDestroy calls this so no refresh runs
        // after the screen closes.
        refreshGoodsInfoHandler.removeCallbacks(refreshGoodsInfoRunnable);
    }

    /**
     * Picks the promotion to show from shop and agent-filtered platform rules, then writes the
     * discount, gift and totals to both label sets.
     */
    private void setMovable() {
        // Starts empty, so with isMoreShop true only platform rules are checked.
        List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
        List<GameRuleBean> gameRuleBeanList2 = new ArrayList<>();
        // A single-shop cart also uses the rules setHuoDong stored for shopId.
        if (!isMoreShop) {
            gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(shopId);
        }
        //按代理商筛选平台活动
        gameRuleBeanList2 = SysDBUtils.getInstance().getPlatFormBeanList();
        // Platform rules are stored apart from shop rules and filtered by agentId before being
        // added to the same list.
        if (null != gameRuleBeanList2 && gameRuleBeanList2.size() > 0) {
            for (int i = 0; i < gameRuleBeanList2.size(); i++) {
                if (ValidateUtil.isNotNull(gameRuleBeanList2.get(i).getAgentIds())) {
                    // Rules with agent ids apply when the comma-ended id list holds this agentId.
                    // Rules without agent ids apply to every agent.
                    if (("," + gameRuleBeanList2.get(i).getAgentIds()).contains("," + agentId + ",")) {
                        gameRuleBeanList.add(gameRuleBeanList2.get(i));
                    }
                } else {
                    gameRuleBeanList.add(gameRuleBeanList2.get(i));
                }
            }
        }

        // Highest reduction threshold matched so far. Reduction rules pass only when their rang
        // reaches it, so with rules of rang 20 and 50 and toprice 60, the rule with rang 50 wins
        // in either order.
        double articleSNumber_1 = 0.00;
        String gameRule_2 = "";
        String gameRange_2 = "";

        if (null != gameRuleBeanList && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) != null) {
                    Long nowTime = System.currentTimeMillis();
                    //处于活动时间
                    if (gameRuleBeanList.get(i).getStartTime() <= nowTime &&
                            gameRuleBeanList.get(i).getEndTime() >= nowTime) {
                        // A rule applies only when the goods total reaches its threshold; toprice
                        // is the goods total without fees.
                        if (toprice >= gameRuleBeanList.get(i).getRang()) {
                            //立减
                            if (1 == gameRuleBeanList.get(i).getGameType()) {
                                // Ties pass, so of two reduction rules with the same rang, the
                                // later one wins.
                                if (gameRuleBeanList.get(i).getRang() >= articleSNumber_1) {
                                    articleSNumber_1 = gameRuleBeanList.get(i).getRang();
                                    gameRule_2 = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce)
                                            + gameRuleBeanList.get(i).getAward()
                                            + getResources().getString(com.eltalin.common.R.string.yuan);
                                    jianPrice = gameRuleBeanList.get(i).getAward();
                                    gameId = "" + gameRuleBeanList.get(i).gethId();
                                    gameRuleId = "" + gameRuleBeanList.get(i).getgId();
                                }
                            }
                            //赠送
                            if (2 == gameRuleBeanList.get(i).getGameType()) {
                                // Gift rules compare with the reduction threshold without raising
                                // it, so a gift whose rang is below an earlier matched reduction
                                // is skipped.
                                if (gameRuleBeanList.get(i).getRang() >= articleSNumber_1) {
                                    gameRange_2 = gameRuleBeanList.get(i).getGname();
                                    zengId = "" + gameRuleBeanList.get(i).gethId();
                                    zengxID = "" + gameRuleBeanList.get(i).getgId();
                                }
                            }
                            //用户首次下单
                            if (hasOrder == 0) {
                                //满减首单立减
                                if (3 == gameRuleBeanList.get(i).getGameType()) {
                                    if (gameRuleBeanList.get(i).getRang() >= articleSNumber_1) {
                                        articleSNumber_1 = gameRuleBeanList.get(i).getRang();
                                        gameRule_2 = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce_first)
                                                + getResources().getString(com.eltalin.common.R.string.yuan);
                                        jianPrice = gameRuleBeanList.get(i).getAward();
                                        gameId = "" + gameRuleBeanList.get(i).gethId();
                                        gameRuleId = "" + gameRuleBeanList.get(i).getgId();
                                    }
                                }

                                //满赠首单赠送
                                if (4 == gameRuleBeanList.get(i).getGameType()) {
                                    if (gameRuleBeanList.get(i).getRang() >= articleSNumber_1) {
                                        gameRange_2 = gameRuleBeanList.get(i).getGname();
                                        zengId = "" + gameRuleBeanList.get(i).gethId();
                                        zengxID = "" + gameRuleBeanList.get(i).getgId();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // When a reduction or gift matched, the totals show goods minus jianPrice; otherwise
            // they show the plain goods total.
            if (ValidateUtil.isNotNull(gameRule_2) || ValidateUtil.isNotNull(gameRange_2)) {
                tv_manzeng.setText(gameRange_2);
                tv_manzeng_hm.setText(gameRange_2);
                fl_huodong_zeng.setVisibility(View.VISIBLE);
                fl_huodong_zeng_hm.setVisibility(View.VISIBLE);
                // Example: totalGoodsprice 60 and jianPrice 10 show 50.
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);
                tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);
            } else {
                //没有满足条件的活动
                mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
                tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            }
        } else {
            mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
        }

        // Logs the chosen reduction text and gift name.
        LogUtils.eTag("test--", gameRule_2 + "====" + gameRange_2);

        //立减
        if (ValidateUtil.isNotNull(gameRule_2)) {
            // The _hm reduction row follows the reduction alone, while the classic gift row was
            // already shown for either match.
            fl_huodong_hm.setVisibility(View.VISIBLE);
            tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + jianPrice);//立减钱
        } else {
            fl_huodong_hm.setVisibility(View.GONE);
        }
        //满赠
        if (ValidateUtil.isNotNull(gameRange_2)) {
            tv_manzeng.setText(gameRange_2);
            fl_huodong_zeng_hm.setVisibility(View.VISIBLE);
        } else {
            fl_huodong_zeng_hm.setVisibility(View.GONE);
        }

        //包装费
        if (packetPrice != null && packetPrice > 0) {
            // Reads the shown total back, strips the money sign and adds packing, so a shown 50
            // and packetPrice 2 give 52; calAndShowPrice right after rewrites all four totals.
            double totalPrice = 0;
            if (ValidateUtil.isNotNull(tv_total.getText().toString().trim()) &&
                    tv_total.getText().toString().trim().contains(sysCommon.getMoneyFlag(mContext))) {
                totalPrice = JYMathDoubleUtils.str2Double(tv_total.getText().toString().trim().replace(sysCommon.getMoneyFlag(mContext), ""));
            }
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(totalPrice, packetPrice.doubleValue()));
            tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(totalPrice, packetPrice.doubleValue()));
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(totalPrice, packetPrice.doubleValue()));
            tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(totalPrice, packetPrice.doubleValue()));
        }
        // Final step: recalculates the full total with fees, packets and points on top of the
        // chosen promotion.
        calAndShowPrice();
    }


    /**
     * 初始化商品信息
     */
    private void initGoodsInfo_v2() {
        // Rebuilds goods, weight, packing and totals from the rows, splitting each row whose units
        // exceed its purchase limit into a sale-price row followed by a row at original price. It
        // ends with getYunFei, which leads to calAndShowPrice.
        totalWeight = 0.00;
        packetPrice = 0.0;//包装费
        totalGoodsprice = 0.00;
        goodsList.clear();
        if (ValidateUtil.isAbsList(showGoodsList)) {
            // Copies then clears, because every row, split or not, is appended back in order.
            List<ShopCarBean> tmpGoods = new ArrayList<>();
            tmpGoods.addAll(showGoodsList);
            showGoodsList.clear();
            double shopPacketPrice = 0.00;
            for (int i = 0; i < tmpGoods.size(); i++) {
                boolean hasCal = false;//已计算总价格
                ShopCarBean carBean = tmpGoods.get(i);
                if (carBean != null) {
                    // Adds one shop id per row for the freight request.
                    shopIdList.add("" + shopId);
                    sid = carBean.getSchoolId();
                    this.shoplat = "" + carBean.getLat();
                    this.shoplng = "" + carBean.getLng();
                    //包装费
                    if (carBean.getGoodsPacketPrice() != null) {
                        // Per-goods packing is number times the goods packing price, so 3 units at
                        // 0.5 add 1.5.
                        Double packetsum = DoubleUtil.mul(carBean.getNumber(), carBean.getGoodsPacketPrice());
                        if (null != packetsum) {
                            packetPrice = DoubleUtil.sum(packetPrice, packetsum);
                        }
                    }
                    // Only one shop packing price is kept, the last non-null row's, and it is
                    // added once after the loop.
                    if (carBean.getPacketPrice() != null) {
                        shopPacketPrice = carBean.getPacketPrice();
                    }
                    double sum = 0d;
                    // The row price is replaced by GoodsUtils.getGoodsPrice for its number,
                    // formatted to two decimals by df.
                    Double goodsPrice = GoodsUtils.getGoodsPrice(carBean.getNumber(), carBean);
                    carBean.setPrice(Double.valueOf(df.format(goodsPrice)));
                    GoodsInfoBean bean = new GoodsInfoBean();

                    // 营销模式 2 按原价
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                        // Model "2" builds the order line at the original price.
                        bean = new GoodsInfoBean(shopId,
                                carBean.getGoodsId(),
                                carBean.getSpecsId(),
                                tmpGoods.get(i).goodsAttrVals,
                                carBean.getOriginalPrice().doubleValue(),
                                carBean.getNumber(),
                                sum);
                    } else {
                        bean = new GoodsInfoBean(shopId,
                                carBean.getGoodsId(),
                                carBean.getSpecsId(),
                                tmpGoods.get(i).goodsAttrVals,
                                carBean.getPrice().doubleValue(),
                                carBean.getNumber(),
                                sum);
                    }
                    double weight = 0.00;
                    // Weight is parsed from text and multiplied by the number; rows without weight
                    // add nothing.
                    if (ValidateUtil.isNotNull(carBean.getWeight())) {
                        weight = DoubleUtil.mul(carBean.getNumber(), JYMathDoubleUtils.str2Double(carBean.getWeight()));
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);

                    //已限量，需要分开在加一条信息
                    // 非限量 getLimitCount -1 限量 其它值
                    if ((carBean.getLimitCount() != null) && (-1 != carBean.getLimitCount())) {
                        //限购数量为 0，按原价
                        if (carBean.getLimitCount() == 0) {
                            // A limit of 0 prices every unit at the original price.
                            bean.setGoodsPrice(carBean.getOriginalPrice());
                            sum = DoubleUtil.mul(carBean.getNumber(), carBean.getOriginalPrice());
                            hasCal = true;
                        } else if (carBean.getLimitCount() > 0 && carBean.getNumber() > carBean.getLimitCount()) {
                            //已购买的 大于 限购的
                            GoodsInfoBean brotherBean = new GoodsInfoBean();
                            try {
                                // If copying fails the row is skipped entirely: it is not re-added
                                // to showGoodsList or goodsList and adds nothing to the totals.
                                ObjectUtils.copyPropertiesExclude(bean, brotherBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            brotherBean.setTotalCount(carBean.getLimitCount());//等于限定购买数量
                            brotherBean.setGoodsPrice(carBean.getPrice());//秒杀价格
                            bean.setTotalCount(carBean.getNumber() - carBean.getLimitCount());//等于（购买总数 - 限定购买数量）
                            bean.setGoodsPrice(carBean.getOriginalPrice());//非秒杀价格
                            // The sale-price order line goes first, matching the row order below.
                            goodsList.add(brotherBean);
                            ShopCarBean brotherCar = new ShopCarBean();
                            try {
                                ObjectUtils.copyPropertiesExclude(carBean, brotherCar);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            // The sale-price cart row carries the row's markId and is added before
                            // the rest row, which is the pair updateGoodsInfo merges back.
                            brotherCar.setNumber(carBean.getLimitCount());//等于限定购买数量
                            brotherCar.setPrice(carBean.getPrice());//秒杀价格
                            carBean.setNumber(carBean.getNumber() - carBean.getLimitCount());//等于（购买总数 - 限定购买数量）
                            carBean.setPrice(carBean.getOriginalPrice());//非秒杀价格
                            // The rest row is marked as not discounted.
                            carBean.setIsZhekou(0);
                            showGoodsList.add(brotherCar);
                            // 营销模式 2 按原价
                            if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                                // Under model "2" the sum takes only the rest row's units at the
                                // original price; with the example above that is 3 times 10, so
                                // 30.
                                sum = DoubleUtil.mul(carBean.getNumber(), carBean.getOriginalPrice());
                            } else {
                                // Otherwise both parts count: 2 times 8 plus 3 times 10 gives 46.
                                double sum1 = DoubleUtil.mul(brotherCar.getNumber(), brotherCar.getPrice());
                                double sum2 = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                                sum = DoubleUtil.sum(sum1, sum2);
                            }
                            hasCal = true;
                        }
                    }

                    //新用户免费商品
                    if (carBean.isFreeGoods() != null && carBean.isFreeGoods() && sysCommon.isNewUser() && carBean.getNumber() > 1) {
                        // A new user's free goods with more than one unit are charged in full for
                        // every unit and the line is marked as not free.
                        bean.setTotalCount(carBean.getNumber());//等于购买总数
                        bean.setGoodsPrice(carBean.getPrice());//设置非免费价格
                        bean.setIsFreeGoods(0);
                        carBean.setPrice(carBean.getPrice());
                        carBean.setIsZhekou(0);
                        sum = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                        hasCal = true;
                    } else if (carBean.isFreeGoods() != null && carBean.isFreeGoods() && sysCommon.isNewUser()) {
                        // A single free unit for a new user marks isHaveFreeGoods; unless a limit
                        // branch set hasCal, the block below overwrites this sum with number times
                        // price.
                        isHaveFreeGoods = true;
                        bean.setIsFreeGoods(0);
                        sum = carBean.getPrice();
                    }

                    // Rows without limit handling get number times price, or the original price
                    // under model "2".
                    if (!hasCal) {
                        // 营销模式 2 按原价
                        if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                            sum = DoubleUtil.mul(carBean.getNumber(), carBean.getOriginalPrice());
                        } else {
                            sum = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                        }
                    }

                    // totalGoodsprice is the goods total without packing or freight.
                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, sum);
                    showGoodsList.add(carBean);
                    goodsList.add(bean);
                }
            }
            // toprice is the base that setMovable tests thresholds against and calAndShowPrice
            // starts from.
            toprice = totalGoodsprice;
            // Freight relief: yunfei 8 with freeYunFeiMoney 5 becomes 3, and -1 makes it "0".
            if (freeYunFei != null && totalGoodsprice >= freeYunFei && freeYunFei > 0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney.doubleValue() == -1.0) {
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    yunfei = JYMathDoubleUtils.str2Double(yunfei).doubleValue() >= freeYunFeiMoney.doubleValue() ? "" + DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei).doubleValue(), freeYunFeiMoney.doubleValue()) : "0";
                }
            }
            // The shop packing price is added once, so rows with 1.5 of goods packing and a shop
            // price of 2 give 3.5.
            packetPrice = DoubleUtil.sum(packetPrice, shopPacketPrice);
            // Weight-based freight may need a server reply; otherwise this goes straight to
            // calAndShowPrice.
            getYunFei();
        }
    }


    private void initGoodsInfo() {
        // Same totals as initGoodsInfo_v2 but without limit splitting, free-goods handling or
        // price formatting; each row counts at its price, or its original price under model "2".
        totalWeight = 0.00;
        packetPrice = 0.0;//包装费
        totalGoodsprice = 0.00;
        goodsList.clear();
        if (showGoodsList != null && showGoodsList.size() > 0) {
            double shopPacketPrice = 0.00;
            for (int i = 0; i < showGoodsList.size(); i++) {
                ShopCarBean carBean = showGoodsList.get(i);
                if (carBean != null) {
                    shopIdList.add("" + shopId);
                    sid = carBean.getSchoolId();
                    this.shoplat = "" + carBean.getLat();
                    this.shoplng = "" + carBean.getLng();
                    //包装费
                    if (carBean.getGoodsPacketPrice() != null) {
                        Double packetsum = DoubleUtil.mul(carBean.getNumber(), carBean.getGoodsPacketPrice());
                        if (null != packetsum) {
                            packetPrice = DoubleUtil.sum(packetPrice, packetsum);
                        }
                    }
                    if (carBean.getPacketPrice() != null) {
                        shopPacketPrice = carBean.getPacketPrice();
                    }
                    double sum = 0d;
                    GoodsInfoBean bean = new GoodsInfoBean();

                    // 营销模式 2 按原价
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {
                        sum = DoubleUtil.mul(carBean.getNumber(), carBean.getOriginalPrice());
                        bean = new GoodsInfoBean(shopId,
                                carBean.getGoodsId(),
                                carBean.getSpecsId(),
                                showGoodsList.get(i).goodsAttrVals,
                                carBean.getOriginalPrice().doubleValue(),
                                carBean.getNumber(),
                                sum);
                    } else {
                        sum = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                        bean = new GoodsInfoBean(shopId,
                                carBean.getGoodsId(),
                                carBean.getSpecsId(),
                                showGoodsList.get(i).goodsAttrVals,
                                carBean.getPrice().doubleValue(),
                                carBean.getNumber(),
                                sum);
                    }
                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, sum);
                    //计算重量
                    double weight = 0.00;
                    if (ValidateUtil.isNotNull(carBean.getWeight())) {
                        weight = DoubleUtil.mul(carBean.getNumber(), JYMathDoubleUtils.str2Double(carBean.getWeight()));
                    }
                    totalWeight = DoubleUtil.sum(totalWeight, weight);
                    // toprice is rewritten for every row, so after the loop it equals the full
                    // goods total.
                    toprice = totalGoodsprice;
                    goodsList.add(bean);
                }
            }
            if (freeYunFei != null && totalGoodsprice >= freeYunFei && freeYunFei > 0) {
                if (freeYunFeiMoney != null && freeYunFeiMoney.doubleValue() == -1.0) {
                    yunfei = "0";
                } else if (freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    yunfei = JYMathDoubleUtils.str2Double(yunfei).doubleValue() >= freeYunFeiMoney.doubleValue() ? "" + DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei).doubleValue(), freeYunFeiMoney.doubleValue()) : "0";
                }
            }
            packetPrice = DoubleUtil.sum(packetPrice, shopPacketPrice);
            getYunFei();
        }
    }

    private void getAddressList() {
        // Loads the user's addresses for the shop and checks that the saved deliveryId is among
        // them; a missing or deleted address clears the coordinates and id and reruns the mode
        // setup with blanks.
        String access_token = SharePreferenceMethodUtils.getAccessToken();
        // Without a token the request is not sent and the login screen opens.
        if (ValidateUtil.isNull(access_token)) {//还没有登录
            LoginUtils.gotoLogin(this);
        } else {
            ApiMineActions.getUserAddressList(shopId+"", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    AddressListBean addressListBean = gson.fromJson(responseInfo.result, AddressListBean.class);
                    if (1 == (addressListBean.getStatus())) {
                        if (addressList != null && addressList.size() > 0)
                            addressList.clear();
                        if (addressListBean.getData() != null && addressListBean.getData().size() > 0) {
                            addressList.addAll(addressListBean.getData());
                            // Example: ids 4 and 7 with a saved id 9; no match breaks the loop, so
                            // the last index resets the address.
                            for (int i=0; i<addressList.size(); i++) {
                                if (deliveryId.equals(addressList.get(i).getId()+"")) {
                                    break;
                                }
                                if (i == addressList.size()-1) {//如果addressList中没有选中的地址id，说明选中的地址已经被删除；那么默认地址重置
                                    userDefaultLat = "";
                                    userDefaultLng = "";
                                    deliveryId = "";
                                    if (isHanMeiFlag) {
                                        showPeisongZiqu2HanMei("");
                                    } else {
                                        showPeisongZiqu("","","","","","");
                                    }
                                }
                            }
                        } else {
                            // An empty address list resets the address the same way.
                            userDefaultLat = "";
                            userDefaultLng = "";
                            deliveryId = "";
                            if (isHanMeiFlag) {
                                showPeisongZiqu2HanMei("");
                            } else {
                                showPeisongZiqu("","","","","","");
                            }
                        }
                    } else {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, addressListBean.getError());
                        // A notLogin reply opens the login screen after the error toast.
                        if ("notLogin".equals(addressListBean.getType())) {//还没有登录
                            LoginUtils.gotoLogin(EgglaShoppCarActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            });
        }
    }

    private void initShopDeliveryPriceType() {
        // An empty preference means type 1, which leaves yunfei untouched in isOverRange.
        String shop_delivery_price_type = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (ValidateUtil.isNull(shop_delivery_price_type)) {
            shopDeliveryPriceType = 1;
        } else {
            shopDeliveryPriceType = Integer.parseInt(shop_delivery_price_type);
        }
    }


    /**
     * 获取当前城市配送员配置的超时时长
     */
    private void  getAgentInfo() {
        // Loads the agent's timeout and then sets the default time; the default is set after a
        // failure too, with postmanOverTime left at 30.
        ApiOrderActions.getOrderOverTimeInfo(agentId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    Gson gson = new Gson();
                    CityAgentBean cityAgentBean = gson.fromJson(responseInfo.result, CityAgentBean.class);
                    if (cityAgentBean != null) {
                        if (1 == cityAgentBean.getStatus()) {
                            // Only a positive timeout replaces the default.
                            if (cityAgentBean.getInfo().getPostmanOverTime() != null && cityAgentBean.getInfo().getPostmanOverTime() > 0) {
                                postmanOverTime = cityAgentBean.getInfo().getPostmanOverTime();
                            }
                        }
                    }
                }
                setBespokeTime();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                setBespokeTime();
            }
        });
    }
    /**
     * 设置工作日
     */
    private void setBespokeTimeWithWorkDays(String deliveryWorkDays) {
        // Builds the remaining work days of this week and all work days of next week, then presets
        // the first one. Calendar counts Sunday as 1 and Saturday as 7.
        if (ValidateUtil.isNotNull(deliveryWorkDays)) {
            Calendar calWeek = Calendar.getInstance();
            int todayWeekDay = calWeek.get(Calendar.DAY_OF_WEEK);
            workDaysThisWeek = new ArrayList<>();
            // Starts from tomorrow, so today is never offered.
            calWeek.add(Calendar.DAY_OF_WEEK, 1);
            // Runs for the days left in the week: on Wednesday, day 4, it checks Thursday, Friday
            // and Saturday.
            for (int i=1; i<=7-todayWeekDay; i++) {
                int tempDay = calWeek.get(Calendar.DAY_OF_WEEK);
                // Work days run from 0 (Sunday) to 6 (Saturday), one below Calendar's day
                // numbers. For example, "1,2" matches Monday (2) and Tuesday (3).
                if (deliveryWorkDays.contains((tempDay - 1)+"")) {
                    PsTimeDaysBean daysBean = new PsTimeDaysBean();
                    daysBean.setDay(DateTimeUtils.getDate6(calWeek.getTime()));
                    daysBean.setWeek(DateTimeUtils.getWeek(tempDay));
                    daysBean.setTimeMillis(calWeek.getTimeInMillis()+"");
                    workDaysThisWeek.add(daysBean);
                }
                calWeek.add(Calendar.DAY_OF_WEEK, 1);
            }
            workDaysNextWeek = new ArrayList<>();
            // Continues from Sunday through the next seven days.
            for (int i=0; i<7; i++) {
                int tempDay = calWeek.get(Calendar.DAY_OF_WEEK);
                if (deliveryWorkDays.contains((tempDay - 1)+"")) {
                    PsTimeDaysBean daysBean = new PsTimeDaysBean();
                    daysBean.setDay(DateTimeUtils.getDate6(new Date(calWeek.getTimeInMillis())));
                    daysBean.setWeek(DateTimeUtils.getWeek(tempDay));
                    daysBean.setTimeMillis(calWeek.getTimeInMillis()+"");
                    workDaysNextWeek.add(daysBean);
                }
                calWeek.add(Calendar.DAY_OF_WEEK, 1);
            }

            //设置默认显示时间
            if (ValidateUtil.isAbsList(workDaysThisWeek)) {
                tv_time.setText(workDaysThisWeek.get(0).getDay());
                time = workDaysThisWeek.get(0).getTimeMillis();
            } else {
                tv_time.setText(workDaysNextWeek.get(0).getDay());
                time = workDaysNextWeek.get(0).getTimeMillis();
            }
        }
    }

    /**
     * 设置送达时间
     */
    private void setBespokeTime() {
        // Sets the default arrival time in one of three ways: month and day only, the shop's
        // opening windows, or now plus postmanOverTime. Every path writes both the label and the
        // time field.
        String nowTime = DateTimeUtils.timeStamp();
        if(ValidateUtil.isNotNull(nowTime)) {

            String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
            String hasShopMaintainDeliveryTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();

            // The label shows tomorrow plus the timeout, while the time field holds tomorrow
            // without it.
            if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay) && isPSOnlyShowMnthAndDay.equals("1")) {
                //只显示月、日
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                tv_time.setText(DateTimeUtils.timeStampMonthDate(c.getTimeInMillis()+postmanOverTime*60*1000));
                time = c.getTimeInMillis()+"";
            } else if (ValidateUtil.isNotNull(hasShopMaintainDeliveryTime) && hasShopMaintainDeliveryTime.equals("1") && ValidateUtil.isAbsList(deliveryTimeBeans)){
                //需要显示送达时间的情况，已设置好送达时间

                ArrayList<String> hours = new ArrayList<>();
                // Collects every hour covered by some window, ends included, so "09:30-11:15"
                // gives hours 09, 10 and 11.
                for (int i=0; i<24; i++) {
                    for (DeliveryTimeBean deliveryTimeBean : deliveryTimeBeans) {
                        if (deliveryTimeBean.getStratHour()!=null
                                && i>=deliveryTimeBean.getStratHour()
                                && deliveryTimeBean.getEndHour()!=null
                                && i<=deliveryTimeBean.getEndHour()) {
                            hours.add(DateUtils.fillZero(i));
                            break;
                        }
                    }
                }
                //设置默认时间
                String selectedHour =  DateUtils.fillZero(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                boolean isHaveHour = false;
                // Picks the first open hour at or after the current hour.
                for (String temph: hours) {
                    try {
                        if (Integer.parseInt(temph)>=Integer.parseInt(selectedHour)) {
                            selectedHour = temph;
                            isHaveHour= true;
                            break;
                        }
                    } catch (Exception e) {}
                }

                String times;
                if (isHaveHour) {//今天可选配送时间
                    ArrayList<String> minutes = new ArrayList<>();

                    // Minutes open in the chosen hour: the start hour from its start minute, the
                    // end hour up to its end minute, and middle hours fully. With 09:30-11:15 and
                    // hour 10 every minute is open.
                    for (int i=0; i<60; i++) {
                        for (DeliveryTimeBean deliveryTimeBean : deliveryTimeBeans) {
                            try {
                                if (Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()
                                        && (deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour())==0) {//起始时间的小时和结束时间的小时相等
                                    if (i>=deliveryTimeBean.getStartMinute() && i<=deliveryTimeBean.getEndMinute()) {
                                        minutes.add(DateUtils.fillZero(i));
                                        break;
                                    }
                                } else if (Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour() && i>=deliveryTimeBean.getStartMinute()) {
                                    minutes.add(DateUtils.fillZero(i));
                                    break;
                                } else if (Integer.parseInt(selectedHour)==deliveryTimeBean.getEndHour() && i<=deliveryTimeBean.getEndMinute()) {
                                    minutes.add(DateUtils.fillZero(i));
                                    break;
                                } else if (Integer.parseInt(selectedHour)>deliveryTimeBean.getStratHour() && Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()) {
                                    minutes.add(DateUtils.fillZero(i));
                                    break;
                                }
                            } catch (Exception e){}
                        }
                    }
                    String selectedMinute = "0";
                    if (ValidateUtil.isAbsList(minutes)) {
                        selectedMinute = minutes.get(0);
                    }

                    boolean isNeedShowTomorrow = false;
                    try {
                        // The earliest arrival is now plus the timeout; at 10:20 with 30 minutes
                        // it is 10:50.
                        long tempPsTime = Long.parseLong(nowTime)+postmanOverTime*60*1000;
                        String t = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+ DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":00";
                        long tempOneTime   = Long.parseLong(DateTimeUtils.date2TimeStamp(t));
                        int showmin = 0;
                        // If the first open minute lies after the earliest arrival it is used,
                        // otherwise the arrival's own minute; at 10:20 the hour start 10:00 is
                        // earlier, so the minute becomes 50.
                        if (tempPsTime<=tempOneTime) {
                            showmin = Integer.parseInt(selectedMinute);
                        } else {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");
                            Date date = new Date(tempPsTime);
                            showmin = Integer.parseInt(simpleDateFormat.format(date));
                        }

                        SimpleDateFormat simpleDateFormatH = new SimpleDateFormat("HH" );
                        Date dateH = new Date(tempPsTime);
                        String psH =  simpleDateFormatH.format(dateH);

                        // When the earliest arrival falls past the chosen hour or its last open
                        // minute, the next open hour at or after the arrival hour is tried.
                        if (Integer.parseInt(psH)>Integer.parseInt(selectedHour) || showmin>=Integer.parseInt(minutes.get(minutes.size()-1))) {//按计算超时计算的分钟数达到了当前选中的小时，那么重新设置小时
                            boolean hasH = false;
                            for (String th: hours) {//遍历所有可配的时间
                                if (Integer.parseInt(th)>=Integer.parseInt(psH)) {
                                    selectedHour = th;
                                    hasH = true;
                                    break;
                                }
                            }
                            if (hasH) {
                                minutes.clear();
                                for (int i=0; i<60; i++) {
                                    for (DeliveryTimeBean deliveryTimeBean : deliveryTimeBeans) {
                                        try {
                                            if (Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()
                                                    && (deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour())==0) {//起始时间的小时和结束时间的小时相等
                                                if (i>=deliveryTimeBean.getStartMinute() && i<=deliveryTimeBean.getEndMinute()) {
                                                    minutes.add(DateUtils.fillZero(i));
                                                    break;
                                                }
                                            } else if (Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour() && i>=deliveryTimeBean.getStartMinute()) {
                                                minutes.add(DateUtils.fillZero(i));
                                                break;
                                            } else if (Integer.parseInt(selectedHour)==deliveryTimeBean.getEndHour() && i<=deliveryTimeBean.getEndMinute()) {
                                                minutes.add(DateUtils.fillZero(i));
                                                break;
                                            } else if (Integer.parseInt(selectedHour)>deliveryTimeBean.getStratHour() && Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()) {
                                                minutes.add(DateUtils.fillZero(i));
                                                break;
                                            }
                                        } catch (Exception e){}
                                    }
                                }
                                if (ValidateUtil.isAbsList(minutes)) {
                                    selectedMinute = minutes.get(0);

                                    long tempOneTime2   = Long.parseLong(DateTimeUtils.date2TimeStamp(DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":00"));
                                    if (tempPsTime>tempOneTime2) {
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");
                                        Date date = new Date(tempPsTime);
                                        selectedMinute = simpleDateFormat.format(date);
                                    }
                                } else {
                                    selectedMinute = "00";
                                }
                            } else {
                                // No open hour left today, so the time moves to tomorrow.
                                isNeedShowTomorrow = true;
                            }
                        } else {
                            selectedMinute = showmin+"";
                        }
                    } catch (Exception e){}

                    if (isNeedShowTomorrow) {//需要设置明天
                        // Tomorrow is today's day number plus one, with a leading zero below 10.
                        int tomorrow = Integer.parseInt(DateTimeUtils.getNowDay()) + 1;
                        String tomorrowDay = "";
                        if (tomorrow >= 10) {
                            tomorrowDay = tomorrow + "";
                        } else {
                            tomorrowDay = "0" + tomorrow;
                        }

                        ArrayList<String> tomorrowMinutes = new ArrayList<>();
                        // Without any open hour the time tomorrow defaults to hour 10.
                        String tommorrwHour = "10";
                        if (ValidateUtil.isAbsList(hours)) {
                            tommorrwHour = hours.get(0);
                        }

                        for (int i=0; i<60; i++) {
                            for (DeliveryTimeBean deliveryTimeBean : deliveryTimeBeans) {
                                try {
                                    if (Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()
                                            && (deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour())==0) {//起始时间的小时和结束时间的小时相等
                                        if (i>=deliveryTimeBean.getStartMinute() && i<=deliveryTimeBean.getEndMinute()) {
                                            minutes.add(DateUtils.fillZero(i));
                                            break;
                                        }
                                    } else if (Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour() && i>=deliveryTimeBean.getStartMinute()) {
                                        tomorrowMinutes.add(DateUtils.fillZero(i));
                                        break;
                                    } else if (Integer.parseInt(tommorrwHour)==deliveryTimeBean.getEndHour() && i<=deliveryTimeBean.getEndMinute()) {
                                        tomorrowMinutes.add(DateUtils.fillZero(i));
                                        break;
                                    } else if (Integer.parseInt(tommorrwHour)>deliveryTimeBean.getStratHour() && Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()) {
                                        tomorrowMinutes.add(DateUtils.fillZero(i));
                                        break;
                                    }
                                } catch (Exception e){}
                            }
                        }

                        String tommorrwMin = "00";
                        if (ValidateUtil.isAbsList(tomorrowMinutes)) {
                            tommorrwMin = tomorrowMinutes.get(0);
                        }

                        // The arrival is then tomorrow at the first open hour and its first open
                        // minute.
                        times = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+tomorrowDay+" "+tommorrwHour+":"+tommorrwMin+":00";

                    } else {
                        // Otherwise today at the chosen hour and minute, for example 10:50.
                        times = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+ DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":00";
                    }

                } else {//当前时间不能再配送，显示明天的
                    // No open hour remains today at all, so the first open hour tomorrow is used.
                    int tomorrow = Integer.parseInt(DateTimeUtils.getNowDay()) + 1;
                    String tomorrowDay = "";
                    if (tomorrow >= 10) {
                        tomorrowDay = tomorrow + "";
                    } else {
                        tomorrowDay = "0" + tomorrow;
                    }

                    ArrayList<String> tomorrowMinutes = new ArrayList<>();
                    String tommorrwHour = "10";
                    if (ValidateUtil.isAbsList(hours)) {
                        tommorrwHour = hours.get(0);
                    }

                    for (int i=0; i<60; i++) {
                        for (DeliveryTimeBean deliveryTimeBean : deliveryTimeBeans) {
                            try {
                                if (Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour()
                                        && (deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour())==0) {//起始时间的小时和结束时间的小时相等
                                    if (i>=deliveryTimeBean.getStartMinute() && i<=deliveryTimeBean.getEndMinute()) {
                                        tomorrowMinutes.add(DateUtils.fillZero(i));
                                        break;
                                    }
                                } else if (Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour() && i>=deliveryTimeBean.getStartMinute()) {
                                    tomorrowMinutes.add(DateUtils.fillZero(i));
                                    break;
                                } else if (Integer.parseInt(tommorrwHour)==deliveryTimeBean.getEndHour() && i<=deliveryTimeBean.getEndMinute()) {
                                    tomorrowMinutes.add(DateUtils.fillZero(i));
                                    break;
                                } else if (Integer.parseInt(tommorrwHour)>deliveryTimeBean.getStratHour() && Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()) {
                                    tomorrowMinutes.add(DateUtils.fillZero(i));
                                    break;
                                }
                            } catch (Exception e){}
                        }
                    }

                    String tommorrwMin = "00";
                    if (ValidateUtil.isAbsList(tomorrowMinutes)) {
                        tommorrwMin = tomorrowMinutes.get(0);
                    }

                    times = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+tomorrowDay+" "+tommorrwHour+":"+tommorrwMin+":00";
                }
                // The built date text becomes epoch milliseconds, and the label shows it
                // formatted.
                time = DateTimeUtils.date2TimeStamp(times);
                tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));

            } else {//显示送达分钟数
                // Without windows the arrival is simply now plus the timeout: 14:10 with 30
                // minutes gives 14:40.
                tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(nowTime) + postmanOverTime*60*1000));
                time = (Long.parseLong(nowTime) + postmanOverTime*60*1000)+"";
            }

        }
    }

    private void  setZiQuTime() {
        // Copies the chosen time into ziQuTime only when the time label has text.
        if (ValidateUtil.isNotNull(tv_time.getText()+"")) {
            ziQuTime = time;
        }
    }

    /**
    * 获取运费
    */
    private void getYunFei() {
        // With weight cost off, yunfei from the Intent and relief is used and the price is
        // recalculated at once; otherwise the server prices the delivery from the address, shops
        // and weight.
        if(ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost())||"0".equals(SharePreferenceMethodUtils.getHasWeightCost())){
            calAndShowPrice();
            return;
        }
        RequestParams params = new BaseRequestParams().getParams();
        String shopIds = "";

        if(shopIdList.size()>0){
            for (int i = 0; i < shopIdList.size(); i++) {
                // Each id is followed by a comma, so two rows of shop 12 send "12,12,".
                shopIds = shopIds  + shopIdList.get(i) + ",";
            }
        }

        params.addBodyParameter("deliveryId",deliveryId);
        params.addBodyParameter("shopIds",shopIds);
        params.addBodyParameter("totalWeight",totalWeight+"");
        ApiOrderActions.deliveryCost(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("配送费用计算"+responseInfo.result.toString());
                Gson gson = new Gson();
                CommonResponseBean commonRequestResultBean = gson.fromJson(responseInfo.result,
                        CommonResponseBean.class);
                if(1==commonRequestResultBean.getStatus()){
                    // The reply's info is read as a number; a missing or empty info means no fee.
                    if(commonRequestResultBean.getInfo() != null && ValidateUtil.isNotNull(commonRequestResultBean.getInfo().toString())){
                        yunfeiV2 = JYMathDoubleUtils.str2Double(commonRequestResultBean.getInfo().toString());
                    }else{
                        yunfeiV2 = 0.0;
                    }
                    // Only status 1 recalculates; another status leaves yunfeiV2 and the totals
                    // unchanged.
                    calAndShowPrice();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 显示配送 自取
     */
    private void showPeisongZiqu(String userDefaultAddress, String userDefaultAddress2, String userDefaultName, String userDefaultPhone, String name, String phone) {

        // Sets up the classic layout's mode. Delivery is used when the shop delivers, pickup
        // otherwise, and a stored pickup choice overrides delivery when choosing is allowed.
        if(1-isPeisong == 0){//支持配送 物流可点

            isZiQu = "0";

            // Without an address id the label prompts for one and the contact line hides.
            if(ValidateUtil.isNull(deliveryId)){//没有地址,提示选择配送地址
                tv_address.setText(GetTextUtil.getResText(this,com.eltalin.common.R.string.Please_choose_address));//选择配送地址
                tvPsuserinfo.setVisibility(View.GONE);
            }else{//有地址，显示配送地址
                tv_address.setText(userDefaultAddress);
                tv_address.setVisibility(View.VISIBLE);
                // Range and fee are checked only with both coordinates present.
                if(ValidateUtil.isNotNull(userDefaultLat) && ValidateUtil.isNotNull(userDefaultLng)){
                    isOverRange(userDefaultLat, userDefaultLng);
                }
                lat = userDefaultLat;
                lng = userDefaultLng;
            }

            //选择物流配送
            mEgglaActivityShoppcarTvWl.setSelected(true);
            mEgglaActivityShoppcarTvZq.setSelected(false);
            mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_ps);
            mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
            egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.GONE);
            mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);//店铺地址，选择物流配送隐藏
            mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);
            mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarLayoutDb.setVisibility(View.GONE);

        }else{//仅现场自取

            // Both branches set the same pickup state, so isDaoDian does not change the result
            // here.
            if(1-isDaoDian== 0) {

                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);

                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
            }else {
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);

                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
            }

        }

        /**
         * 是否可以选择自取或者到店自提
         */
        if(EgglaDataUtils.isCanChoiceZQType()){
            // A stored pickup choice of "1" switches to pickup even for a delivering shop.
            if(ValidateUtil.isNotNull(EgglaDataUtils.isZiQu())&&EgglaDataUtils.isZiQu().equals("1")){
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);

                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 显示配送 自取
     */
    private void showPeisongZiqu2HanMei(String userDefaultAddress) {
        // Same mode choice for the isHanMeiFlag layout, with fewer views; it also sets the classic
        // toggles, and the pickup branches hide the fee row.
        if(1-isPeisong == 0){
            isZiQu = "0";
            if(ValidateUtil.isNull(deliveryId)){//没有地址,不显示提示
                // INVISIBLE keeps the row's space while no address is set.
                tv_peisong_hm.setVisibility(View.INVISIBLE);
            }else{
                tv_peisong_hm.setText(userDefaultAddress);
                tv_peisong_hm.setVisibility(View.VISIBLE);
                if(ValidateUtil.isNotNull(userDefaultLat) && ValidateUtil.isNotNull(userDefaultLng)){
                    isOverRange(userDefaultLat, userDefaultLng);//计算运费，距离
                }
                lat = userDefaultLat;
                lng = userDefaultLng;
            }
            mEgglaActivityShoppcarTvWl.setSelected(true);
            mEgglaActivityShoppcarTvZq.setSelected(false);
        }else if(1-isDaoDian== 0) {//到店自提
            isZiQu = "1";
            mEgglaActivityShoppcarTvWl.setSelected(false);
            mEgglaActivityShoppcarTvZq.setSelected(true);
            psmoney_hm.setVisibility(View.GONE);
        }else {//到店自提，自取
            isZiQu = "1";
            mEgglaActivityShoppcarTvWl.setSelected(false);
            mEgglaActivityShoppcarTvZq.setSelected(true);
            psmoney_hm.setVisibility(View.GONE);
        }

        /**
         * 是否可以选择自取或者到店自提
         */
        if(EgglaDataUtils.isCanChoiceZQType()){
            if(ValidateUtil.isNotNull(EgglaDataUtils.isZiQu())&&EgglaDataUtils.isZiQu().equals("1")){
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                psmoney_hm.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Checks the distance to the shop against the delivery range, recomputes yunfei by the
     * delivery price type, and recalculates. Self-run goods skip all of this.
     */
    private void isOverRange(String lat,String lng) {

        if(isZY){
            calAndShowPrice();
            return;
        }

        // Missing or zero coordinates return without a recalculation and without changing the
        // isOverRange field.
        if(ValidateUtil.isNull(shoplng)|| ValidateUtil.isNull(shoplat)|| "0.0".equalsIgnoreCase(shoplat)||"0.0".equalsIgnoreCase(shoplng)){
            return;

        }

        if(ValidateUtil.isNull(lat)||ValidateUtil.isNull(lng)||"0.0".equalsIgnoreCase(lat)||"0.0".equalsIgnoreCase(lng)){
            return;
        }

        NaviLatLng starLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat),JYMathDoubleUtils.str2Double(lng));
        NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat),JYMathDoubleUtils.str2Double(shoplng));
        // The range preference is compared with the distance from DistributionUtils.getDistance
        // after DoubleUtil.changeDouble1.
        Integer deliveryRange = SharePreferenceMethodUtils.getDeliveryRange();

        double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(starLatLng, endLatLng));

        // A distance beyond the range blocks delivery orders at the buy button.
        if(distance > deliveryRange){//配送范围超出
            if(!isZY) {
                tv_nopeisong.setVisibility(View.VISIBLE);
            }
            tv_nopeisong.setVisibility(View.VISIBLE);
            isOverRange = true;
        }else{
            tv_nopeisong.setVisibility(View.GONE);
            isOverRange = false;
        }

        // 按跑腿距离系数（百分比）折算距离
        int runningDistanceRate = sharePreferenceUtils.getInt("runningDistanceRate",0);
        if(runningDistanceRate > 0){
            distance = DoubleUtil.changeDouble1(DoubleUtil.mul(
                    DoubleUtil.mul(SharePreferenceMethodUtils.getRunningDistanceRate(),0.01),distance));
        }

        // Type 2 example: price 5, range 3, per-km 2 and distance 4.2 round the excess 1.2 up to
        // 2, giving 5 plus 4, so 9, rounded to one decimal.
        if(shopDeliveryPriceType != null && 2==shopDeliveryPriceType){//起步价加超出距离按公里计价
            String priceStr = sharePreferenceUtils.getString("shopDeliveryPriceValue","0");
            String rangeStr = sharePreferenceUtils.getString("shopDeliveryPriceRange","0");
            String preStr = sharePreferenceUtils.getString("shopDeliveryPricePre","0");
            Double price = JYMathDoubleUtils.str2Double(priceStr);
            Double range = JYMathDoubleUtils.str2Double(rangeStr);
            Double pre = JYMathDoubleUtils.str2Double(preStr);
            if(distance > range){
                Double over = Math.ceil(JYMathDoubleUtils.sub(distance,range));
                yunfei = JYMathDoubleUtils.round(JYMathDoubleUtils.add(price,JYMathDoubleUtils.mul(over,pre)),1)+"";
            }else{
                // Within the range the fee is the base price text as stored.
                yunfei = priceStr;
            }
        }else if(shopDeliveryPriceType != null && 3==shopDeliveryPriceType){//固定价格，超出距离按公里计算

            // Type 3 example: fixedCost 6, withinDistance 3, oneKmCost 1.5 and distance 5.4 round
            // the excess 2.4 up to 3, giving 6 plus 4.5, so 10.5.
            if(distance > withinDistance){//大于范围内距离
                Double over = Math.ceil(JYMathDoubleUtils.sub(distance,withinDistance));
                yunfei = JYMathDoubleUtils.add(fixedCost,JYMathDoubleUtils.mul(over,oneKmCost))+"";
            }else{//小于范围内距离
                yunfei = fixedCost+"";
            }

            // Relief applies to the distance fee here as well, since the fee was recomputed from
            // scratch.
            if(freeYunFei!=null&&totalGoodsprice>=freeYunFei && freeYunFei > 0){//订单商品总金额满X就免配送费
                if(freeYunFeiMoney!=null && freeYunFeiMoney == -1){
                    yunfei = "0";
                }else if(freeYunFeiMoney!=null &&freeYunFeiMoney>0){//订单商品总金额满x后减免配送费X钱
                    yunfei = (JYMathDoubleUtils.str2Double(yunfei)>= freeYunFeiMoney)? (DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei),freeYunFeiMoney)+""):"0";
                }
            }
        }

        // Every pricing path ends with a full recalculation.
        calAndShowPrice();
    }


    /**
     * Combines all fields into the payable total and writes every price label. Example: goods 50,
     * delivery fee 5, packing 2, reduction 3 and red packet 4 give 50; with 20 percent, 0.5 per
     * point and a balance of 12, 12 points show, and a points deduction of 6 leaves 44.
     */
    public void calAndShowPrice(){
        //共计=商品总金额(toprice)+包装费(packetPrice)-立减(jianPrice)-红包(red_envelopes_price)+运费(yunfei)-积分抵扣(integralMoney)
        Double totalprice = toprice;
        double rzPacketPrice;
        // rzPacketPrice is only the shown packing amount; the total adds packetPrice itself in the
        // mode switch.
        if(packetPrice != null){
            rzPacketPrice = packetPrice;
        }else{
            rzPacketPrice = 0;
        }

        if(ValidateUtil.isNull(yunfei)){
            yunfei = "0";
        }
        // With weight cost off the fee is reread from the strings on every call, so changes to
        // yunfei take effect here.
        if(ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost())||SharePreferenceMethodUtils.getHasWeightCost().equals("0")){
            if(isZY){
                //只拿自营的运费
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfeiZY);
            }else {
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfei);
            }
        }
        Double totalYunFei = yunfeiV2;//显示的配送费用（含加急费）


        // "0" delivery adds the fee, any urgent fee and packing; "1" pickup adds packing only; "2"
        // shows zero packing and adds nothing; any other value adds nothing.
        switch (isZiQu) {
            case "0":
                totalprice = JYMathDoubleUtils.add(totalprice,yunfeiV2);
                // The urgent fee is added to both the total and the shown fee.
                if("1".equalsIgnoreCase(isUrgent)){//加急送达
                    String urgentPrice = SharePreferenceMethodUtils.getUrgentDeliveryPrice();
                    totalprice = JYMathDoubleUtils.add(totalprice,JYMathDoubleUtils.str2Double(urgentPrice));
                    totalYunFei = JYMathDoubleUtils.add(yunfeiV2,JYMathDoubleUtils.str2Double(urgentPrice));
                }
                totalprice = JYMathDoubleUtils.add(totalprice,packetPrice);
                break;
            case "1":
                totalprice = JYMathDoubleUtils.add(totalprice,packetPrice);
                break;
            case "2":
                rzPacketPrice = 0.0;
                break;
        }
        // The reduction comes off after fees and packing.
        totalprice = JYMathDoubleUtils.sub(totalprice,jianPrice);

        if(ValidateUtil.isNull(red_envelopes_price)) {
            red_envelopes_price = "0";
        }

        totalprice = JYMathDoubleUtils.sub(totalprice,JYMathDoubleUtils.str2Double(red_envelopes_price));

        /**
         * 餐具价格
         * */
        if (11==hasCanJu && cJrice > 0) {
            totalprice = JYMathDoubleUtils.sub(totalprice, cJrice);
        }
        // Usable points are the share of the running total allowed by integralPercent, divided by
        // the cash per point: 50 times 0.2 divided by 0.5 gives 20, capped at the balance.
        if(SharePreferenceMethodUtils.getIsOpenIntegral()==1){
            canUseIntegral =(int)(totalprice *(integralPercent/100) / eachOffsetCash);
            if (canUseIntegral > integral) {
                canUseIntegral = integral;
            }
            // No usable points hide the row.
            if (canUseIntegral <= 0) {
                canUseIntegral = 0;
                rlIntegral.setVisibility(View.GONE);
            }else{
                rlIntegral.setVisibility(View.VISIBLE);
            }
            double cashDouble = eachOffsetCash * canUseIntegral;
            String cash = JYMathDoubleUtils.round(cashDouble, 1) + "";//可抵扣现金
            tvIntegralrule.setText(GetTextUtil.getResText(this, com.eltalin.common.R.string.Available)+ canUseIntegral + GetTextUtil.getResText(this,R.string.Points_credit) + sysCommon.getMoneyFlag(this)+cash);
        }

        // A deduction equal to or above the total is dropped and toasted, so points never make the
        // total zero or negative.
        if(integralMoney>0){//积分抵扣大于0，要去减,如果抵扣的积分大于总价格，就不抵扣
            if(integralMoney<totalprice){
                totalprice = JYMathDoubleUtils.sub(totalprice,integralMoney);
            }else{
                integralMoney = 0;
                ToastUtil.showToast(mContext,getResources().getString(R.string.points_deducted__amount_paid));
            }

        }

        //配送费用
        mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(totalYunFei, 2));
        // The shown fee includes any urgent fee, rounded to two places.
        tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(totalYunFei, 2));

        //包装费
        tv_pack_price.setText(sysCommon.getMoneyFlag(mContext) + rzPacketPrice);
        // Pickup and delivery show packetPrice; mode "2" shows 0.
        tv_pack_price_hm.setText(sysCommon.getMoneyFlag(mContext) + rzPacketPrice);

        //立减
        mEgglaActivityShoppcarTvLjmoney.setText(sysCommon.getMoneyFlag(mContext)+jianPrice);
        // Shows the current reduction, which setMovable may have written earlier.
        tv_ljmoney_hm.setText(sysCommon.getMoneyFlag(mContext)+jianPrice);

        //优惠
        tv_discount.setText(sysCommon.getMoneyFlag(mContext)+df.format(youhuiPrice+jianPrice));
        // Discount shows both savings: 4 and 3 give 7.00.
        tv_discount_hm.setText(sysCommon.getMoneyFlag(mContext)+df.format(youhuiPrice+jianPrice));

        //红包
        if(JYMathDoubleUtils.str2Double(red_envelopes_price)>0){
            // A positive packet shows with a minus sign; otherwise the prompt to pick one.
            tv_red_envelopes.setText("-" + sysCommon.getMoneyFlag(mContext) + red_envelopes_price);
            tv_red_pack_hm.setText("-" + sysCommon.getMoneyFlag(mContext) + red_envelopes_price);
        }else{
            tv_red_envelopes.setText(GetTextUtil.getResText(this,R.string.Click_Use_Redpack));//点击使用>
            tv_red_pack_hm.setText(GetTextUtil.getResText(this,R.string.Click_Use_Redpack));//点击使用>
        }

        // An empty code field leaves duihuanma empty, which fails the length check below.
        String duihuanma = "";
        if(ValidateUtil.isNotNull(GetTextUtil.getTextViewText(etDuihuanma))){
            duihuanma = GetTextUtil.getTextViewText(etDuihuanma);
        }
        boolean useDiscountExchangeCode = false;//是否使用免单优惠码
        // A checked box, the feature on and a 9-character code make the total 0; the code is not
        // checked any further here.
        if(cbDuihuanma.isChecked()&&isOpenDiscountExchangeCode!=null&&isOpenDiscountExchangeCode-1==0&&ValidateUtil.isNotNull(duihuanma)&&duihuanma.length()==9){//优惠码0元喽
            useDiscountExchangeCode=true;
            totalprice=0.0;
        }

        /*
        如果是新用户、商品为1件、数量小于2，享受新用户折扣
         */
        if(isHaveFreeGoods && ValidateUtil.isAbsList(showGoodsList)&&showGoodsList.size() <2 && showGoodsList.get(0).getNumber()<2){

            // A new user's single-unit free-goods order is scaled by the discount rate unless an
            // exchange code applies: 80 turns 44 into 35.2.
            if(hasOrder != null && 0 ==hasOrder && (!useDiscountExchangeCode)) {
                if(newUserOrderDiscountRate!=null){
                    totalprice = totalprice * (newUserOrderDiscountRate / 100.0);
                }
            }
        }
        // totalPrice is what submitOrder checks, so it must be written on every pass.
        totalPrice = JYMathDoubleUtils.round(totalprice, 2);

        tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalPrice);
        tv_total_hm.setText(sysCommon.getMoneyFlag(mContext) + totalPrice);
        // The bottom labels get the same rounded value.
        tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(totalprice, 2));
        tv_total_bottom_hm.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(totalprice, 2));
    }

    /**
     * 选择年月日不带秒
     *
     * @param view
     */
    public void onYearMonthDayTimePicker1(View view) {
        // Opens the date-time picker: mode 5 when only month and day are shown, else 3, with the
        // opening windows passed in when the shop maintains them. A pick is stored only when it is
        // not past and within the allowed days.
        int modle = 3;
        String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay) && isPSOnlyShowMnthAndDay.equals("1")) {
            modle = 5;
        }
        String hasShopMaintainDeliveryTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
        DateTimePicker picker;
        if (ValidateUtil.isNotNull(hasShopMaintainDeliveryTime) && hasShopMaintainDeliveryTime.equals("1")) {
            if (ValidateUtil.isAbsList(deliveryTimeBeans)) {
                picker = new DateTimePicker(this, modle, deliveryTimeBeans);
            } else {
                picker = new DateTimePicker(this, modle);
            }

        } else {
            picker = new DateTimePicker(this, modle);
        }
        String year = DateTimeUtils.getNowYear();

        // Only the current year can be chosen.
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year));

        // Presets the picker to the activity's creation time plus the timeout in minutes.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE) + postmanOverTime);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String times = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                // The time field takes the pick only once it passes the checks below.
                String pickedTime = DateTimeUtils.date2TimeStamp(times);
                // Delivery allows 5 days ahead and pickup 30.
                int days = 5;//时间限制
                if ("1".equalsIgnoreCase(isZiQu)) {
                    days = 30;
                }
                // The limit is now plus that many hours, as text converted to a timestamp.
                String nowTime = DateTimeUtils.getTimeByHour(days * 24);
                String preDay = DateTimeUtils.date2TimeStamp(nowTime);
                try {
                    // A pick beyond the limit is refused with a toast naming the day count.
                    if (Long.parseLong(pickedTime) > Long.parseLong(preDay)) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Longest_appointment) + days + GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Day_in));
                        return false;
                    } else {
                        // A past pick is refused with a message that depends on the mode.
                        if (Long.parseLong(pickedTime) < System.currentTimeMillis()) { // 表示选择的时间比现在的时间小,选择了历史的时间
                            if ("1".equalsIgnoreCase(isZiQu)) {
                                ToastUtils.showShort(R.string.The_time_you_selected_is_invalid);
                            } else {
                                ToastUtils.showShort(R.string.The_time_you_choose_is_not_available_for_delivery);
                            }
                            return false;
                        }
                    }
                } catch (Exception e) {

                }
                // Parse failures above skip both checks and reach this point, so the pick is
                // stored.
                time = pickedTime;
                String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
                if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay) && isPSOnlyShowMnthAndDay.equals("1")) {
                    tv_time.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                } else {
                    tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                }
                // Returns false for a refused pick and true after storing one.
                return true;
            }


        });
        picker.show();
    }


    /**
     * 获取当前店铺的  是否配送了
     */
    private void getShopIsPeiSong() {
        // Loads the shop info to set the type label, the notice and the opening windows, and then
        // chooses how the default time is set; failures fall back to getAgentInfo.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopInfoBean bean = null;
                try {
                    bean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply that does not parse stops here, so the default time is not set again.
                if (bean == null)
                    return;
                try {
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            // A delivering shop shows merchant shipping or platform distribution
                            // by isSelfPost, and that label is kept in postType for switching
                            // back.
                            if (bean.getInfo().getIsPeiSong() != null && bean.getInfo().getIsPeiSong() == 1) {
                                if (bean.getInfo().getIsSelfPost() != null && bean.getInfo().getIsSelfPost() == 1) {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Merchant_shipping));// 配送

                                    postType = getResources().getString(com.eltalin.common.R.string.Merchant_shipping);
                                } else {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Platform_distribution));// 配送

                                    postType = getResources().getString(com.eltalin.common.R.string.Platform_distribution);
                                }
                            } else {
                                // A pickup-only shop shows the self pickup label and leaves
                                // postType empty.
                                tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));// 自取
                            }
                            //公告内容
                            String language = SharePreferenceMethodUtils.getSysSameLanguage();
                            String isSubmitOrderShowShopNotice = SharePreferenceMethodUtils.getIsSubmitOrderShowShopNotice();
                            if (ValidateUtil.isNotNull(isSubmitOrderShowShopNotice) && isSubmitOrderShowShopNotice.equals("1")) {
                                String affiche = "";
                                // Any language other than "cn" takes the notice from the
                                // multi-language field.
                                if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                                    affiche = LanguageUtils.getGsonString(bean.getInfo().getAfficheLang(), mContext);
                                } else {
                                    if(ValidateUtil.isNotNull(bean.getInfo().getAffiche())){
                                        affiche=bean.getInfo().getAffiche();
                                    }

                                }
                                if (ValidateUtil.isNotNull(affiche)) {
                                    llShopnotice.setVisibility(View.VISIBLE);
                                    tvShopnotice.setText(affiche);
                                } else {
                                    llShopnotice.setVisibility(View.GONE);
                                }
                            }

                            // Stored for onClick, which opens the work-day screen only when this
                            // has text.
                            deliveryWorkDays = bean.getInfo().getDeliveryWorkDays();

                            // Parsed before the time is set, so setBespokeTime can use the
                            // windows.
                            if (ValidateUtil.isNotNull(bean.getInfo().getDeliveryTime())) {
                                paseDeliveryTime(bean.getInfo().getDeliveryTime());
                            }


                            // Work days win when supported and present; otherwise the agent
                            // timeout path sets the time.
                            if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(deliveryWorkDays)) {
                                setBespokeTimeWithWorkDays(deliveryWorkDays);
                            } else {
                                getAgentInfo();
                            }


                        }
                    } else {
                        // A status other than 1 still sets the default time.
                        getAgentInfo();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading the info also falls back to the agent timeout
                    // path.
                    getAgentInfo();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure falls back the same way.
                getAgentInfo();
            }
        });
    }

    private void paseDeliveryTime(String deliveryTimeString) {
        try {
            // Parses "09:00-11:30,14:00-18:00" into two windows; a piece that does not split into
            // hour and minute parts is skipped and the rest are kept.
            deliveryTimeBeans = new ArrayList<>();
            String[] arraysStorage = deliveryTimeString.split(",");
            for (String time : arraysStorage) {
                if (ValidateUtil.isNotNull(time)) {
                    String[] tempTime = time.split("-");
                    try {
                        String startHourAndMin = tempTime[0];
                        String endHourAndMin = tempTime[1];
                        String[] start = startHourAndMin.split(":");
                        String[] end = endHourAndMin.split(":");
                        int startHour = Integer.parseInt(start[0]);
                        int startMin = Integer.parseInt(start[1]);
                        int endHour = Integer.parseInt(end[0]);
                        int endMin = Integer.parseInt(end[1]);
                        DeliveryTimeBean deliveryTimeBean = new DeliveryTimeBean();
                        deliveryTimeBean.setStratHour(startHour);
                        deliveryTimeBean.setStartMinute(startMin);
                        deliveryTimeBean.setEndHour(endHour);
                        deliveryTimeBean.setEndMinute(endMin);
                        deliveryTimeBeans.add(deliveryTimeBean);
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 处理通用事件
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        // greenrobot EventBus delivers events to a method with this name on the main thread, so
        // the views may be changed here directly.
        switch (event.getKey()) {
            case CommonEventKey.SELECTED_NEW_ADDRESS: // 地址显示，及地址的点击事件
                // * 配送地址
                red_envelopes_price = "";
                // A new address drops the applied red packet, and the totals update when
                // isOverRange recalculates below.
                redpacketJson = "";
                red_envelopes_id = "";

                // The event object must be an address DataBean.
                AddressListBean.DataBean dataBean = (AddressListBean.DataBean) event.getObj();
                tv_address.setVisibility(View.VISIBLE);
                // The new id becomes the delivery target and is checked at buy time.
                deliveryId = "" + dataBean.getId();
                tv_address.setText(dataBean.getAddress());
                buyName = dataBean.getBuyer();
                buyPhone = dataBean.getTelephone();
                String psUserInfo = "";
                if (ValidateUtil.isNotNull(buyName)) {
                    tvUsername.setText(buyName);
                    psUserInfo += buyName;
                }
                if (ValidateUtil.isNotNull(buyPhone)) {
                    tvUserphone.setText(buyPhone);
                    psUserInfo = psUserInfo + "  " + buyPhone;
                }
                if (ValidateUtil.isNotNull(psUserInfo)) {
                    tvPsuserinfo.setVisibility(View.VISIBLE);
                    tvPsuserinfo.setText(psUserInfo);
                } else {
                    tvPsuserinfo.setVisibility(View.GONE);
                }

                // The pick is saved as the new default address for later screens.
                SharePreferenceMethodUtils.putShareUserDefaultAddress(dataBean.getAddress());
                SharePreferenceMethodUtils.putShareUserDefaultAddress2(dataBean.getAddress2() + dataBean.getAddress3());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(dataBean.getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(dataBean.getTelephone());
                SharePreferenceMethodUtils.putShareUserDefaultLAT("" + dataBean.getLat());
                SharePreferenceMethodUtils.putShareUserDefaultLNG("" + dataBean.getLng());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("" + dataBean.getId());
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID("" + dataBean.getAgentId());
                lat = dataBean.getLat() + "";
                lng = dataBean.getLng() + "";
                // Checks range and fee for the new address; missing shop coordinates skip both the
                // check and the recalculation.
                isOverRange(lat, lng);

                break;
            // A successful payment elsewhere reports to the server and routes on.
            case CommonEventKey.PAY_SUCCESS:
                getOrderPayCallBack();
                break;
            case CommonEventKey.SUDA_HONGBAO:

                // The packet price comes in otherValue and its id in value; an empty price clears
                // the packet.
                red_envelopes_price = event.getOtherValue();
                if (ValidateUtil.isNull(red_envelopes_price))
                    red_envelopes_price = "";
                // Recalculates before the id is stored; the order of these two steps does not
                // affect the total.
                calAndShowPrice();

                if (ValidateUtil.isNotNull(event.getValue())) {
                    red_envelopes_id = event.getValue();
                    List<RedpacketJsonBean> redpacketJsonBeanList = new ArrayList<>();
                    RedpacketJsonBean redpacketJsonBean = new RedpacketJsonBean();
                    redpacketJsonBean.setGameId(event.getValue());
                    redpacketJsonBeanList.add(redpacketJsonBean);
                    // Wraps the id in a one-entry JSON list for the submit.
                    redpacketJson = new Gson().toJson(redpacketJsonBeanList);
                } else {
                    redpacketJson = "";
                    red_envelopes_id = "";
                }
                break;
            case CommonEventKey.SELECT_PAY_TYPE:
                // Stores the channel and updates its icon and label.
                initPayType(event.getValue());
                break;
            case CommonEventKey.PAY_FAIL:
                // A failed or cancelled payment elsewhere closes this screen.
                finish();
                break;

            case CommonEventKey.PAY_CANCEL:
                finish();
                break;


            case CommonEventKey.BEIZHU:
                // Shows the remark returned from RemarksActivity.
                tv_beizhu.setText(event.getValue());
                break;
            case CommonEventKey.ORDERUSER:
                // Shows the pickup contact returned from EditUserActivity; submitOrder reads these
                // views for pickup orders.
                tvUsername.setText(event.getValue());
                tvUserphone.setText(event.getOtherValue());
                break;
            case CommonEventKey.SELECT_DELIVERYWORKDAYS:
                // Only a PsTimeDaysBean object updates the label and time.
                if (event.getObj() != null && event.getObj() instanceof PsTimeDaysBean) {
                    PsTimeDaysBean deliveryWorkDaysBean = (PsTimeDaysBean) event.getObj();
                    tv_time.setText(deliveryWorkDaysBean.getDay());
                    time = deliveryWorkDaysBean.getTimeMillis();
                }
                break;


        }
    }

    public void submitOrder(String jsonString) {
        // An applied red packet needs the address phone to equal the login user name unless the
        // check is removed; otherwise the order is refused with a toast.
        if (sysCommon.isRemoveRedpackPhoneCheck()
                || !ValidateUtil.isNotNull(red_envelopes_id)
                || (ValidateUtil.isNotNull(buyPhone)
                && buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
            // An empty goods JSON returns without any message.
            if (ValidateUtil.isNull(jsonString)) {
                return;
            }

            setZiQuTime();
            String gameInfo = "";
            List<GameInfoJsonBean> gameInfoJsonBeanList = new ArrayList<>();
            boolean isgame = false;
            GameInfoJsonBean gameInfoBean_Jian = new GameInfoJsonBean();
            GameInfoJsonBean gameInfoBean_Zeng = new GameInfoJsonBean();
            // Empty ids are skipped; any non-empty id must parse as a long.
            if (ValidateUtil.isNotNull(gameId)) {
                isgame = true;
                gameInfoBean_Jian.setGameId(Long.parseLong(gameId));
            }
            if (ValidateUtil.isNotNull(gameRuleId)) {
                gameInfoBean_Jian.setGameRuleId(Long.parseLong(gameRuleId));
            }

            if (ValidateUtil.isNotNull(zengId)) {
                isgame = true;
                gameInfoBean_Zeng.setGameId(Long.parseLong(zengId));
            }

            if (ValidateUtil.isNotNull(zengxID)) {
                gameInfoBean_Zeng.setGameRuleId(Long.parseLong(zengxID));
            }

            // An entry is sent only when both its rule and promotion ids are present.
            if (isgame) {
                if (gameInfoBean_Jian.getGameId() != null && gameInfoBean_Jian.getGameRuleId() != null) {
                    gameInfoJsonBeanList.add(gameInfoBean_Jian);
                }
                if (gameInfoBean_Zeng.getGameId() != null && gameInfoBean_Zeng.getGameRuleId() != null) {
                    gameInfoJsonBeanList.add(gameInfoBean_Zeng);
                }
                gameInfo = new Gson().toJson(gameInfoJsonBeanList);
            }
            // 判断订单金额能否下单
            if (!isHaveFreeGoods
                    && (newUserOrderDiscountRate == null || newUserOrderDiscountRate != 0)
                    && (isOpenDiscountExchangeCode == null || isOpenDiscountExchangeCode - 1 != 0)) {
                // An amount of 0 or below is refused unless free goods exist, the discount rate is
                // 0 or the exchange-code feature is on.
                if (totalPrice <= 0) {
                    ToastUtils.showShort(R.string.The_amount_does_not_meet_the_requirements);
                    return;
                }
            }
            String userIntegral = "0";// integralSwBtn.isChecked() 是否使用积分
            // Points are sent as the whole usable count whenever the switch is on.
            if (integralSwBtn.isChecked()) {
                userIntegral = "" + canUseIntegral;
            }
            // The progress dialog stays up until the reply arrives.
            sysCommon.showProgressDialog(this);
            // Self-run orders are sent as mode "3", and the field keeps that value afterwards.
            if (isZY) {
                isZiQu = "3";
            }
            // The remark comes from whichever layout is shown.
            if(isHanMeiFlag){
                orderNote = tv_beizhu.getText().toString();
            }else{
                orderNote = et_note.getText().toString();
            }

            // Pickup orders take the contact from the pickup views.
            if (isZiQu.equals("1")) {
                buyName = GetTextUtil.getTextViewText(tvUsername);
                buyPhone = GetTextUtil.getTextViewText(tvUserphone);
            }

            String exchangeCode = "";
            if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(etDuihuanma))) {
                exchangeCode = GetTextUtil.getTextViewText(etDuihuanma);
            }

            // fristOrder is "1" only for a one-row cart of a user without orders when the rate is
            // set and no exchange code was typed.
            String fristOrder = "0";
            if (ValidateUtil.isAbsList(showGoodsList)
                    && showGoodsList.size() < 2
                    && hasOrder != null
                    && hasOrder == 0
                    && newUserOrderDiscountRate != null
                    && ValidateUtil.isNull(exchangeCode)) {// 判断优惠订单能否下单 （第一次下单 并且只有一种商品 可享受优惠）
                fristOrder = "1";
            }

            ApiOrderActions.getOrderSubmit(
                    userIntegral,
                    "" + shopId,
                    deliveryId,
                    deliveryPrice,
                    buyName,
                    buyPhone,
                    jsonString,
                    "",
                    isZiQu,
                    ziQuTime,
                    orderNote,
                    isUrgent,
                    gameInfo,
                    redpacketJson,
                    packetPrice + "",
                    exchangeCode,
                    fristOrder,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            DebugUtils.print("提交订单 " + responseInfo.result.toString());
                            Gson gson = new Gson();
                            OrderBackBean oprdelVo = gson.fromJson(responseInfo.result, OrderBackBean.class);
                            // Reset so a reply without the money sign in the total leaves the
                            // must-pay amount at 0.
                            toprice1 = 0;
                            if (1 == oprdelVo.getStatus()) {
                                // The user now counts as having ordered, so later screens lose the
                                // first-order offers.
                                SharePreferenceMethodUtils.putHasOrder(1);
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.CLEAN_SHOPCAR_H5, "" + shopId));
                                // The must-pay amount is read only when the total label contains
                                // the money sign.
                                if (tv_total.getText().toString().contains(sysCommon.getMoneyFlag(mContext))) {
                                    toprice1 = oprdelVo.getInfo().getMustPayMoney();
                                }
                                orderNo = oprdelVo.getInfo().getOrderNo() + "";
                                // The cart is emptied unless the setting is "1", in which case it
                                // stays until payment.
                                String isCkQ = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
                                if (ValidateUtil.isNull(isCkQ) || isCkQ.equals("0")) {
                                    for (int i = 0; i < showGoodsList.size(); i++) {
                                        if (showGoodsList.get(i) != null) {
                                            showGoodsList.get(i).setNumber(0);
                                        }
                                    }
                                    SysDBUtils.getInstance().saveOrUpdateShopCarList(showGoodsList);
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLEAR_SHOPCAR));
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 3, shopId));//已提交订单，去删除购物的数据
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM));
                                }

                                // Nothing to pay: the screen opens the order details and finishes.
                                if (toprice1 <= 0) {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                                    if (sysCommon.isEgglaStyle()) {
                                        EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
                                    } else {
                                        OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2, true);
                                    }
                                    EgglaShoppCarActivity.this.finish();
                                    return;
                                } else {
                                    // This layout pays here with channelType; the classic one
                                    // opens the payment screen and finishes.
                                    if (isHanMeiFlag){
                                        payFromSelect();
                                    }else{
                                        JumpUtil.gotoPay(EgglaShoppCarActivity.this, orderNo, toprice1 + "", showGoodsList);
                                        EgglaShoppCarActivity.this.finish();
                                    }

                                }
                            } else {
                                ToastUtil.showToast(EgglaShoppCarActivity.this, oprdelVo.getError());
                            }
                            // Hidden after any reply that gets this far, including an error
                            // status.
                            sysCommon.hideProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            ToastUtil.showToast(EgglaShoppCarActivity.this, com.eltalin.common.R.string.Network_connection_error);
                            sysCommon.hideProgressDialog();
                        }
                    });

        } else {
            // Shown when the red packet phone check fails.
            ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(R.string.cannot_redpacket));
        }
    }

    @Override
    public void onClick(final View v) {
        // Routes every click of both layouts; mode changes rewrite isZiQu and recalculate so the
        // totals follow.
        switch (v.getId()) {
            case R.id.ll_time:
                // Work days open their own screen with both week lists and the current pick;
                // otherwise the date-time picker opens.
                if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(deliveryWorkDays)){
                    Intent intent = new Intent(EgglaShoppCarActivity.this, DeliveryWorkDaysActivity.class);
                    intent.putParcelableArrayListExtra("thisWeek",workDaysThisWeek);
                    intent.putParcelableArrayListExtra("nextWeek",workDaysNextWeek);
                    intent.putExtra("currentDate",time);
                    intent.putExtra("shopName",shopName);
                    startActivity(intent);
                }else{
                    onYearMonthDayTimePicker1(v);
                }
                break;
            case R.id.ll_beizhu:
                Intent intent = new Intent(EgglaShoppCarActivity.this, RemarksActivity.class);
                intent.putExtra("beizhu", tv_beizhu.getText().toString());
                startActivity(intent);
                break;
            // Pickup in this layout is refused for self-run goods and for shops without pickup.
            case R.id.tv_zq_hm:
                if (isZY) {
                    ToastUtils.showShort(R.string.Direct_mail_stores_do_not_support_selfcollection);
                } else {
                    if (isDaoDian == 0) {
                        ToastUtils.showShort(R.string.not_support_self_collection);
                    } else {
                        isZiQu = "1";
                        tv_wm_hm.setSelected(false);
                        tv_zq_hm.setSelected(true);
                        // Fixed titles are written here, and initPeiSongTime refreshes the
                        // ready-time line.
                        tv_peisong_title.setText("立即自取");
                        initPeiSongTime();
                        tv_peisong_hm.setVisibility(View.GONE);
                        tv_peisong_ziqi_hm.setVisibility(View.VISIBLE);
                        // Also hides the classic fee row and range warning, since pickup has
                        // neither.
                        mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                        tv_nopeisong.setVisibility(View.GONE);
                        mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
                        calAndShowPrice();
                        psmoney_hm.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_wm_hm:
                // Delivery needs isPeisong; otherwise a toast.
                if (isPeisong == 0) {
                    ToastUtils.showShort(R.string.not_support_delivery);
                } else {
                    isZiQu = "0";
                    tv_wm_hm.setSelected(true);
                    tv_zq_hm.setSelected(false);
                    tv_peisong_title.setText("立即配送");
                    initPeiSongTime();
                    tv_peisong_hm.setVisibility(View.VISIBLE);
                    tv_peisong_ziqi_hm.setVisibility(View.GONE);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarLayoutDb.setVisibility(View.GONE);
                    psmoney_hm.setVisibility(View.VISIBLE);
                    calAndShowPrice();
                }
                break;
            case R.id.eggla_activity_shoppcar_tv_wl:
                if (isPeisong == 0) {
                    ToastUtils.showShort(R.string.not_support_delivery);
                } else {
                    isZiQu = "0";
                    mEgglaActivityShoppcarTvWl.setSelected(true);
                    mEgglaActivityShoppcarTvZq.setSelected(false);
                    mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_ps);
                    mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
                    egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.GONE);
                    mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
                    mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);
                    mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                    mEgglaActivityShoppcarLayoutDb.setVisibility(View.GONE);
                    tv_shop_type.setText(postType);
                    // Unchecking the points switch fires its listener, which clears integralMoney
                    // and recalculates.
                    integralSwBtn.setChecked(false);
                    calAndShowPrice();
                }
                break;
            case R.id.eggla_activity_shoppcar_tv_zq:
                if (isZY) {
                    // Self-run goods cannot be collected.
                    ToastUtils.showShort(R.string.Direct_mail_stores_do_not_support_selfcollection);
                } else {
                    if (isDaoDian == 0) {
                        ToastUtils.showShort(R.string.not_support_self_collection);
                    } else {
                        isZiQu = "1";
                        mEgglaActivityShoppcarTvWl.setSelected(false);
                        mEgglaActivityShoppcarTvZq.setSelected(true);
                        mEgglaActivityShoppcarTvFlagaddress.setText(R.string.eggla_shopcar_shopaddress);
                        mEgglaActivityShoppcarTvFlagaddress.setVisibility(View.GONE);
                        mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                        egglaActivityShoppcarLayoutPsuserinfo.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);
                        mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                        tv_nopeisong.setVisibility(View.GONE);
                        mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
                        tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
                        // Points are also cleared on switching to pickup.
                        integralSwBtn.setChecked(false);
                        psmoney_hm.setVisibility(View.GONE);
                        calAndShowPrice();
                    }
                }
                break;
            case R.id.eggla_activity_shoppcar_layout_address:
            case R.id.tv_peisong_hm:
                // Opening the address list sets delivery mode right away; the address comes back
                // as an event.
                if (1 == isPeisong) {
                    Intent intent1 = new Intent(EgglaShoppCarActivity.this, AddressListActivityV2.class);
                    intent1.putExtra("type", 3);
                    intent1.putExtra("shopId", shopId);
                    startActivity(intent1);
                    isZiQu = "0";
                } else {
                    ToastUtils.showShort(R.string.not_support_delivery);
                }
                break;
            case R.id.eggla_activity_shoppcar_layout_psuserinfo:
                // The contact can be edited only in pickup mode.
                if (ValidateUtil.isNotNull(isZiQu) && isZiQu.equals("1")) {
                    Intent intent1 = new Intent(EgglaShoppCarActivity.this, EditUserActivity.class);
                    intent1.putExtra("name", GetTextUtil.getTextViewText(tvUsername));
                    intent1.putExtra("phone", GetTextUtil.getTextViewText(tvUserphone));
                    startActivity(intent1);
                }
                break;
            case R.id.ll_select_redpack:
            case R.id.ll_select_redpack_hm:
                if (sysCommon.isRemoveRedpackPhoneCheck()
                        || (ValidateUtil.isNotNull(buyPhone) && buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
                    // The red packet list gets the goods total, or goods minus the reduction when
                    // the use type is "1": 50 less 3 gives 47.
                    String totalMoney = toprice + "";
                    String redPacketUseType = sharePreferenceUtils.getString("redPacketUseType", "0");
                    if (redPacketUseType != null && "1".equalsIgnoreCase(redPacketUseType)) {
                        // 获取实际付款金额
                        totalMoney = JYMathDoubleUtils.sub(toprice, jianPrice) + "";
                    }
                    JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE, red_envelopes_id, totalMoney);
                } else {
                    ToastUtils.showShort(R.string.cannot_redpacket);
                }
                break;
            case R.id.eggla_activity_shoppcar_tv_buy:
                // This layout needs a channel; channelType defaults to "wx" after initGoods.
                if(isHanMeiFlag){
                    if(ValidateUtil.isNull(channelType)){
                        ToastUtil.showToast(this,getResources().getString(R.string.select_pay_type));
                        return;
                    }
                }


                // Delivery needs an address and a location in range; pickup skips both checks.
                if (isZiQu.equals("0")) {
                    if (StringUtils.isEmpty(deliveryId)) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(com.eltalin.common.R.string.Select_Address));
                        return;
                    } else if (isOverRange) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(com.eltalin.common.R.string.Beyond_the_range_of_delivery_please_change_the_address));
                        return;
                    }
                }

                // The order lines are serialized as they stand after the last rebuild.
                String jsonString = new Gson().toJson(goodsList);
                submitOrder(jsonString);
                break;
            case R.id.ll_pay_type:
                // The current label is passed so the pay type screen can mark it.
                String payType = tv_paytype.getText().toString();
                Intent intent_pay = new Intent(this, SelectPayTypeActivity.class);
                if(!ValidateUtil.isNotNull(payType))payType = "";
                intent_pay.putExtra("payType", payType);
                startActivity(intent_pay);
                break;
            case R.id.eggla_activity_shoppcar_tv_buy_hm:
                // Same checks and submit as the classic buy button.
                if(isHanMeiFlag){
                    if(ValidateUtil.isNull(channelType)){
                        ToastUtil.showToast(this,getResources().getString(R.string.select_pay_type));
                        return;
                    }
                }

                if (isZiQu.equals("0")) {
                    if (StringUtils.isEmpty(deliveryId)) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(com.eltalin.common.R.string.Select_Address));
                        return;
                    } else if (isOverRange) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(com.eltalin.common.R.string.Beyond_the_range_of_delivery_please_change_the_address));
                        return;
                    }
                }

                String jsonString_hanmei = new Gson().toJson(goodsList);
                submitOrder(jsonString_hanmei);
                break;
        }
    }

    private void initPeiSongTime() {
        // Adds 2,400,000 ms, so 40 minutes: at 12:05 the line reads 12:45.
        long twoDayOfMillis = System.currentTimeMillis() + (60 * 20 * 1000 * 2);
        Date date = new Date(twoDayOfMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");//格式化一个时间对象
        String nowTime = sdf.format(date);
        tv_peisong_title_time.setText("约"+nowTime+"可取");
    }

    private void payFromSelect(){
        // Wallet and cash on delivery are paid through their own requests; WeChat and Alipay first
        // fetch a sign. Any other channel does nothing.
        switch (channelType){
            case "wallet":
                payBalance();
                break;
            case "daofu":
                payDaoFu();
                break;
            case "wx":
                getPaymentOdersign();
                break;
            case "alipay":
                getPaymentOdersign();
                break;
        }
    }

    /**
     * 初始化支付方式
     */
    private void initPayType(String type) {
        // Any type is stored in channelType, but only the four known ones change the icon and
        // label.
        channelType = type;
        switch (channelType) {
            case "wallet":
                iv_paytype.setImageResource(R.drawable.yue);
                tv_paytype.setText(getResources().getString(R.string.balance_payment));
                break;
            case "daofu":
                // 是否开通货到付款
                iv_paytype.setImageResource(R.drawable.pic_huodaofukuan);
                tv_paytype.setText(getResources().getString(R.string.Cash_on_delivery));
                break;
            case "wx":
                // 是否开通微信支付
                iv_paytype.setImageResource(R.drawable.icon_wechat);
                tv_paytype.setText(getResources().getString(com.eltalin.common.R.string.Wechat_Pay));
                break;
            case "alipay":
                // 是否开通支付宝支付
                iv_paytype.setImageResource(R.drawable.icon_alipay);
                tv_paytype.setText(getResources().getString(com.eltalin.common.R.string.Alipay));
                break;
        }
    }

    /**
     * 余额支付
     */
    private void payBalance() {
        // Pays from the wallet. Success closes the screen, opens the order screen and posts the
        // callback event; an error status also closes the screen, while a network failure only
        // toasts.
        ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean resultBean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == resultBean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.payment_successful));
                    finish();
                    //判断单店还是多店
                    if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
                        EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
                    } else {
                        OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2, true);
                    }
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                } else {
                    ToastUtil.showToast(EgglaShoppCarActivity.this, resultBean.getError());
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * 货到付款
     */
    private void payDaoFu() {
        // Marks the order as cash on delivery. Success routes like the wallet; an error status
        // toasts without closing.
        ApiOrderActions.payArriveV2(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean resultBean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == resultBean.getStatus()) {
                    ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(R.string.payment_successful));
                    finish();
                    //判断单店还是多店
                    if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
                        EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
                    } else {
                        OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2, true);
                    }
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                } else {
                    ToastUtil.showToast(EgglaShoppCarActivity.this, resultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }
    /**
     * 获取支付签名*/
    private void getPaymentOdersign() {
        // Fetches the sign for the chosen channel and passes it to the WeChat or Alipay flow.
        if (TextUtils.isEmpty(channelType)) {
            ToastUtil.showToast(mContext, "请选择支付方式");
        } else {
            String api_url = ApiConstants.ORDER_PAY_SIGN;
            RequestParams param = new BaseRequestParams().getParams();
            param.addBodyParameter("payType", channelType);
            param.addBodyParameter("orderNo", orderNo);
            param.addBodyParameter("purchaserId", "");
            ApiOrderActions.getOrderPaySign(api_url, param, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("获取签名" + responseInfo.result.toString());
                    // The raw response is kept as orderInfo for the payment calls.
                    orderInfo = responseInfo.result;
                    if (ValidateUtil.isNotNull(orderInfo)) {
                        switch (channelType) {
                            case "wx":// 微信支付
                                // 微信支付
                                sharePreferenceUtils.putString(orderNo, "pay");
                                weixinpay();
                                break;
                            case "alipay":
                                // 支付宝支付
                                payV2();
                                break;
                            default:
                                break;
                        }
                    } else {
                        // 网络不给力
                        ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // 网络连接失败
                    ToastUtil.showToast(mContext, "网络连接失败,请重试");
                }
            });
        }
    }

    /**
     * 异步--调用支付宝 *
     */
    public void payV2() {
        // PayTask.payV2 is run on its own thread, and the result map goes back through mHandler as
        // message 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(EgglaShoppCarActivity.this);
                final Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调用微信支付
     */
    public void weixinpay() {
        // Reads the WeChat fields from the sign response and sends the request. A response with
        // retcode shows retmsg instead, and any parse error is only logged.
        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                if (null != json && !json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                    api.registerApp(wxAppId);
                    api.sendReq(req);
                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(EgglaShoppCarActivity.this,
                            "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(EgglaShoppCarActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }

    }

    private void getOrderPayCallBack() {
        // Reports the payment and routes by the activity extra: recharge posts TIXIAN, group opens
        // GroupOrderActivity, and anything else posts the success event and opens order details.
        // Every successful reply closes the screen.
        if (!TextUtils.isEmpty(orderNo)) {
            String api_url = ApiConstants.ORDER_PAY_CALLBACK;
            ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo,
                    api_url, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (!TextUtils.isEmpty(getIntent().getStringExtra(
                                    EXTRA_CODE.S_ACTIVITY))
                                    && getIntent().getStringExtra(
                                    EXTRA_CODE.S_ACTIVITY).equals(
                                    S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                            } else if (!TextUtils.isEmpty(getIntent()
                                    .getStringExtra(EXTRA_CODE.S_ACTIVITY))
                                    && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(EXTRA_CODE.S_GROUP)) {
                                Intent intent = new Intent(mContext, GroupOrderActivity.class);
                                intent.putExtra("orderNo", orderNo);
                                startActivity(intent);
                            } else {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                //判断单店还是多店
                                if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop()) || isHanMeiFlag) {
                                    EgglaStartActivityUtil.gotoDetailsActivity(mContext,
                                            orderNo);
                                } else {
                                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true);
                                }
                            }
                            finish();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });
        }
    }

    /**
     * Intent extra keys; getOrderPayCallBack compares S_ACTIVITY with S_GROUP and with
     * S_ACTIVITY_CODE values.
     */
    public class EXTRA_CODE {
        //系统支付类型
        public static final String S_SYS_PAY_TYPE = "sysPayType";

        //订单编号
        public static final String S_ORDER_NO = "orderNo";

        //金额
        public static final String S_MONEY = "money";

        //创建时间
        public static final String S_CREATE_TIME = "createTime";

        public static final String S_ACTIVITY = "activity";

        public static final String S_GROUP = "group";

        public static final String S_TITLE = "title";

        public static final String S_TOTAL_PRICE = "totalprice";

    }

    /**
     * Values for the activity extra; the recharge value routes the callback to the TIXIAN event.
     */
    public class S_ACTIVITY_CODE {
        public static final String S_ACTIVITY_CODE_RECHARGE = "recharge";

        public static final String S_ACTIVITY_CODE_XXFB = "xinxifabu";
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh first, since the runnable would keep posting after the screen closes.
        stopAutoRefresh();
        // Unregisters so events no longer reach the closed screen.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Intent extra keys matching the names initData reads; IS_MORESHOP and ISMORESHOP hold the
     * same key.
     */
    public class Extra {

        public static final String SHOPNAME = "shopName";
        public static final String SHOPID = "shopId";
        public static final String ISZY = "isZY";//是否自营
        public static final String FIXEDCOST = "fixedCost";//固定配送费
        public static final String ONEKMCOST = "oneKmCost";//公里配送费（每一公里多少钱，1000米为1公里）
        public static final String WITHINDISTANCE = "withinDistance";//固定配送费所包含的距离（米）
        public static final String ISDAODIAN = "isDaoDian";//店铺是否可以到店消费
        public static final String SHOPLNG = "shoplng";//商家位置经度
        public static final String SHOPLAT = "shoplat";//商家位置纬度
        public static final String FREEYUNFEI = "freeYunFei";//免运费
        public static final String FREEYUNFEIMONEY = "freeYunFeiMoney";//满多少免运费（如果为0则表示商家没有开启免运费功能）
        public static final String YUNFEI = "yunfei";//运费
        public static final String IS_MORESHOP = "isMoreShop"; // 是否点击优选商品列表进入的购物车标志
        public static final String ISMORESHOP = "isMoreShop"; // 是否点击优选商品列表进入的购物车标志
        public static final String HASCANJU = "hasCanJu"; // 当前购买的商品中是否有餐具类
        public static final String CANJUPRICE = "canJuPrice"; // 当前购买的商品中餐具类的价格
        public static final String HASORDER = "hasOrder"; // 是否有购物车内的商品未被删除
        public static final String LIST = "list"; // 购物车内的商品列表
        public static final String ISFREE_GOODS = "isFreeGoods"; // 是否有免配送费的商品
        public static final String SQUAREID = "squareId";//如果为同城活动，这个字段为同城活动id，如果为普通商家(非同城活动)，这个字段为ShopId
        public static final String AGENTID = "agentId";//区域id
        public static final String ISPEISONG = "isPeiSong";
    }
}
