/*
 * Turns a list of promotion rules into display rows for one promotion type. Each rule's threshold
 * (rang), award and optional gift name are joined with localized words into a title. Rules that
 * are null, lack required numbers, or give an empty title are dropped, so the returned list can be
 * shorter than the input or empty.
 */
package com.eltalin.o2o.utils;

import android.content.Context;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.common.R;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;

import java.util.ArrayList;
import java.util.List;

public class GameUtil {
    /**
     * gameType picks the format: 1 and 3 show threshold plus award, 2 and 4 show threshold plus
     * gift name, and any other value gives no rows.
     */
    public static ArrayList<ShopDetailsHD> getGameString(Context mContext, List<PlatformListBeanV2.DataBean.RuleListBean> ruleListBeanList, int gameType) {
        ArrayList<ShopDetailsHD> shopDetailsHDArrayList = new ArrayList<>();
        // When the list fails ValidateUtil.isAbsList, an empty list is returned rather than null.
        if (ValidateUtil.isAbsList(ruleListBeanList)) {
            for (PlatformListBeanV2.DataBean.RuleListBean ruleListBean : ruleListBeanList) {
                if(ruleListBean==null){
                    continue;
                }
                Double rang = ruleListBean.getRang();
                Double award = ruleListBean.getAward();
                // Starts empty so that a rule without goods info or a name gives an empty gift
                // title, which the check at the end then drops.
                String giftName = "";
                if(ruleListBean.getGoodsInfo()!=null){
                    if(ValidateUtil.isNotNull(ruleListBean.getGoodsInfo().getName())){
                        giftName = ruleListBean.getGoodsInfo().getName();
                    }
                }
                // Award is required only for types that show it; gift types never show award.
                if (rang == null || (award == null && gameType != 2 && gameType != 4)) {
                    continue;
                }
                // Both numbers go through StringUtils.getTrimDouble before being joined into the
                // title.
                String rangTemp = StringUtils.getTrimDouble(rang);
                // award can be null here only for gift types 2 and 4; it becomes an empty string,
                // which those cases never use.
                String awardTemp = award == null ? "" : StringUtils.getTrimDouble(award);
                String title = "";
                switch (gameType) {
                    case 1://满减
                        title =  GetTextUtil.getResText(mContext, R.string.Satisfy) + rangTemp + GetTextUtil.getResText(mContext, R.string.Less) + awardTemp;
                        break;
                    case 2://满赠
                    case 4:
                        // Example: type 2 with goodsInfo null leaves giftName empty, so title
                        // stays empty and no row is added for this rule.
                        if(ValidateUtil.isNotNull(giftName)){
                            title =   GetTextUtil.getResText(mContext, R.string.Satisfy)  + rangTemp +  GetTextUtil.getResText(mContext, R.string.Gift) + giftName;
                        }
                        break;
                    case 3://首单满减
                        title =  GetTextUtil.getResText(mContext, com.eltalin.kujiang.R.string.First_order_full) +  rangTemp + GetTextUtil.getResText(mContext, R.string.Less) + awardTemp;
                        break;
                    default:
                        break;
                }
                // Drops rules whose title stayed empty: unknown gameType values, or gift rules
                // that have no name.
                if(ValidateUtil.isNotNull(title)){
                    ShopDetailsHD shopDetailsHD = new ShopDetailsHD(title);
                    shopDetailsHDArrayList.add(shopDetailsHD);
                }
            }
        }
        return shopDetailsHDArrayList;
    }
}
