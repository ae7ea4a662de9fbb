/*
 * Container for the takeaway preferred-shop section, which chooses its child layout from a remote
 * style setting. The constructor requests style setting 8, 18. When the callback arrives it adds a
 * grid, a banner or a line shop view, and a failed request adds the grid. onRefresh forwards to
 * whichever child exists, so a refresh before the callback does nothing.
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
import com.eltalin.o2o.widget.BannerPreferredShopView;
import com.eltalin.o2o.widget.GridPreferredShopView;
import com.eltalin.o2o.widget.LinePreferredShopView;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;

/**
 * 外卖优选商家 主view
 */
public class TakeawayPreferredShopMainView extends FrameLayout implements EgglaViewRefreshListener {

    private BannerPreferredShopView bannerPreferredShopView;//banner轮播图样式
    private GridPreferredShopView gridPreferredShopView;//网格样式
    private LinePreferredShopView linePreferredShopView;//列表样式


    public TakeawayPreferredShopMainView(@NonNull Context context) {
        this(context, null);
    }

    public TakeawayPreferredShopMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeawayPreferredShopMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Full width with a wrap-content height, set in code so that the params are in place
        // before any child is added.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();

    }

    private void initView() {
        StyleUtils.getStyleSetting(8, 18, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                // Style value 44 creates the grid, 47 the banner, and any other value the line
                // list. For example, 45 falls through to default and creates the line view.
                switch (styleData.getStyleValueId()) {
                    case 44:
                        gridPreferredShopView = new GridPreferredShopView(getContext());
                        addView(gridPreferredShopView);
                        break;
                    case 47://banner轮播样式
                        bannerPreferredShopView = new BannerPreferredShopView(getContext());
                        addView(bannerPreferredShopView);
                        break;
                    default:
                        linePreferredShopView = new LinePreferredShopView(getContext());
                        addView(linePreferredShopView);
                        break;
                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                //默认
                gridPreferredShopView = new GridPreferredShopView(getContext());
                addView(gridPreferredShopView);
            }
        });

    }

    /**
     * 刷新view
     */
    @Override
    public void onRefresh() {
        // Each child is null-checked because only the style picked in the callback is created. The
        // banner exposes onRefresh, while the grid and the line view expose refresh.
        if (gridPreferredShopView != null) {
            gridPreferredShopView.refresh();
        }
        if (linePreferredShopView != null) {
            linePreferredShopView.refresh();
        }
        if (bannerPreferredShopView != null) {
            bannerPreferredShopView.onRefresh();
        }
    }
}
