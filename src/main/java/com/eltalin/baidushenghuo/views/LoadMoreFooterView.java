package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * 上拉时显示在内容下方的文字提示：上拉中、松开即可、加载中。
 */
public class LoadMoreFooterView extends FrameLayout implements IBottomView {

    private final TextView mText;

    public LoadMoreFooterView(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        mText.setText(fraction < 1 ? "上拉加载更多" : "松开加载");
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        onPullingUp(fraction, maxBottomHeight, bottomHeight);
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        mText.setText("正在加载...");
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void reset() {
        mText.setText("上拉加载更多");
    }
}
