/*
 * Rows redraw only from each value's isSelect flag, so the selection lives in the data and not in
 * the views. After a tap the callback receives the value and then every row is rebound. That is
 * how a flag change the callback makes on any row becomes visible.
 */
package com.eltalin.baidushenghuo.adapter.goods;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.common.widget.flowlayout.FlowLayoutItem;

/**
 * 规格弹窗里的商品属性：每个属性一行，属性名下面是它的可选值标签（选中的高亮）。
 * 点一个值时把这个值（列表里的同一个对象）交给 OnDialogInteface，由它改选中标记，然后刷新显示。
 */
public class ShopSpecificationsAttributeAdapter extends BaseQuickAdapter<ZYGoodsAttrVOListData, BaseViewHolder> {

    private OnDialogInteface mOnDialogInteface;

    public interface OnDialogInteface {
        void setOnDialogInteface(SpecValues values);
    }

    public ShopSpecificationsAttributeAdapter() {
        super(R.layout.item_spec_attribute, null);
    }

    public void setOnDialogInteface(OnDialogInteface onDialogInteface) {
        mOnDialogInteface = onDialogInteface;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZYGoodsAttrVOListData item) {
        helper.setText(R.id.tv_attr_name, item.name);
        AutoFlowLayout flowLayout = helper.getView(R.id.afl_attr_values);
        // Row views are reused, so the tags of the previously bound attribute are cleared first.
        // An attribute with no value list then shows only its name.
        flowLayout.clearViews();
        if (item.getGoodsAttrValVOList() == null) {
            return;
        }
        for (final SpecValues values : item.getGoodsAttrValVOList()) {
            FlowLayoutItem valueItem = new FlowLayoutItem(mContext);
            valueItem.setItemText(values.getName());
            flowLayout.addView(valueItem);
            valueItem.setSelected(values.isSelect);
            valueItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDialogInteface != null) {
                        // values is the loop's own final variable and the same object held in the
                        // item's list, so any flag the callback sets on it is what the rebind
                        // reads.
                        mOnDialogInteface.setOnDialogInteface(values);
                    }
                    // This runs even when no callback is set, and it redraws all rows from the
                    // current flags.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
