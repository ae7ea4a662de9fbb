/*
 * Shows the user's own posts; the inherited load(1) starts paging and loadPage fetches each page.
 */
package com.eltalin.easyinfo.activity;

import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 我的发布：自己发布的信息，新的在前
 */
public class EasyInfoMineNoticeActivity extends EasyInfoInfoListActivity {

    @Override
    public void initData() {
        setCurrentTitle("我的发布");
        load(1);
    }

    @Override
    protected void loadPage(String page, String cursor, RequestCallBack<String> callBack) {
        // The cursor is not sent here, so this list pages by page number only.
        EasyInfoApiActions.getMineInformationList(this, EasyInfoDatasUtil.getToken(), page, SIZE, callBack);
    }
}
