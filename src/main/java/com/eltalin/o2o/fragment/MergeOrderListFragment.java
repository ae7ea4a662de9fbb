/*
 * Shows the signed-in user's orders in a pull-to-refresh list, filtered by one of three tabs. The
 * tab row exists twice: once inside the list header and once as a floating bar that appears when
 * the header scrolls up under it. Selecting a tab in either row sets the other row's selection,
 * sets mType and reloads the first page. initOrderList fetches the first page with cursor "0", and
 * loadMoreOrderList pages on using the last order's createTime as the cursor. Both requests drop
 * replies that arrive after the tab has changed. Login, logout, order refresh and evaluation
 * events from EventBus also reload the first page.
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
import android.widget.RelativeLayout;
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
import com.eltalin.baidushenghuo.views.MergeOrderListHeaderView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.fitnesstablayout.FitnessTabLayout;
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

public class MergeOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private View mView;
    private RecyclerView mRecyclerViewOrderList;
    private MultipleStatusView multipleStatusView;
    private FitnessTabLayout fragmentMergeorderlistFt;
    //刷新控件
    private SwipeRefreshLayout mSwipeRefreshLayout;
    //搜索
    private View mSearch;
    private TextView mSearchText;
    private TextView mTvStatusBar;
    private TextView mTvTitle;
    /**
     * Page size sent with every list request, as a string.
     */
    private String size = "10";
    /**
     * Filter value sent to the API; tab positions 0, 1 and 2 map to "0", "1" and "4" in both tab
     * listeners, and "0" matches the initially selected first tab.
     */
    private String mType = "0";//0全部
    private String cancelReason = "";
    private MergeOrderListAdapter mMergeOrderListAdapter;
    private MergeOrderListHeaderView mergeOrderListHeaderView;
    /**
     * Passed to the OrderUtils payment, refund and delete helpers so that the first page is
     * reloaded after those actions.
     */
    private OrderUtils.OrderRefreshCallBack orderRefreshCallBack;
    /**
     * Set by the first list response, success or failure, so setUserVisibleHint only refreshes
     * once the fragment has loaded at least once.
     */
    private boolean mIsReadlyInitDatas = false;
    private View mFooterView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mergeorderlist, container, false);
        // Created before initView so it exists by the time any adapter click handler can hand it
        // to OrderUtils.
        orderRefreshCallBack = new OrderUtils.OrderRefreshCallBack() {
            @Override
            public void onRefresh() {
                initOrderList();
            }
        };
        initView();
        // Guarded because onCreateView can run again on the same instance while it stays
        // registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDatas issues the first request here, after initView in onCreateView has bound every
        // view it touches.
        initDatas();
        initListener();
    }

    private void initListener() {
        // Shows the floating tab bar only when the list header has scrolled almost out of sight,
        // so exactly one tab row is visible at a time.
        mRecyclerViewOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    linearLayoutManager.findFirstVisibleItemPosition();
                    // Position 0 is the header view, since the adapter adds it as a header; it is
                    // null once recycled far off-screen, and the bar is then left as it was.
                    View firstVisibleItemView = linearLayoutManager.findViewByPosition(0);
                    if (firstVisibleItemView != null) {
                        int top = firstVisibleItemView.getTop();
                        int bottom = top + firstVisibleItemView.getHeight();
                        int tabHeight = fragmentMergeorderlistFt.getHeight();
                        // E.g. header top -450 and height 500 give bottom 50; with a 120px bar, 50
                        // < 120, so the bar shows over the list.
                        if (bottom < tabHeight) {
                            fragmentMergeorderlistFt.setVisibility(View.VISIBLE);
                        } else {
                            fragmentMergeorderlistFt.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
        fragmentMergeorderlistFt.setOnItemSelectListener(new FitnessTabLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Keeps the header's tab row in step with the floating bar; the header is null
                // until the first successful load builds it.
                if (mergeOrderListHeaderView != null) {
                    mergeOrderListHeaderView.setTabSelect(position);
                }
                switch (position) {
                    //切换后做的操作
                    case 0:
                        mType = "0";
                        break;
                    case 1:
                        mType = "1";
                        break;
                    case 2:
                        mType = "4";
                        break;
                }
                initOrderList();
            }
        });
    }

    private void initDatas() {
        mTvTitle.setText(R.string.Tab_Order);
        // Tab labels are set before the first load so tab positions 0 to 2 line up with the mType
        // mapping in both listeners.
        initFloatTabDatas();
        initOrderList();
    }

    private void initFloatTabDatas() {
        String[] arrData = {getResources().getString(R.string.All_orders), getResources().getString(R.string.Comment), getResources().getString(R.string.Reimburse)};
        fragmentMergeorderlistFt.setTabDatas(arrData);
    }

    /**
     * 每次切换tab时,都会刷新，如果没在订单页，是不会初始化好的
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A refresh here runs only after an earlier load has finished; before that, the initial
        // request from onViewCreated is the only one.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mIsReadlyInitDatas) {
            onRefresh();
        }
    }

    private void initOrderList() {
        String accessToken = SharePreferenceMethodUtils.getAccessToken();
        //如果未登录
        if (!ValidateUtil.isNotNull(accessToken)) {
            multipleStatusView.showNoLogin();
            return;
        }
        // Captures the filter used for this request so the reply can be dropped if the user
        // changed tabs while it was in flight.
        final String requestType = mType;
        ApiOrderActions.getOrderList("0", size, mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mIsReadlyInitDatas = true;
                // The refresh spinner stops even for a stale reply, since the reply for the newer
                // tab will replace the list anyway.
                stopRefresh();
                if (!requestType.equals(mType)) {
                    return;
                }
                Gson gson = new Gson();
                OrderListBean mOrderListBean = gson.fromJson(responseInfo.result, OrderListBean.class);

                // Only status 1 with a non-null data list counts as success; an empty list still
                // succeeds and shows the empty footer.
                if (1 == mOrderListBean.getStatus() && mOrderListBean.getData() != null) {
                    initAdapter(mOrderListBean.getData());
                    multipleStatusView.showContent();
                } else {
                    ToastUtil.showToast(getActivity(), mOrderListBean.getError());
                    // The error page replaces the screen only when no list was ever shown;
                    // otherwise the old list stays and only the toast appears.
                    if (mMergeOrderListAdapter == null) {
                        multipleStatusView.showError();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mIsReadlyInitDatas = true;
                stopRefresh();
                ToastUtil.showToast(getActivity(), R.string.Network_connection_error);
                if (mMergeOrderListAdapter == null) {
                    multipleStatusView.showError();
                }
            }
        });
    }

    private void loadMoreOrderList() {
        // Runs only from the adapter's load-more callback, so the adapter and its data already
        // exist.
        List<OrderListBean.DataBean> data = mMergeOrderListAdapter.getData();
        OrderListBean.DataBean lastDataBean = data.get(data.size() - 1);
        //再查一次
        final String requestType = mType;
        // The last loaded order's createTime is the cursor for the next page, where the first page
        // uses "0".
        ApiOrderActions.getOrderList(lastDataBean.getCreateTime() + "", size, mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!requestType.equals(mType)) {
                    // Ending the load-more state is needed even when the reply is dropped;
                    // otherwise the footer stays in loading and no later page is requested.
                    mMergeOrderListAdapter.loadMoreComplete();
                    return;
                }
                Gson gson = new Gson();
                OrderListBean mOrderListBean = gson.fromJson(responseInfo.result, OrderListBean.class);
                if (1 == mOrderListBean.getStatus() && mOrderListBean.getData() != null) {
                    // An empty page means there are no more orders, so loadMoreEnd stops further
                    // load-more calls for this list.
                    if (mOrderListBean.getData().size() > 0) {
                        mMergeOrderListAdapter.addData(mOrderListBean.getData());
                        mMergeOrderListAdapter.notifyDataSetChanged();
                        mMergeOrderListAdapter.loadMoreComplete();
                    } else {
                        mMergeOrderListAdapter.loadMoreEnd();
                    }
                } else {
                    mMergeOrderListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mMergeOrderListAdapter.loadMoreFail();
            }
        });
    }

    /**
     * The adapter, header, footer and listeners are built on the first successful load for each
     * created view. Later calls only replace the data and resize the empty-state footer.
     */
    private void initAdapter(final List<OrderListBean.DataBean> data) {
        // A new RecyclerView from a recreated view has no adapter, so the whole adapter is rebuilt
        // there even though the old one is still held in this field.
        if (mMergeOrderListAdapter == null || mRecyclerViewOrderList.getAdapter() != mMergeOrderListAdapter) {
            mMergeOrderListAdapter = new MergeOrderListAdapter(data);
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, mRecyclerViewOrderList);
            mergeOrderListHeaderView = new MergeOrderListHeaderView(getContext());
            // Mirrors the floating bar's listener: selects the same tab in the floating bar, maps
            // the position to mType and reloads.
            mergeOrderListHeaderView.setOnTabItemSelectListener(new FitnessTabLayout.OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    fragmentMergeorderlistFt.setTabSelect(position);
                    switch (position) {
                        //切换后做的操作
                        case 0:
                            mType = "0";
                            break;
                        case 1:
                            mType = "1";
                            break;
                        case 2:
                            mType = "4";
                            break;
                    }
                    initOrderList();
                }
            });
            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(i);
                    switch (view.getId()) {
                        case R.id.tv_recyr_order:
                            // The shop id is converted to a long by way of its string form before
                            // being passed with the position and full list.
                            OrderUtils.setHuoDong(getActivity(), Long.parseLong(dataBean.getShopId() + ""), i, mMergeOrderListAdapter.getData());
                            break;
                        case R.id.tv_refund:
                            //开启部分退款
                            if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1") && dataBean.getGoods() != null && dataBean.getGoods().size() > 0) {
                                Intent intent = new Intent(getActivity(), RefundActivity.class);
                                intent.putExtra("goods", (Serializable) dataBean.getGoods());
                                intent.putExtra("orderNo", dataBean.getOrderNo());
                                startActivity(intent);
                                return;
                            }
                            OrderUtils.showTuiKuanPopupWindow(getActivity(), dataBean.getOrderNo(), orderRefreshCallBack);
                            break;
                        case R.id.tv_contact_name:
                            //打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getShopPhone()));
                            startActivity(intent);
                            break;
                        case R.id.tv_editaddress:
                            // 修改地址手机号
                            MeUtils.gotoMyAddressList(getContext(), 4,
                                    GetTextUtil.getResText(getContext(), R.string.Edit_Order_PhoneAndAddress), "", dataBean.getOrderNo());
                            break;
                        case R.id.tv_payment:
                            //进入支付
                            OrderUtils.handlePayment(getActivity(), dataBean, orderRefreshCallBack);
                            break;
                        case R.id.tv_order_detail:
                            goToOrderDetail(mMergeOrderListAdapter.getData().get(i));
                            break;
                        case R.id.tv_del:
                            OrderUtils.showDelOrderPopWindow(getActivity(), view, dataBean.getOrderNo(), orderRefreshCallBack);
                            break;
                    }
                }
            });
            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    goToOrderDetail(mMergeOrderListAdapter.getData().get(i));
                }
            });
            mMergeOrderListAdapter.addHeaderView(mergeOrderListHeaderView);
            // Holds the empty-state view; it sits below the header and is sized to fill the rest
            // of the screen.
            mFooterView = View.inflate(getContext(), R.layout.item_mergeorder_empty, null);
            //设置较高高度，撑开底层，防止闪动效果
            mMergeOrderListAdapter.addFooterView(mFooterView);
            // With data present the footer is hidden, so it takes no space after the last order.
            if (data.size() > 0) {
                mFooterView.setVisibility(View.GONE);
            } else {
                mFooterView.setVisibility(View.VISIBLE);
                // The header has just been created and has no height until laid out, so the footer
                // is sized after layout; e.g. a 1600px refresh layout minus a 500px header leaves
                // 1100px.
                mFooterView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
                        int totalHeightt = mSwipeRefreshLayout.getHeight();
                        int headerHeight = mergeOrderListHeaderView.getHeight();
                        layoutParams.height = totalHeightt - headerHeight;
                        mFooterView.setLayoutParams(layoutParams);
                    }
                });
            }
            // Setting the adapter last means all listeners, the header and the footer are in place
            // before the first bind.
            mRecyclerViewOrderList.setAdapter(mMergeOrderListAdapter);
        } else {
            if (data.size() > 0) {
                mFooterView.setVisibility(View.GONE);
            } else {
                mFooterView.setVisibility(View.VISIBLE);
                // The header is already laid out on this path, so the footer height can be
                // computed right away.
                ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
                int totalHeightt = mSwipeRefreshLayout.getHeight();
                int headerHeight = mergeOrderListHeaderView.getHeight();
                layoutParams.height = totalHeightt - headerHeight;
                mFooterView.setLayoutParams(layoutParams);
            }
            // Replaces the whole list rather than appending, because this path is only reached
            // from a first-page load.
            mMergeOrderListAdapter.setNewData(data);
            mMergeOrderListAdapter.notifyDataSetChanged();
        }
    }

    private void goToOrderDetail(OrderListBean.DataBean orderDetail) {

        if (orderDetail != null) {
            // Order type 16 opens GroupOrderActivity with the order number; any other type, or a
            // null type, goes through the generic order detail.
            if (orderDetail.getOrderType() != null && orderDetail.getOrderType() - 16 == 0) {
                //拼团订单打开拼团订单的详情界面
                Intent intent = new Intent(getContext(), GroupOrderActivity.class);
                intent.putExtra("orderNo", orderDetail.getOrderNo());
                startActivity(intent);
            } else {
                OrderUtils.gotoOrderListDetail(getActivity(), orderDetail.getOrderNo(), orderDetail.getOrderStatus(), false);
            }
        }
    }

    private void initView() {
        mRecyclerViewOrderList = (RecyclerView) mView.findViewById(R.id.fragment_mergeorderlist_rv);
        mRecyclerViewOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.content_view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //搜索
        mSearch = (RelativeLayout) mView.findViewById(R.id.rl_search);
        mSearchText = (TextView) mView.findViewById(R.id.text_search_order);
        mSearch.setOnClickListener(this);
        mTvStatusBar = (TextView) mView.findViewById(R.id.tv_view);
        //标题
        mTvTitle = (TextView) mView.findViewById(R.id.tv_main_title);
        // The status-bar text view is shown only when the banner-show-type preference is "1".
        if ("1".equals(SharePreferenceMethodUtils.getUserBannerShowType())) {
            mTvStatusBar.setVisibility(View.VISIBLE);
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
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
        // Loading stays on screen until the first response, or the no-login check, replaces it.
        multipleStatusView.showLoading();
        fragmentMergeorderlistFt = (FitnessTabLayout) mView.findViewById(R.id.fragment_mergeorderlist_ft);


        // The status-bar view is looked up before addStatusBarHeight2StatusView is called so that
        // call has a view to work on.
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();


    }

    private void stopRefresh() {
        // Only clears the spinner when it is showing, since loads also start from tabs, events and
        // visibility changes.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Used by pull-to-refresh, the retry button and visibility changes; the header's shop data is
     * refreshed as well when the header exists.
     */
    @Override
    public void onRefresh() {
        if (mergeOrderListHeaderView != null) {
            mergeOrderListHeaderView.preferenceShopRefresh();
        }
        initOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers these on the main thread by method name; any other event key is ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
            case CommonEventKey.LOGOUT:
            case CommonEventKey.ORDER_REFRESH:
            case CommonEventKey.EVALUATEORDER:
                initOrderList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                Intent intent = new Intent(getContext(), OrderSearchActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }
}
