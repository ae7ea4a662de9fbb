/*
 * Shows a horizontal row of category names, without a scroll bar, built from a list of beans, and
 * keeps one item highlighted through the view's selected state. setClassDatas rebuilds the row and
 * highlights the first item. Tapping an item moves the highlight with select and then reports the
 * bean and its index to OnItemSelected, if a listener is set. Each click reads the listener field
 * when it happens, so the listener can be set before or after the data.
 */
package com.eltalin.o2o.widget.eggla.scrollclassview.hscrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.EgglaSecondaryBean;

import java.util.List;

/**
 * 横向滚动的分类条：初始选中第一项，点中一项时高亮并通知OnItemSelected
 */
public class EgglaHScrollClassView extends HorizontalScrollView {

    /**
     * This is the single child of the scroll view, and it holds one inflated item per category.
     * HorizontalScrollView accepts only one direct child, so the items go in here.
     */
    private LinearLayout llContainer;
    private OnItemSelected onItemSelected;

    public interface OnItemSelected {
        void onItemSelected(EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean goodsCategoryVOListBean, int position);
    }

    public EgglaHScrollClassView(Context context) {
        this(context, null);
    }

    public EgglaHScrollClassView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHScrollClassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow past the screen so it can scroll, and a
        // MATCH_PARENT height fills the bar.
        addView(llContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * datas must be non-null. An empty list leaves the row empty, and select(0) then highlights
     * nothing. Each tap reads datas.get(pos), so the list passed in here is the one consulted on
     * every click.
     */
    public void setClassDatas(final List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> datas) {
        llContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < datas.size(); i++) {
            // pos is a final copy of i, so each anonymous listener keeps its own index.
            final int pos = i;
            View itemView = inflater.inflate(R.layout.eggla_item_hscrollclass, llContainer, false);
            TextView tvName = (TextView) itemView.findViewById(R.id.eggla_item_hscrollclass_tv_name);
            tvName.setText(datas.get(i).getName());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(pos);
                    if (onItemSelected != null) {
                        onItemSelected.onItemSelected(datas.get(pos), pos);
                    }
                }
            });
            llContainer.addView(itemView);
        }
        select(0);
    }

    /**
     * Marks the child at pos as selected and every other child as unselected. A pos outside 0 to
     * count-1 clears every highlight.
     */
    private void select(int pos) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            llContainer.getChildAt(i).setSelected(i == pos);
        }
    }
}
