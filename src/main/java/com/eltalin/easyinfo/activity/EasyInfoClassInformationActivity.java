/*
 * Scans the category list for the entry whose id matches the parentId extra, then loads page 1
 * with that entry's code as the filter. loadPage adds the stored province, city and county to each
 * request.
 */
package com.eltalin.easyinfo.activity;

import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 某一分类的信息列表。入参：parentId 分类 id，title 分类名称。
 * 信息按分类代码筛选，所以先从分类列表里找到该 id 的代码
 */
public class EasyInfoClassInformationActivity extends EasyInfoInfoListActivity {
    /**
     * Stays empty when the category request fails or no id matches; the list still loads in that
     * case.
     */
    private String typeCode = "";

    @Override
    public void initData() {
        setCurrentTitle(getIntent().getStringExtra("title"));
        final String parentId = getIntent().getStringExtra("parentId");
        EasyInfoApiActions.getHomeClass(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoHomeClassBean bean = new Gson().fromJson(responseInfo.result, EasyInfoHomeClassBean.class);
                if ("1".equals(bean.getStatus()) && bean.getData() != null) {
                    for (EasyInfoHomeClassBean.DataBean dataBean : bean.getData()) {
                        // If several entries share the id, the last match wins.
                        if (dataBean.getId() != null && dataBean.getId().equals(parentId)) {
                            typeCode = dataBean.getCode();
                        }
                    }
                }
                // The first page waits for the category lookup, so the first request already uses
                // the found code.
                load(1);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                load(1);
            }
        });
    }

    @Override
    protected void loadPage(String page, String cursor, RequestCallBack<String> callBack) {
        // Sends SIZE rows per page with the cursor from the base class; the remaining literal
        // arguments are passed as they stand.
        EasyInfoApiActions.getInformationListWithParams(this, EasyInfoDatasUtil.getToken(), typeCode,
                EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(),
                "1", cursor, SIZE, "", "2", page, callBack);
    }
}
