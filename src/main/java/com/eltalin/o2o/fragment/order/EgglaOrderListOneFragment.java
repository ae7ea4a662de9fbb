/*
 * Shows one filtered list of orders in a RecyclerView with swipe-to-refresh, a loading/empty/error
 * status view and load-more paging. The filter comes from the int argument under ExtVal.TYPE,
 * turned into the string mType that every request sends along with a page size of 10. onResume and
 * pull-to-refresh fetch the first page through initOrderList, which feeds initAdapter; initAdapter
 * creates the adapter and its listeners once and afterwards only swaps the data. Load-more
 * requests continue from the creation time of the last order already shown, and row taps route to
 * payment, review, order confirmation, detail screens or the phone dialer depending on the order's
 * fields.
 */
package com.eltalin.o2o.fragment.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.order.EgglaOrderListCurrentAdapter;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class EgglaOrderListOneFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView egglaFragmentOrderlistcurrentRv;
    private SwipeRefreshLayout contentView;
    /**
     * Page size sent as a string with every list request, first page and load-more alike.
     */
    private String size = "10";
    private EgglaOrderListCurrentAdapter mMergeOrderListAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * Order filter passed to the server; stays "0" when no arguments are supplied.
     */
    private String mType = "0";
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_orderlistcurrent, container, false);
        initView();
        return mView;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key makes getInt return 0, so mType becomes "0"; WAITING_FOR_POST (0x10)
            // becomes "16". This runs before onResume, so the first request already carries the
            // filter.
            mType =arguments.getInt(ExtVal.TYPE)+"";
        }
    }

    /**
     * Argument key and filter values for callers creating this fragment; the hex values reach the
     * server as their decimal strings, "2", "8" and "16".
     */
    public class ExtVal {
        public static final int TO_BE_PAID=0x02;
        public static final int WAITING_FOR_DELIVBRY =0x08;
        public static final int WAITING_FOR_POST=0x10;
        public static final String TYPE ="type";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page every time the fragment comes back to the foreground, so
        // returning from a payment or detail screen shows current statuses.
        initOrderList();
    }

    private void initView() {
        egglaFragmentOrderlistcurrentRv = (RecyclerView) mView.findViewById(R.id.content_view);
        contentView = (SwipeRefreshLayout) mView.findViewById(R.id.eggla_fragment_orderlistcurrent_srf);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        contentView.setOnRefreshListener(this);
        // The loading view stays until the first response arrives; the retry button below repeats
        // that first-page request.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initOrderList();
            }
        });
    }

    private void initOrderList() {
        // "0" asks for the first page; loadMoreOrderList sends the last order's creation time in
        // this position instead.
        ApiOrderActions.getOrderList("0", size, mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla订单", responseInfo.result);
                stopRefresh();
                Gson gson = new Gson();
                OrderListBean listBean = gson.fromJson(responseInfo.result, OrderListBean.class);
                // Only status 1 with a non-null list counts as success; an empty list still builds
                // or clears the adapter and then shows the empty view.
                if (1 == listBean.getStatus() && listBean.getData() != null) {
                    initAdapter(listBean.getData());
                    if (listBean.getData().size() > 0) {
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    ToastUtils.showShort(listBean.getError());
                    // The error page replaces the list only if no list was ever loaded; when
                    // orders are already shown, a failed refresh keeps them and only shows the
                    // toast.
                    if (null == mMergeOrderListAdapter) {
                        multipleStatusView.showError();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                ToastUtils.showShort(R.string.Network_connection_error);
                if (null == mMergeOrderListAdapter) {
                    multipleStatusView.showError();
                }
            }
        });
    }

    private void stopRefresh() {
        // Guarded so both the pull-to-refresh path and plain reloads from onResume or the retry
        // button can call it.
        if (contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    /**
     * Pages by cursor: the creation time of the last loaded order is the starting point, e.g. a
     * last createTime of 12345 requests the next 10 orders with "12345". Needs the adapter to
     * exist and hold at least one order.
     */
    private void loadMoreOrderList() {
        List<OrderListBean.DataBean> data = mMergeOrderListAdapter.getData();
        OrderListBean.DataBean dataBean = data.get(data.size() - 1);
        ApiOrderActions.getOrderList("" + dataBean.getCreateTime(), size, mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderListBean listBean = gson.fromJson(responseInfo.result, OrderListBean.class);
                if (1 == listBean.getStatus() && listBean.getData() != null) {
                    // Appended orders finish this round; an empty page or a non-success status
                    // calls loadMoreEnd so no further pages are requested.
                    if (listBean.getData().size() > 0) {
                        mMergeOrderListAdapter.addData(listBean.getData());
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
            public void onFailure(HttpException e, String s) {
                // A network failure calls loadMoreFail rather than loadMoreEnd, so loading more is
                // not switched off.
                mMergeOrderListAdapter.loadMoreFail();
            }
        });
    }


    private void initAdapter(List<OrderListBean.DataBean> data) {
        // Listeners and the layout manager are set up only on the first call; later calls take the
        // else branch and just replace the rows, so anything added here is not re-registered on
        // refresh.
        if (null == mMergeOrderListAdapter) {
            mMergeOrderListAdapter = new EgglaOrderListCurrentAdapter(data);
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, egglaFragmentOrderlistcurrentRv);
            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter bq, View view, int i) {
                    // Position i indexes the adapter's current data, the same list that load-more
                    // appends to.
                    OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(i);
                    switch (view.getId()) {
                        case R.id.tv_payment:
                            //去支付
                            switch (dataBean.getOrderStatus()) {
                                case 1:
                                    // Order number, total price and creation time are passed as
                                    // strings, with null as the fourth argument.
                                    JumpUtil.gotoPay(getContext(), dataBean.getOrderNo() + "", dataBean.getTotalPrice() + "", null, dataBean.getCreateTime() + "");
                                    break;

                                case 9:
                                    //已送达 待评论
                                    if (!getContext().getPackageName().equals("com.eltalin.xiyandaojia")) {
                                        ShopEvaluateUtils.gotoEvaluate(getContext(), dataBean.getOrderNo() + "");
                                    }

                                    break;
                                case 19:
                                case 29:
                                    //完成
                                    if (!TextUtils.isEmpty(dataBean.getOrderNo())) {
                                        ApiOrderActions.finishOrder(dataBean.getOrderNo(), new RequestCallBack<String>() {
                                            @Override
                                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                                CommonResponseBean back = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                                                if (1 == back.getStatus()) {
                                                    ToastUtils.showShort(R.string.Confirm_success);
                                                    initOrderList();
                                                } else {
                                                    ToastUtils.showShort(back.getError());
                                                }
                                            }

                                            @Override
                                            public void onFailure(HttpException e, String s) {
                                                ToastUtils.showShort(R.string.Network_connection_error);
                                            }
                                        });
                                    }
                                    break;
                            }
                            break;
                        case R.id.eggla_item_orderlist_mv_mask:
                            // isZiQu of 1 means a self-pickup order and opens the pickup detail
                            // screen; every other value is treated as delivery.
                            if (dataBean.getIsZiQu() - 1 == 0) {
                                //自取
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum", dataBean.getOrderNo());
                                EgglaStartActivityUtil.gotoZTDetailsActivity(getContext(), bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum", dataBean.getOrderNo());
                                // Statuses 3, 4, 41 and 9, or order type 9, open the delivery
                                // detail without a map; all others open the map version. The
                                // item-click listener below repeats this rule, so both must change
                                // together.
                                if (dataBean.getOrderStatus() == 3 ||
                                        dataBean.getOrderStatus() == 4 ||
                                        dataBean.getOrderStatus() == 41 ||
                                        dataBean.getOrderStatus() == 9 ||
                                        dataBean.getOrderType() == 9) {
                                    EgglaStartActivityUtil.gotoPSNoMapDetailsActivity(getContext(), bundle);
                                } else {
                                    EgglaStartActivityUtil.gotoPSWithMapDetailsActivity(getContext(), bundle);
                                }
                            }
                            break;
                        case R.id.tv_contact_name:
                            // With no courier username the shop's phone is dialed; ACTION_DIAL
                            // only fills in the dialer, it does not place the call.
                            if (TextUtils.isEmpty(dataBean.getPostManUsername())) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getShopPhone()));
                                startActivity(intent);
                            } else {
                                String phone = "";
                                if (ValidateUtil.isNotNull(dataBean.getPostmanPhone())) {
                                    //优先判断 这个字段
                                    phone = dataBean.getPostmanPhone();
                                } else if (RegexUtils.isMobileSimple(dataBean.getPostManUsername())) {
                                    //判断这个字段是否是手机号
                                    phone = dataBean.getPostManUsername();
                                }
                                // If neither the courier phone nor a mobile-looking username is
                                // available, phone stays empty and nothing opens.
                                if (ValidateUtil.isNotNull(phone)) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                }
                            }
                            break;
                    }
                }
            });
            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(i);
                    // Same routing as the mask view in the child-click listener above.
                    if (dataBean.getIsZiQu() - 1 == 0) {
                        //自取
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", dataBean.getOrderNo());
                        EgglaStartActivityUtil.gotoZTDetailsActivity(getContext(), bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", dataBean.getOrderNo());
                        if (dataBean.getOrderStatus() == 3 ||
                                dataBean.getOrderStatus() == 4 ||
                                dataBean.getOrderStatus() == 41 ||
                                dataBean.getOrderStatus() == 9 ||
                                dataBean.getOrderType() == 9) {
                            EgglaStartActivityUtil.gotoPSNoMapDetailsActivity(getContext(), bundle);
                        } else {
                            EgglaStartActivityUtil.gotoPSWithMapDetailsActivity(getContext(), bundle);
                        }
                    }
                }
            });
            egglaFragmentOrderlistcurrentRv.setLayoutManager(new LinearLayoutManager(getContext()));
            egglaFragmentOrderlistcurrentRv.setAdapter(mMergeOrderListAdapter);
        } else {
            // Replaces all rows with the freshly loaded first page, dropping any pages added by
            // load-more.
            mMergeOrderListAdapter.setNewData(data);
            mMergeOrderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped by stopRefresh in both callbacks of initOrderList.
        initOrderList();
    }
}
