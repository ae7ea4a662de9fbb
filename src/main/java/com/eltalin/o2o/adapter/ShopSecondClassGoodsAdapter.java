/*
 * Binds each goods item of a shop's second-level category into a list row, and turns taps on the
 * row's minus and plus controls into cart changes. Each bind reads display switches from shared
 * preferences and the current cart quantity from the local cart store, keyed by shop id, goods id
 * and user name. The cut and add handlers re-read that entry when tapped, change its number and
 * pass it to the callback listener. A first add for goods not yet in the cart is saved by
 * addShopCar, which also posts EventBus events. The add and cut icon URLs are fetched once through
 * IconUtil and kept in fields for later binds.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopCarAnimUtil;
import com.eltalin.o2o.widget.shopcar.ShopCarView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Each row uses R.layout.item_secondclassgood unless the first constructor supplies another
 * layout; the ids looked up in convert must exist in whichever layout is used.
 */
public class ShopSecondClassGoodsAdapter extends BaseQuickAdapter<EgglaHomeClassGoods.DataBean, BaseViewHolder> {
    /**
     * Host activity used only as the context for the add-to-cart animation.
     */
    private Activity activity;
    private onCallBackListener onCallBackListener;
    /**
     * When null, the shop is treated as open and cart entries are built without shop details.
     */
    private ShopInfoBean.InfoBean shopInfo;
    /**
     * Formats the sale price with exactly two decimals, e.g. 9.5 becomes "9.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Preferred target of the add-to-cart animation; when null, the animation falls back to
     * MainActivityV2.rb_order.
     */
    private ShopCarView shopcarView;
    /**
     * Stays null until initIcon's success callback sees icon number 1; while either URL is null,
     * every bind asks IconUtil again.
     */
    private String addImageUrl;
    private String cutImageUrl;

    public ShopSecondClassGoodsAdapter(@LayoutRes int layoutResId, Activity activity, @Nullable List<EgglaHomeClassGoods.DataBean> data, ShopCarView shopcarView, ShopInfoBean.InfoBean shopInfo) {
        super(layoutResId, data);
        this.activity = activity;
        this.shopcarView = shopcarView;
        this.shopInfo = shopInfo;
        this.data = data;
    }

    /**
     * Leaves shopcarView and shopInfo null, so the shop-rest check is skipped and addShopCar uses
     * the single-argument conversion.
     */
    public ShopSecondClassGoodsAdapter(Activity activity, @Nullable List<EgglaHomeClassGoods.DataBean> data) {
        super(R.layout.item_secondclassgood, data);
        this.activity = activity;
        this.data = data;
    }

    public ShopSecondClassGoodsAdapter(Activity activity, @Nullable List<EgglaHomeClassGoods.DataBean> data, ShopCarView shopcarView, ShopInfoBean.InfoBean shopInfo) {
        super(R.layout.item_secondclassgood, data);
        this.activity = activity;
        this.shopcarView = shopcarView;
        this.shopInfo = shopInfo;
        this.data = data;
    }

