package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GameInfoJsonBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.utils.AdJustHelper;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener{
    private TextView tv_address;
    private Switch integralSwBtn;
    private TextView tvUsername;
    private TextView tvUserphone;
    private String orderNo;
    private TextView tv_total;
    private EditText et_note;
    private String orderNote;
    private String buyName="";
    private String buyPhone="";
    private double totalPrice = 0;
    private long integral = 0;
    private String deliveryId = "";
    private String deliveryPrice = "";
    private String isZiQu = "1";
    private double toprice1;
    private String ziQuTime = "", red_envelopes_price = "";
    private String red_envelopes_id = "";
    private Long shopId;
    private double toprice = 0;
    private Double packetPrice = 0.0;
    private String lat = "";
    private String lng = "";
    private boolean isOverRange = false;
    private String isUrgent = "0";
    private String redpacketJson = "";
    private String gameId = "";
    private String gameRuleId = "";
    private String zengId = "";
    private String zengxID = "";
    private List<ShopCarBean> showGoodsList = new ArrayList<>();
    private boolean isZY = false;
    private boolean isHaveFreeGoods = false;
    private String useVipPacket = "0";//0:使用普通红包,1:兔使用vip免配送费
    private TextView tvCanjucount;
    private long canUseIntegral = 0;
    private TextView tvPsuserinfo;
    private CheckBox cbOpenVip;
    private VipRedPackInfoBean.InfoBean vipInfo;
    private CheckBox cbDaodianxieyi;
    private Integer squareid;
    private Double tipRate;
    private Integer isWork = 1;


    public void onEventMainThread(CommonEvent event) {
        switch(event.getKey()){
            case 11: {
                // A newly chosen address drops any picked red packet, so one has to be chosen
                // again.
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
                // The second and third address parts are stored together as one value.
                SharePreferenceMethodUtils.putShareUserDefaultAddress2(bean.getAddress2() + bean.getAddress3());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean.getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getTelephone());
                SharePreferenceMethodUtils.putShareUserDefaultLAT(bean.getLat() + "");
                SharePreferenceMethodUtils.putShareUserDefaultLNG(bean.getLng() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(bean.getId() + "");
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID(bean.getAgentId() + "");
                lat = bean.getLat() + "";
                lng = bean.getLng() + "";

                // This checks range for the new coordinates; submitOrder reads isOverRange when
                // choosing the delivery mode.
                isOverRange(lat, lng);
            }
            break;
            case 49: {
                red_envelopes_price = event.getOtherValue();
                if (ValidateUtil.isNull(red_envelopes_price)) {
                    red_envelopes_price = "";
                }
                // The packet type goes back to ordinary first. Only a negative id in the event
                // value switches to the VIP delivery-fee packet.
                useVipPacket ="0";
                calAndShowPrice();
                if(ValidateUtil.isNotNull(event.getValue())){
                    // parseInt throws NumberFormatException on a non-numeric value.
                    int redPacketOrVipPacketType = Integer.parseInt(event.getValue());
                    if(redPacketOrVipPacketType<0){ //vip免配送费红包
                        useVipPacket = "1";
                        redpacketJson = "";
                        red_envelopes_id = "";
                    }
                }


                // The chosen id is wrapped as a one-element list and serialized, for example
                // [{"gameId":"12"}].
                if (ValidateUtil.isNotNull(event.getValue())) {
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
            case 32:{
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
        // Unless the check is switched off globally, a red packet needs a receiver phone equal to
        // the logged-in user name; an empty buyPhone also blocks it.
        if(!sysCommon.isRemoveRedpackPhoneCheck()){
            //手机号码和下单人号码不一致时不允许使用红包
            if (ValidateUtil.isNotNull(red_envelopes_id) && (ValidateUtil.isNull(buyPhone) || !buyPhone.equals(SharePreferenceMethodUtils.getShareUserName()))) {
                ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, getResources().getString(R.string.cannot_redpacket));
                return;
            }
        }

        // An empty goods payload aborts without any message.
        if (ValidateUtil.isNull(goodsInfoJson)) return;
        if (isWork != 1) {
            //检查商家是否营业
            ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.common.R.string.Already_off_work));
            return;
        }
        // This must run before ziQuTime is parsed as a long further down.
        setZiQuTime();
        List<GameInfoJsonBean> gameInfoJsonBeanList = new ArrayList<>();
        GameInfoJsonBean gameInfoBean_Jian = new GameInfoJsonBean();
        GameInfoJsonBean gameInfoBean_Zeng = new GameInfoJsonBean();
        boolean isgame = false;
        String gameInfoJson = "";
        // The ids are parsed with Long.parseLong, so a non-numeric id throws. An activity enters
        // the list only when both its game id and rule id are set. With neither game id set,
        // gameInfoJson stays "".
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

        // A zero or negative total is refused unless the cart has free goods.
        if(!isHaveFreeGoods && totalPrice<=0){
            ToastUtils.showShort(R.string.The_amount_does_not_meet_the_requirements);
            return;
        }

        // No points are used unless the switch is on. When it is on, the whole canUseIntegral
        // amount is sent.
        String canUsePoints = "0";
        if (integralSwBtn.isChecked()) {
            canUsePoints = "" + canUseIntegral;
        }

        // A self-operated shop out of range forces mode "3", overriding any earlier isZiQu value.
        if (isZY && isOverRange) {
            isZiQu = "3";
        }

        orderNote = et_note.getText().toString();

        // In modes "1" and "2", name and phone are re-read from the text views, so edits shown
        // there win over the address fields. The store agreement box must also be ticked.
        if (isZiQu.equals("1") || isZiQu.equals("2")) {
            buyName = GetTextUtil.getTextViewText(tvUsername);
            buyPhone = GetTextUtil.getTextViewText(tvUserphone);
            if(!cbDaodianxieyi.isChecked()){
                ToastUtils.showShort(R.string.Please_Agree_DaoDian_Protocol);
                return;
            }
        }

        // An empty count field is sent as "1".
        String curjcountStr = "";
        if (ValidateUtil.isNull(GetTextUtil.getTextViewText(tvCanjucount))) {
            curjcountStr = "1";
        } else {
            curjcountStr = GetTextUtil.getTextViewText(tvCanjucount);
        }


        String useVipType = "";
        // A VIP type is sent only when the box is ticked and vipInfo has been loaded.
        if(cbOpenVip.isChecked() && vipInfo != null){
            useVipType = "" + vipInfo.getId();
        }


        // This value is used only for the log line.
        String time = DateTimeUtils.timeStamp2Date(Long.parseLong(ziQuTime));
        LogUtils.eTag("配送时间",time,ziQuTime);
        // The tip is totalPrice times tipRate, formatted by getDoublePointNum; for example, 50 ×
        // 0.1 gives 5. If tipRate is null, unboxing throws, the catch swallows it, and tipMoney is
        // sent as "".
        String tipMoney = "";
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
                        // This is reset on every response and only filled from the server when the
                        // total text shows the money flag; otherwise the pay page receives "0.0".
                        toprice1 = 0;

                        if (1 == bean.getStatus()) {
                            SharePreferenceMethodUtils.putHasOrder(1);
                            EventBus.getDefault().post(new CommonEvent(53, "" + String.valueOf(shopId)));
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
                            // Other screens are told the cart and order state changed.
                            EventBus.getDefault().post(new CommonEvent(51, 3, shopId));
                            EventBus.getDefault().post(new CommonEvent(104));
                            EventBus.getDefault().post(new CommonEvent(113));


                            // Free goods with toprice at or below zero skip payment and open the
                            // order detail; toprice1 is not consulted here.
                            if (isHaveFreeGoods && toprice<=0) {
                                EventBus.getDefault().post(new CommonEvent(118));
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
                            // A status other than 1 shows the server error and keeps the page open
                            // for another try.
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
        // The first returned entry is opened as a local page. Empty data gives a toast. A non-1
        // status or a network failure shows nothing.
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


}
