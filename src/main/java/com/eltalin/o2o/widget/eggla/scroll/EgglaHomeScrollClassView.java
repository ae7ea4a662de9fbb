/*
 * Horizontal bar of class tabs with no scrollbar, built from a list by setClassDatas. Tapping a
 * tab marks it selected, clears the others and reports its index and data to OnItemSelected. Every
 * scroll change is reported to OnScrollListener, and scrollPosTo moves the bar from outside.
 */
package com.eltalin.o2o.widget.eggla.scroll;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.EgglaHomeClassBean;

import java.util.List;

/**
 * Eggla首页横向分类条：点中一项时高亮并通知OnItemSelected，滚动时通知OnScrollListener
 */
public class EgglaHomeScrollClassView extends HorizontalScrollView {

    private LinearLayout llContainer;
    private OnScrollListener onScrollListener;
    private OnItemSelected onItemSelected;

    public interface OnScrollListener {
        void onScroll(int currentX, int currentY, int oldX, int oldY);
    }

    public interface OnItemSelected {
        void onItemSelected(int position, EgglaHomeClassBean.DataBean classBean);
    }

    public EgglaHomeScrollClassView(Context context) {
        this(context, null);
    }

    public EgglaHomeScrollClassView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHomeScrollClassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The width wraps the content so the tabs can extend past the screen edge and scroll; the
        // height fills the bar.
        addView(llContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Reports every scroll change, including those caused by scrollPosTo, with the new and old
        // x and y.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setClassDatas(final List<EgglaHomeClassBean.DataBean> datas, int selected) {
        // Old tabs are removed; listeners set earlier are kept because they belong to the bar, not
        // to the tabs.
        llContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < datas.size(); i++) {
            // pos is a final copy of i, so each tab's listener keeps its own index.
            final int pos = i;
            View itemView = inflater.inflate(R.layout.eggla_item_home_scrollclass, llContainer, false);
            TextView tvName = (TextView) itemView.findViewById(R.id.eggla_item_home_scrollclass_tv_name);
            tvName.setText(datas.get(i).getName());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateStatus(pos);
                    if (onItemSelected != null) {
                        // datas is captured by reference, so later changes to the caller's list
                        // change what a tap reports.
                        onItemSelected.onItemSelected(pos, datas.get(pos));
                    }
                }
            });
            llContainer.addView(itemView);
        }
        // A selected value out of range, such as -1, leaves every tab unselected.
        updateStatus(selected);
    }

    /**
     * 高亮第position项
     */
    public void updateStatus(int position) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            // Sets the selected state on every child, so at most one tab stays selected.
            llContainer.getChildAt(i).setSelected(i == position);
        }
    }

    public void hideOrShowItem(int position, int visibility) {
        // Positions out of range are ignored.
        if (position >= 0 && position < llContainer.getChildCount()) {
            llContainer.getChildAt(position).setVisibility(visibility);
        }
    }

    /**
     * 横向滚动到x位置(与其它分类条同步)
     */
    public void scrollPosTo(int x) {
        // y is fixed at 0 because the bar scrolls only horizontally.
        scrollTo(x, 0);
    }
}
