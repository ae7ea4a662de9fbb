/*
 * Shows one order's details on top of a map. The order number comes in as an intent extra.
 * getOrderDetail fetches the order, and on a status of 1 it stores the parsed info in Orderinfo
 * and hands it to initDatas2View, which fills every text, button and marker. A shared-preference
 * flag chooses at onCreate between a Google map and an AMap map and hides the other view;
 * initMapPosition later redraws shop, buyer and courier markers on whichever map object exists at
 * that moment. Orderinfo is the shared state behind every click except refresh. Cancel and refund
 * both act on its order number, and a successful cancel posts ORDER_REFRESH and finishes the
 * screen.
 */
package com.eltalin.o2o.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.sys.sysCommon;
import com.common.utils.EgglaGetOrderListUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.PostManLocationBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.baidushenghuo.views.goodslist.EgglaGoodsListView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.o2o.utils.NetTripUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yinglan.scrolllayout.ScrollLayout;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

/**
 * Listens to its own buttons through onClick, and receives the Google map handle in onMapReady
 * because it is passed to getMapAsync in initGoogleMap.
 */
public class EgglaPSWithMapOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Intent extra key that initData reads; callers must put the order number under this name or
     * no detail is ever fetched.
     */
    public static final String ORDER_NUM = "orderNum";
    /**
     * Order number taken from the intent. An empty or null value makes getOrderDetail a no-op, so
     * a refresh tap then does nothing but spin the icon.
     */
    private String orderNum;

    /**
     * Info part of the last successful detail response. It stays null until then, which is why
     * onClick ignores most taps and why the marker and refund methods can read it without checks:
     * they run only after it is set.
     */
    private OrderDetailBean.InfoBean Orderinfo;
    /**
     * Carries the reason typed in the refund popup from the confirm callback to tuiKuan, which
     * sends it. It starts empty and keeps the last value between attempts.
     */
    private String cancelReason = "";//退款申请的原因
    /**
     * Number of refresh taps so far. It is multiplied by 360 to give the refresh icon an absolute
     * rotation target.
     */
    private int mRefreshNum = 0;

    /**
     * Set only in onMapReady. It stays null while the async map load is pending, or for good if
     * Play services are unavailable. Every Google marker method is reached through
     * initGoogleShopPosition, which returns early while this is null.
     */
    private GoogleMap GooglemMap;
    /**
     * Fetched once in initGDMap. It stays null when the Google branch was chosen, which makes
     * initGDShopPosition return at once.
     */
    private AMap GDaMap;
    /**
     * Full parsed response of the last fetch. It is overwritten on every success, even when its
     * status is not 1.
     */
    private OrderDetailBean orderDetailsbean;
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
    private Button egglaActivityZtorderdetailsBtCancel;
    private TextView egglaActivityZtorderdetailsTvFinshtime;
    private FrameLayout egglaActivityZtorderdetailsLayoutFinshtime;
    private TextView egglaItemOrderlistTvLianxiqs;
    private TextView egglaItemOrderlistTvPsUsrename;
    private TextView egglaItemOrderlistTvPsUserphone;
    private TextView egglaActivityPsnomaporderdetailsTvPsmoney;
    private MapView egglaActivityPswithmaporderdetailsMapGd;
    private ScrollLayout egglaActivityPswithmaporderdetailsSl;
    private ImageView egglaActivityPswithmaporderdetailsImgRefresh;
    private TextView egglaActivityPswithmaporderdetailsTvZttime;
    private LinearLayout egglaActivityPswithmaporderdetailsLayoutRefresh;
    private TextView egglaActivityPswithmaporderdetailsTvYj;
    private TextView egglaActivityPswithmaporderdetailsTvSd;
    private FrameLayout egglaActivityPswithmaporderdetailsLayoutImgRefresh;
    private FrameLayout egglaActivityZtorderdetailsLayoutRedpack;
    private TextView egglaActivityZtorderdetailsTvRedpack;
    private com.google.android.gms.maps.MapView egglaActivityPswithmaporderdetailsMapGoogle;

    /**
     * Tells the base activity to show its title bar, which initData then makes transparent with a
     * white back icon.
     */
    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * The layout must contain every id looked up in initView, including both the AMap and the
     * Google map view, since initMap hides one of them.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_pswithmaporderdetails;
    }

    /**
     * Binds every view field by id and strips icons from three labels for non-Chinese languages.
     * The map fields bound here must already be set before initMap runs in onCreate, because
     * initMap touches both map views right away.
     */
    @Override
    public void initView() {
        egglaActivityZtorderdetailsRimgShop = (RoundedImageView) findViewById(R.id.eggla_activity_pswithmaporderdetails_rimg_shop);
        egglaActivityZtorderdetailsTvShopname = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_shopname);
        egglaActivityZtorderdetailsTvCommodityName = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_commodity_name);
        egglaActivityZtorderdetailsTvTotalcount = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_totalcount);
        egglaActivityZtorderdetailsTvTotalprice = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_totalprice);
        egglaItemOrderlistTvZtAddress = (TextView) findViewById(R.id.eggla_item_orderlist_tv_zt_address);
        egglaItemOrderlistTvLianxisj = (TextView) findViewById(R.id.eggla_item_orderlist_tv_lianxisj);
        egglaActivityZtorderdetailsTvCutmoney = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_cutmoney);
        egglaActivityZtorderdetailsTvBottomTotalprice = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_bottom_totalprice);
        egglaActivityZtorderdetailsTvOrdernum = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_ordernum);
        egglaActivityZtorderdetailsTvPaytype = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_paytype);
        egglaActivityZtorderdetailsTvOrdertime = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_ordertime);
        egglaActivityZtorderdetailsElv = (EgglaGoodsListView) findViewById(R.id.eggla_activity_pswithmaporderdetails_elv);
        egglaActivityZtorderdetailsLayoutMj = (FrameLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_mj);
        egglaActivityZtorderdetailsTvStatus = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_status);
        egglaActivityZtorderdetailsBtRefund = (Button) findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_refund);
        egglaActivityZtorderdetailsBtCancel = (Button) findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_cancel);
        egglaActivityZtorderdetailsTvFinshtime = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_finshtime);
        egglaActivityZtorderdetailsLayoutFinshtime = (FrameLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_finshtime);
        egglaItemOrderlistTvLianxiqs = (TextView) findViewById(R.id.eggla_item_orderlist_tv_lianxiqs);
        egglaItemOrderlistTvPsUsrename = (TextView) findViewById(R.id.eggla_item_orderlist_tv_ps_usrename);
        egglaItemOrderlistTvPsUserphone = (TextView) findViewById(R.id.eggla_item_orderlist_tv_ps_userphone);
        egglaActivityPsnomaporderdetailsTvPsmoney = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_psmoney);
        egglaActivityPswithmaporderdetailsMapGd = (MapView) findViewById(R.id.eggla_activity_pswithmaporderdetails_map_gd);
        egglaActivityPswithmaporderdetailsSl = (ScrollLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_sl);
        egglaActivityPswithmaporderdetailsImgRefresh = (ImageView) findViewById(R.id.eggla_activity_pswithmaporderdetails_img_refresh);
        egglaActivityPswithmaporderdetailsTvZttime = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_zttime);
        egglaActivityPswithmaporderdetailsLayoutRefresh = (LinearLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_refresh);
        egglaActivityPswithmaporderdetailsTvYj = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_yj);
        egglaActivityPswithmaporderdetailsTvSd = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_sd);
        egglaActivityPswithmaporderdetailsLayoutImgRefresh = (FrameLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_img_refresh);
        egglaActivityZtorderdetailsLayoutRedpack = (FrameLayout) findViewById(R.id.eggla_activity_ztorderdetails_layout_redpack);
        egglaActivityZtorderdetailsTvRedpack = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_redpack);
        egglaActivityPswithmaporderdetailsMapGoogle = (com.google.android.gms.maps.MapView) findViewById(R.id.eggla_activity_pswithmaporderdetails_map_google);
        egglaItemOrderlistTvMsgsj = (TextView) findViewById(R.id.eggla_item_orderlist_tv_msgsj);
        llCallps = (LinearLayout) findViewById(R.id.ll_callps);
        egglaItemOrderlistTvMsgqs = (TextView) findViewById(R.id.eggla_item_orderlist_tv_msgqs);
        tvPsicon = (TextView) findViewById(R.id.tv_psicon);
        tvJianicon = (TextView) findViewById(R.id.tv_jianicon);
        tvRedicon = (TextView) findViewById(R.id.tv_redicon);
        SharePreferenceMethodUtils.getSysSameLanguage();
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // For any saved language other than "cn", the compound drawables of the three label
        // TextViews are cleared, so only their text shows. A null language keeps the icons.
        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            tvJianicon.setCompoundDrawables(null,null,null,null);
            tvRedicon.setCompoundDrawables(null,null,null,null);
            tvPsicon.setCompoundDrawables(null,null,null,null);
        }

    }

    /**
     * Picks the map provider once. A flag of "1", matched case-insensitively, hides the AMap view
     * and starts Google Maps. Any other value, including null, hides the Google view and starts
     * AMap. initMapPosition and initPostManPosition re-read the same flag, so they draw on the
     * matching map.
     */
    private void initMap(Bundle savedInstanceState) {
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
            egglaActivityPswithmaporderdetailsMapGd.setVisibility(View.GONE);
            initGoogleMap(savedInstanceState);
        }else{
            egglaActivityPswithmaporderdetailsMapGoogle.setVisibility(View.GONE);
            initGDMap(savedInstanceState);
        }
    }

    /**
     * The Google MapView gets onCreate and onResume here directly. The lifecycle overrides below
     * forward only to the AMap view, so this is the only place the Google view is started.
     */
    private void initGoogleMap(Bundle savedInstanceState) {
        egglaActivityPswithmaporderdetailsMapGoogle.onCreate(savedInstanceState);
        egglaActivityPswithmaporderdetailsMapGoogle.onResume();
        // Exceptions from MapsInitializer are printed and ignored, and the availability check
        // below still runs.
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 验证 google play services 并实例化地图
        int apiAvailable = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        // When Play services are not usable, only the error dialog is shown and getMapAsync is
        // never called. GooglemMap then stays null, and no Google markers are ever drawn on this
        // screen.
        if (apiAvailable != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(apiAvailable, this, 0).show();
        } else {
            // Google Map
            egglaActivityPswithmaporderdetailsMapGoogle.getMapAsync(this);
        }
    }

    /**
     * onCreate must reach the AMap view before getMap is used. The null check keeps an existing
     * map object if this is called again.
     */
    private void initGDMap(Bundle savedInstanceState) {
        egglaActivityPswithmaporderdetailsMapGd.onCreate(savedInstanceState);
        if (GDaMap == null) {
            GDaMap = egglaActivityPswithmaporderdetailsMapGd.getMap();
        }
    }

    /**
     * Forwards destruction to the AMap view after the activity's own teardown. The AMap view also
     * gets onResume, onPause and onSaveInstanceState through the next three overrides.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        egglaActivityPswithmaporderdetailsMapGd.onDestroy();
    }

    /**
     * Keeps the AMap view's rendering in step with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        egglaActivityPswithmaporderdetailsMapGd.onResume();
    }

    /**
     * Pauses the AMap view along with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        egglaActivityPswithmaporderdetailsMapGd.onPause();
    }

    /**
     * Saves the AMap view's state into the same bundle that initGDMap later passes back to its
     * onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        egglaActivityPswithmaporderdetailsMapGd.onSaveInstanceState(outState);
    }

    /**
     * Sets up the draggable detail sheet. It can travel from offset 0 to 40% of the screen height.
     * On a 2000 px tall screen both the max and the exit offsets are 800 px.
     */
    private void initScrollLayout() {
        egglaActivityPswithmaporderdetailsSl.setMinOffset(0);
        egglaActivityPswithmaporderdetailsSl.setMaxOffset((int) (ScreenUtils.getScreenHeight() * 0.4));
        egglaActivityPswithmaporderdetailsSl.setExitOffset((int) (ScreenUtils.getScreenHeight() * 0.4));
        // Exit support has to be on before setToExit below can put the sheet in its exit position.
        egglaActivityPswithmaporderdetailsSl.setIsSupportExit(true);
        egglaActivityPswithmaporderdetailsSl.setAllowHorizontalScroll(true);
        // The sheet starts in the exit state. The listener is attached afterwards, so scroll
        // progress callbacks start from here.
        egglaActivityPswithmaporderdetailsSl.setToExit();
        egglaActivityPswithmaporderdetailsSl.setOnScrollChangedListener(mOnScrollChangedListener);
    }

    /**
     * Registers taps for the six views that exist from the start. The two chat buttons get this
     * listener only in initDatas2View, and only when they are made visible.
     */
    private void initListener() {
        egglaItemOrderlistTvLianxiqs.setOnClickListener(this);
        egglaItemOrderlistTvLianxisj.setOnClickListener(this);
        egglaActivityZtorderdetailsBtRefund.setOnClickListener(this);
        egglaActivityZtorderdetailsBtCancel.setOnClickListener(this);
        egglaActivityZtorderdetailsTvOrdernum.setOnClickListener(this);
        egglaActivityPswithmaporderdetailsImgRefresh.setOnClickListener(this);

    }

    /**
     * Fades the sheet's header and the refresh button with scroll progress, and toggles the
     * refresh row. All alpha values come from one 0–255 number.
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            if (currentProgress >= 0) {
                // Progress maps linearly onto alpha. For example, 0.5 gives 127.5, which shows the
                // row, and the casts below turn it into 127. 0.05 gives 12.75, which is under 20,
                // so the row is hidden. Values above 255 are capped, but they take the clamp
                // branch and leave the row's visibility as it was.
                float precent = 255 * currentProgress;
                if (precent > 255) {
                    precent = 255;
                } else if (precent < 0) {
                    precent = 0;
                } else if (precent < 20) {
                    egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.GONE);
                } else {
                    // The row is shown again only while no order is loaded or the order's
                    // getIsZiQu() is not 3. For 3, initDatas2View hides the row and this keeps it
                    // hidden.
                    if(Orderinfo == null || Orderinfo.getIsZiQu()-3!=0){
                        egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.VISIBLE);
                    }
                }

                // Both texts go from transparent to solid black as progress rises. The time label
                // keeps its own colour and changes only its alpha.
                egglaActivityPswithmaporderdetailsTvYj.setTextColor(Color.argb((int) precent, 0, 0, 0));
                egglaActivityPswithmaporderdetailsTvSd.setTextColor(Color.argb((int) precent, 0, 0, 0));
                egglaActivityPswithmaporderdetailsTvZttime.setTextColor(Color.argb((int) precent, 0x39, 0x39, 0x9B));
                egglaActivityPswithmaporderdetailsImgRefresh.setAlpha((int) precent);
                // The refresh frame's background drawable has its alpha set directly. This
                // drawable must exist in the layout, or getBackground returns null here.
                egglaActivityPswithmaporderdetailsLayoutImgRefresh.getBackground().setAlpha((int) precent);

            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // A fully closed sheet always hides the refresh row, whatever the progress callback
            // last set. Opened and exit leave it alone.
            switch (currentStatus) {
                case CLOSED:

                    egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.GONE);

                    break;
                case OPENED:
                case EXIT:
                    break;
            }
        }

        @Override
        public void onChildScroll(int top) {

        }
    };

    /**
     * Routes taps by view id. Everything except refresh needs order data that only a finished
     * detail load provides.
     */
    @Override
    public void onClick(View v) {
        // Every branch except refresh reads Orderinfo, so those taps are ignored until the first
        // successful detail load.
        if (Orderinfo == null && v.getId() != R.id.eggla_activity_pswithmaporderdetails_img_refresh) {
            return;
        }

        switch (v.getId()) {
            // Opens a chat with the shop account stored by initDatas2View. The flag is checked
            // again at tap time, so a change since the load makes the tap do nothing.
            case R.id.eggla_item_orderlist_tv_msgsj:
                String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
                    startActivity(ChatFactory.createActicityChatIntent(this, hx_chart_shop, hx_chart_shopName));
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }
                break;
            case R.id.eggla_item_orderlist_tv_lianxisj://联系订单商家
                // ACTION_DIAL only fills in the dialer, so no call permission is needed. The
                // number is whatever shop phone the server sent, and may be empty.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone()));
                startActivity(intent1);
                break;
            case R.id.eggla_item_orderlist_tv_msgqs:
                String hasHXChart1 = SharePreferenceMethodUtils.getHasHXChart();
                if (ValidateUtil.isNotNull(hasHXChart1) && hasHXChart1.equals("1")) {
                    // Chat with the courier uses the courier username and name taken from the
                    // order's chat-account info in initDatas2View.
                    startActivity(ChatFactory.createActicityChatIntent(this, hx_chart_postman, hx_chart_postmanName));
                    overridePendingTransition(R.anim.slide_in_bottom, 0);
                }

                break;
            case R.id.eggla_item_orderlist_tv_lianxiqs://联系订单骑手
                // Courier number, in order of preference: the explicit postman phone, then the
                // courier's username if RegexUtils accepts it as a simple mobile number, otherwise
                // nothing. This is the same rule initDatas2View uses to decide whether the call
                // row appears at all.
                String postmanPhone;
                if (ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
                    postmanPhone = Orderinfo.getPostmanPhone();

                } else if (RegexUtils.isMobileSimple(Orderinfo.getPostManUsername())) {
                    postmanPhone = Orderinfo.getPostManUsername();
                } else {
                    postmanPhone = "";
                }
                // With no usable number the tap is dropped silently.
                if (ValidateUtil.isNotNull(postmanPhone)) {
                    Intent intentPostMan = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + postmanPhone));
                    startActivity(intentPostMan);
                }

                break;
            case R.id.eggla_activity_pswithmaporderdetails_img_refresh:
                // The rotation target is absolute, so each tap adds one turn. The first tap
                // animates to 360°, the second to 720°. A fixed 360 would not move after the first
                // tap. The reload runs alongside the animation.
                mRefreshNum++;
                egglaActivityPswithmaporderdetailsImgRefresh.animate().rotation(mRefreshNum * 360).setDuration(300).start();
                getOrderDetail();
                break;
            case R.id.eggla_activity_pswithmaporderdetails_tv_ordernum:
                // Copies the order number as plain text and confirms with a short toast.
                ClipData myClip = ClipData.newPlainText("text", Orderinfo.getOrderNo());
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.showShort(R.string.signin_dialog_editor_copy_success);
                break;
            case R.id.eggla_activity_pswithmaporderdetails_bt_refund:
                refund();
                break;
            case R.id.eggla_activity_pswithmaporderdetails_bt_cancel:
                cancel();
                break;
        }
    }

    /**
     * Cancels the whole order with an empty reason. On a status of 1 it shows a toast, posts
     * ORDER_REFRESH so that subscribers can reload, and closes this screen. Any other status shows
     * the server's error text, and a network failure shows the shared connection message.
     */
    private void cancel() {
        ApiOrderActions.cancelOrder(Orderinfo.getOrderNo(), "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResult result = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                if (1 == result.getStatus()) {
                    ToastUtil.showToast(EgglaPSWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Abolish_success);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                    finish();
                } else {
                    ToastUtil.showToast(EgglaPSWithMapOrderDetailsActivity.this, result.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(EgglaPSWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Chooses the refund flow. When partial refund is enabled ("1") and the order has goods,
     * RefundActivity lets the user pick items. Otherwise the whole order goes through the reason
     * popup.
     */
    private void refund() {
        if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1")
                && Orderinfo.getGoods() != null && Orderinfo.getGoods().size() > 0) {
            Intent intent = new Intent(this, RefundActivity.class);
            // The goods list is passed as a Serializable extra, so its runtime list type and its
            // elements must be serializable, or starting the activity fails.
            intent.putExtra("goods", (Serializable) Orderinfo.getGoods());
            intent.putExtra("orderNo", Orderinfo.getOrderNo());
            startActivity(intent);
        } else {
            showClassPopupWindow(Orderinfo.getOrderNo());
        }

    }

    /**
     * Shows the reason popup first and then registers the confirm callback. Nothing is sent until
     * the user confirms, and each confirm sends one refund application for the order number
     * captured here.
     */
    private void showClassPopupWindow(final String orderNo) {
        RefundPop refundPop = new RefundPop(this);
        refundPop.show();
        if (refundPop != null) {
            refundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
                @Override
                public void onClick(String edReason) {
                    // The reason is stored in the field rather than passed on, because tuiKuan
                    // reads cancelReason when it builds the request.
                    cancelReason = edReason;
                    tuiKuan(orderNo);
                }
            });
        }
    }

    /**
     * Sends a whole-order refund application with the stored reason.
     */
    private void tuiKuan(String orderNo) {
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean back = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == back.getStatus()) {
                    // On success only the refund button is hidden. The status text and the rest of
                    // the screen stay as they were until the next detail load.
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort(back.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(EgglaPSWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Styles the title bar, then starts the first detail fetch if the intent carries extras. The
     * sheet setup runs either way, so the layout behaves the same even without an order.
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
        initScrollLayout();
    }

    /**
     * Loads the order and renders it. A blank orderNum skips the request entirely, so refresh taps
     * then only spin the icon.
     */
    private void getOrderDetail() {
        if (!TextUtils.isEmpty(orderNum)) {
            ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("订单详情", responseInfo.result);
                    Gson gson = new Gson();
                    orderDetailsbean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                    // A status other than 1, or a null info, leaves Orderinfo and every view as
                    // they were from the previous load.
                    if (1 == orderDetailsbean.getStatus()) {
                        if (orderDetailsbean.getInfo() != null) {
                            Orderinfo = orderDetailsbean.getInfo();
                            // Any exception while filling views is swallowed. Views set before the
                            // failing step keep their new values and the rest keep the old ones,
                            // while Orderinfo is already replaced.
                            try {
                                initDatas2View(Orderinfo);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    NetTripUtil.showFailureMessage(EgglaPSWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }


    }

    /**
     * Renders a view that is not attached to any window into a bitmap. UNSPECIFIED specs let the
     * view take its natural size, and layout at 0,0 positions its children. The returned bitmap is
     * the view's drawing cache, so it belongs to that view.
     */
    private static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Chat state read by initDatas2View and onClick. The two flags are re-read from preferences on
     * every load, and the hx_chart values come from the order's chat-account info.
     */
    private String hasHXChart;
    private String tximInitSuccess;
    /**
     * Row holding the courier contact buttons, hidden when no courier number can be found.
     */
    private LinearLayout llCallps;
    private TextView egglaItemOrderlistTvMsgsj;
    private TextView egglaItemOrderlistTvMsgqs;
    private String hx_chart_shop;
    private String hx_chart_postman;
    private String hx_chart_shopName;
    private String hx_chart_postmanName;
    private TextView tvPsicon;
    private TextView tvJianicon;
    private TextView tvRedicon;

    /**
     * Fills the whole screen from one order. It is called after every successful load, so each
     * branch sets visibility both ways where it can. Later steps deliberately override earlier
     * ones: the pay-type text can be replaced twice, and refund visibility once more at the end.
     */
    private void initDatas2View(OrderDetailBean.InfoBean info) {
        hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
        tximInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
        int orderStatus = info.getOrderStatus();
        // Stored before the map is drawn, because initGooglePostManPosition loads the courier
        // avatar from this field.
        postmanImageUrl = info.getPostmanImageUrl();
        initMapPosition();

        // Orders whose getIsZiQu() is 3 never show the refresh row. The scroll listener respects
        // the same rule.
        if(Orderinfo.getIsZiQu()-3==0){
            egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.GONE);
        }
        // Flag "1" shows the time as month and day only. Anything else uses
        // DateTimeUtils.getArriveTime.
        String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay) && isPSOnlyShowMnthAndDay.equals("1")) {
            egglaActivityPswithmaporderdetailsTvZttime.setText(DateTimeUtils.timeStampMonthDate(info.getZiQuTime()));
        } else {
            egglaActivityPswithmaporderdetailsTvZttime.setText(DateTimeUtils.getArriveTime(info.getZiQuTime()));
        }

        // Same fallback as the courier dial in onClick, so the call row appears only when that tap
        // would actually dial.
        String postManPhone;
        if (ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
            postManPhone = Orderinfo.getPostmanPhone();

        } else if (RegexUtils.isMobileSimple(Orderinfo.getPostManUsername())) {
            postManPhone = Orderinfo.getPostManUsername();
        } else {
            postManPhone = "";
        }
        if(TextUtils.isEmpty(postManPhone)){
            llCallps.setVisibility(View.GONE);
        }else {
            llCallps.setVisibility(View.VISIBLE);
            // The courier chat button needs both chat flags set to "1" and an order status other
            // than 9. The courier chat button is not touched when the row is hidden.
            if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1") && ValidateUtil.isNotNull(tximInitSuccess) && tximInitSuccess.equals("1") && info.getOrderStatus()!=9) {
                egglaItemOrderlistTvMsgqs.setVisibility(View.VISIBLE);
                egglaItemOrderlistTvMsgqs.setOnClickListener(this);
            } else {
                egglaItemOrderlistTvMsgqs.setVisibility(View.GONE);
            }
        }

        // The shop chat button depends only on the two flags. The block below can hide it again
        // when the order carries no shop chat account.
        if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1") && ValidateUtil.isNotNull(tximInitSuccess) && tximInitSuccess.equals("1")) {
            egglaItemOrderlistTvMsgsj.setVisibility(View.VISIBLE);
            egglaItemOrderlistTvMsgsj.setOnClickListener(this);
        } else {
            egglaItemOrderlistTvMsgsj.setVisibility(View.GONE);
        }

        // This runs after the visibility decisions above, so a missing shop or courier chat
        // username always hides that chat button. When the whole info object is null, the hx_chart
        // fields keep their values from the previous load.
        if (info.getHxAccountInfoVO() != null) {
            hx_chart_shop = info.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName = info.getHxAccountInfoVO().getShopName();
            if (com.eltalin.common.utils.ValidateUtil.isNull(hx_chart_shop)) {
                egglaItemOrderlistTvMsgsj.setVisibility(View.GONE);
            }
            hx_chart_postman = info.getHxAccountInfoVO().getPostmanUsername();
            hx_chart_postmanName = info.getHxAccountInfoVO().getPostmanName();

            if (com.eltalin.common.utils.ValidateUtil.isNull(hx_chart_postman)) {
                egglaItemOrderlistTvMsgqs.setVisibility(View.GONE);
            }

        }
        // In the Eggla style the status text comes from the order's own status code: getIsZiQu() 0
        // uses the PS text and 3 uses the ZY text. Any other value leaves the previous text. Other
        // styles use the server's status name, localized from its language JSON for any language
        // other than "cn".
        if(sysCommon.isEgglaStyle()){
            if (info.getIsZiQu()+0==0) {
                egglaActivityZtorderdetailsTvStatus.setText(EgglaGetOrderListUtil.getPSOrderStatusText(info.getOrderStatus()));

            } else if (info.getIsZiQu()-3 == 0) {
                egglaActivityZtorderdetailsTvStatus.setText(EgglaGetOrderListUtil.getZYOrderStatusText(info.getOrderStatus()));
            }
        }else{
            String orderStatusName ;
            String orderStatusNameLang=info.getOrderStatusNameLang();
            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
                egglaActivityZtorderdetailsTvStatus.setText(LanguageUtils.getGsonString(orderStatusNameLang, mContext));
            }else{
                orderStatusName=info.getOrderStatusName();
                egglaActivityZtorderdetailsTvStatus.setText(orderStatusName);
            }
        }
        // Cancel starts hidden on every load and only status 1 shows it. The finish-time row is
        // shown only for 9. Status 1 leaves it untouched here, but the null check on shop finish
        // time further down can still hide it.
        egglaActivityZtorderdetailsBtCancel.setVisibility(View.GONE);
        if (orderStatus == 9) {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.VISIBLE);
        } else if (orderStatus == 3 || orderStatus == 4) {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        } else if (orderStatus == 1) {
            egglaActivityZtorderdetailsBtCancel.setVisibility(View.VISIBLE);
        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }
        // A failed or missing shop image falls back to the no-picture drawable.
        Glide.with(this).load(info.getShopImageUrl()).error(R.drawable.icon_no_pic).into(egglaActivityZtorderdetailsRimgShop);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // For non-"cn" languages the localized shop name is preferred, then the plain name, then
        // empty text. For "cn" the localized name is never consulted.
        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            String nameLang = LanguageUtils.getGsonString(info.getShopNameLang(), this);
            if (ValidateUtil.isNotNull(nameLang)) {
                egglaActivityZtorderdetailsTvShopname.setText(nameLang);
            } else if (ValidateUtil.isNotNull(info.getShopName())) {
                egglaActivityZtorderdetailsTvShopname.setText(info.getShopName());
            } else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }

        } else if (ValidateUtil.isNotNull(info.getShopName())) {
            egglaActivityZtorderdetailsTvShopname.setText(info.getShopName());
        } else {
            egglaActivityZtorderdetailsTvShopname.setText("");
        }
        if (info.getGoods() != null && info.getGoods().size() > 0) {
            String goosName = "";
            String goodsnameLang = "";
            // Builds one "+"-joined line of goods names. For "cn", names A, B and C become
            // "A+B+C". For other languages, empty or literal "null" localized names are skipped,
            // and the separator is added only once a name exists: X, (blank), Y gives "X+Y". An
            // empty goods list leaves the previous line and list untouched.
            for (int i = 0; i < info.getGoods().size(); i++) {
                OrderDetailBean.InfoBean.GoodsBean goodsBean = info.getGoods().get(i);
                if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
                    goodsnameLang = LanguageUtils.getGsonString(goodsBean.getNameLang());
                    if (!TextUtils.isEmpty(goodsnameLang)&&!goodsnameLang.equals("null")) {
                        goosName = TextUtils.isEmpty(goosName) ? goodsnameLang : goosName + "+" + goodsnameLang;
                    }
                } else {
                    if (i == info.getGoods().size() - 1) {
                        goosName = goosName + goodsBean.getName();
                    } else {
                        goosName = goosName + goodsBean.getName() + "+";
                    }
                }

            }

            egglaActivityZtorderdetailsTvCommodityName.setText(goosName);
            // The full goods list also drives the expandable list view, independent of the joined
            // names above.
            egglaActivityZtorderdetailsElv.setGoodsList(info.getGoods());
        }
        egglaActivityPsnomaporderdetailsTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + info.getDeliveryPrice());
        //满减
        if (info.getGameAward() != null && info.getGameAward().size() > 0) {
            for (OrderDetailBean.InfoBean.GameAwardBean gameAwardBean : info.getGameAward()) {
                int gameType = gameAwardBean.getGameType();
                if (gameType == 1) {//满减
                    egglaActivityZtorderdetailsLayoutMj.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvCutmoney.setText(sysCommon.getMoneyFlag(mContext) + gameAwardBean.getAward());
                    break;
                } else if (gameType == 11 || gameType == 12 || gameType == 13 || gameType == 14) {//红包
                    egglaActivityZtorderdetailsLayoutRedpack.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvRedpack.setText(sysCommon.getMoneyFlag(mContext) + gameAwardBean.getAward());
                    break;
                }

            }
        }
        // Count line is built as prefix + total count + suffix, taken from two string resources.
        egglaActivityZtorderdetailsTvTotalcount.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_totle) + info.getTotalCount() + GetTextUtil.getResText(mContext, R.string.eggla_orderlist_shopnum));
        egglaActivityZtorderdetailsTvTotalprice.setText(sysCommon.getMoneyFlag(mContext) + info.getTotalPrice());
        egglaActivityZtorderdetailsTvBottomTotalprice.setText(sysCommon.getMoneyFlag(mContext) + info.getTotalPrice());
        egglaActivityZtorderdetailsTvOrdernum.setText(info.getOrderNo());
        // Known pay codes map to a label. An unknown code leaves the label unchanged, and an empty
        // code shows unpaid. The two checks below can still overwrite this.
        if (!TextUtils.isEmpty(info.getPayType())) {
            switch (info.getPayType()) {
                case "alipay"://支付宝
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
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(com.eltalin.common.R.string.unpaid));
        }
        // Status 1 always reads as unpaid, whatever pay code the server sent.
        if (info.getOrderStatus() != null && info.getOrderStatus() == 1) {
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(com.eltalin.common.R.string.unpaid));
        }
        egglaActivityZtorderdetailsTvOrdertime.setText("" + DateTimeUtils.timeStamp2Date(info.getCreateTime()));
        String isAddAddressUseInput = SharePreferenceMethodUtils.getIsAddAddressUseInput();
        // Flag "1" appends city and province with commas, using empty text for missing parts.
        // Address "A", city "C" and no province give "A,C,".
        if(ValidateUtil.isNotNull(isAddAddressUseInput) && isAddAddressUseInput.equals("1")){
            egglaItemOrderlistTvZtAddress.setText(info.getAddress() + "," + (ValidateUtil.isNotNull(info.getCity()) ?  info.getCity()  : "") + ","
                    + (ValidateUtil.isNotNull(info.getProvince()) ?  info.getProvince() : ""));
        }else{
            egglaItemOrderlistTvZtAddress.setText(info.getAddress()) ;
        }
        egglaItemOrderlistTvPsUserphone.setText(info.getTelephone());
        egglaItemOrderlistTvPsUsrename.setText(info.getBuyer());
        // A missing shop finish time hides the row even for status 9, which was made visible
        // above.
        if (info.getShopFinishTime() != null) {
            egglaActivityZtorderdetailsTvFinshtime.setText("" + DateTimeUtils.timeStamp2Date(info.getShopFinishTime()));

        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }
        // Refund is offered only if no refund was applied, no partial cancel is pending, and the
        // status is not one of the listed codes. Any other status shows the button. For example,
        // status 2 with both refund fields 0 shows it.
        if (info.getIsRefundApply() == 0) {
            if (info.getOrderStatus() == 1 || info.getOrderStatus() == 3 ||info.getOrderStatus()==4
                    || info.getOrderStatus() == 6 || info.getOrderStatus() == 7 || info.getOrderStatus() == 8
                    || info.getOrderStatus() == 9 || info.getOrderStatus() == 51 || info.getOrderStatus() == 61
                    || info.getOrderStatus() == 21 || info.getOrderStatus() == 41 ||  info.getOrderStatus() == 19||info.getIsPartCancelApply()!=0) {

                egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            } else {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
            }
        } else {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }
        // 免单订单：显示免单并隐藏退款按钮
        if(info.getIsFreeGoodOrder()!=null&&info.getIsFreeGoodOrder()==1){
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(R.string.Free_order));
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same flag as initMap, so markers go to the map that was actually started.
     */
    private void initMapPosition() {
        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
            initGoogleShopPosition();
        }else{
            initGDShopPosition();
        }
    }
    /**
     * Redraws the Google markers from Orderinfo. Until onMapReady has stored the map this does
     * nothing, and the markers then appear only after a later detail load or a refresh tap.
     */
    private void initGoogleShopPosition() {
        if(GooglemMap!=null){
            // Clearing first means repeated refreshes replace the markers instead of stacking
            // them.
            GooglemMap.clear();
            UiSettings uiSettings=GooglemMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            String isOrderDetailsNeedShowThreePos = SharePreferenceMethodUtils.getIsOrderDetailsNeedShowThreePos();
            // Without a courier username the camera centres on the shop. With one, the courier
            // location request moves the camera when it returns, and the shop is drawn without
            // moving the camera. The buyer marker, and the shop marker in the courier case, appear
            // only when the three-position flag is "1".
            if (TextUtils.isEmpty(Orderinfo.getPostManUsername())) {
                initGoogleShopMark(true);
                if(ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")){
                    initGoogleUserMark();
                }
            } else {
                initPostManPosition();
                if(ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")){
                    initGoogleShopMark(false);
                    initGoogleUserMark();
                }
            }
        }

    }
    /**
     * Puts the user icon at the order's own latitude and longitude.
     */
    private void initGoogleUserMark() {
        LatLng latLngMarkShop = new LatLng(Orderinfo.getLat() , Orderinfo.getLng());
        MarkerOptions markerOptions_shop = new MarkerOptions();//选项用于定义标记
        markerOptions_shop.position(latLngMarkShop);//位置

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_user_mark));
        markerOptions_shop.icon(bitmapDescriptor);
        GooglemMap.addMarker(markerOptions_shop);
    }
    /**
     * Places the shop marker and, if asked, the camera. Its title is the status text chosen by
     * getIsZiQu() 0 or 3. Other values leave the marker without a title.
     */
    private void initGoogleShopMark(boolean isNeedMoveCamera) {
        LatLng latLngMarkShop = new LatLng(Orderinfo.getShopLat() , Orderinfo.getShopLng());
        if(isNeedMoveCamera){
            // The camera centre is 0.002 degrees of latitude south of the shop at zoom 16, so the
            // shop marker sits above the screen centre. A shop at 30.000 gives a centre at 29.998.
            LatLng latLngShop = new LatLng(Orderinfo.getShopLat()-0.002, Orderinfo.getShopLng());
            GooglemMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngShop,16));//当前定位的中心点
        }
        MarkerOptions markerOptions_shop = new MarkerOptions();//选项用于定义标记
        markerOptions_shop.position(latLngMarkShop);//位置
        if (Orderinfo.getIsZiQu()+0==0) {
            markerOptions_shop.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));

        } else if (Orderinfo.getIsZiQu()-3 == 0) {
            markerOptions_shop.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_shop_selected));
        markerOptions_shop.icon(bitmapDescriptor);
        GooglemMap.addMarker(markerOptions_shop);
    }
    /**
     * AMap version of initGoogleShopPosition, with the same clear, marker choice and flag rules.
     */
    private void initGDShopPosition() {
        if (GDaMap != null) {
            GDaMap.clear();
            com.amap.api.maps.UiSettings uiSettings=GDaMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            String isOrderDetailsNeedShowThreePos = SharePreferenceMethodUtils.getIsOrderDetailsNeedShowThreePos();
            if (TextUtils.isEmpty(Orderinfo.getPostManUsername())) {
                initGDShopMark(true);
                if(ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")){
                    initGDUserMark();
                }
            } else {
                initPostManPosition();
                if(ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")){
                    initGDShopMark(false);
                    initGDUserMark();
                }
            }
        }

    }
    /**
     * Puts the user icon at the order's coordinates on AMap, with the info window allowed to flip
     * when it would go off screen.
     */
    private void initGDUserMark() {
        com.amap.api.maps.model.LatLng latLngMarkShop = new com.amap.api.maps.model.LatLng(Orderinfo.getLat(), Orderinfo.getLng());
        com.amap.api.maps.model.MarkerOptions markerOptions_shop = new com.amap.api.maps.model.MarkerOptions();//选项用于定义标记
        markerOptions_shop.position(latLngMarkShop);//位置
        markerOptions_shop.autoOverturnInfoWindow(true);
        com.amap.api.maps.model.BitmapDescriptor bitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_user_mark));
        markerOptions_shop.icon(bitmapDescriptor);
        GDaMap.addMarker(markerOptions_shop);
    }
    /**
     * Same camera offset and title rules as initGoogleShopMark, drawn on AMap.
     */
    private void initGDShopMark(boolean isNeedMoveCamera) {
        com.amap.api.maps.model.LatLng latLngMarkShop = new com.amap.api.maps.model.LatLng(Orderinfo.getShopLat(), Orderinfo.getShopLng());
        if(isNeedMoveCamera){
            com.amap.api.maps.model.LatLng latLngShop = new com.amap.api.maps.model.LatLng(Orderinfo.getShopLat()-0.002, Orderinfo.getShopLng());
            GDaMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLngShop, 16));//当前定位的中心点
        }
        com.amap.api.maps.model.MarkerOptions markerOptions_shop = new com.amap.api.maps.model.MarkerOptions();//选项用于定义标记
        markerOptions_shop.position(latLngMarkShop);//位置
        if (Orderinfo.getIsZiQu()+0==0) {
            markerOptions_shop.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));

        } else if (Orderinfo.getIsZiQu()-3 == 0) {
            markerOptions_shop.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }
        markerOptions_shop.autoOverturnInfoWindow(true);
        com.amap.api.maps.model.BitmapDescriptor bitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_shop_selected));
        markerOptions_shop.icon(bitmapDescriptor);
        GDaMap.addMarker(markerOptions_shop);
    }

    /**
     * Fetches the courier's current position by username. The map is chosen from the flag when the
     * response arrives, and a status other than 1 shows the server error. A response with a null
     * info draws nothing.
     */
    private void initPostManPosition() {
        ApiOrderActions.getPostLocation(Orderinfo.getPostManUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PostManLocationBean bean = new Gson().fromJson(responseInfo.result, PostManLocationBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
                            initGooglePostManPosition(bean.getInfo());
                        }else{
                            initGDPostManPosition(bean.getInfo());
                        }

                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(EgglaPSWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
    /**
     * Centres the Google camera just south of the courier and adds a marker whose icon is the
     * courier's avatar. The icon is built once and reused from postManIcon on later refreshes.
     */
    private void initGooglePostManPosition(PostManLocationBean.InfoBean info) {
        Double lat = info.getLat();
        Double lng = info.getLng();
        LatLng latLngMarkPostMan = new LatLng(lat , lng);
        // Same 0.002-degree southward centre offset as the shop camera, at zoom 16.
        LatLng latLngPostMan = new LatLng(lat -0.002, lng);
        GooglemMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngPostMan, 16));//当前定位的中心点

        MarkerOptions markerOptions_postman = new MarkerOptions();//选项用于定义标记
        markerOptions_postman.position(latLngMarkPostMan);//位置
        if (Orderinfo.getIsZiQu()+0==0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));

        } else if (Orderinfo.getIsZiQu()-3 == 0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }

        try {
            // The cached bitmap is used only after a successful avatar load. Until then every call
            // inflates a new view and starts a new Glide request.
            if (isLoadedPostManIcon && postManIcon!=null){
                BitmapDescriptor  bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(postManIcon);
                markerOptions_postman.icon(bitmapDescriptor);
                GooglemMap.addMarker(markerOptions_postman);
            }else {
                View view = LayoutInflater.from(this).inflate(R.layout.view_postman_location, null);
                final CircleImageView cimgPostmanicon = (CircleImageView) view.findViewById(R.id.cimg_postmanicon);
                // The avatar loads asynchronously, so the marker is added from inside the
                // callbacks. A failed load adds the marker with a fallback drawable, so the
                // courier is still shown.
                Glide.with(this).load(postmanImageUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), com.amap.api.navi.R.drawable.navi_icon_road_switch_main_night));
                        markerOptions_postman.icon(bitmapDescriptor);
                        GooglemMap.addMarker(markerOptions_postman);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        cimgPostmanicon.setImageBitmap(resource);
                        postManIcon = convertViewToBitmap(view);//将被添加的view转化为bitmap对象
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(postManIcon);
                        markerOptions_postman.icon(bitmapDescriptor);
                        // Marks the cache valid so that later refreshes take the synchronous
                        // branch above. Returning false lets Glide go on to set the image on its
                        // target as usual.
                        isLoadedPostManIcon = true;
                        GooglemMap.addMarker(markerOptions_postman);
                        return false;
                    }
                }).into(cimgPostmanicon);
            }
        } catch (Exception e1) {
            // Any exception while building the avatar icon still adds the marker, using the same
            // fallback drawable as a failed load.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), com.amap.api.navi.R.drawable.navi_icon_road_switch_main_night));
            markerOptions_postman.icon(bitmapDescriptor);
            GooglemMap.addMarker(markerOptions_postman);
        }
    }
    /**
     * AMap variant of the courier marker. It always uses the fixed drawable instead of the avatar,
     * with the same camera offset and title rules.
     */
    private void initGDPostManPosition(PostManLocationBean.InfoBean info) {
        Double lat = info.getLat();
        Double lng = info.getLng();
        com.amap.api.maps.model.LatLng latLngMarkPostMan = new com.amap.api.maps.model.LatLng(lat, lng);
        com.amap.api.maps.model.LatLng latLngPostMan = new com.amap.api.maps.model.LatLng(lat -0.002, lng);
        GDaMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLngPostMan, 16));//当前定位的中心点

        com.amap.api.maps.model.MarkerOptions markerOptions_postman = new com.amap.api.maps.model.MarkerOptions();//选项用于定义标记
        markerOptions_postman.position(latLngMarkPostMan);//位置
        if (Orderinfo.getIsZiQu()+0==0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));

        } else if (Orderinfo.getIsZiQu()-3 == 0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }

        com.amap.api.maps.model.BitmapDescriptor bitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), com.amap.api.navi.R.drawable.navi_icon_road_switch_main_night));
        markerOptions_postman.icon(bitmapDescriptor);
        GDaMap.addMarker(markerOptions_postman);
    }

    /**
     * Courier marker bitmap, cached after the first successful avatar load and reused by
     * initGooglePostManPosition.
     */
    private Bitmap postManIcon;
    private String postmanImageUrl;
    /**
     * Becomes true only together with a non-null postManIcon, inside the Glide success callback.
     */
    private boolean isLoadedPostManIcon = false;

    /**
     * initMap needs the savedInstanceState so the map views can restore their state. Listeners are
     * attached after the maps have been started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMap(savedInstanceState);
        initListener();
    }


    /**
     * Only stores the map. Markers are drawn on the next initMapPosition call, which comes from a
     * detail load or a refresh tap.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        GooglemMap=googleMap;
    }
}
