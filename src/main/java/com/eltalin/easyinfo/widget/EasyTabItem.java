/*
 * Vertical, centered tab holding a 24dp icon above 12sp text. setImgIcon stores both drawables,
 * and setSelect updates the icon, the selected state and the text color together.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部标签：上面图标、下面文字，选中时换图标和文字颜色。在横向容器里等分宽度
 */
public class EasyTabItem extends LinearLayout {
    private ImageView imgIcon;
    private TextView tvText;
    private int normalRes;
    private int selectedRes;

    public EasyTabItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (5 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        imgIcon = new ImageView(context);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(imgIcon, new LayoutParams(size, size));
        tvText = new TextView(context);
        tvText.setTextSize(12);
        addView(tvText);
        // Width 0 and weight 1 take effect only when the parent is a horizontal LinearLayout,
        // where the tabs share the width equally.
        setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTabText(String text) {
        tvText.setText(text);
    }

    public void setImgIcon(int normalRes, int selectedRes) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        // Uses the current selected state, so icons can be set before or after setSelect.
        imgIcon.setImageResource(isSelected() ? selectedRes : normalRes);
    }

    public void setSelect(boolean isSelect) {
        setSelected(isSelect);
        imgIcon.setImageResource(isSelect ? selectedRes : normalRes);
        // The text color is set only here, so the label keeps its default color until setSelect is
        // first called.
        tvText.setTextColor(isSelect ? Color.parseColor("#FF6A00") : Color.parseColor("#666666"));
    }
}
