/*
 * Selectable row for a multiple-choice list. It inflates a layout that holds one TextView and
 * shows the given name there. Its checked state lives only in that TextView's selected flag:
 * changeStatus toggles the flag and isChoice reads it.
 */
package com.eltalin.o2o.widget.meituan.takeaway.multiplechoice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.impl.MultipleChoiceItemView;

public class ChoiceItemView extends FrameLayout implements MultipleChoiceItemView {
    private TextView itemMultiplechoiceTv;

    public ChoiceItemView(@NonNull Context context) {
        this(context, null);
    }

    public ChoiceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one-argument and two-argument constructors both end here, so inflation, view lookup and
     * the full-width, wrap-height layout params apply whichever constructor is used.
     */
    public ChoiceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initView must come after inflate, because the TextView only exists once the layout is
        // attached to this frame.
        inflate(context, R.layout.item_multiplechoice, this);
        initView();


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    private void initView() {
        itemMultiplechoiceTv = (TextView) findViewById(R.id.item_multiplechoice_tv);
    }

    @Override
    public void setName(String name) {
        itemMultiplechoiceTv.setText(name);
    }

    //    未选中->选中(返回true)  选中->未选中(返回false)
    @Override
    public boolean changeStatus() {
        itemMultiplechoiceTv.setSelected(!itemMultiplechoiceTv.isSelected());
        return itemMultiplechoiceTv.isSelected();
    }

    @Override
    public boolean isChoice() {
        // This reads the same flag that changeStatus writes, so there is no separate field to keep
        // in step with the view.
        return itemMultiplechoiceTv.isSelected();
    }
}
