/*
 * Lays out one item view per element of the list in a single horizontal row inside the scroll
 * view, and reports every toggle together with the whole current selection. setClassDatas clears
 * and rebuilds the row, and each click handler works out the selection again from the child views.
 * The row matches child j to datas.get(j), so the list passed in must keep the same order and size
 * while the row is shown.
 */
package com.eltalin.o2o.widget.meituan.takeaway.multiplechoice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.impl.MultipleChoiceItemView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 横向多选筛选条：每条数据一个选项(由传入的MultipleChoiceItemView类创建，名称取数据的getName()或name字段)，
 * 点一下切换选中，通知OnItemChoice当前项和全部已选项
 */
public class MultipleChoiceView<T> extends HorizontalScrollView {

    /**
     * Holds only the item views, in the order of the list last passed to setClassDatas; it is the
     * scroll view's single child.
     */
    private LinearLayout llContainer;
    /**
     * Read at click time, so it may be set before or after setClassDatas; while it is null, clicks
     * only toggle the item.
     */
    private OnItemChoice<T> onItemChoice;

    public interface OnItemChoice<T> {
        void onItemChoice(int pos, boolean isChoice, T item, List<T> choiceItems);
    }

    public MultipleChoiceView(Context context) {
        this(context, null);
    }

    public MultipleChoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Wraps its content so the row can grow wider than the scroll view and be scrolled.
        addView(llContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemSelected(OnItemChoice<T> onItemChoice) {
        this.onItemChoice = onItemChoice;
    }

    /**
     * itemViewClass must be a View with a public constructor taking a Context, because
     * getConstructor finds only public constructors and the (View) casts below need a View.
     */
    public void setClassDatas(final List<T> datas, Class<? extends MultipleChoiceItemView> itemViewClass) {
        llContainer.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final int pos = i;
            final MultipleChoiceItemView itemView;
            try {
                // Any reflection failure, including an exception thrown inside the constructor, is
                // rethrown as IllegalArgumentException; items added before the failure stay in the
                // row.
                itemView = itemViewClass.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalArgumentException("选项不能创建: " + itemViewClass.getName(), e);
            }
            itemView.setName(nameOf(datas.get(i)));
            ((View) itemView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // changeStatus returns the new state, and that value is what gets reported as
                    // isChoice.
                    boolean isChoice = itemView.changeStatus();
                    if (onItemChoice != null) {
                        List<T> choiceItems = new ArrayList<>();
                        // Gathers the selection from the views on each click instead of keeping a
                        // set, e.g. with items A, B and C where A and C are selected, the list is
                        // [A, C] in row order.
                        for (int j = 0; j < llContainer.getChildCount(); j++) {
                            if (((MultipleChoiceItemView) llContainer.getChildAt(j)).isChoice()) {
                                choiceItems.add(datas.get(j));
                            }
                        }
                        onItemChoice.onItemChoice(pos, isChoice, datas.get(pos), choiceItems);
                    }
                }
            });
            llContainer.addView((View) itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * getMethod and getField see only public members, so a private name field falls through to
     * toString(). A null item fails both lookups and becomes "null", and so does a getName() that
     * returns null.
     */
    private static String nameOf(Object data) {
        try {
            return String.valueOf(data.getClass().getMethod("getName").invoke(data));
        } catch (Exception noGetter) {
            try {
                Field field = data.getClass().getField("name");
                return String.valueOf(field.get(data));
            } catch (Exception noField) {
                return String.valueOf(data);
            }
        }
    }
}
