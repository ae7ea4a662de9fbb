/*
 * Shows the details of one order, identified by the ORDER_NUM intent extra, and lets the user
 * call, chat with, navigate to, cancel or request a refund for it. initData starts two independent
 * requests. getOrderDetail parses the detail into Orderinfo and hands it to initDatas2View, which
 * fills every section and decides which buttons show. getOrderStatus fills only the latest-status
 * line. Orderinfo is the shared state every click handler reads, so onClick ignores taps until the
 * detail has loaded. A reverse-geocode lookup started from initDatas2View fills shopAddress for
 * the map chooser, and the refund popup stores its reason in cancelReason before tuiKuan sends it.
 */
package com.eltalin.o2o.activity.order;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.QRCode.QRCode;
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
import com.eltalin.common.utils.MapUtil;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.utils.ValidateUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.o2o.factory.DialogFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Registers itself as the one click listener for all its action views and dispatches on view id in
 * onClick.
 */
public class UbuyZqOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * Key of the string extra that initData reads into orderNum; if a caller omits it, no data is
     * requested.
     */
    public static final String ORDER_NUM = "orderNum";

    private RoundedImageView egglaActivityZtorderdetailsRimgShop;
    private TextView egglaActivityZtorderdetailsTvShopname;
    private TextView egglaItemOrderlistTvZtAddress;
    private ImageView egglaItemOrderlistTvLianxisj;
    private TextView egglaActivityZtorderdetailsTvCutmoney;
    private TextView egglaActivityZtorderdetailsTvBottomTotalprice;
    private TextView egglaActivityZtorderdetailsTvOrdernum;
    private TextView egglaActivityZtorderdetailsTvPaytype;
    private TextView egglaActivityZtorderdetailsTvOrdertime;
    private UbuyGoodsListView egglaActivityZtorderdetailsElv;
    private FrameLayout egglaActivityZtorderdetailsLayoutMj;
    private TextView egglaActivityZtorderdetailsTvStatus;
    private Button egglaActivityZtorderdetailsBtRefund;
    private TextView egglaActivityZtorderdetailsTvFinshtime;
    private FrameLayout egglaActivityZtorderdetailsLayoutFinshtime;
    private ImageView egglaItemOrderlistTvLianxiqs;
    private TextView egglaItemOrderlistTvPsUsrename;
    private TextView egglaItemOrderlistTvPsUserphone;
    private FrameLayout flPsmoney;
    private TextView egglaActivityPsnomaporderdetailsTvPsmoney;
    private FrameLayout egglaActivityZtorderdetailsLayoutRedpack;
    private TextView egglaActivityZtorderdetailsTvRedpack;
    /**
     * Whole parsed detail response; after the status check only its info part, kept in Orderinfo,
     * is used.
     */
    private OrderDetailBean orderDetailsbean;
    private TextView tvOrderNote;
    private FrameLayout flNote;
    private TextView tvPsicon;
    private TextView tvJianicon;
    private TextView tvRedicon;
    private TextView tvOrderstatus;
    private TextView tvOrderstatustime;
    private TextView tvGoodsmoney;
    private TextView tvCjcount;
    /**
     * Formatted address from the reverse-geocode callback. It stays null until that callback runs,
     * and the map chooser reads it at tap time.
     */
    private String shopAddress;
    /**
     * The four hx_chart_ fields are copied from getHxAccountInfoVO in initDatas2View and passed to
     * ChatFactory by the two chat icons. They remain null when the detail has no such object.
     */
    private String hx_chart_shop;
    private String hx_chart_shopName;
    private String hx_chart_postman;
    private String hx_chart_postmanName;
    private LinearLayout llPostmaninfo;
    private RoundedImageView rimgPostman;
    private TextView tvPostmanname;
    private ImageView imgChatsj;
    private ImageView rimgChatqs;
    private Button egglaActivityZtorderdetailsBtCancel;
    private TextView tvZqtime;
    private TextView tvPaymoney;
    private TextView tvOrdertype;
    private PercentRelativeLayout egglaActivityZtorderdetailsLayoutQhcode;
    private TextView egglaActivityZtorderdetailsTvQucode;
    private ImageView egglaActivityZtorderdetailsImgQucode;
    private TextView egglaActivityZtorderdetailsTvQucodetime;
    private View egglaActivityZtorderdetailsViewMask;
    private ImageView egglaItemOrderlistImgDh;
    /**
     * Created lazily in initAddress2View and then reused; its listener is replaced on each call.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Built on the first navigation tap and only re-shown afterwards. Its listener reads Orderinfo
     * and shopAddress from the activity at tap time, not the values captured at the first tap.
     */
    private Dialog dialogChoiceMap;
    private LinearLayout llStatus;
    private TextView tvRebackreaason;
    private FrameLayout egglaActivityPsnomaporderdetailsLayoutDbmoney;
    private TextView egglaActivityPsnomaporderdetailsTvDbmoney;
    /**
     * Set only when the detail response has status 1 and a non-null info. It is null until then,
     * and onClick uses that as its guard.
     */
    private OrderDetailBean.InfoBean Orderinfo;
    private TextView tvHasrate;
    /**
     * Order number taken from the ORDER_NUM extra; the detail and status requests both send it.
     */
    private String orderNum;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ubuy_activity_zqorderdetails;
    }

    @Override
    public void initView() {
        // Only binds views here and applies visibility driven by stored flags; visibility driven
        // by order data is set later in initDatas2View.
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
        tvZqtime = (TextView) findViewById(R.id.tv_zqtime);
        tvPaymoney = (TextView) findViewById(R.id.tv_paymoney);
        tvOrdertype = (TextView) findViewById(R.id.tv_ordertype);
        egglaActivityZtorderdetailsLayoutQhcode = (PercentRelativeLayout) findViewById(R.id.eggla_activity_ztorderdetails_layout_qhcode);
        egglaActivityZtorderdetailsTvQucode = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_qucode);
        egglaActivityZtorderdetailsImgQucode = (ImageView) findViewById(R.id.eggla_activity_ztorderdetails_img_qucode);
        egglaActivityZtorderdetailsTvQucodetime = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_qucodetime);
        egglaActivityZtorderdetailsViewMask = findViewById(R.id.eggla_activity_ztorderdetails_view_mask);
        egglaItemOrderlistImgDh = (ImageView) findViewById(R.id.eggla_item_orderlist_img_dh);
        llStatus = (LinearLayout) findViewById(R.id.ll_status);
        tvRebackreaason = (TextView) findViewById(R.id.tv_rebackreaason);


        egglaActivityPsnomaporderdetailsTvDbmoney = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_dbmoney);
        egglaActivityPsnomaporderdetailsLayoutDbmoney = (FrameLayout) findViewById(R.id.eggla_activity_psnomaporderdetails_layout_dbmoney);

        //综合判断是否需要显示含税多少钱
        tvHasrate = (TextView) findViewById(R.id.tv_hasrate);
        // The tax label is made visible only for type "1" or "2" together with model "2". Every
        // other combination, including a missing value, leaves it as the layout defines it; for
        // example, type "2" with model "1" leaves it untouched.
        String taxCalculationModel = SharePreferenceMethodUtils.getTaxCalculationModel();
        String taxCalculationType = SharePreferenceMethodUtils.getTaxCalculationType();
        if (ValidateUtil.isNotNull(taxCalculationType)) {
            if (taxCalculationType.equals("1") || taxCalculationType.equals("2")) {
                if (ValidateUtil.isNotNull(taxCalculationModel)) {
                    if (taxCalculationModel.equals("2")) {
                        tvHasrate.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        // Both chat icons show only when the stored flag equals "1". Null, empty or any other
        // value hides them, so the chat cases in onClick cannot be reached.
        String tximInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
        if (ValidateUtil.isNotNull(tximInitSuccess)) {
            if (tximInitSuccess.equals("1")) {
                imgChatsj.setVisibility(View.VISIBLE);
                rimgChatqs.setVisibility(View.VISIBLE);
            } else {
                imgChatsj.setVisibility(View.GONE);
                rimgChatqs.setVisibility(View.GONE);
            }
        } else {
            imgChatsj.setVisibility(View.GONE);
            rimgChatqs.setVisibility(View.GONE);
        }

        SharePreferenceMethodUtils.getSysSameLanguage();
        // Any language other than "cn" strips the compound drawables from the three icon labels. A
        // missing language leaves them in place, the same as "cn".
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        if (com.common.utils.ValidateUtil.isNotNull(language)) {
            if (!language.equals("cn")) {
                tvJianicon.setCompoundDrawables(null, null, null, null);
                tvRedicon.setCompoundDrawables(null, null, null, null);
                tvPsicon.setCompoundDrawables(null, null, null, null);
            }
        }

    }

    /**
     * Called from onCreate after super.onCreate. Every view dereferenced here must already be
     * bound, or setOnClickListener throws a NullPointerException. tv_rebackreaason and ll_status
     * route to the same case.
     */
    private void initListener() {
        egglaItemOrderlistTvLianxiqs.setOnClickListener(this);
        egglaItemOrderlistTvLianxisj.setOnClickListener(this);
        egglaActivityZtorderdetailsBtRefund.setOnClickListener(this);
        egglaActivityZtorderdetailsTvOrdernum.setOnClickListener(this);
        egglaActivityZtorderdetailsBtCancel.setOnClickListener(this);
        imgChatsj.setOnClickListener(this);
        rimgChatqs.setOnClickListener(this);
        egglaItemOrderlistImgDh.setOnClickListener(this);
        llStatus.setOnClickListener(this);
        tvRebackreaason.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Every case below reads Orderinfo, so all taps are dropped until getOrderDetail has
        // succeeded. If the detail request fails or never runs, the screen's buttons do nothing.
        if (Orderinfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.eggla_item_orderlist_tv_lianxisj:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + Orderinfo.getShopPhone()));
                startActivity(intent1);
                break;
            case R.id.eggla_item_orderlist_tv_lianxiqs:
                // Prefers the postman phone; otherwise uses the postman username if
                // RegexUtils.isMobileSimple accepts it as a mobile number. If neither applies,
                // nothing is dialed; for example, an empty phone with username "courier01" starts
                // no intent.
                String postmanPhone = "";
                if (com.common.utils.ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
                    postmanPhone = Orderinfo.getPostmanPhone();
                } else {
                    if (RegexUtils.isMobileSimple(Orderinfo.getPostManUsername())) {
                        postmanPhone = Orderinfo.getPostManUsername();
                    } else {
                        postmanPhone = "";
                    }
                }
                if (com.common.utils.ValidateUtil.isNotNull(postmanPhone)) {
                    Intent intentPostMan = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + postmanPhone));
                    startActivity(intentPostMan);
                }
                break;
            case R.id.eggla_activity_psnomaporderdetails_tv_ordernum:
                // Copies the order number as plain text to the system clipboard and confirms with
                // a short toast.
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
            case R.id.eggla_item_orderlist_img_dh:
                // When the international flag is "1", the shop coordinates go straight to
                // MapUtil.gotoGoogle; otherwise the user picks from the map chooser dialog.
                if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                    goToGoogle();
                } else {
                    showDHDialog();
                }
                break;
            case R.id.tv_rebackreaason:
            case R.id.ll_status:
                // The reason dialog opens only when isRefundApply is 3 and a non-empty reason
                // exists; in any other state the tap does nothing.
                if (Orderinfo != null && Orderinfo.getIsRefundApply() != null && (Orderinfo.getIsRefundApply()) == 3 && ValidateUtil.isNotNull(Orderinfo.getReBackReason())) {
                    DialogFactory.showReBackReasonDialog(this, Orderinfo.getReBackReason());
                }
                break;
            case R.id.img_chatsj:
                // Opens chat with the shop identity taken from getHxAccountInfoVO.
                // overridePendingTransition is called right after startActivity so the new screen
                // slides in from the bottom.
                startActivity(ChatFactory.createDialogChatIntent(this, hx_chart_shop, hx_chart_shopName));
                overridePendingTransition(R.anim.slide_in_bottom, 0);
                break;
            case R.id.img_chatqs:
                startActivity(ChatFactory.createDialogChatIntent(this, hx_chart_postman, hx_chart_postmanName));
                overridePendingTransition(R.anim.slide_in_bottom, 0);
                break;
        }
    }

    private void showDHDialog() {
        if (Orderinfo != null) {
            if (dialogChoiceMap == null) {
                // Each choice passes the shop coordinates, turned into strings by appending to ""
                // (31.2 becomes "31.2"), then dismisses the dialog. The Google choice omits
                // shopAddress.
                dialogChoiceMap = com.eltalin.common.factory.DialogFactory.createChoiceMapDialog(this, new com.eltalin.common.factory.DialogFactory.ChoiceMapListener() {
                    @Override
                    public void onSelectTx(Dialog dialog) {
                        MapUtil.gotoTengxun(UbuyZqOrderDetailsActivity.this, shopAddress, Orderinfo.getShopLat() + "",
                                Orderinfo.getShopLng() + "");
                        dialog.dismiss();
                    }

                    @Override
                    public void onSelectGd(Dialog dialog) {
                        MapUtil.gotoGd(UbuyZqOrderDetailsActivity.this, shopAddress, Orderinfo.getShopLat() + "",
                                Orderinfo.getShopLng() + "");
                        dialog.dismiss();
                    }

                    @Override
                    public void onSelectGoogle(Dialog dialog) {
                        MapUtil.gotoGoogle(UbuyZqOrderDetailsActivity.this, Orderinfo.getShopLat() + "",
                                Orderinfo.getShopLng() + "");
                        dialog.dismiss();
                    }
                });
                dialogChoiceMap.show();
                // Sizing is applied only when the dialog is first created. The width is three
                // quarters of the screen with integer division first: 1081 px gives 1081/4 = 270,
                // then 270 × 3 = 810.
                dialogChoiceMap.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Replaces the window's default background with a transparent one, so only the
                // dialog's own layout is drawn.
                dialogChoiceMap.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } else {
                dialogChoiceMap.show();
            }

        }

    }

    /**
     * Skips the chooser; used when the international flag is "1".
     */
    private void goToGoogle() {
        if (Orderinfo != null) {
            MapUtil.gotoGoogle(this, Orderinfo.getShopLat() + "", Orderinfo.getShopLng() + "");

        }
    }

    /**
     * Sends an empty reason. On status 1 it posts ORDER_REFRESH on the default EventBus so
     * subscribers can reload, then closes this screen. Any other status toasts the server error
     * and stays. onFailure does nothing, so the screen is left as it was.
     */
    private void cancel() {
        ApiOrderActions.cancelOrder(Orderinfo.getOrderNo(), "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResult result = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                if (1 == (result.getStatus())) {
                    ToastUtil.showToast(UbuyZqOrderDetailsActivity.this, com.eltalin.common.R.string.Abolish_success);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                    finish();
                } else {
                    ToastUtil.showToast(UbuyZqOrderDetailsActivity.this, result.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void refund() {
        // The partial-refund screen needs the stored flag "1" and at least one good. The goods
        // list travels as an extra cast to Serializable, so its runtime type must implement that
        // interface or the cast throws. Otherwise the whole-order popup asks for a reason.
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
     * Written by the popup's confirm callback just before tuiKuan reads it; it holds the last
     * reason entered.
     */
    private String cancelReason = "";

    private void showClassPopupWindow(final String orderno) {
        // The confirm listener is attached after show(). It receives the typed reason, stores it,
        // and calls tuiKuan with the order number captured by this method.
        RefundPop classOrderPopupWindow = new RefundPop(this);
        classOrderPopupWindow.show();
        if (classOrderPopupWindow != null) {
            classOrderPopupWindow.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
                @Override
                public void onClick(String edReason) {
                    cancelReason = edReason;
                    tuiKuan(orderno);
                }
            });
        }
    }

    /**
     * 退款
     *
     * @param orderno
     */
    private void tuiKuan(String orderno) {
        // On status 1 only the refund button is hidden. Nothing else is reloaded, so the status
        // lines keep their old values. Other statuses toast the server's error; a network failure
        // toasts a generic connection message.
        ApiOrderActions.orderCancelApply(orderno, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean back = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == back.getStatus()) {
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort(back.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void initData() {
        // Title bar styling: transparent background, white title and back icon, and the status bar
        // set to colorAccent.
        setTitleBg(android.R.color.transparent);
        setCurrentTitle(getResources().getString(com.eltalin.common.R.string.Order_Details));
        setTitleTextColor(R.color.white);
        setBackIcon(com.eltalin.common.R.drawable.ic_white_back);
        setStatusBarColor(com.eltalin.signin.R.color.colorAccent, false);
        // With no extras nothing is requested, Orderinfo stays null and every tap is ignored. Both
        // requests start together and may finish in either order; each writes to different views.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            orderNum = b.getString(ORDER_NUM);
            getOrderDetail();
            getOrderStatus();
        }
    }

    private void getOrderDetail() {
        // Skips the request when orderNum is null or empty.
        if (!TextUtils.isEmpty(orderNum)) {
            ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("Eggla订单详情", responseInfo.result);
                    Gson gson = new Gson();
                    orderDetailsbean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                    // Only status 1 with a non-null info updates Orderinfo. Other responses, and
                    // onFailure, leave the screen as laid out.
                    if (1 == (orderDetailsbean.getStatus())) {
                        if (orderDetailsbean.getInfo() != null) {
                            Orderinfo = orderDetailsbean.getInfo();
                            // An exception while filling views is logged, and every view after the
                            // failing step keeps its previous state. Orderinfo is already set by
                            // then, so the buttons still respond.
                            try {
                                initDatas2View(Orderinfo);
                            } catch (Exception e) {
                                LogUtils.eTag("Eggla订单详情", e);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    }

    private void getOrderStatus() {
        ApiOrderActions.getOrderStatus(orderNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单状态" + responseInfo.result.toString());
                OrderStatus bean = new Gson().fromJson(responseInfo.result, OrderStatus.class);
                // Only status 1 with a list accepted by ValidateUtil.isAbsList updates the two
                // status labels.
                if (1 == bean.getStatus()) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        String orderStatusName = "";

                        // The last entry of the data list is treated as the current status: with
                        // three entries, index 2 supplies the name and time. For non-"cn"
                        // languages the name comes from LanguageUtils.getGsonString on the entry's
                        // language field; a null language or "cn" uses the plain name.
                        String language = SharePreferenceMethodUtils.getSysSameLanguage();
                        if (ValidateUtil.isNotNull(language)) {
                            if (!language.equals("cn")) {
                                orderStatusName = LanguageUtils.getGsonString(bean.getData().get(bean.getData().size() - 1).getOrderStatusNameLang(), UbuyZqOrderDetailsActivity.this);
                            } else {
                                orderStatusName = bean.getData().get(bean.getData().size() - 1).getOrderStatusName();
                            }
                        } else {
                            orderStatusName = bean.getData().get(bean.getData().size() - 1).getOrderStatusName();
                        }


                        // The entry's createTime is formatted by
                        // DateTimeUtils.timeStampYear4DateWithTime, the same formatter used for
                        // every time on this screen.
                        long createTime = bean.getData().get(bean.getData().size() - 1).getCreateTime();
                        String createtime = DateTimeUtils.timeStampYear4DateWithTime(createTime);
                        tvOrderstatus.setText(orderStatusName);
                        tvOrderstatustime.setText(createtime);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


    /**
     * The parameter shadows the orderDetailsbean field, so inside this method that name means the
     * info object. Steps run in order and later ones can override earlier visibility. The refund
     * button is decided first, may be re-shown for status 9, then is hidden for isJiFen or free
     * orders.
     */
    private void initDatas2View(OrderDetailBean.InfoBean orderDetailsbean) {
        int orderStatus = orderDetailsbean.getOrderStatus();
        boolean isJiFen;
        // isJiFen is true only for order type 9. It switches the totals to getIntegral and hides
        // the refund, psmoney and finish-time rows further down.
        isJiFen = orderDetailsbean.getOrderType() == 9;

        // A null isZiQu, or any value other than 1, gives the TangShi label and hides the dbmoney
        // row; only 1 shows Self_lifting and the row. The subtraction unboxes the Integer: 1 - 1
        // == 0 is true, 2 - 1 == 0 is false.
        if (orderDetailsbean.getIsZiQu() == null) {
            tvOrdertype.setText(mContext.getResources().getString(R.string.TangShi));
            egglaActivityPsnomaporderdetailsLayoutDbmoney.setVisibility(View.GONE);
        } else {
            if ((orderDetailsbean.getIsZiQu()) - 1 == 0) {
                tvOrdertype.setText(mContext.getResources().getString(com.eltalin.common.R.string.Self_lifting));
                egglaActivityPsnomaporderdetailsLayoutDbmoney.setVisibility(View.VISIBLE);
            } else {
                tvOrdertype.setText(mContext.getResources().getString(R.string.TangShi));
                egglaActivityPsnomaporderdetailsLayoutDbmoney.setVisibility(View.GONE);
            }
        }

        // A verify code is shown as text and as a QR bitmap built from the same string, plus a
        // validity line formatted from getZiQuTime. A null or empty code hides the whole block.
        if (TextUtils.isEmpty(orderDetailsbean.getVerifyCode())) {
            egglaActivityZtorderdetailsLayoutQhcode.setVisibility(View.GONE);
        } else {
            egglaActivityZtorderdetailsLayoutQhcode.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvQucode.setText(orderDetailsbean.getVerifyCode());
            Bitmap img = QRCode.createQRCode(orderDetailsbean.getVerifyCode());
            egglaActivityZtorderdetailsImgQucode.setImageBitmap(img);
            egglaActivityZtorderdetailsTvQucodetime.setText(GetTextUtil.getResText(this, com.eltalin.common.R.string.Period_of_validity_to) + " " + DateTimeUtils.timeStampYear4DateWithTime(orderDetailsbean.getZiQuTime()));
        }

        // The postman call icon shows only when getPostmanPhone is non-empty.
        if (TextUtils.isEmpty(orderDetailsbean.getPostmanPhone())) {
            egglaItemOrderlistTvLianxiqs.setVisibility(View.GONE);
        } else {
            egglaItemOrderlistTvLianxiqs.setVisibility(View.VISIBLE);
        }

        egglaActivityZtorderdetailsTvStatus.setText(EgglaGetOrderListUtil.getUbuyStatusText(this, orderDetailsbean.getOrderStatus(), orderDetailsbean.getIsZiQu(), orderDetailsbean.getIsComment()));
        // Status 9 shows the mask and the finish-time row. Statuses 3, 4 and 41 show the mask and
        // hide the row. Status 1 hides the mask and shows the cancel button, leaving the row as
        // laid out. Every other status hides both.
        if (orderStatus == 9) {
            egglaActivityZtorderdetailsViewMask.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.VISIBLE);
        } else if (orderStatus == 3 || orderStatus == 4 || orderStatus == 41) {
            egglaActivityZtorderdetailsViewMask.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        } else {
            if (orderStatus == 1) {
                egglaActivityZtorderdetailsViewMask.setVisibility(View.GONE);
                egglaActivityZtorderdetailsBtCancel.setVisibility(View.VISIBLE);
            } else {
                egglaActivityZtorderdetailsViewMask.setVisibility(View.GONE);
                egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
            }
        }

        // Glide loads the shop image asynchronously and shows icon_no_pic if loading fails.
        Glide.with(this).load(orderDetailsbean.getShopImageUrl()).error(R.drawable.icon_no_pic).into(egglaActivityZtorderdetailsRimgShop);
        // For non-"cn" languages the localized name from getShopNameLang wins when non-empty,
        // falling back to getShopName. Otherwise getShopName is used, and an empty string is shown
        // when no name exists.
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        if (com.common.utils.ValidateUtil.isNotNull(language)) {
            if (!language.equals("cn")) {
                String shoplang = LanguageUtils.getGsonString(orderDetailsbean.getShopNameLang(), this);
                if (com.common.utils.ValidateUtil.isNotNull(shoplang)) {
                    egglaActivityZtorderdetailsTvShopname.setText(shoplang);
                } else {
                    if (com.common.utils.ValidateUtil.isNotNull(orderDetailsbean.getShopName())) {
                        egglaActivityZtorderdetailsTvShopname.setText(orderDetailsbean.getShopName());
                    } else {
                        egglaActivityZtorderdetailsTvShopname.setText("");
                    }
                }
            } else {
                if (com.common.utils.ValidateUtil.isNotNull(orderDetailsbean.getShopName())) {
                    egglaActivityZtorderdetailsTvShopname.setText(orderDetailsbean.getShopName());
                } else {
                    egglaActivityZtorderdetailsTvShopname.setText("");
                }
            }
        } else {
            if (com.common.utils.ValidateUtil.isNotNull(orderDetailsbean.getShopName())) {
                egglaActivityZtorderdetailsTvShopname.setText(orderDetailsbean.getShopName());
            } else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }
        }
        //商品总价
        if (orderDetailsbean.getGoods() != null && orderDetailsbean.getGoods().size() > 0) {
            // Sums each good's total price, skipping nulls: 12.5, null and 3.0 give 15.5. The sum
            // is formatted with getDoublePointNum and prefixed with the currency flag. With no
            // goods the label keeps its layout text.
            double mPrice = 0;
            for (int i = 0; i < orderDetailsbean.getGoods().size(); i++) {
                Double totalPrice = orderDetailsbean.getGoods().get(i).getTotalPrice();
                if (totalPrice != null) {
                    mPrice += totalPrice;
                }
            }
            String mMPrice = NumberFormatUtil.getDoublePointNum(mPrice, false);
            tvGoodsmoney.setText(sysCommon.getMoneyFlag(this) + mMPrice);

        }

        // A null count shows "0".
        if (orderDetailsbean.getCanJuCount() != null) {
            tvCjcount.setText(orderDetailsbean.getCanJuCount() + "");
        } else {
            tvCjcount.setText("0");
        }


        // getDeliveryPrice is concatenated as returned, without the getDoublePointNum formatting
        // applied to the goods total.
        egglaActivityPsnomaporderdetailsTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + orderDetailsbean.getDeliveryPrice());
        // Only the first award of type 1 or 11 to 14 is displayed, and the loop then stops, so at
        // most one of the Mj and Redpack rows becomes visible. For types [5, 11, 1], 5 is skipped,
        // 11 shows the Redpack row, and 1 is never reached.
        if (orderDetailsbean.getGameAward() != null && orderDetailsbean.getGameAward().size() > 0) {
            for (OrderDetailBean.InfoBean.GameAwardBean gameAwardBean : orderDetailsbean.getGameAward()) {
                int gameType = gameAwardBean.getGameType();
                if (gameType == 1) {
                    egglaActivityZtorderdetailsLayoutMj.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvCutmoney.setText(sysCommon.getMoneyFlag(mContext) + gameAwardBean.getAward());
                    break;
                } else if (gameType == 11 || gameType == 12 || gameType == 13 || gameType == 14) {
                    egglaActivityZtorderdetailsLayoutRedpack.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvRedpack.setText(sysCommon.getMoneyFlag(mContext) + gameAwardBean.getAward());
                    break;
                }
            }
        }
        // For isJiFen orders, setGoodsList gets true and both total labels show the raw integral
        // count with no currency flag. Other orders show getTotalPrice with the flag in both
        // labels.
        if (isJiFen) {
            egglaActivityZtorderdetailsElv.setGoodsList(orderDetailsbean.getGoods(), true);
            egglaActivityZtorderdetailsTvBottomTotalprice.setText(orderDetailsbean.getIntegral() + "");
            tvPaymoney.setText(orderDetailsbean.getIntegral() + "");
        } else {
            egglaActivityZtorderdetailsElv.setGoodsList(orderDetailsbean.getGoods());
            egglaActivityZtorderdetailsTvBottomTotalprice.setText(sysCommon.getMoneyFlag(mContext) + orderDetailsbean.getTotalPrice());
            tvPaymoney.setText(sysCommon.getMoneyFlag(mContext) + orderDetailsbean.getTotalPrice());
        }
        egglaActivityZtorderdetailsTvOrdernum.setText(orderDetailsbean.getOrderNo());
        // The note row is hidden when ValidateUtil.isNull accepts the note; otherwise it is shown
        // with the note text.
        if (ValidateUtil.isNull(orderDetailsbean.getNote())) {
            flNote.setVisibility(View.GONE);
        } else {
            tvOrderNote.setText(orderDetailsbean.getNote());
            flNote.setVisibility(View.VISIBLE);
        }


        // Maps the server pay-type code to a label; an unknown code matches no case and leaves the
        // label unchanged. "transit" and "credit" share the credit_card string. An empty code
        // shows integral for isJiFen orders and unpaid otherwise. A free order overwrites this
        // label further down.
        if (!TextUtils.isEmpty(orderDetailsbean.getPayType())) {
            switch (orderDetailsbean.getPayType()) {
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
                case "stripe":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Stripe);
                    break;
                case "credit":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;


            }
        } else {
            if (isJiFen) {
                egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.common.R.string.integral);
            } else {
                egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(com.eltalin.common.R.string.unpaid));
            }
        }
        egglaActivityZtorderdetailsTvOrdertime.setText(DateTimeUtils.timeStampYear4DateWithTime(orderDetailsbean.getCreateTime()));

        // getZiQuTime is formatted with the same helper as the code's validity line.
        tvZqtime.setText(DateTimeUtils.timeStampYear4DateWithTime(orderDetailsbean.getZiQuTime()));
        // Arguments go in longitude-then-latitude order to match initAddress2View's parameters.
        // The address text arrives later, through the geocode callback.
        initAddress2View(orderDetailsbean.getShopLng(), orderDetailsbean.getShopLat(), egglaItemOrderlistTvZtAddress);
        egglaItemOrderlistTvPsUserphone.setText(orderDetailsbean.getTelephone());
        egglaItemOrderlistTvPsUsrename.setText(orderDetailsbean.getBuyer());


        // A null shop finish time hides the finish row, even for status 9, which made it visible
        // above.
        if (orderDetailsbean.getShopFinishTime() != null) {
            egglaActivityZtorderdetailsTvFinshtime.setText(DateTimeUtils.timeStampYear4DateWithTime(orderDetailsbean.getShopFinishTime()));
        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }

        // Any non-zero refund apply hides the button. With no apply, the listed statuses or a
        // non-zero part-cancel apply hide it, and only the remaining statuses show it. Status 2
        // with no applies makes it visible; status 6 hides it.
        if (orderDetailsbean.getIsRefundApply() == null || orderDetailsbean.getIsRefundApply() == 0) {
            if (orderDetailsbean.getOrderStatus() == 1 || orderDetailsbean.getOrderStatus() == 3 || orderDetailsbean.getOrderStatus() == 4
                    || orderDetailsbean.getOrderStatus() == 6 || orderDetailsbean.getOrderStatus() == 7
                    || orderDetailsbean.getOrderStatus() == 8 || orderDetailsbean.getOrderStatus() == 9
                    || orderDetailsbean.getOrderStatus() == 13 || orderDetailsbean.getOrderStatus() == 51
                    || orderDetailsbean.getOrderStatus() == 61 || orderDetailsbean.getOrderStatus() == 21
                    || orderDetailsbean.getOrderStatus() == 41 || orderDetailsbean.getOrderStatus() == 19
                    || orderDetailsbean.getIsPartCancelApply() != 0) {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            } else {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
            }
        } else {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }
        // This runs after the general refund rule above. For a completed order (status 9) with no
        // partial-cancel or refund apply and a settlement cycle set, it can make the button visible again
        // even though status 9 hid it.
        if (orderDetailsbean.getIsPartCancelApply() == 0 && (orderDetailsbean.getIsRefundApply() == null || orderDetailsbean.getIsRefundApply() == 0)
                && orderDetailsbean.getSettlementCycle() != null && orderDetailsbean.getOrderStatus() == 9) {

            // The reference time for the settlement window falls back from postman finish time to
            // shop finish time, pay time, then create time; the first non-null one wins.
            Long finshTime = null;
            if (orderDetailsbean.getPostmanFinishTime() != null) {
                finshTime = orderDetailsbean.getPostmanFinishTime();
            } else if (orderDetailsbean.getShopFinishTime() != null) {
                finshTime = orderDetailsbean.getShopFinishTime();
            } else if (orderDetailsbean.getPayTime() != null) {
                finshTime = orderDetailsbean.getPayTime();
            } else if (orderDetailsbean.getCreateTime() != null) {
                finshTime = orderDetailsbean.getCreateTime();
            }
            long currentTime = System.currentTimeMillis();
            if (finshTime != null) {
                // The long division truncates to whole days before widening to double. Finished
                // 2.9 days ago gives day 2, so a settlement cycle of 3 (3 > 2) shows the button.
                // At 3.0 days, 3 > 3 is false and the button stays as set above.
                double day = (currentTime - finshTime) / (long) (1000 * 60 * 60 * 24);
                if ((orderDetailsbean.getSettlementCycle()) > day) {
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs after the settlement step, so these orders never show the refund, psmoney or
        // finish-time rows.
        if (isJiFen) {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            flPsmoney.setVisibility(View.GONE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }

        // An isFreeGoodOrder of 1 overwrites the pay-type label with Free_order and hides the
        // refund button; this is the last refund rule applied.
        if (orderDetailsbean.getIsFreeGoodOrder() != null && (orderDetailsbean.getIsFreeGoodOrder()) - 1 == 0) {
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(R.string.Free_order));
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }

        // Reads the field Orderinfo, which getOrderDetail set to this same object before the call.
        // The row shows the postman username, else the phone. If both are empty the whole row is
        // hidden and no image is loaded.
        String postManName = "";
        if (ValidateUtil.isNotNull(Orderinfo.getPostManUsername())) {
            postManName = Orderinfo.getPostManUsername();
        } else {
            if (ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
                postManName = Orderinfo.getPostmanPhone();
            } else {
                postManName = "";
            }
        }
        if (ValidateUtil.isNull(postManName)) {
            llPostmaninfo.setVisibility(View.GONE);
        } else {
            llPostmaninfo.setVisibility(View.VISIBLE);
            tvPostmanname.setText(postManName);
            Glide.with(this).load(orderDetailsbean.getPostmanImageUrl()).error(R.drawable.icon_no_pic).into(rimgPostman);
        }

        // The chat identities are assigned only when this object is present; otherwise they keep
        // their previous values, which are null on the first load.
        if (orderDetailsbean.getHxAccountInfoVO() != null) {
            hx_chart_shop = orderDetailsbean.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName = orderDetailsbean.getHxAccountInfoVO().getShopName();
            hx_chart_postman = orderDetailsbean.getHxAccountInfoVO().getPostmanUsername();
            hx_chart_postmanName = orderDetailsbean.getHxAccountInfoVO().getPostmanName();

        }


        // The packet price is formatted by getDoublePointNum with true; a null price shows a
        // literal "0.00".
        if (orderDetailsbean.getPacketPrice() != null) {
            egglaActivityPsnomaporderdetailsTvDbmoney.setText(sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(orderDetailsbean.getPacketPrice(), true));
        } else {
            egglaActivityPsnomaporderdetailsTvDbmoney.setText(sysCommon.getMoneyFlag(this) + "0.00");
        }

    }

    /**
     * 把地址初始化到view上去
     *
     * @param shopLng
     * @param shopLat
     * @param tvName
     */
    private void initAddress2View(double shopLng, double shopLat, final TextView tvName) {
        // Because the search object is reused, each call replaces its listener, so only the latest
        // target TextView receives a result.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(mContext);
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A null result or address leaves both the label and shopAddress unchanged; the
                // result code i is not checked.
                if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                shopAddress = regeocodeAddress.getFormatAddress();
                tvName.setText(regeocodeAddress.getFormatAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // LatLonPoint takes latitude first, hence the swap relative to this method's parameters.
        // The query uses a radius of 200 and the AMAP coordinate type and runs asynchronously, so
        // the text updates after this method returns.
        LatLonPoint latLonPoint = new LatLonPoint(shopLat, shopLng);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, as Android requires, and initListener then wires the
        // views. Taps that arrive before the detail loads are dropped by onClick's guard.
        super.onCreate(savedInstanceState);
        initListener();
    }

}
