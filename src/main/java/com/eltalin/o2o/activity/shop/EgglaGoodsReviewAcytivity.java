/*
 * Lists reviews for the goodsId in the intent, one page of SIZE at a time, appending each page to
 * comments behind the adapter. page is advanced before each further request and stepped back on
 * failure, so a retry asks for the same page again. The more view stays visible only while pages
 * come back full.
 */
package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.EvaluateListAdapter;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表（分页，每页 10 条）
 * 入参：goodsId 商品 id
 */
public class EgglaGoodsReviewAcytivity extends EgglaBaseActivity {

    private static final int SIZE = 10;

    private TextView tv_more;
    private final List<EvaluateListBean.DataBean> comments = new ArrayList<>();
    private EvaluateListAdapter adapter;
    /**
     * 1-based number of the last page requested; getCommentList reads it when building the
     * request.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_goodsreview;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle(com.eltalin.common.R.string.Reviews);
        ListView lv_review = (ListView) findViewById(R.id.lv_review);
        tv_more = (TextView) findViewById(R.id.tv_more);
        adapter = new EvaluateListAdapter(this, this, comments);
        lv_review.setAdapter(adapter);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                getCommentList();
            }
        });
    }

    @Override
    public void initData() {
        getCommentList();
    }

    private void getCommentList() {
        // Page and size go out as strings, for example "3" and "10" for the third page.
        ApiOrderActions.getCommentList("1", getIntent().getStringExtra("goodsId"), "" + page, "" + SIZE, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EvaluateListBean bean = new Gson().fromJson(responseInfo.result, EvaluateListBean.class);
                if (bean.getStatus() != null && bean.getStatus() == 1) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        comments.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // A full page of 10 keeps the more view; a page of 7 hides it. If the last
                    // page holds exactly 10, one more tap returns nothing and then hides it.
                    tv_more.setVisibility(bean.getData() != null && bean.getData().size() >= SIZE ? View.VISIBLE : View.GONE);
                } else {
                    // Undoes the increment from the more click so page stays on the last loaded
                    // page; the first page is never stepped below 1.
                    if (page > 1) page--;
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (page > 1) page--;
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
}
