package com.eltalin.baidushenghuo.views;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.eltalin.baidushenghuo.R;

/**
 * 列表底部的加载更多行（view_mloadmore）：加载中、加载失败（点击重试）、没有更多三种状态各一个 View。
 */
public class MLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_mloadmore;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_end;
    }
}
