/*
 * Keyword search over the info list: initView reveals the search bar, and each tap stores the
 * trimmed keyword and restarts paging with load(1). loadPage then sends that keyword with the
 * current province, city and county.
 */
package com.eltalin.easyinfo.activity;

import android.view.View;
import android.widget.EditText;

import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 搜索信息：按输入的关键字在当前城市的信息里搜索
 */
public class EasyInfoSearchInfoActivity extends EasyInfoInfoListActivity {
    private EditText etSearch;
    /**
     * Starts empty and initData loads nothing, so the list stays empty until the first tap; an
     * empty keyword is still sent as it is.
     */
    private String searchWords = "";

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.easyinfo_activity_infolist_ll_search).setVisibility(View.VISIBLE);
        etSearch = (EditText) findViewById(R.id.easyinfo_activity_infolist_et_search);
        findViewById(R.id.easyinfo_activity_infolist_tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchWords = etSearch.getText().toString().trim();
                load(1);
            }
        });
    }

    @Override
    public void initData() {
        setCurrentTitle("搜索");
    }

    @Override
    protected void loadPage(String page, String cursor, RequestCallBack<String> callBack) {
        // typeCode is empty, state is "1", the cursor goes in as createTime and sortType is "2".
        EasyInfoApiActions.getInformationListWithParams(this, EasyInfoDatasUtil.getToken(), "",
                EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(),
                "1", cursor, SIZE, searchWords, "2", page, callBack);
    }
}
