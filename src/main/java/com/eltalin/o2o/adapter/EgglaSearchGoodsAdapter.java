/*
 * Binds search-result goods to list rows. Each row shows the name and description, in the stored
 * language, plus the price, a struck-through original price and the cart quantity for the current
 * user from the local database. The minus control lowers an existing cart row and reports it to
 * onCallBackListener. The plus control first waits for GoodsCanBuyUtils to call onCanBuy, then
 * checks login, stock and purchase limits. It either raises an existing row and reports it, or
 * creates a new row through addShopCar, which saves it and posts EventBus events.
 */
package com.eltalin.o2o.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.EgglaSearchBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.LoginUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class EgglaSearchGoodsAdapter extends BaseQuickAdapter<EgglaSearchBean.InfoBean.GoodsBean, BaseViewHolder> {
    /**
     * Optional; when null, quantity changes on existing cart rows only update the row's text and
     * visibility.
     */
    private onCallBackListener onCallBackListener;
    /**
     * Formats every price with exactly two decimals, so 3.5 becomes "3.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Optional; when null, addShopCar uses the single-argument conversion instead of the one that
     * takes shop details.
     */
    private ShopInfoBean.InfoBean shopInfo;

    public EgglaSearchGoodsAdapter(@Nullable List<EgglaSearchBean.InfoBean.GoodsBean> data) {
        super(R.layout.eggla_item_home_classgoods, data);
    }

    public com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    public ShopInfoBean.InfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean.InfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, EgglaSearchBean.InfoBean.GoodsBean item) {
        LinearLayout linearLayoutBottom = helper.getView(R.id.eggla_item_home_classgoods_ll_bottom);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayoutBottom.getLayoutParams();
        TextView egglaItemHomeClassgoodsTvCut = helper.getView(R.id.eggla_item_home_classgoods_tv_cut);
        TextView egglaItemHomeClassgoodsTvGoodsnum = helper.getView(R.id.eggla_item_home_classgoods_tv_goodsnum);
        // indexOf returns the first equal element's position. Odd positions get a 25dp bottom
        // margin and even ones 15dp, so index 0 gets 15dp and index 1 gets 25dp. A missing item
        // yields -1, whose remainder is -1, so it also gets 25dp.
        int index = getData().indexOf(item);
        if (index % 2 != 0) {
            layoutParams.bottomMargin = ConvertUtils.dp2px(25);
        }else {
            layoutParams.bottomMargin = ConvertUtils.dp2px(15);
        }
        LinearLayout llBtnSel = helper.getView(R.id.ll_btn_sel);
        LinearLayout llOrdinary = helper.getView(R.id.ll_ordinary);
        // Because && binds tighter than ||, either the multi-spec flag alone or a non-empty
        // attribute list shows the selector. Its click goes through the adapter's child-click
        // listener rather than a handler here.
        if (item.getIsMultiSpecs() == 1 || item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0) {
            llOrdinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            llOrdinary.setVisibility(View.VISIBLE);
            llBtnSel.setVisibility(View.GONE);
        }
        TextView egglaItemHomeClassgoodsTvAdd = helper.getView(R.id.eggla_item_home_classgoods_tv_add);
        TextView tvOrPrice = helper.getView(R.id.eggla_item_home_classgoods_tv_orprice);
        // The cart row is looked up by shop id, goods id and stored user name; only the first
        // match's count is shown.
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
        if (list != null && list.size() > 0) {
            egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.VISIBLE);
            egglaItemHomeClassgoodsTvCut.setVisibility(View.VISIBLE);
            egglaItemHomeClassgoodsTvGoodsnum.setText(list.get(0).getNumber() + "");
        } else {
            egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.GONE);
            egglaItemHomeClassgoodsTvCut.setVisibility(View.GONE);
            // Rows are recycled, so the count text is reset even while hidden.
            egglaItemHomeClassgoodsTvGoodsnum.setText("0");
        }

        // The handler re-reads the database on click instead of using the list from binding, so it
        // sees changes made since then.
        egglaItemHomeClassgoodsTvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no row exists, get(0) throws and the catch below ignores it, so the click
                    // does nothing.
                    ShopCarBean shopCarBean = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName()).get(0);
                    int num = shopCarBean.getNumber();
                    // A count already at 0 is left alone. Going from 1 to 0 hides both the minus
                    // control and the count.
                    if (num > 0) {
                        num = num - 1;
                        shopCarBean.setNumber(num);
                        if (num == 0) {
                            egglaItemHomeClassgoodsTvCut.setVisibility(View.GONE);
                            egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.GONE);
                        }
                        // No save call is made here; the changed bean is passed to the listener
                        // with action 2.
                        egglaItemHomeClassgoodsTvGoodsnum.setText(shopCarBean.getNumber() + "");
                        // 更新购物车数量
                        if (onCallBackListener != null)
                            onCallBackListener.updateProduct(shopCarBean, 2);
                    }
                } catch (Exception e) {
                }


            }
        });
        egglaItemHomeClassgoodsTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding continues only in onCanBuy; onUnCanBuy is empty, so a refused purchase
                // changes nothing.
                GoodsCanBuyUtils.getHasBuyCount(item.getId() + "", item.getCanBuyTimes(), item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                    @Override
                    public void onCanBuy() {
                        try {
                            // An empty access token clears the stored token and password and opens
                            // login instead of adding.
                            if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                                SharePreferenceMethodUtils.putAccessToken("");
                                SharePreferenceMethodUtils.putPassWord("");
                                LoginUtils.gotoLogin(mContext);
                            } else {
                                List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                                if (list != null && list.size() > 0) {
                                    // 更新购物车数量
                                    ShopCarBean shopCarBean = list.get(0);
                                    int num = shopCarBean.getNumber();
                                    int kucun = shopCarBean.getStock();
                                    Integer canBuyType = item.getCanBuyType();
                                    Integer canBuyCount = item.getCanBuyCount();
                                    Integer checkStock = item.getCheckStock();

                                    // The stock check is skipped when checkStock is 0. Otherwise
                                    // the current count must be below stock: with count 4 and
                                    // stock 5 the add proceeds, and with 5 and 5 the out-of-stock
                                    // toast shows.
                                    if ((checkStock != null && checkStock == 0) || num < kucun) {
                                        // The limit applies only when canBuyType is set and
                                        // non-zero and canBuyCount is set. With a limit of 2 and a
                                        // count of 2 the toast shows. If
                                        // SysSettingUtils.isOverVersion is false for "4.3.50", the
                                        // add stops there. Otherwise the toast adds an
                                        // original-price note and the add still goes ahead.
                                        if (canBuyType != null && canBuyType != 0 && canBuyCount != null) {
                                            if (num >= canBuyCount) {
                                                if (!SysSettingUtils.isOverVersion(mContext, "4.3.50")) {
                                                    ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                                    return;
                                                } else {
                                                    ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                                                }
                                            }
                                        }
                                        num = num + 1;
                                        shopCarBean.setNumber(num);
                                        egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.VISIBLE);
                                        egglaItemHomeClassgoodsTvCut.setVisibility(View.VISIBLE);
                                        egglaItemHomeClassgoodsTvGoodsnum.setText(num + "");

                                        if (onCallBackListener != null) {
                                            // Limited goods use the three-argument update with
                                            // true; other goods use the two-argument form, both
                                            // with action 1.
                                            if (item.getCanBuyType() != null && item.getCanBuyType() != 0) {
                                                onCallBackListener.updateProduct(shopCarBean, 1, true);
                                            } else {
                                                onCallBackListener.updateProduct(shopCarBean, 1);
                                            }
                                        }

                                    } else {
                                        ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);

                                    }
                                } else {
                                    // 添加了商品

                                    addShopCar(item);
                                    // A new row is saved by addShopCar, so the count starts at 1
                                    // and the minus control appears.
                                    egglaItemHomeClassgoodsTvGoodsnum.setVisibility(View.VISIBLE);
                                    egglaItemHomeClassgoodsTvCut.setVisibility(View.VISIBLE);
                                    egglaItemHomeClassgoodsTvGoodsnum.setText("1");

                                }
                            }
                        } catch (Exception e) {
                            // Failures are only logged under this tag; the user sees nothing.
                            LogUtils.eTag("Eggla加入购物车", e.getMessage());
                        }
                    }

                    @Override
                    public void onUnCanBuy() {

                    }
                });


            }
        });
        ImageView imageView = helper.getView(R.id.eggla_item_home_classgoods_img);
        // Glide loads the image URL into the row's image view.
        Glide.with(mContext).load(item.getImageUrl()).into(imageView);

        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        String name ;//商品名称
        String desc;//商品简介
        // Any stored language other than "cn" reads the name and description from the language
        // fields through LanguageUtils. A null or empty language falls back to the plain fields.
        if(ValidateUtil.isNotNull(language) && !language.equals("cn")){
            name = LanguageUtils.getGsonString(item.getNameLang(),mContext);
            desc = LanguageUtils.getGsonString(item.getDescsLang(),mContext);
        }else {
            name = item.getName();
            desc = item.getDescs();
        }
        helper.setText(R.id.eggla_item_home_classgoods_tv_desc,desc);
        helper.setText(R.id.eggla_item_home_classgoods_tv_name, name);
        // The currency symbol comes from sysCommon.getMoneyFlag and is placed before the
        // two-decimal price.
        helper.setText(R.id.eggla_item_home_classgoods_tv_price, sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));
        try {
            // The original price shows only when it is strictly greater than the price. With price
            // 8 and original 10, a struck "10.00" appears; equal prices hide it.
            if (item.getOriginalPrice() != null && item.getOriginalPrice() > item.getPrice()) {
                tvOrPrice.setVisibility(View.VISIBLE);
                tvOrPrice.setText(sysCommon.getMoneyFlag(mContext) + df.format(item.getOriginalPrice()));
                // The strike flag is ORed in so the paint's existing flags stay set.
                tvOrPrice.getPaint().setFlags(tvOrPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划划线
            } else {
                tvOrPrice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any error while formatting the original price hides that view rather than failing
            // the bind.
            tvOrPrice.setVisibility(View.GONE);
        }
    }

    /*加入购物车*/
    private void addShopCar(EgglaSearchBean.InfoBean.GoodsBean item) {
        ShopCarBean shopCarBean;
        // The goods bean is converted to a cart bean, with shop details included only when
        // shopInfo was set.
        if (shopInfo == null) {
            shopCarBean = EgglaDataUtils.paseShopCar(item);
        } else {
            shopCarBean = EgglaDataUtils.paseShopCar(item, shopInfo);
        }

        // Saving also covers an existing row, since the call is save-or-update.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        // Eggla style posts two events: a count change carrying the bean's type, and a cart-count
        // update. Other styles post one count-change event with 1 and the bean. The listener is
        // not called on this path.
        if (sysCommon.isEgglaStyle()) {
            // 刷新eggla列表
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, shopCarBean.getType()));
            // 刷新首页分类
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
        } else {
            // 发送刷新购物车的事件
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 1, shopCarBean));
        }
    }

    private String getString(int id){
        // Resolves a string resource through the adapter's context.
        return mContext.getResources().getString(id);
    }
}
