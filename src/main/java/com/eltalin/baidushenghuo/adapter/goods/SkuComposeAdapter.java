/*
 * Builds a new FlowLayoutItem tag for each spec whenever the flow layout asks for a view. The tag
 * is labelled with the spec name from the list held by the base FlowAdapter.
 */
package com.eltalin.baidushenghuo.adapter.goods;

import android.content.Context;
import android.view.View;

import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.common.widget.flowlayout.FlowLayoutItem;

import java.util.List;

/**
 * 规格弹窗里的规格标签：每个规格一个标签，显示规格名；第一个默认选中
 * （与弹窗默认选第一个规格一致），之后由 AutoFlowLayout 的点击切换选中。
 */
public class SkuComposeAdapter extends AutoFlowLayout.FlowAdapter<SingleGoodsBean.InfoBean.GoodsSpecsListBean> {

    private final Context mContext;

    public SkuComposeAdapter(Context context, List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> list, AutoFlowLayout flowLayout) {
        super(list);
        mContext = context;
    }

    @Override
    public View getView(int position) {
        FlowLayoutItem item = new FlowLayoutItem(mContext);
        item.setItemText(getItem(position).getName());
        // Only position 0 is drawn selected. The flag comes from the position alone, not from the
        // spec data.
        item.setSelected(position == 0);
        return item;
    }
}
