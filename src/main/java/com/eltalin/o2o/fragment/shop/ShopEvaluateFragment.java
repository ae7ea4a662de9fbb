/*
 * Shows a shop's reviews in a list that supports pull-to-refresh and load-more paging. The
 * lazy-load hook calls getEvaluate. getEvaluate sends the shop id and the createTime cursor, then
 * appends the returned page to dataBeen, the list the adapter also displays. onRefresh resets the
 * cursor to "0" and clears the list; onLoad moves the cursor to the last loaded item's create
 * time. The request callbacks touch the empty view and the refresh widgets that initView looks up,
 * so initView must have run before a response arrives.
 */
package com.eltalin.o2o.fragment.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.EvaluateListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.kujiang.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ybao.pullrefreshview.layout.BaseFooterView;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ShopEvaluateFragment extends LazyFragment implements View.OnClickListener,
        BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener, ScrollableHelper.ScrollableContainer {


    /**
     * Kept as text because the request takes the shop id as a string.
     */
    private String shopId;
    private ListView listview;
    private BaseHeaderView headerView;                     // 下拉刷新的头部
    private BaseFooterView footerView;                     // 上啦刷新的底部
    private RelativeLayout rl_empty;
    private EvaluateListAdapter evaluateListAdapter;
    private View view;
    /**
     * The adapter is given this same list object, so it is changed in place and the adapter is
     * then notified.
     */
    private List<EvaluateListBean.DataBean> dataBeen = new ArrayList<>();
    /**
     * Paging cursor sent with each request: "0" asks for the first page, otherwise it holds the
     * create time of the last loaded item.
     */
    private String createTime = "0";


    @SuppressLint("ValidFragment")
    public ShopEvaluateFragment(Long shopId) {
        // String concatenation turns a shop id of 25 into "25".
        this.shopId = shopId + "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_evaluate, container, false);
        initView();
        return view;
    }

    @Override
    protected void onLoadData() {
        getEvaluate();
    }

    @Override
    protected void onStopLoadData() {

    }

    private void getEvaluate() {
        if (shopId == null) {
            return;
        }
        // A null cursor falls back to the first-page value.
        if (createTime == null) {
            createTime = "0";
        }
        ApiHomeActions.getShopCommentAdd(shopId, createTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("" + responseInfo.result.toString());
                Gson gson = new Gson();
                // Parses the whole JSON body into the result bean in one step.
                EvaluateListBean resultBean = gson.fromJson(responseInfo.result, EvaluateListBean.class);// 第二个参数为具体bean的字节码。例如：LoginInfo.class。
                if (1 == resultBean.getStatus()) {
                    // New items are appended, not swapped in, so a refresh only shows a fresh
                    // first page because onRefresh clears the list beforehand.
                    dataBeen.addAll(resultBean.getData());
                    if (dataBeen == null || dataBeen.size() == 0) {
                        // The empty view is made visible here and hidden again once items arrive.
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                    }
                    evaluateListAdapter.notifyDataSetChanged();
                } else {
                    // Any status other than 1 shows the empty view and toasts the server's error
                    // text, leaving items already loaded in place.
                    rl_empty.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getActivity(), resultBean.getError());
                }
                // Both indicators are stopped because the same request serves a pull-down refresh
                // and a footer load.
                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                headerView.stopRefresh();
                footerView.stopLoad();
                // getResources needs the fragment to be attached, so the toast is skipped after
                // detachment.
                if (isAdded()){
                    ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }

            }
        });
    }

    public void initView() {
        listview = (ListView) view.findViewById(R.id.listview);
        headerView = (BaseHeaderView) view.findViewById(R.id.header_notice);
        footerView = (BaseFooterView) view.findViewById(R.id.footer_notice);
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        // The adapter receives dataBeen itself, not a copy built here.
        evaluateListAdapter = new EvaluateListAdapter(getActivity(), getActivity(), dataBeen);
        listview.setAdapter(evaluateListAdapter);
    }


    @Override
    public void onClick(View v) {


    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // Keeps the footer that fired, so getEvaluate stops that one.
        this.footerView = footerView;
        if (dataBeen.size() > 0) {
            // If the last item's create time is 123, the cursor becomes "123" and the next request
            // continues after the items already shown.
            createTime = "" + dataBeen.get(dataBeen.size() - 1).getCreateTime();
            getEvaluate();
        } else {
            // With nothing loaded there is no cursor to page from, so the footer is stopped at
            // once.
            ToastUtil.showToast(getActivity(), "没有更多信息了！！！");
            footerView.stopLoad();
        }
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        this.headerView = headerView;
        // Resetting the cursor and clearing the list together makes the next response rebuild the
        // list from the first page.
        createTime = "0";
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
            evaluateListAdapter.notifyDataSetChanged();
        }
        getEvaluate();
    }

    @Override
    public View getScrollableView() {
        // The list is the view the scrollable container coordinates its scrolling with.
        return listview;
    }
}
