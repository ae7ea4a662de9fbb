/*
 * Renders the cart lines that SysDBUtils holds for the user name stored in preferences. Lines are
 * grouped under shop-name headers, and each line has a check mark, plus and minus buttons and a
 * tap-through to goods details. Checked state lives in the static selectMap, so it survives
 * refreshes and is shared by every instance; onRefresh checks goods it has not seen before. Every
 * change goes through showGoods, which rebuilds all rows, syncs the select-all view and sends the
 * checked total and the original total to the listener. Quantity edits save to the database,
 * reload through onRefresh and post a GOODS_COUNTS_MODIFY event on EventBus.
 */
package com.eltalin.o2o.widget.eggla.shopcar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Eggla购物车页的头部：按店铺分组列出本地购物车里当前用户的全部商品，每件可勾选、加减；
 * 勾选状态记在 selectMap(键为 商品id+规格名+属性值)，新加入的商品默认勾选；
 * 勾选或数量变化时通知 OnTotalPriceChangedListener 所选商品的合计与原价合计；下面接"猜你喜欢"
 */
public class EgglaShopCarHeaderView extends LinearLayout {

    /**
     * 勾选状态：键为 商品id + 规格名 + 属性值(各自去掉首尾空格，没有的不拼)，结算时按它挑出所选商品
     */
    public static Map<String, Boolean> selectMap = new HashMap<>();

    /**
     * Holds the shop headers and goods rows, which are cleared and refilled on each showGoods.
     */
    private LinearLayout llGoods;
    private View llEmpty;
    private View tvMayLike;
    /**
     * An optional external select-all control. It stays null until setSelectAllView, and
     * updateSelectAll skips it while it is null.
     */
    private TextView selectAllView;
    /**
     * Used to start the goods details screen. When it is unset, the view's own context is used
     * instead.
     */
    private Activity activity;
    private OnTotalPriceChangedListener onTotalPriceChangedListener;
    /**
     * Cart lines sorted by shop id. Each onRefresh replaces the list with a fresh read from the
     * database.
     */
    private List<ShopCarBean> shopCarList = new ArrayList<>();

    public interface OnTotalPriceChangedListener {
        void onPriceChanged(double totalPrice, double orPrice);
    }

    public EgglaShopCarHeaderView(Context context) {
        this(context, null);
    }

