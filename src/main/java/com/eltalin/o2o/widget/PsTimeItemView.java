/*
 * A single day cell with a day label and a bracketed week label, whose look follows the selected
 * state of its container and both texts.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.kujiang.R;

public class PsTimeItemView extends FrameLayout {


    private LinearLayout llContainer;
    private TextView tvDay;
    private TextView tvWeek;

    public PsTimeItemView(Context context) {
        this(context,null);
    }

    public PsTimeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PsTimeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_item_pstimedays,this);

        initView();
    }

    private void initView() {
        llContainer = findViewById(R.id.ll_container);
        tvDay = findViewById(R.id.tv_day);
        tvWeek = findViewById(R.id.tv_week);
    }

    /**
     * Keeps the container and both labels in the same selected state, so any selector in the
     * layout changes for all three at once.
     */
    public void setSelect(boolean isSelect) {
        llContainer.setSelected(isSelect);
        tvDay.setSelected(isSelect);
        tvWeek.setSelected(isSelect);
    }

    public void setData(String day, String week) {
        tvDay.setText(day);
        // The week text is wrapped in square brackets, so a week value of Mon is shown as [Mon].
        tvWeek.setText("["+week+"]");
    }
}
