/*
 * Binds each saved card to one item_transit row, showing a masked number and the expiry date, and
 * ticks exactly the rows that match the current selection rule. Until setSelectId is called, a row
 * is ticked when its card's isDefault is 1; after that call, only the row whose id matches is
 * ticked.
 */
package com.eltalin.o2o.adapter.order;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.TransitListBean;

import java.util.List;

/**
 * 已保存的银行卡列表：显示卡号后四位和有效期，选中的卡打勾；
 * 点整行(ll_container)、编辑、删除都交给OnItemChildClickListener
 */
public class TransitAdapter extends BaseQuickAdapter<TransitListBean.DataBean, BaseViewHolder> {

    /**
     * 选中的卡id，未选过时以默认卡为选中
     */
    private Integer selectId;

    public TransitAdapter(@Nullable List<TransitListBean.DataBean> data) {
        super(R.layout.item_transit, data);
    }

    /**
     * Only stores the id, so rows already on screen keep their old tick until they are bound
     * again, for example after notifyDataSetChanged. selectId never returns to null, so the
     * default-card rule cannot come back once this has been called.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransitListBean.DataBean item) {
        // A null number becomes an empty string, so the length check and setText never see null.
        String cardNumber = item.getCardNumber() == null ? "" : item.getCardNumber();
        // 只露出后四位，如 6222020000001234 显示为 **** 1234
        if (cardNumber.length() > 4) {
            cardNumber = "**** " + cardNumber.substring(cardNumber.length() - 4);
        }
        helper.setText(R.id.item_transit_tv_cardnumber, cardNumber);
        helper.setText(R.id.item_transit_tv_date, item.getExpirationDate() == null ? "" : item.getExpirationDate());
        boolean selected;
        if (selectId != null) {
            // The id is compared by value through intValue(), so an id of 7 matches a selectId of
            // 7 even though both are boxed. A null id never matches, and if no card has the chosen
            // id, no row is ticked.
            selected = item.getId() != null && item.getId().intValue() == selectId;
        } else {
            // Only an isDefault of exactly 1 ticks the row; null or any other value leaves it
            // unticked.
            selected = item.getIsDefault() != null && item.getIsDefault() == 1;
        }
        helper.setVisible(R.id.item_transit_img_select, selected);
        helper.addOnClickListener(R.id.ll_container, R.id.item_transit_tv_edit, R.id.item_transit_tv_delete);
    }
}
