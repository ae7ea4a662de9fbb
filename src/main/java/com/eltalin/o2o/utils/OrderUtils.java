/*
 * Routes order actions from order list screens: it opens the right detail screen for an order,
 * asks for a refund or a deletion through a popup, re-orders a past order, and acts on an order's
 * status. The network flows (cancel apply, delete, finish and shop activities) send a request
 * through ApiOrderActions or ApiHomeActions, parse the JSON reply with Gson, and treat a status of
 * 1 as success. On success the caller's OrderRefreshCallBack runs so it can reload its list. Other
 * replies show the server's error text, and transport failures show a network error string.
 * Re-ordering first replaces the shop's stored activity rules in SysDBUtils, then rebuilds cart
 * items and opens MeiTuanSubmitOrderActivity.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.activity.order.OrderActivityV2;
import com.eltalin.o2o.activity.order.MeiTuanSubmitOrderActivity;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderUtils {

    /**
     * String keys that gotoOrderListDetail compares with its orderType argument. Any other value,
     * including empty or null, falls through to the style-based routing.
     */
    public class ORDER_TYPE {
        public static final String TYPE_GROUP = "group";
        public static final String TYPE_PAOTUI = "paotui";
    }


    /**
     * Passes an empty order type, so the call always takes the style-based branch of the
     * five-argument overload.
     */
    public static void gotoOrderListDetail(final Context context, final String orderNo, final Integer orderStatus, final Boolean isPaySuccess) {
        gotoOrderListDetail(context, orderNo, orderStatus, isPaySuccess, "");
    }

    /**
     * Picks the detail screen by order type. Only the last branch waits on an asynchronous style
     * lookup, so there the activity starts after this method has returned, not before.
     */
    public static void gotoOrderListDetail(final Context context, final String orderNo, final Integer orderStatus, final Boolean isPaySuccess, String orderType) {
        // The null check comes before equals, so a null orderType never reaches equals and drops
        // to the last branch.
        if (ValidateUtil.isNotNull(orderType) && orderType.equals(ORDER_TYPE.TYPE_GROUP)) {//团购

            // Group orders pass only the order number. Status and payment flag are not forwarded
            // to this screen.
            Intent intent = new Intent(context, GroupOrderActivity.class);
            intent.putExtra("orderNo", orderNo);
            context.startActivity(intent);

        } else if (ValidateUtil.isNotNull(orderType) && orderType.equals(ORDER_TYPE.TYPE_PAOTUI)) {//跑腿

            // The system version is read and logged, but every outcome of the comparison below
            // launches OrderActivityV2.
            int sys_version = SysMetaDataUtils.getSysVersion(context);
            LogUtils.eTag("test--", "order--sysVersion" + sys_version);
            Intent intent;
            if ((2 - sys_version) == 0) {
                intent = new Intent(context, OrderActivityV2.class);
            } else {
                intent = new Intent(context, OrderActivityV2.class);
            }
            // The extra keys orderNo, orderStatus and isPaySuccess must match what the detail
            // activity reads. The same three keys are repeated in the style branches below.
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("orderStatus", orderStatus);
            intent.putExtra("isPaySuccess", isPaySuccess);
            context.startActivity(intent);

        } else {//不是团购，不是跑腿

            // Asks StyleUtils for the setting identified by 6 and 8. The result only chooses the
            // screen, and it arrives through one of the two callbacks below.
            StyleUtils.getStyleSetting(6, 8, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean dataBean) {
                    // The style value id picks the target: 25 and 83 go through
                    // EgglaStartActivityUtil, and 83 is also passed along as an argument. Any
                    // other id opens OrderActivityV2 with the full set of extras.
                    switch (dataBean.getStyleValueId()) {
                        case 25:
                            EgglaStartActivityUtil.gotoDetailsActivity(context, orderNo);
                            break;
                        case 83:
                            EgglaStartActivityUtil.gotoDetailsActivity(context, orderNo, 83);
                            break;
                        default:
                            int sys_version = SysMetaDataUtils.getSysVersion(context);
                            LogUtils.eTag("test--", "order--sysVersion" + sys_version);
                            Intent intent;
                            if ((2 - sys_version) == 0) {
                                intent = new Intent(context, OrderActivityV2.class);
                            } else {
                                intent = new Intent(context, OrderActivityV2.class);
                            }
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("orderStatus", orderStatus);
                            intent.putExtra("isPaySuccess", isPaySuccess);
                            context.startActivity(intent);
                            break;
                    }
                }

                @Override
                public void onFiled(boolean isStyleManageOpen) {

                    if (sysCommon.isEgglaStyle() || sysCommon.isMeiTuanStyle() || sysCommon.isBigImgShopList()) {
                        EgglaStartActivityUtil.gotoDetailsActivity(context, orderNo);
                    } else {
                        int sys_version = SysMetaDataUtils.getSysVersion(context);
                        LogUtils.eTag("test--", "order--sysVersion" + sys_version);
                        Intent intent;
                        if ((2 - sys_version) == 0) {
                            intent = new Intent(context, OrderActivityV2.class);
                        } else {
                            intent = new Intent(context, OrderActivityV2.class);
                        }
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("orderStatus", orderStatus);
                        intent.putExtra("isPaySuccess", isPaySuccess);
                        context.startActivity(intent);
                    }
                }

            });

        }

    }


    /**
     * Shows the refund dialog and sends the cancel request only when the user confirms. The text
     * the user entered in the dialog becomes the cancel reason.
     */
    public static void showTuiKuanPopupWindow(final Context context, final String orderNo, final OrderRefreshCallBack orderRefreshCallBack) {
        RefundPop refundPop = new RefundPop(context);
        refundPop.show();
        // The listener is attached after show(), which works because the confirm click can only
        // happen later, on a user action.
        refundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String edReason) {
                tuiKuan(context, orderNo, edReason, orderRefreshCallBack);
            }
        });
    }

    /**
     * Sends a cancel application for the order with the given reason. A reply with status 1
     * refreshes the caller's list, a non-null reply with any other status toasts its error field,
     * and a null parse result is ignored without feedback.
     */
    private static void tuiKuan(final Context context, String orderNo, String cancelReason, final OrderRefreshCallBack orderRefreshCallBack) {

        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                CommonResponseBean back = gson.fromJson(responseInfo.result, CommonResponseBean.class);

                // getStatus() is checked for null before intValue() so that a reply without a
                // status field cannot throw during unboxing.
                if (back != null && back.getStatus() != null && 1 == back.getStatus().intValue()) {
                    if (orderRefreshCallBack != null) {
                        orderRefreshCallBack.onRefresh();
                    }
                } else if (back != null) {
                    ToastUtil.showToast(context, back.getError());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The HttpException and its message are not shown. The user only sees the generic
                // network error string.
                NetTripUtil.showFailureMessage(context, R.string.Network_connection_error);
            }
        });
    }


    /**
     * Implemented by list screens that must reload after a successful cancel, delete or finish.
     * Every caller here checks for null, so passing null is allowed.
     */
    public interface OrderRefreshCallBack {
        void onRefresh();
    }


    /**
     * 获取店铺当前有效的活动并保存到本地，然后重新下单
     *
     * @param context
     * @param shopId
     * @param position
     * @param dataBeen
     */
    public static void setHuoDong(final Context context, final Long shopId, final int position, final List<OrderListBean.DataBean> dataBeen) {

        // The shop id is sent as a string. A null shopId turns into the text "null" through
        // concatenation.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                Gson gson = new Gson();
                // The reply is parsed into PlatformListBeanV2. Only a status of 1 leads to the
                // database update and the re-order below.
                PlatformListBeanV2 bean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                if (bean != null && bean.getStatus() != null && 1 == bean.getStatus().intValue()) {
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    // Flattens every activity into one GameRuleBean per non-null rule, combining
                    // activity-level fields with rule-level ones. For example, one current
                    // activity with three rules, one of them null, gives two rows.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {
                            Long nowTime = System.currentTimeMillis();
                            // Keeps only activities whose time window contains the current time,
                            // with both ends inclusive. With start 1000 and end 2000, a now of
                            // 1500 or 2000 keeps the activity and a now of 2001 skips it.
                            if (bean.getData().get(i).getStartTime() <= nowTime && bean.getData().get(i).getEndTime() >= nowTime) {
                                // The null check on getRuleList() sits in the loop condition, so
                                // an activity with no rule list adds no rows.
                                for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                    if (bean.getData().get(i).getRuleList().get(x) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(bean.getData().get(i).getId());
                                        gameRuleBean.setBossType(bean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(bean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(bean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(bean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(bean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(bean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(bean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (bean.getData().get(i).getRuleList() != null && bean.getData().get(i).getRuleList().get(x) != null) {
                                            gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(x).getId());
                                            gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(x).getName());
                                            gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(x).getRang());
                                            gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(x).getAward());
                                            gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(x).getGoodsId());
                                            // Goods fields are copied only when goodsInfo exists
                                            // and has a non-null name. Otherwise the row keeps
                                            // only the goods id taken from the rule.
                                            if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null) {
                                                if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() != null) {
                                                    gameRuleBean.setsId(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getId());
                                                    gameRuleBean.setSname(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName());
                                                    gameRuleBean.setSdescs(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getDescs());
                                                    gameRuleBean.setPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getPrice());
                                                    gameRuleBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getOriginalPrice());
                                                    gameRuleBean.setImageUrl(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getImageUrl());
                                                }
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }

                    // Either way, the shop's old rows are removed first, so rules from expired
                    // activities never remain stored. New rows are saved only if some were built.
                    if (gameRuleBeanList.size() > 0) {
                        // 清掉之前的记录
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        //保存新的记录
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }

                    // Runs only after a status-1 reply. A reply with any other status updates
                    // nothing and does not open the order screen.
                    recurOrder(context, position, dataBeen);

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the re-order still goes ahead, using whatever activity rows
                // were stored earlier, and then shows the error.
                recurOrder(context, position, dataBeen);
                NetTripUtil.showFailureMessage(context, R.string.Network_connection_error);
            }
        });
    }


    /**
     * Turns the order at position into a list of ShopCarBean cart lines and opens the submit-order
     * screen with matching shop and delivery extras. position must be a valid index into dataBeen.
     */
    private static void recurOrder(Context context, int position, List<OrderListBean.DataBean> dataBeen) {
        List<ShopCarBean> shopCarBeanList = new ArrayList<>();
        // Nothing happens, not even a toast, unless ValidateUtil.isAbsList accepts the list.
        if (ValidateUtil.isAbsList(dataBeen)) {
            //重新构建list
            for (int i = 0; i < dataBeen.get(position).getGoods().size(); i++) {
                ShopCarBean product;
                product = new ShopCarBean();
                product.setUsername(dataBeen.get(position).getUsername());
                // The shop id goes through string concatenation and Long.parseLong. A null id
                // would give the text "null", which cannot be parsed as a number.
                product.setShopId(Long.parseLong(dataBeen.get(position).getShopId() + ""));
                product.setShopName(dataBeen.get(position).getShopName());
                // Every rebuilt line gets type 1, whatever type the goods had in the original
                // order.
                product.setType(1);
                product.setGoodsId(dataBeen.get(position).getGoods().get(i).getGoodsId());
                product.setImageUrl(dataBeen.get(position).getGoods().get(i).getImageUrl());
                product.setGoodsName(dataBeen.get(position).getGoods().get(i).getName());
                product.setPrice(dataBeen.get(position).getGoods().get(i).getGoodsPrice());
                product.setNumber(dataBeen.get(position).getGoods().get(i).getTotalCount());
                // An isZiQu of 1 selects in-store pickup (isDaodian 1, isPeisong 0). Any other
                // value selects delivery. The intent extras below repeat this same rule.
                if (dataBeen.get(position).getIsZiQu() == 1) {
                    product.setIsPeisong(0);
                    product.setIsDaodian(1);
                } else {
                    product.setIsPeisong(1);
                    product.setIsDaodian(0);
                }
                product.setYunfei(dataBeen.get(position).getDeliveryPrice() + "");
                product.setLat(dataBeen.get(position).getLat());
                product.setLng(dataBeen.get(position).getLng());
                product.setPacketPrice(dataBeen.get(position).getGoods().get(i).getPacketPrice());
                // The packaging price of the goods fills both packetPrice and goodsPacketPrice.
                product.setGoodsPacketPrice(dataBeen.get(position).getGoods().get(i).getPacketPrice());
                product.setIsAppointment(dataBeen.get(position).getIsAppointment());//是否预约
                product.setAppointAfterDate(dataBeen.get(position).getAppointAfterDate());//预约日期
                product.setAppointAfterTime(dataBeen.get(position).getAppointAfterTime());//预约时间

                product.setFreeYunFei(dataBeen.get(position).getFreeYunFei());  //免运费条件
                product.setFixedCost(dataBeen.get(position).getFixedCost());  //固定运费金额
                product.setWithinDistance(dataBeen.get(position).getWithinDistance()); //固定公里数
                product.setOneKmCost(dataBeen.get(position).getOneKmCost()); //固定公里数外每公里的费用
                shopCarBeanList.add(product);
            }

            // An order with no goods leaves the list empty and shows the "choose merchandise"
            // toast instead of opening the screen.
            if (shopCarBeanList.size() > 0) {
                Intent intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                // The list is passed as Serializable, so ShopCarBean must be serializable for the
                // extra to survive the activity launch.
                intent.putExtra("list", (Serializable) shopCarBeanList);
                intent.putExtra("shopId", Long.parseLong(dataBeen.get(position).getShopId() + ""));
                intent.putExtra("shopName", dataBeen.get(position).getShopName());
                if (dataBeen.get(position).getIsZiQu() == 1) {
                    intent.putExtra("isPeiSong", 0);
                    intent.putExtra("isDaoDian", 1);
                } else {
                    intent.putExtra("isPeiSong", 1);
                    intent.putExtra("isDaoDian", 0);
                }
                intent.putExtra("shoplat", dataBeen.get(position).getLat());
                intent.putExtra("shoplng", dataBeen.get(position).getLng());
                intent.putExtra("yunfei", dataBeen.get(position).getDeliveryPrice() + "");
                // hasOrder is set to 1 on this path, and the submit screen receives it with the
                // rest of the order data.
                intent.putExtra("hasOrder", 1);
                intent.putExtra("isAppointment", dataBeen.get(position).getIsAppointment());
                intent.putExtra("appointAfterDate", dataBeen.get(position).getAppointAfterDate());
                intent.putExtra("appointAfterTime", dataBeen.get(position).getAppointAfterTime());

                intent.putExtra("freeYunFei", dataBeen.get(position).getFreeYunFei());//免运费条件
                // freeYunFeiMoney appears only as an intent extra. The cart lines above do not
                // carry it.
                intent.putExtra("freeYunFeiMoney", dataBeen.get(position).getFreeYunFeiMoney());
                intent.putExtra("fixedCost", dataBeen.get(position).getFixedCost());//固定运费
                intent.putExtra("withinDistance", dataBeen.get(position).getWithinDistance());
                intent.putExtra("oneKmCost", dataBeen.get(position).getOneKmCost());//单价

                context.startActivity(intent);
            } else {
                ToastUtil.showToast(context, R.string.Please_choose_merchandise);
            }

        }
    }


    /**
     * Shows a full-screen confirm dialog anchored at the centre of view. Delete is sent only after
     * the confirm button is pressed.
     */
    public static void showDelOrderPopWindow(final Context context, View view, final String orderNo, final OrderRefreshCallBack orderRefreshCallBack) {
        View contentView = LayoutInflater.from(context).inflate(com.eltalin.kujiang.R.layout.item_dialog_out, null);
        // -1 for both sizes fills the parent. The final true makes the popup focusable, so it
        // takes input while it is shown.
        final PopupWindow sortPopupWindow = new PopupWindow(contentView, -1, -1, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A tap anywhere on the content view that the buttons do not handle closes the dialog
        // without deleting.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false lets every touch reach the popup normally. Nothing is intercepted.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // This call replaces the empty BitmapDrawable set earlier, so the semi-transparent black
        // drawable is the background that takes effect.
        sortPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.black_50));

        TextView tv_sure = (TextView) contentView.findViewById(com.eltalin.kujiang.R.id.tv_sure);
        TextView tv_cancel = (TextView) contentView.findViewById(com.eltalin.kujiang.R.id.tv_cancel);
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request is sent, so the dialog closes even
                // when the delete later fails.
                sortPopupWindow.dismiss();
                delOrder(context, orderNo, orderRefreshCallBack);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * Sends the delete request for orderNo. A status-1 reply refreshes the caller, any other
     * parsed reply toasts its error, and a transport failure shows the network error string.
     */
    private static void delOrder(final Context context, String orderNo, final OrderRefreshCallBack orderRefreshCallBack) {

        ApiOrderActions.deleteOrder(orderNo, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);

                if (bean != null && bean.getStatus() != null && 1 == bean.getStatus().intValue()) {

                    if (orderRefreshCallBack != null) {
                        orderRefreshCallBack.onRefresh();
                    }

                } else if (bean != null) {
                    ToastUtil.showToast(context, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(context, R.string.Network_connection_error);
            }
        });
    }


    /**
     * Acts on a list item according to its orderStatus. Statuses other than 1, 9, 19 and 29 do
     * nothing, and a null item is ignored.
     */
    public static void handlePayment(final Context context, OrderListBean.DataBean item, final OrderRefreshCallBack orderRefreshCallBack) {
        if (item != null) {

            switch (item.getOrderStatus()) {
                case 1:

                    // Status 1 opens payment with the order number, total price and creation time,
                    // each turned into a string by concatenation. The fourth argument is passed as
                    // null.
                    PayUtils.gotoPay(context, item.getOrderNo() + "", item.getTotalPrice() + "", null, item.getCreateTime() + "");

                    break;
                case 9:
                    //该包名下不显示去评价
                    if (!context.getPackageName().equals("com.eltalin.xiyandaojia")) {
                        ShopEvaluateUtils.gotoEvaluate(context, item.getOrderNo() + "");
                    }

                    break;
                // Statuses 19 and 29 share one path: they ask the server to finish the order.
                // Confirmation is shown as a toast, and the caller's list is refreshed only when
                // the reply status is 1.
                case 19:
                case 29:
                    // An empty or null order number returns at once, with no request and no
                    // feedback to the user.
                    if (!TextUtils.isEmpty(item.getOrderNo())) {
                        ApiOrderActions.finishOrder(item.getOrderNo(), new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {

                                Gson gson = new Gson();
                                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);

                                if (bean != null && bean.getStatus() != null && 1 == bean.getStatus().intValue()) {
                                    ToastUtil.showToast(context, R.string.Confirm_success);
                                    if (orderRefreshCallBack != null) {
                                        orderRefreshCallBack.onRefresh();
                                    }
                                } else if (bean != null) {
                                    ToastUtil.showToast(context, bean.getError());
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                NetTripUtil.showFailureMessage(context, R.string.Network_connection_error);
                            }
                        });

                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
