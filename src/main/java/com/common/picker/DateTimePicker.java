/*
 * Builds a dialog of NumberPicker wheels for choosing a date and time, and reports the choice as
 * zero-padded strings. show() creates the wheels from mSelected, the year range and the optional
 * delivery slots. days() and minutes() compute each wheel's entries, and setValues swaps them in
 * while keeping the current choice when it still exists. Changing the year or month rebuilds the
 * day wheel, and changing the hour rebuilds the minute wheel. setRange and setSelectedItem take
 * effect only when called before show(), which reads them while building the wheels.
 */
package com.common.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.eltalin.o2o.bean.DeliveryTimeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期时间选择弹窗，每一列一个滚轮，值都补成两位（年份四位）。
 * 模式 3：年 月 日 时 分；模式 5：月 日 时 分（年取选中的年份）；模式 6：年 月。
 * 给了配送时段时，小时只列时段内的，分钟只列所选小时里时段允许的。
 * 点确定时回调监听，监听返回 true 才关闭弹窗，返回 false 时弹窗留着重选。
 */
public class DateTimePicker {

    /**
     * Any mode other than 5 and 6 shows all five wheels, as mode 3 does.
     */
    public static final int MODE_YEAR_MONTH_DAY_TIME = 3;
    public static final int MODE_MONTH_DAY_TIME = 5;
    public static final int MODE_YEAR_MONTH = 6;

    private final Activity mActivity;
    private final int mMode;
    /**
     * Not final, because show() sets it to null when no hour of the day falls in any slot.
     */
    private List<DeliveryTimeBean> mDeliveryTimes;
    private final Calendar mSelected = Calendar.getInstance();
    /**
     * Both default to the current year, so without setRange the year wheel has a single entry.
     */
    private int mStartYear;
    private int mEndYear;
    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;
    private NumberPicker mHour;
    private NumberPicker mMinute;
    private OnYearMonthDayTimePickListener mOnYearMonthDayTimePickListener;
    private OnYearMonthPickListener mOnYearMonthPickListener;

    public interface OnYearMonthDayTimePickListener {
        boolean onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public interface OnYearMonthPickListener {
        /** day、minute 是打开时选中的日和分钟（这个模式没有这两列） */
        boolean onDateTimePicked(String year, String month, String day, String minute);
    }

    public DateTimePicker(Activity activity, int mode) {
        this(activity, mode, null);
    }

    public DateTimePicker(Activity activity, int mode, List<DeliveryTimeBean> deliveryTimes) {
        mActivity = activity;
        mMode = mode;
        mDeliveryTimes = deliveryTimes;
        mStartYear = mEndYear = mSelected.get(Calendar.YEAR);
    }

    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    /**
     * 月从 1 起；超出范围的值会进位，如 10:75 即 11:15
     */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        mSelected.set(year, month - 1, day, hour, minute, 0);
        // Calling getTimeInMillis makes the lenient Calendar normalise now, so later get() calls
        // see 11:15 rather than the raw 10:75.
        mSelected.getTimeInMillis();
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        mOnYearMonthDayTimePickListener = listener;
    }

