/*
 * Shows a vertical list of secondary categories from a list of beans and keeps one row
 * highlighted. setClassDatas stores the list (null becomes empty), rebuilds the rows and
 * highlights row 0. A tap highlights its row, scrolls it toward the centre and then passes the
 * bean and its index to OnItemSelected. setCurrentPos does only the highlight and the scroll, so
 * callers can sync the list from elsewhere without firing the listener. The click handlers and
 * getCategoryCount share classDatas.
 */
package com.eltalin.o2o.widget.eggla.scrollclassview.vscrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.EgglaSecondaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的二级分类列表：点中一项时高亮并通知OnItemSelected；setCurrentPos只改高亮、不通知
 */
public class EgglaVScrollClassView extends ScrollView {

    private LinearLayout llContainer;
    /**
     * Starts empty, so getCategoryCount returns 0 before any data arrives.
     */
    private List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> classDatas = new ArrayList<>();
    private OnItemSelected<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> onItemSelected;

    public interface OnItemSelected<T> {
        void onItemSelected(T itemData, int pos);
    }

    public EgglaVScrollClassView(Context context) {
        this(context, null);
    }

    public EgglaVScrollClassView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaVScrollClassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        addView(llContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemSelected(OnItemSelected<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * 换成新的分类，选中第一项
     */
    public void setClassDatas(List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> datas) {
        // Null input becomes an empty list, so the loop, the click handlers and getCategoryCount
        // never see null.
        classDatas = datas == null ? new ArrayList<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean>() : datas;
        llContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < classDatas.size(); i++) {
            final int pos = i;
            View itemView = inflater.inflate(R.layout.eggla_item_vscrollclass, llContainer, false);
            TextView tvName = (TextView) itemView.findViewById(R.id.eggla_item_vscrollclass_tv_name);
            tvName.setText(classDatas.get(i).getName());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPos(pos);
                    if (onItemSelected != null) {
                        // Reads classDatas at click time. setClassDatas replaces the rows together
                        // with the list, so pos indexes the list that the rows were built from.
                        onItemSelected.onItemSelected(classDatas.get(pos), pos);
                    }
                }
            });
            llContainer.addView(itemView);
        }
        setCurrentPos(0);
    }

    /**
     * 高亮第pos项并滚动到可见处
     */
    public void setCurrentPos(int pos) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            llContainer.getChildAt(i).setSelected(i == pos);
        }
        // An out-of-range pos, including 0 on an empty list, only clears the highlights and skips
        // the scroll.
        if (pos >= 0 && pos < llContainer.getChildCount()) {
            final View selected = llContainer.getChildAt(pos);
            // Posted so that the scroll runs after layout, when getTop and getHeight hold real
            // values.
            post(new Runnable() {
                @Override
                public void run() {
                    // The target puts the row's centre at the view's centre. A row at top 400 with
                    // height 80 in a view 600 high gives 400 - 300 + 40 = 140.
                    smoothScrollTo(0, selected.getTop() - getHeight() / 2 + selected.getHeight() / 2);
                }
            });
        }
    }

    /**
     * Counts the stored data list, not the rows.
     */
    public int getCategoryCount() {
        return classDatas.size();
    }
}
