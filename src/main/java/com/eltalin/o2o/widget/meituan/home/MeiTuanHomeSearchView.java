/*
 * A home header bar with a search box and a message icon that carries an unread badge. The view is
 * the click listener for both and tells them apart by id. The search box goes to the new search
 * screen through HomeSearchUtils. The message icon opens MyMessageActivity or, without an access
 * token, sends the user to login. The badge is set from outside through setMsgNoReadCount.
 */
package com.eltalin.o2o.widget.meituan.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.LoginUtils;

/**
 * 自定义：首页页头搜索栏，点搜索框进搜索页；右侧消息图标带未读数(0时不显示)，点击看消息(未登录先登录)
 */
public class MeiTuanHomeSearchView extends FrameLayout implements View.OnClickListener {

    private TextView tvMsgCount;

    public MeiTuanHomeSearchView(@NonNull Context context) {
        this(context, null);
    }

    public MeiTuanHomeSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeiTuanHomeSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.meituan_view_home_search, this);
        tvMsgCount = (TextView) findViewById(R.id.meituan_view_home_search_tv_msgcount);
        findViewById(R.id.meituan_view_home_search_ll_search).setOnClickListener(this);
        findViewById(R.id.meituan_view_home_search_fl_msg).setOnClickListener(this);
    }

    /**
     * 未读消息数，超过99显示99+
     */
    public void setMsgNoReadCount(int count) {
        // Zero or negative counts hide the badge. For example, 5 shows "5" and 150 shows "99+".
        if (count > 0) {
            tvMsgCount.setVisibility(VISIBLE);
            tvMsgCount.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            tvMsgCount.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.meituan_view_home_search_ll_search) {
            HomeSearchUtils.gotoNweSearch(getContext());
        } else if (id == R.id.meituan_view_home_search_fl_msg) {
            // When ValidateUtil.isNull reports no token, the stored token and password are both
            // overwritten with "" before LoginUtils opens the login screen.
            if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                SharePreferenceMethodUtils.putAccessToken("");
                SharePreferenceMethodUtils.putPassWord("");
                LoginUtils.gotoLogin(getContext());
            } else {
                getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
            }
        }
    }
}
