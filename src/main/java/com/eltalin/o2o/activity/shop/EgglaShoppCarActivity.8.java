package com.eltalin.o2o.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.EditUserActivity;
import com.eltalin.baidushenghuo.activity.order.RemarksActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GameInfoJsonBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.activity.order.DeliveryWorkDaysActivity;
import com.eltalin.o2o.activity.pay.SelectPayTypeActivity;
import com.eltalin.o2o.bean.DeliveryWorkDaysBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 确认订单界面
 *
 */
public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private LinearLayout mEgglaActivityShoppcarLayoutAddress;
    private LinearLayout egglaActivityShoppcarLayoutPsuserinfo;
    private TextView tvUsername, tvUserphone;
    private TextView mEgglaActivityShoppcarTvFlagaddress;
    private TextView mEgglaActivityShoppcarShopaddress;
    private TextView mEgglaActivityShoppcarSelecttime;
    private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;
    private LinearLayout mEgglaActivityShoppcarLayoutDb;
    private FrameLayout psmoney_hm;
    /**
     * Defaults to 1, meaning the user has ordered before; only 0 allows fristOrder = "1".
     */
    private Integer hasOrder = 1;

    private ArrayList<DeliveryWorkDaysBean> workDaysThisWeek;
    private ArrayList<DeliveryWorkDaysBean> workDaysNextWeek;
    private String deliveryWorkDays;

    private SharePreferenceUtils sharePreferenceUtils;

    // 优惠券ID
    private String red_envelopes_id = "";
    private long integral = 0;
    private Long shopId = 0L;
    private String shopName = "";
    private String deliveryId = "";
    private String deliveryPrice = "";
    private String ziQuTime = "";
    /**
     * "0" is delivery and "1" is self-pickup. submitOrder sets "3" for direct-mail stores.
     */
    private String isZiQu = "1";
    private double toprice = 0;

    private double jianPrice = 0;
    private Double packetPrice = 0.0;
    private String isUrgent = "0";
    private String redpacketJson = "";
    private String buyName = "";
    private String buyPhone = "";
    private String gameId = "";
    private String gameRuleId = "";
    private String zengId = "";
    private String zengxID = "";
    private List<ShopCarBean> showGoodsList = new ArrayList<>();
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    private String orderNo;
    private boolean isZY = false;

    private boolean isOverRange = false;
    private String postType = "";

    private TextView tv_nopeisong;
    private int isPeisong;
    private int isDaoDian;

    private TextView tv_peisong_title;
    private TextView tv_peisong_title_time;

    private TextView tv_peisong_hm;//配送到
    private TextView tv_peisong_ziqi_hm;//自取到
    private Switch integralSwBtn;


    private TextView tv_zq_hm;//自取
    private TextView tv_wm_hm;//外卖


    private TextView tv_total;

    private double totalPrice = 0.0;
    private String time;
    private long canUseIntegral = 0l;

    private double toprice1 = 0.0;
    private EditText et_note;

    private Integer isOpenDiscountExchangeCode;

    private EditText etDuihuanma;//兑换码输入

    private boolean isHaveFreeGoods = false; //是否有免费商品

    private String orderNote;//订单备注
    private TextView tv_beizhu;
    private TextView tv_shop_type;
    private boolean isHanMeiFlag;
    private TextView tv_paytype;
    private String channelType = "";
    /**
     * A value of 0 lifts the rule that the total must be above zero.
     */
    private Integer newUserOrderDiscountRate = 100;

    public void submitOrder(String jsonString) {
        // The order goes ahead when the phone check is switched off, when no coupon is chosen, or
        // when buyPhone equals the logged-in user name. Otherwise only the cannot_redpacket toast
        // shows. buyPhone here still holds its old value, because the self-pickup refresh of
        // buyName and buyPhone happens further down.
        if (sysCommon.isRemoveRedpackPhoneCheck()
                || !ValidateUtil.isNotNull(red_envelopes_id)
                || (ValidateUtil.isNotNull(buyPhone)
                && buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
            // An empty goods JSON returns silently. This happens before showProgressDialog, so no
            // dialog is left open.
            if (ValidateUtil.isNull(jsonString)) {
                return;
            }

            setZiQuTime();
            String gameInfo = "";
            List<GameInfoJsonBean> gameInfoJsonBeanList = new ArrayList<>();
            boolean isgame = false;
            GameInfoJsonBean gameInfoBean_Jian = new GameInfoJsonBean();
            GameInfoJsonBean gameInfoBean_Zeng = new GameInfoJsonBean();
            if (ValidateUtil.isNotNull(gameId)) {
                isgame = true;
                // Long.parseLong throws NumberFormatException if these IDs are not plain integers,
                // and that happens before any dialog is shown.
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

            // A game is sent only if gameId or zengId is set; a rule ID on its own does not count.
            // Each bean is added only when both its IDs are set. If neither is complete, gameInfo
            // is sent as "[]" rather than "".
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
                // The zero-total check is skipped when there are free goods, when
                // newUserOrderDiscountRate is 0, or when isOpenDiscountExchangeCode is 1. A null
                // in either field counts as not skipping. Both null checks come first so the
                // Integer is never unboxed while null.
                if (totalPrice <= 0) {
                    ToastUtils.showShort(R.string.The_amount_does_not_meet_the_requirements);
                    return;
                }
            }
            String userIntegral = "0";// integralSwBtn.isChecked() 是否使用积分
            if (integralSwBtn.isChecked()) {
                userIntegral = "" + canUseIntegral;
            }
            // From here on, only the request callbacks hide the dialog.
            sysCommon.showProgressDialog(this);
            if (isZY) {
                // This rewrites the field itself, so isZiQu stays "3" for the rest of this screen.
                // Later buy clicks then no longer match "0" and skip the address and range checks.
                isZiQu = "3";
            }
            if(isHanMeiFlag){
                orderNote = tv_beizhu.getText().toString();
            }else{
                orderNote = et_note.getText().toString();
            }

            // For self-pickup, the buyer's name and phone come from the fields shown on screen and
            // replace the stored values.
            if (isZiQu.equals("1")) {
                buyName = GetTextUtil.getTextViewText(tvUsername);
                buyPhone = GetTextUtil.getTextViewText(tvUserphone);
            }

            String exchangeCode = "";
            // When the field is empty, the exchange code is sent as "".
            if (ValidateUtil.isNotNull(GetTextUtil.getTextViewText(etDuihuanma))) {
                exchangeCode = GetTextUtil.getTextViewText(etDuihuanma);
            }

            String fristOrder = "0";
            // hasOrder starts at 1, so "1" is sent only after it has been set to 0. A successful
            // submit stores putHasOrder(1), so a later order does not qualify again.
            if (ValidateUtil.isAbsList(showGoodsList)
                    && showGoodsList.size() < 2
                    && hasOrder != null
                    && hasOrder == 0
                    && newUserOrderDiscountRate != null
                    && ValidateUtil.isNull(exchangeCode)) {// 判断优惠订单能否下单 （第一次下单 并且只有一种商品 可享受优惠）
                fristOrder = "1";
            }

            // These arguments are positional, so their order must match getOrderSubmit exactly.
            // The blank eighth argument is always sent empty.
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
                            // toprice1 is reset on every response. It takes the server's
                            // mustPayMoney only when tv_total shows the currency flag. Otherwise
                            // it stays 0 and the order goes down the no-payment branch below,
                            // whatever amount came back.
                            toprice1 = 0;
                            if (1 == oprdelVo.getStatus()) {
                                // Marks the user as having ordered, which ends the first-order
                                // discount path for later submits.
                                SharePreferenceMethodUtils.putHasOrder(1);
                                EventBus.getDefault().post(new CommonEvent(53, "" + shopId));
                                if (tv_total.getText().toString().contains(sysCommon.getMoneyFlag(mContext))) {
                                    toprice1 = oprdelVo.getInfo().getMustPayMoney();
                                }
                                orderNo = oprdelVo.getInfo().getOrderNo() + "";
                                // The cart is emptied unless this preference is set to something
                                // other than "0". Empty or "0" means clear it. Clearing sets every
                                // count to 0 and saves the list before the events go out.
                                String isCkQ = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
                                if (ValidateUtil.isNull(isCkQ) || isCkQ.equals("0")) {
                                    for (int i = 0; i < showGoodsList.size(); i++) {
                                        if (showGoodsList.get(i) != null) {
                                            showGoodsList.get(i).setNumber(0);
                                        }
                                    }
                                    SysDBUtils.getInstance().saveOrUpdateShopCarList(showGoodsList);
                                    EventBus.getDefault().post(new CommonEvent(104));
                                    EventBus.getDefault().post(new CommonEvent(51, 3, shopId));//已提交订单，去删除购物的数据
                                    EventBus.getDefault().post(new CommonEvent(113));
                                }

                                // Zero or less means there is nothing to pay, so the user goes
                                // straight to the order detail and this screen closes.
                                if (toprice1 <= 0) {
                                    EventBus.getDefault().post(new CommonEvent(118));
                                    if (sysCommon.isEgglaStyle()) {
                                        EgglaStartActivityUtil.gotoDetailsActivity(EgglaShoppCarActivity.this, orderNo);
                                    } else {
                                        OrderUtils.gotoOrderListDetail(EgglaShoppCarActivity.this, orderNo, 2, true);
                                    }
                                    EgglaShoppCarActivity.this.finish();
                                    return;
                                } else {
                                    // The HanMei path starts payment here with the chosen channel
                                    // and keeps this screen open. The other path hands off to the
                                    // pay screen and closes.
                                    if (isHanMeiFlag){
                                        payFromSelect();
                                    }else{
                                        JumpUtil.gotoPay(EgglaShoppCarActivity.this, orderNo, toprice1 + "", showGoodsList);
                                        EgglaShoppCarActivity.this.finish();
                                    }

                                }
                            } else {
                                // On a non-1 status the server's error is shown, and the cart and
                                // this screen stay as they were.
                                ToastUtil.showToast(EgglaShoppCarActivity.this, oprdelVo.getError());
                            }
                            sysCommon.hideProgressDialog();
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            ToastUtil.showToast(EgglaShoppCarActivity.this, com.eltalin.common.R.string.Network_connection_error);
                            sysCommon.hideProgressDialog();
                        }
                    });

        } else {
            ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(R.string.cannot_redpacket));
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                // The work-days screen is used only when the feature is on and deliveryWorkDays is
                // non-empty. Otherwise the plain date-time picker opens.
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
            case R.id.tv_zq_hm:
                // Direct-mail stores (isZY) never allow self-pickup, whatever isDaoDian says.
                if (isZY) {
                    ToastUtils.showShort(R.string.Direct_mail_stores_do_not_support_selfcollection);
                } else {
                    if (isDaoDian == 0) {
                        ToastUtils.showShort(R.string.not_support_self_collection);
                    } else {
                        // The HanMei tabs set the same flags as the other pair below, but leave
                        // the points switch and tv_shop_type as they are.
                        isZiQu = "1";
                        tv_wm_hm.setSelected(false);
                        tv_zq_hm.setSelected(true);
                        tv_peisong_title.setText("立即自取");
                        initPeiSongTime();
                        tv_peisong_hm.setVisibility(View.GONE);
                        tv_peisong_ziqi_hm.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
                        tv_nopeisong.setVisibility(View.GONE);
                        mEgglaActivityShoppcarLayoutDb.setVisibility(View.VISIBLE);
                        calAndShowPrice();
                        psmoney_hm.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_wm_hm:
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
                    // Each mode change turns off points, so points must be chosen again after
                    // switching.
                    integralSwBtn.setChecked(false);
                    calAndShowPrice();
                }
                break;
            case R.id.eggla_activity_shoppcar_tv_zq:
                if (isZY) {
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
                        // Same as for delivery: switching to pickup clears the points switch.
                        integralSwBtn.setChecked(false);
                        psmoney_hm.setVisibility(View.GONE);
                        calAndShowPrice();
                    }
                }
                break;
            case R.id.eggla_activity_shoppcar_layout_address:
            case R.id.tv_peisong_hm:
                // Opening the picker switches isZiQu to "0" straight away, without changing which
                // tab is shown as selected.
                if (1 == isPeisong) {
                    Intent intent1 = new Intent(EgglaShoppCarActivity.this, AddressListActivityV2.class);
                    intent1.putExtra("type", 3);
                    intent1.putExtra("shopId", shopId);
                    startActivity(intent1);
                    // Set even if the user backs out of the address list without choosing.
                    isZiQu = "0";
                } else {
                    ToastUtils.showShort(R.string.not_support_delivery);
                }
                break;
            case R.id.eggla_activity_shoppcar_layout_psuserinfo:
                // The buyer's name and phone can only be edited in self-pickup mode.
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
                    String totalMoney = toprice + "";
                    // When redPacketUseType is "1", coupons are matched against the amount after
                    // the reduction. With toprice 50 and jianPrice 10, the list gets 40 instead of
                    // 50.0.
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
                if(isHanMeiFlag){
                    if(ValidateUtil.isNull(channelType)){
                        ToastUtil.showToast(this,getResources().getString(R.string.select_pay_type));
                        return;
                    }
                }


                // Delivery needs a chosen address and one inside the delivery range. Self-pickup
                // skips both checks.
                if (isZiQu.equals("0")) {
                    if (StringUtils.isEmpty(deliveryId)) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(com.eltalin.common.R.string.Select_Address));
                        return;
                    } else if (isOverRange) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(com.eltalin.common.R.string.Beyond_the_range_of_delivery_please_change_the_address));
                        return;
                    }
                }

                // The server gets goodsList. showGoodsList is only used for clearing the cart and
                // for the pay screen.
                String jsonString = new Gson().toJson(goodsList);
                submitOrder(jsonString);
                break;
            case R.id.ll_pay_type:
                String payType = tv_paytype.getText().toString();
                Intent intent_pay = new Intent(this, SelectPayTypeActivity.class);
                // An empty label is sent as "".
                if(!ValidateUtil.isNotNull(payType))payType = "";
                intent_pay.putExtra("payType", payType);
                startActivity(intent_pay);
                break;
            case R.id.eggla_activity_shoppcar_tv_buy_hm:
                if(isHanMeiFlag){
                    if(ValidateUtil.isNull(channelType)){
                        ToastUtil.showToast(this,getResources().getString(R.string.select_pay_type));
                        return;
                    }
                }

                // Same checks as the other buy button; keep the two in step.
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
        // The offset is 60 * 20 * 1000 * 2 = 2,400,000 ms, which is 40 minutes, so at 12:00 the
        // label reads 约12:40可取. Only HH:mm is shown, so from 23:30 it reads 00:10 with no day. The
        // pattern uses the device's default time zone.
        long twoDayOfMillis = System.currentTimeMillis() + (60 * 20 * 1000 * 2);
        Date date = new Date(twoDayOfMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");//格式化一个时间对象
        String nowTime = sdf.format(date);
        tv_peisong_title_time.setText("约"+nowTime+"可取");
    }

    private void payFromSelect(){
        // A switch on a null String throws NullPointerException. channelType starts as "", and
        // both buy buttons reject an empty value before submitting. Any value other than these
        // four does nothing.
        switch (channelType){
            case "wallet":
                payBalance();
                break;
            case "daofu":
                payDaoFu();
                break;
            // WeChat and Alipay share one signing request.
            case "wx":
                getPaymentOdersign();
                break;
            case "alipay":
                getPaymentOdersign();
                break;
        }
    }
}
