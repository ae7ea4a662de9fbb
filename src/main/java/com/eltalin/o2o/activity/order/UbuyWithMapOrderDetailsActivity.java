/*
 * Shows one order's details over a draggable sheet, with the shop, the user and a moving postman
 * drawn as markers on either a Google map or an AMap view. onCreate picks which of the two maps to
 * create from a shared preference, then initData reads the order number and type from the intent
 * extras and requests the order. A successful response is stored in Orderinfo and pushed into the
 * views, the numbered status strip and the map markers; the postman marker needs a second request
 * for the live location. The Google map arrives asynchronously, so markers are drawn by whichever
 * of onMapReady and the order response comes last. Orderinfo also gates the click handlers, and
 * type chooses whether chat and dial go to the shop or to the postman.
 */
package com.eltalin.o2o.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.EgglaGetOrderListUtil;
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
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.PostManLocationBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.baidushenghuo.views.goodslist.UbuyGoodsListView;
import com.eltalin.common.utils.ValidateUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.EgglaOrderStatusBean;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.o2o.utils.NetTripUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yinglan.scrolllayout.ScrollLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Acts as its own click listener for the refresh, arrow, chat and contact icons, and as the
 * OnMapReadyCallback that receives the Google map.
 */
public class UbuyWithMapOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener,
                                                                                  OnMapReadyCallback {
    private RoundedImageView egglaActivityZtorderdetailsRimgShop;
    private TextView egglaActivityZtorderdetailsTvShopname;
    private TextView egglaItemOrderlistTvZtAddress;
    private UbuyGoodsListView egglaActivityZtorderdetailsElv;
    private TextView egglaActivityZtorderdetailsTvBottomTotalprice;

    private TextView egglaActivityPswithmaporderdetailsTvZttime;
    private ImageView egglaActivityPswithmaporderdetailsImgRefresh;
    private LinearLayout egglaActivityPswithmaporderdetailsLayoutRefresh;

    private ScrollLayout egglaActivityPswithmaporderdetailsSl;
    private MapView egglaActivityPswithmaporderdetailsMapGd;
    private com.google.android.gms.maps.MapView egglaActivityPswithmaporderdetailsMapGoogle;

    /**
     * Obtained once in initGDMap and null when the Google map is chosen, so the AMap marker
     * methods do nothing in that mode.
     */
    private AMap GDaMap;
    private GoogleMap GooglemMap;
    private TextView egglaActivityPswithmaporderdetailsTvYj;
    private TextView egglaActivityPswithmaporderdetailsTvSd;
    private FrameLayout egglaActivityPswithmaporderdetailsLayoutImgRefresh;
    private ImageView imgChat;
    private RecyclerView rvStatus;
    private BaseQuickAdapter<EgglaOrderStatusBean, BaseViewHolder> statusAdapter;
    /**
     * Read from the intent with a default of 1; the value 1 sends chat and dial to the shop, and
     * any other value sends them to the postman.
     */
    private int type;
    private View vMask;
    private ImageView imgDown;
    private OrderDetailBean orderDetailsbean;
    /**
     * Counts refresh taps so each tap can animate the icon to a higher absolute rotation.
     */
    private int mRefreshNum = 0;
    /**
     * Set to true only after the avatar image has loaded and been rendered into postManIcon, so
     * later refreshes reuse that bitmap instead of loading the image again.
     */
    private boolean isLoadedPostManIcon = false;
    /**
     * Copied from the order info before the map is drawn, because the Google postman marker loads
     * this URL later in an asynchronous callback.
     */
    private String postmanImageUrl;
    /**
     * These four chat account fields are filled only when the order info carries an account
     * object, and they keep their earlier values when it does not.
     */
    private String hx_chart_postman;
    private String hx_chart_shop;
    private String hx_chart_shopName;
    private String hx_chart_postmanName;
    /**
     * Null until the first successful order response, and replaced on each later one; the click
     * handler and every marker method read it.
     */
    private OrderDetailBean.InfoBean Orderinfo;
    private String orderNum;
    private Bitmap postManIcon;
    private ImageView imgLianxi;
    /**
     * Set only after the Google MapView has received onCreate; the lifecycle overrides check it
     * before forwarding calls to that view.
     */
    private boolean isGoogleMapCreated = false;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ubuy_activity_withmaporderdetails;
    }

    @Override
    public void initView() {
        egglaActivityZtorderdetailsRimgShop = (RoundedImageView) this.findViewById(R.id
                .eggla_activity_pswithmaporderdetails_rimg_shop);
        egglaActivityZtorderdetailsTvShopname = (TextView) this.findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_shopname);
        egglaItemOrderlistTvZtAddress = (TextView) this.findViewById(R.id.eggla_item_orderlist_tv_zt_address);
        egglaActivityZtorderdetailsTvBottomTotalprice = (TextView) this.findViewById(R.id
                .eggla_activity_pswithmaporderdetails_tv_bottom_totalprice);
        egglaActivityZtorderdetailsElv = (UbuyGoodsListView) this.findViewById(R.id.eggla_activity_pswithmaporderdetails_elv);
        egglaActivityPswithmaporderdetailsMapGd = (MapView) findViewById(R.id.eggla_activity_pswithmaporderdetails_map_gd);
        egglaActivityPswithmaporderdetailsSl = (ScrollLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_sl);
        egglaActivityPswithmaporderdetailsImgRefresh = (ImageView) findViewById(R.id.eggla_activity_pswithmaporderdetails_img_refresh);
        egglaActivityPswithmaporderdetailsTvZttime = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_zttime);
        egglaActivityPswithmaporderdetailsLayoutRefresh = (LinearLayout) findViewById(R.id.eggla_activity_pswithmaporderdetails_layout_refresh);
        egglaActivityPswithmaporderdetailsTvYj = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_yj);
        egglaActivityPswithmaporderdetailsTvSd = (TextView) findViewById(R.id.eggla_activity_pswithmaporderdetails_tv_sd);
        egglaActivityPswithmaporderdetailsLayoutImgRefresh = (FrameLayout) findViewById(R.id
                .eggla_activity_pswithmaporderdetails_layout_img_refresh);
        egglaActivityPswithmaporderdetailsMapGoogle = (com.google.android.gms.maps.MapView) findViewById(R.id
                .eggla_activity_pswithmaporderdetails_map_google);
        vMask = findViewById(R.id.v_mask);
        imgDown = (ImageView) findViewById(R.id.img_down);
        imgChat = (ImageView) findViewById(R.id.img_chat);
        imgLianxi = (ImageView) findViewById(R.id.img_lianxi);
        rvStatus = (RecyclerView) findViewById(R.id.rv_status);
        // The chat icon is shown only when this stored flag equals "1"; a null or any other value
        // hides it.
        String tximInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
        if (ValidateUtil.isNotNull(tximInitSuccess) && tximInitSuccess.equals("1")) {
            imgChat.setVisibility(View.VISIBLE);
        } else {
            imgChat.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one map is used: a preference of "1" (compared ignoring case) selects Google and
     * hides the AMap view, and anything else selects AMap and hides the Google view.
     * initMapPosition reads the same preference to decide which markers to draw.
     */
    private void initMap(Bundle savedInstanceState) {
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            egglaActivityPswithmaporderdetailsMapGd.setVisibility(View.GONE);
            initGoogleMap(savedInstanceState);
        } else {
            egglaActivityPswithmaporderdetailsMapGoogle.setVisibility(View.GONE);
            initGDMap(savedInstanceState);
        }
    }

    private void initGoogleMap(Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before any other call, which is why
        // the flag is raised right after it.
        egglaActivityPswithmaporderdetailsMapGoogle.onCreate(savedInstanceState);
        isGoogleMapCreated = true;
        // The Google MapView is resumed straight after onCreate here. The activity's own lifecycle
        // methods also forward pause, resume and destroy to it.
        egglaActivityPswithmaporderdetailsMapGoogle.onResume();
        // A failure here is only printed, and setup goes on to the Play services check.
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When Play services report anything other than SUCCESS, an error dialog is shown and
        // getMapAsync is never called, so GooglemMap stays null and no Google markers are drawn.
        int isExist = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (isExist != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(isExist, this, 0).show();
        } else {
            egglaActivityPswithmaporderdetailsMapGoogle.getMapAsync(this);
        }
    }

    /**
     * Builds the status steps from the order status alone through getPSStatusList and hands them
     * to the strip.
     */
    private void getOrderStatus(int orderStatus, Integer isZq) {
        List<EgglaOrderStatusBean> psStatusList = EgglaGetOrderListUtil.getPSStatusList(orderStatus);
        initAdapter(psStatusList);
    }

    /**
     * The first call creates the adapter and attaches it with a horizontal layout manager; later
     * calls, such as those after a refresh, only swap the data so the RecyclerView setup happens
     * once.
     */
    private void initAdapter(List<EgglaOrderStatusBean> datas) {
        if (statusAdapter == null) {
            statusAdapter = new BaseQuickAdapter<EgglaOrderStatusBean, BaseViewHolder>(R.layout.ubuy_item_orderstatus, datas) {

                @Override
                protected void convert(BaseViewHolder helper, EgglaOrderStatusBean item) {
                    TextView tvPos = helper.getView(R.id.tv_pos);
                    TextView tvStatus = helper.getView(R.id.tv_status);
                    // Labels are 1-based: the item at layout position 2 shows "3". The number view
                    // is selected only for the item whose isCurrent() is true.
                    int pos = helper.getLayoutPosition() + 1;
                    tvPos.setText(pos + "");
                    tvPos.setSelected(item.isCurrent());
                    tvStatus.setText(item.getTitle());

                }
            };
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvStatus.setLayoutManager(linearLayoutManager);
            rvStatus.setAdapter(statusAdapter);
        } else {
            // setNewData replaces the whole list, and notifyDataSetChanged forces every row to
            // rebind.
            statusAdapter.setNewData(datas);
            statusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The AMap view gets onCreate before its map is fetched, and the map is fetched only if none
     * is stored yet.
     */
    private void initGDMap(Bundle savedInstanceState) {
        egglaActivityPswithmaporderdetailsMapGd.onCreate(savedInstanceState);
        if (GDaMap == null) {
            GDaMap = egglaActivityPswithmaporderdetailsMapGd.getMap();
        }
    }

    /**
     * The map views need the activity lifecycle calls passed on; the Google view gets them only
     * once it has been created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        egglaActivityPswithmaporderdetailsMapGd.onDestroy();
        if (isGoogleMapCreated) {
            egglaActivityPswithmaporderdetailsMapGoogle.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        egglaActivityPswithmaporderdetailsMapGd.onResume();
        if (isGoogleMapCreated) {
            egglaActivityPswithmaporderdetailsMapGoogle.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        egglaActivityPswithmaporderdetailsMapGd.onPause();
        if (isGoogleMapCreated) {
            egglaActivityPswithmaporderdetailsMapGoogle.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        egglaActivityPswithmaporderdetailsMapGd.onSaveInstanceState(outState);
    }

    private void initScrollLayout() {
        egglaActivityPswithmaporderdetailsSl.setMinOffset(0);
        // The sheet's maximum and exit offsets are both 40% of the screen height; on a 2000 px
        // tall screen both become 800 px.
        egglaActivityPswithmaporderdetailsSl.setMaxOffset((int) (ScreenUtils.getScreenHeight() * 0.4));
        egglaActivityPswithmaporderdetailsSl.setExitOffset((int) (ScreenUtils.getScreenHeight() * 0.4));
        // Lets the sheet be dragged to its exit state, which the arrow icon toggles in onClick.
        egglaActivityPswithmaporderdetailsSl.setIsSupportExit(true);
        egglaActivityPswithmaporderdetailsSl.setAllowHorizontalScroll(true);
        egglaActivityPswithmaporderdetailsSl.setOnScrollChangedListener(mOnScrollChangedListener);
    }


    private void initListener() {
        egglaActivityPswithmaporderdetailsImgRefresh.setOnClickListener(this);
        imgDown.setOnClickListener(this);
        imgChat.setOnClickListener(this);
        imgLianxi.setOnClickListener(this);
    }

    /**
     * Ties the mask and the arrow to the drag progress; onScrollFinished and onChildScroll take no
     * action.
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {

        @Override
        public void onScrollProgressChanged(float currentProgress) {
            // Negative progress values are ignored and leave the mask and arrow as they were.
            if (currentProgress >= 0) {
                float precent = 255 * currentProgress;
                LogUtils.eTag("当前", currentProgress);
                // The mask fades as progress rises, and the arrow turns from 180 to 360 degrees;
                // at progress 0.5 the alpha is 0.5 and the rotation is 270.
                vMask.setAlpha(1 - currentProgress);
                imgDown.setRotation(180 + 180 * currentProgress);

            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            switch (currentStatus) {
                case EXIT:

                    break;
                case CLOSED:

                    break;
            }

        }

        @Override
        public void onChildScroll(int top) {

        }
    };

    @Override
    public void onClick(View view) {
        // Every click except refresh is ignored until the first order detail has loaded, since
        // those branches read Orderinfo.
        if (Orderinfo != null || view.getId() == R.id.eggla_activity_pswithmaporderdetails_img_refresh) {
            switch (view.getId()) {
                case R.id.eggla_item_orderlist_tv_lianxisj:
                    Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone()));
                    startActivity(intent1);
                    break;
                case R.id.eggla_activity_pswithmaporderdetails_img_refresh:
                    // rotation() sets an absolute angle, so the target has to keep growing for
                    // each tap to spin once more; the third tap animates to 1080 degrees over 300
                    // ms.
                    mRefreshNum++;
                    egglaActivityPswithmaporderdetailsImgRefresh.animate().rotation(mRefreshNum * 360).setDuration(300).start();
                    // Refresh is the one action allowed before Orderinfo exists, so it can also
                    // retry a load that has not yet succeeded.
                    getOrderDetail();
                    break;
                case R.id.img_down:
                    // From OPENED or CLOSED the sheet goes to its exit position, and from EXIT it
                    // returns to CLOSED; any other status is ignored.
                    ScrollLayout.Status currentStatus = egglaActivityPswithmaporderdetailsSl.getCurrentStatus();
                    switch (currentStatus) {
                        case OPENED:
                            egglaActivityPswithmaporderdetailsSl.setToExit();
                            break;
                        case CLOSED:
                            egglaActivityPswithmaporderdetailsSl.setToExit();
                            break;
                        case EXIT:
                            egglaActivityPswithmaporderdetailsSl.setToClosed();
                            break;
                    }

                    break;
                case R.id.img_chat:
                    // Chat opens only when this stored flag equals "1"; otherwise the tap does
                    // nothing.
                    final String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                    if (com.common.utils.ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
                        // The shop or postman chat ids come from initDatas2View and can still be
                        // null if the order carried no account object.
                        if (type == 1) {
                            startActivity(ChatFactory.createDialogChatIntent(this, hx_chart_shop, hx_chart_shopName));
                            overridePendingTransition(R.anim.slide_in_bottom, 0);
                        } else {
                            startActivity(ChatFactory.createDialogChatIntent(this, hx_chart_postman, hx_chart_postmanName));
                            overridePendingTransition(R.anim.slide_in_bottom, 0);
                        }
                    }

                    break;
                case R.id.img_lianxi:
                    // With type 1 the shop phone is dialled directly. Otherwise the postman number
                    // is used.
                    if (type == 1) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone()));
                        startActivity(intent);
                    } else {
                        // The postman phone is used first; if it is empty, the postman username is
                        // used only when RegexUtils treats it as a simple mobile number. When
                        // neither qualifies, ps_phone stays empty and no dialler opens.
                        String ps_phone = "";
                        // 外卖员手机号
                        if (com.common.utils.ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
                            ps_phone = Orderinfo.getPostmanPhone();
                        } else {
                            if (RegexUtils.isMobileSimple(Orderinfo.getPostManUsername())) {
                                ps_phone = Orderinfo.getPostManUsername();
                            }
                        }
                        if (com.common.utils.ValidateUtil.isNotNull(ps_phone)) {
                            Intent intentPostMan = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ps_phone));
                            startActivity(intentPostMan);
                        }
                    }

                    break;
            }
        }

    }

    /**
     * Makes the title bar transparent with a white back icon, then starts loading the order.
     */
    @Override
    public void initData() {
        setTitleBg(android.R.color.transparent);
        setBackIcon(com.eltalin.common.R.drawable.ic_white_back);
        Bundle extras = getIntent().getExtras();
        // Without extras no order number is read and no request is sent, so the screen stays empty
        // until a refresh, which also does nothing because orderNum is null.
        if (extras != null) {
            orderNum = extras.getString(Extras.ORDER_NUM);
            type = extras.getInt(Extras.TYPE, 1);
            getOrderDetail();
        }
        // The scroll sheet is configured whether or not extras were present.
        initScrollLayout();
    }

    /**
     * Sends the order info request for orderNum and, on a valid response, fills the screen through
     * initDatas2View; an empty or null order number sends nothing.
     */
    private void getOrderDetail() {
        if (!TextUtils.isEmpty(orderNum)) {
            ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("订单详情", responseInfo.result);
                    Gson gson = new Gson();
                    orderDetailsbean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                    // Only status 1 with a non-null info is applied. Any other status, or a failed
                    // request, leaves the screen as it was. Exceptions while filling the views are
                    // logged, and the screen can end up partly filled.
                    if (1 == orderDetailsbean.getStatus()) {
                        if (orderDetailsbean.getInfo() != null) {
                            Orderinfo = orderDetailsbean.getInfo();
                            try {
                                initDatas2View(Orderinfo);
                            } catch (Exception e) {
                                e.printStackTrace();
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

    /**
     * Renders a view that was never attached to a window: it is measured with UNSPECIFIED specs so
     * it takes its own preferred size, laid out at the origin, and then drawn into its drawing
     * cache, which is returned.
     */
    private static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // getDrawingCache gives the view's own cache bitmap, built by this call.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Pushes one order into the screen in a fixed order: map markers, pickup time, shop image and
     * name, goods, total, address, chat ids and finally the status strip. The caller catches
     * exceptions, so a failure part way leaves the later views unchanged.
     */
    private void initDatas2View(OrderDetailBean.InfoBean info) {
        // This has to come before initMapPosition, since the postman marker path reads the field.
        postmanImageUrl = info.getPostmanImageUrl();
        initMapPosition();
        // The refresh row is hidden when getIsZiQu() returns 3. Nothing here shows it again, so
        // once hidden it stays hidden.
        if ((Orderinfo.getIsZiQu() - 3) == 0) {
            egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.GONE);
        }

        // A stored value of "1" formats the time with timeStampMonthDate; any other value uses
        // getArriveTime.
        String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        if (com.common.utils.ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay) && isPSOnlyShowMnthAndDay.equals("1")) {
            egglaActivityPswithmaporderdetailsTvZttime.setText(DateTimeUtils.timeStampMonthDate(info.getZiQuTime())); // 送达时间
        } else {
            egglaActivityPswithmaporderdetailsTvZttime.setText(DateTimeUtils.getArriveTime(info.getZiQuTime())); // 送达时间
        }

        // 商铺图片
        Glide.with(this).load(info.getShopImageUrl()).error(R.drawable.icon_no_pic)
                .into(egglaActivityZtorderdetailsRimgShop);

        /** 是否显示国际化语言*/
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // For a non-null language other than "cn", the localized shop name is tried first, then
        // the plain name, and finally an empty string; for "cn" or no language, the plain name or
        // an empty string is used.
        if (com.common.utils.ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            String nameLang = LanguageUtils.getGsonString(info.getShopNameLang(), this);
            if (com.common.utils.ValidateUtil.isNotNull(nameLang)) {
                egglaActivityZtorderdetailsTvShopname.setText(nameLang);
            } else {
                if (com.common.utils.ValidateUtil.isNotNull(info.getShopName())) {
                    egglaActivityZtorderdetailsTvShopname.setText(info.getShopName());
                } else {
                    egglaActivityZtorderdetailsTvShopname.setText("");
                }
            }
        } else {
            if (com.common.utils.ValidateUtil.isNotNull(info.getShopName())) {
                egglaActivityZtorderdetailsTvShopname.setText(info.getShopName());
            } else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }
        }

        // 显示商品列表
        if (info.getGoods() != null && info.getGoods().size() > 0) {
            String goosName = "";
            for (int i = 0; i < info.getGoods().size(); i++) {
                OrderDetailBean.InfoBean.GoodsBean goodsBean = info.getGoods().get(i);
                if ((!TextUtils.isEmpty(language)) && (!language.equals("cn"))) {
                    String goodsnameLang = LanguageUtils.getGsonString(goodsBean.getNameLang());
                    if (!TextUtils.isEmpty(goodsnameLang) && !goodsnameLang.equals("null")) {

                        if (i == (info.getGoods().size() - 1)) {
                            goosName = goosName + goodsnameLang;
                        } else {
                            goosName = goosName + goodsnameLang + "+";
                        }
                    }
                } else {
                    if (i == (info.getGoods().size() - 1)) {
                        goosName = goosName + goodsBean.getName();
                    } else {
                        goosName = goosName + goodsBean.getName() + "+";
                    }
                }
            }
            // The goods view is updated only for a non-empty list, so a null or empty list keeps
            // whatever it showed before.
            egglaActivityZtorderdetailsElv.setGoodsList(info.getGoods());
        }

        // 总计
        egglaActivityZtorderdetailsTvBottomTotalprice.setText(sysCommon.getMoneyFlag(mContext) + info.getTotalPrice());
        // 自取地址
        egglaItemOrderlistTvZtAddress.setText(info.getAddress());

        // Repeats the refresh-row check from the start of the method, applying the same rule for a
        // getIsZiQu() value of 3.
        if ((Orderinfo.getIsZiQu() - 3) == 0) {
            egglaActivityPswithmaporderdetailsLayoutRefresh.setVisibility(View.GONE);
        }

        // 获取环信username
        if (info.getHxAccountInfoVO() != null) {
            // All four chat fields are set together from the same account object, so the shop and
            // postman ids always come from the same response.
            hx_chart_shop = info.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName = info.getHxAccountInfoVO().getShopName();
            hx_chart_postman = info.getHxAccountInfoVO().getPostmanUsername();
            hx_chart_postmanName = info.getHxAccountInfoVO().getPostmanName();
        }
        // Only the order status decides the steps shown in the strip.
        getOrderStatus(info.getOrderStatus(), info.getIsZiQu());
    }


    /**
     * Uses the same preference as initMap, so markers go to whichever map was created there.
     */
    private void initMapPosition() {
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            initGoogleShopPosition();
        } else {
            initGDShopPosition();
        }
    }

    /**
     * Redraws the Google markers for the current order. Without a postman username, the camera
     * centres on the shop; with one, the postman request moves the camera later, and the shop
     * marker is added without a camera move.
     */
    private void initGoogleShopPosition() {
        // GooglemMap is set only in onMapReady, and only when Play services are available. Until
        // then no markers are drawn; onMapReady draws them if the order details have loaded.
        if (GooglemMap != null) {
            // Clearing first keeps each refresh from piling new markers on top of the old ones.
            GooglemMap.clear();
            UiSettings uiSettings = GooglemMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);// 设置是否显示缩放控件。
            String isOrderDetailsNeedShowThreePos = SharePreferenceMethodUtils.getIsOrderDetailsNeedShowThreePos();
            // When the three-position preference equals "1", the user marker is added in both
            // branches; otherwise only the shop or only the postman is shown.
            if (TextUtils.isEmpty(Orderinfo.getPostManUsername())) {
                initGoogleShopMark(true);
                if (com.common.utils.ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")) {
                    initGoogleUserMark();
                }
            } else {
                // The postman marker arrives asynchronously, so the shop and user markers added
                // just below appear first.
                initPostManPosition();
                if (com.common.utils.ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")) {
                    initGoogleShopMark(false);
                    initGoogleUserMark();
                }
            }
        }
    }

    /**
     * Places the user icon at the order's own lat/lng, not at the shop's.
     */
    private void initGoogleUserMark() {
        LatLng latLngMarkShop = new LatLng(Orderinfo.getLat(), Orderinfo.getLng());
        MarkerOptions markerOptions_shop = new MarkerOptions();
        markerOptions_shop.position(latLngMarkShop);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.ic_user_mark));
        markerOptions_shop.icon(bitmapDescriptor);
        GooglemMap.addMarker(markerOptions_shop);
    }

    /**
     * Adds the shop marker, moving the camera only when asked. Only the case with no postman
     * username asks for the move.
     */
    private void initGoogleShopMark(boolean isNeedMoveCamera) {
        LatLng latLngMarkShop = new LatLng(Orderinfo.getShopLat(), Orderinfo.getShopLng());
        if (isNeedMoveCamera) {
            // The camera target sits 0.002 degrees south of the shop, so on a north-up map the
            // marker appears above the centre; a shop at 30.000 gives a target of 29.998 at zoom
            // 16.
            LatLng latLngShop = new LatLng(Orderinfo.getShopLat() - 0.002, Orderinfo.getShopLng());
            GooglemMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngShop, 16));
        }

        MarkerOptions markerOptions_shop = new MarkerOptions();
        markerOptions_shop.position(latLngMarkShop);
        // A getIsZiQu() of 0 titles the marker with getPSOrderStatusText, a value of 3 uses
        // getZYOrderStatusText, and any other value leaves the marker without a title.
        if (Orderinfo.getIsZiQu() + 0 == 0) {
            markerOptions_shop.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if ((Orderinfo.getIsZiQu() - 3) == 0) {
            markerOptions_shop.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.icon_shop_selected));
        markerOptions_shop.icon(bitmapDescriptor);
        GooglemMap.addMarker(markerOptions_shop);
    }


    /**
     * Same drawing rules as initGoogleShopPosition, applied to the AMap instance; nothing is drawn
     * while GDaMap is null.
     */
    private void initGDShopPosition() {
        if (GDaMap != null) {
            GDaMap.clear();
            com.amap.api.maps.UiSettings uiSettings = GDaMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);// 设置是否显示缩放控件。
            String isOrderDetailsNeedShowThreePos = SharePreferenceMethodUtils.getIsOrderDetailsNeedShowThreePos();
            if (TextUtils.isEmpty(Orderinfo.getPostManUsername())) {
                initGDShopMark(true);
                if (com.common.utils.ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")) {
                    initGDUserMark();
                }
            } else {
                initPostManPosition();
                if (com.common.utils.ValidateUtil.isNotNull(isOrderDetailsNeedShowThreePos) && isOrderDetailsNeedShowThreePos.equals("1")) {
                    initGDShopMark(false);
                    initGDUserMark();
                }
            }
        }
    }

    /**
     * AMap version of the user marker, placed at the order's lat/lng.
     */
    private void initGDUserMark() {
        com.amap.api.maps.model.LatLng latLngMarkShop = new com.amap.api.maps.model.LatLng(Orderinfo.getLat(), Orderinfo.getLng());
        com.amap.api.maps.model.MarkerOptions markerOptions_shop = new com.amap.api.maps.model.MarkerOptions();
        markerOptions_shop.position(latLngMarkShop);
        markerOptions_shop.autoOverturnInfoWindow(true);
        com.amap.api.maps.model.BitmapDescriptor bitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_user_mark));
        markerOptions_shop.icon(bitmapDescriptor);
        GDaMap.addMarker(markerOptions_shop);
    }

    /**
     * AMap version of the shop marker, with the same 0.002-degree camera offset and the same title
     * choice by getIsZiQu().
     */
    private void initGDShopMark(boolean isNeedMoveCamera) {
        com.amap.api.maps.model.LatLng latLngMarkShop = new com.amap.api.maps.model.LatLng(Orderinfo.getShopLat(), Orderinfo.getShopLng());
        if (isNeedMoveCamera) {
            com.amap.api.maps.model.LatLng latLngShop = new com.amap.api.maps.model.LatLng(Orderinfo.getShopLat() - 0.002,
                    Orderinfo.getShopLng());
            GDaMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLngShop, 16));
        }

        com.amap.api.maps.model.MarkerOptions markerOptions_shop = new com.amap.api.maps.model.MarkerOptions();
        markerOptions_shop.position(latLngMarkShop);
        if (Orderinfo.getIsZiQu() + 0 == 0) {
            markerOptions_shop.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if ((Orderinfo.getIsZiQu() - 3) == 0) {
            markerOptions_shop.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }
        markerOptions_shop.autoOverturnInfoWindow(true);
        com.amap.api.maps.model.BitmapDescriptor bitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_shop_selected));
        markerOptions_shop.icon(bitmapDescriptor);
        GDaMap.addMarker(markerOptions_shop);
    }

    /**
     * 获取外卖员地址
     */
    private void initPostManPosition() {
        // The request is keyed by the postman username, which the callers have already checked is
        // not empty.
        ApiOrderActions.getPostLocation(Orderinfo.getPostManUsername(), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                PostManLocationBean bean = gson.fromJson(responseInfo.result, PostManLocationBean.class);
                // A status of 1 with info draws the postman on the map picked by the same
                // international preference; a status of 1 with null info does nothing, and any
                // other status shows the server's error text as a toast.
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                            initGooglePostManPosition(bean.getInfo());
                        } else {
                            initGDPostManPosition(bean.getInfo());
                        }
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows the network error message instead of the server text.
                NetTripUtil.showFailureMessage(UbuyWithMapOrderDetailsActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Moves the Google camera to the postman and adds a marker whose icon is the postman's avatar
     * when possible. The title follows the same getIsZiQu() rule as the shop marker.
     */
    private void initGooglePostManPosition(PostManLocationBean.InfoBean info) {
        Double lat = info.getLat();
        Double lng = info.getLng();

        LatLng latLngMarkPostMan = new LatLng(lat, lng);
        // Same 0.002-degree southward offset as the shop camera, so a postman at 22.500 centres
        // the camera on 22.498.
        LatLng latLngPostMan = new LatLng(lat - 0.002, lng);
        GooglemMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngPostMan, 16));

        final MarkerOptions markerOptions_postman = new MarkerOptions();
        markerOptions_postman.position(latLngMarkPostMan);
        if (Orderinfo.getIsZiQu() + 0 == 0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if ((Orderinfo.getIsZiQu() - 3) == 0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }
        try {
            // Once an avatar bitmap has been built, every later call reuses it and adds the marker
            // right away.
            if (isLoadedPostManIcon && postManIcon != null) {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(postManIcon);
                markerOptions_postman.icon(bitmapDescriptor);
                GooglemMap.addMarker(markerOptions_postman);
            } else {
                // The marker layout is inflated without a parent, which is why convertViewToBitmap
                // has to measure and lay it out by hand before drawing.
                final View view = LayoutInflater.from(this).inflate(R.layout.view_postman_location, null);
                final CircleImageView cimgPostmanicon = (CircleImageView) view.findViewById(R.id.cimg_postmanicon);
                // The avatar loads asynchronously, so the marker is added later from whichever
                // listener method runs. The surrounding try only covers this setup, not those
                // later callbacks.
                Glide.with(this).load(postmanImageUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // When the avatar fails to load, a fixed drawable from the navi resources
                        // is used instead, and postManIcon stays unset so the next call tries the
                        // image again.
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext
                                .getResources(), com.amap.api.navi.R.drawable.navi_icon_road_switch_main_night));
                        markerOptions_postman.icon(bitmapDescriptor);
                        GooglemMap.addMarker(markerOptions_postman);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        cimgPostmanicon.setImageBitmap(resource);
                        // The whole inflated view, including the avatar just set, is rendered into
                        // a bitmap and cached for later calls.
                        postManIcon = convertViewToBitmap(view);
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(postManIcon);
                        markerOptions_postman.icon(bitmapDescriptor);
                        isLoadedPostManIcon = true;
                        GooglemMap.addMarker(markerOptions_postman);
                        // Returning false lets Glide also deliver the bitmap to the target passed
                        // to into().
                        return false;
                    }
                }).into(cimgPostmanicon);

            }
        } catch (Exception e) {
            // Any exception during the synchronous setup falls back to the fixed navi drawable,
            // and the marker is still added.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    com.amap.api.navi.R.drawable.navi_icon_road_switch_main_night));
            markerOptions_postman.icon(bitmapDescriptor);

            GooglemMap.addMarker(markerOptions_postman);
        }
    }

    /**
     * AMap version of the postman marker. It always uses the fixed navi drawable and never loads
     * the avatar.
     */
    private void initGDPostManPosition(PostManLocationBean.InfoBean info) {
        Double lat = info.getLat();
        Double lng = info.getLng();
        com.amap.api.maps.model.LatLng latLngMarkPostMan = new com.amap.api.maps.model.LatLng(lat, lng);
        com.amap.api.maps.model.LatLng latLngPostMan = new com.amap.api.maps.model.LatLng(lat - 0.002, lng);
        GDaMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLngPostMan, 16));

        com.amap.api.maps.model.MarkerOptions markerOptions_postman = new com.amap.api.maps.model.MarkerOptions();
        markerOptions_postman.position(latLngMarkPostMan);
        if (Orderinfo.getIsZiQu() + 0 == 0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getPSOrderStatusText(Orderinfo.getOrderStatus()));
        } else if ((Orderinfo.getIsZiQu() - 3) == 0) {
            markerOptions_postman.title(EgglaGetOrderListUtil.getZYOrderStatusText(Orderinfo.getOrderStatus()));
        }
        // Unlike the Google path, there is no avatar caching here, so every refresh decodes the
        // resource again.
        com.amap.api.maps.model.BitmapDescriptor bitmapDescriptor = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(mContext.getResources(), com.amap.api.navi.R.drawable.navi_icon_road_switch_main_night));
        markerOptions_postman.icon(bitmapDescriptor);
        GDaMap.addMarker(markerOptions_postman);
    }

    /**
     * initMap and initListener both use the view fields, so those fields must already be assigned
     * by this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMap(savedInstanceState);
        initListener();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map and draws the markers if the order details have already loaded.
        GooglemMap = googleMap;
        if (Orderinfo != null) {
            initMapPosition();
        }
    }

    /**
     * Keys for the intent extras read in initData: ORDER_NUM as a String, and TYPE as an int that
     * defaults to 1.
     */
    public class Extras {
        public static final String ORDER_NUM = "orderNum";
        public static final String TYPE = "type";
    }
}