    /**
     * Holds the list passed to the constructor; convert reads rows through getData() instead.
     */
    private List<EgglaHomeClassGoods.DataBean> data;
    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    /**
     * The cut and add handlers pass the changed cart bean here as updateProduct(bean, 2) for a
     * decrease and updateProduct(bean, 1) or (bean, 1, true) for an increase. Outside addShopCar,
     * this listener is the only way a new quantity leaves the adapter.
     */
    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EgglaHomeClassGoods.DataBean item) {
        RoundedImageView rImgGoodImg = helper.getView(R.id.eggla_item_goodclasslist_rIv_image);
        ImageView imgFlag = (ImageView) helper.getView(R.id.eggla_item_goodclasslist_img_flag);
        TextView tvTitle = (TextView) helper.getView(R.id.eggla_item_goodclasslist_tv_title);
        TextView tvDesc = (TextView) helper.getView(R.id.eggla_item_goodclasslist_tv_desc);
        TextView tv_good_price = (TextView) helper.getView(R.id.eggla_item_goodclasslist_tv_price);
        View tvCut = helper.getView(R.id.eggla_item_goodclasslist_tv_cut);
        TextView tvGoodNum = (TextView) helper.getView(R.id.eggla_item_goodclasslist_tv_goodsnum);
        View tvAdd = helper.getView(R.id.eggla_item_goodclasslist_tv_add);
        LinearLayout llBtnSel = helper.getView(R.id.ll_btn_sel);
        LinearLayout llOrdinary = helper.getView(R.id.ll_ordinary);
        TextView tvSellCount = helper.getView(R.id.tv_sellCount);
        TextView mTvMinbuycount = helper.getView(R.id.tv_minbuycount);
        //最底部占位符,方便最底部显示添加图标
        View item_secondclassgoods_v_placeholder = helper.getView(R.id.item_secondclassgoods_v_placeholder);
        TextView egglaItemGoodclasslistTvOrprice = helper.getView(R.id.eggla_item_goodclasslist_tv_orprice);
        TextView tvZhekou = helper.getView(R.id.tv_zhekou);
        ImageView imgAdd = helper.getView(R.id.eggla_item_goodclasslist_img_add);
        ImageView imgCut = helper.getView(R.id.eggla_item_goodclasslist_img_cut);
        //限购
        TextView mTvPraiseNumber = helper.getView(R.id.tv_praise_number);
        TextView mTvNumber = helper.getView(R.id.tv_number);
        // Uses the cached icon URLs only when both are present; otherwise initIcon loads the icons
        // into this row's views and fills the cache on success.
        if (ValidateUtil.isNotNull(addImageUrl) && ValidateUtil.isNotNull(cutImageUrl)) {
            Glide.with(mContext).load(cutImageUrl).into(imgCut);
            Glide.with(mContext).load(addImageUrl).into(imgAdd);
        } else {//初始化数据，只有第一次进来的时候才会，防止下次还有重新获取
            initIcon(imgAdd, imgCut);
        }
        // indexOf returns the first element equal to item, and only the last row shows the
        // placeholder; with 5 items, the item at index 4 shows it.
        int item_position = getData().indexOf(item);
        if (item_position == getData().size() - 1) {
            item_secondclassgoods_v_placeholder.setVisibility(View.VISIBLE);
        } else {
            item_secondclassgoods_v_placeholder.setVisibility(View.GONE);
        }
        // A null or zero original price hides the struck-through price. OR-ing the flag keeps the
        // paint's other flags intact.
        if (item.getOriginalPrice() != null && item.getOriginalPrice() > 0) {
            egglaItemGoodclasslistTvOrprice.setVisibility(View.VISIBLE);
            egglaItemGoodclasslistTvOrprice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
            //中划线
            egglaItemGoodclasslistTvOrprice.getPaint().setFlags(egglaItemGoodclasslistTvOrprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            egglaItemGoodclasslistTvOrprice.setVisibility(View.GONE);
        }

        //销量显示逻辑
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();//获取是否显示销量 1显示 0不显示
        // Sales are shown only when the stored switch is exactly "1"; null, empty or any other
        // value hides them.
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            tvSellCount.setVisibility(View.VISIBLE);//开启销量显示,无所谓有没有无货
            //判断是否有库存
            String hasStock = SharePreferenceMethodUtils.getHasStock();
            int sellCount = item.getSellCount();
            if (item.getCheckStock() == 0 || "0".equals(hasStock)) {//为0，无货,不记库存
                // The text is the localized sales label followed by the raw count, e.g. the label
                // plus 37.
                tvSellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
            } else {//反之，记库存
                tvSellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
            }
        } else {
            tvSellCount.setVisibility(View.GONE);
        }

        //限购标签
        //类型
        if (item.getCanBuyType() != null) {
            if (item.getCanBuyType() == 0) {
                mTvPraiseNumber.setVisibility(View.GONE);
                mTvNumber.setVisibility(View.GONE);
            } else if (item.getCanBuyType() == 1) {//当buytype=1的时候,显示number,number数量需要显示canbuycount
                if (item.getCanBuyCount() == 0) {
                    mTvPraiseNumber.setVisibility(View.VISIBLE);
                    mTvNumber.setVisibility(View.GONE);
                    //1次
                    mTvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + 1 + mContext.getResources().getString(com.eltalin.common.R.string.times));
                } else {
                    mTvPraiseNumber.setVisibility(View.VISIBLE);
                    mTvNumber.setVisibility(View.VISIBLE);
                    //1次
                    mTvPraiseNumber.setText( mContext.getResources().getString(com.eltalin.common.R.string.limit) + 1 + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    mTvNumber.setText( mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                }
            } else if (item.getCanBuyType() == 2) {
                //次数不限,几件
                if (item.getCanBuyTimes() == 0) {//不限制次数
                    //是否限制总数
                    if (item.getCanBuyCount() == 0) {
                        mTvPraiseNumber.setVisibility(View.VISIBLE);
                        mTvNumber.setVisibility(View.GONE);
                        mTvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
                    } else {
                        mTvPraiseNumber.setVisibility(View.GONE);
                        mTvNumber.setVisibility(View.VISIBLE);
                        mTvNumber.setText( mContext.getResources().getString(com.eltalin.common.R.string.limit)+ item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                } else {//限制次数
                    if (item.getCanBuyCount() == 0) {
                        mTvPraiseNumber.setVisibility(View.VISIBLE);
                        mTvNumber.setVisibility(View.GONE);
                        mTvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit)+ item.getCanBuyTimes()+ mContext.getResources().getString(com.eltalin.common.R.string.times));
                    } else {
                        mTvPraiseNumber.setVisibility(View.VISIBLE);
                        mTvNumber.setVisibility(View.VISIBLE);
                        mTvPraiseNumber.setText( mContext.getResources().getString(com.eltalin.common.R.string.limit)+ item.getCanBuyTimes()+ mContext.getResources().getString(com.eltalin.common.R.string.times));
                        mTvNumber.setText( mContext.getResources().getString(com.eltalin.common.R.string.limit)+ item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                }
            }
        }

        //起购件数（大于0才显示）
        Integer minBuyCount = item.getMinBuyCount();
        // A minimum of 3 shows "3" followed by the purchases text; null or 0 hides the label.
        if (minBuyCount != null && minBuyCount > 0) {
            mTvMinbuycount.setVisibility(View.VISIBLE);
            mTvMinbuycount.setText(minBuyCount + GetTextUtil.getResText(mContext, R.string.purchases));
        } else {
            mTvMinbuycount.setVisibility(View.GONE);
        }

        // An isWork value of 0 hides both the spec button and the plus/minus row, so a resting
        // shop's goods cannot be added from this list.
        if (shopInfo != null && shopInfo.getIsWork() == 0) {//店铺休息
            llOrdinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.GONE);
        } else {
            // Goods with specs or selectable attributes show the select button instead of
            // plus/minus. addOnClickListener routes its tap to the adapter's child-click listener,
            // so the caller handles spec selection.
            if (item.getIsMultiSpecs() == 1 ||//是否规格品
                    (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0)) {//是否包含自选属性
                llOrdinary.setVisibility(View.GONE);
                llBtnSel.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.ll_btn_sel);
            } else {
                llOrdinary.setVisibility(View.VISIBLE);
                llBtnSel.setVisibility(View.GONE);
            }
        }
        Glide.with(mContext).load(item.getImageUrl()).into(rImgGoodImg);
        Integer isHot = item.getIsHot();
        // Only an isHot value of 1 shows the hot flag; null and other values hide it.
        if (isHot != null && isHot == 1) {
            imgFlag.setVisibility(View.VISIBLE);
        } else {
            imgFlag.setVisibility(View.GONE);
        }


        //多语言设置
        String language = SharePreferenceMethodUtils.getSysSameLanguage();//获取选择的语言类型
        // Any non-empty language other than "cn" uses the per-language name and description
        // through LanguageUtils. Each text is set only when the resolved value is non-empty.
        if (!TextUtils.isEmpty(language) && !language.equals("cn")) {//多语言处理
            String nameLang = LanguageUtils.getGsonString(item.getNameLang(), mContext);
            String descLang = LanguageUtils.getGsonString(item.getDescsLang(), mContext);
            if (ValidateUtil.isNotNull(nameLang)) tvTitle.setText(nameLang);//商品名称
            if (ValidateUtil.isNotNull(descLang)) tvDesc.setText(descLang);//简短的描述
        } else {//中文处理
            if (ValidateUtil.isNotNull(item.getName())) tvTitle.setText(item.getName());
            if (ValidateUtil.isNotNull(item.getDescs())) tvDesc.setText(item.getDescs());
        }
        // The currency sign from sysCommon is prefixed to the two-decimal price, e.g. 12 becomes
        // sign plus "12.00".
        tv_good_price.setText(sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));

        // The first matching cart entry supplies the shown quantity; with no entry, both the
        // quantity and the minus control are hidden.
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(),
                SharePreferenceMethodUtils.getShareUserName());
        if (list != null && list.size() > 0) {
            tvGoodNum.setVisibility(View.VISIBLE);
            tvCut.setVisibility(View.VISIBLE);
            tvGoodNum.setText(list.get(0).getNumber() + "");
        } else {
            tvGoodNum.setVisibility(View.GONE);
            tvCut.setVisibility(View.GONE);
            tvGoodNum.setText("0");
        }
        // Re-reads the cart entry on each tap, so the quantity reflects changes made since
        // binding. With no entry, list.get(0) throws, the catch absorbs it and the tap does
        // nothing.
        tvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(),
                            SharePreferenceMethodUtils.getShareUserName());
                    ShopCarBean shopCarBean = list.get(0);
                    int num = shopCarBean.getNumber();
                    if (num > 0) {
                        // With a minimum purchase, dropping below it removes the goods entirely.
                        // With a minimum of 3, a quantity of 3 becomes 0 and 5 becomes 4; without
                        // a minimum, the quantity falls by 1.
                        Integer minBuyCount = shopCarBean.getMinBuyCount();
                        if (minBuyCount != null && minBuyCount > 0) {
                            if (num <= minBuyCount) num = 0;
                            else num--;
                        } else num--;
                        shopCarBean.setNumber(num);
                        // A quantity of zero hides the count and minus control, matching the state
                        // convert shows for goods not in the cart.
                        if (num == 0) {
                            tvCut.setVisibility(View.GONE);
                            tvGoodNum.setVisibility(View.GONE);
                        }
                        tvGoodNum.setText(shopCarBean.getNumber() + "");
                        if (onCallBackListener != null) onCallBackListener.updateProduct(shopCarBean, 2);
                    }
                } catch (Exception e) {
                }
            }
        });
        // The server-side limit check in GoodsCanBuyUtils runs before any change, and only
        // onCanBuy modifies the cart. The entry is looked up again inside the callback because the
        // check completes later.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //限购逻辑重新请求接口检测数据  true可以购买,反之不可以购买
                GoodsCanBuyUtils.getHasBuyCount(item.getId() + "", item.getCanBuyTimes(), item.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                    @Override
                    public void onCanBuy() {
                        try {
                            List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(),
                                    SharePreferenceMethodUtils.getShareUserName());

                            // Goods already in the cart are incremented in place; otherwise the
                            // else branch below creates a new entry.
                            if (list != null && list.size() > 0) {
                                ShopCarBean shopCarBean = list.get(0);
                                int num = shopCarBean.getNumber();
                                int kucun = shopCarBean.getStock();
                                //是否限购
                                Integer canBuyType = item.getCanBuyType();
                                Integer canBuyCount = item.getCanBuyCount();
                                //计算购买数量
                                Integer checkStock = item.getCheckStock();//记库存
                                // A checkStock of 0 means stock is not tracked, so adding is
                                // always allowed. Otherwise the stored number must be below the
                                // entry's stock: with stock 5, quantity 4 goes to 5, and quantity
                                // 5 shows the out-of-stock toast.
                                if ((checkStock != null && checkStock == 0) || num < kucun) {//检测库存
                                    // With canBuyCount 2 and quantity 2, the limit is reached. If
                                    // isOverVersion passes, a toast says extra pieces are charged
                                    // at the original price and adding continues; otherwise a
                                    // plain limit toast is shown and the tap stops here.
                                    if (canBuyType != null && canBuyType != 0 && canBuyCount != null && canBuyCount > 0 && num >= canBuyCount) {////限购总数
                                        if (SysSettingUtils.isOverVersion(mContext, "4.3.50")) {
                                            //超出部分按原价结算,继续添加
                                            ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                                        } else {
                                            ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                            return;//直接拦截
                                        }
                                    }
                                    // The number is raised before the animation and the listener
                                    // call, so the listener receives the new quantity.
                                    num++;
                                    shopCarBean.setNumber(num);
                                    // The animation flies the row image toward the cart view, or
                                    // toward MainActivityV2.rb_order when no cart view was given;
                                    // when neither exists, no animation plays.
                                    if (shopcarView != null)
                                        shopcarView.showAddShopCarAnim(activity, rImgGoodImg, item.getImageUrl());
                                    else if (MainActivityV2.rb_order != null)
                                        ShopCarAnimUtil.showAddShopCarAnim(activity, rImgGoodImg,
                                                MainActivityV2.rb_order, item.getImageUrl());
                                    tvGoodNum.setVisibility(View.VISIBLE);
                                    tvCut.setVisibility(View.VISIBLE);
                                    tvGoodNum.setText(num + "");
                                    if (onCallBackListener != null) {
                                        // Limited goods pass true as the third argument so the
                                        // listener can apply its limit handling; other goods use
                                        // the two-argument form.
                                        if (item.getCanBuyType() != null && item.getCanBuyType() != 0) {//走限购流程
                                            onCallBackListener.updateProduct(shopCarBean, 1, true);
                                        } else {
                                            onCallBackListener.updateProduct(shopCarBean, 1);
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                }
                            } else {
                                //检测库存
                                Integer checkStock = item.getCheckStock();//记库存
                                Integer stock = item.getStock();//记库存
                                // A new entry is allowed when stock is not tracked or the item's
                                // stock value is non-zero, and the row then shows quantity 1.
                                if ((checkStock != null && checkStock == 0) || stock != 0) {

                                    if (shopcarView != null)
                                        shopcarView.showAddShopCarAnim(activity, rImgGoodImg, item.getImageUrl());
                                    else if (MainActivityV2.rb_order != null)
                                        ShopCarAnimUtil.showAddShopCarAnim(activity, rImgGoodImg,
                                                MainActivityV2.rb_order, item.getImageUrl());

                                    // addShopCar persists the new entry and notifies other screens
                                    // through EventBus, so this path does not call
                                    // onCallBackListener.
                                    addShopCar(item);
                                    tvGoodNum.setVisibility(View.VISIBLE);
                                    tvCut.setVisibility(View.VISIBLE);
                                    tvGoodNum.setText(1 + "");
                                } else {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                                }
                            }

                        } catch (Exception e) {
                            // Failures while adding are logged under this tag and the row is left
                            // as it was.
                            LogUtils.eTag("Eggla加入购物车", e.getMessage());
                        }
                    }

                    @Override
                    public void onUnCanBuy() {

                    }
                });


            }
        });

        /////显示折扣标签
        String isZheKou = SharePreferenceMethodUtils.getIsShowZhekouTip();
        // The discount label needs the stored switch "1", isZhekou 1, a positive original price
        // and a sale price below it. For a price of 8 and an original price of 10, formatDouble2
        // receives 8/10*10 = 8.0, and Discount_flag is appended.
        if (!TextUtils.isEmpty(isZheKou) && isZheKou.equals("1")) {
            if (item.getIsZhekou() == 1) {
                if (item.getOriginalPrice() != null && item.getOriginalPrice() > 0) {
                    if (item.getPrice() < item.getOriginalPrice()) {
                        tvZhekou.setVisibility(View.VISIBLE);
                        String discount = sysCommon.formatDouble2((item.getPrice() / item.getOriginalPrice())
                                * 10);
                        tvZhekou.setText(discount + mContext.getResources().getString(R.string.Discount_flag));
                    } else tvZhekou.setVisibility(View.GONE);
                } else tvZhekou.setVisibility(View.GONE);
            } else tvZhekou.setVisibility(View.GONE);
        } else {
            tvZhekou.setVisibility(View.GONE);
        }

    }

    /**
     * 图标初始化
     */
    private void initIcon(ImageView imgAdd, ImageView imgCut) {
        // Icon number 0 is the minus icon and 1 is the plus icon; other numbers are ignored. Both
        // are loaded into this row and their URLs cached for later binds.
        IconUtil.getIconList(mContext, IconUtil.ICONTYPE.ADD_CUT, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                LogUtils.eTag("首页图标", dataBeans);
                for (IconBean.DataBean dataBean : dataBeans) {
                    if (dataBean.getIconNo() != null && dataBean.getIconNo() == 0) {//-
                        cutImageUrl = dataBean.getImageUrl();
                        Glide.with(mContext)
                                .load(dataBean.getImageUrl())
                                .into(imgCut);
                    } else if (dataBean.getIconNo() != null && dataBean.getIconNo() - 1 == 0) {//+
                        addImageUrl = dataBean.getImageUrl();
                        Glide.with(mContext)
                                .load(dataBean.getImageUrl())
                                .into(imgAdd);
                    }
                }

            }

            // On failure nothing is cached, so the next bind calls IconUtil again.
            @Override
            public void onFiled(boolean isIconManageOpen) {
            }
        });
    }


    /**
     * Builds the cart bean from the goods, with shop details when shopInfo is set, and saves or
     * updates it. It then posts GOODS_COUNTS_MODIFY carrying 1 and the bean, followed by
     * EGGLA_UPDATE_COUNTS_MODIFY.
     */
    private void addShopCar(EgglaHomeClassGoods.DataBean product) {
        ShopCarBean shopCarBean;
        if (shopInfo != null) {
            shopCarBean = EgglaDataUtils.paseShopCar(product, shopInfo);
        } else {
            shopCarBean = EgglaDataUtils.paseShopCar(product);
        }
        // Saving comes before posting, so subscribers that read the cart store already find the
        // new entry.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 1, shopCarBean));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
    }

    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }
}
