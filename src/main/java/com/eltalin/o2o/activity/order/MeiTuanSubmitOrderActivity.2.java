package com.eltalin.o2o.activity.order;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.widget.MyExpandListView;
import com.eltalin.o2o.widget.TipChoiceView;

/**
 * Order submission screen. initView binds every view, then reads feature switches from shared
 * preferences to show or hide the tip, tax, pickup-agreement and icon parts. All registered clicks
 * are routed to this activity's onClick.
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    private CheckBox cbDaodianxieyi;
    private CheckBox cbOpenVip;
    private LinearLayout egglaActivityPayLlIntegral;
    private TextView egglaActivityPayTvIntegral;
    private Switch egglaActivityPayWtUseintegral;
    private RelativeLayout egglaActivityShoppcarLayoutRatemoney;
    private TextView egglaActivityShoppcarTvPsratemoney;
    private TextView egglaActivityShoppcarTvRatemoney;
    private MyExpandListView elGoodslist;
    private EditText et_note;
    private FrameLayout fl_huodong;
    private FrameLayout fl_huodong_zeng;
    private ImageView imgTopselect;
    private Switch integralSwBtn;
    private RelativeLayout layoutHead;
    private LinearLayout llPsinfo;
    private LinearLayout llSelectRedpack;
    private LinearLayout llTip;
    private LinearLayout llZiquxieyi;
    private LinearLayout llZqinfo;
    private LinearLayout llZqphone;
    private LinearLayout ll_time;
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;
    private TextView mEgglaActivityShoppcarSelecttime;
    private TextView mEgglaActivityShoppcarShopaddress;
    private TextView mEgglaActivityShoppcarTvBuy;
    private TextView mEgglaActivityShoppcarTvLjmoney;
    private TextView mEgglaActivityShoppcarTvPsmoney;
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private MyListView mylistview;
    private PercentRelativeLayout prlVip;
    private RadioButton rbTangshi;
    private RadioButton rbWaidai;
    private RelativeLayout rlIntegral;
    private TipChoiceView tcvTip;
    /**
     * Null until the user picks a tip, and set from every choice after that.
     */
    private Double tipRate;
    private TextView tvCanjucount;
    private TextView tvDaodianxieyi;
    private TextView tvDistance;
    private TextView tvHj;
    private TextView tvHjhasrate;
    private TextView tvIntegral;
    private TextView tvIntegralrule;
    private TextView tvMenkan;
    private TextView tvNowork;
    private TextView tvPsuserinfo;
    private TextView tvSeemap;
    private TextView tvShopname;
    private TextView tvTimeZiqu;
    private TextView tvVipChakanxiangqing;
    private TextView tvVipbottomtrip;
    private TextView tvVipprice;
    private TextView tvVipredcount;
    private TextView tvVipredtotalprice;
    private TextView tvXj;
    private TextView tvXjhasrate;
    private TextView tvZyflag;
    private TextView tv_address;
    private TextView tv_discount;
    private TextView tv_manzeng;
    private TextView tv_nopeisong;
    private TextView tv_pack_price;
    private TextView tv_red_envelopes;
    private TextView tv_shop_type;
    private TextView tv_time;
    private TextView tv_total;
    private TextView tv_total_bottom;
    private View vBgmask;
    /**
     * Base order amount used for the tip and the payable total. It stays 0.0 until assigned, so
     * tips computed before then come out as 0.
     */
    private double totalPrice = 0.0;

    private TextView tvUsername;
    private TextView tvUserphone;

    private TextView tvPsicon;//企业配送费，
    private TextView tvLjicon;//立减，
    private TextView tvMjicon;//满减，
    private TextView tvDbicon;//打包，
    private TextView tvRedicon;//红包语言，
    private TextView tvRateicon;//增值税语言，

    private TextView tvTipmoney;//小费
    private SharePreferenceUtils sharePreferenceUtils;
    private String taxCalculationModel;//增值税计算方式
    private String taxCalculationType;//增值税计算类型
    private String isPsTimeChoicePeriod;//是否支持外卖时间段选择

    @Override
    public void initView() {
        // Created before any view is read so the preference helper exists for the rest of the
        // activity.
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


        // Marks this tab as selected from the start, before the rest of the views are bound.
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
        // Tips are enabled only when the stored flag is exactly "1". A null or any other value
        // hides the whole tip row and never registers the listener.
        if (ValidateUtil.isNotNull(hasTipMoney) && hasTipMoney.equals("1")) {
            // Starts the tip label at zero so the row reads correctly before any choice is made.
            tvTipmoney.setText(sysCommon.getMoneyFlag(this) +
                    NumberFormatUtil.getDoublePointNum(0.00, true));
            llTip.setVisibility(View.VISIBLE);
            // Tip choices only take effect here, and the chosen rate is kept in tipRate even when
            // it is null or zero. The payable total is rebuilt from the current totalPrice each
            // time, so a choice made before the price is set yields a tip of 0.
            tcvTip.setOnChoiceListener(new TipChoiceView.OnChoiceListener() {
                @Override
                public void onChoice(Double filedRate) {
                    tipRate = filedRate;
                    double tipMoneyNum = 0;
                    // A null, zero or negative rate leaves the tip at 0. If the multiplication
                    // throws, the error is swallowed and the tip also stays 0, so the total shown
                    // is the bare totalPrice.
                    if (filedRate != null && filedRate > 0) {
                        try {
                            tipMoneyNum = JYMathDoubleUtils.mul(totalPrice, filedRate);
                        } catch (Exception e) {

                        }
                    }
                    tvTipmoney.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) +
                            NumberFormatUtil.getDoublePointNum(tipMoneyNum, true));

                    // Tip plus price, formatted once and written to both total labels so they
                    // always agree. For example, totalPrice 50.0 and rate 0.1 give a tip of 5.00
                    // and a total of 55.00.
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
        // Tax type "1" and "2" pick different labels for the tax row. Any other value, or null,
        // keeps the label from the layout.
        if (ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("1")) {
            tvRateicon.setText(GetTextUtil.getResText(this, R.string.Order_Rate));
        } else if (ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("2")) {
            tvRateicon.setText(GetTextUtil.getResText(this, R.string.Goods_Taxes));
        }

        // Under tax model "2" the delivery-fee tax amount is hidden. Other models leave its
        // visibility as the layout sets it.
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


        // The pickup agreement row is shown only when the stored flag is exactly "1"; otherwise it
        // is removed from layout.
        String hasZQProtocol = SharePreferenceMethodUtils.getHasZQProtocol();
        if (ValidateUtil.isNotNull(hasZQProtocol) && hasZQProtocol.equals("1")) {
            llZiquxieyi.setVisibility(View.VISIBLE);
        } else {
            llZiquxieyi.setVisibility(View.GONE);
        }


        //单击事件监听
        mEgglaActivityShoppcarTvBuy.setOnClickListener(this);
        // Each of these views shares the single onClick of this activity, which tells them apart
        // by view.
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

        // Runs last, after every view above is bound and the preference values, including
        // isPsTimeChoicePeriod, are read.
        initPeiSongTime();//配送时间
    }
}
