/*
 * Picks the takeaway page header from the result of a style lookup made when the view is
 * constructed, and keeps at most one header view inside itself.
 */
package com.eltalin.o2o.widget.takeaway;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.utils.StyleUtils;

/**
 * 外卖页顶部 主view：按样式(8,19)放入顶部栏，49 美团样式，其它(48、50等)和取不到样式时默认样式；
 * 75 百助样式由外卖页自己的 TakeawayBaiZhuTopView 显示，这里不放
 */
public class TakeawayTopMainView extends FrameLayout {

    public TakeawayTopMainView(@NonNull Context context) {
        this(context, null);
    }

    public TakeawayTopMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeawayTopMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Runs from every constructor, so each new instance makes its own lookup with these two
        // ids.
        StyleUtils.getStyleSetting(8, 19, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                switch (styleData.getStyleValueId()) {
                    case 49:
                        addTopView(new TakeawayMeiTuanTopView(getContext()));
                        break;
                    // Style 75 adds no child, and unlike the other branches it does not clear the
                    // existing children.
                    case 75:
                        break;
                    default:
                        addTopView(new TakeawayEltaLinTopView(getContext()));
                        break;
                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                addTopView(new TakeawayEltaLinTopView(getContext()));
            }
        });
    }

    private void addTopView(FrameLayout topView) {
        // Clearing first keeps a single header even if a callback runs more than once; the header
        // fills the width and wraps its height.
        removeAllViews();
        addView(topView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