    public EgglaShopCarHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaShopCarHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.eggla_view_shopcar_header, this);
        llGoods = (LinearLayout) findViewById(R.id.eggla_view_shopcar_header_ll_goods);
        llEmpty = findViewById(R.id.eggla_view_shopcar_header_ll_empty);
        tvMayLike = findViewById(R.id.eggla_view_shopcar_header_tv_maylike);
        // This runs before any listener or select-all view can be set, so the first pass reports
        // its totals to nobody. Callers get totals only from the next showGoods.
        onRefresh();
    }

    public void setSelectAllView(TextView selectAllView) {
        this.selectAllView = selectAllView;
        selectAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If every line is checked, the tap unchecks all of them; otherwise it checks all
                // of them. On an empty cart isAllSelected is false, so select becomes true but
                // there are no lines to mark.
                boolean select = !isAllSelected();
                for (ShopCarBean bean : shopCarList) {
                    selectMap.put(keyOf(bean), select);
                }
                showGoods();
            }
        });
        // Syncs the new control with the current state at once, instead of waiting for the next
        // rebuild.
        updateSelectAll();
    }

    public void setActivit(Activity activity) {
        this.activity = activity;
    }

    public void setOnTotalPriceChangedListener(OnTotalPriceChangedListener onTotalPriceChangedListener) {
        this.onTotalPriceChangedListener = onTotalPriceChangedListener;
    }

    /**
     * 重新读本地购物车
     */
    public void onRefresh() {
        // Reads only the lines stored for the current user name. A null result becomes an empty
        // list, so the later loops and isEmpty checks work.
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        shopCarList = list == null ? new ArrayList<ShopCarBean>() : list;
        // 同一店铺的商品排在一起，店内保持加入顺序
        Collections.sort(shopCarList, new Comparator<ShopCarBean>() {
            @Override
            public int compare(ShopCarBean o1, ShopCarBean o2) {
                long s1 = o1.getShopId() == null ? 0 : o1.getShopId();
                long s2 = o2.getShopId() == null ? 0 : o2.getShopId();
                // Compares with < and == instead of subtracting, so large ids cannot overflow into
                // a wrong sign. A null shop id sorts as 0, and because Collections.sort is stable,
                // lines with equal ids keep the database order.
                return s1 < s2 ? -1 : (s1 == s2 ? 0 : 1);
            }
        });
        // Only keys missing from selectMap are set. A line the user unchecked stays unchecked
        // across refreshes, while a line added since then defaults to checked.
        for (ShopCarBean bean : shopCarList) {
            if (!selectMap.containsKey(keyOf(bean))) {
                selectMap.put(keyOf(bean), true);
            }
        }
        showGoods();
    }

    public void showMayLike(boolean show) {
        tvMayLike.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 头部在屏幕上时才让里面的控件取焦点，滚出屏幕后不再抢焦点把列表拉回顶部
     */
    public void setShowFocus(boolean showFocus) {
        setDescendantFocusability(showFocus ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * 取消全部勾选(下单后等)，合计归零
     */
    public void clearDatas() {
        // Sets every stored key to false instead of removing it, so onRefresh does not re-check
        // these lines as new ones. Keys for goods outside this cart are set to false too.
        for (String key : selectMap.keySet()) {
            selectMap.put(key, false);
        }
        showGoods();
    }

    /**
     * 删掉当前用户购物车里的全部商品，并通知各页面(51, 3)
     */
    public void clearShopCar() {
        // Saves each line with number 0, then empties selectMap and reloads the cart. Any goods
        // still returned by the reload come back checked.
        for (ShopCarBean bean : shopCarList) {
            bean.setNumber(0);
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(bean);
        }
        selectMap.clear();
        onRefresh();
        // This event carries op 3 and no bean, unlike changeNumber, which sends the changed bean.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 3, null));
    }

    /**
     * Joins the goods id with the trimmed spec name and the trimmed attribute values, skipping
     * parts that ValidateUtil.isNotNull rejects. For example, id 12 with spec " Large " and attrs
     * "Red" gives "12LargeRed", and id 12 with neither gives "12".
     */
    private static String keyOf(ShopCarBean bean) {
        String key = "" + bean.getGoodsId();
        if (ValidateUtil.isNotNull(bean.getSpecsName())) {
            key += bean.getSpecsName().trim();
        }
        if (ValidateUtil.isNotNull(bean.goodsAttrVals)) {
            key += bean.goodsAttrVals.trim();
        }
        return key;
    }

    /**
     * A missing key counts as unchecked.
     */
    private boolean isSelected(ShopCarBean bean) {
        Boolean selected = selectMap.get(keyOf(bean));
        return selected != null && selected;
    }

    private boolean isAllSelected() {
        for (ShopCarBean bean : shopCarList) {
            if (!isSelected(bean)) {
                return false;
            }
        }
        // Reached only when no line is unchecked. It returns false for an empty cart, so the
        // select-all control is not lit when there is nothing in the cart.
        return !shopCarList.isEmpty();
    }

    private void showGoods() {
        llGoods.removeAllViews();
        // The empty placeholder shows only when the cart has no lines.
        llEmpty.setVisibility(shopCarList.isEmpty() ? VISIBLE : GONE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Long lastShopId = null;
        for (final ShopCarBean bean : shopCarList) {
            // 店铺变了先放店名
            if (lastShopId == null || !lastShopId.equals(bean.getShopId())) {
                View shopView = inflater.inflate(R.layout.eggla_item_shopcar_shop, llGoods, false);
                ((TextView) shopView.findViewById(R.id.eggla_item_shopcar_shop_tv_name)).setText(bean.getShopName());
                llGoods.addView(shopView);
                lastShopId = bean.getShopId();
            }
            llGoods.addView(goodsView(inflater, bean));
        }
        // Select-all state and totals are recomputed from selectMap after every rebuild. Any path
        // that changes checks or numbers therefore only needs to call showGoods.
        updateSelectAll();
        notifyPrice();
    }

    private View goodsView(LayoutInflater inflater, final ShopCarBean bean) {
        View itemView = inflater.inflate(R.layout.eggla_item_shopcar_goods, llGoods, false);
        ImageView imgSelect = (ImageView) itemView.findViewById(R.id.eggla_item_shopcar_goods_img_select);
        imgSelect.setSelected(isSelected(bean));
        imgSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this line only, then rebuilds the whole list so that the select-all
                // control and the totals follow.
                selectMap.put(keyOf(bean), !isSelected(bean));
                showGoods();
            }
        });
        Glide.with(getContext()).load(bean.getImageUrl()).error(R.drawable.icon_no_pic)
                .into((ImageView) itemView.findViewById(R.id.eggla_item_shopcar_goods_img));
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // A non-empty language other than "cn" shows the localized name from getGoodsNameLang;
        // otherwise the plain goods name is shown.
        String name = ValidateUtil.isNotNull(language) && !language.equals("cn")
                ? LanguageUtils.getGsonString(bean.getGoodsNameLang(), getContext()) : bean.getGoodsName();
        ((TextView) itemView.findViewById(R.id.eggla_item_shopcar_goods_tv_name)).setText(name);
        // The spec text joins the spec name and the attribute values with a space, then trims the
        // result. Only attrs "Red" shows "Red", and both parts show "Large Red".
        String spec = ValidateUtil.isNotNull(bean.getSpecsName()) ? bean.getSpecsName() : "";
        if (ValidateUtil.isNotNull(bean.goodsAttrVals)) {
            spec += " " + bean.goodsAttrVals;
        }
        ((TextView) itemView.findViewById(R.id.eggla_item_shopcar_goods_tv_spec)).setText(spec.trim());
        ((TextView) itemView.findViewById(R.id.eggla_item_shopcar_goods_tv_price)).setText(sysCommon.getMoneyFlag(getContext())
                + sysCommon.formatDouble2(price(bean)));
        ((TextView) itemView.findViewById(R.id.eggla_item_shopcar_goods_tv_num)).setText(String.valueOf(bean.getNumber()));
        itemView.findViewById(R.id.eggla_item_shopcar_goods_tv_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer checkStock = bean.getCheckStock();
                Integer stock = bean.getStock();
                // 记库存时不能超过库存
                if (!(checkStock != null && checkStock == 0) && stock != null && bean.getNumber() >= stock) {
                    ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                    return;
                }
                changeNumber(bean, bean.getNumber() + 1, 1);
            }
        });
        itemView.findViewById(R.id.eggla_item_shopcar_goods_tv_cut).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = bean.getNumber() - 1;
                // 有起购件数时，减到起购数以下就整件删掉
                Integer minBuyCount = bean.getMinBuyCount();
                // With a minimum of 3 and a count of 3, the new number 2 is below 3, so it becomes
                // 0. A count of 4 drops to 3 and stays. Without a minimum, a count of 1 drops to
                // 0.
                if (minBuyCount != null && minBuyCount > 0 && number < minBuyCount) {
                    number = 0;
                }
                changeNumber(bean, number, 2);
            }
        });
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Null shop and category ids are sent as 0; the goods id is sent as it is.
                bundle.putLong("shopId", bean.getShopId() == null ? 0L : bean.getShopId());
                bundle.putLong("categoryId", bean.getCategoryId() == null ? 0L : bean.getCategoryId());
                bundle.putLong("goodsId", bean.getGoodsId());
                // Falls back to the view's context when setActivit was never called.
                EgglaStartActivityUtil.gotoGoodsDetails(activity != null ? activity : getContext(), bundle);
            }
        });
        return itemView;
    }

    /**
     * 数量为0时从购物车删除；存好后通知各页面刷新购物车(51，op 1加 2减)
     */
    private void changeNumber(ShopCarBean bean, int number, int op) {
        // Negative numbers are clamped to 0 before saving.
        bean.setNumber(Math.max(number, 0));
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(bean);
        // Dropping the key means that if these goods are added again later, onRefresh starts them
        // checked.
        if (bean.getNumber() == 0) {
            selectMap.remove(keyOf(bean));
        }
        // Reloads after saving, so shopCarList and the rows reflect the database.
        onRefresh();
        // Tags the posted bean with this class's name as its source page.
        bean.setFromPageName(getClass().getName());
        // op is 1 from the plus button and 2 from the minus button.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, op, bean));
    }

    /**
     * A missing price counts as 0, both in the row text and in the totals.
     */
    private static double price(ShopCarBean bean) {
        return bean.getPrice() == null ? 0 : bean.getPrice();
    }

    private void updateSelectAll() {
        if (selectAllView != null) {
            selectAllView.setSelected(isAllSelected());
        }
    }

    private void notifyPrice() {
        // Sums only checked lines. The original total uses originalPrice when it is higher than
        // price, and price otherwise. For example, two of a line at 8 with original 10 add 16 and
        // 20; with original 6 they add 16 and 16. The sums go through DoubleUtil.sum and mul
        // instead of plain + and *.
        double total = 0;
        double original = 0;
        for (ShopCarBean bean : shopCarList) {
            if (isSelected(bean)) {
                double price = price(bean);
                Double originalPrice = bean.getOriginalPrice();
                total = DoubleUtil.sum(total, DoubleUtil.mul(bean.getNumber(), price));
                original = DoubleUtil.sum(original, DoubleUtil.mul(bean.getNumber(),
                        originalPrice != null && originalPrice > price ? originalPrice : price));
            }
        }
        // With no listener set, the computed totals are dropped.
        if (onTotalPriceChangedListener != null) {
            onTotalPriceChangedListener.onPriceChanged(total, original);
        }
    }
}
