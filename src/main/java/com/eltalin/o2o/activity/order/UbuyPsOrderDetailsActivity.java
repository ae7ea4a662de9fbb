/*
 * Shows the details of one delivery order and lets the buyer act on it. The order number comes in
 * the intent extras under ORDER_NUM, and initData then sends two independent requests.
 * getOrderDetail stores the parsed order in Orderinfo and fills the views through initDatas2View.
 * getOrderStatus writes only the latest status line. Every click in onClick is ignored until
 * Orderinfo is set, so actions become available only after the detail response arrives. From there
 * the user can dial the shop or postman, copy the order number, open chats, cancel an unpaid
 * order, or apply for a refund through a separate screen or a reason popup.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.EgglaGetOrderListUtil;
import com.common.utils.GetTextUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.order.OrderStatus;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.baidushenghuo.views.goodslist.UbuyGoodsListView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.utils.ValidateUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.order.UbuyOrderGoodsExpandListViewAdapter;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.widget.MyExpandListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 外卖配送订单详情
 */
public class UbuyPsOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener {
    /**
     * Grouped goods list, shown instead of the flat list only when the order carries a non-empty
     * order-info list.
     */
    private MyExpandListView elGoodslist;

    private TextView tvJianicon;//减优惠
    /**
     * Tax-included hint, hidden by default and made visible in initView only for the tax settings
     * checked there.
     */
    private TextView tvHasrate;


    private String hx_chart_shop;//商户环信账号
    private String hx_chart_shopName;//商户环信名字


    private String hx_chart_postman;//配送员环信账号
    private String hx_chart_postmanName;//配送员环信名字


    /**
     * Intent extra key holding the order number, read in initData; the shop click in onClick
     * passes the same literal "orderNum" when it starts another screen.
     */
    public static final String ORDER_NUM = "orderNum";

    private RoundedImageView egglaActivityZtorderdetailsRimgShop;
    private TextView egglaActivityZtorderdetailsTvShopname;

    private TextView egglaItemOrderlistTvZtAddress;
    private ImageView egglaItemOrderlistTvLianxiqs;
    private ImageView egglaItemOrderlistTvLianxisj;
    private TextView egglaActivityZtorderdetailsTvCutmoney;
    private TextView egglaActivityZtorderdetailsTvBottomTotalprice;
    private TextView egglaActivityZtorderdetailsTvOrdernum;
    private TextView egglaActivityZtorderdetailsTvPaytype;
    private TextView egglaActivityZtorderdetailsTvOrdertime;
    /**
     * Flat goods list, used when the order has no grouped order-info list.
     */
    private UbuyGoodsListView egglaActivityZtorderdetailsElv;
    /**
     * 满减
     */
    private FrameLayout egglaActivityZtorderdetailsLayoutMj;
    private TextView egglaActivityZtorderdetailsTvStatus;
    /**
     * Refund button whose visibility is decided by several rules in initDatas2View; the last
     * matching rule wins.
     */
    private Button egglaActivityZtorderdetailsBtRefund;
    private FrameLayout egglaActivityZtorderdetailsLayoutFinshtime;
    private TextView egglaItemOrderlistTvPsUserphone;
    private TextView egglaItemOrderlistTvPsUsrename;
    private TextView egglaActivityZtorderdetailsTvFinshtime;
    /**
     * 配送费
     */
    private FrameLayout flPsmoney;
    private TextView egglaActivityPsnomaporderdetailsTvPsmoney;
    /**
     * 打包费
     */
    private TextView egglaActivityPsnomaporderdetailsTvDbmoney;

    private FrameLayout egglaActivityZtorderdetailsLayoutRedpack;
    private TextView egglaActivityZtorderdetailsTvRedpack;
    /**
     * 买家留言
     */
    private TextView tvOrderNote;
    /**
     * 买家留言父布局
     */
    private FrameLayout flNote;
    /**
     * 配送费图标
     */
    private TextView tvPsicon;

    private TextView tvRedicon;
    /**
     * 配送方式标记
     */
    private TextView tvFlag;
    /**
     * 订单最新状态
     */
    private TextView tvOrderstatus;
    /**
     * 订单状态更新时间
     */
    private TextView tvOrderstatustime;
    /**
     * 商品金额
     */
    private TextView tvGoodsmoney;
    /**
     * 实付金额
     */
    private TextView tvPaymoney;
    /**
     * 餐具数量
     */
    private TextView tvCjcount;
    /**
     * 配送员信息LL
     */
    private LinearLayout llPostmaninfo;
    /**
     * 配送员头像
     */
    private RoundedImageView rimgPostman;
    /**
     * 配送员名称
     */
    private TextView tvPostmanname;

