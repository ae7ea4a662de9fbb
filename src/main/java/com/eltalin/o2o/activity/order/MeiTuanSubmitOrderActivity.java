package com.eltalin.o2o.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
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
import com.amap.api.location.AMapLocationClient;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.MoreShopPaymentAdapter;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.widget.MyExpandListView;
import com.eltalin.o2o.widget.TipChoiceView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交订单
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private TextView tvShopname;
    private Switch egglaActivityPayWtUseintegral;
    private Switch integralSwBtn;
    private RelativeLayout egglaActivityShoppcarLayoutRatemoney;
    private RelativeLayout rlIntegral;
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
    private TextView tvHjhasrate;
    private TextView tvXj;
    private TextView tvXjhasrate;
    private TextView tvIntegralrule;
    private TextView tvIntegral;
    private LinearLayout llPsinfo;
    private MyListView mylistview;
    private LinearLayout llZqinfo;//自取信息
    private LinearLayout llSelectRedpack;
    private TextView mEgglaActivityShoppcarTvLjmoney;
    private TextView tvLjicon;
    private TextView tvMjicon;
    private TextView tvRateicon;
    private TextView tvRedicon;//红包icon
    private TextView tvTipmoney;
    private LinearLayout llTip;
    private RadioButton rbWaidai;
    private RadioButton rbTangshi;
    private TextView tvUserphone;
    private TextView tvUsername;
    private TextView mEgglaActivityShoppcarShopaddress;
    private TextView tvDistance;//距离
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private View vBgmask;
    private TextView tvNowork;
    private TextView tvMenkan;

    private TextView tv_nopeisong;//不配送文字提示
    private FrameLayout fl_huodong;
    private TextView tv_shop_type;
    private TextView tv_pack_price;
    private TextView tv_discount;
    private TextView tv_total;
    private ImageView imgTopselect;
    private TextView tv_total_bottom;
    private TextView mEgglaActivityShoppcarSelecttime;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_red_envelopes;
    private TextView tv_manzeng;
    private LinearLayout ll_time;
    private TextView tvTimeZiqu;
    private CheckBox cbDaodianxieyi;
    private TextView tvDaodianxieyi;
    private MoreShopPaymentAdapter moreShopPaymentAdapter;
    private PercentRelativeLayout prlVip;
    private TextView tvZyflag;
    private TextView tvPsuserinfo;
    private TextView tvSeemap;
    private LinearLayout llZiquxieyi;
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    private DeliveryTimeBean psDeliveryTimeBean;
    private String deliveryWorkDays;
    private String hasDeliveryTimeByDistance;
    private MyExpandListView elGoodslist;
    /**
     * 积分抵扣金额
     */
    protected double integralMoney = 0.0;
    private double totalPrice = 0.0;
    private double totalGoodsprice = 0.0;
    private double toprice = 0.0;
    private String yunfei = "";//配送费
    private Long shopId;
    private String shopName = "";
    private ShopInfoBean.InfoBean shopInfo;
    private double toprice1;
    private EditText et_note;
    private String orderNo;
    private String orderNote;
    /**
     * Holds "1" or "2". The dine-in radio button sets it, and each change triggers a
     * recalculation.
     */
    private String isZiQu = "1";
    private ArrayList<PsTimeDaysBean> workDaysWeek;
    private String isPsTimeChoicePeriod;
    private Double fixedCost;
    private Double tipRate;
    private Double oneKmCost;
    private Dialog psTimeDialog;
    private Dialog dialogChoiceMap;
    private OptionsPickerView pvOptionsCanJu;
    private LinearLayout llZqphone;
    private TextView tvCanjucount;
    private Double withinDistance;
    /**
     * Cash value of one point. With 0 here, the points switch yields no deduction.
     */
    private double eachOffsetCash;

    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    private TipChoiceView tcvTip;
    private String taxCalculationModel;
    private Double shopTaxRate;
    private String taxCalculationType;
    private FrameLayout fl_huodong_zeng;
    private TextView tvPsicon;
    private TextView tvDbicon;
    private CheckBox cbOpenVip;
    private SharePreferenceUtils sharePreferenceUtils;
    private VipRedPackInfoBean.InfoBean vipInfo;
    private RedEnvelopesBean vipRedBean;
    private int isPeisong;
    private Integer squareid;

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
        // Makes the status bar fully transparent and turns light mode off, so the header shows
        // through behind the bar.
        BarUtils.setStatusBarAlpha(this, 0);
        BarUtils.setStatusBarLightMode(this, false);
        // EventBus keeps a reference to this activity from registration until it is unregistered.
        EventBus.getDefault().register(this);
        initListsner();

    }


    private void initListsner() {
        //外送
        mEgglaActivityShoppcarTvWl.setOnClickListener(this);
        //自取
        mEgglaActivityShoppcarTvZq.setOnClickListener(this);
        // This switch only checks that a deduction exists. If integralMoney is still 0 or less, it
        // switches itself back off and shows a toast. Because setChecked(false) fires this
        // listener again with b false, which does nothing, there is no loop. The price is not
        // recalculated here.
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
        // Turning this switch on sets the deduction to eachOffsetCash times canUseIntegral, so 500
        // usable points at 0.01 each give 5.00. Turning it off resets the deduction to 0, so the
        // recalculated price drops it.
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

        // Unchecking VIP releases a VIP red packet only while useVipPacket is "1". It clears the
        // chosen packet id and price and unmarks every packet in vipRedBean, so no stale choice
        // reaches the price calculation. The price is recalculated on every change, whether
        // checked or not.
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
        // Dine-in is allowed only when isDaoDian is 2. In any other case the choice is forced to
        // false, the button is unchecked and a toast is shown. isZiQu becomes "2" for dine-in and
        // "1" otherwise, which is also its starting value.
        rbTangshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setChecked(false) re-enters this listener with b false, and since isDaoDian is
                // unchanged, that path runs once more.
                if (isDaoDian != 2) {
                    b = false;
                    ToastUtils.showShort(R.string.Shop_USupport_TS);
                    rbTangshi.setChecked(false);
                }
                isZiQu = b ? "2" : "1";
                calAndShowPrice();
            }
        });
        // When the shop does not allow dine-in (isDaoDian not 2), takeaway is checked again
        // whenever it is cleared, so it stays the only option.
        rbWaidai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isDaoDian != 2) {
                    rbWaidai.setChecked(true);
                }
            }
        });

    }

    private Calendar calendar = Calendar.getInstance();

    private double jianPrice = 0.0;
    private Double packetPrice = 0.0;
    private int hasOrder = 1;

    /**
     * Reset to an empty string when the VIP packet is released on unchecking cbOpenVip.
     */
    private String red_envelopes_id = ""; //选择红包ID
    private String red_envelopes_price = "";//选择红包价格
    private boolean isOverRange = false; //是否超过距离
    private Integer hasCanJu = 0;
    private Double cJrice = 0.0;
    private Double freeYunFei = 0.0;
    private Double freeYunFeiMoney = 0.0;
    private String awardAndSaleModel = "";
    private Integer shopDeliveryPriceType = 1;
    private Double totalWeight = 0.0;//总重量
    private Double yunfeiV2 = 0.0;
    private Boolean isMoreShop = false;
    private List<String> shopIdList = new ArrayList<>();
    private Long agentId = 0L;
    private int postmanOverTime = 30;
    private PaymentAdapter paymentAdapter;
    private AMapLocationClient mLocationClient;
    private String time;
    private long integral = 0L;
    private String yunfeiZY = "";
    private String deliveryId = "";
    private String deliveryPrice = "";
    private String ziQuTime = "";
    /**
     * Only the value 2 enables dine-in. Both radio buttons compare against it.
     */
    private int isDaoDian = 0;
    private String lat = "";
    private String lng = "";
    private String userDefaultLat = "";
    private String userDefaultLng = "";
    private String shoplng = "";
    private String shoplat = "";
    private String isUrgent = "0";
    private String redpacketJson = "";
    private String buyName = "";
    private String buyPhone = "";
    private Long sid;
    private String gameId = "";//游戏ID
    private String gameRuleId = "";//游戏规则ID
    private String zengId = "";
    private String zengxID = "";
    private String szengId = "";
    private String szengxID = "";
    private String sgameId = "";
    private String sgameRuleId = "";
    private List<ShopCarBean> showGoodsList = new ArrayList<>();
    private List<AddressListBean.DataBean> addressList = new ArrayList<>();
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    private boolean isZY = false;
    private String postType = "";
    /**
     * Multiplied by eachOffsetCash when the points switch is turned on to get integralMoney.
     */
    private long canUseIntegral = 0L;
    private double integralPercent = 0.0;
    private double youhuiPrice = 0.0;
    /**
     * Formats amounts with exactly two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private boolean isHaveFreeGoods = false;
    /**
     * "1" means a VIP red packet is applied. Unchecking cbOpenVip resets it to "0".
     */
    private String useVipPacket = "0";
    /**
     * Starts empty rather than null, so code can iterate it before any cart data arrives.
     */
    private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
    /**
     * Keyed by shop id. Each entry holds that shop's cart items.
     */
    private Map<Long, List<ShopCarBean>> shopMap = new HashMap<>();
    private Integer isWork = 1;

}
