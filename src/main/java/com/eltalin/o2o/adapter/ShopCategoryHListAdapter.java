/*
 * Binds a horizontal row of shop categories. Each item shows its name, and its underline appears
 * only while its bean's isSelect() is true, so the selection changes by editing the beans and
 * rebinding the rows.
 */
package com.eltalin.o2o.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopCategoryBean;

import java.util.List;

/**
 * packAge：com.eltalin.o2o.adapter
 * describe： 商铺产品类型水平
 */
public class ShopCategoryHListAdapter extends BaseQuickAdapter<ShopCategoryBean, BaseViewHolder> {

    private Integer isWork = 1;

    public ShopCategoryHListAdapter(@Nullable List<ShopCategoryBean> data,int isWork) {
        super(R.layout.item_shopcategoryh, data);
        this.isWork = isWork;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCategoryBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        View vLine = helper.getView(R.id.v_line);

        tvName.setText(item.getName());

        // INVISIBLE rather than GONE keeps the line's space, so names don't shift when the
        // selection moves.
        vLine.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
    }
}
