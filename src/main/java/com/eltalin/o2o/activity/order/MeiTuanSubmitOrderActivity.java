/*
 * Prices, displays and submits an order for cart lines passed in the launching Intent. initData
 * reads the extras and prices each line into showGoodsList for display and goodsList for
 * submission. It then starts requests for addresses, shop or square info, promotions, settings,
 * points and VIP data; each reply writes shared fields and calls calAndShowPrice, which rebuilds
 * the payable total from them, so replies may arrive in any order. isZiQu selects which fees
 * count, and the chosen address, red packet or buyer come back through EventBus. submitOrder
 * checks the state, posts the order, clears the cart and opens payment or the order detail.
 */
package com.eltalin.o2o.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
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
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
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
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.bean.order.CityAgentBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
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
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.MapUtil;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.adapter.MoreShopPaymentAdapter;
import com.eltalin.o2o.bean.AreaPinYinBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.GoodsRateBean;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.AdJustHelper;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.MyExpandListView;
import com.eltalin.o2o.widget.TipChoiceView;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 提交订单
 *
 * Order submission screen. initView binds every view, then reads feature switches from shared
 * preferences to show or hide the tip, tax, pickup-agreement and icon parts. All registered clicks
 * are routed to this activity's onClick.
 *
 * 订单提交页
 *
 * Order-submit screen: it loads the shop's settings, shows the delivery or pickup options and tax
 * row, builds the bookable delivery days and slots, and shows the distance between the user and
 * the shop.
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private TextView tvShopname;
    private Switch egglaActivityPayWtUseintegral;
    /**
     * Applies points: checking it sets integralMoney to eachOffsetCash × canUseIntegral and
     * recomputes, and submitOrder sends canUseIntegral only while it is checked. The switch above
     * only refuses to turn on while integralMoney is 0 or less and changes no price itself.
     */
    private Switch integralSwBtn;
    private RelativeLayout egglaActivityShoppcarLayoutRatemoney;//税费布局
    private RelativeLayout rlIntegral;// 积分
    private TextView egglaActivityShoppcarTvRatemoney;
    private TextView egglaActivityShoppcarTvPsratemoney;
    private TextView mEgglaActivityShoppcarTvPsmoney;
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;
    private TextView tvVipredtotalprice;
    private TextView tvVipprice;
    private TextView tvVipbottomtrip;
    private TextView tvVipChakanxiangqing;
    private TextView tvVipredcount;
    private RelativeLayout layoutHead;
    private TextView egglaActivityPayTvIntegral;
    private LinearLayout egglaActivityPayLlIntegral;
    private TextView mEgglaActivityShoppcarTvBuy;
    private TextView tvHj;
    /**
     * Tax markers beside the totals. calAndShowPrice shows both pairs when a rate-mode tax above 0
     * was added and hides them otherwise, and getRateMoney shows them after a usable rule-mode
     * answer.
     */
    private TextView tvHjhasrate;// 页面下方，页面上方
    private TextView tvXj;
    private TextView tvXjhasrate;// 页面下方，页面上方
    private TextView tvIntegralrule;// 积分
    private TextView tvIntegral;
    private LinearLayout llPsinfo;//物流信息，自取信息
    //是否是订单界面 相关
    private MyListView mylistview;
    //物流信息，自取信息
    private LinearLayout llZqinfo;//自取信息
    private LinearLayout llSelectRedpack;
    private TextView mEgglaActivityShoppcarTvLjmoney;
    private TextView tvLjicon;//立减，
    private TextView tvMjicon;//满减，
    private TextView tvRateicon;//增值税语言，
    //红包语言，
    private TextView tvRedicon;//红包icon
    private TextView tvTipmoney;//小费
    private LinearLayout llTip;
    private RadioButton rbWaidai;
    private RadioButton rbTangshi;
    private TextView tvUserphone;//用户手机号
    private TextView tvUsername;//用户姓名
    //店铺地址
    //店铺地址和手机号
    private TextView mEgglaActivityShoppcarShopaddress;//shop 地址
    private TextView tvDistance;//距离
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private TextView mEgglaActivityShoppcarTvWl;
    //自取提示
    private TextView mEgglaActivityShoppcarTvZq;//到店自取
    // 阴影
    //遮罩布局
    private View vBgmask;
    private TextView tvNowork;
    private TextView tvMenkan;

    //不支持配送，配送方式
    private TextView tv_nopeisong;//不配送文字提示
    private FrameLayout fl_huodong;
    //不支持配送，配送方式
    private TextView tv_shop_type;//配送方式
    private TextView tv_pack_price;
    private TextView tv_discount;
    private TextView tv_total;
    //订单左右，切换物流、自取背景图
    private ImageView imgTopselect;//顶部选择
    private TextView tv_total_bottom;
    private TextView mEgglaActivityShoppcarSelecttime;//选择时间
    private TextView tv_time;//配送时间
    private TextView tv_address;
    private TextView tv_red_envelopes;
    private TextView tv_manzeng;
    private LinearLayout ll_time;//时间选择布局
    private TextView tvTimeZiqu;//自取
    private CheckBox cbDaodianxieyi;
    private TextView tvDaodianxieyi;
    /**
     * Expandable list with one group per shop, fed from shopCarListBean; showGoodsList() rebuilds
     * the groups and getRateMoney writes per-goods taxes into their lines.
     */
    private MoreShopPaymentAdapter moreShopPaymentAdapter;
    private PercentRelativeLayout prlVip;
    private TextView tvZyflag;
    private TextView tvPsuserinfo;
    private TextView tvSeemap;
    private LinearLayout llZiquxieyi;
    /**
     * Delivery windows parsed from a comma list of "HH:mm-HH:mm" by paseDeliveryTime.
     * setBespokeTime and the date picker limit times to them, and setBespokeTimeWithWorkDays puts
     * in one 00:00-24:00 window when the list is empty.
     */
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    /**
     * Window chosen in the slot dialog, or preselected as the first window of the first day by
     * setBespokeTimeWithWorkDays.
     */
    private DeliveryTimeBean psDeliveryTimeBean;
    /**
     * Comma list of weekday digits 0 to 6 allowed for delivery; getShopIsPeiSong fills
     * "1,2,3,4,5,6,0" when the shop sends none.
     */
    private String deliveryWorkDays;
    //1根据配送距离设置送货时间
    //按照距离计算时间开关（0:否,1:是）
    private String hasDeliveryTimeByDistance;//后台配置----时间根据距离来算
    private MyExpandListView elGoodslist;
    /**
     * 积分抵扣金额
     */
    protected double integralMoney = 0.0;// 积分金额
    /**
     * Payable amount from calAndShowPrice, rounded to two places, with the VIP fee and tax added
     * but not the tip. The tip listener, the zero-amount guard in submitOrder and the tip sent
     * with the order all start from it.
     */
    private double totalPrice = 0.0;// 总价
    /**
     * Shown as the total when no rule applies. Rule thresholds are tested against toprice instead.
     *
     * 总商品价格
     */
    private double totalGoodsprice = 0.0;//商品总价
    /**
     * Goods total after the per-line price rules. It is the base of calAndShowPrice, the value
     * promotion thresholds are tested against in setMovable, and the order amount handed to the
     * red packet list.
     */
    private double toprice = 0.0;
    //选中的商家运费
    private String yunfei = "";//配送费
    //店铺的id
    private Long shopId;
    private String shopName = "";
    private ShopInfoBean.InfoBean shopInfo;
    /**
     * Payable amount reported by the server after a successful submit, passed on to the payment
     * screen.
     */
    private double toprice1;
    private EditText et_note;
    private String orderNo;
    private String orderNote;
    // 是否自取 1：自取 0：外卖
    // 配送方式，0是外卖，1是自取
    /**
     * Holds "1" or "2". The dine-in radio button sets it, and each change triggers a
     * recalculation.
     *
     * Starts in self-pickup mode.
     */
    private String isZiQu = "1";//1自取,0外送
    /**
     * Coming work days, each holding its open windows, built by setBespokeTimeWithWorkDays; each
     * window's workDayPos is its day's index in this list, which the slot dialog relies on.
     */
    private ArrayList<PsTimeDaysBean> workDaysWeek;
    //配送设置开关 (0:不需要,1：需要)
    private String isPsTimeChoicePeriod;//是否支持外卖时间段选择
    //起步价-------配送费的固定起价
    // 固定费用
    private Double fixedCost;//基础配送费
    /**
     * Tip as a fraction of totalPrice, set by TipChoiceView; null or 0 means no tip in the totals.
     */
    private Double tipRate; // 小费
    //起步价-------配送费超出范围收取公里单价
    private Double oneKmCost;//每公里收费
    private Dialog psTimeDialog;
    private Dialog dialogChoiceMap;//选择导航对话框
    private OptionsPickerView pvOptionsCanJu;//餐具费
    private LinearLayout llZqphone;
    private TextView tvCanjucount;
    //起步价-------配送费的范围
    private Double withinDistance;//距离内距离
    // 一个积分抵扣多少钱
    private double eachOffsetCash;//积分抵用

    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    private TipChoiceView tcvTip;
    // 稅費計算模式(1:費率制,2:規則制)
    private String taxCalculationModel;//增值税计算方式
    //商家的单独配置税率
    private Double shopTaxRate;// 商家稅費(百分比)
    // 稅費計算方式(1:按轮称+配送费稅費,2:按轮称稅費 (表示基于菜品
    // +打包费+不含配送费))
    //0未启用税率
    private String taxCalculationType;//增值税计算类型
    private FrameLayout fl_huodong_zeng;
    private TextView tvPsicon;//企业配送费，
    private TextView tvDbicon;//打包，
    private CheckBox cbOpenVip;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * VIP offer from initVipInfo. Its open price is added to totalPrice while cbOpenVip is
     * checked, and its id is sent as useVipType at submit.
     */
    private VipRedPackInfoBean.InfoBean vipInfo;
    /**
     * Local list of VIP red packets built in initVipInfo with negative ids; the red packet screen
     * gets it only while cbOpenVip is checked.
     */
    private RedEnvelopesBean vipRedBean;
    //0-不支持配送,1-支持配送,3-不支持配送但支持邮寄
    private int isPeisong;// 是否提供配送服务
    /**
     * Square id from the Intent. Above 0 with square mode "1" or "3" it makes initData load square
     * info instead of shop promotions and shop info.
     */
    private Integer squareid;//广场ID

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meituan_activity_submitorder;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarAlpha(this, 0);
        BarUtils.setStatusBarLightMode(this, false);
        // Registers for EventBus so address, red packet and buyer events reach onEventMainThread;
        // onDestroy unregisters. initListsner dereferences view fields, so they must already be
        // bound when it runs.
        EventBus.getDefault().register(this);
        initListsner();

    }


    private void initListsner() {
        //外送
        mEgglaActivityShoppcarTvWl.setOnClickListener(this);
        //自取
        mEgglaActivityShoppcarTvZq.setOnClickListener(this);
        // Refuses to turn on while integralMoney is 0 or less, switching itself back off and
        // showing a toast.
        egglaActivityPayWtUseintegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (integralMoney <= 0) {
                        egglaActivityPayWtUseintegral.setChecked(false);
                        ToastUtils.showShort(R.string.Insufficient_points);
                        return;
                    }
                }
            }
        });
        // integralMoney follows this switch: on gives eachOffsetCash × canUseIntegral, e.g. 0.5 ×
        // 20 = 10.0, off gives 0; both recompute the totals.
        integralSwBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    integralMoney = eachOffsetCash * canUseIntegral;
                } else {
                    integralMoney = 0;
                }
                calAndShowPrice();
            }
        });

        // Unchecking while a VIP packet is in use drops it: the packet amount and id are cleared
        // and every VIP packet is marked unchosen, so the red packet list opens with none
        // selected. The totals are recomputed in both cases so the VIP fee is added or removed.
        cbOpenVip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (ValidateUtil.isNotNull(useVipPacket) && useVipPacket.equals("1")) {
                        useVipPacket = "0";
                        red_envelopes_price = "";
                        red_envelopes_id = "";
                        if (null != vipRedBean && null != vipRedBean.getData()) {
                            for (RedEnvelopesBean.DataBean dataBean : vipRedBean.getData()) {
                                dataBean.setChoosed(false);
                            }
                        }
                    }
                }
                calAndShowPrice();
            }
        });
        // Dine-in needs isDaoDian 2. Otherwise b is forced false and the button is unchecked, and
        // that setChecked call runs this listener again with false. isZiQu becomes "2" for dine-in
        // and "1" otherwise, and the totals are recomputed because dine-in leaves out packaging.
        rbTangshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isDaoDian != 2) {
                    b = false;
                    ToastUtils.showShort(R.string.Shop_USupport_TS);
                    rbTangshi.setChecked(false);
                }
                isZiQu = b ? "2" : "1";
                calAndShowPrice();
            }
        });
        // Keeps takeaway checked whenever dine-in is not offered, so one button of the pair stays
        // on.
        rbWaidai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isDaoDian != 2) {
                    rbWaidai.setChecked(true);
                }
            }
        });

    }

    private Calendar calendar = Calendar.getInstance();// 日历

    /**
     * Amount taken off by the rule setMovable picks; calAndShowPrice subtracts it and adds it to
     * youhuiPrice for the discount line.
     */
    private double jianPrice = 0.0;//优惠金额
    /**
     * In the code this sums packaging: number × per-goods packaging fee over all lines, plus one
     * shop packaging fee. It is added to the payable total in delivery and pickup, shown in
     * tv_pack_price and sent with the order.
     */
    private Double packetPrice = 0.0;//红包可用金额
    //0 是  判断是否提交的商品没有优惠满减
    private int hasOrder = 1;//是否首购

    //红包id
    private String red_envelopes_id = ""; //选择红包ID
    // 红包抵扣金额
    private String red_envelopes_price = "";//选择红包价格
    // 是否超过范围
    private boolean isOverRange = false; //是否超过距离
    //是否可以 有餐具费   0无  1有并收费
    private Integer hasCanJu = 0;// 餐具
    //餐具的价格
    private Double cJrice = 0.0;// 餐具金额
    //免运费的  起始价格
    private Double freeYunFei = 0.0;//满多少钱免运费
    private Double freeYunFeiMoney = 0.0;//免运费多少金额,-1表示全免运费
    //满减活动
    private String awardAndSaleModel = "";
    /** 利润计算收款类型  1：加盟商利润计算在总后台修改, 2:加盟商利润计算在后台修改 */
    private Integer shopDeliveryPriceType = 1;//店铺配送费方式,2根据店铺单独设置的价格计算,3距离计价
    private Double totalWeight = 0.0;//总重量
    // 配送费
    private Double yunfeiV2 = 0.0;//计算出的配送费用
    //是否是多店铺
    private Boolean isMoreShop = false;
    /**
     * One entry per goods line, so a shop with several lines repeats; getYunFei joins them with
     * trailing commas.
     */
    private List<String> shopIdList = new ArrayList<>();
    //代理ID
    private Long agentId = 0L;
    // 促单时间
    /** 送货所需时间（分钟），默认30分钟 */
    private int postmanOverTime = 30;//预计送到时长（分钟）
    private PaymentAdapter paymentAdapter;
    private AMapLocationClient mLocationClient;
    //送达时间
    //配送时间
    private String time;// 时间
    private long integral = 0L;//剩余积分
    //自营运费
    private String yunfeiZY = "";// 超出范围时的配送费
    //配送方式id
    //收货地址id
    private String deliveryId = "";// 用户信息ID
    private String deliveryPrice = "";
    private String ziQuTime = "";
    //可否到店自取1可0不可
    //是否支持到店 0:不支持
    private int isDaoDian = 0;// 是不是到店自取 默认配送
    /**
     * Coordinates of the chosen address, read by calcPsMoney and by the delivery tab's range
     * check.
     */
    private String lat = "";
    private String lng = "";
    /** 用户的lat*/
    private String userDefaultLat = "";
    /** 用户的lng*/
    private String userDefaultLng = "";
    private String shoplng = "";
    private String shoplat = "";
    // 是否加急
    private String isUrgent = "0";
    /**
     * The chosen red packet id serialized as a one-element list for the order, or empty.
     */
    private String redpacketJson = "";
    private String buyName = "";//购买人姓名
    private String buyPhone = "";//购买人手机号
    private Long sid;
    //参加优惠活动的ID
    private String gameId = "";//游戏ID
    private String gameRuleId = "";//游戏规则ID
    private String zengId = "";
    private String zengxID = "";
    private String szengId = "";
    private String szengxID = "";
    private String sgameId = "";
    private String sgameRuleId = "";
    /**
     * Lines shown on screen. initGoodsInfo_v2 rebuilds it with split rows, and a successful order
     * sets every number to 0 and saves the list.
     */
    private List<ShopCarBean> showGoodsList = new ArrayList<>();
    private List<AddressListBean.DataBean> addressList = new ArrayList<>();
    /**
     * Lines sent as goodsInfoJson and to getRateMoney; a line split by purchase limit or free
     * goods appears as two entries.
     */
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    //是否是自营
    //是否支持邮寄
    private boolean isZY = false; //是否支持自营配送员
    //判断店铺的运输方式
    private String postType = "";
    /**
     * Points that may be spent, recomputed on each calAndShowPrice call and capped by the balance
     * in integral.
     */
    private long canUseIntegral = 0L;
    /**
     * Share of the payable amount points may cover, in percent; 50 allows at most half.
     */
    private double integralPercent = 0.0;// 积分最多可抵扣订单金额的百分比
    /**
     * Original-price total minus charged total, from calcYHPrice; the discount line shows it plus
     * jianPrice.
     */
    private double youhuiPrice = 0.0;// 优惠金额
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set when a single free item for new users is in the cart; it lets such an order past the
     * zero-amount guard in submitOrder.
     */
    private boolean isHaveFreeGoods = false;
    /**
     * "1" while a VIP free-delivery packet is chosen, "0" for an ordinary packet; sent with the
     * order.
     */
    private String useVipPacket = "0";//0:使用普通红包,1:兔使用vip免配送费
    private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
    //把列表数据通过shopId存到一个集合当中
    private Map<Long, List<ShopCarBean>> shopMap = new HashMap<>();
    /**
     * 1 open, 0 closed, from shop info; submitOrder refuses while it is not 1.
     */
    private Integer isWork = 1;//商家是否歇业中 1 : 营业中 0 : 歇业中

    @Override
    public void initView() {
        // Wraps shared preferences; calcPsMoney, getShopIsPeiSong, initShopDistance and the red
        // packet click read plain keys through it.
        sharePreferenceUtils = new SharePreferenceUtils(this);

        tv_nopeisong = (TextView) this.findViewById(R.id.tv_nopeisong);
        et_note = (EditText) this.findViewById(R.id.et_note);
        tv_discount = (TextView) this.findViewById(R.id.tv_discount);
        tv_address = (TextView) this.findViewById(R.id.tv_address);
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        tv_total = (TextView) this.findViewById(R.id.tv_total);
        tv_total_bottom = (TextView) this.findViewById(R.id.tv_total_bottom);
        tv_pack_price = (TextView) this.findViewById(R.id.tv_pack_price);
        tv_manzeng = (TextView) this.findViewById(R.id.tv_manzeng);
        tv_shop_type = (TextView) this.findViewById(R.id.tv_shop_type);
        fl_huodong = (FrameLayout) this.findViewById(R.id.fl_huodong);
        mEgglaActivityShoppcarTvWl = (TextView) this.findViewById(R.id.eggla_activity_shoppcar_tv_wl);
        mEgglaActivityShoppcarTvZq = (TextView) this.findViewById(R.id.eggla_activity_shoppcar_tv_zq);
        mEgglaActivityShoppcarLayoutAddress = (LinearLayout) this.findViewById(R.id.eggla_activity_shoppcar_layout_address);
        ll_time = (LinearLayout) this.findViewById(R.id.ll_time);
        mEgglaActivityShoppcarShopaddress = (TextView) this.findViewById(R.id.eggla_activity_shoppcar_shopaddress);
        mylistview = (MyListView) this.findViewById(R.id.mylistview);
        mEgglaActivityShoppcarTvPsmoney = (TextView) this.findViewById(R.id.eggla_activity_shoppcar_tv_psmoney);
        mEgglaActivityShoppcarLayoutPsmoney = (FrameLayout) this.findViewById(R.id.eggla_activity_shoppcar_layout_psmoney);
        fl_huodong_zeng = (FrameLayout) this.findViewById(R.id.fl_huodong_zeng);
        mEgglaActivityShoppcarTvLjmoney = (TextView) this.findViewById(R.id.eggla_activity_shoppcar_tv_ljmoney);


        mEgglaActivityShoppcarTvWl.setSelected(true);
        mEgglaActivityShoppcarSelecttime = (TextView) this.findViewById(R.id.eggla_activity_shoppcar_selecttime);
        mEgglaActivityShoppcarTvBuy = (TextView) this.findViewById(R.id.eggla_activity_shoppcar_tv_buy);
        llSelectRedpack = (LinearLayout) this.findViewById(R.id.ll_select_redpack);
        tv_red_envelopes = (TextView) this.findViewById(R.id.tv_red_pack);

        egglaActivityPayLlIntegral = (LinearLayout) this.findViewById(R.id.eggla_activity_pay_ll_integral);
        egglaActivityPayTvIntegral = (TextView) this.findViewById(R.id.eggla_activity_pay_tv_integral);
        egglaActivityPayWtUseintegral = (Switch) this.findViewById(R.id.eggla_activity_pay_wt_useintegral);

        rlIntegral = (RelativeLayout) this.findViewById(R.id.rl_integral);
        tvIntegralrule = (TextView) this.findViewById(R.id.tv_integralrule);
        tvIntegral = (TextView) this.findViewById(R.id.tv_integral);
        integralSwBtn = (Switch) this.findViewById(R.id.integral_sw_btn);
        tvUsername = (TextView) this.findViewById(R.id.tv_username);
        tvUserphone = (TextView) this.findViewById(R.id.tv_userphone);
        tvShopname = (TextView) this.findViewById(R.id.tv_shopname);
        tvCanjucount = (TextView) this.findViewById(R.id.tv_canjucount);
        llPsinfo = (LinearLayout) this.findViewById(R.id.ll_psinfo);
        llZqinfo = (LinearLayout) this.findViewById(R.id.ll_zqinfo);
        imgTopselect = (ImageView) this.findViewById(R.id.img_topselect);
        tvDistance = (TextView) this.findViewById(R.id.tv_distance);
        tvSeemap = (TextView) this.findViewById(R.id.tv_seemap);
        rbTangshi = (RadioButton) this.findViewById(R.id.rb_tangshi);
        rbWaidai = (RadioButton) this.findViewById(R.id.rb_waidai);
        tvTimeZiqu = (TextView) this.findViewById(R.id.tv_time_ziqu);
        cbDaodianxieyi = (CheckBox) this.findViewById(R.id.cb_daodianxieyi);
        tvDaodianxieyi = (TextView) this.findViewById(R.id.tv_daodianxieyi);
        tvVipChakanxiangqing = (TextView) this.findViewById(R.id.tv_vip_ckxq);
        layoutHead = (RelativeLayout) this.findViewById(R.id.layout_head);
        llZqphone = (LinearLayout) this.findViewById(R.id.ll_zqphone);
        prlVip = (PercentRelativeLayout) this.findViewById(R.id.prl_vip);
        tvVipredtotalprice = (TextView) this.findViewById(R.id.tv_vipredtotalprice);
        tvVipredcount = (TextView) this.findViewById(R.id.tv_vipredcount);
        tvMenkan = (TextView) this.findViewById(R.id.tv_menkan);
        tvVipprice = (TextView) this.findViewById(R.id.tv_vipprice);
        cbOpenVip = (CheckBox) this.findViewById(R.id.cb_openVip);
        tvVipbottomtrip = (TextView) this.findViewById(R.id.tv_vipbottomtrip);
        llZiquxieyi = (LinearLayout) this.findViewById(R.id.ll_ziquxieyi);

        tvPsicon = (TextView) this.findViewById(R.id.tv_psicon);
        tvLjicon = (TextView) this.findViewById(R.id.tv_ljicon);
        tvMjicon = (TextView) this.findViewById(R.id.tv_mjicon);
        tvDbicon = (TextView) this.findViewById(R.id.tv_dbicon);
        tvRedicon = (TextView) this.findViewById(R.id.tv_redicon);
        egglaActivityShoppcarLayoutRatemoney = (RelativeLayout) this.findViewById(R.id.eggla_activity_shoppcar_layout_ratemoney);
        tvRateicon = (TextView) this.findViewById(R.id.tv_rateicon);
        egglaActivityShoppcarTvRatemoney = (TextView) this.findViewById(R.id.eggla_activity_shoppcar_tv_ratemoney);


        elGoodslist = (MyExpandListView) findViewById(R.id.el_goodslist);

        tvXj = (TextView) this.findViewById(R.id.tv_xj);
        tvHj = (TextView) this.findViewById(R.id.tv_hj);
        tvZyflag = (TextView) this.findViewById(R.id.tv_zyflag);
        vBgmask = this.findViewById(R.id.v_bgmask);
        egglaActivityShoppcarTvPsratemoney = (TextView) this.findViewById(R.id.eggla_activity_shoppcar_tv_psratemoney);
        tvXjhasrate = (TextView) this.findViewById(R.id.tv_xjhasrate);
        tvHjhasrate = (TextView) this.findViewById(R.id.tv_hjhasrate);
        tvNowork = (TextView) this.findViewById(R.id.tv_nowork);
        tcvTip = (TipChoiceView) this.findViewById(R.id.tcv_tip);
        tvTipmoney = (TextView) this.findViewById(R.id.tv_tipmoney);
        llTip = (LinearLayout) this.findViewById(R.id.ll_tip);
        tvPsuserinfo = (TextView) this.findViewById(R.id.tv_psuserinfo);

        //是否启用小费
        String hasTipMoney = SharePreferenceMethodUtils.getHasTipMoney();
        // The tip row appears only when the tip setting is "1". Picking a rate shows tip =
        // totalPrice × rate and a total that includes it; with totalPrice 40 and rate 0.25 that is
        // 10.00 and 50.00. calAndShowPrice later adds the same tip through tipRate.
        if (ValidateUtil.isNotNull(hasTipMoney) && hasTipMoney.equals("1")) {
            tvTipmoney.setText(sysCommon.getMoneyFlag(this) +
                    NumberFormatUtil.getDoublePointNum(0.00, true));
            llTip.setVisibility(View.VISIBLE);
            tcvTip.setOnChoiceListener(new TipChoiceView.OnChoiceListener() {
                @Override
                public void onChoice(Double filedRate) {
                    tipRate = filedRate;
                    double tipMoneyNum = 0;
                    if (filedRate != null && filedRate > 0) {
                        try {
                            tipMoneyNum = JYMathDoubleUtils.mul(totalPrice, filedRate);
                        } catch (Exception e) {

                        }
                    }
                    tvTipmoney.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) +
                            NumberFormatUtil.getDoublePointNum(tipMoneyNum, true));

                    String payTotalPrice = NumberFormatUtil.getDoublePointNum(totalPrice + tipMoneyNum, true);
                    //计算金额
                    tv_total.setText(sysCommon.getMoneyFlag(mContext) + payTotalPrice);
                    tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + payTotalPrice);
                }
            });
        } else {
            llTip.setVisibility(View.GONE);
        }

        //增值税计算
        taxCalculationType = SharePreferenceMethodUtils.getTaxCalculationType();
        taxCalculationModel = SharePreferenceMethodUtils.getTaxCalculationModel();
        // Type "1" labels the tax row as order tax and "2" as goods tax; other values keep the
        // layout's text.
        if (ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("1")) {
            tvRateicon.setText(GetTextUtil.getResText(this, R.string.Order_Rate));
        } else if (ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("2")) {
            tvRateicon.setText(GetTextUtil.getResText(this, R.string.Goods_Taxes));
        }

        // In rule mode the delivery tax text starts hidden; getRateMoney shows it when the server
        // reports a delivery tax above 0.
        if (ValidateUtil.isNotNull(taxCalculationModel) && taxCalculationModel.equals("2")) {
            egglaActivityShoppcarTvPsratemoney.setVisibility(View.GONE);
        }

        //是否支持自定义时间段选择
        isPsTimeChoicePeriod = SharePreferenceMethodUtils.getIsPsTimeChoicePeriod();


        SharePreferenceMethodUtils.getSysSameLanguage();
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        //非中文时去掉图标
        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            tvPsicon.setCompoundDrawables(null, null, null, null);
            tvLjicon.setCompoundDrawables(null, null, null, null);
            tvMjicon.setCompoundDrawables(null, null, null, null);
            tvDbicon.setCompoundDrawables(null, null, null, null);
            tvRedicon.setCompoundDrawables(null, null, null, null);
            tvRateicon.setCompoundDrawables(null, null, null, null);
        }


        String hasZQProtocol = SharePreferenceMethodUtils.getHasZQProtocol();
        // The pickup agreement row shows only when its setting is "1"; its link opens rich text
        // type 37 through onClick.
        if (ValidateUtil.isNotNull(hasZQProtocol) && hasZQProtocol.equals("1")) {
            llZiquxieyi.setVisibility(View.VISIBLE);
        } else {
            llZiquxieyi.setVisibility(View.GONE);
        }


        //单击事件监听
        mEgglaActivityShoppcarTvBuy.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        tvTimeZiqu.setOnClickListener(this);
        tvSeemap.setOnClickListener(this);
        tvUserphone.setOnClickListener(this);
        tvCanjucount.setOnClickListener(this);
        llZqphone.setOnClickListener(this);
        tvDaodianxieyi.setOnClickListener(this);
        tvVipChakanxiangqing.setOnClickListener(this);
        mEgglaActivityShoppcarLayoutAddress.setOnClickListener(this);
        llSelectRedpack.setOnClickListener(this);

        initPeiSongTime();//配送时间
    }

	@Override
	public void initData() {
		setCurrentTitle(getResources().getString(R.string.Order_filling));
		setBackIcon(com.amap.api.navi.R.drawable.navi_icon_preview_bg_day_selector);
		// Fee and shop settings come from the launching Intent, with keys matching the constants
		// in Extra; missing numbers fall back to 0. yunfei and yunfeiZY both take "yunfei", so
		// yunfeiZY keeps the original fee after calcPsMoney rewrites yunfei.
		hasCanJu = getIntent().getIntExtra("hasCanJu", 0);
		cJrice = getIntent().getDoubleExtra("canJuPrice", 0);
		freeYunFei = getIntent().getDoubleExtra("freeYunFei", 0.0);
		freeYunFeiMoney = getIntent().getDoubleExtra("freeYunFeiMoney", 0.0);
		fixedCost = getIntent().getDoubleExtra("fixedCost", 0.0);
		withinDistance = getIntent().getDoubleExtra("withinDistance", 0.0);
		oneKmCost = getIntent().getDoubleExtra("oneKmCost", 0.0);
		isMoreShop = getIntent().getBooleanExtra("isMoreShop", false);
		awardAndSaleModel = SharePreferenceMethodUtils.getAwardAndSaleModel();
		hasOrder = SharePreferenceMethodUtils.getHasOrder();
		shopId = getIntent().getLongExtra("shopId", 0L);
		agentId = getIntent().getLongExtra("agentId", 0L);
		shopName = getIntent().getStringExtra("shopName");
		yunfei = getIntent().getStringExtra("yunfei");
		yunfeiZY = getIntent().getStringExtra("yunfei");
		isPeisong = getIntent().getIntExtra("isPeiSong", 0);//是否提供配送服务
		isDaoDian = getIntent().getIntExtra("isDaoDian", 0);// 是不是到店自取 默认配送
		squareid = getIntent().getIntExtra("squareId", 0);
		// Without pickup the pickup tab and its mask are hidden; with pickup but isDaoDian other
		// than 2, only the dine-in button is hidden. getShopIsPeiSong repeats this with the
		// server's value.
		if (isDaoDian == 0) {
			vBgmask.setVisibility(View.INVISIBLE);
			mEgglaActivityShoppcarTvZq.setVisibility(View.INVISIBLE);
		} else if (isDaoDian != 2) {
			rbTangshi.setVisibility(View.GONE);
		}
		if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplng"))) {
			shoplng = getIntent().getStringExtra("shoplng");
		}
		if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplat"))) {
			shoplat = getIntent().getStringExtra("shoplat");
		}

		//积分比率
		String integralPercentStr = SharePreferenceMethodUtils.getIntegralPercent();
		if (ValidateUtil.isNotNull(integralPercentStr)) {
			try {
				integralPercent = Double.parseDouble(integralPercentStr);
			} catch (Exception e) {
			}
		}

		// Read here because calcPsMoney, reached through the range checks below, branches on
		// shopDeliveryPriceType.
		initShopDeliveryPriceType();

		//-- 配送费---- 订单信息价格集
		if (ValidateUtil.isNotNull(yunfei)) {
			//配送费
			mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + yunfei);
		} else {
			//配送费
			mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + "0");
		}
		SharePreferenceMethodUtils.getUserSelectLocationShopId();
		//是否是自营
		isZY = getIntent().getBooleanExtra("isZY",false);
		// Cart lines arrive as a serialized ArrayList; calcYHPrice works on them before the goods
		// loop changes their prices.
		List<ShopCarBean> list = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("list");
		if (ValidateUtil.isAbsList(list)) {
			showGoodsList.addAll(list);
			calcYHPrice();
		}
		String name = SharePreferenceMethodUtils.getShareName();
		String phone = SharePreferenceMethodUtils.getShareTelPhone();
		String userDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
		String userDefaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
		String userDefaultName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
		String userDefaultPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
		String userDefaultDeliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
		userDefaultLat = SharePreferenceMethodUtils.getShareUserDefaultLAT();
		userDefaultLng = SharePreferenceMethodUtils.getShareUserDefaultLNG();

		// Starts from the stored default address; getAddressList clears it if that address is no
		// longer in the list.
		deliveryId = userDefaultDeliveryId;
		getAddressList();
		hasDeliveryTimeByDistance = SharePreferenceMethodUtils.getHasDeliveryTimeByDistance();
		// Without distance-based timing the arrival time is worked out now; otherwise doDistance
		// starts it once the distance is known.
		if (ValidateUtil.isNull(hasDeliveryTimeByDistance) || hasDeliveryTimeByDistance.equals("0")) {
			getAgentInfo(0);
		}

		//收货地址
		tv_address.setText(userDefaultAddress + userDefaultAddress2);
		buyName = userDefaultName;
		buyPhone = userDefaultPhone;
		
		// Builds "name  phone" for the delivery row from whichever parts are present; with neither
		// the row is hidden.
		String psUserInfo = "";
		if (ValidateUtil.isNotNull(buyName)) {
			tvUsername.setText(buyName);
			psUserInfo += buyName;
		}
		if (ValidateUtil.isNotNull(buyPhone)) {
			tvUserphone.setText(buyPhone);
			psUserInfo += "  " + buyPhone;
		}

		if (ValidateUtil.isNotNull(psUserInfo)) {
			tvPsuserinfo.setVisibility(View.VISIBLE);
			tvPsuserinfo.setText(psUserInfo);
		} else {
			tvPsuserinfo.setVisibility(View.GONE);
		}

		//显示自取
		showPeisongZiqu(userDefaultAddress, userDefaultAddress2, userDefaultName, userDefaultPhone, name, phone);

		//----------- listViewAdapter-- 单个店铺
		paymentAdapter = new PaymentAdapter(this, showGoodsList);
		// initGoodsList below binds mylistview again with a new PaymentAdapter over the same
		// showGoodsList.
		mylistview.setAdapter(paymentAdapter);
		//多个店铺的列表
		moreShopPaymentAdapter = new MoreShopPaymentAdapter(this, shopCarListBean);
		elGoodslist.setAdapter(moreShopPaymentAdapter);
		//把获取到的商品列表数据转变成条件规范的列表数据
		initGoodsList();
		// Multi-shop carts, and apps above the version isOverVersion checks, use initGoodsInfo_v2,
		// which splits lines by purchase limit and free goods; otherwise initGoodsInfo sums lines
		// as they are. Both end in getYunFei, and showGoodsList() then groups the final lines by
		// shop.
		if (isMoreShop) {
			initGoodsInfo_v2();
		} else {
			if (SysSettingUtils.isOverVersion(this, "4.3.50")) {
				initGoodsInfo_v2();
			} else {
				initGoodsInfo();
			}
		}
		showGoodsList();

		// Square mode "1" or "3" with a square id loads square info; otherwise shop promotions and
		// shop info load. Both routes reach getSettings, which leads to showHD and setMovable.
		String mode = SharePreferenceMethodUtils.getSquareShopMode();
		if(ValidateUtil.isNotNull(mode) && (mode.equals("1") || mode.equals("3")) && (squareid != null && squareid >0)) {
			getSquareIsPeiSong();
		} else {
			setHuoDong(shopId);
			getShopIsPeiSong();
		}

		// International mode first turns the stored city name into the server's city through
		// getAreaPinYin; otherwise the stored value goes to getCityIntegral directly.
		if (SharePreferenceMethodUtils.getIsOpenIntegral()==1) {
			rlIntegral.setVisibility(View.VISIBLE);
			//国际化处理
			if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
				String cityName = SharePreferenceMethodUtils.getUserSelectCity("");
				getAreaPinYin(cityName);
			}else {
				String cityCode = SharePreferenceMethodUtils.getUserSelectCity("");
				getCityIntegral(cityCode);
			}
		} else {
			rlIntegral.setVisibility(View.GONE);
		}
		
		//展示会员信息
		if (sysCommon.hasVip()) {
			initVipInfo();
			//获取订单优惠券
			getInfo();
		}
	}

	/**
	 * 获取广场的配送状态 -- 平台配送 -- 商家配送 -- 自提
	 */
	private void getSquareIsPeiSong() {
		// Loads square info to set mail support, the delivery kind, the tax row, the shop address
		// and the distance. A network failure, an error status and a handled reply all go on to
		// getSettings; only an unparsable reply stops before it.
		ApiHomeActions.getSquareInfo(squareid + "", new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {
				getSettings();
				ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ShopInfoBean bean = null;
				try {
					bean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bean == null) {
					return;
				}
				try {
					if (1 == bean.getStatus()) {
						if(bean.getInfo() != null) {
							if (bean.getInfo().getCanZhiYou() != null){
								// canZhiYou equal to 1 turns mail support on; any other value
								// leaves isZY as it was.
								if(bean.getInfo().getCanZhiYou() -1 == 0){
									isZY=true;
								}
							}
							// Delivery kind: a delivering square with isSelfPost 1 is merchant
							// delivery, other delivering squares platform delivery, and a
							// non-delivering one self-pickup. postType keeps the label only in the
							// two delivering cases.
							if(bean.getInfo().getIsPeiSong() != null && bean.getInfo().getIsPeiSong() == 1) {
								//配送服务
								if (bean.getInfo().getIsSelfPost() != null && bean.getInfo().getIsSelfPost() == 1) {
									//商家配送
									tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Merchant_shipping));
									postType = getResources().getString(com.eltalin.common.R.string.Merchant_shipping);
								} else {
									//由平台配送
									tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Platform_distribution));
									postType = getResources().getString(com.eltalin.common.R.string.Platform_distribution);
								}
							} else {
								//自提
								tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
							}
							shopInfo = bean.getInfo();
							//商家增值税率
							shopTaxRate = shopInfo.getShopTaxRate();
							// With a positive rate the tax row shows unless the tax type is "0" or
							// empty, and the totals are recomputed to include the tax; without one
							// the row is hidden.
							if (null != shopTaxRate && shopTaxRate > 0) {
								if (ValidateUtil.isNull(taxCalculationType) || taxCalculationType.equals("0")) {
									egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
								} else {
									egglaActivityShoppcarLayoutRatemoney.setVisibility(View.VISIBLE);
								}
								calAndShowPrice();
							} else {
								egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
							}
							//地址
							mEgglaActivityShoppcarShopaddress.setText(bean.getInfo().getAddress());
							initShopDistance(bean.getInfo());
						}
					} else {
						ToastUtil.showToast(mContext, bean.getError());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				getSettings();
			}
		});
	}

	/**
	 * 显示商品列表
	 */
	private void showGoodsList() {
		// Rebuilds shopCarListBean from showGoodsList: lines are grouped by shop id, the first
		// line of each group supplies the header, and every group is expanded. Grouping goes
		// through a HashMap, so group order follows the map rather than the cart.
		if (shopCarListBean != null && shopCarListBean.size() > 0) {
			shopCarListBean.clear();
		}
		if (shopMap != null && shopMap.size() > 0) {
			shopMap.clear();
		}
		List<ShopCarBean> shopcarData = showGoodsList;
		//把不同店铺ID的商品分开
		if (shopcarData != null && shopcarData.size() > 0)  {
			for (int i = 0; i < shopcarData.size(); i++) {
				if (shopcarData.get(i) != null) {
					List<ShopCarBean> shopCarList = null;
					//判断是否为空
					if (shopMap.containsKey(shopcarData.get(i).getShopId())) {
						shopCarList = shopMap.get(shopcarData.get(i).getShopId());
					} else {
						shopCarList = new ArrayList<ShopCarBean>();
					}
					shopCarList.add(shopcarData.get(i));
					//重新放入到map集合中
					shopMap.put(shopcarData.get(i).getShopId(), shopCarList);
				}
			}
			if (shopMap.size() > 0) {
				Iterator<Map.Entry<Long, List<ShopCarBean>>> iter = shopMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Long, List<ShopCarBean>> entry = iter.next();
					Long key = entry.getKey();
					List<ShopCarBean> val = (ArrayList<ShopCarBean>)entry.getValue();
					if (val != null && val.get(0) != null) {
						ShopCarBean shopCarBean = val.get(0);
						ShopCarListBean shopCarListBeans = new ShopCarListBean(key, shopCarBean.getShopName(), shopCarBean.getImageUrl(),
								shopCarBean.getIsPeisong(), shopCarBean.getIsDaodian(), val);
						// In business-district mode the group header uses the school name instead
						// of the shop name.
						if(SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
							//商圈定制版
							shopCarListBeans.setShopName(shopCarBean.getSchoolName());
						}
						if (ValidateUtil.isNotNull(shopCarBean.getShopNameLang())) {
							shopCarListBeans.setShopNameLang(shopCarBean.getShopNameLang());
						} else {
							shopCarListBeans.setShopNameLang("");
						}
						shopCarListBean.add(shopCarListBeans);
					}
				}
			}
		}
		moreShopPaymentAdapter.notifyDataSetChanged();
		if (moreShopPaymentAdapter.getGroupCount() > 0) {
			for (int i = 0; i < moreShopPaymentAdapter.getGroupCount(); i++) {
				elGoodslist.expandGroup(i);
			}
		}
	}
	
	/**
	 * 获取 城市拼音---->区/县国际化版本
	 * @param cityName
	 */
	private void getAreaPinYin(String cityName){
    	// Resolves a city name to the server's city key. Status 1 passes info.city on to
    	// getCityIntegral; a failure or any other reply leaves the points row as initData set it.
    	ApiOrderActions.getAreaPinYin("", cityName, "", new RequestCallBack<String>() {
    		//解析数据
    		@Override
    		public void onSuccess(ResponseInfo<String> responseInfo) {
    			LogUtils.eTag("城市拼音", responseInfo.result);
    			try {
					AreaPinYinBean areaPinYinBean = new Gson().fromJson(responseInfo.result,AreaPinYinBean.class);
					if (areaPinYinBean!=null&&areaPinYinBean.getStatus()!=null&&areaPinYinBean.getStatus()-1==0&&areaPinYinBean.getInfo()!=null) {
						getCityIntegral(areaPinYinBean.getInfo().getCity());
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
	 * 计算商品的优惠金额（原价总额 - 实付总额）
	 */
	private void calcYHPrice() {
		// Works out youhuiPrice = original total − charged total under purchase limits: limitCount
		// missing or -1 charges price for all, 0 charges original price for all, a limit at or
		// above the number charges price, and a smaller limit charges price up to it and original
		// price beyond. With number 5, limit 2, price 8 and original 10: 2×8 + 3×10 = 46 against
		// 50, so youhuiPrice is 4.
		int cartCount = 0;
		double price = 0.0;
		double orPrice = 0;
		if (ValidateUtil.isAbsList(showGoodsList)) {
			for (int j = 0; j < showGoodsList.size(); j++) {
				ShopCarBean productsInfo = showGoodsList.get(j);
				if (productsInfo != null) {
					cartCount = cartCount + productsInfo.getNumber();
					//限量
					Integer limitCount = productsInfo.getLimitCount();
					if (null != limitCount) {
						if (-1 == limitCount) {
							price = DoubleUtil.sum(price, DoubleUtil.mul(productsInfo.getNumber(), productsInfo.getPrice()));
						} else if (0 == limitCount) {
							price = DoubleUtil.sum(price, DoubleUtil.mul(productsInfo.getNumber(), productsInfo.getOriginalPrice()));
						} else if (limitCount >= productsInfo.getNumber()) {
							price = DoubleUtil.sum(price, DoubleUtil.mul(productsInfo.getNumber(), productsInfo.getPrice()));
						} else {
							price = DoubleUtil.sum(price, DoubleUtil.mul(limitCount, productsInfo.getPrice()));
							price = DoubleUtil.sum(price, DoubleUtil.mul((productsInfo.getNumber() - limitCount), productsInfo.getOriginalPrice()));
						}
					} else {
						price = DoubleUtil.sum(price, DoubleUtil.mul(productsInfo.getNumber(), productsInfo.getPrice()));
					}
					if (productsInfo.getOriginalPrice() != null) {
						orPrice = DoubleUtil.sum(orPrice, DoubleUtil.mul(productsInfo.getNumber(), productsInfo.getOriginalPrice()));
					}
				}
			}
		}
		// When the charged total is not below the original, youhuiPrice keeps its earlier value, 0
		// at start.
		if (orPrice > price) {
			youhuiPrice = orPrice - price;
		}
	}
	
	/**
	 * 设置 活动
	 */
	private void showHD() {
		// Promotions run for model "0", "2" or empty; for any other model they run only when no
		// line is discounted (isZhekou 1), so a discount and a reduction do not stack. When
		// skipped, the totals come from other calAndShowPrice calls.
		if (ValidateUtil.isNotNull(awardAndSaleModel)) {
			if (awardAndSaleModel.equals("0") || awardAndSaleModel.equals("2")) {
				//满减 限时
				setMovable();
			} else {
				int isZheKou = 0;
				for (int j = 0; j < showGoodsList.size(); j++) {
					//折扣
					if (null!=showGoodsList.get(j).getIsZhekou() && showGoodsList.get(j).getIsZhekou() == 1)
					{
						isZheKou = 1;
					}
				}
				if (isZheKou == 0) {
					//满减 限时
					setMovable();
				}
			}
		} else {
			//满减 限时
			setMovable();
		}
	}

    /**
     * Loads the city's points settings. Points are offered only when isOpenIntegral and
     * isOpenOffset are both 1: eachOffsetCash is stored, the rule text shows one point's value and
     * the stored maximum share, and getUserIntegral loads the balance. Any other reply or a
     * failure hides the row.
     */
    protected void getCityIntegral(String city) {
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", getResources().getString(R.string.sysCustomer));
        params.addBodyParameter("city", city);
        ApiOrderActions.getIntegralCity(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("积分配置", responseInfo.result);
                IntegralData data = new Gson().fromJson(responseInfo.result, IntegralData.class);
                if (data.status == 1 && data.info != null) {
                    Integer isOpenIntegral = data.info.isOpenIntegral;
                    Integer isOpenOffset = data.info.isOpenOffset;
                    if (isOpenIntegral != null && isOpenIntegral - 1 == 0 && isOpenOffset != null && isOpenOffset - 1 == 0) {//积分抵用
                        eachOffsetCash = data.info.eachOffsetCash;
                        rlIntegral.setVisibility(View.VISIBLE);
                        String perString = SharePreferenceMethodUtils.getIntegralPercent();//积分抵用最大百分比
                        if (ValidateUtil.isNotNull(perString))
                            tvIntegral.setText("(1" + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.integral) + "=" + eachOffsetCash + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Up_to_the_payment_amount) + perString + "%)");
                        getUserIntegral();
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
     * 获得用户积分
     */
    private void getUserIntegral() {
        // Loads the point balance into integral and recomputes, which caps canUseIntegral by it; a
        // zero balance or an error status hides the points row.
        ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                IntegralData data = new Gson().fromJson(responseInfo.result, IntegralData.class);
                if (data.status == 1 && data.info != null && data.info.integral > 0) {
                    integral = data.info.integral;
                    double cashDouble = eachOffsetCash * data.info.integral;
                    String dikouStr = "" + JYMathDoubleUtils.round(cashDouble, 1);
                    calAndShowPrice();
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
     * Every outcome calls showHD, so promotions are applied even when settings fail. A non-null
     * hasOrder from the server first replaces the stored one, which decides whether first-order
     * rules count.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo().getHasOrder() != null) {
                        hasOrder = bean.getInfo().getHasOrder();
                        showHD();
                    } else {
                        showHD();
                    }
                } else {
                    showHD();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showHD();
            }
        });
    }

    private void setHuoDong(Long shopId) {
        // Fetches the shop's promotions and caches their active rules for setMovable. Each game
        // running now yields one GameRuleBean per non-null rule, carrying the game's fields (id,
        // type, time window, texts) and the rule's (threshold, award, gift goods). Any reply or
        // failure then calls getSettings.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla店铺活动 ", responseInfo.result);
                Gson gson = new Gson();
                PlatformListBeanV2 bean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                if (1 == bean.getStatus()) {
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {
                            Long nowTime = new Long(System.currentTimeMillis());//当前日期的毫秒数
                            // Both bounds of the time window are inclusive, in epoch milliseconds.
                            if (bean.getData().get(i).getStartTime() <= nowTime && bean.getData().get(i).getEndTime() >= nowTime) {
                                for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                    if (bean.getData().get(i).getRuleList().get(x) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(bean.getData().get(i).getId());
                                        gameRuleBean.setBossType(bean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(bean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(bean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(bean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(bean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(bean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(bean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (bean.getData().get(i).getRuleList() != null && bean.getData().get(i).getRuleList().get(x) != null) {
                                            gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(x).getId());
                                            gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(x).getName());
                                            gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(x).getRang());
                                            gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(x).getAward());
                                            gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(x).getGoodsId());
                                            // Gift goods fields are copied only when the goods
                                            // info has a name.
                                            if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null && bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getId());
                                                gameRuleBean.setSname(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }

                    }

                    // The shop's cached rows are cleared whether or not new rules came, so a shop
                    // whose games all ended has none left.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                }
                getSettings();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the rules cached earlier for this shop stay in the table, and
                // setMovable still uses them.
                getSettings();
                ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }



    /**
     * Binds mylistview to a fresh PaymentAdapter over showGoodsList.
     */
    private void initGoodsList() {
        paymentAdapter = new PaymentAdapter(this, showGoodsList);
        mylistview.setAdapter(paymentAdapter);
    }

    /**
     * Chooses the promotion that applies to toprice, shows the reduction, gift and total, then
     * calls calAndShowPrice. Shop rules come from the local table unless the cart spans shops or
     * square mode "1" is on with a square id; platform rules stored under shop id -1 are added
     * when their agent list allows.
     */
    private void setMovable() {


        List<GameRuleBean> gameRuleBeanList = new ArrayList<>();

        List<GameRuleBean> newGameRuleBeanList = new ArrayList<>();
        String squareShopMode = SharePreferenceMethodUtils.getSquareShopMode();
        if (isMoreShop || (ValidateUtil.isNotNull(squareShopMode) && squareShopMode.equals("1") && squareid != null && squareid > 0)) {
        } else {
            gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(shopId);//过滤当前的店铺活动
        }
        List<GameRuleBean> gameEggla = SysDBUtils.getInstance().getPlatFormBeanList(Long.valueOf(-1L));
        if (gameEggla != null && gameEggla.size() > 0) {
            for (int i = 0; i < gameEggla.size(); i++) {
                // An empty agentIds applies the rule to every agent. Otherwise the rule is kept
                // only when the comma-ended list holds this agentId as a whole entry.
                if (ValidateUtil.isNotNull(gameEggla.get(i).getAgentIds())) { //判断代理商Id 端全部 ，代理商就只能 代理商的端
                    // With agentIds "3,15," the searched text is ",3,15,", which holds ",15," for
                    // agent 15 but not ",5," for agent 5.
                    if (("," + gameEggla.get(i).getAgentIds()).contains("," + agentId + ",")) {
                        gameRuleBeanList.add(gameEggla.get(i));
                    }
                } else {
                    gameRuleBeanList.add(gameEggla.get(i));
                }
            }
        }


        // qian is the threshold of the reduction chosen so far. A reduction rule (type 1, or type
        // 3 for a first order) replaces the choice when its threshold is at least qian: with
        // toprice 60 and rules 30→5 and 50→10, the 50 rule wins and jianPrice is 10. Gift rules
        // (type 2, or 4 for a first order) compare against qian without raising it.
        double qian = 0;
        String jian = "";
        String zeng = "";
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) != null) {
                    Long nowTime = new Long(System.currentTimeMillis());//当前日期的毫秒数
                    // Only rules active now whose threshold toprice reaches are considered.
                    if (gameRuleBeanList.get(i).getStartTime() <= nowTime && gameRuleBeanList.get(i).getEndTime() >= nowTime) {
                        if (toprice >= gameRuleBeanList.get(i).getRang()) {
                            if (1 == gameRuleBeanList.get(i).getGameType()) {
                                if (gameRuleBeanList.get(i).getRang() >= qian) {
                                    qian = gameRuleBeanList.get(i).getRang();
                                    jian = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce) + gameRuleBeanList.get(i).getAward() + getResources().getString(com.eltalin.common.R.string.yuan);
                                    jianPrice = gameRuleBeanList.get(i).getAward();
                                    gameId = gameRuleBeanList.get(i).gethId() + "";
                                    gameRuleId = gameRuleBeanList.get(i).getgId() + "";
                                }
                            }
                            if (2 == gameRuleBeanList.get(i).getGameType()) {
                                if (gameRuleBeanList.get(i).getRang() >= qian) {
                                    zeng = gameRuleBeanList.get(i).getGname();
                                    zengId = gameRuleBeanList.get(i).gethId() + "";
                                    zengxID = gameRuleBeanList.get(i).getgId() + "";
                                }
                            }
                            if (hasOrder == 0) {
                                if (3 == gameRuleBeanList.get(i).getGameType()) { //首单  古老活动
                                    if (gameRuleBeanList.get(i).getRang() >= qian) {
                                        qian = gameRuleBeanList.get(i).getRang();
                                        jian = getResources().getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce_first) + getResources().getString(com.eltalin.common.R.string.yuan);
                                        jianPrice = gameRuleBeanList.get(i).getAward();
                                        gameId = gameRuleBeanList.get(i).gethId() + "";
                                        gameRuleId = gameRuleBeanList.get(i).getgId() + "";
                                    }
                                }
                                if (4 == gameRuleBeanList.get(i).getGameType()) { //首单 古老活动送赠品
                                    if (gameRuleBeanList.get(i).getRang() >= qian) {
                                        zeng = gameRuleBeanList.get(i).getGname();
                                        zengId = gameRuleBeanList.get(i).gethId() + "";
                                        zengxID = gameRuleBeanList.get(i).getgId() + "";
                                    }
                                }
                            }
                        }

                    }
                }

            }


            // Without a reduction or gift the goods total is shown; otherwise totalGoodsprice −
            // jianPrice.
            if (!ValidateUtil.isNotNull(jian) && !ValidateUtil.isNotNull(zeng)) {
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
                mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + "0.0");
            } else {
                tv_manzeng.setText(zeng);
                fl_huodong_zeng.setVisibility(View.VISIBLE);
                tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sub(totalGoodsprice, jianPrice));
                mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + jianPrice);
            }

        } else {
            mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + "0.0");
            tv_total.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + totalGoodsprice);
        }

        //有赠品时显示活动框
        LogUtils.eTag("test--", jian + "====" + zeng);
        if (ValidateUtil.isNotNull(zeng)) {
            tv_manzeng.setText(zeng);
            fl_huodong_zeng.setVisibility(View.VISIBLE);
        } else {
            fl_huodong_zeng.setVisibility(View.GONE);
        }
        //加上红包
        if (packetPrice != null && packetPrice > 0) {
            double price = 0;
            if (ValidateUtil.isNotNull(tv_total.getText().toString().trim()) && tv_total.getText().toString().trim().contains(sysCommon.getMoneyFlag(mContext))) {
                price = JYMathDoubleUtils.str2Double(tv_total.getText().toString().trim().replace(sysCommon.getMoneyFlag(mContext), ""));
            }

            tv_total.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(price, packetPrice));
            tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + DoubleUtil.sum(price, packetPrice));

        }

        calAndShowPrice();
    }

    /**
     * Prices each cart line into a display row and a submission row. showGoodsList is copied,
     * cleared and refilled, so lines split by purchase limit or new-user free goods become two
     * rows in both lists. Packaging, weight, goods total, toprice and the free-delivery rule are
     * worked out along the way, and getYunFei finishes with the delivery fee.
     */
    private void initGoodsInfo_v2() {
        totalWeight = 0.0D;
        if (ValidateUtil.isAbsList(showGoodsList)){
            List<ShopCarBean> tmpGoods=new ArrayList<>(showGoodsList);
            showGoodsList.clear();
            double shopPacketPrice = 0.00;
            for (int i =0;i<tmpGoods.size();i++){
                ShopCarBean carBean = tmpGoods.get(i);
                if (carBean!=null){
                    // Shop coordinates and school id are taken from every line, so the last line's
                    // values remain.
                    shopIdList.add(carBean.getShopId()+"");
                    sid = carBean.getSchoolId();
                    shoplat = carBean.getLat()+"";
                    shoplng = carBean.getLng()+"";
                    // Per-goods packaging is number × fee summed over lines; the shop fee is the
                    // last non-null value and is added once after the loop. Lines of 2 × 1.5 and 1
                    // × 1.0 with shop fee 2 give 6.0.
                    if (carBean.getGoodsPacketPrice()!=null){
                        Double packetsum =DoubleUtil.mul(carBean.getNumber(), carBean.getGoodsPacketPrice());
                        if (packetsum !=null){
                            packetPrice = DoubleUtil.sum(packetPrice,packetsum);
                        }
                    }
                    if (carBean.getPacketPrice()!=null){
                        shopPacketPrice = carBean.getPacketPrice();
                    }
                    //总售价-初始
                    Double goodsPrice = GoodsUtils.getGoodsPrice(carBean.getNumber(), carBean);
                    carBean.setPrice(Double.valueOf(df.format(goodsPrice)));
                    //实际售价-初始，用于计算总价
                    double sum = 0.0;
                    //一般用于下单+钱+商品规格+商品存储
                    GoodsInfoBean bean = new GoodsInfoBean();
                    // Model "2" records the original price on the submission row, other models the
                    // current price; the row's sum starts at 0.
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {//后台收款
                        bean = new GoodsInfoBean(shopId, carBean.getGoodsId(),
                                carBean.getSpecsId(), tmpGoods.get(i).goodsAttrVals, carBean.getOriginalPrice(), carBean.getNumber(), sum);
                    } else {
                        bean = new GoodsInfoBean(shopId, carBean.getGoodsId(),
                                carBean.getSpecsId(), tmpGoods.get(i).goodsAttrVals, carBean.getPrice(), carBean.getNumber(), sum);
                    }
                    double weight = 0.0;
                    if (ValidateUtil.isNotNull(carBean.getWeight())){
                        weight = DoubleUtil.mul(carBean.getNumber(),  JYMathDoubleUtils.str2Double(carBean.getWeight()));
                    }
                    //应收重量累加
                    totalWeight = DoubleUtil.sum(totalWeight,weight);
                    boolean hasCal = false;
                    //根据商品限购，拆分商品-----开始-----------拆分两个商品，限购部分按照原价计算，非限购部分按照售价计算
                    if(carBean.getLimitCount() !=null && -1 !=carBean.getLimitCount()){
                        if(carBean.getLimitCount() ==0) {//  0：限购商品，计算规则为：全部按照原价收费
                            bean.setGoodsPrice(carBean.getOriginalPrice());//原价
                            sum = DoubleUtil.mul(carBean.getNumber(),carBean.getOriginalPrice());//原价
                            hasCal = true;
                        }else  if (carBean.getLimitCount() > 0 && carBean.getNumber() > carBean.getLimitCount()){//  1：限购商品且已经超出限购数量，计算规则为：超出部分按照原价收费，没超出部分按照原售价收费
                            GoodsInfoBean brotherBean = new GoodsInfoBean();
                            try {
                                ObjectUtils.copyPropertiesExclude(bean, brotherBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If copying fails the whole line is skipped: no row goes into
                                // either list and its price is not counted.
                                continue;
                            }
                            brotherBean.setTotalCount(carBean.getLimitCount());
                            brotherBean.setGoodsPrice(carBean.getPrice());
                            bean.setTotalCount(carBean.getNumber() - carBean.getLimitCount());
                            bean.setGoodsPrice(carBean.getOriginalPrice());
                            goodsList.add(brotherBean);


                            ShopCarBean brotherCar = new ShopCarBean();
                            try {
                                ObjectUtils.copyPropertiesExclude(carBean, brotherCar);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            brotherCar.setNumber(carBean.getLimitCount());
                            brotherCar.setPrice(carBean.getPrice());
                            carBean.setNumber(carBean.getNumber() - carBean.getLimitCount());
                            carBean.setPrice(carBean.getOriginalPrice());
                            carBean.setIsZhekou(0);//设置不打折，普通的
                            showGoodsList.add(brotherCar);

                            if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {//后台收款
                                sum = DoubleUtil.mul(carBean.getNumber(),carBean.getOriginalPrice());//原价
                            } else {//总后台收款
                                sum = DoubleUtil.sum(DoubleUtil.mul(brotherCar.getNumber(),brotherCar.getPrice()),DoubleUtil.mul(carBean.getNumber(),carBean.getPrice()));
                            }
                            hasCal = true;
                        }
                    }
                    //----------------结束---拆分商品------
                    //新人免费商品：拆出一件按0元处理，其余按售价计算
                    if (carBean.isFreeGoods() !=null &&carBean.isFreeGoods()&& sysCommon.isNewUser() && carBean.getNumber() > 1){
                        GoodsInfoBean brotherBean = new GoodsInfoBean();
                        try {
                            ObjectUtils.copyPropertiesExclude(bean, brotherBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        brotherBean.setTotalCount(1);
                        brotherBean.setGoodsPrice(0.0);
                        brotherBean.setIsFreeGoods(1);

                        bean.setTotalCount(carBean.getNumber() - 1);
                        bean.setGoodsPrice(carBean.getPrice());
                        bean.setIsFreeGoods(0);

                        goodsList.add(brotherBean);


                        ShopCarBean brotherCar = new ShopCarBean();
                        try {
                            ObjectUtils.copyPropertiesExclude(carBean, brotherCar);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }
                        brotherCar.setNumber(1);
                        brotherCar.setPrice(0.0);
                        carBean.setNumber(carBean.getNumber() - 1);
                        carBean.setPrice(carBean.getPrice());
                        carBean.setIsZhekou(0);//设置不打折，普通的
                        showGoodsList.add(brotherCar);

                        sum=DoubleUtil.mul(carBean.getNumber(),carBean.getPrice());
                        hasCal = true;
                    }else  if (carBean.isFreeGoods() !=null &&carBean.isFreeGoods()&& sysCommon.isNewUser()){//新人免费商品只有一件
                        isHaveFreeGoods = true;
                        //一般用于下单+钱+商品规格+商品存储
                        bean.setIsFreeGoods(1);

                        carBean.setPrice(0D);

                        sum = 0.0;
                    }
                    //----------------结束---拆分商品------

                    if (!hasCal){
                        if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {//后台收款
                            sum = DoubleUtil.mul(carBean.getNumber(),carBean.getOriginalPrice());//原价
                        } else {//总后台收款
                            sum = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                        }
                    }

                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, sum);
                    showGoodsList.add(carBean);//用来展示在购物车和订单中
                    goodsList.add(bean);//用来提交
                }
            }
            toprice = totalGoodsprice;
            // Free-delivery rule applied to the Intent fee, as described at freeYunFei.
            if (freeYunFei !=null && totalGoodsprice >= freeYunFei && freeYunFei > 0.0){
                if (freeYunFeiMoney !=null && freeYunFeiMoney ==-1){//减为0不要钱
                    yunfei = "0";
                }else  if (freeYunFeiMoney !=null && freeYunFeiMoney > 0){
                    yunfei = JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney ? ""+DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) : "0";
                }
            }
            packetPrice = DoubleUtil.sum(packetPrice,shopPacketPrice);
            //计算配送费
            getYunFei();
        }
    }
    /**
     * Older pricing: each line is summed as it stands, number × original price under model "2" or
     * number × price otherwise, with no split rows. Packaging, weight, the free-delivery rule and
     * getYunFei follow as in initGoodsInfo_v2.
     */
    private void initGoodsInfo()
    {
        totalWeight = 0.0;
        if (showGoodsList != null && showGoodsList.size() > 0){

            double shopPacketPrice = 0.00;
            for (int i =0;i<showGoodsList.size();i++){

                ShopCarBean carBean = showGoodsList.get(i);
                if (carBean!=null){
                    shopIdList.add(carBean.getShopId()+"");
                    sid = carBean.getSchoolId();
                    shoplat = carBean.getLat()+"";
                    shoplng = carBean.getLng()+"";

                    if (carBean.getGoodsPacketPrice()!=null){
                        Double packetsum =DoubleUtil.mul(carBean.getNumber(), carBean.getGoodsPacketPrice());
                        if (packetsum !=null){
                            packetPrice = DoubleUtil.sum(packetPrice,packetsum);
                        }
                    }

                    if (carBean.getPacketPrice()!=null){
                        shopPacketPrice = carBean.getPacketPrice();
                    }
                    double sum = 0.0;
                    //一般用于下单+钱+商品规格+商品存储
                    GoodsInfoBean bean = new GoodsInfoBean();
                    if (ValidateUtil.isNotNull(awardAndSaleModel) && "2".equals(awardAndSaleModel)) {//后台收款
                        sum = DoubleUtil.mul(carBean.getNumber(),carBean.getOriginalPrice());
                        bean = new GoodsInfoBean(shopId, carBean.getGoodsId(),
                                carBean.getSpecsId(), showGoodsList.get(i).goodsAttrVals, carBean.getOriginalPrice(), carBean.getNumber(), sum);
                    } else {
                        sum = DoubleUtil.mul(carBean.getNumber(), carBean.getPrice());
                        bean = new GoodsInfoBean(shopId, carBean.getGoodsId(),
                                carBean.getSpecsId(), showGoodsList.get(i).goodsAttrVals, carBean.getPrice(), carBean.getNumber(), sum);
                    }
                    totalGoodsprice = DoubleUtil.sum(totalGoodsprice, sum);
                    double weight =0.0;
                    if (ValidateUtil.isNotNull(carBean.getWeight())){
                        weight = DoubleUtil.mul(carBean.getNumber(),  JYMathDoubleUtils.str2Double(carBean.getWeight()));
                    }
                    //应收重量累加
                    totalWeight = DoubleUtil.sum(totalWeight,weight);
                    toprice = totalGoodsprice;
                    goodsList.add(bean);
                }

            }

            if (freeYunFei !=null && totalGoodsprice >= freeYunFei && freeYunFei > 0.0){
                if (freeYunFeiMoney !=null && freeYunFeiMoney ==-1){//减为0不要钱
                    yunfei = "0";
                }else  if (freeYunFeiMoney !=null && freeYunFeiMoney > 0){
                    yunfei = JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney ? ""+DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei), freeYunFeiMoney) : "0";
                }
            }
            packetPrice = DoubleUtil.sum(packetPrice,shopPacketPrice);
            //计算配送费
            getYunFei();
        }
    }

    /**
     * Without a token the user is sent to login. Otherwise the address list replaces addressList
     * and deliveryId is checked against it: with ids 4 and 7 and a stored id 9, nothing has
     * matched by the last entry, so the stored coordinates and id are cleared and the screen shows
     * no address. An empty list clears them the same way.
     */
    private void getAddressList() {
        String token = SharePreferenceMethodUtils.getAccessToken();

        if (ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(this);
        } else {
            ApiMineActions.getUserAddressList(new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    AddressListBean bean = gson.fromJson(responseInfo.result, AddressListBean.class);
                    if (1 == bean.getStatus()) {

                        if(addressList!=null&&addressList.size()>0){
                            addressList.clear();
                        }
                        if (bean.getData() != null && bean.getData().size()>0) {
                            addressList.addAll(bean.getData());
                            for (int i=0;i<addressList.size();i++){
                                //找出id相同的地址信息
                                if(deliveryId.equals(""+addressList.get(i).getId())){
                                    // A matching id keeps the stored address as it is.
                                    break;
                                }
                                //没有找到已选地址，清空
                                if (i==addressList.size()-1) {
                                    userDefaultLat = "";
                                    userDefaultLng = "";
                                    deliveryId = "";
                                    showPeisongZiqu("","" ,"","", "" ,"");
                                }
                            }

                        } else {
                            userDefaultLat = "";
                            userDefaultLng = "";
                            deliveryId = "";
                            showPeisongZiqu("","" ,"","", "" ,"");
                        }
                    } else {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this,bean.getError());
                        // A notLogin error type also opens login after the toast.
                        if ("notLogin".equals(bean.getType())){
                            LoginUtils.gotoLogin(MeiTuanSubmitOrderActivity.this);
                        }
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(MeiTuanSubmitOrderActivity.this,getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            });
        }
    }

   /**
    * An empty setting means type 1; any other text is parsed as an integer.
    */
   private void initShopDeliveryPriceType() {
       String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
       if (ValidateUtil.isNull(shopDeliveryPriceTypeStr)) {
           shopDeliveryPriceType = 1;
       } else {
           shopDeliveryPriceType = Integer.parseInt(shopDeliveryPriceTypeStr);
       }
    }

    /**
     * 预约送货-时间
     */
    private void getAgentInfo(double distance) {
        // Computes postmanOverTime, the minutes added to now for the default time, and runs only
        // when work-day slots are off. The server's postmanOverTime must be above 0. With distance
        // timing "1" the time is fixedOrderPsTime, when sent, plus outOneKmTime for each started
        // unit past withPsKmInRang: 30, range 3, 5 per unit and distance 4.2 give ceil(1.2) = 2,
        // so 40 minutes. Otherwise the server's postmanOverTime is used.
        if (!sysCommon.hasDeliveryWorkDays()) {
            ApiOrderActions.getOrderOverTimeInfo(agentId + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result != null) {
                        Gson gson = new Gson();
                        CityAgentBean cityAgentBean = gson.fromJson(responseInfo.result, CityAgentBean.class);
                        if (cityAgentBean != null) {
                            if (1 == cityAgentBean.getStatus()) {
                                if (cityAgentBean.getInfo().getPostmanOverTime() != null && cityAgentBean.getInfo().getPostmanOverTime() > 0) {
                                    hasDeliveryTimeByDistance = SharePreferenceMethodUtils.getHasDeliveryTimeByDistance();
                                    if (ValidateUtil.isNotNull(hasDeliveryTimeByDistance) && hasDeliveryTimeByDistance.equals("1")) {
                                        Integer fixedOrderPsTime = cityAgentBean.getInfo().getFixedOrderPsTime();
                                        if (fixedOrderPsTime != null) {
                                            postmanOverTime = fixedOrderPsTime;
                                        }

                                        Double withPsKmInRang = cityAgentBean.getInfo().getWithPsKmInRang();
                                        Integer outOneKmTime = cityAgentBean.getInfo().getOutOneKmTime();
                                        if (withPsKmInRang != null && outOneKmTime != null && distance > withPsKmInRang) {
                                            int subDistance = (int) Math.ceil(distance - withPsKmInRang);
                                            postmanOverTime = postmanOverTime + outOneKmTime * subDistance;
                                        }
                                    } else {
                                        postmanOverTime = cityAgentBean.getInfo().getPostmanOverTime();
                                    }
                                }
                            }
                        }
                    }
                    // Success and failure both fill the default time, with the starting 30 minutes
                    // if nothing changed it.
                    setBespokeTime();
                }


                @Override
                public void onFailure(HttpException e, String s) {
                    setBespokeTime();
                }
            });
        }

    }

	/**
	 * Fills tv_time and time with a default. With month-and-day display it shows tomorrow at this
	 * time plus the lead time. With shop-kept windows it picks the earliest open minute today at
	 * or after now plus postmanOverTime, or the first window tomorrow. Otherwise it uses now plus
	 * postmanOverTime.
	 */
	private void setBespokeTime() {
		String nowTime = DateTimeUtils.timeStamp();
		//当前的时间
		if(ValidateUtil.isNotNull(nowTime)) {
			String isOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
			String hasMaintainTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
			if(ValidateUtil.isNotNull(isOnlyShowMnthAndDay)&&isOnlyShowMnthAndDay.equals("1")) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE,1);
				tv_time.setText(DateTimeUtils.timeStampMonthDate(c.getTimeInMillis()+postmanOverTime*60*1000));
				tvTimeZiqu.setText(DateTimeUtils.timeStampMonthDate(c.getTimeInMillis()+postmanOverTime*60*1000));
				time=""+(c.getTimeInMillis());
			}else {
				if(ValidateUtil.isNotNull(hasMaintainTime)&&hasMaintainTime.equals("1")&&ValidateUtil.isAbsList(deliveryTimeBeans)) {
					// Hours 0 to 23 that fall in any window, bounds included: windows 11:00-13:30
					// and 17:00-20:00 give 11, 12, 13 and 17 to 20.
					ArrayList<String> hours = new ArrayList<String>();
					for (int i = 0; i < 24; i++) {
						boolean b = false;
						for(DeliveryTimeBean deliveryTimeBean:deliveryTimeBeans){
							if(deliveryTimeBean.getStratHour()!=null &&i>=deliveryTimeBean.getStratHour()
									&& deliveryTimeBean.getEndHour()!=null&&i<=deliveryTimeBean.getEndHour()) {
								b=true;
								break;
							}
						}
						if(b) {
							hours.add(DateUtils.fillZero(i));
						}
					}
					
					//先拿出第一个可选中的小时
					String selectedHour = DateUtils.fillZero(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
					
					boolean isHaveHour = false;
					for(String temph:hours){
						try{
							if(Integer.parseInt(temph)>=Integer.parseInt(selectedHour)){
								selectedHour=temph;
								isHaveHour=true;
								break;
							}
						}catch(Exception e){
							
						}
					}
					
					String times = "";
					if(isHaveHour){
						// Open minutes of the chosen hour, per window: a window within one hour
						// gives its start to end minutes, the start hour gives minutes from the
						// start minute, the end hour minutes up to the end minute, and a middle
						// hour all 60. For 11:00-13:30, hour 13 gives 00 to 30.
						ArrayList<String> minutes =new ArrayList<String>();
						for(int i=0;i<60;i++){
							for(DeliveryTimeBean deliveryTimeBean:deliveryTimeBeans){
								try{
									if(Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()&&deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour()==0){
										if(i>=deliveryTimeBean.getStartMinute()&&i<=deliveryTimeBean.getEndMinute()){
											minutes.add(DateUtils.fillZero(i));
											break;
										}
									}else if(Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()&&i>=deliveryTimeBean.getStartMinute()){
										minutes.add(DateUtils.fillZero(i));
										break;
									}else if(Integer.parseInt(selectedHour)==deliveryTimeBean.getEndHour()&&i<=deliveryTimeBean.getEndMinute()){
										minutes.add(DateUtils.fillZero(i));
										break;
									}else if(Integer.parseInt(selectedHour)>deliveryTimeBean.getStratHour()&&Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()){
										minutes.add(DateUtils.fillZero(i));
										break;
									}
								}catch(Exception e){
									
								}
							}
						}
						
						String selectedMinute="0";
						if(ValidateUtil.isAbsList(minutes)){
							selectedMinute=minutes.get(0);
						}
						
						boolean isNeedShowTomorrow = false;
						try{
							// tempPsTime is the earliest arrival, now plus the lead time;
							// tempOneTime is today's first open minute. If arrival comes first the
							// window's minute is kept, otherwise the arrival minute is used.
							long tempPsTime =Long.parseLong(nowTime)+ postmanOverTime * 60 * 1000;
							String t = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-"+ DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":"+"00";
							long tempOneTime =Long.parseLong(DateTimeUtils.date2TimeStamp(t));//今天第一个
							
							//计算下配送时间精确到分钟 假如送达时间是20:53，配送时间8:20 21:00 21:30，那么当前选中的时间应该是21:00，送达时间是21:53
							int showmin = 0;
							if(tempPsTime<=tempOneTime){
								showmin= Integer.parseInt(selectedMinute);
							}else{
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");  
								Date date = new Date(tempPsTime);
								showmin = Integer.parseInt(simpleDateFormat.format(date)); 
							}
							SimpleDateFormat simpleDateFormatH = new SimpleDateFormat("HH");  
							Date date = new Date(tempPsTime);
							String psH = simpleDateFormatH.format(date); 
							// The arrival minute is kept when the arrival hour is not past the
							// chosen hour and the minute is before the hour's last open minute.
							// Otherwise the search moves to the first open hour at or after the
							// arrival hour, and to tomorrow if there is none.
							if(Integer.parseInt(psH)<=Integer.parseInt(selectedHour)&&showmin<Integer.parseInt(minutes.get(minutes.size()-1))){
								selectedMinute =showmin+"";
							}else{
								boolean hasH = false;
								for(String th:hours){
									if(Integer.parseInt(th)>=Integer.parseInt(psH)){
										selectedHour=th;
										hasH=true;
										break;
									}
								}
								
								if(hasH){
									minutes.clear();
									for(int i=0;i<60;i++){
										for(DeliveryTimeBean deliveryTimeBean:deliveryTimeBeans){
											try{
												if(Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()&&deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour()==0){
													if(i>=deliveryTimeBean.getStartMinute()&&i<=deliveryTimeBean.getEndMinute()){
														minutes.add(DateUtils.fillZero(i));
														break;
													}
												}else if(Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()&&i>=deliveryTimeBean.getStartMinute()){
													minutes.add(DateUtils.fillZero(i));
													break;
												}else if(Integer.parseInt(selectedHour)==deliveryTimeBean.getEndHour()&&i<=deliveryTimeBean.getEndMinute()){
													minutes.add(DateUtils.fillZero(i));
													break;
												}else if(Integer.parseInt(selectedHour)>deliveryTimeBean.getStratHour()&&Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()){
													minutes.add(DateUtils.fillZero(i));
													break;
												}
											}catch(Exception e){
												
											}
										}
									}
									
									if(ValidateUtil.isAbsList(minutes)){
										selectedMinute=minutes.get(0);
										t = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-"+ DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":"+"00";
										long tempOneTime2 =Long.parseLong(DateTimeUtils.date2TimeStamp(t));//今天第一个

										// If arrival falls after that hour's first open minute,
										// the arrival minute replaces it.
										if(tempPsTime>tempOneTime2){
											SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");  
											Date psDate = new Date(tempPsTime);
											selectedMinute = simpleDateFormat.format(psDate); 
										}
									}else{
										selectedMinute = "00";
									}
								}else{
									isNeedShowTomorrow=true;
								}
							}
						}catch(Exception e){
							
						}
						
						// Tomorrow is today's day number plus one, padded to two digits, at the
						// first open hour (10 when there is none) and that hour's first open
						// minute, or 00.
						if(isNeedShowTomorrow){
							//获得明天
							int tomorrow = Integer.parseInt(DateTimeUtils.getNowDay())+1;
							String tomorrowDay = "";
							if(tomorrow>=10) {
								tomorrowDay = "" + tomorrow;
							} else {
								tomorrowDay = "0" + tomorrow;
							}
							
							ArrayList<String> tomorrowMinutes =new ArrayList<String>();
							String tommorrwHour = "10";
							if(ValidateUtil.isAbsList(hours)){
								tommorrwHour=hours.get(0);
							}
							for(int i=0;i<60;i++){
								for(DeliveryTimeBean deliveryTimeBean:deliveryTimeBeans){
									try{
										if(Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()&&deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour()==0){
											if(i>=deliveryTimeBean.getStartMinute()&&i<=deliveryTimeBean.getEndMinute()){
												minutes.add(DateUtils.fillZero(i));
												break;
											}
										}else if(Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour()&&i>=deliveryTimeBean.getStartMinute()){
											tomorrowMinutes.add(DateUtils.fillZero(i));
											break;
										}else if(Integer.parseInt(tommorrwHour)==deliveryTimeBean.getEndHour()&&i<=deliveryTimeBean.getEndMinute()){
											tomorrowMinutes.add(DateUtils.fillZero(i));
											break;
										}else if(Integer.parseInt(tommorrwHour)>deliveryTimeBean.getStratHour()&&Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()){
											tomorrowMinutes.add(DateUtils.fillZero(i));
											break;
										}
									}catch(Exception e){
										
									}
								}
							}
							
							String tommorrwMin = "00";
							if(ValidateUtil.isAbsList(tomorrowMinutes)){
								tommorrwMin=tomorrowMinutes.get(0);
							}
							
							times = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-"+ tomorrowDay+" "+tommorrwHour+":"+tommorrwMin+":"+"00";
							
						}else{
							times = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-"+ DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":"+"00";
						}
					}else{
						//获得明天
						int tomorrow = Integer.parseInt(DateTimeUtils.getNowDay())+1;
						String tomorrowDay ="";
						if(tomorrow>=10) {
							tomorrowDay = "" + tomorrow;
						} else {
							tomorrowDay = "0" + tomorrow;
						}
						
						ArrayList<String> tomorrowMinutes =new ArrayList<String>();
						String tommorrwHour = "10";
						if(ValidateUtil.isAbsList(hours)){
							tommorrwHour=hours.get(0);
						}
						for(int i=0;i<60;i++){
							for(DeliveryTimeBean deliveryTimeBean:deliveryTimeBeans){
								try{
									if(Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour()&&deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour()==0){
										if(i>=deliveryTimeBean.getStartMinute()&&i<=deliveryTimeBean.getEndMinute()){
											tomorrowMinutes.add(DateUtils.fillZero(i));
											break;
										}
									}else if(Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour()&&i>=deliveryTimeBean.getStartMinute()){
										tomorrowMinutes.add(DateUtils.fillZero(i));
										break;
									}else if(Integer.parseInt(tommorrwHour)==deliveryTimeBean.getEndHour()&&i<=deliveryTimeBean.getEndMinute()){
										tomorrowMinutes.add(DateUtils.fillZero(i));
										break;
									}else if(Integer.parseInt(tommorrwHour)>deliveryTimeBean.getStratHour()&&Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()){
										tomorrowMinutes.add(DateUtils.fillZero(i));
										break;
									}
								}catch(Exception e){
									
								}
							}
						}
						
						String tommorrwMin = "00";
						if(ValidateUtil.isAbsList(tomorrowMinutes)){
							tommorrwMin=tomorrowMinutes.get(0);
						}
						
						times = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-"+ tomorrowDay+" "+tommorrwHour+":"+tommorrwMin+":"+"00";
					}
					
					// time holds the chosen moment as epoch milliseconds; only tv_time is updated
					// on this path.
					time =DateTimeUtils.date2TimeStamp(times);
					tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
					
				}else {
					// Without shop-kept windows arrival is now plus postmanOverTime minutes, e.g.
					// 12:10 with 30 minutes shows 12:40.
					tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(nowTime)+ postmanOverTime * 60 * 1000));
					tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(nowTime)+ postmanOverTime * 60 * 1000));
					time=""+(Long.parseLong(nowTime)+ postmanOverTime * 60 * 1000);
				}
			}
		}
	}
	
	/**
	 * 解析配送时间
	 */
	private void paseDeliveryTime(String deliveryTime) {
		// Replaces deliveryTimeBeans from a comma list of "HH:mm-HH:mm" windows:
		// "09:00-11:30,17:00-20:00" gives 9:00-11:30 and 17:00-20:00. An entry that does not split
		// or parse is skipped and the rest are kept.
		try {
			deliveryTimeBeans=new ArrayList<DeliveryTimeBean>();
			String[] deliveryTimes =  deliveryTime.split(",");
			for (String time : deliveryTimes) {
				if(ValidateUtil.isNotNull(time)) {
					String[] tempTime = time.split("-");
					try {
						String  startHourAndMin = tempTime[0];
						String  endHourAndMin = tempTime[1];
						String[] start = startHourAndMin.split(":");
						String[] end = endHourAndMin.split(":");
						int startHour =  Integer.parseInt(start[0]);
						int startMin= Integer.parseInt(start[1]);
						int endHour =  Integer.parseInt(end[0]);
						int endMin = Integer.parseInt(end[1]);
						DeliveryTimeBean deliveryTimeBean = new DeliveryTimeBean();
						deliveryTimeBean.setStratHour(startHour);
						deliveryTimeBean.setStartMinute(startMin);
						deliveryTimeBean.setEndHour(endHour);
						deliveryTimeBean.setEndMinute(endMin);
						deliveryTimeBeans.add(deliveryTimeBean);
					}catch(Exception e) {
						 
					} 
				}
			}
		}catch(Exception e) {
			 
		} 
	}
	
	/**
	 * Copies time into ziQuTime when tv_time shows text; submitOrder calls it just before sending
	 * ziQuTime.
	 */
	private void setZiQuTime() {
		String ziQuTimetv = ""+tv_time.getText();
		if(ValidateUtil.isNotNull(ziQuTimetv)) {
			ziQuTime=time;
		}
	}

	/**
	 * 获取配送费
	 */
	private void getYunFei(){
		// With weight pricing off the fee stays local and calAndShowPrice runs now. With it on,
		// the server prices deliveryId, the shop ids and totalWeight, e.g. shopIds "12,12," and
		// weight 1.5. Status 1 stores the answer in yunfeiV2, 0 when empty, and recomputes; other
		// statuses keep the previous fee.
		String hasWeightCost = SharePreferenceMethodUtils.getHasWeightCost();
		if(ValidateUtil.isNull(hasWeightCost)||"0".equals(hasWeightCost)){
			calAndShowPrice();
			return;
		}
		RequestParams params = new BaseRequestParams().getParams();
		String shopIds = "";
		if(shopIdList.size()>0){
			for(int i=0; i<shopIdList.size();i++){
				shopIds = shopIds+shopIdList.get(i) +",";
			}
		}
		params.addBodyParameter("deliveryId", deliveryId);
		params.addBodyParameter("shopIds", shopIds);
		params.addBodyParameter("totalWeight",""+totalWeight);
		ApiOrderActions.deliveryCost(params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("配送费用计算"+responseInfo.result.toString());
				Gson gson = new Gson();
				CommonResponseBean bean =gson.fromJson(responseInfo.result, CommonResponseBean.class);
				if (1==bean.getStatus()) {
					if(bean.getInfo()!=null && ValidateUtil.isNotNull(bean.getInfo().toString())){
						yunfeiV2 = JYMathDoubleUtils.str2Double(bean.getInfo().toString());
					}else{
						yunfeiV2 = 0d;
					}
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
     * Switches the screen between delivery and pickup. When isPeisong is neither 1 nor 3, pickup
     * shows with the shop address and arrival time. Delivery shows the address or a prompt to
     * choose one, runs the range check when coordinates exist, and copies the default coordinates
     * into lat and lng.
     */
    private void showPeisongZiqu(String deliveryAddress,String deliveryAddress_et,
                                 String deliveryName,String deliveryPhone,String deliveryName_et,String deliveryPhone_et) {
        if(1-isPeisong != 0 && 3-isPeisong != 0) {//可以自取
            if(1-isDaoDian == 0){
                isZiQu = "1";
                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);//选择到店时间
                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                llZqinfo.setVisibility(View.VISIBLE);
                llPsinfo.setVisibility(View.GONE);

                imgTopselect.setImageResource(R.drawable.meituan_ic_backright);
            } else {
                isZiQu = "1";

                mEgglaActivityShoppcarTvWl.setSelected(false);
                mEgglaActivityShoppcarTvZq.setSelected(true);
                mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
                mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);//选择到店时间
                mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                llZqinfo.setVisibility(View.VISIBLE);

                llPsinfo.setVisibility(View.GONE);

                imgTopselect.setImageResource(R.drawable.meituan_ic_backright);
            }
        }else {//外卖配送
            isZiQu = "0";

            if (ValidateUtil.isNull(deliveryId)) {
                tv_address.setText(GetTextUtil.getResText(this,com.eltalin.common.R.string.Please_choose_address));
                tvPsuserinfo.setVisibility(View.GONE);
            }else {
                tv_address.setText(deliveryAddress+deliveryAddress_et);
                tv_address.setVisibility(View.VISIBLE);
                if(ValidateUtil.isNotNull(userDefaultLat) && ValidateUtil.isNotNull(userDefaultLng)){
                    isOverRange(userDefaultLat,userDefaultLng);
                }
                lat = userDefaultLat;
                lng = userDefaultLng;
            }

            mEgglaActivityShoppcarTvWl.setSelected(true);
            mEgglaActivityShoppcarTvZq.setSelected(false);
            mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
            mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);//选择配送时间
            mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);

            llZqinfo.setVisibility(View.GONE);
            llPsinfo.setVisibility(View.VISIBLE);

            imgTopselect.setImageResource(R.drawable.meituan_ic_backleft);

        }

        // When the app allows choosing pickup and its default is pickup, pickup replaces the
        // choice made above.
        if(EgglaDataUtils.isCanChoiceZQType() && ValidateUtil.isNotNull(EgglaDataUtils.isZiQu()) && EgglaDataUtils.isZiQu().equals("1")){//默认自取,则切换为自取
            isZiQu = "1";
            mEgglaActivityShoppcarTvWl.setSelected(false);
            mEgglaActivityShoppcarTvZq.setSelected(true);
            mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
            mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
            mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);//选择到店时间
            mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
            llZqinfo.setVisibility(View.VISIBLE);
            llPsinfo.setVisibility(View.GONE);

            imgTopselect.setImageResource(R.drawable.meituan_ic_backright);

        }
    }

    /**
     * Decides isOverRange for an address. Missing or "0.0" shop or address coordinates leave
     * everything as it is. A mail-only shop (isPeisong 3) counts as out of range at once;
     * otherwise the server or a local distance check decides, as the isUseNetCheckOveRrange
     * setting says.
     */
    private void isOverRange(String lat,String lng){
        if(ValidateUtil.isNull(shoplng) || ValidateUtil.isNull(shoplat) || "0.0".equalsIgnoreCase(shoplat) || "0.0".equalsIgnoreCase(shoplng)){

        }else {
            if(ValidateUtil.isNull(lat) || ValidateUtil.isNull(lng) || "0.0".equalsIgnoreCase(lat) || "0.0".equalsIgnoreCase(lng)){

            }else {
                tv_nopeisong.setVisibility(View.GONE);
                String isUseNetCheckOveRrange = SharePreferenceMethodUtils.getIsUseNetCheckOveRrange();
                if (3-isPeisong == 0) {//不走规则判断,直接视为超出范围
                    if(!isZY){
                        tv_nopeisong.setVisibility(View.VISIBLE);
                    }else {
                        tvZyflag.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, R.string.Mail_Delivery));
                    }
                    isOverRange = true;
                    calcPsMoney();
                } else {
                    //判断是用网络请求还是客户端判断
                    if (ValidateUtil.isNotNull(isUseNetCheckOveRrange) && isUseNetCheckOveRrange.equals("1")) {//是
                        netCheckOverRang(lat, lng);
                    } else {//客户端判断
                        localCheckOverRang(lat, lng);
                    }
                }
            }
        }
    }
    /**
     * 本地判断是否超出范围
     */
    private void localCheckOverRang(String lat, String lng){
        // Compares the distance between address and shop, passed through DoubleUtil.changeDouble1,
        // with the stored deliveryRange. Beyond it the delivery tab reads mail for mail shops,
        // otherwise the no-delivery hint shows; within it the normal label returns and, with
        // pickup support, the pickup tab. calcPsMoney runs either way.
        NaviLatLng startLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat),JYMathDoubleUtils.str2Double(lng));
        NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat),JYMathDoubleUtils.str2Double(shoplng));
        Integer deliveryRange = SharePreferenceMethodUtils.getDeliveryRange();
        double distance = DistributionUtils.getDistance(startLatLng,endLatLng);
        double roundedDistance = DoubleUtil.changeDouble1(distance);
        if(roundedDistance > deliveryRange){
            if(!isZY){
                mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, R.string.Takeaway_Delivery));//外卖配送
                tv_nopeisong.setVisibility(View.VISIBLE);
            }else {
                mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, R.string.Mail_Delivery));
                tvZyflag.setVisibility(View.VISIBLE);
            }
            isOverRange = true;
        }else {
            mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(this, R.string.Takeaway_Delivery));//外卖配送
            tv_nopeisong.setVisibility(View.GONE);
            tvZyflag.setVisibility(View.GONE);
            if(isDaoDian != 0){
                vBgmask.setVisibility(View.VISIBLE);
                mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
            }
            isOverRange = false;
        }
        calcPsMoney();
    }

    /**
     * 联网判断是否超出范围
     */
    private void netCheckOverRang(String lat,String lng){
        // Asks the server whether the shop delivers to these coordinates. Only status 1 with info
        // "1" counts as in range and any other reply as out of range; a network failure falls back
        // to the local check.
        ApiMineActions.isOverRang(shopId+"", lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (commonResponseBean != null && commonResponseBean.getStatus() != null
                        && commonResponseBean.getStatus() == 1
                        && ValidateUtil.isNotNull(commonResponseBean.getInfo())
                        && commonResponseBean.getInfo().equals("1")) {//判断结果
                    //可以配送
                    isOverRange = false;
                    mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Takeaway_Delivery));//外卖配送
                    tvZyflag.setVisibility(View.GONE);
                    if (isDaoDian != 0) {
                        vBgmask.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
                    }
                    calcPsMoney();
                } else {//超出范围
                    if(!isZY){
                        tv_nopeisong.setVisibility(View.VISIBLE);
                    }else {
                        tvZyflag.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Mail_Delivery));
                    }
                    isOverRange = true;
                    calcPsMoney();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //联网失败,本地判断
                localCheckOverRang(lat, lng);
            }
        });
    }

    /**
     * 计算配送费
     */
    private void  calcPsMoney(){
        // Recomputes yunfei from the distance between lat, lng and the shop. A positive
        // runningDistanceRate is a percentage applied first, so 150 turns 2.0 into 3.0.
        NaviLatLng startLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat),JYMathDoubleUtils.str2Double(lng));
        NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat),JYMathDoubleUtils.str2Double(shoplng));
        double distance = DistributionUtils.getDistance(startLatLng,endLatLng);
        double roundedDistance = DoubleUtil.changeDouble1(distance);

        if(sharePreferenceUtils.getInt("runningDistanceRate", 0) > 0){//大于0才设置了距离系数
            double runningDistanceRate = SharePreferenceMethodUtils.getRunningDistanceRate();
            double rate = DoubleUtil.mul(runningDistanceRate, 0.01);
            roundedDistance = DoubleUtil.changeDouble1(DoubleUtil.mul(rate, roundedDistance));
        }


        // Type 2 uses the shop's base fee within its range plus a per-unit fee for each started
        // unit beyond, rounded to one place: base 5, range 3, 2 per unit and distance 4.3 give 5 +
        // 2×2 = 9.0.
        if(shopDeliveryPriceType != null && shopDeliveryPriceType-2 == 0){//根据店铺单独设置的价格计算
            String basePrice = sharePreferenceUtils.getString("shopDeliveryPriceValue", "0");//基础配送费
            String shopDeliveryDistance = sharePreferenceUtils.getString("shopDeliveryPriceRange", "0");//距离范围
            String surplusPrice = sharePreferenceUtils.getString("shopDeliveryPricePre", "0");//超出部分
            Double basePriceD = JYMathDoubleUtils.str2Double(basePrice);
            Double shopDeliveryDistanceD = JYMathDoubleUtils.str2Double(shopDeliveryDistance);
            Double surplusPriceD = JYMathDoubleUtils.str2Double(surplusPrice);
            if(roundedDistance > shopDeliveryDistanceD) {
                double extraDistance = Math.ceil(JYMathDoubleUtils.sub(roundedDistance, shopDeliveryDistanceD));
                double distancePrice = JYMathDoubleUtils.add(basePriceD, JYMathDoubleUtils.mul(extraDistance, surplusPriceD));
                //保留一位小数使用
                yunfei = JYMathDoubleUtils.round(distancePrice, 1)+"";
            }else {
                yunfei = basePrice;
            }
        }else if(shopDeliveryPriceType != null && shopDeliveryPriceType-3 == 0){//距离计价
            // Type 3 charges fixedCost within withinDistance plus oneKmCost per started unit
            // beyond: fixedCost 4, within 2, 1.5 per unit and 3.4 give 4 + 2×1.5 = 7.0. The
            // free-delivery rule then applies to this fee.
            if(roundedDistance > withinDistance){//超出距离内距离
                double extraDistance = Math.ceil(JYMathDoubleUtils.sub(roundedDistance, withinDistance));
                yunfei = JYMathDoubleUtils.add(fixedCost, JYMathDoubleUtils.mul(extraDistance, oneKmCost))+"";
            }else {
                yunfei = fixedCost+"";
            }
            //如果设置适用减免,则进行减免
            if(freeYunFei!=null && totalGoodsprice >= freeYunFei && freeYunFei > 0){//满足减免条件
                //判断免运费金额是否为-1:
                if(freeYunFeiMoney!=null && freeYunFeiMoney == -1){
                    yunfei = "0";
                }else if(freeYunFeiMoney!=null && freeYunFeiMoney > 0){
                    if(JYMathDoubleUtils.str2Double(yunfei) >= freeYunFeiMoney) {
                        yunfei = DoubleUtil.sub(JYMathDoubleUtils.str2Double(yunfei),freeYunFeiMoney) + "";
                    }else {
                        yunfei = "0";
                    }
                }
            }
        }

        // Other types keep yunfei as it was; the totals are recomputed in every case.
        calAndShowPrice();
    }

    /**
     * Rebuilds the payable total from the shared fields and writes every price row, so it can be
     * called any number of times. Order: goods total, delivery and packaging by mode, minus
     * reduction and red packet, points cap and deduction, rounding, VIP fee, 0.01 floor, tax, then
     * tip for display. Delivery with toprice 50, fee 5, packaging 2, reduction 10 and packet 3
     * gives 44.
     */
    public void calAndShowPrice() {
        Double showPacketPrice = 0.00;
        Double mustPayMoney = toprice;
        if (packetPrice != null) {
            showPacketPrice = packetPrice;
        }
        if (ValidateUtil.isNull(yunfei)) {
            yunfei = "0";
        }
        if (fixedCost == null) {
            fixedCost = 0.00;
        }
        // Without weight pricing the numeric fee is rebuilt here from yunfei, or from yunfeiZY for
        // mail delivery out of range; with it, yunfeiV2 keeps the server's answer.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost()) || SharePreferenceMethodUtils.getHasWeightCost().equals("0")) {
            if (isZY && isOverRange) {
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfeiZY);// 超出范围时的配送费
            } else {
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfei);// 配送费
            }
        }
        Double totalYunFei = yunfeiV2;
        // Delivery adds the fee, any urgent fee and packaging; pickup adds packaging; dine-in adds
        // neither and shows packaging as 0. Other values leave the goods total alone.
        switch (isZiQu) {
            case "0": // 外卖
                mustPayMoney = JYMathDoubleUtils.add(mustPayMoney, yunfeiV2);
                if ("1".equalsIgnoreCase(isUrgent)) {
                    String urgentPrice = SharePreferenceMethodUtils.getUrgentDeliveryPrice();// 加急配送费
                    mustPayMoney = JYMathDoubleUtils.add(mustPayMoney, JYMathDoubleUtils.str2Double(urgentPrice));
                    totalYunFei = JYMathDoubleUtils.add(yunfeiV2, JYMathDoubleUtils.str2Double(urgentPrice));// 加急配送费
                }
                mustPayMoney = JYMathDoubleUtils.add(mustPayMoney, packetPrice);
                break;
            case "1": // 自取
                mustPayMoney = JYMathDoubleUtils.add(mustPayMoney, packetPrice);
                break;
            case "2":
                showPacketPrice = 0.0; // 不显示包装费
                break;
        }

        //计算商家稅費(服务费)CalculationMode
        if (ValidateUtil.isNotNull(taxCalculationType) && (taxCalculationType.equals("1") || taxCalculationType.equals("2")) && "2".equals(taxCalculationModel)) {//规则制
            getRateMoney(totalYunFei);
        }

        mustPayMoney = JYMathDoubleUtils.sub(mustPayMoney, jianPrice);// 减免金额

        /* 红包价格 */
        if (ValidateUtil.isNull(red_envelopes_price)) {
            red_envelopes_price = "0";
        }
        mustPayMoney = JYMathDoubleUtils.sub(mustPayMoney, JYMathDoubleUtils.str2Double(red_envelopes_price));

        // 餐具费用
        if (((11 - hasCanJu.intValue()) == 0) && cJrice > 0) {
            mustPayMoney = JYMathDoubleUtils.sub(mustPayMoney, cJrice);
        }


        // 使用积分
        if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {
            /* 积分 */
            // 使用积分上限=订单支付金额*X/m
            canUseIntegral = (int) ((mustPayMoney * (integralPercent / 100)) / eachOffsetCash);
            // The cap is payable × share ÷ point value, truncated to a whole number: 44 × 50% ÷
            // 0.5 gives 44 points, then lowered to the balance. While eachOffsetCash is still 0
            // the division gives infinity, which the cast turns into the largest int, so the
            // balance becomes the cap.
            if (canUseIntegral > integral) {
                canUseIntegral = integral;
            }

            // No usable points hides the points row.
            if (canUseIntegral <= 0) {
                canUseIntegral = 0;
                rlIntegral.setVisibility(View.GONE);
            } else {
                rlIntegral.setVisibility(View.VISIBLE);
            }

            double useMax = eachOffsetCash * canUseIntegral;
            // 保留一位小数
            String usemaxString = JYMathDoubleUtils.round(useMax, 1) + "";
            tvIntegralrule.setText(GetTextUtil.getResText(this, com.eltalin.common.R.string.Available) + canUseIntegral +
                    GetTextUtil.getResText(this, R.string.Points_credit) + sysCommon.getMoneyFlag(this) + usemaxString);
        }

        // Points are deducted only when their value is below the amount; otherwise integralMoney
        // is reset to 0 and a toast is shown.
        if (integralMoney > 0) {
            if (integralMoney < mustPayMoney) {
                mustPayMoney = JYMathDoubleUtils.sub(mustPayMoney, integralMoney);
            } else {
                integralMoney = 0;
                ToastUtil.showToast(mContext, getResources().getString(R.string.points_deducted__amount_paid));
            }
        }

        // The fee row shows the delivery total including any urgent fee, rounded to two places.
        mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(totalYunFei, 2));
        tv_pack_price.setText(sysCommon.getMoneyFlag(mContext) + showPacketPrice);
        mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + jianPrice);
        // The discount line is the price-rule savings plus the promotion reduction.
        tv_discount.setText(sysCommon.getMoneyFlag(mContext) + df.format(youhuiPrice + jianPrice));
        if (JYMathDoubleUtils.str2Double(red_envelopes_price) > 0) {
            tv_red_envelopes.setText("-" + sysCommon.getMoneyFlag(mContext) + red_envelopes_price);
        } else {
            tv_red_envelopes.setText("");
        }
        // 合计总价 保留两位小数
        totalPrice = JYMathDoubleUtils.round(mustPayMoney, 2);
        if (cbOpenVip.isChecked() && vipInfo != null && vipInfo.getVipOpenPrice() != null) {
            totalPrice = JYMathDoubleUtils.add(totalPrice, vipInfo.getVipOpenPrice());
        }
        if (totalPrice < 0) {// 如果订单价格小于0元 就按0.01支付
            totalPrice = 0.01;
        }
        // 稅費
        double ratemoney = 0;
        // Rate-mode tax: type "1" on the payable total, type "2" on toprice. Rate 25 on a payable
        // 44 gives 11, so 55; the tax is added only when above 0.
        if (shopTaxRate != null && shopTaxRate > 0 && ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("1") && (ValidateUtil.isNull(taxCalculationModel) || taxCalculationModel.equals("1"))) {// 按轮称+配送费稅費
            ratemoney = JYMathDoubleUtils.mul((shopTaxRate / 100), totalPrice);
        } else if (shopTaxRate != null && shopTaxRate > 0 && ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("2") && (ValidateUtil.isNull(taxCalculationModel) || taxCalculationModel.equals("1"))) {//按轮称稅費 //费率制
            ratemoney = JYMathDoubleUtils.mul((shopTaxRate / 100), toprice);
        }
        egglaActivityShoppcarTvRatemoney.setText(sysCommon.getMoneyFlag(this) + ratemoney);
        if (ratemoney > 0) {
            totalPrice = JYMathDoubleUtils.add(totalPrice, ratemoney);
            tvHjhasrate.setVisibility(View.VISIBLE);
            tvXjhasrate.setVisibility(View.VISIBLE);
        } else {
            tvXjhasrate.setVisibility(View.GONE);
            tvHjhasrate.setVisibility(View.GONE);
        }
        // 小费
        double tippr = 0;
        // The tip is totalPrice × tipRate, shown in both totals but not stored in totalPrice;
        // submitOrder computes it again for the order.
        if (tipRate != null && tipRate > 0) {
            try {
                tippr = JYMathDoubleUtils.mul(totalPrice, tipRate);
            } catch (Exception ignored) {

            }
        }
        String strTotal = NumberFormatUtil.getDoublePointNum(totalPrice + tippr, true);
        tv_total.setText(sysCommon.getMoneyFlag(mContext) + strTotal);
        tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + strTotal);
    }

    /**
     * Sends the delivery fee and goodsList to the server for rule-mode tax. A bad reply or a
     * failure hides the tax rows. Otherwise per-goods tax is written into the grouped list, the
     * delivery tax appears in rule mode when above 0, and the tax markers are shown.
     */
    private void getRateMoney(Double totalYunFei) {
        String json = new Gson().toJson(goodsList);
        if(ValidateUtil.isNotNull(json)) {
            ApiMineActions.getRateMoney("" + totalYunFei, json, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("税费", responseInfo.result);
                    GoodsRateBean fromJson = new Gson().fromJson(responseInfo.result, GoodsRateBean.class);
                    if (fromJson == null || fromJson.getStatus() == null || fromJson.getStatus() - 1 != 0 || fromJson.getInfo() == null) {//获取失败
                        tvXjhasrate.setVisibility(View.GONE);
                        tvHjhasrate.setVisibility(View.GONE);
                        egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                        return;
                    }

                    GoodsRateBean.InfoBean goodsRateInfo = fromJson.getInfo();

                    if (goodsRateInfo.getTotalGoodsTaxMoney2() != null) {
                        egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                        egglaActivityShoppcarTvRatemoney.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + NumberFormatUtil.getDoublePointNum(goodsRateInfo.getTotalGoodsTaxMoney2(), true));// 菜品稅費
                    } else {
                        egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                    }
                    if (ValidateUtil.isAbsList(goodsRateInfo.getOrderGoods()) && ValidateUtil.isAbsList(shopCarListBean) && moreShopPaymentAdapter != null) {
                        // 每个订单商品只写入第一个匹配的购物车商品
                        orderGoodsLoop:
                        for (GoodsRateBean.InfoBean.OrderGoodsBean orderGoodsBean : goodsRateInfo.getOrderGoods()) {
                            for (ShopCarListBean shopCarListBean : shopCarListBean) {
                                for (ShopCarBean shopCarBean : shopCarListBean.getGoods()) {
                                    // Goods ids are compared as numbers: the cart's long value
                                    // against the reply's int value.
                                    if (shopCarBean != null && shopCarBean.getGoodsId() != null && orderGoodsBean.getGoodsId() != null && shopCarBean.getGoodsId().longValue() - orderGoodsBean.getGoodsId().intValue() == 0L) {
                                        shopCarBean.setGoodsTaxMoney2(orderGoodsBean.getGoodsTaxMoney2());
                                        continue orderGoodsLoop;
                                    }
                                }
                            }

                        }
                        // The adapter gets the same list back and redraws with the new per-goods
                        // taxes.
                        moreShopPaymentAdapter.setDatas(shopCarListBean);
                        moreShopPaymentAdapter.notifyDataSetChanged();
                    }

                    if (ValidateUtil.isNotNull(taxCalculationModel) && taxCalculationModel.equals("2") && goodsRateInfo.getDeliveryTaxMoney2() != null && goodsRateInfo.getDeliveryTaxMoney2() > 0) {
                        egglaActivityShoppcarTvPsratemoney.setText("(" + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Order_Rate) + sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + goodsRateInfo.getDeliveryTaxMoney2() + ")");// 配送费稅費
                        egglaActivityShoppcarTvPsratemoney.setVisibility(View.VISIBLE);
                    } else {
                        egglaActivityShoppcarTvPsratemoney.setVisibility(View.GONE);
                    }
                    tvHjhasrate.setVisibility(View.VISIBLE);
                    tvXjhasrate.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    LogUtils.eTag("请求失败", msg);
                    tvXjhasrate.setVisibility(View.GONE);
                    tvHjhasrate.setVisibility(View.GONE);
                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 日期时间选择控件
     */
    public void onYearMonthDayTimePicker1(View view) {
        // Opens the free date-time picker. Month-and-day mode hides the year, and shop-kept
        // windows limit the choices. Only the current year is offered, and the picker starts at
        // the moment calendar was created plus postmanOverTime minutes.
        int mode = DateTimePicker.MODE_YEAR_MONTH_DAY_TIME;
        String psOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        if (ValidateUtil.isNotNull(psOnlyShowMnthAndDay) && psOnlyShowMnthAndDay.equals("1")) {
            mode = DateTimePicker.MODE_MONTH_DAY_TIME;
        }
        DateTimePicker picker;
        String hasShopMaintainDeliveryTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
        if (ValidateUtil.isNotNull(hasShopMaintainDeliveryTime) && hasShopMaintainDeliveryTime.equals("1") && ValidateUtil.isAbsList(deliveryTimeBeans)) {
            picker = new DateTimePicker(this, mode, deliveryTimeBeans);
        } else {
            picker = new DateTimePicker(this, mode);
        }
        String nowYear = DateTimeUtils.getNowYear();
        picker.setRange(Integer.parseInt(nowYear), Integer.parseInt(nowYear));
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE) + postmanOverTime);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked month, day, hour and minute are joined into "year-month-day
                // hour:minute:00" text with the current year and turned into epoch milliseconds.
                String times = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                // time takes the choice only once it passes the checks below.
                String pickedTime = DateTimeUtils.date2TimeStamp(times);
                /* 预定最远时间 */
                int appointDays = 5; // 默认5天,为外卖
                // A pick later than the limit from now, 5 days for delivery or 30 for pickup, or
                // earlier than now is refused with a toast and false; otherwise time takes the
                // pick, both labels show it, and true is returned.
                if ("1".equalsIgnoreCase(isZiQu)) {
                    appointDays = 30; // 默认自取30天
                }
                String maxDay = DateTimeUtils.getTimeByHour(24 * appointDays);
                String date2TimeStamp = DateTimeUtils.date2TimeStamp(maxDay);
                try {
                    if (Long.parseLong(pickedTime) > Long.parseLong(date2TimeStamp)) {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Longest_appointment) +
                                appointDays + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Day_in));
                        return false;
                    } else if (Long.parseLong(pickedTime) < System.currentTimeMillis()) {
                        if ("1".equalsIgnoreCase(isZiQu)) {
                            ToastUtils.showShort(R.string.The_time_you_selected_is_invalid);
                        } else {
                            ToastUtils.showShort(R.string.The_time_you_choose_is_not_available_for_delivery);
                        }

                        return false;
                    }
                } catch (Exception e) {
                }
                time = pickedTime;
                String psOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
                if (ValidateUtil.isNotNull(psOnlyShowMnthAndDay) && psOnlyShowMnthAndDay.equals("1")) {
                    tv_time.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                    tvTimeZiqu.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                } else {
                    tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                    tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                }
                return true;
            }
        });
        picker.show();

    }

    /**
     * Loads shop info and rebuilds the shop-dependent state: pickup and dine-in, open or closed,
     * delivery and mail, the delivery or pickup layout, shop name, delivery kind, tax row,
     * address, delivery windows, work days and distance. A progress dialog covers the request.
     */
    private void getShopIsPeiSong() {
        sysCommon.showProgressDialog(this);
        ApiHomeActions.getShopInfo(this.shopId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                try {
                    ShopInfoBean shopInfoBean = null;
                    try {
                        shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(shopInfoBean==null){
                        return;
                    }
                    if (1 == shopInfoBean.getStatus() ) {

                    if(shopInfoBean.getInfo()!=null ){
                        // A non-zero isDaoDian shows the pickup tab and keeps dine-in only for 2;
                        // null or 0 hides pickup.
                        if (shopInfoBean.getInfo().getIsDaoDian() != null && shopInfoBean.getInfo().getIsDaoDian() != 0) {
                            //显示遮罩
                            isDaoDian = shopInfoBean.getInfo().getIsDaoDian();//是否支持到店
                            vBgmask.setVisibility(View.VISIBLE);
                            mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
                            if (isDaoDian != 2) {
                                rbTangshi.setVisibility(View.GONE);
                            }
                        } else {
                            isDaoDian = 0;
                            vBgmask.setVisibility(View.INVISIBLE);
                            mEgglaActivityShoppcarTvZq.setVisibility(View.INVISIBLE);
                        }

                        // Only isWork 1 counts as open; null or anything else marks the shop
                        // closed and shows the notice.
                        if(shopInfoBean.getInfo().getIsWork()!=null&&(shopInfoBean.getInfo().getIsWork()-1==0)){
                            isWork = shopInfoBean.getInfo().getIsWork();//商家是否歇业中 1 : 营业中 0 : 歇业中
                            tvNowork.setVisibility(View.GONE);
                        }else{
                            isWork=0;
                            tvNowork.setVisibility(View.VISIBLE);
                        }


                        if(shopInfoBean.getInfo().getIsPeiSong()!=null&&(shopInfoBean.getInfo().getIsPeiSong()-1==0)){
                            isPeisong =1;//是否支持配送 0：不支持 1：支持
                        }else{
                            isPeisong =0;//是否支持配送 0：不支持 1：支持
                        }

                        // Mail support on a shop without delivery turns isPeisong into 3 and
                        // labels the delivery tab as mail.
                        if(shopInfoBean.getInfo().getCanZhiYou()!=null&&(shopInfoBean.getInfo().getCanZhiYou()-1==0)){
                            isZY = true;//是否支持邮寄
                            if(isPeisong ==0){
                                isPeisong =3;
                                mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this,R.string.Mail_Delivery));
                            }
                        }

                            // With neither delivery nor mail the delivery tab and its mask are
                            // hidden.
                            if(isPeisong ==0){
                                mEgglaActivityShoppcarTvWl.setVisibility(View.INVISIBLE);
                                vBgmask.setVisibility(View.INVISIBLE);
                            }else{
                                mEgglaActivityShoppcarTvWl.setVisibility(View.VISIBLE);
                                vBgmask.setVisibility(View.VISIBLE);
                            }

                            String shareName = SharePreferenceMethodUtils.getShareName();
                            String shareTelPhone = SharePreferenceMethodUtils.getShareTelPhone();
                            String userDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();//获取默认地址
                            String userDefaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();//获取默认地址
                            String userDefaultDeliveryName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
                            String userDefaultDeliveryPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
                            // Repeats the delivery or pickup choice now that isPeisong and
                            // isDaoDian come from the server.
                            showPeisongZiqu(userDefaultAddress, userDefaultAddress2, userDefaultDeliveryName, userDefaultDeliveryPhone, shareName, shareTelPhone);
                            // Languages other than "cn" take the shop name from its language JSON;
                            // the name is shown only for square orders.
                            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (ValidateUtil.isNotNull(sameLanguage) && (!sameLanguage.equals("cn"))) {
                                shopName = LanguageUtils.getGsonString(shopInfoBean.getInfo().getShopNameLang(), MeiTuanSubmitOrderActivity.this);
                            } else {
                                shopName = shopInfoBean.getInfo().getShopName();
                            }
                            if (ValidateUtil.isNotNull(shopName)) {
                                if ((squareid != null) && (squareid != 0)) {
                                    tvShopname.setVisibility(View.VISIBLE);
                                    tvShopname.setText(shopName);
                                }
                            }

                            //配送方式：商家自配送或平台配送
                            if (shopInfoBean.getInfo().getIsPeiSong() != null && shopInfoBean.getInfo().getIsPeiSong() == 1) {
                                if (shopInfoBean.getInfo().getIsSelfPost() != null && shopInfoBean.getInfo().getIsSelfPost() == 1) {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Merchant_shipping));
                                    postType = getResources().getString(com.eltalin.common.R.string.Merchant_shipping);
                                } else {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Platform_distribution));
                                    postType = getResources().getString(com.eltalin.common.R.string.Platform_distribution);
                                }
                            } else {
                                tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
                            }

                            shopInfo = shopInfoBean.getInfo();
                            shopTaxRate = shopInfo.getShopTaxRate();
                            if (shopTaxRate == null || shopTaxRate <= 0.0) {
                                egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                            } else {
                                if (ValidateUtil.isNull(taxCalculationType) || taxCalculationType.equals("0")) {
                                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                                } else {
                                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.VISIBLE);
                                }
                                calAndShowPrice();
                            }

                            mEgglaActivityShoppcarShopaddress.setText(shopInfoBean.getInfo().getAddress());//店铺的地址

                            // The shop's own windows take priority; the city agent's are used when
                            // the shop has none.
                            if (ValidateUtil.isNotNull(shopInfoBean.getInfo().getDeliveryTime())) {//配送时间设置
                                paseDeliveryTime(shopInfoBean.getInfo().getDeliveryTime());
                            } else {
                                if (shopInfoBean.getInfo().getCityAgent() != null && ValidateUtil.isNotNull(shopInfoBean.getInfo().getCityAgent().getDeliveryTime())) {//配送时间设置
                                    paseDeliveryTime(shopInfoBean.getInfo().getCityAgent().getDeliveryTime());
                                }
                            }

                            //获取送达设置
                            deliveryWorkDays = shopInfoBean.getInfo().getDeliveryWorkDays();
                            if (ValidateUtil.isNull(deliveryWorkDays)) {
                                deliveryWorkDays = "1,2,3,4,5,6,0";
                            }

                            // Work-day slots are built only with the work-day feature, period
                            // choice "1" and a work-day list.
                            if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isNotNull(deliveryWorkDays)) {
                                setBespokeTimeWithWorkDays(deliveryWorkDays, shopInfoBean.getInfo().getShowDeliveryDays());
                            }
                            initShopDistance(shopInfoBean.getInfo());
                            sysCommon.hideProgressDialog();
                        }
                        }else{
                        ToastUtil.showToast(mContext,shopInfoBean.getError());
                        }

                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Builds workDaysWeek: the coming work days, each with the windows that end at least 30
     * minutes from now, and preselects the first window of the first day. Days are scanned from
     * today onward, one at a time.
     */
    private void setBespokeTimeWithWorkDays(String workDays, Integer showDeliveryDays) {
        if (!ValidateUtil.isAbsList(deliveryTimeBeans)) {
            deliveryTimeBeans = new ArrayList<>();
            DeliveryTimeBean deliveryTimeBean = new DeliveryTimeBean();
            deliveryTimeBean.setStratHour(0);
            deliveryTimeBean.setStartMinute(0);
            deliveryTimeBean.setEndHour(24);
            deliveryTimeBean.setEndMinute(0);
            deliveryTimeBeans.add(deliveryTimeBean);
        }

        if (ValidateUtil.isNotNull(workDays) && ValidateUtil.isAbsList(deliveryTimeBeans)) {
            String hasShowDeliveryDaysSet = SharePreferenceMethodUtils.getHasShowDeliveryDaysSet();
            Calendar calWeek = Calendar.getInstance();
            ArrayList<PsTimeDaysBean> tempWorkDaysWeek = new ArrayList<>();
                // Seven days are scanned, or (showDeliveryDays + 1) × 7 with the days-set switch
                // on, so 1 gives 14.
                int showDays = 7;
                if (ValidateUtil.isNotNull(hasShowDeliveryDaysSet) && hasShowDeliveryDaysSet.equals("1")) {
                    if (showDeliveryDays == null) {
                        showDays = 1 * 7;
                    } else {
                        showDays = (showDeliveryDays + 1) * 7;
                    }
                }

                //收集接下来若干天中属于送达工作日的日期
                for (int i = 1; i <= showDays; i++) {
                    int dayInWeek = calWeek.get(Calendar.DAY_OF_WEEK);
                    // Work days run from 0 (Sunday) to 6 (Saturday), as the default
                    // "1,2,3,4,5,6,0" shows; Calendar.DAY_OF_WEEK runs from 1 to 7.
                    if (workDays.contains((dayInWeek - 1) + "")) {
                        PsTimeDaysBean psTimeDaysBean = new PsTimeDaysBean();
                        psTimeDaysBean.setDay(DateTimeUtils.getDate6(calWeek.getTime()));
                        psTimeDaysBean.setYearMounthAndDay(DateTimeUtils.timeStampYear3Date(calWeek.getTimeInMillis()));
                        psTimeDaysBean.setWeek(DateTimeUtils.getWeek(dayInWeek));
                        psTimeDaysBean.setTimeMillis(calWeek.getTimeInMillis() + "");
                        tempWorkDaysWeek.add(psTimeDaysBean);
                    }

                    calWeek.add(Calendar.DATE, 1);
                }


                // With the days-set switch, only the first showDeliveryDays + 1 work days get
                // windows, e.g. 3 for 2; otherwise every collected day does.
                int showNotWordDaysCount = tempWorkDaysWeek.size();
                if (ValidateUtil.isNotNull(hasShowDeliveryDaysSet) && hasShowDeliveryDaysSet.equals("1")) {
                    if (showDeliveryDays == null) {
                        showNotWordDaysCount = 1;
                    } else {
                        showNotWordDaysCount = showDeliveryDays + 1;
                    }
                }
                for (int i = 0; i < showNotWordDaysCount; i++) {
                    PsTimeDaysBean item = tempWorkDaysWeek.get(i);
                    if (item == null) {
                        continue;
                    }

                    ArrayList<DeliveryTimeBean> psTimeDatas = new ArrayList<>();
                    for (DeliveryTimeBean psTime : deliveryTimeBeans) {
                        String endH;
                        if (psTime.getEndHour() > 9) {
                            endH = psTime.getEndHour() + "";
                        } else {
                            endH = "0" + psTime.getEndHour();
                        }
                        String endM;
                        if (psTime.getEndMinute() > 9) {
                            endM = psTime.getEndMinute() + "";
                        } else {
                            endM = "0" + psTime.getEndMinute();
                        }

                        String time = item.getYearMounthAndDay() + " " + endH + ":" + endM + ":00";
                        long timeLong = Long.parseLong(DateTimeUtils.date2TimeStamp(time));
                        // Windows ending less than 30 minutes from now are dropped: at 10:45 a
                        // window ending 11:00 has 15 minutes left.
                        long miniute = (timeLong - System.currentTimeMillis()) / 1000 / 60;
                        if (miniute >= 30) {//大于等于30分显示
                            DeliveryTimeBean psTimeBean = new DeliveryTimeBean(psTime);
                            // The index in tempWorkDaysWeek; it becomes the index in workDaysWeek
                            // once days without slots are removed below.
                            psTimeBean.setWorkDayPos(i);
                            psTimeDatas.add(psTimeBean);
                        }
                    }
                    item.setDeliveryTimeBeans(psTimeDatas);
                }
            // Days left with no open slot are dropped, and each kept slot gets its day's new index.
            workDaysWeek = new ArrayList<>();
                for (PsTimeDaysBean item : tempWorkDaysWeek) {
                    if (item != null && ValidateUtil.isAbsList(item.getDeliveryTimeBeans())) {
                        for (DeliveryTimeBean psTime : item.getDeliveryTimeBeans()) {
                            psTime.setWorkDayPos(workDaysWeek.size());
                        }
                        workDaysWeek.add(item);
                    }
                }
            //默认选中第一天的第一个时间段
            if (ValidateUtil.isAbsList(workDaysWeek)) {
                if (ValidateUtil.isAbsList(workDaysWeek.get(0).getDeliveryTimeBeans())) {
                    DeliveryTimeBean item = workDaysWeek.get(0).getDeliveryTimeBeans().get(0);
                    String days = workDaysWeek.get(0).getDay();
                    String dayInWeek = "[" + workDaysWeek.get(0).getWeek() + "]";
                    String startH;
                    if (item.getStratHour() > 9) {
                        startH = item.getStratHour() + "";
                    } else {
                        startH = "0" + item.getStratHour();
                    }
                    String startM;
                    if (item.getStartMinute() > 9) {
                        startM = item.getStartMinute() + "";
                    } else {
                        startM = "0" + item.getStartMinute();
                    }
                    String endH;
                    if (item.getEndHour() > 9) {
                        endH = item.getEndHour() + "";
                    } else {
                        endH = "0" + item.getEndHour();
                    }
                    String endM;
                    if (item.getEndMinute() > 9) {
                        endM = item.getEndMinute() + "";
                    } else {
                        endM = "0" + item.getEndMinute();
                    }
                    String timeDuration = startH + ":" + startM + "-" + endH + ":" + endM;
                    String timeStr = days + dayInWeek + timeDuration;
                    tv_time.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
                    tv_time.setText(timeStr);
                    psDeliveryTimeBean = item;
                    psDeliveryTimeBean.setSelect(true);
                    String time = workDaysWeek.get(0).getYearMounthAndDay() + " " + endH + ":" + endM + ":00";
                    time = (DateTimeUtils.date2TimeStampLong(time) - (1 * 60 * 100)) + "";
                    this.time = time;
                }
        }
        }
    }

    /**
     * Uses the stored selected coordinates when both are present; otherwise one high-accuracy AMap
     * fix is requested, and doDistance runs only for a valid latitude and longitude.
     */
    private void initShopDistance(final ShopInfoBean.InfoBean shopInfo) {
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (TextUtils.isEmpty(userSelectedLat) || TextUtils.isEmpty(userSelectedLng)) {
            mLocationClient = new AMapLocationClient(MeiTuanSubmitOrderActivity.this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {

                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location != null) {
                        if (ValidateUtil.isLatLng(location.getLatitude(), location.getLongitude())) {
                            doDistance(location.getLatitude(), location.getLongitude(), shopInfo);
                        }
                    }
                }
            });
            mLocationClient.startLocation();
        } else {
            doDistance(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng), shopInfo);
        }
    }

    /**
     * Shows the shop distance and, with distance timing on, recomputes the arrival time from it.
     * Values below 1 are shown times 1000 with "m", so 0.5 reads 500.0m, while 2.3 reads 2.3km.
     */
    private void doDistance(Double lat, Double lng, ShopInfoBean.InfoBean shopInfo) {
        NaviLatLng latLng0 = new NaviLatLng(shopInfo.getLat(), shopInfo.getLng());
        NaviLatLng latLngUser = new NaviLatLng(lat, lng);
        double distance = DistributionUtils.getDistance(latLng0, latLngUser);
        double distanceShop = DoubleUtil.changeDouble1(distance);
        if (ValidateUtil.isNotNull(hasDeliveryTimeByDistance) && hasDeliveryTimeByDistance.equals("1")) {//是否设置了按照距离计算时间
            getAgentInfo(distanceShop);
        }
        if (distanceShop < 1) {//小于1km
            tvDistance.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Away_from_you) + distanceShop * 1000 + "m");
        } else {
            tvDistance.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Away_from_you) + distanceShop + "km");
        }

    }

    /**
     * EventBus calls this on the main thread with results sent from other screens.
     */
    public void onEventMainThread(CommonEvent event) {
        switch(event.getKey()){
            // A new address drops the red packet choice, fills the address and buyer rows, saves
            // everything as the default, and rechecks range and fee with its coordinates.
            case CommonEventKey.SELECTED_NEW_ADDRESS: {
                red_envelopes_price = "";
                redpacketJson = "";
                red_envelopes_id = "";
                AddressListBean.DataBean bean = (AddressListBean.DataBean) event.getObj();
                tv_address.setVisibility(View.VISIBLE);
                //选中地址后设置此地址为默认地址
                deliveryId = "" + bean.getId();
                String address = "";
                if (ValidateUtil.isNotNull(bean.getAddress())) {
                    address += bean.getAddress();
                }
                if (ValidateUtil.isNotNull(bean.getAddress2())) {
                    address += bean.getAddress2();
                }
                if (ValidateUtil.isNotNull(bean.getAddress3())) {
                    address += bean.getAddress3();
                }
                tv_address.setText(address);
                buyName = bean.getBuyer();
                buyPhone = bean.getTelephone();

                String psUserPhone="";
                if (ValidateUtil.isNotNull(buyName)) {
                    tvUsername.setText(buyName);
                    psUserPhone += buyName;
                }
                if (ValidateUtil.isNotNull(buyPhone)) {
                    tvUserphone.setText(buyPhone);
                    psUserPhone += "  "+  buyPhone;
                }
                if(ValidateUtil.isNotNull(psUserPhone)){
                    tvPsuserinfo.setVisibility(View.VISIBLE);
                    tvPsuserinfo.setText(psUserPhone);
                }else{
                    tvPsuserinfo.setVisibility(View.GONE);
                }

                SharePreferenceMethodUtils.putShareUserDefaultAddress(bean.getAddress());
                SharePreferenceMethodUtils.putShareUserDefaultAddress2(bean.getAddress2() + bean.getAddress3());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean.getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getTelephone());
                SharePreferenceMethodUtils.putShareUserDefaultLAT(bean.getLat() + "");
                SharePreferenceMethodUtils.putShareUserDefaultLNG(bean.getLng() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(bean.getId() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(bean.getAgentId() + "");
                lat = bean.getLat() + "";
                lng = bean.getLng() + "";

                isOverRange(lat, lng);
            }
            break;
            // otherValue carries the packet amount and value its id. A negative id is a VIP
            // packet, as initVipInfo numbers them -1, -2 and so on: useVipPacket becomes "1" and
            // no id is sent. The totals are recomputed first, since they use only the amount.
            case CommonEventKey.SUDA_HONGBAO: {
                red_envelopes_price = event.getOtherValue();
                if (ValidateUtil.isNull(red_envelopes_price)) {
                    red_envelopes_price = "";
                }
                useVipPacket ="0";
                calAndShowPrice();
                if(ValidateUtil.isNotNull(event.getValue())){
                    int redPacketOrVipPacketType = Integer.parseInt(event.getValue());
                    if(redPacketOrVipPacketType<0){ //vip免配送费红包
                        useVipPacket = "1";
                        redpacketJson = "";
                        red_envelopes_id = "";
                    }
                }


                // The chosen id is wrapped as a one-element list and serialized, for example
                // [{"gameId":"12"}]. A VIP packet keeps the clearing above.
                if (ValidateUtil.isNotNull(event.getValue()) && "0".equals(useVipPacket)) {
                    red_envelopes_id = event.getValue();
                    List<RedpacketJsonBean> list = new ArrayList<>();
                    RedpacketJsonBean bean = new RedpacketJsonBean();
                    bean.setGameId(event.getValue());
                    list.add(bean);
                    redpacketJson = new Gson().toJson(list);

                } else {
                    redpacketJson = "";
                    red_envelopes_id = "";
                }
            }
            break;
            // Buyer name and phone edited elsewhere replace the shown and stored values.
            case CommonEventKey.ORDERUSER:{
                tvUsername.setText(event.getValue());
                tvUserphone.setText(event.getOtherValue());
                buyName = event.getValue();
                buyPhone = event.getOtherValue();
            }
            break;
            default:
                break;
        }

    }



    /**
     * 提交订单
     */
    public void submitOrder(String goodsInfoJson) {
        // Checks run in order and stop the submit: a red packet with a buyer phone other than the
        // account, empty goods, a closed shop, a total of 0 or less without free goods, and a
        // missing pickup agreement; most show a toast. Then the order is posted and the reply
        // handled.
        if(!sysCommon.isRemoveRedpackPhoneCheck()){
            //手机号码和下单人号码不一致时不允许使用红包
            if (ValidateUtil.isNotNull(red_envelopes_id) && (ValidateUtil.isNull(buyPhone) || !buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
                ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, getResources().getString(R.string.cannot_redpacket));
                return;
            }
        }

        if (ValidateUtil.isNull(goodsInfoJson)) return;
        if (isWork != 1) {
            //检查商家是否营业
            ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.common.R.string.Already_off_work));
            return;
        }
        // This must run before ziQuTime is sent with the order.
        setZiQuTime();
        // Promotion ids become a list holding the reduction pair and the gift pair, each only when
        // both its ids are set; with no id gameInfoJson stays empty.
        List<GameInfoJsonBean> gameInfoJsonBeanList = new ArrayList<>();
        GameInfoJsonBean gameInfoBean_Jian = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoBean_Zeng = new GameInfoJsonBean();
        boolean isgame = false;
        String gameInfoJson = "";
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


        if (isgame) {

            if (gameInfoBean_Jian.getGameId() != null && gameInfoBean_Jian.getGameRuleId() != null) {
                gameInfoJsonBeanList.add(gameInfoBean_Jian);
            }
            if (gameInfoBean_Zeng.getGameId() != null && gameInfoBean_Zeng.getGameRuleId() != null) {
                gameInfoJsonBeanList.add(gameInfoBean_Zeng);
            }
            gameInfoJson = new Gson().toJson(gameInfoJsonBeanList);

        }

        if(!isHaveFreeGoods && totalPrice<=0){
            ToastUtils.showShort(R.string.The_amount_does_not_meet_the_requirements);
            return;
        }

        String canUsePoints = "0";
        if (integralSwBtn.isChecked()) {
            canUsePoints = "" + canUseIntegral;
        }

        // Mail delivery to an out-of-range address is sent as mode "3".
        if (isZY && isOverRange) {
            isZiQu = "3";
        }

        orderNote = et_note.getText().toString();

        // Pickup and dine-in take the buyer from the visible fields and need the agreement box
        // checked.
        if (isZiQu.equals("1") || isZiQu.equals("2")) {
            buyName = GetTextUtil.getTextViewText(tvUsername);
            buyPhone = GetTextUtil.getTextViewText(tvUserphone);
            if(!cbDaodianxieyi.isChecked()){
                ToastUtils.showShort(R.string.Please_Agree_DaoDian_Protocol);
                return;
            }
        }

        String curjcountStr = "";
        // Tableware count defaults to "1" when none was picked.
        if (ValidateUtil.isNull(GetTextUtil.getTextViewText(tvCanjucount))) {
            curjcountStr = "1";
        } else {
            curjcountStr = GetTextUtil.getTextViewText(tvCanjucount);
        }


        String useVipType = "";
        if(cbOpenVip.isChecked() && vipInfo != null){
            useVipType = "" + vipInfo.getId();
        }


        String tipMoney = "";
        // The tip sent with the order is totalPrice × tipRate; any exception leaves it empty.
        try {
            tipMoney = NumberFormatUtil.getDoublePointNum(JYMathDoubleUtils.mul(totalPrice, tipRate), true);
        }catch (Exception e){ }

        AdJustHelper.submitOrderEvent();

        sysCommon.showProgressDialog(MeiTuanSubmitOrderActivity.this);
        ApiOrderActions.getOrderSubmit(canUsePoints, shopId + "", deliveryId, deliveryPrice, buyName, buyPhone, goodsInfoJson, "",
                isZiQu, ziQuTime, orderNote, isUrgent, gameInfoJson, redpacketJson, packetPrice + "", curjcountStr,useVipType,useVipPacket,squareid,tipMoney, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("提交订单 " + responseInfo.result.toString());
                        Gson gson = new Gson();
                        OrderBackBean bean = gson.fromJson(responseInfo.result, OrderBackBean.class);
                        toprice1 = 0;

                        // On success the account is marked as having ordered, the cart is cleared
                        // in memory, in the database and through events, and the user goes to
                        // payment with the server's payable amount, or to the order detail when
                        // free goods made the order cost nothing.
                        if (1 == bean.getStatus()) {
                            SharePreferenceMethodUtils.putHasOrder(1);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.CLEAN_SHOPCAR_H5, "" + String.valueOf(shopId)));
                            if (tv_total.getText().toString().contains(sysCommon.getMoneyFlag(mContext))) {
                                toprice1 = bean.getInfo().getMustPayMoney();
                            }
                            orderNo = bean.getInfo().getOrderNo() + "";

                            // 将已下单商品的数量清零
                            for (int i = 0; i < showGoodsList.size(); i++) {
                                if(showGoodsList.get(i) != null){
                                    showGoodsList.get(i).setNumber(0);
                                }
                            }
                            //将修改的数量写入数据库
                            SysDBUtils.getInstance().saveOrUpdateShopCarList(showGoodsList);
                            // Cart-changed events go out so other screens drop the ordered goods.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 3, shopId));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLEAR_SHOPCAR));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM));


                            if (isHaveFreeGoods && toprice<=0) {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                                if(sysCommon.isEgglaStyle()){
                                    EgglaStartActivityUtil.gotoDetailsActivity(MeiTuanSubmitOrderActivity.this,orderNo);
                                }else {
                                    OrderUtils.gotoOrderListDetail(MeiTuanSubmitOrderActivity.this, orderNo, 2, true);
                                }
                                finish();
                                return;
                            } else {
                                JumpUtil.gotoPay(MeiTuanSubmitOrderActivity.this, orderNo, toprice1 + "");
                                finish();
                            }
                        } else {
                            ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, bean.getError());
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Network_connection_error);
                        sysCommon.hideProgressDialog();
                    }
                });
    }

    /**
     * 获取免责内容
     */
    private void getRichText(int type) {
        // Loads rich text of the given type (37 for the pickup agreement and 38 for VIP details in
        // onClick) and opens the first entry in a local web view; an empty list shows a toast.
        ApiMineActions.getRichText(type + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        RichTextBean mRichTextBean = gson.fromJson(responseInfo.result, RichTextBean.class);
                        if (1 == mRichTextBean.getStatus()) {
                            if(mRichTextBean.getData() != null && mRichTextBean.getData().size()>0){
                                String richText = mRichTextBean.getData().get(0).getDetailContent();
                                WebViewUtils.openLocalWebView(mContext, richText, mRichTextBean.getData().get(0).getTitle(),"","richText");
                            }else{
                                ToastUtil.showToast(mContext, getResources().getString(R.string.No_agreement));
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

	/**
	 * Intent keys for starting this screen; initData reads its extras with the same literal
	 * strings.
	 */
	public class Extra {
		public static final String HASORDER = "hasOrder";
		public static final String HASCANJU = "hasCanJu";//是否设置餐具费 0不设置，  1设置
		public static final String CANJUPRICE = "canJuPrice";//餐具费设置
		public static final String LIST = "list";
		public static final String SHOPID = "shopId";
		public static final String ISZY = "isZY";
		public static final String SQUAREID = "squareId";
		public static final String AGENTID = "agentId";
		public static final String SHOPNAME = "shopName";
		public static final String YUNFEI = "yunfei";
		public static final String FIXEDCOST = "fixedCost";
		public static final String ONEKMCOST = "oneKmCost";
		public static final String ISFREE_GOODS = "isFreeGoods";
		public static final String ISDAODIAN = "isDaoDian";
		public static final String ISMORESHOP = "isMoreShop";//是否允许多店铺下单
		public static final String ISPEISONG = "isPeiSong";//是否允许外卖配送
		public static final String SHOPLAT = "shoplat";
		public static final String SHOPLNG = "shoplng";
		public static final String WITHINDISTANCE = "withinDistance";
		public static final String FREEYUNFEI = "freeYunFei";//总价满多少免配送金额
		public static final String FREEYUNFEIMONEY = "freeYunFeiMoney";//几公里内免配送金额
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_time:
			case R.id.tv_time_ziqu://自取也可以选择到店时间
				//当天使用配送时间表选择
				if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isAbsList(workDaysWeek)) {
					if (psTimeDialog == null) {
						psTimeDialog = DialogFactory.createPsTimeDialog(MeiTuanSubmitOrderActivity.this, workDaysWeek, new DialogFactory.OnPsTimeSelectListener() {


							@Override
							public void onPsTimeSelect(DeliveryTimeBean deliveryTimeBean) {
								// workDayPos indexes workDaysWeek as set in
								// setBespokeTimeWithWorkDays; the label is day, week and window,
								// and time is derived from the window's end.
								if (deliveryTimeBean != null) {
									psDeliveryTimeBean = deliveryTimeBean;
									PsTimeDaysBean workDaysSelect = workDaysWeek.get(psDeliveryTimeBean.getWorkDayPos());
									String day=workDaysSelect.getDay();
									String week="["+workDaysSelect.getWeek()+"]";
									String startHour=deliveryTimeBean.getStratHour()>9?""+deliveryTimeBean.getStratHour():"0"+deliveryTimeBean.getStratHour();
									String startMinute=deliveryTimeBean.getStartMinute()>9?""+deliveryTimeBean.getStartMinute():"0"+deliveryTimeBean.getStartMinute();
									String endHour=deliveryTimeBean.getEndHour()>9?""+deliveryTimeBean.getEndHour():"0"+deliveryTimeBean.getEndHour();
									String endMinute=deliveryTimeBean.getEndMinute()>9?""+deliveryTimeBean.getEndMinute():"0"+deliveryTimeBean.getEndMinute();
									String timePeriod=startHour+":"+startMinute+"-"+endHour+":"+endMinute;
									String finalTime = day +week+ timePeriod;
									tv_time.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
									tv_time.setText(finalTime);

									String timeEndStr=workDaysSelect.getYearMounthAndDay()+" "+endHour+":"+endMinute+":"+"00";
									time=(DateTimeUtils.date2TimeStampLong(timeEndStr)-60*100)+"";

								}

							}
						});
					}

					psTimeDialog.show();
				}
				else {
				    //配送选择器
                    onYearMonthDayTimePicker1(v);
				}
				break;
			//物流
			case R.id.eggla_activity_shoppcar_tv_wl://配送
			
				// Delivery tab, refused when the shop does not deliver. It switches the layout,
				// restores postType, turns points off and rechecks range and fee for the chosen
				// address.
				if(isPeisong == 0){
					ToastUtils.showShort(R.string.not_support_delivery);
					return;
				}
				isZiQu = "0";
				mEgglaActivityShoppcarTvWl.setSelected(true);
				mEgglaActivityShoppcarTvZq.setSelected(false);
				mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
				mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
				
				mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);
				mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
			
				llZqinfo.setVisibility(View.GONE);
				llPsinfo.setVisibility(View.VISIBLE);
				
				imgTopselect.setImageResource(R.drawable.meituan_ic_backleft);
				tv_shop_type.setText(postType);
				integralSwBtn.setChecked(false);
				
				isOverRange(lat,lng);//判断是否超出配送范围
				calAndShowPrice();
				break;
			case R.id.eggla_activity_shoppcar_tv_zq:

				// Pickup tab, refused without pickup. It hides the fee and the no-delivery hint,
				// labels the kind as self-pickup and turns points off.
				if(isDaoDian == 0){
					ToastUtils.showShort(R.string.not_support_self_collection);
					return;
				}
				isZiQu = "1";
				mEgglaActivityShoppcarTvWl.setSelected(false);
				mEgglaActivityShoppcarTvZq.setSelected(true);
				mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
			
				mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
				
				mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);
				mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
				
				llZqinfo.setVisibility(View.VISIBLE);
				llPsinfo.setVisibility(View.GONE);
				imgTopselect.setImageResource(R.drawable.meituan_ic_backright);
				tv_nopeisong.setVisibility(View.GONE);
				tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
				integralSwBtn.setChecked(false);
				
				calAndShowPrice();
				break;
			case R.id.eggla_activity_shoppcar_layout_address:
				// The address list opens with type 3; the choice comes back as
				// SELECTED_NEW_ADDRESS.
				if(isPeisong != 0){
					
					Intent intent=new Intent(this, AddressListActivityV2.class);
					intent.putExtra("type", 3);
					startActivity(intent);
					isZiQu = "0";
				}else{
					ToastUtils.showShort(R.string.not_support_delivery);
				}
				break;
			case R.id.tv_userphone:
			case R.id.ll_zqphone://跳转修改用户手机号码姓名
				Intent intent =new Intent(this, EditUserActivity.class);
				intent.putExtra("name", GetTextUtil.getTextViewText(tvUsername));
				intent.putExtra("phone", GetTextUtil.getTextViewText(tvUserphone));
				startActivity(intent);
				break;
			case R.id.ll_select_redpack:
			case R.id.ll_select_redpack_hm:
				//去选择优惠劵
				buyName=GetTextUtil.getTextViewText(tvUsername);
				// Red packets need the buyer phone to match the account unless that check is
				// removed. The list gets toprice as the order amount, or toprice − jianPrice when
				// redPacketUseType is "1": 60 with a reduction of 10 sends "50.0". With the VIP
				// box checked the local VIP packets go along.
				buyPhone=GetTextUtil.getTextViewText(tvUserphone);
				if(!sysCommon.isRemoveRedpackPhoneCheck()){//如果配置文件有移除红包的手机号判断，则优惠券不用手机号验证
					if(ValidateUtil.isNull(buyPhone) || !buyPhone.equals(SharePreferenceMethodUtils.getShareUserName())){//购买人手机号和当前设备手机号不一致，不能使用红包
						ToastUtils.showShort(R.string.cannot_redpacket);
						return;
					}
				}
				String redPrice = toprice + "";//计算价格的所有东西
				String priceType = sharePreferenceUtils.getString("redPacketUseType", "0");//0原价，1当前价
				if (priceType != null) {
					if ("1".equalsIgnoreCase(priceType)) {
						redPrice = JYMathDoubleUtils.sub(toprice, jianPrice) + "";
					}
				}
				if(cbOpenVip.isChecked()){
					JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE, red_envelopes_id,redPrice, vipRedBean);//传给跳转页红包id，（已选中的红包列表）
				}else{
					JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE, red_envelopes_id, redPrice, null);//传给跳转页红包id，（已选中的红包列表）
				}
				break;
			case R.id.eggla_activity_shoppcar_tv_buy://点击提交订单
                 // Delivery submit needs an address, and an in-range address unless the shop
                 // mails; goodsList is then serialized for submitOrder.
                 if (isZiQu.equals("0")) {
					if (StringUtils.isEmpty(deliveryId)) {
						ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Select_Address));
						return;
					}
					 if (!isZY && isOverRange) {
						 ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Beyond_the_range_of_delivery_please_change_the_address));
						 return;
					 }
				}
                 String jsonGIL=new Gson().toJson(goodsList);
				submitOrder(jsonGIL);
                break;
			case R.id.tv_seemap://查看距离
				SharePreferenceMethodUtils.getSysSameLanguage();
				// International mode opens an external map at the shop; otherwise the navigation
				// choice dialog.
				if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
					goToGoogle();
				} else {
					showDHDialog();
				}
				break;
			case R.id.tv_daodianxieyi://点击到店协议
				getRichText(37);
				break;
			case R.id.tv_vip_ckxq://点击查看Vip权益详情顶部
				getRichText(38);
				break;
			case R.id.tv_canjucount:
				showCanJuPicker();
				break;
		}
	}
	
	/**
	 * Tableware picker offering 0 to 19, built once; the pick goes into tvCanjucount and is sent
	 * at submit.
	 */
	private void showCanJuPicker() {
		if (pvOptionsCanJu == null) {
			final ArrayList<String> xinzi = new ArrayList<String>();
			for (int i = 0; i < 20; i++) {
				xinzi.add(i + "");
			}
			pvOptionsCanJu = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					tvCanjucount.setText(xinzi.get(options1));
				}
			}).build();
			pvOptionsCanJu.setPicker(xinzi);
			pvOptionsCanJu.setSelectOptions(0);
		}
		pvOptionsCanJu.show();
	}
	
	/**
	 * The navigation dialog is made from the shop coordinates on first use and shown again
	 * afterwards; without shop info nothing happens.
	 */
	private void showDHDialog() {
		if (shopInfo != null) {
			if (dialogChoiceMap == null) {
				dialogChoiceMap = MapUtil.showDHDialog(this, shopInfo.getLat() + "", shopInfo.getLng() + "");
			} else {
				dialogChoiceMap.show();
			}
		}
	}

	private void goToGoogle() {
		if (shopInfo != null) {
			MapUtil.gotoGoogle(this, shopInfo.getLat() + "", shopInfo.getLng() + "");
		}
	}

	private void initPeiSongTime() {
		long currentTime =System.currentTimeMillis()+40*60*1000;
		Date date = new Date(currentTime);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String selectTime=sdf.format(date);
	}

	/**
	 * Loads the VIP offer and fills its texts: packet total as count × price (3 × 5 = 15), open
	 * price, valid days and threshold. It also builds the local VIP packets, ids -1 to -count,
	 * shop 0, type 2, expiring 30 days from now.
	 */
	private void initVipInfo() {
		ApiMineActions.getVipInfo(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.eTag("Vip信息", responseInfo.result);
				try {
					Gson gson = new Gson();
					VipRedPackInfoBean vipBean = gson.fromJson(responseInfo.result, VipRedPackInfoBean.class);
					if (vipBean != null && vipBean.getStatus() != null && vipBean.getStatus().intValue() - 1 == 0 && vipBean.getInfo() != null) {
						vipInfo = vipBean.getInfo();
						if (vipInfo.getTotalCounts() != null && vipInfo.getPrice() != null) {
							String showRedPackTotal = NumberFormatUtil.getDoublePointNum(vipInfo.getTotalCounts() * vipInfo.getPrice(), false);//价格
							String showVipOpenPrice = NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(), false);//价格
							tvVipredtotalprice.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.OpenVip_Use_Red_Pack) + sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + showRedPackTotal + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Promo_Code));
							tvVipredcount.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + vipInfo.getPrice() + " X " + vipInfo.getTotalCounts() + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Zhang));
							tvVipprice.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + showVipOpenPrice);
							tvVipbottomtrip.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.This_Order_Can_Use) + " | " + vipInfo.getCanUseDays() + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.CanUse_Day) + " | " + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Any_Business));
							Double rangePrice = vipInfo.getPriceRang();//满减范围，满多少钱可用
							if (rangePrice != null && rangePrice > 0) {
								tvMenkan.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Satisfy) + rangePrice + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Available));
							} else {
								tvMenkan.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.No_threshold));
							}
							//给个红包的信息item
							if (vipInfo.getTotalCounts() != null && vipInfo.getTotalCounts() > 0) {
								Calendar calendar = Calendar.getInstance();
								calendar.add(Calendar.DATE, 30);//默认30天后过期时间
								long time = calendar.getTimeInMillis();//获取时间戳
								vipRedBean = new RedEnvelopesBean();
								ArrayList<RedEnvelopesBean.DataBean> dataList = new ArrayList<>();
								for (int i = 1; i <= vipInfo.getTotalCounts(); i++) {
									RedEnvelopesBean.DataBean dataBean = new RedEnvelopesBean.DataBean();
									dataBean.setId(-1L * i);//必须给个负数，控制不要和其它红包id冲突
									dataBean.setChoosed(false);
									dataBean.setPriceRang(vipInfo.getPriceRang());
									dataBean.setPrice(vipInfo.getPrice());
									dataBean.setShopId(0L);//设置成0就可以了，表示通用红包
									dataBean.setIsUsed(0);//0还没用过
									dataBean.setEndTime(time);
									dataBean.setPacketType(2);
									dataBean.setShopUsername("");
									dataList.add(dataBean);
								}
								vipRedBean.setData(dataList);
							}
						}

					}
				} catch (Exception e) {
					LogUtils.eTag("Vip信息", "异常：" + e.getMessage());
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
			
			}
		});
	}

	/**
	 * Shows the VIP offer unless the user's VIP expiry is later than now.
	 */
	private void getInfo() {

		ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.eTag("个人基本信息", responseInfo.result);
				Gson gson = new Gson();
				LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
				if (bean.getStatus() != null && bean.getStatus().intValue() - 1 == 0 && bean.getInfo() != null) {
					Long vipTime = bean.getInfo().getVipExpireTime();
					long nowTime=System.currentTimeMillis();
					if(vipTime!=null && vipTime>nowTime){
						prlVip.setVisibility(View.GONE);
					}else{
						prlVip.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Clears the dialog's shared selection and unregisters the EventBus registration made in
		// onCreate.
		super.onDestroy();	

		DialogFactory.selectDeliveryTimeBean=null;
		EventBus.getDefault().unregister(this);
	}

}
