/*
 * Shows one shop's details, reviews, licence images and an optional rich-text story, identified by
 * the shop id passed to the constructor. onCreateView inflates the layout and initView binds every
 * child view and registers clicks, so this must happen before any response arrives. When the lazy
 * base class calls onLoadData, up to three independent requests start: shop info, licences and,
 * behind a preference flag, the story HTML. Each Gson-parsed callback fills only its own views.
 * The info and licence results are also kept in fields, because onClick reads them later for map
 * navigation and full-size image previews.
 */
package com.eltalin.o2o.fragment.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.o2o.activity.shop.ShopReviewAndInfoActivity;
import com.eltalin.baidushenghuo.activity.home.ShopLicenseActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.LincenseBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.impl.MWebViewClient;
import com.eltalin.common.utils.MapUtil;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.GoodsDetailsRichTextBean;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.eltalin.o2o.widget.NoScrollWebView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * 说明:商家详情、商家资质
 */
@SuppressLint("ValidFragment")
public class ShopDetailFragmentV2 extends LazyFragment implements View.OnClickListener,
        ScrollableHelper.ScrollableContainer {

    /**
     * Used only as the log tag in initData.
     */
    private static final String TAG = "ShopDetailBaseActivity";
    /**
     * Starts as an empty bean so that clicks before the licence response reach an object rather
     * than a null field; getShopLicense replaces it wholesale on success, and the image click
     * branches read it.
     */
    private LincenseBean bean = new LincenseBean();
    /**
     * Only logged in initData; nothing else in this class reads it.
     */
    private Double distancePrice = 0.0;
    private TextView tv_address, tv_worktime, tv_complaint, tv_telephone, tvTelephone2;
    private ImageView buzzLicImageUrl, foodLicImageUrl, healthLicImageUrl, IDCardAImageUrl, IDCardBImageUrl,
            IDCardHImageUrl, iv_health_cert;
    private TextView tv_score, tv_comment_name, tv_comment_time, tv_comment_info, tv_health_cert;
    private RatingBar rb_xingxing;
    /**
     * Every request and the review, licence and complaint screens key on this id; string
     * concatenation turns a null id into the text "null".
     */
    private Long shopId;
    /**
     * Root of the inflated layout; initView looks up every child from it.
     */
    private View view;
    private RoundedImageView iv_comment_photo;
    private LinearLayout ll_pingjia, ll_evaluate, ll_health_cert, llDaodianservice, llYudingservice,
            llShopstory, llPhone2;
    private ScrollView fragmentShopDetailV2Scrollview;
    private SharePreferenceUtils sharePreferenceUtils;
    private NoScrollWebView wbShopstory;
    /**
     * Set only when an info response succeeds with a non-null info; the address click does nothing
     * while it is still null.
     */
    private ShopInfoBean.InfoBean shopInfoBean;

    /**
     * Filled at the end of showShopInfo with the shop type names and the language-dependent
     * description.
     */
    private TextView tvKind,tvJianjie;

    /**
     * Both values live only in fields, which the requests and clicks read later.
     */
    @SuppressLint("ValidFragment")
    public ShopDetailFragmentV2(Long shopId, Double distancePrice) {
        this.shopId = shopId;
        this.distancePrice = distancePrice;
    }

    /**
     * Inflates with attachToRoot false because the framework adds the returned view itself;
     * initView runs here so that every field is bound before onLoadData can start requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_shop_detail_v2, container, false);
        initView();
        return view;
    }

    /**
     * initData runs first so the preferences helper exists; the three requests then run in
     * parallel and may answer in any order, which is safe only because each callback touches
     * separate views.
     */
    @Override
    protected void onLoadData() {
        initData();
        getShopInfo();
        getShopLicense();

        //店铺详情图文
        String hasShopRich = SharePreferenceMethodUtils.getHasShopRich();
        // Only the exact value "1" shows the story section and fetches it; a missing or any other
        // value hides the section and sends no request.
        if (ValidateUtil.isNotNull(hasShopRich) && hasShopRich.equals("1")) {
            llShopstory.setVisibility(View.VISIBLE);
            getShopStory();
        } else {
            llShopstory.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStopLoadData() {

    }

    /**
     * 获取店铺的基本信息
     */
    private void getShopInfo() {
        // The Long id is turned into a string for the request parameter by concatenating it with
        // an empty string.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取店铺的基本信息" + responseInfo.result.toString());
                Gson gson = new Gson();
                ShopInfoBean bean = gson.fromJson(responseInfo.result, ShopInfoBean.class);
                // A status of 1 means success; any other status shows the server's error text as a
                // toast and leaves the views unchanged.
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        // Stored before showShopInfo so the address click, which is registered
                        // inside showShopInfo, always finds coordinates.
                        shopInfoBean = bean.getInfo();
                        showShopInfo(bean.getInfo());
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A network failure only shows a toast; no retry is scheduled.
                ToastUtil.showToast(getActivity(), "获取商家基本信息失败,请重试");
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Each lookup assumes the id exists in fragment_shop_detail_v2; initView is called only
        // after view is inflated.
        tv_address = view.findViewById(R.id.tv_address);
        tv_worktime = view.findViewById(R.id.tv_worktime);
        tv_complaint = view.findViewById(R.id.tv_complaint);
        tv_telephone = view.findViewById(R.id.tv_telephone);
        ll_evaluate = view.findViewById(R.id.ll_evaluate);
        ll_pingjia = view.findViewById(R.id.ll_pingjia);
        IDCardAImageUrl = view.findViewById(R.id.IDCardAImageUrl);
        IDCardBImageUrl = view.findViewById(R.id.IDCardBImageUrl);
        IDCardHImageUrl = view.findViewById(R.id.IDCardHImageUrl);
        buzzLicImageUrl = view.findViewById(R.id.buzzLicImageUrl);
        foodLicImageUrl = view.findViewById(R.id.foodLicImageUrl);
        healthLicImageUrl = view.findViewById(R.id.healthLicImageUrl);
        tv_score = view.findViewById(R.id.tv_score);
        tv_comment_name = view.findViewById(R.id.tv_comment_name);
        iv_comment_photo = view.findViewById(R.id.iv_comment_photo);
        tv_comment_time = view.findViewById(R.id.tv_comment_time);
        tv_comment_info = view.findViewById(R.id.tv_comment_info);
        rb_xingxing = view.findViewById(R.id.rb_xingxing);
        fragmentShopDetailV2Scrollview = view.findViewById(R.id.fragment_shop_detail_v2_scrollview);
        ll_health_cert = view.findViewById(R.id.ll_health_cert);
        iv_health_cert = view.findViewById(R.id.iv_health_cert);
        tv_health_cert = view.findViewById(R.id.tv_health_cert);
        llDaodianservice = view.findViewById(R.id.ll_daodianservice);
        llYudingservice = view.findViewById(R.id.ll_yudingservice);
        wbShopstory = view.findViewById(R.id.wb_shopstory);
        llShopstory = view.findViewById(R.id.ll_shopstory);
        llPhone2 = view.findViewById(R.id.ll_phone2);
        tvTelephone2 = view.findViewById(R.id.tv_telephone2);

        tvKind=view.findViewById(R.id.tv_kind);
        tvJianjie=view.findViewById(R.id.tv_jianjie);

        // The address view is not registered here; showShopInfo registers it, so the address
        // becomes clickable only after shop info has loaded.
        ll_pingjia.setOnClickListener(this);
        tv_telephone.setOnClickListener(this);
        tvTelephone2.setOnClickListener(this);
        tv_complaint.setOnClickListener(this);
        IDCardAImageUrl.setOnClickListener(this);
        IDCardBImageUrl.setOnClickListener(this);
        IDCardHImageUrl.setOnClickListener(this);
        iv_health_cert.setOnClickListener(this);
        buzzLicImageUrl.setOnClickListener(this);
        healthLicImageUrl.setOnClickListener(this);
        foodLicImageUrl.setOnClickListener(this);
        // The licence link is not kept in a field; it only needs a click listener.
        view.findViewById(R.id.tv_shop_zizhi).setOnClickListener(this);

        // 是否显示“健康证明”
        String hasHealthCertificate = SharePreferenceMethodUtils.getHasHealthCertificate();
        // Comparing from the literal side keeps a missing preference from throwing; only "1" shows
        // the health certificate row.
        if ("1".equals(hasHealthCertificate)) {
            ll_health_cert.setVisibility(View.VISIBLE);
        } else {
            ll_health_cert.setVisibility(View.GONE);
        }
        // The web view is configured here, before any story response can call loadDataWithBaseURL
        // on it.
        initWebView();
        setView();
    }

    private void initWebView() {
        WebSettings webSettings = wbShopstory.getSettings();
        // JavaScript is enabled for the story HTML, and zoom is turned off, which matches the
        // user-scalable=no viewport added by getFormatHtmlData.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        wbShopstory.setWebViewClient(new MWebViewClient());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check is needed because onDestroy clears this field.
        if (wbShopstory != null) {
            wbShopstory.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying and then clearing the reference makes a story response that arrives later
        // skip loading, through the null check in getShopStory, and makes onResume skip it too.
        if (wbShopstory != null) {
            wbShopstory.destroy();
            wbShopstory = null;
        }

    }

    /**
     * Wraps a body fragment in a full page. The viewport meta sets the page width to the device
     * width, and the CSS stretches images and videos to the container width with auto height and
     * zeroes paragraph margins. For example, "<p>x</p>" becomes
     * "<html><head>…</head><body><p>x</p></body></html>".
     */
    private String getFormatHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:100%; height:auto;margin:0px;}" +
                "video{max-width: 100%; width:100%;height:auto;margin:0px;}" +
                "p{margin:0px;}" +
                "</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * 商家故事/详情图文
     */
    private void getShopStory() {
        // Runs only when onLoadData found the story flag set to "1", and the section has already
        // been made visible by then.
        ApiMineActions.getRichTextShopStory(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GoodsDetailsRichTextBean bean = gson.fromJson(responseInfo.result, GoodsDetailsRichTextBean.class);
                // The status is checked for null before it is compared, so a response without a
                // status is ignored.
                if (bean.getStatus() != null && 1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        String richText = bean.getInfo().getDetailContent();
                        // Null or empty content returns early, which leaves the already-visible
                        // section with a blank web view.
                        if (!ValidateUtil.isNotNull(richText)) {
                            return;
                        }
                        LogUtils.eTag("商家故事", richText);
                        LogUtils.eTag("商家故事pas", richText);
                        String formatHtmlData = getFormatHtmlData(richText);
                        if (wbShopstory != null) {
                            // A null base URL and a null history URL load the string as an
                            // isolated UTF-8 HTML document.
                            wbShopstory.loadDataWithBaseURL(null, formatHtmlData, "text/html", "utf-8", null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A failure is only logged; no toast is shown for the story.
                LogUtils.eTag("视频详情错误", e);
            }
        });
    }

    private void setView() {

    }

    /**
     * Creates the preferences helper bound to the current activity and logs the distance-based
     * delivery price.
     */
    private void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        Log.d(TAG, "initData:按距离计算的配送费价格>> " + distancePrice);

    }

    /**
     * Public so it can be driven directly; getShopInfo calls it only with a non-null info. It
     * fills the address, hours, phones, latest review, service rows, description and type list.
     */
    public void showShopInfo(ShopInfoBean.InfoBean shopInfo) {
        // The four parts are joined without separators, so "P", "C", "D" and "12 X Rd" show as
        // "PCD12 X Rd"; a null part appears as the text "null".
        tv_address.setText(shopInfo.getProvince() + shopInfo.getCity() + shopInfo.getCounty() + shopInfo.getAddress());
        tv_address.setOnClickListener(this);
        tv_worktime.setText(shopInfo.getWorktime());
        tv_telephone.setText(shopInfo.getTelephone());
        // The second phone row appears only when telephone2 passes ValidateUtil.isNotNull;
        // otherwise the whole row is hidden, so its click cannot fire.
        if (ValidateUtil.isNotNull(shopInfo.getTelephone2())) {
            llPhone2.setVisibility(View.VISIBLE);
            tvTelephone2.setText(shopInfo.getTelephone2());
        } else {
            llPhone2.setVisibility(View.GONE);
        }
        // Without comment info the whole review block is hidden, and with it the click that opens
        // all reviews.
        if (shopInfo.getCommentInfos() == null) {
            ll_pingjia.setVisibility(View.GONE);
        } else {
            // The score view is hidden whenever a comment exists and is never filled in here.
            tv_score.setVisibility(View.GONE);
            // An anonymous flag of 1 shows the anonymous label with the default avatar; any other
            // value shows the reviewer's name and photo, and the default avatar appears if that
            // photo fails to load.
            if (1 == shopInfo.getCommentInfos().getIsUnknownName()) {
                tv_comment_name.setText("匿名");
                // Glide is given the application context, so the load is not tied to this
                // fragment's lifecycle.
                Glide.with(MyApplication.getInstance().getApplicationContext()).load(R.drawable.icon_default_head).error(R.drawable.icon_default_head).into(iv_comment_photo);

            } else {
                tv_comment_name.setText(shopInfo.getCommentInfos().getName());
                Glide.with(MyApplication.getInstance().getApplicationContext()).load(shopInfo.getCommentInfos().getSignPhoto()).error(R.drawable.icon_default_head).into(iv_comment_photo);
            }
            // The raw creation timestamp is formatted through DateTimeUtils.timeStamp2Date before
            // display.
            tv_comment_time.setText(DateTimeUtils.timeStamp2Date(shopInfo.getCommentInfos().getCreateTime()));
            tv_comment_info.setText(shopInfo.getCommentInfos().getComment());
            // Any exception while setting the rating is logged and swallowed, which leaves the bar
            // at its layout default.
            try {
                if (shopInfo.getCommentInfos().getStar() != null) {
                    rb_xingxing.setRating(shopInfo.getCommentInfos().getStar());
                }
            } catch (Exception e) {
                DebugUtils.print("星级出错：" + e.getMessage());
            }
        }

        // This only ever shows the row; when the flag is null or not 1, the row keeps its layout
        // visibility.
        if (shopInfo.getIsDaoDian() != null && 1 == shopInfo.getIsDaoDian()) {
            llDaodianservice.setVisibility(View.VISIBLE);
        }

        // Only a value of 2 or more shows the row; null, 0 or 1 leave it as the layout set it.
        if (shopInfo.getAppointAfterDate() != null && shopInfo.getAppointAfterDate() > 1) {
            llYudingservice.setVisibility(View.VISIBLE);
        }

        // For a non-empty language other than "cn", the localized text is picked from the
        // descsLang JSON; for "cn" or no language, plain descs is used. Otherwise the text stays
        // empty, which clears the view.
        String descs="";
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(language)&& !language.equals("cn")){
            descs= LanguageUtils.getGsonString(shopInfo.getDescsLang(),getContext());
        }else {
            if (ValidateUtil.isNotNull(shopInfo.getDescs())) descs=shopInfo.getDescs();
        }
        //店铺简介
        tvJianjie.setText(descs);

        //店铺分类
        if (ValidateUtil.isAbsList(shopInfo.getShopType())){
            // Each non-null type adds its name followed by two spaces, so ["A", "B"] becomes "A  B
            // " with the trailing spaces kept; null entries and empty names are skipped. When the
            // list fails isAbsList, tvKind is left untouched.
            String shoptype="";

            for (ShopInfoBean.InfoBean.ShopTypeBean shopTypeBean:shopInfo.getShopType()){
                if (shopTypeBean!=null){
                    if (ValidateUtil.isNotNull(language)&&!language.equals("cn")){
                        String type = LanguageUtils.getGsonString(shopTypeBean.getNameLang(), getContext());
                        shoptype=shoptype+(ValidateUtil.isNotNull(type)?type+"  ":"");
                    }else {
                        if (ValidateUtil.isNotNull(shopTypeBean.getName())) shoptype=shoptype+shopTypeBean.getName()+"  ";
                    }
                }
            }
            // tvKind is written only inside this branch, so it keeps its earlier text when the
            // type list fails isAbsList.
            tvKind.setText(shoptype);
        }
    }

    /**
     * 获取店铺的资质
     */
    private void getShopLicense() {
        // Runs in parallel with getShopInfo; it writes only the seven licence image views and the
        // bean field.
        ApiHomeActions.getShopLicense(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取店铺的资质" + responseInfo.result.toString());
                Gson gson = new Gson();
                // Reassigns the field that the image click branches read, so previews use the
                // latest response.
                bean = gson.fromJson(responseInfo.result, LincenseBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        // Every thumbnail is decoded at 200×200 and falls back to icon_no_pic when
                        // the load fails.
                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getBuzzLicImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(buzzLicImageUrl);
                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getFoodLicImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(foodLicImageUrl);
                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getHealthLicImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(healthLicImageUrl);
                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getIDCardAImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(IDCardAImageUrl);
                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getIDCardBImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(IDCardBImageUrl);
                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getIDCardHImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(IDCardHImageUrl);

                        // The health certificate is loaded even when its row was hidden in
                        // initView.
                        Glide.with(MyApplication.getInstance().getApplicationContext())
                                .load(bean.getInfo().getHealthCertImageUrl()).override(200, 200).error(R.drawable.icon_no_pic).into(iv_health_cert);
                    }
                } else {
                    // A status other than 1 shows the server error, but the field still holds the
                    // parsed response, so later clicks see its info.
                    ToastUtil.showToast(getActivity(), bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A network failure leaves bean untouched and only shows a toast.
                ToastUtil.showToast(getActivity(), "获取商家资质失败,请重试");
            }
        });
    }
    @Override
    public void onClick(View view) {
        // The branches cover the address, the seven licence images, the review row, the licence
        // link, both phones and the complaint link.
        switch (view.getId()) {
            // When the international flag is "1" (in any case), Google Maps opens at the shop
            // coordinates; otherwise the navigation dialog is shown. Both receive latitude and
            // longitude as strings.
            case R.id.tv_address:
                if (shopInfoBean != null) {
                    String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
                    if ("1".equalsIgnoreCase(isShowInternational)) {
                        //国际版
                        MapUtil.gotoGoogle(getContext(), shopInfoBean.getLat() + "", shopInfoBean.getLng() + "");
                    } else {
                        //国内版
                        MapUtil.showDHDialog(getContext(), shopInfoBean.getLat() + "", shopInfoBean.getLng() + "");
                    }
                }

                break;
            // Each image branch follows the same pattern: a one-item list with that licence URL
            // opens PhotoPopupWindow at index 0, anchored on the tapped view. It does nothing
            // while licence info is missing or the URL is empty.
            case R.id.IDCardAImageUrl:
                ArrayList<String> url = new ArrayList<>();
                if(bean.getInfo()!=null){
                    if(!TextUtils.isEmpty(bean.getInfo().getIDCardAImageUrl())){
                        url.add(bean.getInfo().getIDCardAImageUrl());
                        if (url != null && url.size() > 0) {
                            new PhotoPopupWindow(getActivity(), url, 0, view);
                        }
                    }
                }

                break;
            case R.id.IDCardBImageUrl:
                ArrayList<String> url1 = new ArrayList<>();
                if(bean.getInfo()!=null){
                    if(!TextUtils.isEmpty(bean.getInfo().getIDCardBImageUrl())){
                        url1.add(bean.getInfo().getIDCardBImageUrl());
                        if (url1 != null && url1.size() > 0) {
                            new PhotoPopupWindow(getActivity(), url1, 0, view);
                        }
                    }
                }
                break;
            case R.id.IDCardHImageUrl:
                ArrayList<String> url2 = new ArrayList<>();
                if(bean.getInfo()!=null){
                    if(!TextUtils.isEmpty(bean.getInfo().getIDCardHImageUrl())){
                        url2.add(bean.getInfo().getIDCardHImageUrl());
                        if (url2 != null && url2.size() > 0) {
                            new PhotoPopupWindow(getActivity(), url2,
                                    0, view);
                        }
                    }
                }
                break;
            case R.id.healthLicImageUrl:
                ArrayList<String> url4 = new ArrayList<>();
                if(bean.getInfo()!=null){
                    if(!TextUtils.isEmpty(bean.getInfo().getHealthLicImageUrl())){
                        url4.add(bean.getInfo().getHealthLicImageUrl());
                        if (url4 != null && url4.size() > 0) {
                            new PhotoPopupWindow(getActivity(), url4,
                                    0, view);
                        }
                    }
                }

                break;

            case R.id.foodLicImageUrl:
                ArrayList<String> url5 = new ArrayList<>();
                if(bean.getInfo()!=null){
                    if(!TextUtils.isEmpty(bean.getInfo().getFoodLicImageUrl())){
                        url5.add(bean.getInfo().getFoodLicImageUrl());
                        if (url5 != null && url5.size() > 0) {
                            new PhotoPopupWindow(getActivity(),
                                    url5,
                                    0, view);
                        }
                    }
                }

                break;

            case R.id.buzzLicImageUrl:
                ArrayList<String> url3 = new ArrayList<>();
                if(bean.getInfo()!=null){
                    if(!TextUtils.isEmpty(bean.getInfo().getBuzzLicImageUrl())){
                        url3.add(bean.getInfo().getBuzzLicImageUrl());
                        if (url3 != null && url3.size() > 0) {
                            new PhotoPopupWindow(getActivity(),
                                    url3,
                                    0, view);
                        }
                    }
                }

                break;
            case R.id.ll_pingjia://查看所有评价
                Intent intent = new Intent(getActivity(), ShopReviewAndInfoActivity.class);
                // Passed as the Long the reviews screen reads, like the licence screen below.
                intent.putExtra(ShopReviewAndInfoActivity.Extras.SHOPID, shopId);
                startActivity(intent);
                break;
            case R.id.tv_shop_zizhi://商家资质
                // The licence screen receives the same Long id under the plain key "shopId".
                Intent intent2 = new Intent(getActivity(), ShopLicenseActivity.class);
                intent2.putExtra("shopId", shopId);
                startActivity(intent2);
                break;
            case R.id.tv_telephone://商家电话
                // The number dialled is whatever tv_telephone currently displays, which
                // showShopInfo sets from the telephone field.
                if (!TextUtils.isEmpty(tv_telephone.getText().toString())) {
                    sysCommon.call(getActivity(), tv_telephone.getText().toString());

                }
                break;
            case R.id.tv_complaint://商家投诉
                // Opens feedback with the type "complaint" and the shop id as a string.
                ShopEvaluateUtils.gotoFeedBack(getActivity(), "complaint", shopId + "");

                break;
            case R.id.iv_health_cert:
                ArrayList<String> url_health = new ArrayList<>();
                if(bean.getInfo()!=null){
                    if(!TextUtils.isEmpty(bean.getInfo().getHealthCertImageUrl())){
                        url_health.add(bean.getInfo().getHealthCertImageUrl());
                        if (url_health != null && url_health.size() > 0) {
                            new PhotoPopupWindow(getActivity(),
                                    url_health, 0, view);
                        }
                    }

                }
                break;
            case R.id.tv_telephone2:
                // The second number is read through GetTextUtil and checked with
                // ValidateUtil.isNull, not with TextUtils as for the first phone.
                String phone2 = GetTextUtil.getTextViewText(tvTelephone2);
                if (!ValidateUtil.isNull(phone2)){
                    sysCommon.call(getActivity(), phone2);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Gives ScrollableHelper the ScrollView that holds all content as this fragment's scrollable
     * view.
     */
    @Override
    public View getScrollableView() {
        return fragmentShopDetailV2Scrollview;
    }
}
