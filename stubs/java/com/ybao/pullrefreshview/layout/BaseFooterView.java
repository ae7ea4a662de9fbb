/* Stand-in for ybao pullrefreshview's BaseFooterView (com.ybao.pullrefreshview.layout), which no registry serves: only the members this app calls. */
package com.ybao.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The foot of a PullRefreshLayout: a spinner shown while it loads more. The layout starts loading when its
 * content is pulled up past its end far enough; stopLoad() ends it.
 */
public class BaseFooterView extends FrameLayout {

    public interface OnLoadListener {
        void onLoad(BaseFooterView footerView);
    }

    private final ProgressBar mProgress;
    private OnLoadListener mOnLoadListener;

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    boolean isLoading() {
        return mProgress.getVisibility() == VISIBLE;
    }

    void startLoad() {
        mProgress.setVisibility(VISIBLE);
        mOnLoadListener.onLoad(this);
    }

    public void stopLoad() {
        mProgress.setVisibility(GONE);
    }
}
