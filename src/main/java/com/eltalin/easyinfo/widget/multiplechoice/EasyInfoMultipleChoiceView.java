/*
 * Builds a horizontally scrolling row with one option view per data element. After each tap,
 * exactly one option is selected. setClassDatas clears the inner LinearLayout, then creates each
 * item view through the given class's public Context constructor. It labels each item by calling
 * the element's getName method reflectively. A tap marks that child selected, deselects all the
 * others, and reports the position and element to the listener from setOnItemSelected, if one is
 * set. Nothing is selected until the first tap.
 */
package com.eltalin.easyinfo.widget.multiplechoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 横向筛选条：每条数据一个选项（名称取数据的 getName()），点一项选中它、取消其他项，并回调 OnItemChoice
 */
public class EasyInfoMultipleChoiceView extends HorizontalScrollView {
    /**
     * HorizontalScrollView accepts only one direct child, so every option is added to this layout
     * instead.
     */
    private LinearLayout llContainer;
    private OnItemChoice onItemChoice;

    public interface OnItemChoice<T> {
        void onItemSelect(int pos, T data);
    }

    public EasyInfoMultipleChoiceView(Context context) {
        this(context, null);
    }

    public EasyInfoMultipleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        llContainer = new LinearLayout(context);
        addView(llContainer);
    }

    public <T> void setOnItemSelected(OnItemChoice<T> onItemChoice) {
        this.onItemChoice = onItemChoice;
    }

    /**
     * If any build step fails, the error is rethrown as IllegalArgumentException. Failures include
     * a missing public (Context) constructor or a missing public getName on an element. Items
     * built before the failure stay in the row.
     */
    public <T> void setClassDatas(final ArrayList<T> datas, Class<? extends EasyInfoSelectItemView> itemViewClass) {
        llContainer.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            // Captured as final so each click listener keeps its own index.
            final int pos = i;
            EasyInfoSelectItemView itemView;
            try {
                itemView = itemViewClass.getConstructor(Context.class).newInstance(getContext());
                Method getName = datas.get(i).getClass().getMethod("getName");
                // A null name is shown as the text "null", because it goes through String.valueOf.
                itemView.setName(String.valueOf(getName.invoke(datas.get(i))));
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < llContainer.getChildCount(); j++) {
                        llContainer.getChildAt(j).setSelected(j == pos);
                    }
                    if (onItemChoice != null) {
                        // datas is held by reference, so if the list changes after setup, the
                        // callback gets whatever element now sits at pos.
                        onItemChoice.onItemSelect(pos, datas.get(pos));
                    }
                }
            });
            llContainer.addView(itemView);
        }
    }
}
