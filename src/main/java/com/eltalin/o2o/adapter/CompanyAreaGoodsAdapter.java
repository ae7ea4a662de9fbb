/*
 * Binds each company-area goods row and lets the row change the local cart count in place. convert
 * chooses between the spec button and inline plus/minus, shows the tiered-price link, and reads
 * the current count from the local cart table keyed by shop id, goods id and user name. It also
 * fills the image, name, description and prices. Minus and plus re-read the cart row on each
 * click. Changes to an existing row are reported through onCallBackListener.updateProduct, while
 * the first add saves a new row and posts GOODS_COUNTS_MODIFY. Plus is gated by GoodsCanBuyUtils,
 * the access token, stock and the purchase limit.
 */
package com.eltalin.o2o.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.LoginUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 公司专区商品：每件商品可在行内加减购物车数量，数量取自本地购物车表；
 * 多规格/带属性的商品显示"选规格"(ll_btn_sel)，有阶梯价的商品显示"多买优惠"(eggla_item_goodclasslist_tv_buymore)，
 * 这两处点击交给 OnItemChildClickListener
 */
public class CompanyAreaGoodsAdapter extends BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean, BaseViewHolder> {
    /**
     * Optional; when it is unset, plus and minus still change the row's text and the in-memory
     * bean but report nothing.
     */
    private onCallBackListener onCallBackListener;
    /**
     * Formats the current price with two decimals: 12.5 shows as 12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public CompanyAreaGoodsAdapter(@Nullable List<GoodsBean.DataBean.GoodsListBean> data) {
        super(R.layout.eggla_item_home_classgoods, data);
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsBean.DataBean.GoodsListBean item) {
        final TextView tvCut = helper.getView(R.id.eggla_item_home_classgoods_tv_cut);
        final TextView tvGoodsnum = helper.getView(R.id.eggla_item_home_classgoods_tv_goodsnum);
        TextView tvAdd = helper.getView(R.id.eggla_item_home_classgoods_tv_add);
        TextView tvOrPrice = helper.getView(R.id.eggla_item_home_classgoods_tv_orprice);
        TextView tvBuyMore = helper.getView(R.id.eggla_item_goodclasslist_tv_buymore);
        LinearLayout llBtnSel = helper.getView(R.id.ll_btn_sel);
        LinearLayout llOrdinary = helper.getView(R.id.ll_ordinary);

        // 多规格或带属性的商品要先选规格
        if ((item.getIsMultiSpecs() != null && item.getIsMultiSpecs() == 1) || ValidateUtil.isAbsList(item.getGoodsAttrVOList())) {
            llOrdinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            // Both branches set both views because holders are reused; without this branch a plain
            // item could keep the spec button of the row bound before it.
            llOrdinary.setVisibility(View.VISIBLE);
            llBtnSel.setVisibility(View.GONE);
        }
        // 公司用户的阶梯价
        if (ValidateUtil.isAbsList(item.getGoodsPriceNumberList())) {
            tvBuyMore.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.eggla_item_goodclasslist_tv_buymore);
        } else {
            tvBuyMore.setVisibility(View.GONE);
        }

        // The first matching cart row supplies the count; no row means the goods is not in the
        // cart yet, so the count and minus are hidden.
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
        if (list != null && list.size() > 0) {
            tvGoodsnum.setVisibility(View.VISIBLE);
            tvCut.setVisibility(View.VISIBLE);
            tvGoodsnum.setText(list.get(0).getNumber() + "");
        } else {
            tvGoodsnum.setVisibility(View.GONE);
            tvCut.setVisibility(View.GONE);
            // Reset to 0 so a reused row never shows another item's count.
            tvGoodsnum.setText("0");
        }

        tvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-queried on click rather than reusing the list from bind time, since the cart
                // may have changed after this row was drawn.
                List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                if (list == null || list.isEmpty()) {
                    return;
                }
                ShopCarBean shopCarBean = list.get(0);
                int num = shopCarBean.getNumber();
                // A count already at 0 does nothing. From 1 the count drops to 0, minus and the
                // number are hidden, and the bean is reported with 2; increases use 1.
                if (num > 0) {
                    num = num - 1;
                    shopCarBean.setNumber(num);
                    if (num == 0) {
                        tvCut.setVisibility(View.GONE);
                        tvGoodsnum.setVisibility(View.GONE);
                    }
                    tvGoodsnum.setText(num + "");
                    if (onCallBackListener != null) {
                        onCallBackListener.updateProduct(shopCarBean, 2);
                    }
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 限购商品先查已购数量，能买时才加
                GoodsCanBuyUtils.getHasBuyCount(item.getId() + "", item.getCanBuyTimes(), item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                    @Override
                    public void onCanBuy() {
                        try {
                            // With no access token, the stored token and password are cleared and
                            // login opens instead of adding.
                            if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                                SharePreferenceMethodUtils.putAccessToken("");
                                SharePreferenceMethodUtils.putPassWord("");
                                LoginUtils.gotoLogin(mContext);
                                return;
                            }
                            List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(), SharePreferenceMethodUtils.getShareUserName());
                            if (list != null && list.size() > 0) {
                                ShopCarBean shopCarBean = list.get(0);
                                int num = shopCarBean.getNumber();
                                Integer checkStock = item.getCheckStock();
                                Integer stock = shopCarBean.getStock();
                                // Adding is allowed when stock is not checked (checkStock 0) or
                                // the count is below stock. With stock 5, a count of 4 becomes 5,
                                // while a count of 5 shows the lack-of-stock toast. With stock
                                // checking on and a null stock, the toast is shown.
                                if ((checkStock != null && checkStock == 0) || (stock != null && num < stock)) {
                                    Integer canBuyType = item.getCanBuyType();
                                    Integer canBuyCount = item.getCanBuyCount();
                                    // The limit applies only for a nonzero canBuyType and a known
                                    // canBuyCount. With a limit of 3 and a count of 3, the
                                    // older-version branch toasts and stops; otherwise it toasts
                                    // the original-price note and still goes on to 4.
                                    if (canBuyType != null && canBuyType != 0 && canBuyCount != null && num >= canBuyCount) {
                                        // 超过限购：老版本拦下，新版本超出部分按原价
                                        if (!SysSettingUtils.isOverVersion(mContext, "4.3.50")) {
                                            ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + canBuyCount + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                            return;
                                        }
                                        ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + canBuyCount + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                                    }
                                    num = num + 1;
                                    shopCarBean.setNumber(num);
                                    tvGoodsnum.setVisibility(View.VISIBLE);
                                    tvCut.setVisibility(View.VISIBLE);
                                    tvGoodsnum.setText(num + "");
                                    if (onCallBackListener != null) {
                                        // Limited goods use the three-argument updateProduct with
                                        // true; all others use the two-argument form, both with 1
                                        // for an increase.
                                        if (canBuyType != null && canBuyType != 0) {
                                            onCallBackListener.updateProduct(shopCarBean, 1, true);
                                        } else {
                                            onCallBackListener.updateProduct(shopCarBean, 1);
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                }
                            } else {
                                // With no cart row yet, addShopCar creates one and the row shows a
                                // count of 1 with minus visible.
                                addShopCar(item);
                                tvGoodsnum.setVisibility(View.VISIBLE);
                                tvCut.setVisibility(View.VISIBLE);
                                tvGoodsnum.setText("1");
                            }
                        } catch (Exception e) {
                            // Any exception in the add path is logged under a fixed tag and not
                            // rethrown, so the click simply ends.
                            LogUtils.eTag("公司专区加入购物车", e.getMessage());
                        }
                    }

                    @Override
                    public void onUnCanBuy() {
                    }
                });
            }
        });

        ImageView imageView = helper.getView(R.id.eggla_item_home_classgoods_img);
        Glide.with(mContext).load(item.getImageUrl()).into(imageView);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // A non-empty language other than "cn" reads the localized JSON name and description
        // through LanguageUtils; a null or empty language falls back to the plain fields.
        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            helper.setText(R.id.eggla_item_home_classgoods_tv_name, LanguageUtils.getGsonString(item.getNameLang(), mContext));
            helper.setText(R.id.eggla_item_home_classgoods_tv_desc, LanguageUtils.getGsonString(item.getDescsLang(), mContext));
        } else {
            helper.setText(R.id.eggla_item_home_classgoods_tv_name, item.getName());
            helper.setText(R.id.eggla_item_home_classgoods_tv_desc, item.getDescs());
        }
        // A null price leaves the price text empty.
        helper.setText(R.id.eggla_item_home_classgoods_tv_price, item.getPrice() != null ? sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()) : "");
        // The struck original price appears only when it is strictly higher: 20 over 15 shows it,
        // 15 over 15 hides it.
        if (item.getOriginalPrice() != null && item.getPrice() != null && item.getOriginalPrice() > item.getPrice()) {
            tvOrPrice.setVisibility(View.VISIBLE);
            tvOrPrice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
            // OR-ing in the strike-through flag keeps any paint flags already set on the view.
            tvOrPrice.getPaint().setFlags(tvOrPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOrPrice.setVisibility(View.GONE);
        }
    }

    /**
     * 第一次加入购物车：存入本地表后通知购物车刷新
     */
    private void addShopCar(GoodsBean.DataBean.GoodsListBean item) {
        // Unlike plus and minus on an existing row, this path never calls onCallBackListener;
        // listeners learn of the first unit only through the EventBus post carrying 1 and the
        // bean.
        ShopCarBean shopCarBean = EgglaDataUtils.paseShopCar(item);
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 1, shopCarBean));
    }
}
