/*
 * Builds a vertical column of day items from a list of PsTimeDaysBean and marks a tapped item as
 * the only selected one. Each setDatas overload clears earlier children, then creates a
 * PsTimeItemView per bean that shows its day and week. Each item gets a click handler that first
 * notifies the OnItemSelectListener and then calls updateStatus with the item's index. The
 * overloads differ only in how an initial selection is chosen: none, by list position, or by
 * matching the bean's time-millis string. updateStatus and clearStatus cast every child to
 * PsTimeItemView, so only views created by setDatas belong here.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.utils.ValidateUtil;
import com.eltalin.o2o.bean.PsTimeDaysBean;

import java.util.List;

public class PsTimeDaysView extends LinearLayout {


    private OnItemSelectListener onItemSelectListener;

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public PsTimeDaysView(Context context) {
        this(context,null);
    }

    public PsTimeDaysView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PsTimeDaysView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(VERTICAL);
        // Wrap-content size on both axes lets the column grow and shrink with the number of day
        // items.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    public void setDatas(List<PsTimeDaysBean> datas) {
        // Removing earlier children first means each call replaces the whole column rather than
        // appending to it.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // One params object is shared by every item added in this call.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null or empty list leaves the column empty after the clear above.
        if (ValidateUtil.isAbsList(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                PsTimeDaysBean daysBean = datas.get(i);
                PsTimeItemView psTimeItemView = new PsTimeItemView(getContext());
                psTimeItemView.setData(daysBean.getDay(), daysBean.getWeek());
                // The loop index is copied into a final local so the click handler can use it. The
                // handler reports it to the listener before updateStatus, so the listener runs
                // while the previously selected item still looks selected.
                final int finalI = i;
                psTimeItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(daysBean, finalI);
                        }
                        updateStatus(finalI);
                    }
                });
                psTimeItemView.setLayoutParams(layoutParams);
                addView(psTimeItemView);
            }
        }
    }

    /**
     * Works like setDatas(List) but marks the item at defpos as selected when it is built; a
     * defpos outside 0 to size-1 selects nothing.
     */
    public void setDatas(List<PsTimeDaysBean> datas, int defpos) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (ValidateUtil.isAbsList(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                PsTimeDaysBean daysBean = datas.get(i);
                PsTimeItemView psTimeItemView = new PsTimeItemView(getContext());
                psTimeItemView.setData(daysBean.getDay(), daysBean.getWeek());
                if (i == defpos) {
                    psTimeItemView.setSelect(true);
                }
                final int finalI = i;
                psTimeItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(daysBean, finalI);
                        }
                        updateStatus(finalI);
                    }
                });
                psTimeItemView.setLayoutParams(layoutParams);
                addView(psTimeItemView);
            }
        }
    }


    /**
     * 根据时间戳设置默认项
     */
    public void setDatas(List<PsTimeDaysBean> datas, String deftime) {
        // A null deftime is replaced before the loop so that equals below always receives a
        // string.
        if (ValidateUtil.isNull(deftime)) {
            deftime = "";
        }

        if (getChildCount() > 0) {
            removeAllViews();
        }
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (ValidateUtil.isAbsList(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                PsTimeDaysBean daysBean = datas.get(i);
                PsTimeItemView psTimeItemView = new PsTimeItemView(getContext());
                psTimeItemView.setData(daysBean.getDay(), daysBean.getWeek());

                // Every bean whose time-millis string equals deftime starts selected, so duplicate
                // timestamps can preselect more than one item until the first tap. getTimeMillis
                // must not return null here.
                if (daysBean.getTimeMillis().equals(deftime)) {
                    psTimeItemView.setSelect(true);
                }

                final int finalI = i;
                psTimeItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(daysBean, finalI);
                        }
                        updateStatus(finalI);
                    }
                });
                psTimeItemView.setLayoutParams(layoutParams);
                addView(psTimeItemView);
            }
        }
    }



    /**
     * Selects the child at selectPosition and clears all others. For example, with four items and
     * selectPosition 2 only the third item ends up selected, and a position outside the range
     * clears every item.
     */
    public void updateStatus(final int selectPosition) {
        for (int i = 0; i < getChildCount(); i++) {
            PsTimeItemView childAt = (PsTimeItemView) getChildAt(i);
            if (i == selectPosition) {
                childAt.setSelect(true);
            } else {
                childAt.setSelect(false);
            }
        }
    }




    /**
     * Clears the selected state of every item without notifying the listener.
     */
    public void clearStatus() {
        for (int i = 0; i < getChildCount(); i++) {
            PsTimeItemView childAt = (PsTimeItemView) getChildAt(i);
            childAt.setSelect(false);
        }
    }


    /**
     * Receives the tapped bean and its index in the list passed to setDatas.
     */
    public interface OnItemSelectListener {
        void onItemSelect(PsTimeDaysBean daysBean, int position);
    }
}
