/*
 * Lays out a horizontal row of DeliveryItemView day cells built from a PsTimeDaysBean list. Three
 * setDatas overloads each clear and rebuild the row: one with no default, one selecting an index
 * and one selecting by time string. A click on a cell first reports the bean and index to
 * OnItemSelectListener, then updateStatus moves the highlight to that cell. clearStatus removes
 * every highlight.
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

public class DeliveryWorkDaysView extends LinearLayout {

    private OnItemSelectListener onItemSelectListener;

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public DeliveryWorkDaysView(Context context) {
        this(context, null);
    }

    public DeliveryWorkDaysView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryWorkDaysView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a weight sum of 7 and each cell weighted 1, every cell gets a seventh of the width.
        // Seven days fill the row, while five leave the last 2/7 empty.
        setWeightSum(7);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds the row with nothing preselected. A list that fails ValidateUtil.isAbsList leaves
     * the row empty.
     */
    public void setDatas(List<PsTimeDaysBean> datas) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // One LayoutParams instance is shared by all cells, which works because every cell needs
        // the same zero width and weight of 1.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        if (ValidateUtil.isAbsList(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                PsTimeDaysBean daysBean = datas.get(i);
                DeliveryItemView deliveryItemView = new DeliveryItemView(getContext());
                deliveryItemView.setData(daysBean.getDay(), daysBean.getWeek());
                int finalI = i;
                deliveryItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is told first and the highlight moves afterwards, so during
                        // the call the row still shows the previous selection. Clicking the
                        // already selected cell reports it again.
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(daysBean, finalI);
                        }
                        updateStatus(finalI);
                    }
                });

                deliveryItemView.setLayoutParams(layoutParams);
                addView(deliveryItemView);
            }
        }
    }

    /**
     * Works like setDatas(List) but preselects the cell at defpos. An index outside the list
     * selects nothing.
     */
    public void setDatas(List<PsTimeDaysBean> datas, int defpos) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        if (ValidateUtil.isAbsList(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                PsTimeDaysBean daysBean = datas.get(i);
                DeliveryItemView deliveryItemView = new DeliveryItemView(getContext());
                deliveryItemView.setData(daysBean.getDay(), daysBean.getWeek());
                if (i == defpos) {
                    deliveryItemView.setSelect(true);
                }

                int finalI = i;
                deliveryItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(daysBean, finalI);
                        }
                        updateStatus(finalI);
                    }
                });

                deliveryItemView.setLayoutParams(layoutParams);
                addView(deliveryItemView);
            }
        }
    }

    /**
     * Preselects every cell whose getTimeMillis string equals deftime; a null deftime becomes ""
     * before the comparison. If two beans share the same time string, both start highlighted until
     * the first click.
     */
    public void setDatas(List<PsTimeDaysBean> datas, String deftime) {

        if (ValidateUtil.isNull(deftime)) {
            deftime = "";
        }

        if (getChildCount() > 0) {
            removeAllViews();
        }

        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        if (ValidateUtil.isAbsList(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                PsTimeDaysBean daysBean = datas.get(i);
                DeliveryItemView deliveryItemView = new DeliveryItemView(getContext());
                deliveryItemView.setData(daysBean.getDay(), daysBean.getWeek());
                if (daysBean.getTimeMillis().equals(deftime)) {
                    deliveryItemView.setSelect(true);
                }

                int finalI = i;
                deliveryItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(daysBean, finalI);
                        }
                        updateStatus(finalI);
                    }
                });

                deliveryItemView.setLayoutParams(layoutParams);
                addView(deliveryItemView);
            }
        }
    }


    /**
     * 更新选择状态
     *
     * @param selectPosition
     */
    private void updateStatus(int selectPosition) {

        // Casts every child to DeliveryItemView, so the row must hold only cells added by
        // setDatas. For example, clicking index 2 in a seven-day row leaves only cell 2
        // highlighted.
        for (int i = 0; i < getChildCount(); i++) {
            DeliveryItemView childAt = (DeliveryItemView) getChildAt(i);
            if (i == selectPosition) {
                childAt.setSelect(true);

            } else {
                childAt.setSelect(false);
            }
        }
    }

    /**
     * 将所有子条目选择状态重置
     */
    public void clearStatus() {
        // Removes every highlight without notifying the listener.
        for (int i = 0; i < getChildCount(); i++) {
            DeliveryItemView childAt = (DeliveryItemView) getChildAt(i);
            childAt.setSelect(false);
        }
    }

    /**
     * Called on each cell click with that cell's bean and its index in the list given to setDatas,
     * before the highlight is updated.
     */
    public interface OnItemSelectListener {
        /**
         * 条目选中事件
         *
         * @param bean     item bean数据
         * @param position 位置
         */
        void onItemSelect(PsTimeDaysBean bean, int position);
    }
}
