/*
 * A padded, centred TextView whose look follows its selected state. setSelected switches the text
 * colour and fake bold in one place. The constructor calls setSelected(false), so the unselected
 * style applies from the start.
 */
package com.eltalin.easyinfo.widget.multiplechoice;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 筛选条的一个选项：选中时文字变色加粗
 */
public class EasyInfoSelectItemView extends TextView {

    public EasyInfoSelectItemView(Context context) {
        super(context);
        // 10dp converted to pixels. For example, density 3.0 gives 30px horizontal and 15px
        // vertical padding.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER);
        setSelected(false);
    }

    public void setName(String name) {
        setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? Color.parseColor("#FF6A00") : Color.parseColor("#333333"));
        getPaint().setFakeBoldText(selected);
        invalidate();
    }
}
