/*
 * A horizontal tab bar built from parallel arrays of texts and icons. setDatas adds one
 * EasyTabItem per text to the inflated container and selects the first one. A click highlights
 * that tab and reports the previous and new positions to the listener, which prePagePos tracks
 * between clicks. setCurrentPos changes only the highlight.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltalin.easyinfo.R;

public class EasyTabLayout extends FrameLayout {

    private OnTabSelectListener onTabSelectListener;

    private LinearLayout mContainer;


    public EasyTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.easyinfo_view_easytab, this);
        mContainer = (LinearLayout) findViewById(R.id.view_easytab_container);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public EasyTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public EasyTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Last position reported to the listener. It starts at 0 to match the first tab that setDatas
     * selects.
     */
    private int prePagePos = 0;

    /**
     * Both icon arrays must be at least as long as tabTextDatas. Each call appends tabs to the
     * existing ones rather than replacing them.
     */
    public void setDatas(String[] tabTextDatas, int[] defaultIconDatas, int[] selectIconDatas) {
        for (int i = 0; i < tabTextDatas.length; i++) {
            EasyTabItem easyTabItem = new EasyTabItem(getContext());
            easyTabItem.setTabText(tabTextDatas[i]);
            easyTabItem.setImgIcon(defaultIconDatas[i], selectIconDatas[i]);
            final int finalI = i;
            if (i == 0 ) {
                easyTabItem.setSelect(true);
            }

            easyTabItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The highlight is updated before the callback. prePagePos only advances while
                    // a listener is set.
                    updateTabStatus(finalI);
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onItemSelect(prePagePos, finalI);
                        prePagePos = finalI;
                    }
                }
            });
            mContainer.addView(easyTabItem);
        }
    }

    /**
     * Leaves exactly one tab selected when finalI is in range, and deselects all when it is not.
     * The cast requires every child to be an EasyTabItem.
     */
    private void updateTabStatus(int finalI) {
        for (int j = 0; j < mContainer.getChildCount(); j++) {
            EasyTabItem childAt = (EasyTabItem) mContainer.getChildAt(j);
            if (j == finalI) {
                childAt.setSelect(true);
            } else {
                childAt.setSelect(false);
            }

        }
    }

    /**
     * This does not fire the listener or move prePagePos. With prePagePos 0, calling
     * setCurrentPos(2) and then clicking tab 1 reports onItemSelect(0, 1).
     */
    public void setCurrentPos(int pos) {
        updateTabStatus(pos);
    }

    public interface OnTabSelectListener {
        void onItemSelect(int prePos, int pos);
    }


}
