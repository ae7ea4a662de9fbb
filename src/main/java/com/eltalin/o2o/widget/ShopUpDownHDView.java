/*
 * Shows promotion items as a collapsible panel. setDatas gives the same list to a compact flow
 * layout and a full one, and decides whether the arrow image appears from the compact layout's
 * line count. Taps on the container or on an item in either flow layout all call Ext. The expanded
 * state is held only by the full layout's visibility and the arrow's rotation.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltalin.common.widget.FlowLayout;
import com.eltalin.kujiang.R;

import java.util.List;

public class ShopUpDownHDView extends FrameLayout implements View.OnClickListener {

    private FlowLayout flShophdOneline;
    private FlowLayout flShophd;
    private ImageView imgXiala;
    private LinearLayout llContainer;

    public ShopUpDownHDView(@NonNull Context context) {
        this(context, null);
    }

    public ShopUpDownHDView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopUpDownHDView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width fills the parent and height wraps, so the panel grows when the full layout is
        // shown.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.view_shophd, this);
        initView();
    }

    private void initView() {
        flShophdOneline = (FlowLayout) findViewById(R.id.fl_shophd_oneline);
        flShophd = (FlowLayout) findViewById(R.id.fl_shophd_more);
        imgXiala = (ImageView) findViewById(R.id.img_xiala);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        llContainer.setOnClickListener(this);
        flShophdOneline.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, FlowLayout.ModuleImpl data) {
                Ext();
            }
        });
        flShophd.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, FlowLayout.ModuleImpl data) {
                Ext();
            }
        });
    }

    /**
     * Each call resets the panel to collapsed, with the full layout hidden and the arrow at
     * rotation 0. The arrow is shown only when getLines on the compact layout exceeds 1: 3 lines
     * shows it, 1 hides it.
     */
    public void setDatas(List<? extends FlowLayout.ModuleImpl> datas, Class itemViewClazz) {
        flShophdOneline.setDatas(datas, itemViewClazz);
        flShophd.setDatas(datas, itemViewClazz);
        flShophd.setVisibility(GONE);
        imgXiala.setRotation(0);
        if (flShophdOneline.getLines() > 1) {
            imgXiala.setVisibility(VISIBLE);
        } else {
            imgXiala.setVisibility(GONE);
        }
    }

    /**
     * Expands only when the compact layout has more than one line and the full one is hidden.
     * Every other case collapses: with a single line a tap keeps the panel closed and the arrow at
     * 0, and a tap while expanded closes it.
     */
    private void Ext() {
        if (flShophdOneline.getLines() > 1 && flShophd.getVisibility() == GONE) {
            flShophd.setVisibility(VISIBLE);
            imgXiala.setRotation(180);
        } else {
            flShophd.setVisibility(GONE);
            imgXiala.setRotation(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the container registers this listener here. The two flow-layout ids also toggle if
        // this listener is attached to them.
        switch (view.getId()) {
            case R.id.ll_container:
            case R.id.fl_shophd_more:
            case R.id.fl_shophd_oneline:
                Ext();
                break;
        }
    }
}