    /**
     * 私聊商家
     */
    private ImageView imgChatsj;
    /**
     * 私聊配送员
     */
    private ImageView rimgChatqs;

    /**
     * 申请取消订单按钮
     */
    private Button egglaActivityZtorderdetailsBtCancel;

    /**
     * Status row that shares its click handling with tvRebackreaason and opens the
     * rejection-reason dialog.
     */
    private LinearLayout llStatus;
    private TextView tvRebackreaason;

    /**
     * Order number taken from the intent extras; both requests use it, and the shop click forwards
     * it.
     */
    private String orderNum;

    /**
     * 订单详情数据
     */
    private OrderDetailBean orderDetailsbean;
    /**
     * Parsed order info, set only when the detail response has status 1 and a non-null info
     * object; while it is null every click in onClick is ignored.
     */
    private OrderDetailBean.InfoBean Orderinfo;
/**
 * 退款原因
 **/
    private String cancelReason="";


    /**
     * Makes the base activity show a title bar, which initData then restyles.
     */
    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Layout that initView searches by ID; every field cast there must match the view type
        // declared in this layout.
        return R.layout.ubuy_activity_psorderdetails;
    }

    /**
     * Finds every view once, then applies the settings-driven rules that do not depend on order
     * data: the tax hint, chat icon visibility and the icon drawables. Order-specific text is
     * filled later by initDatas2View.
     */
    @Override
    public void initView() {
        egglaActivityZtorderdetailsRimgShop = (RoundedImageView) findViewById(R.id.eggla_activity_psnomaporderdetails_rimg_shop);
        egglaActivityZtorderdetailsTvShopname = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_shopname);
        egglaItemOrderlistTvZtAddress = (TextView) findViewById(R.id.eggla_item_orderlist_tv_zt_address);
        egglaItemOrderlistTvLianxisj = (ImageView) findViewById(R.id.eggla_item_orderlist_tv_lianxisj);
        egglaActivityZtorderdetailsTvCutmoney = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_cutmoney);
        egglaActivityZtorderdetailsTvBottomTotalprice = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_bottom_totalprice);
        egglaActivityZtorderdetailsTvOrdernum = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_ordernum);
        egglaActivityZtorderdetailsTvPaytype = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_paytype);
        egglaActivityZtorderdetailsTvOrdertime = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_ordertime);
        egglaActivityZtorderdetailsElv = (UbuyGoodsListView) findViewById(R.id.eggla_activity_psnomaporderdetails_elv);
        egglaActivityZtorderdetailsLayoutMj = (FrameLayout) findViewById(R.id.eggla_activity_psnomaporderdetails_layout_mj);
        egglaActivityZtorderdetailsTvStatus = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_status);
        egglaActivityZtorderdetailsBtRefund = (Button) findViewById(R.id.eggla_activity_psnomaporderdetails_bt_refund);
        egglaActivityZtorderdetailsTvFinshtime = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_finshtime);
        egglaActivityZtorderdetailsLayoutFinshtime = (FrameLayout) findViewById(R.id.eggla_activity_psnomaporderdetails_layout_finshtime);
        egglaItemOrderlistTvLianxiqs = (ImageView) findViewById(R.id.eggla_item_orderlist_tv_lianxiqs);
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
        tvOrderstatus = (TextView) findViewById(R.id.tv_orderstatus);
        tvOrderstatustime = (TextView) findViewById(R.id.tv_orderstatustime);
        tvGoodsmoney = (TextView) findViewById(R.id.tv_goodsmoney);
        tvCjcount = (TextView) findViewById(R.id.tv_cjcount);
        llPostmaninfo = (LinearLayout) findViewById(R.id.ll_postmaninfo);
        rimgPostman = (RoundedImageView) findViewById(R.id.rimg_postman);
        tvPostmanname = (TextView) findViewById(R.id.tv_postmanname);
        imgChatsj = (ImageView) findViewById(R.id.img_chatsj);
        rimgChatqs = (ImageView) findViewById(R.id.img_chatqs);
        egglaActivityZtorderdetailsBtCancel = (Button) findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_cancel);
        tvPaymoney = (TextView) findViewById(R.id.tv_paymoney);

        elGoodslist = (MyExpandListView) findViewById(R.id.el_goodslist);
        tvFlag = (TextView) findViewById(R.id.tv_flag);
        llStatus = (LinearLayout) findViewById(R.id.ll_status);
        tvRebackreaason = (TextView) findViewById(R.id.tv_rebackreaason);
        egglaActivityPsnomaporderdetailsTvDbmoney = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_dbmoney);

        // Shown only when the tax type is "1" or "2" and the tax model is "2"; a null value or any
        // other combination keeps the default visibility from the layout.
        tvHasrate = (TextView) findViewById(R.id.tv_hasrate);
        //计税类型为 1 或 2 且计税模式为 2 时显示含税提示
        String taxCalculationModel = SharePreferenceMethodUtils.getTaxCalculationModel();
        String taxCalculationType = SharePreferenceMethodUtils.getTaxCalculationType();
        if (ValidateUtil.isNotNull(taxCalculationType) &&
                (taxCalculationType.equals("1") || taxCalculationType.equals("2"))
                &&
                ValidateUtil.isNotNull(taxCalculationModel) && taxCalculationModel.equals("2")) {
            tvHasrate.setVisibility(View.VISIBLE);
        }

        //是否初始化腾讯im成功
        String tximInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
        // The chat icons appear only when the stored init flag is exactly "1"; null, empty or any
        // other value hides both.
        if (ValidateUtil.isNotNull(tximInitSuccess) && tximInitSuccess.equals("1")) {
            imgChatsj.setVisibility(View.VISIBLE);
            rimgChatqs.setVisibility(View.VISIBLE);
        } else {
            imgChatsj.setVisibility(View.GONE);
            rimgChatqs.setVisibility(View.GONE);
        }
        //如果是非中文，把减、红包、配送图标的drawable去掉
        SharePreferenceMethodUtils.getSysSameLanguage();
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // For any language other than "cn", the discount, red-packet and delivery labels lose
        // their compound drawables so only the text remains; a null language keeps the drawables.
        if (com.common.utils.ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            tvJianicon.setCompoundDrawables(null,null,null,null);
            tvRedicon.setCompoundDrawables(null,null,null,null);
            tvPsicon.setCompoundDrawables(null,null,null,null);

        }



    }

    /**
     * Sets this activity as the click listener for every interactive view. It dereferences fields
     * assigned in initView, so initView must already have run, or these calls hit null fields.
     */
    private void initListener() {
        egglaActivityZtorderdetailsRimgShop.setOnClickListener(this);
        egglaActivityZtorderdetailsTvShopname.setOnClickListener(this);
        egglaItemOrderlistTvLianxiqs.setOnClickListener(this);
        egglaItemOrderlistTvLianxisj.setOnClickListener(this);
        egglaActivityZtorderdetailsBtRefund.setOnClickListener(this);
        egglaActivityZtorderdetailsTvOrdernum.setOnClickListener(this);
        egglaActivityZtorderdetailsBtCancel.setOnClickListener(this);

        imgChatsj.setOnClickListener(this);
        rimgChatqs.setOnClickListener(this);

        llStatus.setOnClickListener(this);
        tvRebackreaason.setOnClickListener(this);
    }

    /**
     * Sends each click to its action by view ID. The outer null check on Orderinfo means nothing
     * happens before the detail request succeeds, and IDs not listed fall through silently.
     */
    @Override
    public void onClick(View v) {
        if (Orderinfo != null) {
            switch (v.getId()) {
                case R.id.eggla_activity_psnomaporderdetails_rimg_shop:
                case R.id.eggla_activity_psnomaporderdetails_tv_shopname://店铺名称
                    // The shop image and shop name share this case and open the map-based details
                    // screen for the same order number.
                    Intent intent = new Intent(this, UbuyWithMapOrderDetailsActivity.class);
                    intent.putExtra("orderNum", orderNum);
                    startActivity(intent);

                    break;
                case R.id.eggla_item_orderlist_tv_lianxisj:
                    // Opens the dialer with the shop phone, pre-filled but not called.
                    Intent intentshop = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone()));
                    startActivity(intentshop);
                    break;

                case R.id.eggla_item_orderlist_tv_lianxiqs:
                    // Chooses the postman's phone number, falling back to the username only when
                    // it passes a simple mobile-number check. For example, an empty phone with a
                    // username of eleven digits dials that username; a username with letters
                    // leaves the number empty and nothing is dialed.
                    String postmanPhone = "";
                    if (com.common.utils.ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
                        postmanPhone = Orderinfo.getPostmanPhone();
                    } else {
                        if (RegexUtils.isMobileSimple((Orderinfo.getPostManUsername()))) {
                            postmanPhone = Orderinfo.getPostManUsername();
                        }
                    }

                    if (com.common.utils.ValidateUtil.isNotNull(postmanPhone)) {
                        Intent intentPostMan = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + postmanPhone));
                        startActivity(intentPostMan);
                    }
                    break;

                case R.id.eggla_activity_psnomaporderdetails_tv_ordernum://订单编号
                    // Copies the order number as plain text to the system clipboard and confirms
                    // with a short toast.
                    ClipData myClip = ClipData.newPlainText("text", Orderinfo.getOrderNo());
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtils.showShort(R.string.signin_dialog_editor_copy_success);
                    break;

                case R.id.eggla_activity_psnomaporderdetails_bt_refund:
                    refund();
                    break;
                case R.id.eggla_activity_pswithmaporderdetails_bt_cancel:
                    cancel();
                    break;

                case R.id.ll_status:
                case R.id.tv_rebackreaason:
                    if(Orderinfo!=null){
                        // Opens the dialog only when the refund-apply flag equals 3 and a
                        // rejection reason exists. This matches the rule that makes
                        // tvRebackreaason visible in initDatas2View.
                        if(Orderinfo.getIsRefundApply()!=null
                                && Orderinfo.getIsRefundApply()-3==0
                                && ValidateUtil.isNotNull(Orderinfo.getReBackReason())) {//有退款申请 且驳回理由不为空
                            DialogFactory.showReBackReasonDialog(this, Orderinfo.getReBackReason());
                        }
                    }
                    break;
                case R.id.img_chatsj:
                    //和商家聊
                    String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                    if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
                        Intent intentshopchart = ChatFactory.createDialogChatIntent(UbuyPsOrderDetailsActivity.this, hx_chart_shop,
                                hx_chart_shopName);
                        startActivity(intentshopchart);
                        overridePendingTransition(R.anim.slide_in_bottom, 0);
                    }
                    break;
                case R.id.img_chatqs:
                    //和配送员聊
                    String hasHXChart2 = SharePreferenceMethodUtils.getHasHXChart();
                    if (ValidateUtil.isNotNull(hasHXChart2) && hasHXChart2.equals("1")) {
                        Intent intentpostmanchart = ChatFactory.createDialogChatIntent(UbuyPsOrderDetailsActivity.this, hx_chart_postman,
                                hx_chart_postmanName);
                        startActivity(intentpostmanchart);
                        overridePendingTransition(R.anim.slide_in_bottom, 0);
                    }
                    break;
            }
        }

    }

    /**
     * 控制订单取消
     */

    private void cancel() {
        // Asks the server to cancel the order with an empty reason. This button is made visible
        // only for unpaid orders with status 1.
        ApiOrderActions.cancelOrder(Orderinfo.getOrderNo(), "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A status of 1 counts as success; any other status shows the server's error text
                // and keeps the screen open.
                CommonRequestResult result = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                if (1 == result.getStatus()) {
                    ToastUtil.showToast(UbuyPsOrderDetailsActivity.this, com.eltalin.common.R.string.Abolish_success);

                    // Posts an ORDER_REFRESH event so subscribers elsewhere can reload, then
                    // closes this screen; the event is posted before finish().
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                    finish();
                } else {
                    ToastUtil.showToast(UbuyPsOrderDetailsActivity.this, result.getError());
                }

            }

            // A network failure here shows a toast and keeps the screen open.
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    /**
     * 控制申请退款
     */

    private void refund() {

        // When the partial-refund setting is "1" and the order has at least one goods item, the
        // goods list and order number go to RefundActivity so items can be picked. Otherwise the
        // reason popup leads to a whole-order refund application.
        if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1") && Orderinfo.getGoods() != null && Orderinfo.getGoods().size() > 0) {
           Intent intent = new Intent(this, RefundActivity.class);
            intent.putExtra("goods", (Serializable) Orderinfo.getGoods());
            intent.putExtra("orderNo", Orderinfo.getOrderNo());
            startActivity(intent);
        } else {
            showClassPopupWindow(Orderinfo.getOrderNo());
        }

    }
    /**
     * Shows the reason popup and registers its confirm listener, which stores the entered reason
     * in cancelReason and then calls tuiKuan. The reason must be stored first because tuiKuan
     * reads the field, not a parameter.
     */
    private void showClassPopupWindow(String orderNo ) {
        RefundPop pop = new RefundPop(this);
        pop.show();
        if (pop != null) {
            pop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
                @Override
                public void onClick(String edReason) {
                    cancelReason = edReason;
                    tuiKuan(orderNo);


                }
            });
        }
    }


    /**
     * Sends the refund application with the order number and the reason held in cancelReason. On
     * status 1 it only hides the refund button; no refresh event is posted and the other views
     * keep their current state.
     */
    private void tuiKuan(String orderNo) {
        com.eltalin.baidushenghuo.api.ApiOrderActions.orderCancelApply(orderNo,cancelReason,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean back = new Gson().fromJson(responseInfo.result,CommonResponseBean.class);
                // Non-success responses show the server error as a toast, and the refund button
                // stays visible for another try.
                if(1==back.getStatus()){//退款申请成功
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
                }else {
                    ToastUtils.showShort(back.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * Styles the title bar for a transparent header, then starts loading. With no extras at all,
     * neither request is sent and the views keep their layout defaults.
     */
    @Override
    public void initData() {

        setTitleBg(android.R.color.transparent);
        setCurrentTitle(getResources().getString(com.eltalin.common.R.string.Order_Details));
        setTitleTextColor(R.color.white);
        setBackIcon(com.eltalin.common.R.drawable.ic_white_back);
        setStatusBarColor(com.eltalin.signin.R.color.colorAccent, false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNum = bundle.getString(ORDER_NUM);
            // The two requests run independently and their callbacks can arrive in either order.
            // The status line does not depend on the detail data, so neither waits for the other.
            getOrderDetail();
            getOrderStatus();
        }
    }

    /**
     * Requests the order details when the order number is not empty. On success it stores the bean
     * and its info, then fills the views; a failed request leaves the screen unfilled and clicks
     * stay disabled.
     */
    private void getOrderDetail() {
        if (!TextUtils.isEmpty(orderNum)) {
            ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("Eggla订单详情", responseInfo.result);
                    Gson gson = new Gson();
                    orderDetailsbean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                    if (1 == orderDetailsbean.getStatus() && orderDetailsbean.getInfo()!=null) {
                        Orderinfo  = orderDetailsbean.getInfo();
                            // Any exception while filling views is caught and ignored, so views
                            // set before the throwing line keep their values and the rest stay at
                            // layout defaults.
                            try {
                                initDatas2View(Orderinfo);
                            }catch (Exception e){

                            }
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }


    /**
     * Fetches the order's status history and shows the last entry's name and time as the latest
     * status. Unlike getOrderDetail, it sends the request even when orderNum is empty.
     */
    private void getOrderStatus() {
        ApiOrderActions.getOrderStatus(orderNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单状态" + responseInfo.result.toString());
                OrderStatus bean = new Gson().fromJson(responseInfo.result, OrderStatus.class);
                // Proceeds only on status 1 with a list that passes isAbsList; the code then reads
                // index size minus one, the last entry of the history.
                if (1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())) {
                    String orderStatusName = "";
                    //当前语言
                    String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                    // For a language other than "cn", the name comes from the entry's language
                    // JSON via LanguageUtils; otherwise the plain Chinese status name is used.
                    if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
                        //有服务器下发的语言包
                        orderStatusName = LanguageUtils.getGsonString(bean.getData().get(bean.getData().size() - 1).getOrderStatusNameLang(),UbuyPsOrderDetailsActivity.this);

                    } else {//显示中文订单状态
                        orderStatusName = bean.getData().get(bean.getData().size() - 1).getOrderStatusName();
                    }
                    long orderStatusTime = bean.getData().get(bean.getData().size() - 1).getCreateTime(); //时间
                    String Time = DateTimeUtils.timeStampYear4DateWithTime(orderStatusTime);
                    tvOrderstatus.setText(orderStatusName);
                    tvOrderstatustime.setText(Time);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Fills every order view from the info bean in a fixed order. Later steps override earlier
     * ones on the same view: the pickup flag replaces the delivery flag, and the completed-order,
     * points and free-order rules change the refund button set earlier.
     */
    private void initDatas2View(OrderDetailBean.InfoBean bean) {
        int orderStatus = bean.getOrderStatus();
        boolean isJiFen = false;//是否是积分订单
        // Order type 9 marks a points order. Later it shows integral amounts without the money
        // sign, hides refund, delivery fee and finish time, and supplies the pay-type fallback
        // text.
        if (bean.getOrderType() == 9) {
            isJiFen = true;
        }
        //0平台配送 1店铺自配
        if (bean.getShopSelfPost() != null) {
            // Shop self-post 0 and 1 pick the two delivery labels; a null or other value leaves
            // the flag text from the layout.
            switch (bean.getShopSelfPost()) {
                case 0:
                    tvFlag.setText(com.eltalin.common.R.string.Platform_distribution);
                    break;
                case 1:
                    tvFlag.setText(com.eltalin.common.R.string.Merchant_shipping);
                    break;
            }
        }

        // The refund-rejection reason view uses the same test as the status-row click: apply flag
        // 3 and a non-empty reason.
        if(Orderinfo!=null){
            if(Orderinfo.getIsRefundApply()!=null
                    && Orderinfo.getIsRefundApply()-3==0
                    && ValidateUtil.isNotNull(Orderinfo.getReBackReason())) {//有退款申请 且驳回理由不为空
                tvRebackreaason.setVisibility(View.VISIBLE);
            }else{
                tvRebackreaason.setVisibility(View.GONE);
            }
        }

        if (bean.getIsZiQu() != null) {
            // Subtracting 3 makes case 0 mean the pickup value equals 3. That label then replaces
            // whichever delivery label was set above.
            switch (bean.getIsZiQu() - 3) {//判断是否是自取订单
                case 0:
                    tvFlag.setText(GetTextUtil.getResText(this, R.string.Featured_ZY_Flag));
                    break;
            }
        }
        //如果没有配送员联系方式，就隐藏按钮
        if (TextUtils.isEmpty((bean.getPostmanPhone())))
            egglaItemOrderlistTvLianxiqs.setVisibility(View.GONE);
        else egglaItemOrderlistTvLianxiqs.setVisibility(View.VISIBLE);


        // The status text is built from order status, pickup value and comment state by the shared
        // order-list helper.
        egglaActivityZtorderdetailsTvStatus.setText(EgglaGetOrderListUtil.getUbuyStatusText(this, bean.getOrderStatus(), bean.getIsZiQu(), bean.getIsComment()));

        // Status 9 shows the finish-time row and status 1 shows the cancel button. Every other
        // status hides the finish-time row, and statuses other than 1 leave the cancel button as
        // the layout set it.
        if (orderStatus == 9) {//待评价  已完成
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.VISIBLE);
        } else if (orderStatus == 3 || orderStatus == 4) {//待发货  待配送
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        } else if (orderStatus == 1) {//待支付
            egglaActivityZtorderdetailsBtCancel.setVisibility(View.VISIBLE);
        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }
        // Loads the shop image, falling back to the no-picture drawable when loading fails.
        Glide.with(this)
                .load(bean.getShopImageUrl())
                .error(R.drawable.icon_no_pic)
                .into(egglaActivityZtorderdetailsRimgShop);

        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // For a language other than "cn", the translated shop name is preferred, then the plain
        // name, then an empty string; for "cn" the plain name is used with the same empty
        // fallback.
        if (com.common.utils.ValidateUtil.isNotNull(language) && !language.equals("cn")) {//显示多语言的商家名称
            String nameLang = LanguageUtils.getGsonString(bean.getShopNameLang(),this);
            if (com.common.utils.ValidateUtil.isNotNull(nameLang)) {
                egglaActivityZtorderdetailsTvShopname.setText(nameLang);
            }else {
                if(com.common.utils.ValidateUtil.isNotNull(bean.getShopName())) {
                    egglaActivityZtorderdetailsTvShopname.setText(bean.getShopName());
                }else{//都没有设置商家名称就显示为空字符串
                    egglaActivityZtorderdetailsTvShopname.setText("");
                }
            }

        }else {
            if(com.common.utils.ValidateUtil.isNotNull(bean.getShopName())) {
                egglaActivityZtorderdetailsTvShopname.setText(bean.getShopName());
            }else{//都没有设置商家名称就显示为空字符串
                egglaActivityZtorderdetailsTvShopname.setText("");
            }

        }


        //商品总金额（没有算减优惠）
        if (bean.getGoods() != null && bean.getGoods().size() > 0) {
            // Sums the total price of each goods line, skipping null entries; for example 12.5 and
            // 7.0 with one null give 19.5. Discounts are not subtracted, and with no goods the
            // view keeps its layout text.
            double goodsmoney = 0;
            for (int i = 0; i < bean.getGoods().size(); i++) {
                Double goodprice = bean.getGoods().get(i).getTotalPrice();
                if (goodprice != null) {

                    goodsmoney += goodprice;
                }
            }
            String goodstotal = NumberFormatUtil.getDoublePointNum(goodsmoney, false);
            tvGoodsmoney.setText(sysCommon.getMoneyFlag(this) + goodstotal);
        }
        //餐具数量
        if (bean.getCanJuCount() != null) {
            // A null tableware count shows "0" rather than an empty string.
            tvCjcount.setText(bean.getCanJuCount()+"");
        } else {
            tvCjcount.setText("0");
        }
        //配送费，有税费时附带税费
        if (bean.getDeliveryTaxMoney2()!=null && bean.getDeliveryTaxMoney2()>0) {
            // When delivery tax is positive, the tax is appended in brackets after the fee. For
            // example, a fee of 5 and tax of 0.5 read as money sign, 5, then an opening bracket,
            // the tax label, the money sign, 0.5 and a closing bracket.
            egglaActivityPsnomaporderdetailsTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) +
                    NumberFormatUtil.getDoublePointNum(bean.getDeliveryPrice(), false) + "("+ GetTextUtil.getResText(this,R.string.Order_Rate)+ sysCommon.getMoneyFlag(this)+
                    NumberFormatUtil.getDoublePointNum(bean.getDeliveryTaxMoney2(),true)+")"
            );
       } else {
            egglaActivityPsnomaporderdetailsTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) +
                    NumberFormatUtil.getDoublePointNum(bean.getDeliveryPrice(), false));
       }


        //只显示第一个满减或红包奖励
        if (bean.getGameAward() != null && bean.getGameAward().size() > 0) {
            // Stops at the first award of type 1 (full reduction) or types 11 to 14 (red packet).
            // For example, awards of types 3, 12 and 1 show only the red packet from type 12;
            // other types are skipped, and at most one row becomes visible.
            for (OrderDetailBean.InfoBean.GameAwardBean gametype : bean.getGameAward()) {
                int gameType = gametype.getGameType();
                if (gameType == 1) {
                    egglaActivityZtorderdetailsLayoutMj.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvCutmoney.setText(sysCommon.getMoneyFlag(mContext) + gametype.getAward());
                    break;
                }
                if (gameType == 11 || gameType == 12 || gameType == 13 || gameType == 14) {
                    egglaActivityZtorderdetailsLayoutRedpack.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvRedpack.setText(sysCommon.getMoneyFlag(mContext) + gametype.getAward());
                    break;
                }
            }
        }

        // A non-empty grouped order-info list uses the expandable list with every group expanded
        // and hides the flat list. In that branch the bottom total and paid-amount views are not
        // written here.
        if (ValidateUtil.isAbsList(bean.getOrderInfoList())) {
            egglaActivityZtorderdetailsElv.setVisibility(View.GONE);
            elGoodslist.setVisibility(View.VISIBLE);
            UbuyOrderGoodsExpandListViewAdapter adapter = new UbuyOrderGoodsExpandListViewAdapter(this, bean.getOrderInfoList(), true);
            elGoodslist.setAdapter(adapter);
            if (adapter.getGroupCount() > 0) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    elGoodslist.expandGroup(i);
                }
            }

        } else {
            egglaActivityZtorderdetailsElv.setVisibility(View.VISIBLE);
            elGoodslist.setVisibility(View.GONE);
            // Points orders show the integral count without a money sign in both total views;
            // other orders show the money sign followed by the order total price.
            if (isJiFen) {
                egglaActivityZtorderdetailsElv.setGoodsList(bean.getGoods(), true);
                egglaActivityZtorderdetailsTvBottomTotalprice.setText(bean.getIntegral() + "");
                tvPaymoney.setText(bean.getIntegral() + "");
            } else {
                egglaActivityZtorderdetailsElv.setGoodsList(bean.getGoods());
                egglaActivityZtorderdetailsTvBottomTotalprice.setText(sysCommon.getMoneyFlag(mContext) + bean.getTotalPrice());
                tvPaymoney.setText(sysCommon.getMoneyFlag(mContext) + bean.getTotalPrice());
            }
        }



        egglaActivityZtorderdetailsTvOrdernum.setText(bean.getOrderNo());
        if(ValidateUtil.isNull(bean.getNote())){
            flNote.setVisibility(View.GONE);
        }else{
            tvOrderNote.setText(bean.getNote());
            flNote.setVisibility(View.VISIBLE);
        }

        // Maps each known pay-type code to its label; an unknown code leaves the text unchanged.
        // An empty code falls back to the integral label for points orders, otherwise to the
        // unpaid label.
        if (!TextUtils.isEmpty(bean.getPayType())) {
            switch (bean.getPayType()) {
                //订单支付类型
                case "alipay":
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.common.R.string.Alipay);
                    break;
                case "wx":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Wechat);
                    break;
                case "arrive":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Cash_on_delivery);//货到付款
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
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Bank_card);//银行卡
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

                case "transit"://信用卡
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;
                case "stripe":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Stripe);
                    break;
                case "credit":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;
            }
        } else if (isJiFen) {
            egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.common.R.string.integral);
        } else {
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(com.eltalin.common.R.string.unpaid));
        }
        egglaActivityZtorderdetailsTvOrdertime.setText(DateTimeUtils.timeStampYear4DateWithTime(bean.getCreateTime()));
        egglaItemOrderlistTvZtAddress.setText(bean.getAddress());
        egglaItemOrderlistTvPsUserphone.setText(bean.getTelephone());
        egglaItemOrderlistTvPsUsrename.setText(bean.getBuyer());
        // A missing shop finish time hides the finish-time row even when status 9 showed it above.
        if (bean.getShopFinishTime() != null)
            egglaActivityZtorderdetailsTvFinshtime.setText(DateTimeUtils.timeStampYear4DateWithTime(bean.getShopFinishTime()));
        else
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        // A null value counts as no refund application.
        if (bean.getIsRefundApply() == null || bean.getIsRefundApply() == 0) {
            // The refund button is shown only when there is no refund application, the status is
            // not in this excluded list and isPartCancelApply is 0. The completed-order rule below
            // can show it again for status 9.
            if (bean.getOrderStatus() != 1 && bean.getOrderStatus() != 3 && bean.getOrderStatus() != 4 &&
                    bean.getOrderStatus() != 6 && bean.getOrderStatus() != 7 && bean.getOrderStatus() != 8 &&
                    bean.getOrderStatus() != 9 && bean.getOrderStatus() != 13 && bean.getOrderStatus() != 51
                    && bean.getOrderStatus() != 61 && bean.getOrderStatus() != 21&& bean.getOrderStatus() != 41 && bean.getOrderStatus() != 19) {
                if (bean.getIsPartCancelApply() == 0) //为零代表没有部分退款申请
                {
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
                } else {
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
                }
            } else {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            }
        } else {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }
        //已完成订单在结算周期内可申请退款
        if (bean.getIsPartCancelApply() == 0 && (bean.getIsRefundApply() == null || bean.getIsRefundApply() == 0)
                && bean.getSettlementCycle()!=null && bean.getOrderStatus() == 9) {
            // Status 9 with no refund applications and a settlement cycle can show the refund
            // button again, but only within the cycle measured from the completion reference time.
            long currentTime = System.currentTimeMillis();//  获取本地时间毫秒为单位

            // The reference time uses the first non-null value among postman finish time, shop
            // finish time, pay time and create time. If all are null, the button keeps the
            // visibility set above.
            Long arriveTime = null;//用于计算退货有效期的时间
            //优先按照配送员的完成时间，然后是商户完成时间、然后是付款时间、都没有就是创建时间
            if (bean.getPostmanFinishTime() != null) {
                arriveTime = bean.getPostmanFinishTime();
            } else if (bean.getShopFinishTime() != null) {
                arriveTime = bean.getShopFinishTime();
            } else if (bean.getPayTime() != null) {
                arriveTime = bean.getPayTime();
            } else if (bean.getCreateTime() != null) {
                arriveTime = bean.getCreateTime();
            }
            if (arriveTime != null) {
                // The millisecond difference is divided as a long before widening, so days is a
                // whole number rounded down. For example, 3.5 days ago gives 3, and with a cycle
                // of 7 the button shows because 7 > 3.
                double days = (currentTime - arriveTime) / (1000 * 60 * 60 * 24);
                if (bean.getSettlementCycle() > days) {//在结算周期内才可以退款
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
                }
            }
        }

        //积分订单
        if (isJiFen) {
            // Runs after the refund rules, so points orders never show the refund button, whatever
            // those rules decided.
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            flPsmoney.setVisibility(View.GONE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }

        //免单订单
        if (bean.getIsFreeGoodOrder() != null && bean.getIsFreeGoodOrder()-1==0) {
            // A free-order flag of 1 replaces the pay-type label set earlier and hides the refund
            // button, overriding the previous steps.
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(R.string.Free_order));
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }

        String postmanName = "";
        // The postman row shows the username, or the phone when the username is empty; if both are
        // empty the row is hidden and no image is loaded.
        if (ValidateUtil.isNotNull(Orderinfo.getPostManUsername())) {
            postmanName = Orderinfo.getPostManUsername();
        } else if(ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
            postmanName = Orderinfo.getPostmanPhone();
        }

        if (ValidateUtil.isNull(postmanName)) {
            llPostmaninfo.setVisibility(View.GONE);
        } else {
            llPostmaninfo.setVisibility(View.VISIBLE);


            tvPostmanname.setText(postmanName);
            Glide.with(this)
                    .load(bean.getPostmanImageUrl())
                    .error(R.drawable.icon_no_pic)
                    .into(rimgPostman);
        }

        //获取环信聊天帐号
        if (   bean.getHxAccountInfoVO() != null) {
            // Chat accounts are stored only when account info is present; otherwise the fields
            // keep earlier values, which are null on the first load.
            hx_chart_shop = bean.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName = bean.getHxAccountInfoVO().getShopName();
            hx_chart_postman =bean.getHxAccountInfoVO().getPostmanUsername();
            hx_chart_postmanName = bean.getHxAccountInfoVO().getPostmanName();
        }

        // A null packing fee shows the money sign with "0.00"; otherwise the fee is formatted by
        // NumberFormatUtil.
        if (bean.getPacketPrice()!=null) {
            egglaActivityPsnomaporderdetailsTvDbmoney.setText(sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(bean.getPacketPrice(),true));
        } else {
            egglaActivityPsnomaporderdetailsTvDbmoney.setText(sysCommon.getMoneyFlag(this) + "0.00");

        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers click listeners after the base onCreate returns. This relies on the views
        // having been found by then, since initListener dereferences those fields.
        initListener();
    }
}
