/*
 * Renders one promotion entry as a flow-layout item. setItemData strips the Satisfy string
 * resource from the item text to fill the name label. When the item is a ShopDetailsHD it also
 * applies optional styling and switches between the name label and a new-user award row.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopDetailsHD;

public class ShopHdItem extends FrameLayout implements FlowLayout.ItemViewImpl {
    private TextView itemShophdTvName;
    private LinearLayout llNewuser;
    private TextView itemShophdTvNewuserleft;
    private TextView itemShophdTvNewuserright;

    public ShopHdItem(@NonNull Context context) {
        this(context, null);
    }

    public ShopHdItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every instance inflates item_shophd into itself
     * before its children are looked up.
     */
    public ShopHdItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.item_shophd, this);
        itemShophdTvName = (TextView) findViewById(R.id.item_shophd_tv_name);
        llNewuser = (LinearLayout) findViewById(R.id.ll_newuser);
        itemShophdTvNewuserleft = (TextView) findViewById(R.id.item_shophd_tv_newuserleft);
        itemShophdTvNewuserright = (TextView) findViewById(R.id.item_shophd_tv_newuserright);
    }

    @Override
    public void setSelect(boolean isSelect) {

    }

    @Override
    public void setItemData(FlowLayout.ModuleImpl itemData) {
        if (itemData != null) {
            // Null or empty text leaves the label showing whatever it had before. Every occurrence
            // of the resource text is removed and the rest is trimmed: a text made of that string
            // followed by " 20 " shows "20".
            if (ValidateUtil.isNotNull(itemData.getItemText())) {
                String text = itemData.getItemText().replace(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Satisfy), "");
                itemShophdTvName.setText(text.trim());
            }
            // Other ModuleImpl types stop here and keep their current styling and visibility.
            if (itemData instanceof ShopDetailsHD) {
                ShopDetailsHD detailsHD = (ShopDetailsHD) itemData;
                // A null style or colour keeps the current one rather than resetting it.
                if (detailsHD.getBgStyle() != null) {
                    itemShophdTvName.setBackgroundResource(detailsHD.getBgStyle());
                }
                if (detailsHD.getTextColor() != null) {
                    itemShophdTvName.setTextColor(detailsHD.getTextColor());
                }
                // The award row replaces the name only when the new-user flag is set and an award
                // exists. The right text is the Less string resource with the award appended and
                // no space between them. Otherwise the row is hidden and the name shown, so a
                // reused item always ends in one of the two states.
                if (detailsHD.getNewUser() && ValidateUtil.isNotNull(detailsHD.getAward())) {
                    llNewuser.setVisibility(VISIBLE);
                    itemShophdTvNewuserright.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Less) + detailsHD.getAward());
                    itemShophdTvName.setVisibility(GONE);
                } else {
                    llNewuser.setVisibility(GONE);
                    itemShophdTvName.setVisibility(VISIBLE);
                }
            }
        }
    }
}
