package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;

/**
 * 搜索结果里店铺活动的小标签（满减、满赠、折扣……）：主题色细边框和文字。
 */
public class NewSearchHdItem extends TextView {

    public NewSearchHdItem(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(context, R.color.colorAccent);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(2 * density);
        background.setStroke((int) Math.max(1, density / 2), color);
        setBackground(background);
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setSingleLine();
        setPadding((int) (3 * density), (int) density, (int) (3 * density), (int) density);
    }

    public void setItemText(String text) {
        setText(text);
    }
}
