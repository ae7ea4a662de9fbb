/*
 * Hosts EasyInfoNoticeFragment under a title bar for picking a category. The base class calls
 * initView before initData, so the fragment is added before the title is set.
 */
package com.eltalin.easyinfo.activity;

import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.fragment.EasyInfoNoticeFragment;

/**
 * 信息填报入口：选择要发布的信息分类（内容同“发布”标签页）
 */
public class EasyInfoAddInfoActicity extends EasyInfoBaseActivity {

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_addinfo;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.easyinfo_activity_addinfo_fl, new EasyInfoNoticeFragment()).commit();
    }

    @Override
    public void initData() {
        setCurrentTitle("选择分类");
    }
}
