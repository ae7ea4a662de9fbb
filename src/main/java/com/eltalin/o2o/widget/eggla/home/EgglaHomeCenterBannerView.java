/*
 * Shows a swipeable banner of advert images on the home screen and in list pages, and chooses what
 * to load from an integer type read from XML attributes. The constructor inflates the layout,
 * reads the type, binds the banner, then starts the request that fits that type. The order-list
 * type and the general advert type load at construction. The shop-list type waits for a caller to
 * pass a shop type id. Each successful response is parsed into advert items, filtered, and handed
 * to the banner, and the view hides itself when nothing is left. For the home-outside type, every
 * show or hide done through show() and hide() is also broadcast over EventBus.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义：Eggla首页 轮播图中部
 */
public class EgglaHomeCenterBannerView extends FrameLayout implements EgglaViewRefreshListener {

    /**
     * Found in initView() and used by both the image adapter and the click delegate, so it must be
     * bound before any data arrives.
     */
    private BGABanner bgaBanner;

    /**
     * 中部轮播图类型
     */
    public class CenterBannerType {
        // 首页外部
        public static final int TYPE_HOMEOUTSIDE = 12;
        // 外卖
        public static final int TYPE_TAKEAWAY = 2;
        // 下单列表
        public static final int TYPE_ORDERLIST = 31;
        // 跑腿
        public static final int TYPE_PAOTUI = 61;
        // 商圈列表
        public static final int TYPE_SHOPLISTLIST = -1;
    }

    /**
     * Holds one of the CenterBannerType values; it picks the request in initDatas() and, for the
     * general request, the advert type kept. It defaults to TYPE_TAKEAWAY and is replaced by the
     * XML attribute when one is given.
     */
    private int centerBannerType = 2;

    public EgglaHomeCenterBannerView(@NonNull Context context) {
        this(context, null);
    }

    public EgglaHomeCenterBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHomeCenterBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation comes first because initView() looks up the banner among the inflated
        // children. initAttrs() must run before initDatas(), since the type it reads decides which
        // request is sent.
        inflate(context, R.layout.eggla_view_home_centerbanner, this);

