/*
 * Binds one shop record per row of a shop list. Each row gets a score, activity badges, a
 * horizontal strip of the shop's goods, a logo with an off-duty overlay, a localized name, monthly
 * sales, a delivery fee or booking label, a distance, an estimated delivery time and a shop tag.
 * Clicks on the logo or on a goods item open the group-buying screens when type is 2, and the
 * regular shop or goods detail screens otherwise. Some settings are read from shared preferences
 * once in the constructors, and others are read again on every bind. When the ride-distance
 * setting is on, convert calls calLengthAndPsMoney, which may take one location fix first and then
 * runs an asynchronous ride-route query through doDistance. That query's callback rewrites the
 * distance and time views only if their tag still points at the same item, because rows are
 * recycled.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.group.GroupGoodsActivity;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.ScoreView;
import com.eltalin.o2o.widget.ShopHdItem;

import java.util.ArrayList;
import java.util.List;


/**
 * The BaseQuickAdapter base class holds the list of shop items, and binding can change those
 * items. doDistance writes the route length back with setLength, so a later rebind of that row
 * shows the route length instead of the server length.
 */
public class ShopMoreListAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {

    /**
     * Only "1" adds getShowOrderCounts to the monthly sales figure; any other value, including
     * this initial "0", keeps that extra count at 0. Both constructors overwrite it from
     * preferences.
     */
    private String hasShowSellCount = "0";
    /**
     * Replaced on each doDistance call, so it holds only the latest query; every query keeps its
     * own listener, which captures its own item and views.
     */
    private RouteSearch mRouteSearch;
    /**
     * A value of 2 selects group-buying behaviour: goods clicks go to gotoGoodsDetails, logo
     * clicks open GroupShopInfoActivity, and the shop tag card is hidden. Any other value,
     * including the default 0 left by the first constructor, uses the regular shop screens.
     */
    private int type = 0;
    /**
     * Delivery price mode; "3" makes convert compute the fee from the distance instead of taking
     * the server fee.
     */
    private String shopDeliveryPriceTypeStr;
    private String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
    /**
     * Fixed at construction. "cn" shows the plain shop name, and any other value reads the name
     * from the shop's language data; the value also selects the off-duty overlay icon.
     */
    private final String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
    /**
     * Created from the constructor's context; calLengthAndPsMoney replaces it with a one-shot
     * client when no selected coordinates are stored.
     */
    private AMapLocationClient mLocationClient;
    private String mLat=SharePreferenceMethodUtils.getUserSelectedLat();
    private String mLng=SharePreferenceMethodUtils.getUserSelectedLng();

    /**
     * Leaves type at 0, so clicks always use the regular shop screens. The context argument is
     * used only to build the location client; binding uses the base class's mContext.
     */
    public ShopMoreListAdapter(int itemlayout, @Nullable List<ShopListBeanV2.DataBean> data, Context context) {
        super(itemlayout, data);
        hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        mLocationClient = new AMapLocationClient(context);
        shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
    }

