/*
 * Wires a SwipeRefreshLayout and a RecyclerView with EasyInfoInfoListAdapter. Pull-to-refresh and
 * the first load ask for page 1, and the adapter's load-more asks for page + 1. load builds a
 * cursor from the current list and calls the subclass's loadPage. Its callback replaces the data
 * on page 1 and appends on later pages, and it advances page only on success, so a failed request
 * leaves the counter where it was.
 */
package com.eltalin.easyinfo.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoInfoListAdapter;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.utils.GsonFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表页的共同部分：下拉刷新、上拉加载下一页（每页 SIZE 条），点一条进入详情。
 * 子类在 loadPage 里发出对应的请求
 */
public abstract class EasyInfoInfoListActivity extends EasyInfoBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    protected static final String SIZE = "10";
    private SwipeRefreshLayout swfRefresh;
    private EasyInfoInfoListAdapter adapter;
    /**
     * Last page loaded successfully; load-more asks for the one after it.
     */
    private int page = 1;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_infolist;
    }

    @Override
    public void initView() {
        swfRefresh = (SwipeRefreshLayout) findViewById(R.id.easyinfo_activity_infolist_swf);
        swfRefresh.setOnRefreshListener(this);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.easyinfo_activity_infolist_rv);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EasyInfoInfoListAdapter(new ArrayList<EasyInfoInformationBean.DataBean>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens details for the bean at the tapped adapter position.
                EasyInfoStartActivityUtil.gotoIndoDetails(EasyInfoInfoListActivity.this, adapter.getData().get(position));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(page + 1);
            }
        }, rvList);
        rvList.setAdapter(adapter);
    }

    /**
     * 请求第 page 页；cursor 是上一页最后一条的 createTim，第一页为 "0"
     */
    protected abstract void loadPage(String page, String cursor, RequestCallBack<String> callBack);

    @Override
    public void onRefresh() {
        load(1);
    }

    protected void load(final int newPage) {
        List<EasyInfoInformationBean.DataBean> data = adapter.getData();
        // Page 1 or an empty list starts from "0"; any other page sends the createTim of the last
        // row currently shown.
        String cursor = newPage == 1 || data.isEmpty() ? "0" : data.get(data.size() - 1).getCreateTim();
        loadPage(newPage + "", cursor, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner is stopped on every response, whether or not the load came from a
                // pull-to-refresh.
                swfRefresh.setRefreshing(false);
                EasyInfoInformationBean bean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                if ("1".equals(bean.getStatus()) && bean.getData() != null) {
                    page = newPage;
                    if (newPage == 1) {
                        // Replaces the whole list, dropping rows from earlier pages.
                        adapter.setNewData(bean.getData());
                        if (bean.getData().isEmpty()) {
                            ToastUtils.showShort("暂无信息");
                        }
                    } else if (bean.getData().isEmpty()) {
                        // An empty later page marks the end, so load-more stops asking.
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(bean.getData());
                        adapter.loadMoreComplete();
                    }
                } else {
                    // Load-more failure is reported to the adapter only for later pages; a failed
                    // page 1 keeps the rows already shown.
                    if (newPage > 1) {
                        adapter.loadMoreFail();
                    }
                    // Shows the server's error text only when one is present.
                    if (!TextUtils.isEmpty(bean.getError())) {
                        ToastUtils.showShort(bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                swfRefresh.setRefreshing(false);
                if (newPage > 1) {
                    adapter.loadMoreFail();
                }
                ToastUtils.showShort("加载失败,请重试");
            }
        });
    }
}
