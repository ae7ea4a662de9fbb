/*
 * Lists the user's orders of one type, with a status view for the loading, empty, error and
 * logged-out states. The first page is requested from "0", and the adapter's load-more callback
 * asks for the next ten starting at the last order's create time. initOrderList is the only reload
 * path: pull-to-refresh, the retry button, the order-action callback and the events all go through
 * it. Row buttons hand off to OrderUtils and other screens, passing orderRefreshCallBack so that
 * those actions can reload this list when they finish.
 */
package com.eltalin.o2o.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.webView.WebViewActivity;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.activity.order.OrderSearchActivity;
import com.eltalin.o2o.adapter.MergeOrderListAdapter;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.OrderUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表：参数 orderType（-1 全部）作为列表类型发给服务器，按下单时间分页；
 * 行内按钮（再来一单、退款、联系商家、改地址、支付、详情、删除）同合并订单列表。
 * 登录、注销、订单变动、评价后（事件 7、8、23、35）重新加载
 */
public class OrderListFragmentV2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MultipleStatusView multipleStatusView;
    private MergeOrderListAdapter mAdapter;
    /**
     * Passed to the payment, refund and delete helpers; calling it reloads the first page.
     */
    private OrderUtils.OrderRefreshCallBack orderRefreshCallBack;
    /**
     * Order type as text: argument 3 becomes "3", and a missing bundle or key gives "-1".
     */
    private String mType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_orderlist_v2, container, false);
        mType = (getArguments() == null ? -1 : getArguments().getInt("orderType", -1)) + "";
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_main_title);
        tvTitle.setText(R.string.Tab_Order);
        mView.findViewById(R.id.rl_search).setOnClickListener(this);
        TextView tvPaotuiOrder = (TextView) mView.findViewById(R.id.tv_paotui_order);
        // The hook is read only once, while the view is built.
        tvPaotuiOrder.setVisibility(isShowPaotui() ? View.VISIBLE : View.GONE);
        tvPaotuiOrder.setOnClickListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.content_view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_order);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        multipleStatusView.setOnLoginClickListener(new MultipleStatusView.OnLoginClickListener() {
            @Override
            public void onClickLogin() {
                LoginUtils.gotoLogin(getActivity());
            }
        });
        // Loading stays on screen until the first response or the login check replaces it.
        multipleStatusView.showLoading();
        orderRefreshCallBack = new OrderUtils.OrderRefreshCallBack() {
            @Override
            public void onRefresh() {
                initOrderList();
            }
        };
        EventBus.getDefault().register(this);
        initOrderList();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 是否显示“跑腿订单”入口
     */
    protected boolean isShowPaotui() {
        return false;
    }

    private void initOrderList() {
        // An empty token means logged out: the spinner stops and the login prompt is shown without
        // a request.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            mSwipeRefreshLayout.setRefreshing(false);
            multipleStatusView.showNoLogin();
            return;
        }
        // Always starts from "0", so a reload drops any pages loaded by scrolling.
        ApiOrderActions.getOrderList("0", "10", mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mSwipeRefreshLayout.setRefreshing(false);
                OrderListBean bean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                // A null data list goes to the error branch, which shows the server's error text
                // and the error view.
                if (1 == bean.getStatus() && bean.getData() != null) {
                    // Runs even for an empty list, so the adapter matches the empty view shown
                    // next.
                    initAdapter(bean.getData());
                    if (bean.getData().size() > 0) {
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtil.showToast(getActivity(), R.string.Network_connection_error);
                multipleStatusView.showError();
            }
        });
    }

    /**
     * 下一页以当前最后一单的下单时间为起点
     */
    private void loadMoreOrderList() {
        // Needs at least one order in the adapter, because the last order's create time is the
        // starting point.
        List<OrderListBean.DataBean> data = mAdapter.getData();
        ApiOrderActions.getOrderList(data.get(data.size() - 1).getCreateTime() + "", "10", mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderListBean bean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                if (1 == bean.getStatus() && bean.getData() != null) {
                    if (bean.getData().size() > 0) {
                        // A page with any orders is appended and loading is marked complete, so
                        // the adapter can ask again at the bottom.
                        mAdapter.addData(bean.getData());
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page ends loading for good; a failure instead lets the adapter
                        // offer another try.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mAdapter.loadMoreFail();
            }
        });
    }

    private void initAdapter(List<OrderListBean.DataBean> data) {
        // After the first load only the data is replaced, and the listeners bound below stay in
        // place.
        if (mAdapter != null) {
            mAdapter.setNewData(data);
            return;
        }
        // Created once, on the first successful load, so the click and load-more listeners are
        // bound a single time.
        mAdapter = new MergeOrderListAdapter(data);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreOrderList();
            }
        }, mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The index is the row's position within the adapter data.
                OrderListBean.DataBean dataBean = mAdapter.getData().get(i);
                switch (view.getId()) {
                    case R.id.tv_recyr_order:
                        // Goes through text to get a long, whatever boxed type the shop id has.
                        OrderUtils.setHuoDong(getActivity(), Long.parseLong(dataBean.getShopId() + ""), i, mAdapter.getData());
                        break;
                    case R.id.tv_refund:
                        // 开启部分退款时选择要退的商品
                        if ("1".equals(SharePreferenceMethodUtils.getHasPartialRefund()) && dataBean.getGoods() != null && dataBean.getGoods().size() > 0) {
                            Intent intent = new Intent(getActivity(), RefundActivity.class);
                            // Cast to Serializable to fit the Intent extra, so the list must be a
                            // serializable type at runtime.
                            intent.putExtra("goods", (Serializable) dataBean.getGoods());
                            intent.putExtra("orderNo", dataBean.getOrderNo());
                            startActivity(intent);
                        } else {
                            OrderUtils.showTuiKuanPopupWindow(getActivity(), dataBean.getOrderNo(), orderRefreshCallBack);
                        }
                        break;
                    case R.id.tv_contact_name:
                        // ACTION_DIAL opens the dialer with the number filled in and places no
                        // call by itself.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getShopPhone())));
                        break;
                    case R.id.tv_editaddress:
                        // Opens the address list with flag 4, an edit title, an empty value and
                        // this order number.
                        MeUtils.gotoMyAddressList(getContext(), 4,
                                GetTextUtil.getResText(getContext(), R.string.Edit_Order_PhoneAndAddress), "", dataBean.getOrderNo());
                        break;
                    case R.id.tv_payment:
                        OrderUtils.handlePayment(getActivity(), dataBean, orderRefreshCallBack);
                        break;
                    case R.id.tv_order_detail:
                        goToOrderDetail(dataBean);
                        break;
                    case R.id.tv_del:
                        OrderUtils.showDelOrderPopWindow(getActivity(), view, dataBean.getOrderNo(), orderRefreshCallBack);
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                goToOrderDetail(mAdapter.getData().get(i));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 团购订单（类型 16）进团购订单详情，其他进普通订单详情
     */
    private void goToOrderDetail(OrderListBean.DataBean orderDetail) {
        // getOrderType returns a boxed Integer that the subtraction unboxes, so the null check
        // must come first.
        if (orderDetail.getOrderType() != null && orderDetail.getOrderType() - 16 == 0) {
            Intent intent = new Intent(getContext(), GroupOrderActivity.class);
            intent.putExtra("orderNo", orderDetail.getOrderNo());
            startActivity(intent);
        } else {
            OrderUtils.gotoOrderListDetail(getActivity(), orderDetail.getOrderNo(), orderDetail.getOrderStatus(), false);
        }
    }

    @Override
    public void onRefresh() {
        initOrderList();
    }

    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
            case CommonEventKey.LOGOUT:
            case CommonEventKey.ORDER_REFRESH:
            case CommonEventKey.EVALUATEORDER:
                // Each of these events reloads from the first page and resets the status view.
                initOrderList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(getContext(), OrderSearchActivity.class));
                break;
            case R.id.tv_paotui_order:
                // 跑腿订单是本地网页，与跑腿页的“我的订单”相同
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The page path is relative and carries the access token as a query parameter.
                intent.putExtra("url", "paotui/index.html?page=paotui&token=" + SharePreferenceMethodUtils.getAccessToken());
                // The title is taken from the tapped entry's own text.
                intent.putExtra("title", ((TextView) v).getText().toString());
                intent.putExtra("isNet", 0);
                intent.putExtra("isShowBack", 1);
                intent.putExtra("needLocation", 0);
                startActivity(intent);
                break;
        }
    }
}