        initAttrs(attrs);
        initView();
        initDatas();

    }

    private void initAttrs(AttributeSet attrs) {

        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                com.eltalin.baidushenghuo.R.styleable.EgglaHomeCenterBannerView);
        if (ta != null) {
            // Reads index 0 of the styleable array as an int, falling back to TYPE_TAKEAWAY when
            // the attribute is absent.
            centerBannerType = ta.getInt(0, CenterBannerType.TYPE_TAKEAWAY);
            ta.recycle();
        }
    }

    private void initDatas() {

        // 文档新增定义类型：31 下单列表页
        if(centerBannerType == CenterBannerType.TYPE_ORDERLIST){
            // TYPE_SHOPLISTLIST matches neither branch, so that type loads nothing here and stays
            // empty until initShopListBanner() is called.
            initOrderListBanner();

        }else if(centerBannerType!=CenterBannerType.TYPE_SHOPLISTLIST) {

            initCenterBanner();
        }
    }

    /**
     * 点餐图下单列表图
     */
    private void initOrderListBanner() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");

        // Sends the user's saved city and coordinates. A parse exception leaves advertBean null,
        // and a null bean or a status other than 1 leaves visibility unchanged.
        ApiHomeActions.getOrderListBanner(city, lat, lng, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HomeAdvertBean advertBean = null;
                try {
                    advertBean = JacksonUtil.json2pojo(responseInfo.result, HomeAdvertBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (advertBean != null) {
                    if (1 == advertBean.getStatus()) {
                        List<HomeAdvertBean.DataBean> data = advertBean.getData();
                        if (data != null && data.size() > 0) {
                            // A non-empty list is still bound to the banner even when the view is
                            // hidden for the Eggla style with isIsZY set.
                            if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
                                EgglaHomeCenterBannerView.this.setVisibility(GONE);
                            } else {
                                EgglaHomeCenterBannerView.this.setVisibility(VISIBLE);
                            }
                            initDatas2Banner(data);
                        } else {
                            EgglaHomeCenterBannerView.this.setVisibility(GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                EgglaHomeCenterBannerView.this.setVisibility(GONE);
            }
        });
    }

    /**
     * 商圈列表页中部轮播图
     */
    public void initShopListBanner(String shopTypeId) {
        // An empty or null id hides the banner and sends no request.
        if (ValidateUtil.isNull(shopTypeId))
            setVisibility(GONE);
        else {
            String city = SharePreferenceMethodUtils.getUserSelectCity("");
            ApiHomeActions.getShopListBanner(city, shopTypeId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HomeAdvertBean advertBean = null;
                    try {
                        advertBean = JacksonUtil.json2pojo(responseInfo.result, HomeAdvertBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (advertBean != null) {
                        if (1 == advertBean.getStatus()) {

                            List<HomeAdvertBean.DataBean> data = new ArrayList<>();

                            // 只保留类型 21、22、23
                            if (ValidateUtil.isAbsList(advertBean.getData())) {

                                for (HomeAdvertBean.DataBean dataBean : advertBean.getData()) {

                                    if (dataBean != null && dataBean.getType() != null) {
                                        // The type is compared by subtracting, so only 21, 22 and
                                        // 23 pass. For example, items of types 21, 5 and 23 leave
                                        // two items, and the banner then autoplays.
                                        if (dataBean.getType() - 21 == 0 || dataBean.getType() - 22 == 0 || dataBean.getType() - 23 == 0) {
                                            data.add(dataBean);
                                        }
                                    }
                                }
                            }

                            if (ValidateUtil.isAbsList(data)) {

                                setVisibility(VISIBLE);
                                initDatas2Banner(data);
                            } else {

                                setVisibility(GONE);
                            }
                        } else {

                            // Unlike the order-list request, a status other than 1 here hides the
                            // view. A parse failure leaving advertBean null still changes nothing.
                            setVisibility(GONE);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                    setVisibility(GONE);
                }
            });
        }
    }

    /**
     * 根据不同的类型显示不同的数据
     */
    private void initCenterBanner() {

        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        // The saved banner style string is parsed as an int and sent with the request, alongside
        // an empty first and third argument.
        int typeStyle = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getAdvertList("", city, "", lat, lng, typeStyle, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla首页中间轮播图", responseInfo.result);
                HomeAdvertBean advertBean = null;
                try {
                    advertBean = JacksonUtil.json2pojo(responseInfo.result, HomeAdvertBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (advertBean != null) {
                    if (1 == advertBean.getStatus()) {
                        List<HomeAdvertBean.DataBean> data = advertBean.getData();
                        if (data != null && data.size() > 0) {

                            ArrayList<HomeAdvertBean.DataBean> dataBeans = new ArrayList<>();
                            for (HomeAdvertBean.DataBean d : data) {

                                // Keeps only adverts whose non-null type equals this view's
                                // centerBannerType. For example, with type 2 and a response of
                                // types 2, 12 and 2, two items are kept.
                                if (d != null && d.getType() != null && d.getType() == centerBannerType) {
                                    dataBeans.add(d);
                                }
                            }

                            if (dataBeans.size() > 0) {

                                // show() and hide() are used here instead of setVisibility(), so
                                // the home-outside type also reports its state. A matching list is
                                // still bound while the view is hidden.
                                if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
                                    hide();
                                } else {
                                    show();
                                }
                                initDatas2Banner(dataBeans);
                            } else {

                                hide();
                            }
                        } else {
                            hide();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void hide() {

        setVisibility(GONE);
        // 首页外部类型时通知显示状态
        if (centerBannerType - CenterBannerType.TYPE_HOMEOUTSIDE == 0) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.MEITUAN_HOME_CENTERBANNER_STATUS, "0"));
        }
    }

    private void show() {

        setVisibility(VISIBLE);
        // Posts "1" so subscribers learn that the home-outside banner is now showing.
        if (centerBannerType - CenterBannerType.TYPE_HOMEOUTSIDE == 0) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.MEITUAN_HOME_CENTERBANNER_STATUS, "1"));
        }
    }

    private void initDatas2Banner(List<HomeAdvertBean.DataBean> data) {

        // Autoplay is on only for more than one item, so a single advert stays still. The items
        // are passed with the item layout and null tips.
        bgaBanner.setAutoPlayAble(data.size() > 1);
        bgaBanner.setData(R.layout.eggla_item_home_centerbanner, data, null);
    }

    private void initView() {
        bgaBanner = (BGABanner) findViewById(R.id.eggla_view_home_centerbanner_bga);
        initBgaSetting();
    }

    private void initBgaSetting() {
        // Each page is an inflated item layout whose image view is filled by Glide from the
        // advert's imageUrl.
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, HomeAdvertBean.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, HomeAdvertBean.DataBean model, int position) {

                // 轮播图
                ImageView imageView = (ImageView) itemView.findViewById(R.id.eggla_view_home_centerbanner_img);
                // Glide加载
                Glide.with(getContext())
                        .load(model.getImageUrl())
                        .into(imageView);
            }
        });

        bgaBanner.setDelegate(new BGABanner.Delegate<View, HomeAdvertBean.DataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable HomeAdvertBean.DataBean model, int position) {
                // A click does nothing for company users, for a null model, or when isLink is not
                // 1.
                if (!EgglaDataUtils.isCompanyUser()&&model != null && 1 == model.getIsLink()) {
                    HomeAdvertBean.DataBean.ShopTypeInfoBean shopTypeInfoBean = model.getShopTypeInfo();
                    // Link type 3 with shop type info jumps using the shop type's id, link type,
                    // link, code, name, descs and image. It still passes the advert's own
                    // shopInfo, link2 and link3. Any other case uses the advert's own fields
                    // throughout.
                    if (model.getLinkType() == 3 && shopTypeInfoBean != null) {
                        JumpUtil.doLink(EgglaHomeCenterBannerView.this.getContext(), shopTypeInfoBean.getId(), shopTypeInfoBean.getLinkType(), shopTypeInfoBean.getLink(), shopTypeInfoBean.getCode(), shopTypeInfoBean.getName(),
                                shopTypeInfoBean.getDescs(), shopTypeInfoBean.getImageUrl(), model.getShopInfo(), "", model.getLink2(), model.getLink3());
                    } else {
                        JumpUtil.doLink(EgglaHomeCenterBannerView.this.getContext(), model.getId(), model.getLinkType(), model.getLink(), model.getCode(), model.getName(), model.getDescs(),
                                model.getImageUrl(), model.getShopInfo(), "", model.getLink2(), model.getLink3());
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {

        // A refresh reloads through the general advert request and filters by centerBannerType,
        // whatever the type. For the Eggla style with isIsZY set, it hides the view and skips the
        // request.
        if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
            setVisibility(GONE);
        } else {
             initCenterBanner();
        }
    }
}
