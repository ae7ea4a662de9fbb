/*
 * Shows the signed-in user's order list in a swipe-to-refresh RecyclerView, loading the first page
 * from the order API and appending later pages as the user scrolls to the end. initOrderList
 * resets paging to page one and bumps a generation counter that load-more callbacks compare
 * against, so a page requested before a reload is dropped when it arrives. The adapter is built
 * once on the first successful load and afterwards only has its data replaced; its child-click
 * handler runs per-button actions such as pay, refund, confirm receipt, reorder, call and delete,
 * and most successful actions reload the list. A MultipleStatusView switches between loading,
 * content, empty, error and not-logged-in states.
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
 * Implements the swipe listener itself, so a pull gesture calls onRefresh and, through it, the
 * same first-page reload used everywhere else.
 */
public class EgglaOrderListBeforeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private RecyclerView egglaFragmentOrderlistbeforeRv;
    private SwipeRefreshLayout contentView;
    /**
     * Page number of the last requested page; reset to 1 by every reload and incremented before
     * each load-more request, so after two scroll-ends it is 3.
     */
    private int mPage = 1;
    /**
     * Reload generation, incremented only in initOrderList. Load-more callbacks capture it at
     * request time and ignore their response if it has changed, e.g. a request sent at generation
     * 3 is dropped if a pull-to-refresh moved it to 4.
     */
    private int mLoadGen;
    /**
     * Null until the first successful load; several callbacks use this null check to tell whether
     * any list has ever been shown.
     */
    private BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> mMergeOrderListAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * Passed as the third argument of every list request; starts at 2 and is replaced through
     * changeZQRefresh.
     */
    private int isZq = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, as the fragment framework
        // attaches the returned view itself.
        mView = inflater.inflate(R.layout.eggla_fragment_orderlistbefore, container, false);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load once the views from initView exist, since the request callbacks
        // touch the status view and refresh layout.
        initOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one each time the fragment resumes, so the list reflects whatever changed
        // while another screen was in front.
        initOrderList();
    }

    private void initView() {
        // The RecyclerView id is taken from another module's R class, while the other two views
        // use this module's ids.
        egglaFragmentOrderlistbeforeRv = mView.findViewById(com.eltalin.signin.R.id.content_view);
        contentView = mView.findViewById(R.id.eggla_fragment_orderlistbefore_srf);
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        contentView.setOnRefreshListener(this);

        // The loading state shows until the first request answers and switches the view to
        // content, empty, error or not-logged-in.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes back to the loading state and repeats the full first-page reload.
                multipleStatusView.showLoading();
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
     * Stores the new value sent with every list request and reloads from page one, so the visible
     * list matches the new selection.
     */
    public void changeZQRefresh(int position_zq) {
        this.isZq = position_zq;
        initOrderList();
    }

    private void initOrderList() {
        // Without a stored access token no request is made; the not-logged-in state is shown
        // instead and its login button opens the login screen.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            mPage = 1;
            // Bumping the generation here invalidates any load-more request still in flight, since
            // its captured value no longer matches.
            mLoadGen++;
            // The fixed first argument "10", the reset page number, the stored selection and "0"
            // as the last argument form the first-page request; load-more sends the last item's
            // creation time in that last position instead.
            ApiOrderActions.getFinshOrderList("10", mPage + "", isZq + "", "0", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The refresh spinner is stopped first on every outcome, so a pull-to-refresh
                    // never stays spinning after the answer arrives.
                    stopRefresh();
                    Gson gson = new Gson();
                    OrderListBean result = gson.fromJson(responseInfo.result, OrderListBean.class);
                    // Only status 1 with a non-null data list counts as success; an empty list
                    // still goes through initAdapter, which clears any previous rows before the
                    // empty state is shown.
                    if (1 == result.getStatus() && result.getData() != null) {
                        initAdapter(result.getData());
                        if (result.getData().size() > 0) multipleStatusView.showContent();
                        else multipleStatusView.showEmpty();
                    } else {
                        ToastUtil.showToast(getActivity(), result.getError());
                        // On an error status the server message is toasted, and the error state
                        // replaces the screen only when no list has ever been shown; otherwise the
                        // old rows stay visible.
                        if (null == mMergeOrderListAdapter) multipleStatusView.showError();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopRefresh();
                    // A network failure behaves the same way: the existing list is kept if one
                    // exists, else the error state with its retry button appears.
                    if (null == mMergeOrderListAdapter) multipleStatusView.showError();
                }
            });
        } else {
            // Not logged in: the spinner is stopped here too, because this branch is also reached
            // from a pull-to-refresh.
            multipleStatusView.showNoLogin();
            stopRefresh();
        }
    }

    /*加载更多*/
    private void loadMoreOrderList() {
        // Load-more needs an adapter that already holds rows, because the last row supplies the
        // creation time sent with the request.
        if (null != mMergeOrderListAdapter && ValidateUtil.isAbsList(mMergeOrderListAdapter.getData())) {
            mPage++;
            // Captures the current generation so both callbacks can tell whether a reload started
            // after this request was sent.
            final int gen = mLoadGen;
            String creatTime = "0";
            OrderListBean.DataBean bean = mMergeOrderListAdapter.getData().get(mMergeOrderListAdapter.getData().size() - 1);
            // Falls back to "0", the same value the first-page request sends, when the last row or
            // its creation time is missing.
            if (bean != null && bean.getCreateTime() != null)
                creatTime = bean.getCreateTime() + "";
            ApiOrderActions.getFinshOrderList("10", mPage + "", isZq + "", creatTime, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // A response from an older generation is discarded before it can append rows
                    // to a list that has since been replaced.
                    if (gen != mLoadGen) return;
                    LogUtils.eTag("加载更多", mPage + "", isZq + "", responseInfo.result);
                    Gson gson = new Gson();
                    OrderListBean result = gson.fromJson(responseInfo.result, OrderListBean.class);
                    // A non-empty page is appended and the footer reset for the next scroll; an
                    // empty page or any non-1 status ends paging, so the footer stops requesting
                    // more until the next reload.
                    if (1 == result.getStatus() && result.getData() != null) {
                        if (result.getData().size() > 0) {
                            mMergeOrderListAdapter.addData(result.getData());
                            mMergeOrderListAdapter.notifyDataSetChanged();
                            mMergeOrderListAdapter.loadMoreComplete();
                        } else {
                            mMergeOrderListAdapter.loadMoreEnd();
                        }
                    } else {
                        mMergeOrderListAdapter.loadMoreEnd();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // On failure paging is ended rather than retried; a later reload starts again
                    // from page one.
                    if (gen != mLoadGen) return;
                    mMergeOrderListAdapter.loadMoreEnd();
                }
            });
        }
    }

    private void initAdapter(List<OrderListBean.DataBean> data) {
        // The adapter, its listeners and the layout manager are set up only on the first call;
        // later calls just swap the data.
        if (null == mMergeOrderListAdapter) {
            mMergeOrderListAdapter = new UbuyOrderListAdapter(data);
            mMergeOrderListAdapter.setLoadMoreView(new MLoadMoreView());
            // The load-more listener is bound to the RecyclerView so scrolling to the last row
            // triggers loadMoreOrderList.
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, egglaFragmentOrderlistbeforeRv);

            // Each clickable child in a row is dispatched by view id; the row's order bean is read
            // from the adapter's current data by position.
            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter bq, View view, final int i) {
                    final OrderListBean.DataBean bean = mMergeOrderListAdapter.getData().get(i);
                    switch (view.getId()) {

                        case R.id.tv_order_detail:
                            goToOrderDetail(mMergeOrderListAdapter.getData().get(i));
                            break;
                        //取消订单退款
                        case R.id.tv_refund:
                            // With the partial-refund setting equal to "1" and at least one goods
                            // line, a separate refund screen receives the goods list and order
                            // number; otherwise a reason popup leads to a whole-order cancel
                            // request in tuiKuan.
                            if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1") && bean.getGoods() != null && bean.getGoods().size() > 0) {
                                Intent intent = new Intent(getActivity(), RefundActivity.class);
                                intent.putExtra("goods", (Serializable) bean.getGoods());
                                intent.putExtra("orderNo", bean.getOrderNo());
                                startActivity(intent);
                            } else
                                showClassPopupWindow(bean.getOrderNo());
                            break;

                        case R.id.tv_payment:
                            // The action depends on the order status: 1 goes to payment, 9 to
                            // evaluation, 19 and 29 confirm receipt; any other status does
                            // nothing.
                            switch (bean.getOrderStatus()) {
                                //付款
                                case 1:
                                    String activity = "";
                                    // Order type 16 marks a group order here and in the detail
                                    // routing; for it the payment call gets "group" as its
                                    // activity value, otherwise an empty string.
                                    if (null != bean.getOrderType() && 16 == bean.getOrderType())
                                        activity = "group";
                                    JumpUtil.gotoPay(getContext(), bean.getOrderNo() + "", bean.getTotalPrice() + "", null, activity, bean.getCreateTime() + "", null);
                                    break;
                                //评价
                                case 9:
                                    // Evaluation is skipped when the running app has one specific
                                    // package name, so the same code serves several app builds.
                                    if (!getContext().getPackageName().equals("com.eltalin.xiyandaojia"))
                                        ShopEvaluateUtils.gotoEvaluate(getContext(), bean.getOrderNo() + "");
                                    break;
                                //确认收货
                                case 19:
                                case 29:
                                    // Confirm receipt is sent only when an order number exists; on
                                    // status 1 a success toast is shown and the list reloads so
                                    // the order's new state appears.
                                    if (!TextUtils.isEmpty(bean.getOrderNo())) {
                                        ApiOrderActions.finishOrder(bean.getOrderNo(), new RequestCallBack<String>() {
                                            @Override
                                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                                CommonResponseBean back = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                                                if (1 == back.getStatus()) {
                                                    ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                                                    initOrderList();
                                                } else
                                                    ToastUtil.showToast(getActivity(), back.getError());
                                            }

                                            @Override
                                            public void onFailure(HttpException error, String msg) {
                                                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                                            }
                                        });
                                    }
                                    break;
                            }
                            break;
                        //修改地址手机号
                        case R.id.tv_editaddress:
                            // Opens the address list with the fixed value 4, a localized title, an
                            // empty string and the order number, so the chosen address applies to
                            // this order.
                            MeUtils.gotoMyAddressList(getContext(), 4,
                                    GetTextUtil.getResText(getContext(), R.string.Edit_Order_PhoneAndAddress), "", bean.getOrderNo());
                            break;
                        case R.id.tv_recyr_order:
                            // Group orders whose first goods line has a goods id are reordered
                            // through the group flow and stop here; all other orders first fetch
                            // shop activities in setHuoDong, which then builds the cart in
                            // recurOrder.
                            if (null != bean.getOrderType() && 16 == bean.getOrderType() && ValidateUtil.isAbsList(bean.getGoods()) && null != bean.getGoods().get(0) && null != bean.getGoods().get(0).getGoodsId()) {
                                JumpUtil.groupRecurOrder(getContext(), bean.getShopId() + "", bean.getGoods().get(0).getGoodsId() + "", bean.getShopName());
                                break;
                            }
                            // The shop id is turned into a long through its string form; the row
                            // position is carried along so recurOrder can find the same order.
                            setHuoDong(Long.parseLong(bean.getShopId() + ""), i);
                            break;
                        case R.id.tv_contact_name:
                            // ACTION_DIAL only opens the dialer with the shop number filled in; it
                            // does not place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getShopPhone()));
                            startActivity(intent);
                            break;
                        case R.id.tv_del:
                            // Delete asks for confirmation first; the popup is shown over the
                            // clicked button's window.
                            showClassPopWindow(view, bean.getOrderNo());
                            break;
                    }
                }
            });
            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(i);
                    // Subtracting 16 and comparing with 0 is the same test as type equal to 16;
                    // group orders open the group order screen, others the generic detail screen
                    // with their status and false.
                    if (null != dataBean.getOrderType() && dataBean.getOrderType() - 16 == 0) {
                        Intent intent = new Intent(getContext(), GroupOrderActivity.class);
                        intent.putExtra("orderNo", dataBean.getOrderNo());
                        startActivity(intent);
                    } else {
                        OrderUtils.gotoOrderListDetail(getActivity(), dataBean.getOrderNo(), dataBean.getOrderStatus(), false);
                    }
                }
            });
            // A vertical linear layout is set once together with the adapter, since later loads
            // reuse both.
            egglaFragmentOrderlistbeforeRv.setLayoutManager(new LinearLayoutManager(getContext()));
            egglaFragmentOrderlistbeforeRv.setAdapter(mMergeOrderListAdapter);
        } else {
            // Later loads replace all rows instead of appending, which is how every reload returns
            // to page one.
            mMergeOrderListAdapter.setNewData(data);
            mMergeOrderListAdapter.notifyDataSetChanged();
        }
    }

    private void goToOrderDetail(OrderListBean.DataBean item) {

        // Same routing as a row click: group orders (type 16) open the group screen, all others
        // the generic detail screen; a null item does nothing.
        if (null != item) {
            if (null != item.getOrderType() && item.getOrderType() - 16 == 0) {
                Intent intent = new Intent(getContext(), GroupOrderActivity.class);
                intent.putExtra("orderNo", item.getOrderNo());
                startActivity(intent);
            } else {
                OrderUtils.gotoOrderListDetail(getActivity(), item.getOrderNo(), item.getOrderStatus(), false);
            }
        }
    }

    /**
     * 展示删除订单弹框
     *
     * @param view 载体view
     */
    private void showClassPopWindow(View view, final String orderNo) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_out, null);
        // The popup covers the whole screen and is focusable, so it takes touches and the back key
        // while shown.
        final PopupWindow sortPopupWindow = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping anywhere on the dimmed layout outside the two buttons closes the popup without
        // deleting.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false lets every touch continue to the popup's normal handling instead of
        // being consumed here.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The background set here replaces the one set a few lines above and gives the full-screen
        // popup its semi-transparent black color.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is closed before the request is sent, so the confirm button cannot be
                // pressed twice for one prompt.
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

    /**
     * 删除订单
     * orderNo需要删除的订单号码
     */

    private void delOrder(String orderNo) {
        ApiOrderActions.deleteOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean result = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                // A successful delete reloads page one so the removed order disappears; any other
                // status only shows the server message.
                if (1 == result.getStatus())
                    initOrderList();
                else
                    ToastUtil.showToast(getActivity(), result.getError());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取全部店铺的活动，重新购买先请求接口获取活动数据，再根据活动选择来生成订单信息
     */
    private void setHuoDong(final Long shopId, final int position) {
        // Fetches the shop's activities, keeps those running now, stores their rules locally and
        // then builds the reorder cart.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> o) {
                DebugUtils.print("店铺活动  " + o.result.toString());
                Gson gson = new Gson();
                PlatformListBeanV2 result = gson.fromJson(o.result, PlatformListBeanV2.class);
                // Only status 1 continues; for any other status neither the stored rules change
                // nor the cart is built.
                if (1 == result.getStatus()) {
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    for (int i = 0; i < result.getData().size(); i++) {
                        if (result.getData().get(i) != null) {
                            Long nowTime = System.currentTimeMillis();
                            // An activity counts only while the current time lies inside its
                            // window, ends included: with start 1000, end 2000 and now 2000 it is
                            // kept.
                            if (result.getData().get(i).getStartTime() <= nowTime && result.getData().get(i).getEndTime() >= nowTime) {
                                // Each non-null rule of a running activity becomes its own bean,
                                // so two running activities with three and two rules give five
                                // beans.
                                for (int x = 0; result.getData().get(i).getRuleList() != null && x < result.getData().get(i).getRuleList().size(); x++) {
                                    if (result.getData().get(i).getRuleList().get(x) != null) {
                                        // Each bean combines activity-level fields (id, types,
                                        // window, usage count, texts, shop id) with the fields of
                                        // one rule.
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(result.getData().get(i).getId());
                                        gameRuleBean.setBossType(result.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(result.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(result.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(result.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(result.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(result.getData().get(i).getName());
                                        gameRuleBean.setHdescs(result.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(result.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (result.getData().get(i).getRuleList() != null && result.getData().get(i).getRuleList().get(x) != null) {
                                            gameRuleBean.setgId(result.getData().get(i).getRuleList().get(x).getId());
                                            gameRuleBean.setGname(result.getData().get(i).getRuleList().get(x).getName());
                                            gameRuleBean.setRang(result.getData().get(i).getRuleList().get(x).getRang());
                                            gameRuleBean.setAward(result.getData().get(i).getRuleList().get(x).getAward());
                                            gameRuleBean.setGoodsId(result.getData().get(i).getRuleList().get(x).getGoodsId());
                                            // Goods details are copied only when the rule has
                                            // goods info with a non-null name; otherwise those
                                            // fields stay unset on the bean.
                                            if (result.getData().get(i).getRuleList().get(x).getGoodsInfo() != null && result.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(result.getData().get(i).getRuleList().get(x).getGoodsInfo().getId());
                                                gameRuleBean.setSname(result.getData().get(i).getRuleList().get(x).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(result.getData().get(i).getRuleList().get(x).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(result.getData().get(i).getRuleList().get(x).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(result.getData().get(i).getRuleList().get(x).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(result.getData().get(i).getRuleList().get(x).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The shop's stored rules are always cleared first, then replaced by the new
                    // list when it has entries, so rules of ended activities never remain.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    // The cart is built only after the stored rules are updated, on success here
                    // and also on failure below, so reordering still proceeds without fresh
                    // activity data.
                    recurOrder(position);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The cart flow still starts when the activity request fails; the network error
                // message is shown alongside.
                recurOrder(position);
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /*重新购买*/
    private void recurOrder(int position) {
        List<ShopCarBean> shopCarBeans = new ArrayList<ShopCarBean>();
        List<OrderListBean.DataBean> dataBeensAll = mMergeOrderListAdapter.getData();
        // One cart item is built per goods line of the order at the given position, copying shop,
        // goods, price, count and delivery settings.
        for (int i = 0; i < dataBeensAll.get(position).getGoods().size(); i++) {
            ShopCarBean product = new ShopCarBean();
            product.setUsername(dataBeensAll.get(position).getUsername());
            // The shop id is converted to a long through its string form, as in the reorder click.
            product.setShopId(Long.parseLong(dataBeensAll.get(position).getShopId() + ""));
            product.setShopName(dataBeensAll.get(position).getShopName());
            product.setType(1);
            product.setGoodsId(dataBeensAll.get(position).getGoods().get(i).getGoodsId());
            product.setImageUrl(dataBeensAll.get(position).getGoods().get(i).getImageUrl());
            product.setGoodsName(dataBeensAll.get(position).getGoods().get(i).getName());
            product.setPrice(dataBeensAll.get(position).getGoods().get(i).getGoodsPrice());
            product.setNumber(dataBeensAll.get(position).getGoods().get(i).getTotalCount());
            // The two delivery flags are set opposite each other: getIsZiQu() equal to 1 gives
            // setIsPeisong 0 and setIsDaodian 1, any other value gives 1 and 0.
            if (dataBeensAll.get(position).getIsZiQu() == 1) {
                product.setIsPeisong(0);
                product.setIsDaodian(1);
            } else {
                product.setIsPeisong(1);
                product.setIsDaodian(0);
            }
            // The delivery price is stored as a string, so a value of 5.0 becomes "5.0".
            product.setYunfei(dataBeensAll.get(position).getDeliveryPrice() + "");

            product.setLat(dataBeensAll.get(position).getLat());
            product.setLng(dataBeensAll.get(position).getLng());
            product.setPacketPrice(dataBeensAll.get(position).getGoods().get(i).getPacketPrice());
            // The same per-goods packet price fills both the packet price and the goods packet
            // price fields.
            product.setGoodsPacketPrice(dataBeensAll.get(position).getGoods().get(i).getPacketPrice());
            product.setIsAppointment(dataBeensAll.get(position).getIsAppointment());
            product.setAppointAfterDate(dataBeensAll.get(position).getAppointAfterDate());
            product.setAppointAfterTime(dataBeensAll.get(position).getAppointAfterTime());
            product.setFreeYunFei(dataBeensAll.get(position).getFreeYunFei());
            product.setFixedCost(dataBeensAll.get(position).getFixedCost());
            product.setWithinDistance(dataBeensAll.get(position).getWithinDistance());
            product.setOneKmCost(dataBeensAll.get(position).getOneKmCost());
            shopCarBeans.add(product);
        }
        // The cart screen opens only when at least one item was built; an order with no goods
        // lines shows a choose-merchandise toast instead.
        if (shopCarBeans != null && shopCarBeans.size() > 0)
            JumpUtil.recurOrder(getContext(), dataBeensAll.get(position), shopCarBeans);
        else
            ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Please_choose_merchandise);
    }

    /**
     * 退款
     */
    private void showClassPopupWindow(final String orderNo) {
        // The popup is shown before its confirm listener is set; the entered reason is passed to
        // tuiKuan with the order number.
        RefundPop popConfirmView = new RefundPop(getContext());
        popConfirmView.show();
        if (popConfirmView != null) {
            popConfirmView.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
                               @Override
                               public void onClick(String edReason) {
                                   tuiKuan(orderNo, edReason);
                               }
                           }
            );
        }
    }

    /**
     * 退款
     */
    private void tuiKuan(String orderNo, String cancelReason) {
        // Sends a cancel-and-refund request with the order number and the reason from the popup.
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> o) {
                CommonResponseBean result = new Gson().fromJson(o.result, CommonResponseBean.class);
                // On status 1 the list reloads so the order's changed state appears; any other
                // status shows the server message.
                if (1 == result.getStatus()) {
                    initOrderList();
                } else ToastUtil.showToast(getActivity(), result.getError());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Turns the spinner off only when it is running, so calls from non-refresh loads leave the
     * layout untouched.
     */
    private void stopRefresh() {
        if (contentView.isRefreshing())
            contentView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        initOrderList();
    }
}
