/*
 * Shows one delivery order's details, loaded from the server by the order number passed in the
 * launching intent, and offers actions on that order. initData reads the number and calls
 * getOrderDetail. Its success callback parses the JSON with Gson, stores the order in Orderinfo
 * and passes it to initDatas2View, which fills every view and decides which rows and buttons are
 * visible. onClick ignores taps until Orderinfo is set. After that it dials the shop or postman,
 * opens a chat, copies the order number, or starts a cancellation through refund, which ends in
 * RefundActivity or in tuiKuan.
 */
package com.eltalin.o2o.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.EgglaGetOrderListUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.baidushenghuo.views.goodslist.EgglaGoodsListView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.factory.ChatFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;

/**
 * 配送订单详情（无地图）
 */
public class EgglaPSNoMapOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers pass the order number; initData reads it with
     * getString.
     */
    public static final String ORDER_NUM = "orderNum";
    private RoundedImageView egglaActivityZtorderdetailsRimgShop;
    private TextView egglaActivityZtorderdetailsTvShopname;
    private TextView egglaActivityZtorderdetailsTvCommodityName;
    private TextView egglaActivityZtorderdetailsTvTotalcount;
    private TextView egglaActivityZtorderdetailsTvTotalprice;
    private TextView egglaItemOrderlistTvZtAddress;
    private TextView egglaItemOrderlistTvLianxisj;
    private TextView egglaActivityZtorderdetailsTvCutmoney;
    private TextView egglaActivityZtorderdetailsTvBottomTotalprice;
    private TextView egglaActivityZtorderdetailsTvOrdernum;
    private TextView egglaActivityZtorderdetailsTvPaytype;
    private TextView egglaActivityZtorderdetailsTvOrdertime;
    private EgglaGoodsListView egglaActivityZtorderdetailsElv;
    private FrameLayout egglaActivityZtorderdetailsLayoutMj;
    private TextView egglaActivityZtorderdetailsTvStatus;
    private Button egglaActivityZtorderdetailsBtRefund;
    private TextView egglaActivityZtorderdetailsTvFinshtime;
    private FrameLayout egglaActivityZtorderdetailsLayoutFinshtime;
    /**
     * Whole parsed response of the last getOrderInfo call; it is replaced on each successful
     * response.
     */
    private OrderDetailBean orderDetailsbean;
    /**
     * Order number taken from the intent; getOrderDetail sends no request while it is null or
     * empty.
     */
    private String orderNum;
    private TextView egglaItemOrderlistTvLianxiqs;
    private TextView egglaItemOrderlistTvPsUsrename;
    private TextView egglaItemOrderlistTvPsUserphone;
    private FrameLayout flPsmoney;
    private TextView egglaActivityPsnomaporderdetailsTvPsmoney;
    /**
     * Order payload of the last successful load. It stays null until then, and onClick returns
     * early while it is null.
     */
    private OrderDetailBean.InfoBean Orderinfo;
    private FrameLayout egglaActivityZtorderdetailsLayoutRedpack;
    private TextView egglaActivityZtorderdetailsTvRedpack;
    private TextView tvOrderNote;
    private FrameLayout flNote;
    private TextView tvPsicon;
    private TextView tvJianicon;
    private TextView tvRedicon;
    private LinearLayout llCallps;
    private TextView egglaItemOrderlistTvMsgsj;
    /**
     * Chat account usernames and display names for the postman and the shop, copied from
     * getHxAccountInfoVO in initDatas2View and passed to ChatFactory when a chat entry is tapped.
     */
    private String hx_chart_postman;
    private String hx_chart_shop;
    /**
     * Preference flags re-read on each render; both must equal "1" before either chat entry is
     * made visible.
     */
    private String hasHXChart;
    private String tximInitSuccess;
    private String hx_chart_postmanName;
    private String hx_chart_shopName;
    private TextView egglaItemOrderlistTvMsgqs;
    /**
     * Returns true; initData then makes the title bar transparent and gives it a white back icon.
     */
    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_psnomaporderdetails;
    }

    /**
     * Binds every view field by id. None of them is null-checked later, so each id must exist in
     * the inflated layout or the first use throws.
     */
    @Override
    public void initView() {
        egglaActivityZtorderdetailsRimgShop = (RoundedImageView) findViewById(R.id.eggla_activity_psnomaporderdetails_rimg_shop);
        egglaActivityZtorderdetailsTvShopname = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_shopname);
        egglaActivityZtorderdetailsTvCommodityName = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_commodity_name);
        egglaActivityZtorderdetailsTvTotalcount = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_totalcount);
        egglaActivityZtorderdetailsTvTotalprice = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_totalprice);
        egglaItemOrderlistTvZtAddress = (TextView) findViewById(R.id.eggla_item_orderlist_tv_zt_address);
        egglaItemOrderlistTvLianxisj = (TextView) findViewById(R.id.eggla_item_orderlist_tv_lianxisj);
        egglaActivityZtorderdetailsTvCutmoney = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_cutmoney);
        egglaActivityZtorderdetailsTvBottomTotalprice = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_bottom_totalprice);
        egglaActivityZtorderdetailsTvOrdernum = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_ordernum);
        egglaActivityZtorderdetailsTvPaytype = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_paytype);
        egglaActivityZtorderdetailsTvOrdertime = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_ordertime);
        egglaActivityZtorderdetailsElv = (EgglaGoodsListView) findViewById(R.id.eggla_activity_psnomaporderdetails_elv);
        egglaActivityZtorderdetailsLayoutMj = (FrameLayout) findViewById(R.id.eggla_activity_psnomaporderdetails_layout_mj);
        egglaActivityZtorderdetailsTvStatus = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_status);
        egglaActivityZtorderdetailsBtRefund = (Button) findViewById(R.id.eggla_activity_psnomaporderdetails_bt_refund);
        egglaActivityZtorderdetailsTvFinshtime = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_finshtime);
        egglaActivityZtorderdetailsLayoutFinshtime = (FrameLayout) findViewById(R.id.eggla_activity_psnomaporderdetails_layout_finshtime);
        egglaItemOrderlistTvLianxiqs = (TextView) findViewById(R.id.eggla_item_orderlist_tv_lianxiqs);
        egglaItemOrderlistTvPsUsrename = (TextView) findViewById(R.id.eggla_item_orderlist_tv_ps_usrename);
        egglaItemOrderlistTvPsUserphone = (TextView) findViewById(R.id.eggla_item_orderlist_tv_ps_userphone);
        flPsmoney = (FrameLayout) findViewById(R.id.eggla_activity_psnomaporderdetails_layout_psmoney);
        egglaActivityPsnomaporderdetailsTvPsmoney = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_psmoney);
        egglaActivityZtorderdetailsLayoutRedpack = (FrameLayout) findViewById(R.id.eggla_activity_ztorderdetails_layout_redpack);
        egglaActivityZtorderdetailsTvRedpack = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_redpack);
        tvOrderNote = (TextView) findViewById(R.id.tv_ps_nomap_order_note);
        flNote = (FrameLayout) findViewById(R.id.fl_zqorder_note);
        tvPsicon = (TextView) findViewById(R.id.tv_psicon);
        tvJianicon = (TextView) findViewById(R.id.tv_jianicon);
        tvRedicon = (TextView) findViewById(R.id.tv_redicon);

        egglaItemOrderlistTvMsgsj = (TextView) findViewById(R.id.eggla_item_orderlist_tv_msgsj);

        llCallps = (LinearLayout) findViewById(R.id.ll_callps);
        egglaItemOrderlistTvMsgqs = (TextView) findViewById(R.id.eggla_item_orderlist_tv_msgqs);
    // When a language preference is set and is not "cn", the three icon labels lose all compound
    // drawables. With an unset preference or "cn" they keep the drawables from the layout.
    String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
       if( ValidateUtil.isNotNull(sysSameLanguage)&&!sysSameLanguage.equals("cn")){
           tvJianicon.setCompoundDrawables(null,null,null,null);
           tvRedicon.setCompoundDrawables(null,null,null,null);
           tvPsicon.setCompoundDrawables(null,null,null,null);

       }
    }

    /**
     * Makes this activity the click handler for the shop and postman dial entries, the refund
     * button and the order number. The two chat entries get the same handler later in
     * initDatas2View, and only when they are shown.
     */
    private void initListener(){
        egglaItemOrderlistTvLianxiqs.setOnClickListener(this);
        egglaItemOrderlistTvLianxisj.setOnClickListener(this);
        egglaActivityZtorderdetailsBtRefund.setOnClickListener(this);
        egglaActivityZtorderdetailsTvOrdernum.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every action below reads fields of the loaded order, so taps before a successful load,
        // or after a failed one, do nothing.
        if(Orderinfo==null){
            return;
        }

        switch (v.getId()){

            // Opens a chat with the shop account, sliding in from the bottom. The chat preference
            // is checked again at tap time, and nothing happens unless it is "1".
            case R.id.eggla_item_orderlist_tv_msgsj:

                //跳转私聊页面
                String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                if (com.eltalin.common.utils.ValidateUtil.isNotNull(hasHXChart)&&hasHXChart.equals("1")){
                    startActivity(ChatFactory.createActicityChatIntent(this,hx_chart_shop,hx_chart_shopName));
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.eggla_item_orderlist_tv_lianxisj:
                //联系商家
                   Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone()));
                   startActivity(intent1);
                break;
            // Same check as the shop chat, but targets the postman account and name.
            case R.id.eggla_item_orderlist_tv_msgqs:
                //跳转与骑士的私聊页面
                String hasHXChart1 = SharePreferenceMethodUtils.getHasHXChart();
                if (com.eltalin.common.utils.ValidateUtil.isNotNull(hasHXChart1)&&hasHXChart1.equals("1")){
                    startActivity(ChatFactory.createActicityChatIntent(this,hx_chart_postman,hx_chart_postmanName));
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.eggla_item_orderlist_tv_lianxiqs:
                //联系骑士
                    Intent intentPostMan = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (ValidateUtil.isNotNull(Orderinfo.getPostmanPhone()) ? Orderinfo.getPostmanPhone() : Orderinfo.getPostManUsername())));
                    startActivity(intentPostMan);
                break;
            case R.id.eggla_activity_psnomaporderdetails_tv_ordernum:
                // Puts the order number on the system clipboard as plain text and confirms with a
                // toast.
                ClipData myClip = ClipData.newPlainText("text", Orderinfo.getOrderNo());
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showShort(R.string.signin_dialog_editor_copy_success);
                break;
            case R.id.eggla_activity_psnomaporderdetails_bt_refund:
                refund();
                //退款
                break;
            default:
                break;
        }

    }

    /**
     * Reason typed into RefundPop. Its confirm callback sets it just before tuiKuan sends it, and
     * it is empty until then.
     */
    private String cancelReason="";
    /**
     * Picks the cancellation path. If the partial-refund preference is "1" and the order has at
     * least one goods entry, RefundActivity opens with the goods list (extra "goods") and the
     * order number (extra "orderNo"). Otherwise a RefundPop asks for a reason; for example,
     * preference "1" with an empty goods list still opens the popup.
     */
    private void refund() {
        if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1")&& Orderinfo.getGoods() != null && Orderinfo.getGoods().size() > 0){

            //申请退款，跳转到部分退款页面
            Intent intent = new Intent(this,RefundActivity.class);
            intent.putExtra("goods",(Serializable) Orderinfo.getGoods());
            intent.putExtra("orderNo",Orderinfo.getOrderNo());
            startActivity(intent);
        }else {
            showClassPopupWindow(Orderinfo.getOrderNo());
        }
    }

    /**
     * The order number is captured as final for the confirm callback. Nothing is sent until the
     * user confirms in the popup.
     */
    private void showClassPopupWindow(final String orderNo) {

        RefundPop refundPop = new RefundPop(this);
        refundPop.show();
        if (refundPop!=null){
            refundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
                @Override
                public void onClick(String edReason) {
                    cancelReason=edReason;
                    tuiKuan(orderNo);
                }
            });
        }
    }

    /**
     * Sends the order number with cancelReason. A response status of 1 hides the refund button so
     * the request cannot be repeated from this screen. Any other status toasts the server's error
     * text, and a transport failure toasts a network error. The order is not reloaded afterwards,
     * so the status text keeps its old value.
     */
    private void tuiKuan(String orderNo) {
        ApiOrderActions.orderCancelApply(orderNo,cancelReason,new RequestCallBack<String>(){

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                CommonResponseBean fromJson = gson.fromJson(result, CommonResponseBean.class);
                if (1 == fromJson.getStatus()) {
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);

                }else {
                    ToastUtils.showShort(fromJson.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(R.string.Network_connection_error);
            }
        });
    }

    /**
     * Styles the title bar, then reads the order number and starts loading. Without extras nothing
     * loads and the views keep their layout defaults.
     */
    @Override
    public void initData() {
        setTitleBg(android.R.color.transparent);
        setBackIcon(com.eltalin.common.R.drawable.ic_white_back);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNum = extras.getString(ORDER_NUM);
            getOrderDetail();
        }
    }
    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Skips the request entirely when there is no order number.
        if (!TextUtils.isEmpty(orderNum)) {
            ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("Eggla订单详情",responseInfo.result);
                    Gson gson = new Gson();
                    orderDetailsbean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                    // Only status 1 with a non-null info renders anything. Other statuses, and
                    // request failures (onFailure is empty), leave the views and Orderinfo
                    // unchanged.
                    if (1 == orderDetailsbean.getStatus()) {
                        if (orderDetailsbean.getInfo()!=null){
                            Orderinfo = orderDetailsbean.getInfo();
                            // An exception while filling the views is caught and its message
                            // logged. Views set before the failing step keep their new values, and
                            // later ones keep their old values.
                            try {
                                initDatas2View(Orderinfo);
                            }catch (Exception e){
                                LogUtils.eTag("订单详情出错",e.getMessage());
                            }


                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }

            });
        }
    }
    /**
     * Fills the screen from one order. Order of steps matters: several visibilities set early are
     * overridden further down. For example, the refund button, the delivery price row and the
     * finish-time row are hidden at the end for order type 9, and free orders hide the refund
     * button last.
     */
    private void initDatas2View(OrderDetailBean.InfoBean info) {
        hasHXChart = SharePreferenceMethodUtils.getHasHXChart();

        tximInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
        int orderStatus = info.getOrderStatus();
        // Order type 9 makes later steps show integral values instead of money prices, use the
        // integral pay label, and hide the refund, delivery price and finish-time rows.
        boolean isJiFen=false;
       if ( info.getOrderType()==9){
           isJiFen=true;
        }
        // Decides whether the postman can be called. The phone is used when non-empty; otherwise
        // the username counts only if RegexUtils.isMobileSimple accepts it. For example, an empty
        // phone with username "rider01" gives an empty phone, so llCallps is hidden.
        String phone="";
        if (ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())){
              phone=Orderinfo.getPostmanPhone();
           }else if (RegexUtils.isMobileSimple(Orderinfo.getPostManUsername())){
               phone=Orderinfo.getPostManUsername();
           }

           if (TextUtils.isEmpty(phone)){
               llCallps.setVisibility(View.GONE);
           }else {
            llCallps.setVisibility(View.VISIBLE);


            // The postman chat entry can appear only inside a visible call row, with both
            // preference flags "1" and an order status other than 9.
            if (com.eltalin.common.utils.ValidateUtil.isNotNull(hasHXChart)&&hasHXChart.equals("1") && com.eltalin.common.utils.ValidateUtil.isNotNull(tximInitSuccess)&&tximInitSuccess.equals("1")
                    && info.getOrderStatus()!=9){
                egglaItemOrderlistTvMsgqs.setVisibility(View.VISIBLE);
                egglaItemOrderlistTvMsgqs.setOnClickListener(this);
            }else {
                egglaItemOrderlistTvMsgqs.setVisibility(View.GONE);
            }
        }
        // The shop chat entry needs only both preference flags to be "1", whatever the order
        // status.
        if (com.eltalin.common.utils.ValidateUtil.isNotNull(hasHXChart)&&hasHXChart.equals("1") && com.eltalin.common.utils.ValidateUtil.isNotNull(tximInitSuccess)&&tximInitSuccess.equals("1")){
            egglaItemOrderlistTvMsgsj.setVisibility(View.VISIBLE);
            egglaItemOrderlistTvMsgsj.setOnClickListener(this);
        }else {
            egglaItemOrderlistTvMsgsj.setVisibility(View.GONE);
        }

        // An entry made visible above is hidden again when its account username is null, so a tap
        // never starts a chat with a null target.
        if (info.getHxAccountInfoVO()!=null){
            //1、商家
            hx_chart_shop = info.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName=info.getHxAccountInfoVO().getShopName();
            if (com.eltalin.common.utils.ValidateUtil.isNull(hx_chart_shop)){
                egglaItemOrderlistTvMsgsj.setVisibility(View.GONE);
            }

            hx_chart_postman = info.getHxAccountInfoVO().getPostmanUsername();
            hx_chart_postmanName =info.getHxAccountInfoVO().getPostmanName() ;
            if (com.eltalin.common.utils.ValidateUtil.isNull(hx_chart_postman)){
                egglaItemOrderlistTvMsgqs.setVisibility(View.GONE);
            }

        }

        // In Eggla style, status text comes from the local utility, keyed on getIsZiQu: 0 uses the
        // PS table and 3 the ZY table, while any other value leaves the text as it was. Otherwise
        // the server's status name is shown, or its localized form when the language preference is
        // set and not "cn".
        if (sysCommon.isEgglaStyle()){
            if (info.getIsZiQu()+0==0){
                egglaActivityZtorderdetailsTvStatus.setText(EgglaGetOrderListUtil.getPSOrderStatusText(info.getOrderStatus()));
            }else if (info.getIsZiQu()-3==0){
                egglaActivityZtorderdetailsTvStatus.setText(EgglaGetOrderListUtil.getZYOrderStatusText(info.getOrderStatus()));
            }
        }else {
            String orderStatusName = info.getOrderStatusName();
            String orderStatusNameLang = info.getOrderStatusNameLang();
            String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
            if(TextUtils.isEmpty(sysSameLanguage)||sysSameLanguage.equals("cn")){
                egglaActivityZtorderdetailsTvStatus.setText(orderStatusName);
            }else {
                egglaActivityZtorderdetailsTvStatus.setText(LanguageUtils.getGsonString(orderStatusNameLang,mContext));
            }
        }

        // The finish-time row is visible only for status 9. It can still be hidden below when
        // shopFinishTime is null or the order is type 9.
        if (orderStatus==9){
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.VISIBLE);
        }else if(orderStatus==3||orderStatus==4){
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }
        // Loads the shop image with Glide and shows icon_no_pic if loading fails.
        Glide.with(this).load(info.getShopImageUrl()).error(R.drawable.icon_no_pic).into(egglaActivityZtorderdetailsRimgShop);

        // With a non-"cn" language set, the translated shop name is preferred, then the plain
        // name, then an empty string. Otherwise the plain name is used, or an empty string.
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(sysSameLanguage)&&!sysSameLanguage.equals("cn")) {
            String nameLang = LanguageUtils.getGsonString(info.getShopNameLang(), this);
            if(ValidateUtil.isNotNull(nameLang)){
                egglaActivityZtorderdetailsTvShopname.setText(nameLang);
            }else if(ValidateUtil.isNotNull(info.getShopName())){
                egglaActivityZtorderdetailsTvShopname.setText(info.getShopName());
            }else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }
        }else if (ValidateUtil.isNotNull(info.getShopName())){
            egglaActivityZtorderdetailsTvShopname.setText(info.getShopName());
        }else {
            egglaActivityZtorderdetailsTvShopname.setText("");
        }

        // Joins the goods names with "+". Goods "Tea", "Cake" give "Tea+Cake". In the translated
        // branch, empty or "null" translations are skipped without adding a separator, so "Tea",
        // "", "Jam" gives "Tea+Jam". With no goods, the label keeps its previous text.
        if (info.getGoods()!=null&&info.getGoods().size()>0){
            String goosName = "";
            for (int i = 0; i < info.getGoods().size(); i++) {
                OrderDetailBean.InfoBean.GoodsBean goodsBean = info.getGoods().get(i);
                if (TextUtils.isEmpty(sysSameLanguage)||sysSameLanguage.equals("cn")){
                    if (i == (info.getGoods().size() - 1)) {
                        goosName += goodsBean.getName();
                    } else {
                        goosName += goodsBean.getName() + "+";
                    }
                }else {
                    String   goodsnameLang = LanguageUtils.getGsonString(goodsBean.getNameLang(), this);
                    if(!TextUtils.isEmpty(goodsnameLang)&&!goodsnameLang.equals("null")){
                        if (TextUtils.isEmpty(goosName)) {
                            goosName += goodsnameLang;
                        } else {
                            goosName += "+" + goodsnameLang;
                        }
                    }
                }
            }
            egglaActivityZtorderdetailsTvCommodityName.setText(goosName);
        }

        // Delivery price, prefixed with the money sign from sysCommon.
        egglaActivityPsnomaporderdetailsTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+info.getDeliveryPrice());

        // Stops at the first award of type 1 (shown in the mj row) or of types 11 to 14 (shown in
        // the red-pack row), so at most one of the two rows becomes visible. Awards of other types
        // are passed over.
        if (info.getGameAward() != null && info.getGameAward().size() > 0) {
            for (OrderDetailBean.InfoBean.GameAwardBean gameAwardBean : info.getGameAward()) {
                int gameType = gameAwardBean.getGameType();
                if (gameType == 1) {
                    egglaActivityZtorderdetailsLayoutMj.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvCutmoney.setText(sysCommon.getMoneyFlag(mContext)+ gameAwardBean.getAward());
                    break;
                } else if (gameType == 11||gameType == 12||gameType == 13||gameType == 14) {
                    egglaActivityZtorderdetailsLayoutRedpack.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvRedpack.setText(sysCommon.getMoneyFlag(mContext) + gameAwardBean.getAward());
                    break;
                }

            }
        }

        // Total count is rendered between two resource strings, e.g. prefix + 3 + suffix.
        egglaActivityZtorderdetailsTvTotalcount.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_totle) + info.getTotalCount() + GetTextUtil.getResText(mContext, R.string.eggla_orderlist_shopnum));
        // Type 9 orders pass true to the goods list and show the integral number without a money
        // sign. For example, integral 500 shows "500" in both price fields.
        if(isJiFen){
            egglaActivityZtorderdetailsElv.setGoodsList(info.getGoods(),true);
            egglaActivityZtorderdetailsTvTotalprice.setText(""+info.getIntegral());
            egglaActivityZtorderdetailsTvBottomTotalprice.setText(""+info.getIntegral());
        }else {
            egglaActivityZtorderdetailsElv.setGoodsList(info.getGoods());

            egglaActivityZtorderdetailsTvTotalprice.setText(sysCommon.getMoneyFlag(mContext)+info.getTotalPrice());
            egglaActivityZtorderdetailsTvBottomTotalprice.setText(sysCommon.getMoneyFlag(mContext)+info.getTotalPrice());
        }


        // Tapping this text copies it to the clipboard (see onClick).
        egglaActivityZtorderdetailsTvOrdernum.setText(info.getOrderNo());
        //订单备注
        if (com.eltalin.common.utils.ValidateUtil.isNull(info.getNote())){
            flNote.setVisibility(View.GONE);

        }else {
            tvOrderNote.setText(info.getNote());
            flNote.setVisibility(View.VISIBLE);
        }
        // Maps the pay type code to a label; "transit" and "credit" both show the credit card
        // string. An unknown code leaves the label unchanged. A free order overwrites this label
        // at the end.
        if (!TextUtils.isEmpty(info.getPayType())) {
            switch (info.getPayType()) {
                case "alipay":
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.common.R.string.Alipay);
                    break;
                case "wx":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Wechat);
                    break;
                case "arrive":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Cash_on_delivery);
                    break;
                case "wx_xcx":
                    egglaActivityZtorderdetailsTvPaytype.setText("微信小程序");
                    break;
                case "wx_gzh":
                    egglaActivityZtorderdetailsTvPaytype.setText("微信公众号");
                    break;
                case "wallet":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.eggla_mine_ye);
                    break;
                case "bankCard":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Bank_card);
                    break;
                case "alipay_qr":
                    egglaActivityZtorderdetailsTvPaytype.setText("支付宝收款二维码");
                    break;
                case "wx_pub_qr":
                    egglaActivityZtorderdetailsTvPaytype.setText("微信支付收款二维码");
                    break;
                case "paypal":
                    egglaActivityZtorderdetailsTvPaytype.setText("paypal");
                    break;
                case "transit":

                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;
                case "credit":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;
            }
        } else {
            // With no pay type, type 9 orders read as integral and all others as unpaid.
            if (isJiFen){
                egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.common.R.string.integral);
            }else {
                egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(com.eltalin.common.R.string.unpaid));
            }
        }

        egglaActivityZtorderdetailsTvOrdertime.setText("" + DateTimeUtils.timeStamp2Date(info.getCreateTime()));

        // When the address-input preference is "1", the text is address, city, province joined by
        // commas, with missing parts left empty. For example, city null and province "P" give
        // "Main St,,P".
        String isAddAddressUseInput = SharePreferenceMethodUtils.getIsAddAddressUseInput();
        if (com.eltalin.common.utils.ValidateUtil.isNotNull(isAddAddressUseInput) && isAddAddressUseInput.equals("1")) {
            egglaItemOrderlistTvZtAddress.setText(info.getAddress() + "," + ((ValidateUtil.isNotNull(info.getCity())) ? info.getCity() : "") + "," + ((ValidateUtil.isNotNull(info.getProvince())) ? info.getProvince() : ""));
        } else {
            egglaItemOrderlistTvZtAddress.setText(info.getAddress());
        }

        egglaItemOrderlistTvPsUserphone.setText(info.getTelephone());
        egglaItemOrderlistTvPsUsrename.setText(info.getBuyer());
        // A null shop finish time hides its row even when status 9 made it visible above.
        if (info.getShopFinishTime() != null) {
            egglaActivityZtorderdetailsTvFinshtime.setText("" + DateTimeUtils.timeStamp2Date(info.getShopFinishTime()));
        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);

        }
        // The refund button shows only when no refund has been applied for, no partial cancel has
        // been applied for, and the status is outside the listed codes. For example, status 2 with
        // both flags 0 shows it, and status 9 hides it.
        if (info.getIsRefundApply() == 0) {
            if (info.getOrderStatus() != 1
                    && info.getOrderStatus() != 3
                    && info.getOrderStatus() != 4
                    && info.getOrderStatus() != 6
                    && info.getOrderStatus() != 7
                    && info.getOrderStatus() != 8
                    && info.getOrderStatus() != 9
                    && info.getOrderStatus() != 13
                    && info.getOrderStatus() != 51
                    && info.getOrderStatus() != 61
                    && info.getOrderStatus() != 21
                    && info.getOrderStatus() != 41
                    && info.getOrderStatus() != 19
                    && info.getIsPartCancelApply()==0) {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
            }else {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            }
        }else {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }

        // Runs after the refund, delivery and finish-time settings above so that type 9 orders
        // always end with these three hidden.
        if (isJiFen){
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            flPsmoney.setVisibility(View.GONE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);

        }
        // Runs last so that a free order (flag exactly 1, null-checked first) replaces whatever
        // pay label was chosen and hides the refund button.
        if (info.getIsFreeGoodOrder()!=null&&info.getIsFreeGoodOrder()-1==0){
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(R.string.Free_order));
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners are attached after super.onCreate returns. initListener dereferences the view
        // fields bound in initView, so those must already be set here.
        super.onCreate(savedInstanceState);
        initListener();
    }
}
