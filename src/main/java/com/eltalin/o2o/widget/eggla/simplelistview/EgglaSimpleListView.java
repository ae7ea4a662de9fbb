/*
 * A non-scrolling vertical list for embedding in a page. setDatas inflates one itemLayoutId view
 * per element, hands each view and its element to CovertViewListener to fill in, and wires the
 * view's click to OnItemClickListener. Each setDatas call discards the old rows. The click
 * listener is read at click time, so it can be set before or after the data.
 */
package com.eltalin.o2o.widget.eggla.simplelistview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 简单竖向列表(不滚动，放在页面中)：每条数据用同一个布局，由CovertViewListener填内容，点击交给OnItemClickListener
 */
public class EgglaSimpleListView extends LinearLayout {

    /**
     * Kept as a raw type so that any element type can be reported; the call below is unchecked.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    public interface CovertViewListener<T> {
        void covert(View view, T data);
    }

    public EgglaSimpleListView(Context context) {
        this(context, null);
    }

    public EgglaSimpleListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaSimpleListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 用新数据重建全部条目
     */
    public <T> void setDatas(Context context, int itemLayoutId, List<T> datas, CovertViewListener<T> covertViewListener) {
        // The previous rows and their click handlers are removed here.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // datas and covertViewListener must be non-null. An empty list leaves the view empty.
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            final T data = datas.get(i);
            // Inflated with this view as parent but not attached, so the layout's own LayoutParams
            // apply; the view is added below.
            View itemView = inflater.inflate(itemLayoutId, this, false);
            covertViewListener.covert(itemView, data);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, data);
                    }
                }
            });
            addView(itemView);
        }
    }
}
