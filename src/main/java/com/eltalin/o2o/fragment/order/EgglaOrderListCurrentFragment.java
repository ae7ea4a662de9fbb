/*
 * Shows the signed-in user's current orders in a paged RecyclerView with swipe-to-refresh, and
 * handles the buttons on each row. initOrderList fetches page 1 of ten orders filtered by isZq; on
 * the first success initAdapter builds the adapter, and on later ones it swaps the adapter's data,
 * while loadMoreOrderList appends further pages and keeps mPage in step. Row buttons lead to
 * dialing the shop, deleting, refunding or cancelling, paying, confirming delivery, reviewing,
 * editing the address or ordering again. The delete, confirm-delivery and cancel requests each
 * reload the list on success. Ordering a non-group order again first rewrites the shop's stored
 * activity rules in setHuoDong and only then builds cart entries in recurOrder.
 */
package com.eltalin.o2o.fragment.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.adapter.UbuyOrderListAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表界面
 */
public class EgglaOrderListCurrentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view inflated in onCreateView; initView looks up every child view through it, so it
     * must be set before initView runs.
     */
    private View mView;
    /**
     * Page number sent with each list request. initOrderList resets it to 1 and loadMoreOrderList
     * raises it before asking, then lowers it back when the request fails or the status is not 1,
     * so a retried load asks for the same page again.
     */
    private int mPage = 1;
    private RecyclerView egglaFragmentOrderlistcurrentRv;
    /**
     * Created lazily by the first successful load in initAdapter. A null value here also means
     * nothing has been shown yet, which is when the error view is used instead of keeping stale
     * rows.
     */
    private BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> mMergeOrderListAdapter;
    /**
     * Swipe container; onRefresh is registered on it in initView, and stopRefresh clears its
     * spinner after every outcome of initOrderList.
     */
    private SwipeRefreshLayout contentView;
    /**
     * Switches between the loading, content, empty, error and not-logged-in states, and supplies
     * the retry and login callbacks.
     */
    private MultipleStatusView multipleStatusView;
    /**
     * Passed as the third request argument on every list call; starts at 2 and is replaced only
     * through changeZQRefresh.
     */
    private int isZq=2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself.
        mView = inflater.inflate(R.layout.eggla_fragment_orderlistcurrent, container, false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The list is reloaded on every resume, so returning from payment, detail, refund or review
     * screens shows fresh order states without any explicit result handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        initOrderList();
    }

    private void initView() {
        // The RecyclerView id below is resolved from another module's R class, while the other two
        // ids come from this module's R.
        contentView = (SwipeRefreshLayout) mView.findViewById(R.id.eggla_fragment_orderlistcurrent_srf);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        egglaFragmentOrderlistcurrentRv = (RecyclerView) mView.findViewById(com.eltalin.signin.R.id.content_view);
        contentView.setOnRefreshListener(this);
        // Loading stays visible until the first response switches the view to content, empty,
        // error or no-login.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initOrderList();
            }
        });
        multipleStatusView.setOnLoginClickListener(new MultipleStatusView.OnLoginClickListener() {
            @Override
            public void onClickLogin() {
                LoginUtils.gotoLogin(getActivity());
            }
        });
    }

    /**
     * Lets the host change the isZq filter; the value is stored first so that the reload below,
     * and any later page loads, send the new value.
     */
    public void changeZQRefresh(int isZq){
        this.isZq=isZq;
        initOrderList();
    }

    /**
     * Loads the first page, but only when ValidateUtil.isNotNull accepts the stored access token;
     * otherwise no request is made and the no-login state is shown.
     */
    private void initOrderList() {
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            // Resets paging so the reload always starts over; the adapter's data is then replaced
            // rather than appended.
            mPage = 1;
            // Arguments are strings: page size "10", the page number and isZq. For example, after
            // changeZQRefresh(1) this sends "10", "1", "1".
            ApiOrderActions.getCurrentOrderList("10", "" + mPage,""+isZq, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("Eggla订单", responseInfo.result);
                    // The spinner is cleared before parsing, so it also stops when the body turns
                    // out to be an error status.
                    stopRefresh();
                    Gson gson = new Gson();
                    OrderListBean listBean = gson.fromJson(responseInfo.result, OrderListBean.class);
                    // Only status 1 with a non-null data list counts as success. An empty list
                    // still goes through initAdapter so the adapter is created or cleared, and
                    // then the empty view is shown.
                    if (1 == listBean.getStatus() && listBean.getData() != null) {
                        initAdapter(listBean.getData());
                        if (listBean.getData().size() > 0) {
                            multipleStatusView.showContent();
                        } else {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        // On a rejected response the server's error text is shown. An existing
                        // list is left on screen, and the error view appears only when nothing has
                        // been loaded yet.
                        ToastUtil.showToast(getActivity(), listBean.getError());
                        if (mMergeOrderListAdapter == null)
                            multipleStatusView.showError();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopRefresh();
                    ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
                    // Same rule as for a rejected response: with rows already shown, a network
                    // failure only shows the toast.
                    if (mMergeOrderListAdapter == null)
                        multipleStatusView.showError();
                }
            });
        }else {
            stopRefresh();
            multipleStatusView.showNoLogin();
        }
    }

    /**
     * Guarded so that it does nothing when the reload was not started by a swipe, such as from
     * onResume or a retry.
     */
    private void stopRefresh() {
        if (contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreOrderList() {
        // Incremented before the request so the call below asks for the next page. With one page
        // loaded, mPage goes from 1 to 2.
        mPage++;
        ApiOrderActions.getCurrentOrderList("10", "" + mPage,""+isZq, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderListBean listBean = gson.fromJson(responseInfo.result, OrderListBean.class);
                if (1 == listBean.getStatus() && listBean.getData() != null) {
                    // A successful but empty page marks the end of loading more. mPage keeps the
                    // raised value then, because no later load is triggered.
                    if (listBean.getData().size() > 0) {
                        mMergeOrderListAdapter.addData(listBean.getData());
                        mMergeOrderListAdapter.notifyDataSetChanged();
                        mMergeOrderListAdapter.loadMoreComplete();
                    } else {
                        mMergeOrderListAdapter.loadMoreEnd();
                    }
                } else {
                    mMergeOrderListAdapter.loadMoreEnd();
                    // The rejected page number is taken back, so after a failure on page 2 the
                    // next attempt asks for page 2 again.
                    mPage--;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // loadMoreFail lets the adapter's load-more footer offer another try; mPage is
                // rolled back so that try repeats the same page.
                mMergeOrderListAdapter.loadMoreFail();
                mPage--;
            }
        });
    }

    /**
     * On the first call it builds the adapter, its load-more hook and both click listeners, and
     * attaches it with a vertical layout manager. On later calls it only replaces the rows, so
     * listeners are never registered twice.
     */
    private void initAdapter(List<OrderListBean.DataBean> data) {
        if (mMergeOrderListAdapter == null) {
            mMergeOrderListAdapter = new UbuyOrderListAdapter(data);
            mMergeOrderListAdapter.setLoadMoreView(new MLoadMoreView());
            // The load-more listener is tied to the RecyclerView so scrolling near the end calls
            // loadMoreOrderList.
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, egglaFragmentOrderlistcurrentRv);
            //列表项按钮点击事件 付款、确认收货、评价、再来一单、联系店铺、退款、删除、详情
            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter bq, View view, int i) {

                    // Position i indexes the adapter's current data, which holds every page loaded
                    // so far.
                    OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(i);
                    switch (view.getId()) {
                        //联系店铺
                        case R.id.tv_contact_name:
                            // ACTION_DIAL opens the dialer with the shop's number already filled
                            // in and needs no call permission.
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + dataBean.getShopPhone()));
                            startActivity(intent);
                            break;
                        //删除订单
                        case R.id.tv_del:
                            showClassPopWindow(view, dataBean.getOrderNo());
                            break;
                        //退款或者取消订单
                        case R.id.tv_refund:
                            // The partial-refund screen is used only when the stored flag equals
                            // "1" and the order has at least one goods entry. Otherwise the
                            // cancel-reason popup is shown and the request goes to
                            // orderCancelApply.
                            if(SharePreferenceMethodUtils.getHasPartialRefund().equals("1")&&dataBean.getGoods() != null && dataBean.getGoods().size()>0){
                                Intent i3 = new Intent(getActivity(), RefundActivity.class);
                                // The goods list is cast to Serializable to fit in the intent
                                // extra, so the list instance returned here must be serializable
                                // at runtime.
                                i3.putExtra("goods", (Serializable) dataBean.getGoods());
                                i3.putExtra("orderNo",dataBean.getOrderNo());
                                startActivity(i3);
                            }else{
                                showClassPopupWindow(dataBean.getOrderNo());
                            }
                            
                            break;
                        //订单详情
                        case R.id.tv_order_detail:
                            goToOrderDetail(mMergeOrderListAdapter.getData().get(i));
                            break;
                        //立即付款
                        case R.id.tv_payment:
                            // The same payment button acts by order status: status 1 opens
                            // payment, 19 and 29 confirm delivery, and 9 opens the review screen.
                            // Any other status does nothing.
                            switch (dataBean.getOrderStatus()) {
                                //待付款
                                case 1:
                                    String activity = "";
                                    // Order type 16 is treated as a group order throughout this
                                    // class; for payment it changes only the activity tag passed
                                    // to gotoPay.
                                    if (dataBean.getOrderType() != null && 16 == dataBean.getOrderType()) {
                                        activity = "group";
                                    }
                                    // Order number, total price and creation time are turned into
                                    // strings by concatenation before being handed to the payment
                                    // screen.
                                    JumpUtil.gotoPay(getContext(), "" + dataBean.getOrderNo(), "" + dataBean.getTotalPrice(),
                                            null, activity, "" + dataBean.getCreateTime(), null);

                                    break;

                                //确认送达
                                case 19:
                                case 29:
                                    // The confirm request is sent only for a non-empty order
                                    // number; a successful confirmation reloads page 1 so the row
                                    // shows its new status.
                                    if (!TextUtils.isEmpty(dataBean.getOrderNo())) {
                                        ApiOrderActions.finishOrder(dataBean.getOrderNo(), new RequestCallBack<String>() {
                                            @Override
                                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                                CommonResponseBean back = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                                                if (1 == back.getStatus()) {
                                                    ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                                                    //确认收货成功后刷新列表
                                                    initOrderList();
                                                } else {
                                                    ToastUtil.showToast(getActivity(), back.getError());
                                                }
                                            }

                                            @Override
                                            public void onFailure(HttpException e, String s) {
                                                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                                            }
                                        });
                                    }
                                    break;

                                //订单完成
                                case 9:
                                    //评论
                                    if (!getContext().getPackageName().equals("com.eltalin.xiyandaojia")) {
                                        ShopEvaluateUtils.gotoEvaluate(getContext(), "" + dataBean.getOrderNo());
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;

                        //修改地址手机号
                        case R.id.tv_editaddress:
                            // Opens the address list in mode 4 with a localized title and the
                            // order number, so the address or phone chosen there applies to this
                            // order.
                            MeUtils.gotoMyAddressList(getContext(), 4,
                                    GetTextUtil.getResText(getContext(), R.string.Edit_Order_PhoneAndAddress), "", dataBean.getOrderNo());
                            break;
                        //再来一单
                        case R.id.tv_recyr_order:
                            // A group order goes straight to group reorder using the first goods
                            // entry, but only when that entry and its goods id are present. Every
                            // other order loads the shop's activities first through setHuoDong.
                            if (dataBean.getOrderType() != null && 16 == dataBean.getOrderType() && ValidateUtil.isAbsList(dataBean.getGoods()) && dataBean.getGoods().get(0) != null && dataBean.getGoods().get(0).getGoodsId() != null) {
                                JumpUtil.groupRecurOrder(getContext(), "" + dataBean.getShopId(), "" + dataBean.getGoods().get(0).getGoodsId(), dataBean.getShopName());
                            } else {
                                setHuoDong(Long.parseLong("" + dataBean.getShopId()), i);

                            }
                            break;
                    }
                }
            });
            // Tapping the row body opens the same detail screens as the detail button: group
            // orders go to GroupOrderActivity and all others to the common order detail.
            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(i);
                    //拼团跳转到拼团详情进行处理， 其他直接进入订单列表详情
                    if (dataBean.getOrderType() != null && dataBean.getOrderType() - 16 == 0) {
                        Intent intent = new Intent(getContext(), GroupOrderActivity.class);
                        intent.putExtra("orderNo", dataBean.getOrderNo());
                        startActivity(intent);
                    } else {
                        OrderUtils.gotoOrderListDetail(getActivity(),dataBean.getOrderNo(),dataBean.getOrderStatus(),false);
                    }
                }
            });
            // The layout manager and adapter are set only once here, together with the listeners
            // above.
            egglaFragmentOrderlistcurrentRv.setLayoutManager(new LinearLayoutManager(getContext()));
            egglaFragmentOrderlistcurrentRv.setAdapter(mMergeOrderListAdapter);
        } else {
            // Later reloads replace all rows, which also drops pages appended by
            // loadMoreOrderList, matching mPage being reset to 1.
            mMergeOrderListAdapter.setNewData(data);
            mMergeOrderListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null-safe helper for the detail button; it applies the same group-or-normal split as the row
     * click listener.
     */
    private void goToOrderDetail(OrderListBean.DataBean dataBean) {
        if (dataBean != null) {
            //拼团订单和普通订单列表进入详情做单独处理
            if (dataBean.getOrderType() != null && dataBean.getOrderType() - 16 == 0) {
                Intent intent = new Intent(getContext(), GroupOrderActivity.class);
                intent.putExtra("orderNo", dataBean.getOrderNo());
                startActivity(intent);
            } else {
                OrderUtils.gotoOrderListDetail(getActivity(),dataBean.getOrderNo(),dataBean.getOrderStatus(),false);
            }
        }
    }
    //删除订单
    private void showClassPopWindow(View view, String orderNo) {
        // This local contentView hides the swipe-layout field of the same name inside this method.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_out, null);
        // The popup fills the screen and takes focus, so the back key and outside taps reach it
        // and not the list.
        final PopupWindow sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A tap on the dimmed full-screen background dismisses the dialog without deleting.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false lets each touch go on to the popup's own views, so the buttons and
        // background click still work.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果点击了popwindow的外部，popwindow也会消失
                return false;
            }
        });
        // This second background replaces the empty bitmap set above and gives the
        // semi-transparent dim behind the dialog.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request starts, so a failed delete only shows
                // a message and the dialog is already gone.
                sortPopupWindow.dismiss();
                delOrder(orderNo);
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

    //删除订单
    private void delOrder(String orderNo) {
        // On status 1 the whole list is reloaded from page 1 so the deleted row disappears;
        // otherwise the server's error text is shown.
        ApiOrderActions.deleteOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean back = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == back.getStatus()) {
                    initOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), back.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取店铺活动
     */
    private void setHuoDong(Long shopId, int position) {
        // Fetches the shop's activities and saves them locally before building the reorder. The
        // cart flow continues only on status 1 or on a network failure; any other status ends
        // without a message or a cart.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                Gson gson = new Gson();
                PlatformListBeanV2 bean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                List<GameRuleBean> gameRuleBeanList;
                if (1 == bean.getStatus()) {
                    GameRuleBean gameRuleBean;
                    // Flattens activities into one GameRuleBean for each non-null rule of each
                    // non-null activity that is running now. For example, two running activities
                    // with 3 and 1 rules give 4 beans, and an expired activity gives none.
                    gameRuleBeanList = new ArrayList<GameRuleBean>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {
                            //对时间进行判断
                            Long nowTime = System.currentTimeMillis();
                            if (bean.getData().get(i).getStartTime() <= nowTime && bean.getData().get(i).getEndTime() >= nowTime) {
                                for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                    if (bean.getData().get(i).getRuleList().get(x) != null) {
                                        gameRuleBean = new GameRuleBean();
                                        // Activity-level fields are copied into every bean of that
                                        // activity, so beans from the same activity share its id,
                                        // times and texts and differ only by rule.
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
                                            // Goods fields are copied only when the rule's goods
                                            // info and its name are both present; otherwise the
                                            // bean carries just the rule's id, name, range, award
                                            // and goods id.
                                            if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null && bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getId());
                                                gameRuleBean.setSname(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The shop's stored rows are always cleared, and new ones are saved only if
                    // any were built, so an expired activity can no longer apply to the reorder.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                    // The cart is built only after the store has been updated, so the cart flow
                    // sees this shop's current rules.
                    recurOrder(position);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the reorder still goes ahead with whatever rules were stored
                // before, and then the error message is shown.
                recurOrder(position);
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 再来一单
     */
    private void recurOrder(int position) {
        // Turns every goods line of the order at this adapter position into one cart entry. The
        // position is read against the adapter's data as it is when this runs.
        List<ShopCarBean> shopCarBeanList = new ArrayList<>();
        List<OrderListBean.DataBean> dataBeen = mMergeOrderListAdapter.getData();
        for (int i = 0; i < dataBeen.get(position).getGoods().size(); i++) {
            ShopCarBean product = new ShopCarBean();
            product.setUsername(dataBeen.get(position).getUsername());
            product.setShopId(Long.parseLong("" + dataBeen.get(position).getShopId()));
            product.setShopName(dataBeen.get(position).getShopName());
            // Each entry gets type 1, and shop, delivery and appointment settings are copied from
            // the order, so all entries of one order share them.
            product.setType(1);
            product.setGoodsId(dataBeen.get(position).getGoods().get(i).getGoodsId());
            product.setImageUrl(dataBeen.get(position).getGoods().get(i).getImageUrl());
            product.setGoodsName(dataBeen.get(position).getGoods().get(i).getName());
            product.setPrice(dataBeen.get(position).getGoods().get(i).getGoodsPrice());
            product.setNumber(dataBeen.get(position).getGoods().get(i).getTotalCount());
            // An order with isZiQu equal to 1 is set for pickup at the shop (isDaodian 1,
            // isPeisong 0); any other value sets it for delivery.
            if (dataBeen.get(position).getIsZiQu() == 1) {
                product.setIsPeisong(0);
                product.setIsDaodian(1);
            } else {
                product.setIsPeisong(1);
                product.setIsDaodian(0);
            }

            // The delivery fee is stored as a string built by concatenation.
            product.setYunfei(dataBeen.get(position).getDeliveryPrice() + "");
            product.setLat(dataBeen.get(position).getLat());
            product.setLng(dataBeen.get(position).getLng());
            // The goods' packet price fills both the per-entry and the per-goods packet price
            // fields.
            product.setPacketPrice(dataBeen.get(position).getGoods().get(i).getPacketPrice());
            product.setGoodsPacketPrice(dataBeen.get(position).getGoods().get(i).getPacketPrice());
            product.setIsAppointment(dataBeen.get(position).getIsAppointment());
            product.setAppointAfterDate(dataBeen.get(position).getAppointAfterDate());
            product.setAppointAfterTime(dataBeen.get(position).getAppointAfterTime());
            product.setFreeYunFei(dataBeen.get(position).getFreeYunFei());
            product.setFixedCost(dataBeen.get(position).getFixedCost());
            product.setWithinDistance(dataBeen.get(position).getWithinDistance());
            product.setOneKmCost(dataBeen.get(position).getOneKmCost());
            shopCarBeanList.add(product);
        }
        // An order with no goods lines gives an empty list, which shows a prompt to choose goods
        // instead of opening the cart.
        if (shopCarBeanList != null && shopCarBeanList.size() > 0) {
            JumpUtil.recurOrder(getContext(), dataBeen.get(position), shopCarBeanList);
        } else {
            ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Please_choose_merchandise);
        }
    }


    //取消订单
    private void showClassPopupWindow(String orderNo) {
        // The popup is shown first and its listener is attached right after; the confirm callback
        // hands the entered reason to tuiKuan.
        RefundPop refundPop = new RefundPop(getContext());
        refundPop.show();
        if (refundPop != null) {
            refundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
                @Override
                public void onClick(String edReason) {
                    tuiKuan(orderNo, edReason);
                }
            });
        }
    }

    /**
     * Sends the cancel request with the reason as entered; on status 1 the list is reloaded,
     * otherwise the server's error text is shown.
     */
    private void tuiKuan(String orderNo, final String cancelReason) {
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean back = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == back.getStatus()) {
                    //刷新当前列表数据
                    initOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), back.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    @Override
    public void onRefresh() {
        initOrderList();
    }
}
