/*
 * Shows a shop's comments as a list that loads in pages, with pull-to-refresh and load-more at the
 * bottom. createTime works as a paging cursor: "0" asks for the first page, and after each
 * non-empty page it becomes the last item's createTime. Refresh resets the cursor and replaces the
 * list, while load-more sends the current cursor and appends. The adapter renders the same
 * dataBean list that the requests fill.
 */
package com.eltalin.o2o.activity.group;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.ShopComAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class GroupComListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {
    @BindView(com.eltalin.common.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_comment)
    LoadListView lvComment;
    @BindView(R.id.sr_manage)
    MySwipeRefreshLayout mSwipeLayout;

    /**
     * Shared with shopComAdapter, so every change must be followed by notifyDataSetChanged.
     */
    private List<EvaluateListBean.DataBean> dataBean = new ArrayList<>();
    private ShopComAdapter shopComAdapter;
    private View noDataView;
    private String shopID = "";
    /**
     * Paging cursor sent with each request; "0" requests the first page.
     */
    private String createTime = "0";


    public class EXTRA_CODE {
        public static final String S_SHOPID = "shopID";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_comment);

        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tvTitle.setText("评论列表");
        // Shown as a list header only while the list is empty.
        noDataView = View.inflate(mContext, R.layout.fragment_home_no_shop_v2, null);
        lvComment.setInterface(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(com.eltalin.common.R.color.holo_blue_bright, com.eltalin.common.R.color.holo_green_light, com.eltalin.common.R.color.holo_orange_light, com.eltalin.common.R.color.holo_red_light);
        shopComAdapter = new ShopComAdapter(this, this, dataBean);
        lvComment.setAdapter(shopComAdapter);

    }

    @Override
    public void initData() {
        shopID = getIntent().getStringExtra(EXTRA_CODE.S_SHOPID);
        // isMore 0 clears the list before adding the reply; 1 appends.
        getEvaluate(0);
    }

    private void getEvaluate(final int isMore) {
        // A missing or empty shop id sends no request, so the spinner and footer are never reset.
        if (!ValidateUtil.isNull(shopID)) {
            ApiHomeActions.getShopCommentAdd(shopID, createTime, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    EvaluateListBean allEvaluateBean = gson.fromJson(responseInfo.result, EvaluateListBean.class);
                    // Status 1 with non-null data counts as success; anything else shows the
                    // server's error text.
                    if (1 == allEvaluateBean.getStatus() && allEvaluateBean.getData() != null) {
                        // 下拉刷新
                        if (isMore == 0) {
                            dataBean.clear();
                        }
                        if (ValidateUtil.isAbsList(allEvaluateBean.getData())) {
                            dataBean.addAll(allEvaluateBean.getData());
                            // Moves the cursor to the newest last item; if the last item's
                            // createTime is 1500, the next page is asked with "1500".
                            createTime = dataBean.get(dataBean.size() - 1).getCreateTime() + "";
                        }
                        if (dataBean.size() > 0) {
                            lvComment.removeHeaderView(noDataView);
                        } else {
                            // Removed before being added, so repeated empty replies never add the
                            // header twice.
                            lvComment.removeHeaderView(noDataView);
                            lvComment.addHeaderView(noDataView);
                        }

                        // An empty page means the end was reached, so the footer is hidden for
                        // good.
                        if (allEvaluateBean.getData().size() <= 0) {
                            ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.No_more));
                            lvComment.setFooterGone();
                        }

                        shopComAdapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.showToast(mContext, allEvaluateBean.getError());
                    }
                    // Both outcomes stop the refresh spinner and end the footer's loading state.
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    lvComment.loadComplete();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                    lvComment.loadComplete();
                }
            });
        }
    }


    @OnClick(R.id.img_left)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the request fetch the first page again and replace the list.
        createTime = "0";
        getEvaluate(0);
    }


    @Override
    public void onLoad() {
        // Defers the load by 10 ms through a Handler on the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 10);
    }

    @Override
    public void onScrollStateChanged(AbsListView view) {

    }

    private void loadMore() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With an empty list nothing happens, not even loadComplete.
                if (dataBean != null && dataBean.size() > 0) {
                    // The cursor normally equals the last item's createTime after a page; on a
                    // mismatch no request is sent and loading ends.
                    if (createTime.equalsIgnoreCase(dataBean.get(dataBean.size() - 1).getCreateTime() + "")) {
                        createTime = dataBean.get(dataBean.size() - 1).getCreateTime() + "";
                        getEvaluate(1);
                    } else {
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.nomore_loading);
                        lvComment.loadComplete();
                        lvComment.setFooterGone();
                    }

                }

            }
        });


    }
}
