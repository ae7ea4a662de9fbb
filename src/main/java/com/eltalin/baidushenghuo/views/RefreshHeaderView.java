/*
 * Shows one centred text label that fills the frame as the pull-to-refresh header; the refresh
 * layout drives it through the IHeaderView callbacks, which swap the label between the pull,
 * release and refreshing prompts.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * 下拉时显示在内容上方的文字提示：下拉中、松开即可、刷新中。
 */
public class RefreshHeaderView extends FrameLayout implements IHeaderView {

    private final TextView mText;

    public RefreshHeaderView(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sets the starting prompt so the label is not empty before the first pull.
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // The fraction picks the prompt: below 1 keeps the pull prompt, and once it reaches 1 the
        // release prompt shows.
        mText.setText(fraction < 1 ? "下拉刷新" : "松开刷新");
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // While releasing, the same fraction gives the same text, so the prompt follows the header
        // back.
        onPullingDown(fraction, maxHeadHeight, headHeight);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        mText.setText("正在刷新...");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // Calls back at once with no closing animation, so the layout goes on hiding the header
        // without waiting.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        mText.setText("下拉刷新");
    }
}