    /**
     * Same as the other constructor, but also stores type; pass 2 for group-buying rows.
     */
    public ShopMoreListAdapter(int itemlayout, @Nullable List<ShopListBeanV2.DataBean> data, Context context, int type) {
        super(itemlayout, data);
        hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
        mLocationClient = new AMapLocationClient(context);
        this.type = type;
        shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean item) {
        RoundedImageView item_newsearch_rimg = helper.getView(R.id.item_newsearch_rimg);
        RoundedImageView item_newsearch_rimg_dy = helper.getView(R.id.item_newsearch_rimg_dy);
        TextView item_newsearch_tv_shopname = helper.getView(R.id.item_newsearch_tv_shopname);
        TextView item_newsearch_tv_time = helper.getView(R.id.item_newsearch_tv_time);
        TextView item_newsearch_tv_jl = helper.getView(R.id.item_newsearch_tv_jl);
        TextView item_newsearch_tv_qs_and_sales = helper.getView(R.id.tv_yunfeiandsales);
        FlowLayout item_newsearch_fl_hd = helper.getView(R.id.item_newsearch_fl_hd);
        RecyclerView item_newsearch_rv_goods = helper.getView(R.id.item_newsearch_rv_goods);
        CardView cv_shopTag = helper.getView(R.id.cv_shopTag);
        TextView tv_shopTag = helper.getView(R.id.tv_shopTag);
        TextView tv_psmoney = helper.getView(R.id.tv_psmoney);
        TextView tv_sales = helper.getView(R.id.tv_sales);
        ScoreView sv_score = helper.getView(R.id.sv_score);
        //设置评分
        if (sv_score != null) {
            // A null score falls back to 1, and the cast to int drops any fraction before the
            // ScoreView sees it.
            sv_score.setScore((int) (item.getScore() != null ? item.getScore() : 1));
        }

        // Badges come first from the structured rules in getGameList. Only when those produce
        // nothing does the plain text list from getShowGameList fill the flow layout, and when
        // both are empty the layout is hidden.
        ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
        // Any exception while building badges is caught and ignored, so the rest of the row is
        // still bound.
        try {
            if (ValidateUtil.isAbsList(item.getGameList())) {
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeanList = item.getGameList();
                for (ShopListBeanV2.DataBean.GameListBean gameListBean : gameListBeanList) {
                    if (gameListBean != null) {
                        List<PlatformListBeanV2.DataBean.RuleListBean> ruleListBeanList = gameListBean.getRuleList();
                        // A game with an empty rule list or a null game type adds nothing; the
                        // game type chooses the text template in getGameString.
                        if (ValidateUtil.isAbsList(ruleListBeanList)
                                && gameListBean.getGameType() != null) {
                            shopHd.addAll(getGameString(ruleListBeanList, gameListBean.getGameType()));
                        }
                    }
                }
            }
            if (shopHd.size() > 0) {
                item_newsearch_fl_hd.setVisibility(View.VISIBLE);
                item_newsearch_fl_hd.setDatas(shopHd, ShopHdItem.class);
            } else {
                //没有活动规则时显示活动文字列表
                if (ValidateUtil.isAbsList(item.getShowGameList())) {
                    item_newsearch_fl_hd.setVisibility(View.VISIBLE);
                    List<String> showGameList = item.getShowGameList();
                    shopHd.clear();
                    for (String hdText : showGameList) {
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(hdText);
                        shopHd.add(shopDetailsHD);
                    }
                    item_newsearch_fl_hd.setDatas(shopHd, ShopHdItem.class);
                } else {
                    item_newsearch_fl_hd.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }

        // A new horizontal layout manager and goods adapter are created on every bind, so the
        // inner strip always shows the goods list of the item being bound.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        item_newsearch_rv_goods.setLayoutManager(linearLayoutManager);
        ShopListGoodsAdapter newSearchGoodsAdapter = new ShopListGoodsAdapter(item.getGoodsInfoVOList());
        newSearchGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For type 2 the goods id is read from item.getGoodsInfoVOList() at the clicked
                // position; the other branches use this bean from the inner adapter's data.
                ShopListBeanV2.DataBean.GoodsInfoVOListBean goodsInfoVOListBean = newSearchGoodsAdapter.getData().get(position);
                if (type == 2) {
                    gotoGoodsDetails(item, "" + item.getGoodsInfoVOList().get(position).getId());
                } else {
                    if (goodsInfoVOListBean != null) {
                        // When the global click-to-shop switch is on, the shop opens positioned on
                        // the clicked goods' category and id. Otherwise the goods detail screen
                        // opens directly, with the shop data gathered below.
                        if (sysCommon.isClickGoodsToShop()) {
                            ShopUtils.gotoShop(mContext, "" + item.getId(), "" + goodsInfoVOListBean.getCategoryId(), "" + goodsInfoVOListBean.getId(), item.getCloudShopType(), item.getSquareId());
                        } else { //点击商品直接到商品详情页
                            if (item != null) {
                                // Each nullable wrapper below is replaced by a 0 default before it
                                // is passed on, so unboxing a missing value cannot throw.
                                long agentId;
                                if (item.getAgentId() == null) {
                                    agentId = 0;
                                } else {
                                    agentId = item.getAgentId();
                                }
                                String shoplng = "" + item.getLng();
                                String shoplat = "" + item.getLat();
                                double packetPrice = item.getPacketPrice();
                                Double freeYunFei = 0.0;
                                Double freeYunFeiMoney = 0.0;
                                if (item.getFreeYunFei() != null) {
                                    freeYunFei = item.getFreeYunFei();
                                }
                                if (item.getFreeYunFeiMoney() != null) {
                                    freeYunFeiMoney = item.getFreeYunFeiMoney();
                                }
                                int isPeisong = 0;
                                if (item.getIsPeiSong() != null) {
                                    isPeisong = item.getIsPeiSong();
                                }
                                int isDaodian = 0;
                                if (item.getIsDaoDian() != null) {
                                    isDaodian = item.getIsDaoDian();
                                }
                                Long expectDeliveryTime = 0L;
                                if (item.getExpectDeliveryTime() != null) {
                                    expectDeliveryTime = item.getExpectDeliveryTime();
                                }
                                Double startfree = 0.0;
                                if (item.getStartFree() != null) {
                                    startfree = item.getStartFree();
                                }
                                int markId = 0;
                                int number = 0;
                                /** 查数据库 记录 选中的id **/
                                List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(item.getId(), SharePreferenceMethodUtils.getShareUserName());
                                if (dbList.size() > 0) {
                                    for (int i = 0; i < dbList.size(); i++) {
                                        if (dbList.get(i) != null) {
                                            // Subtracting and comparing with zero compares the two
                                            // ids by numeric value.
                                            if (0 == dbList.get(i).getGoodsId() - goodsInfoVOListBean.getId()) {
                                                markId = dbList.get(i).getMarkId();
                                                if (dbList.get(i).getNumber() > 0) {
                                                    number = dbList.get(i).getNumber();
                                                }
                                            }
                                        }
                                    }
                                }
                                    //点击商品直接到商品详情页
                                    JumpUtil.gotoGoodsDetails(mContext, item.getId(), Long.parseLong("" + goodsInfoVOListBean.getCategoryId()),
                                            goodsInfoVOListBean.getId()
                                            , item.getShopName(), markId, agentId,1, number, shoplat, shoplng, "",
                                            startfree, 0.0, packetPrice, goodsInfoVOListBean.getPacketPrice(),
                                            item.getFixedCost(), item.getWithinDistance(), item.getOneKmCost(),
                                            freeYunFei,
                                            freeYunFeiMoney, false, "1", isPeisong, isDaodian, 0, 0, "",
                                            expectDeliveryTime, goodsInfoVOListBean.getImageUrl(), goodsInfoVOListBean.getImageUrlB(), null);

                            }
                        }
                    }
                }
            }
        });
        item_newsearch_rv_goods.setAdapter(newSearchGoodsAdapter);
        // The logo loads from the item's image URL, and the no-picture drawable is shown if
        // loading fails.
        Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.icon_no_pic).into(item_newsearch_rimg);
        // A value of 1 means the shop is open, so the overlay is hidden; any other value shows the
        // off-duty icon for the current language.
        if (item.getIsWork() == 1) {
            item_newsearch_rimg_dy.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(IconUtil.getOffDutyIcon(sysSameLanguage)).into(item_newsearch_rimg_dy);
            item_newsearch_rimg_dy.setVisibility(View.VISIBLE);
        }
        item_newsearch_rimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In group mode the shop id is passed as a String extra named "shopID"; other
                // modes open the regular shop screen with the cloud shop type and square id.
                if (type == 2) {
                    Intent intent = new Intent(mContext, GroupShopInfoActivity.class);
                    Long shopID = item.getId();
                    intent.putExtra("shopID", "" + shopID);
                    mContext.startActivity(intent);
                } else {
                    ShopUtils.gotoShop(mContext, "" + item.getId(), item.getCloudShopType(), item.getSquareId());
                }
            }
        });

        // Any language code other than "cn" makes LanguageUtils parse the name for the current
        // locale out of getShopNameLang.
        if (!"cn".equals(sysSameLanguage)) {
            item_newsearch_tv_shopname.setText(LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
        } else {
            item_newsearch_tv_shopname.setText(item.getShopName());
        }

        // Extra displayed orders are counted only when the preference is "1" and the item supplies
        // a value; otherwise they stay 0. For example, 120 monthly orders plus 30 extra show as
        // 150.
        Integer orderCounts = 0;
        if (item.getShowOrderCounts() != null) {
            if("1".equals(hasShowSellCount)) {
                orderCounts = item.getShowOrderCounts();
            }
        }
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        String mouthSales = "";
        // The sales text is built only when the sales preference is "1"; otherwise it stays empty
        // and tv_sales is set to blank. Both branches show the month count plus orderCounts, since
        // a month count of 0 leaves just orderCounts.
        if(ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            if (item.getMonthOrderCount() != 0) {
                Integer allMonth = item.getMonthOrderCount() + orderCounts;
                mouthSales = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Sales_volume_month) + allMonth + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Single);
            } else {
                mouthSales = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Sales_volume_month) + orderCounts
                        + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Single);
            }
        }
        // The minimum-order label joins the charging-fee text, the currency sign and getStartFree
        // exactly as they are, so the number is printed without formatting.
        item_newsearch_tv_qs_and_sales.setText(getString(com.eltalin.common.R.string.charging_fee) + sysCommon.getMoneyFlag(mContext) + item.getStartFree());
        if (tv_sales != null) {
            tv_sales.setText(mouthSales);
        }
        // The fee is shown only for delivery shops, and pickup-only shops get the booking text
        // instead. A shop with neither flag equal to 1 leaves tv_psmoney unchanged.
        if (item.getIsPeiSong() != null && 1 == item.getIsPeiSong()) {
            Double yunfei = 0d;
            // Mode "3" charges by distance. Take a threshold of 3, a fixed cost of 5, a per-km
            // cost of 2 and a distance of 4.3: the excess 1.3 is rounded up to 2, so the fee is 5
            // + 2 × 2 = 9. If the distance is at or under the threshold, or the threshold is not a
            // usable double, the fee is just the fixed cost.
            if(!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                double length = ShopUtils.getDistance(mContext,item.getLat()+"",item.getLng()+"");
                if(ValidateUtil.isAbsDouble(item.getWithinDistance())){
                    if(length > item.getWithinDistance()) {
                        Double over = Math.ceil(JYMathDoubleUtils.sub(length,item.getWithinDistance()));
                        yunfei = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(item.getFixedCost()+""),JYMathDoubleUtils.mul(over,item.getOneKmCost()));
                    } else {
                        yunfei  = item.getFixedCost();
                    }
                } else {
                    yunfei  = item.getFixedCost();
                }
            } else {
                // Any other mode takes the fee the server computed.
                yunfei = item.getYunfei();
            }
            if (tv_psmoney != null) {
                tv_psmoney.setText(sysCommon.getMoneyFlag(mContext) + yunfei);
            }
        } else if (item.getIsDaoDian() != null && 1 == item.getIsDaoDian()) {
            if (tv_psmoney != null) {
                tv_psmoney.setText(GetTextUtil.getResText(mContext, R.string.Book));
            }
        }
        // When the distance setting is 1 and the app is above 4.4.55, an asynchronous ride-route
        // query replaces the server length shown here once it succeeds. The server length is used
        // only when it is under 50. A null length, or 50 or more, shows blank. A length of 0.5
        // shows as "500.0m".
        item_newsearch_tv_jl.setTag(R.id.item_newsearch_tv_jl, item);
        if(1-SharePreferenceMethodUtils.getIsRedingDistance()==0&&SysSettingUtils.isOverVersion(mContext,"4.4.55")) {
            calLengthAndPsMoney(item,item_newsearch_tv_jl,item_newsearch_tv_time);
        }
        if (item.getLength() != null && item.getLength() < 50) {
            if(item.getLength() < 1) {
                item_newsearch_tv_jl.setText(item.getLength() * 1000 + "m");
            } else {
                item_newsearch_tv_jl.setText(item.getLength() + "km");
            }
        } else {
            item_newsearch_tv_jl.setText("");
        }
        try {
            // Estimated time is metres divided by 500, plus 30. For example, 2 km gives 4 + 30 =
            // 34.0 minutes. This runs even when the route query was started, and the route
            // callback later overwrites it. A null length throws here, and the time text is
            // cleared.
            Double atime = DoubleUtil.sum(DoubleUtil.div(item.getLength() * 1000, 500.0, 0), 30.0);//30为系统配送时间因子
            //将距离转换为时间
            item_newsearch_tv_time.setText(atime + getString(com.eltalin.common.R.string.Minutes));
        } catch (Exception e) {
            item_newsearch_tv_time.setText("");
        }
        // Tag codes 1 to 6 each set a label and a background color on the card, and code 0 hides
        // it. A code outside 0 to 6 leaves the card's visibility as it was. A null tag, or group
        // mode, always hides the card.
        if (item.getShopTag() != null && type != 2) {

            switch (item.getShopTag()) {
                case 0:
                    cv_shopTag.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Yunfei_Free));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;
                case 2:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Buy_and_get));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.BuyAndSend));
                    break;
                case 3:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Five_off));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                    break;
                case 4:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.ShopDiscount));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.Discount));
                    break;
                case 5:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.New_Shop));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Brand));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.Brand));
                    break;
            }

        } else {
            cv_shopTag.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the group goods screen. The shop name, goods id, shop id and open state are all passed
     * as String extras, so the receiving activity must read them as strings.
     */
    private void gotoGoodsDetails(ShopListBeanV2.DataBean dataBean, String goodsId) {
        Intent intent = new Intent(mContext, GroupGoodsActivity.class);
        intent.putExtra("shopName", dataBean.getShopName());
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("shopId", dataBean.getId() + "");
        intent.putExtra("isWork", dataBean.getIsWork() + "");
        mContext.startActivity(intent);
    }

    /**
     * Resolves a string resource through GetTextUtil with the adapter's context; used for the
     * charging-fee and minutes labels.
     */
    private String getString(int id) {
        return GetTextUtil.getResText(mContext, id);
    }

    /**
     * Uses the user-selected coordinates from preferences when both are present. Only when either
     * one is empty does it ask for a single high-accuracy location fix. Only a fix that passes
     * ValidateUtil.isLatLng goes on to doDistance; otherwise the row keeps the values convert
     * already set.
     */
    private void calLengthAndPsMoney(ShopListBeanV2.DataBean item, final TextView distance, final TextView psTime) {

        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            doDistance(item, distance, psTime, JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
        } else {
            final AMapLocationClient client = new AMapLocationClient(mContext);
            // The new client replaces the field's earlier one. The listener stops and destroys the
            // final local client, so it always releases the client it was registered on, even if
            // the field has moved on by then.
            mLocationClient = client;
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The client is stopped and destroyed on the first callback, before its result
                    // is checked, so each client delivers at most one fix.
                    client.stopLocation();
                    client.onDestroy();
                    if (aMapLocation != null && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        doDistance(item, distance, psTime, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }
            });
            mLocationClient.startLocation();
        }
    }

    /**
     * Queries a ride route from the shop's position to the given point. The result is shown on the
     * passed views when the callback arrives, if they still show this shop.
     */
    private void doDistance(ShopListBeanV2.DataBean item, TextView tvdistance, TextView psTime, Double lat, Double lng) {
        double la = item.getLat();
        double ln = item.getLng();
        // The route runs from the shop's stored coordinates to the user's point, so the distance
        // is measured as a ride from the shop.
        LatLonPoint mStartPoint = new LatLonPoint(la, ln);//商家位置
        LatLonPoint mEndPoint = new LatLonPoint(lat, lng);//目的地
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        mRouteSearch = new RouteSearch(mContext);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                Log.d("高德骑行距离计算", String.valueOf(rideRouteResult));
                // Result code 1000 is success. Any other code, or an empty path list, returns at
                // once and leaves the views as convert set them.
                if (i != 1000 || rideRouteResult.getPaths() == null || rideRouteResult.getPaths().size() == 0) {
                    return;
                }
                Double adistance = Double.valueOf(0);
                //1000为成功
                if (i == 1000) {
                    if (rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0) {
                        adistance = JYMathDoubleUtils.str2Double(rideRouteResult.getPaths().get(0).getDistance() + "");
                        // The first path's length in metres is divided by 1000 and passed through
                        // DoubleUtil.changeDouble1 before display; for example, 2345 m becomes
                        // 2.345 before that step.
                        adistance = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(adistance.doubleValue(), 1000.0));
                    }
                }
                // A recycled row whose tag now points at another item drops this result
                // completely, including the setLength write below, so a stale route never touches
                // a different shop.
                if (tvdistance.getTag(R.id.item_newsearch_tv_jl) != item) {
                    return;
                }
                if (adistance < 1) {
                    tvdistance.setText(adistance * 1000 + "m");
                } else {
                    tvdistance.setText(adistance + "km");
                }
                // Stores the route length in the item, so a later rebind shows it through
                // convert's length branch as long as it is under 50.
                item.setLength(adistance);
                double distance = adistance * 1000;
                try {
                    // Uses the same formula as convert: 1.5 km is 1500 m, and 1500 / 500 = 3, plus
                    // 30, gives 33.0 minutes. A failure here is ignored and leaves the previous
                    // time text.
                    Double atime = DoubleUtil.sum(DoubleUtil.div(distance, 500.0, 0), 30.0);//30为系统配送时间因子
                    //将距离转换为时间
                    psTime.setText(atime + getString(com.eltalin.common.R.string.Minutes));
                } catch (Exception e) {

                }
            }
        });
        mRouteSearch.calculateRideRouteAsyn(query);//发送请求
    }

    /**
     * Turns activity rules into badge texts, skipping any rule whose range or award is null. Range
     * and award are formatted through StringUtils.getTrimDouble. Game type 1 builds a
     * spend-and-reduce text, type 3 a first-order reduction, and types 2 and 4 a spend-and-gift
     * text that needs a goods name. Any other type produces no badge.
     */
    private ArrayList<ShopDetailsHD> getGameString(List<PlatformListBeanV2.DataBean.RuleListBean> ruleListBeanList, int type) {
        ArrayList<ShopDetailsHD> shopDetailsHDArrayList = new ArrayList<>();
        if (ValidateUtil.isAbsList(ruleListBeanList)) {
            for (PlatformListBeanV2.DataBean.RuleListBean ruleListBean : ruleListBeanList) {
                if (ruleListBean != null) {
                    Double rang = ruleListBean.getRang();
                    Double award = ruleListBean.getAward();
                    String goodsName = "";
                    if (ruleListBean.getGoodsInfo() != null && ValidateUtil.isNotNull(ruleListBean.getGoodsInfo().getName())) {
                        goodsName = ruleListBean.getGoodsInfo().getName();
                    }
                    if (rang != null && award != null) {
                        String rangStr = StringUtils.getTrimDouble(rang);
                        String awardStr = StringUtils.getTrimDouble(award);
                        String name = "";
                        // This type is the game-type parameter, which hides the adapter's type
                        // field inside this method.
                        switch (type) {
                            case 1:
                                name = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + awardStr;
                                break;
                            case 3:
                                name = GetTextUtil.getResText(mContext, R.string.First_order_full) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + awardStr;
                                break;
                            case 2:
                            case 4:
                                if (ValidateUtil.isNotNull(goodsName)) {
                                    name = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Gift) + goodsName;
                                }
                                break;
                        }
                        // An empty name, from an unknown type or a gift rule with no goods name,
                        // adds no badge.
                        if (ValidateUtil.isNotNull(name)) {
                            ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                            shopDetailsHDArrayList.add(shopDetailsHD);
                        }
                    }
                }
            }
        }
        return shopDetailsHDArrayList;
    }

}
