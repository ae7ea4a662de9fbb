/*
 * Shows one selectable item: a name label plus a status view whose selected state reflects whether
 * the item is checked. The constructor inflates the layout and caches both children, and callers
 * then drive the item through setName and setCheck.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiang.R;

public class UbuySpecItemView extends FrameLayout {

    private TextView cbTitleStatus;
    private TextView tvName;

    public UbuySpecItemView(Context context) {
        this(context, null);
    }

    public UbuySpecItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UbuySpecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_ubuyspecitem, this);
        cbTitleStatus = (TextView) findViewById(R.id.cb_title_status);
        tvName = (TextView) findViewById(R.id.tv_name);
    }

    public void setName(String name) {
        // Names rejected by ValidateUtil.isNotNull leave the label's current text in place rather
        // than clearing it.
        if (ValidateUtil.isNotNull(name)) {
            tvName.setText(name);
        }
    }

    public void setCheck(boolean checked) {
        cbTitleStatus.setSelected(checked);
    }
}
