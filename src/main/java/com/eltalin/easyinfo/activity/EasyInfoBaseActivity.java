/*
 * Builds each page in onCreate. With a title bar, it stacks the bar above the inflated layout in a
 * vertical root; otherwise it sets the layout directly. It then calls initView and initData in
 * that order. The title fields are assigned only in the first branch, which is why every title
 * helper checks isHaveTitle before touching them.
 */
package com.eltalin.easyinfo.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.common.base.BaseActivity;
import com.eltalin.easyinfo.R;

/**
 * 便民信息页面基类：isHaveTitle() 为 true 时在页面布局上方加一条标题栏（返回键、标题），
 * 之后依次调用 initView、initData。标题相关方法在没有标题栏时什么也不做
 */
public abstract class EasyInfoBaseActivity extends BaseActivity {
    private View mLayoutTitle;
    private TextView mTvBack;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each helper calls isHaveTitle again, so a subclass must return the same value every time
        // or the helpers would reach unassigned fields.
        if (isHaveTitle()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            mLayoutTitle = getLayoutInflater().inflate(R.layout.easyinfo_layout_title, root, false);
            root.addView(mLayoutTitle);
            // Height 0 with weight 1 lets the page layout fill whatever height the title bar
            // leaves.
            root.addView(getLayoutInflater().inflate(getLayoutId(), root, false),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
            mTvBack = (TextView) mLayoutTitle.findViewById(R.id.easyinfo_layout_title_back);
            mTvTitle = (TextView) mLayoutTitle.findViewById(R.id.easyinfo_layout_title_tv);
            mTvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            setContentView(getLayoutId());
        }
        // initView can look up views because the content view has already been set above.
        initView();
        initData();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract boolean isHaveTitle();

    protected void setCurrentTitle(String title) {
        if (isHaveTitle()) {
            mTvTitle.setText(title);
        }
    }

    protected void isShowBack(boolean isShow) {
        if (isHaveTitle()) {
            mTvBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected void isShowTitle(boolean isShow) {
        if (isHaveTitle()) {
            mLayoutTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 替换返回键的点击事件（默认是 onBackPressed）
     */
    protected void setBackClickListener(View.OnClickListener onClickListener) {
        if (isHaveTitle()) {
            mTvBack.setOnClickListener(onClickListener);
        }
    }
}
