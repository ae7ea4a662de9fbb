/*
 * Shows two rows of delivery days, this week and next, and both rows get the same currentDate from
 * the intent. One listener is shared by both rows, so a pick in either row posts the chosen
 * PsTimeDaysBean on the default EventBus and closes the screen.
 */
package com.eltalin.o2o.activity.order;

import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.widget.DeliveryWorkDaysView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 选择配送日：本周、下周两行配送日，选中后以 132 事件交回下单页
 * 入参：thisWeek、nextWeek 配送日列表，currentDate 当前选中的时间戳，shopName 店铺名称
 */
public class DeliveryWorkDaysActivity extends EgglaBaseActivity {

    private DeliveryWorkDaysView thisWeekView;
    private DeliveryWorkDaysView nextWeekView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_work_days;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        thisWeekView = (DeliveryWorkDaysView) findViewById(R.id.dwv_this_week);
        nextWeekView = (DeliveryWorkDaysView) findViewById(R.id.dwv_next_week);
    }

    @Override
    public void initData() {
        setCurrentTitle(getIntent().getStringExtra("shopName"));
        String currentDate = getIntent().getStringExtra("currentDate");
        ArrayList<PsTimeDaysBean> thisWeek = getIntent().getParcelableArrayListExtra("thisWeek");
        ArrayList<PsTimeDaysBean> nextWeek = getIntent().getParcelableArrayListExtra("nextWeek");
        // Each row gets its own list from the intent, plus the same currentDate string.
        thisWeekView.setDatas(thisWeek, currentDate);
        nextWeekView.setDatas(nextWeek, currentDate);
        DeliveryWorkDaysView.OnItemSelectListener listener = new DeliveryWorkDaysView.OnItemSelectListener() {
            @Override
            public void onItemSelect(PsTimeDaysBean bean, int position) {
                // A pick ends the screen at once. Leaving with back posts no event.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SELECT_DELIVERYWORKDAYS, bean));
                finish();
            }
        };
        thisWeekView.setOnItemSelectListener(listener);
        nextWeekView.setOnItemSelectListener(listener);
    }
}
