/*
 * BaseQuickAdapter that binds shop rows from `ShopListBeanV2.DataBean` into `item_pindanshop`:
 * icon, name, score, an open-status label, a selection checkbox and a flow of activity tags. The
 * checkbox writes its state back into the bean through `setIsSelect`, so the selection lives in
 * the data rather than in the recycled views. Activity tags are built from each game's rules
 * through `GameUtil`, or otherwise from the plain `showGameList` strings.
 */
package com.eltalin.o2o.adapter.shop;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.GameUtil;
import com.eltalin.o2o.widget.ScoreView;
import com.eltalin.o2o.widget.ShopHdItem;

import java.util.ArrayList;
import java.util.List;

public class PindanShopAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {


    public PindanShopAdapter(@Nullable List<ShopListBeanV2.DataBean> data) {
        super(R.layout.item_pindanshop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopListBeanV2.DataBean item) {
        ImageView imgShopicon = helper.getView(R.id.img_shopicon);
        ImageView imgDy = helper.getView(R.id.img_dayang);
        TextView tvShopname = helper.getView(R.id.tv_shopname);
        TextView tvShopstatus = helper.getView(R.id.tv_shopstatus);
        FlowLayout flShophd = helper.getView(R.id.fl_shophd);
        CheckBox cbShop = helper.getView(R.id.cb_shop);
        ScoreView svScore = helper.getView(R.id.sv_score);
        // A missing score defaults to 1.0. The int cast truncates, so 4.7 shows as 4.
        double score = 1.0;
        if (item.getScore() != null) {
            score = item.getScore();
        }
        svScore.setScore((int) score);
        // The old listener is removed before `setChecked`. Otherwise restoring a recycled row's
        // state would fire the previous item's listener and overwrite that bean's selection.
        cbShop.setOnCheckedChangeListener(null);
        // A null selection shows as unchecked.
        if (item.getIsSelect() != null) {
            cbShop.setChecked(item.getIsSelect());
        } else {
            cbShop.setChecked(false);
        }

        cbShop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                item.setIsSelect(b);
            }
        });

        if (ValidateUtil.isNotNull(item.getShopName())) {
            tvShopname.setText(item.getShopName());
        } else {
            tvShopname.setText("");
        }

        // The status label is hidden only when `isWork` equals 1 (1 - 1 == 0); null or any other
        // value shows it.
        if (item.getIsWork() != null && item.getIsWork() - 1 == 0) {
            tvShopstatus.setVisibility(View.GONE);
        } else {
            tvShopstatus.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(item.getImageUrl()).into(imgShopicon);

        // Any exception while building the tags is caught and dropped, leaving the flow layout as
        // the last bind left it.
        try {

            ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
            // Each non-null game with a non-empty rule list and a non-null game type adds the tags
            // that `GameUtil` builds from its rules.
            if (ValidateUtil.isAbsList(item.getGameList())) {
                for (ShopListBeanV2.DataBean.GameListBean gameListBean : item.getGameList()) {
                    if (gameListBean != null) {
                        List<PlatformListBeanV2.DataBean.RuleListBean> ruleListBeanList = gameListBean.getRuleList();
                        if (ValidateUtil.isAbsList(ruleListBeanList) && gameListBean.getGameType() != null) {
                            shopHd.addAll(GameUtil.getGameString(mContext, ruleListBeanList, gameListBean.getGameType()));
                        }
                    }
                }
            }


            if (shopHd.size() > 0) {
                flShophd.setVisibility(View.VISIBLE);
                flShophd.setDatas(shopHd, ShopHdItem.class);
            } else {
                // This fallback runs only when the games produced no tags; each `showGameList`
                // string becomes one tag.
                if (ValidateUtil.isAbsList(item.getShowGameList())) {
                    for (String hdText : item.getShowGameList()) {
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(hdText);
                        shopHd.add(shopDetailsHD);
                    }
                }
                if (shopHd.size() > 0) {
                    flShophd.setVisibility(View.VISIBLE);
                    flShophd.setDatas(shopHd, ShopHdItem.class);
                } else {
                    // The tag flow is hidden when neither source yields any tag.
                    flShophd.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