    public void setOnDateTimePickListener(OnYearMonthPickListener listener) {
        mOnYearMonthPickListener = listener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(mActivity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker.OnValueChangeListener dateChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // In mode 6 there is no day wheel to rebuild.
                if (mDay != null) {
                    // Keeps the chosen day when the new month still has it; otherwise setValues
                    // falls back to the first entry, e.g. 31 becomes 01 on switching to April.
                    setValues(mDay, days(), value(mDay));
                }
            }
        };
        if (mMode != MODE_MONTH_DAY_TIME) {
            List<String> years = new ArrayList<>();
            for (int y = mStartYear; y <= mEndYear; y++) {
                years.add(String.valueOf(y));
            }
            // A selected year outside the range is not found by setValues, so the first year is
            // preselected.
            mYear = addWheel(wheels, years, String.valueOf(mSelected.get(Calendar.YEAR)));
            mYear.setOnValueChangedListener(dateChanged);
        }
        mMonth = addWheel(wheels, range(1, 12), DateUtils.fillZero(mSelected.get(Calendar.MONTH) + 1));
        mMonth.setOnValueChangedListener(dateChanged);
        if (mMode != MODE_YEAR_MONTH) {
            mDay = addWheel(wheels, days(), DateUtils.fillZero(mSelected.get(Calendar.DAY_OF_MONTH)));
            List<String> hours = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                // With slots, an hour is listed only if at least one of its minutes lies in a
                // slot.
                if (mDeliveryTimes == null || !minutes(h).isEmpty()) {
                    hours.add(DateUtils.fillZero(h));
                }
            }
            if (hours.isEmpty()) {
                // 时段里没有一个有效时间时不按时段限制
                mDeliveryTimes = null;
                hours = range(0, 23);
            }
            mHour = addWheel(wheels, hours, DateUtils.fillZero(mSelected.get(Calendar.HOUR_OF_DAY)));
            // Minutes are built for the hour actually shown, which is the first listed hour when
            // the selected one was filtered out.
            mMinute = addWheel(wheels, minutes(Integer.parseInt(value(mHour))), DateUtils.fillZero(mSelected.get(Calendar.MINUTE)));
            mHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setValues(mMinute, minutes(Integer.parseInt(value(mHour))), value(mMinute));
                }
            });
        }
        // The positive button gets a null listener here and is replaced after show(), because
        // getButton returns null before the dialog is shown and a listener set that way stops the
        // automatic dismissal.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picked()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private boolean picked() {
        // Mode 5 has no year wheel, so the year comes from mSelected.
        String year = mYear != null ? value(mYear) : String.valueOf(mSelected.get(Calendar.YEAR));
        String month = value(mMonth);
        if (mMode == MODE_YEAR_MONTH) {
            // With no listener set, the dialog simply closes.
            return mOnYearMonthPickListener == null || mOnYearMonthPickListener.onDateTimePicked(year, month,
                    DateUtils.fillZero(mSelected.get(Calendar.DAY_OF_MONTH)), DateUtils.fillZero(mSelected.get(Calendar.MINUTE)));
        }
        return mOnYearMonthDayTimePickListener == null || mOnYearMonthDayTimePickListener.onDateTimePicked(year, month,
                value(mDay), value(mHour), value(mMinute));
    }

    /** 所选年月的天数（没有年那一列时按选中的年份） */
    private List<String> days() {
        Calendar month = Calendar.getInstance();
        int year = mYear != null ? Integer.parseInt(value(mYear)) : mSelected.get(Calendar.YEAR);
        month.clear();
        // Using day 1 after clear() keeps a lenient Calendar from rolling a day such as 31 into
        // the next month before the maximum is read; e.g. 2024 month 02 gives 01 to 29.
        month.set(year, Integer.parseInt(value(mMonth)) - 1, 1);
        return range(1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** 这一小时里可选的分钟：没有配送时段时全部可选，有时只列落在某个时段里的 */
    private List<String> minutes(int hour) {
        List<String> minutes = new ArrayList<>();
        for (int m = 0; m < 60; m++) {
            if (mDeliveryTimes == null || inDeliveryTime(hour, m)) {
                minutes.add(DateUtils.fillZero(m));
            }
        }
        return minutes;
    }

    private boolean inDeliveryTime(int hour, int minute) {
        for (DeliveryTimeBean time : mDeliveryTimes) {
            if (time.getStratHour() == null || time.getEndHour() == null) {
                continue;
            }
            // Slot bounds become minutes of the day and are inclusive. A missing start minute
            // means :00 and a missing end minute means :59, so a slot from 9 to 11:30 covers 540
            // through 690 and 11:31 falls outside.
            int start = time.getStratHour() * 60 + (time.getStartMinute() == null ? 0 : time.getStartMinute());
            int end = time.getEndHour() * 60 + (time.getEndMinute() == null ? 59 : time.getEndMinute());
            int value = hour * 60 + minute;
            if (value >= start && value <= end) {
                return true;
            }
        }
        return false;
    }

    private NumberPicker addWheel(LinearLayout wheels, List<String> values, String selected) {
        NumberPicker picker = new NumberPicker(mActivity);
        // Blocks focus on the wheel's text field so that tapping it does not open the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setValues(picker, values, selected);
        // Zero width with weight 1 gives every wheel an equal share of the row.
        wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void setValues(NumberPicker picker, List<String> values, String selected) {
        // Clearing the labels first lets the min and max change without the old label array being
        // shorter than the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.size() - 1));
        // An empty list still gets one blank label so the wheel has something to show.
        picker.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
        picker.setValue(Math.max(0, values.indexOf(selected)));
    }

    private static String value(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private static List<String> range(int from, int to) {
        List<String> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(DateUtils.fillZero(i));
        }
        return values;
    }
}
