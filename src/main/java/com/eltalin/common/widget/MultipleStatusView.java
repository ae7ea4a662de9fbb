/*
 * Switches a frame between the content children from XML and four state views built in code. show
 * records the state, creates that state's view on first use and adds it over the content. It then
 * walks all children and leaves only the ones for the current state visible. Listeners are read at
 * click time, so they can be set before or after a state view exists.
 */
package com.eltalin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 多状态视图：内容、加载中、空数据、出错、未登录。
 * 布局里写在它里面的子 View 是内容，只在内容状态显示；其余四种状态各有一个代码建的视图，
 * 用到时才建。出错视图点一下调重试监听，未登录视图的按钮调登录监听。
 * getViewStatus()：0 内容，1 加载中，2 空数据，3 出错，4 未登录。
 */
public class MultipleStatusView extends FrameLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_LOGIN = 4;

    /**
     * Indexed by status. Slot 0 stays null, since content has no built view.
     */
    private final View[] mStatusViews = new View[5];
    private int mViewStatus = STATUS_CONTENT;
    private OnClickListener mOnRetryClickListener;
    private OnLoginClickListener mOnLoginClickListener;

    public interface OnLoginClickListener {
        void onClickLogin();
    }

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewStatus() {
        return mViewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void setOnLoginClickListener(OnLoginClickListener onLoginClickListener) {
        mOnLoginClickListener = onLoginClickListener;
    }

    public void showContent() {
        show(STATUS_CONTENT);
    }

    public void showLoading() {
        show(STATUS_LOADING);
    }

    public void showEmpty() {
        show(STATUS_EMPTY);
    }

    public void showError() {
        show(STATUS_ERROR);
    }

    public void showNoLogin() {
        show(STATUS_NO_LOGIN);
    }

    private void show(int status) {
        mViewStatus = status;
        if (status != STATUS_CONTENT && mStatusViews[status] == null) {
            View statusView = createStatusView(status);
            // The tag holds the status index, so the loop below can tell which state this view
            // serves.
            statusView.setTag(status);
            mStatusViews[status] = statusView;
            // Added last, so it sits above the content children, and MATCH_PARENT makes it fill
            // the frame.
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            // The child must be the same object the array holds at its tag index; the tag alone
            // does not make it a built state view.
            boolean isStatusView = tag instanceof Integer && mStatusViews[(Integer) tag] == child;
            // A state view shows only for its own status, and content children show only for
            // STATUS_CONTENT. For example, showError hides the content and any loading or empty
            // view already built.
            boolean visible = isStatusView ? (Integer) tag == status : status == STATUS_CONTENT;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private View createStatusView(int status) {
        Context context = getContext();
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // The loading view is just a spinner, with no text and no click handling.
        if (status == STATUS_LOADING) {
            layout.addView(new ProgressBar(context));
            return layout;
        }
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        if (status == STATUS_EMPTY) {
            text.setText("暂无数据");
        } else if (status == STATUS_ERROR) {
            text.setText("加载失败，点击重试");
            // The whole error view, not just its text, takes the click that triggers retry.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRetryClickListener != null) {
                        mOnRetryClickListener.onClick(v);
                    }
                }
            });
        } else {
            // Any status other than loading, empty or error lands here, which in this class means
            // STATUS_NO_LOGIN.
            text.setText("您还没有登录");
            Button login = new Button(context);
            login.setText("去登录");
            login.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnLoginClickListener != null) {
                        mOnLoginClickListener.onClickLogin();
                    }
                }
            });
            layout.addView(login);
        }
        return layout;
    }
}
