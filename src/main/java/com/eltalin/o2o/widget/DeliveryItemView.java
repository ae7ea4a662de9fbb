/*
 * Provides one day cell of the delivery-day row: a container with a day label and a week label.
 * DeliveryWorkDaysView fills it with setData and highlights it with setSelect.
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

public class DeliveryItemView extends FrameLayout {
    private TextView tvDay;
    private TextView tvWeek;
    private LinearLayout llContainer;


    public DeliveryItemView(Context context) {
        this(context, null);
    }

    public DeliveryItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_item_deliveryworkdays, this);

        initView();
    }

    private void initView() {
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvWeek = (TextView) findViewById(R.id.tv_week);

    }

    /**
     * Sets the selected state on the container and both labels together, so state-based
     * backgrounds and text colours change as one.
     */
    public void setSelect(boolean isSelect) {
        llContainer.setSelected(isSelect);
        tvDay.setSelected(isSelect);
        tvWeek.setSelected(isSelect);
    }

    public void setData(String day, String week) {

        tvDay.setText(day);
        tvWeek.setText(week);

    }

}
