/*
 * Binds a shopping cart to an expandable list: each group is a shop (ShopCarListBean) and its
 * children are the goods from its getGoods(). Shop rows show a select box, the shop name in the
 * saved language, and delete and name actions. Goods rows show image, name, price, quantity, spec
 * text and an optional discount label. Taps first change the beans in place (chosen flag,
 * quantity), then report outward: selection through CheckInterface, quantity changes and shop
 * removal through onCallBackListener, and shop-name taps through onItemDetailClickListener. The
 * host supplies these through the three setters.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.daimajia.swipe.SwipeLayout;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.common.SysSettingUtils;

import java.util.List;

/**
 * packAge：com.eltalin.o2o.adapter
 * describe： 购物车
 */
public class ShopCarAdapterV2 extends BaseExpandableListAdapter {

    public int flag = 0;

    private Context context;
    private LayoutInflater inflater;
    private List<ShopCarListBean> list;
    /**
     * 点击回调
     */
    private CheckInterface checkInterface;
    private onCallBackListener shopCarListener;
    /**
     * 当前展开的条目
     */
    private SwipeLayout currentExpandedSwipeLayout;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Holds the caller's list itself rather than a copy, so later edits the host makes to it are
     * what the rows read.
     */
    public ShopCarAdapterV2(List<ShopCarListBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Yields 0 when the list, the shop entry or its goods list is null, so such a shop shows
        // only its header row.
        return list != null
                && list.get(groupPosition) != null
                && list.get(groupPosition).getGoods() != null
                ? list.get(groupPosition).getGoods().size() : 0;
    }

    @Override
    public ShopCarListBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they shift whenever items are added or removed; reporting them
     * as unstable stops the list from matching rows by id.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean
            isExpanded, View convertView, ViewGroup parent) {
        // With no shops, the shared empty-item layout is returned instead of a header.
        if (list == null || list.size() == 0) {
            convertView = inflater.inflate(R.layout.item_common_empty, null);
        } else {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_shopcar_v2, null);
            }
            // The holder is rebuilt by findViewById on every bind and never stored as a tag, so
            // each bind installs fresh listeners on the reused view.
            GroupViewHolder gholder = new GroupViewHolder();
            gholder.cb_title_status = (CheckBox) convertView.findViewById(R.id.cb_title_status);
            gholder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
            gholder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            gholder.tv_yungou = (TextView) convertView.findViewById(R.id.tv_yungou);
            gholder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);

            // Only a shop id of exactly 0 hides the title bar; a null id shows it, and the null
            // check guards the unboxing.
            if (list.get(groupPosition).getShopId() != null
                    && list.get(groupPosition).getShopId() == 0) {
                gholder.ll_title.setVisibility(View.GONE);
            } else {
                gholder.ll_title.setVisibility(View.VISIBLE);
            }

            final ShopCarListBean gourp = getGroup(groupPosition);
            //设置是否选中
            if (gourp.isChoosed()) {
                gholder.cb_title_status.setChecked(true);
            } else {
                gholder.cb_title_status.setChecked(false);
            }

            // The bean is updated before checkGroup runs, so the callback already sees the new
            // state; checkInterface must be set by the time of the tap.
            gholder.cb_title_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gourp.setChoosed(((CheckBox) v).isChecked());
                    checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());
                }
            });

            // Passes the shop id, possibly null, to delShop; setShopCarListener must have been
            // called before this tap.
            gholder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除店铺购物车
                    shopCarListener.delShop(list.get(groupPosition).getShopId());
                }
            });

            // When the saved language is set and is not "cn", the name comes from shopNameLang
            // through LanguageUtils.getGsonString, falling back to shopName if that field is
            // empty; otherwise shopName is used.
            String shopName = null;
            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                if (ValidateUtil.isNotNull(list.get(groupPosition).getShopNameLang())) {
                    shopName = LanguageUtils.getGsonString(list.get(groupPosition).getShopNameLang(), context);
                } else {
                    shopName = list.get(groupPosition).getShopName();
                }
            } else {
                shopName = list.get(groupPosition).getShopName();
            }
            gholder.tv_shopname.setText(shopName);
            // The tv_yungou label always uses the plain shopName, never the localized one.
            gholder.tv_yungou.setText("云购(" + list.get(groupPosition).getShopName() + ")");

            // Copied into a final local so the click handler reports the same text the row shows.
            final String finalShopName = shopName;
            gholder.tv_shopname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.detailOnClick(list.get(groupPosition).getShopId(), finalShopName);
                }
            });
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cholder;
        // A new row is inflated only when there is no view to reuse; its views are looked up once
        // and kept in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopcar_list, null);
            cholder = new ChildViewHolder();

            cholder.cb_status = (CheckBox) convertView.findViewById(R.id.cb_status);
            cholder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            cholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            cholder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            cholder.txt_add = (ImageView) convertView.findViewById(R.id.txt_add);
            cholder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
            cholder.txt_del = (ImageView) convertView.findViewById(R.id.txt_del);
            cholder.tv_specs_name = (TextView) convertView.findViewById(R.id.tv_specs_name);
            cholder.tv_zhekou = (TextView) convertView.findViewById(R.id.tv_zhekou);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildViewHolder) convertView.getTag();
        }

        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(context);
        }
        final ShopCarBean goodsInfo = (ShopCarBean) getChild(groupPosition, childPosition);
        if (goodsInfo != null) {
            // Scales the image to 200x200, keeps the source in Glide's disk cache and shows the
            // gallery icon when loading fails.
            Glide.with(context)
                    .load(goodsInfo.getImageUrl())
                    .error(android.R.drawable.ic_menu_gallery)//抛出异常时显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(200, 200)
                    .into(cholder.iv_image);

            // Unlike the shop header, an empty or "cn" language uses goodsName, and any other
            // language uses goodsNameLang with no fallback to goodsName.
            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            if (TextUtils.isEmpty(language) || language.equals("cn")) {
                cholder.tv_name.setText(goodsInfo.getGoodsName());
            } else {
                String goodsNameLang = LanguageUtils.getGsonString(goodsInfo.getGoodsNameLang(), context);
                cholder.tv_name.setText(goodsNameLang);
            }

            cholder.tv_money.setText(sysCommon.getMoneyFlag(context) + goodsInfo.getPrice());
            cholder.txt_count.setText(goodsInfo.getNumber() + "");

            // Spec and attribute text are joined with no separator; each is treated as "" when
            // empty, so a missing part adds nothing.
            String SpecsName = goodsInfo.getSpecsName();
            String goodsAttrVals = goodsInfo.goodsAttrVals;
            if (TextUtils.isEmpty(SpecsName)) {
                SpecsName = "";
            }
            if (TextUtils.isEmpty(goodsAttrVals)) {
                goodsAttrVals = "";
            }
            cholder.tv_specs_name.setText(SpecsName + goodsAttrVals);
            cholder.cb_status.setChecked(goodsInfo.isChoosed());

            // The discount label shows only when the saved tip setting is exactly "1" and the
            // price is below the original price.
            String isZheKou = SharePreferenceMethodUtils.getIsShowZhekouTip();
            if (TextUtils.isEmpty(isZheKou) || !isZheKou.equals("1")) {
                cholder.tv_zhekou.setVisibility(View.GONE);
            } else {
                //折扣显示
                String originalPrice = goodsInfo.getOriginalPrice() + "";

                if (TextUtils.isEmpty(originalPrice)) {
                    cholder.tv_zhekou.setVisibility(View.GONE);
                } else {
                    // The label shows price / original × 10: price 80 and original 100 give 8.0,
                    // which goes through sysCommon.formatDouble2 and is followed by the
                    // Discount_flag text. An equal or higher price hides the label.
                    if (goodsInfo.getPrice() < goodsInfo.getOriginalPrice()) {
                        cholder.tv_zhekou.setVisibility(View.VISIBLE);
                        String discount = sysCommon.formatDouble2(
                                (goodsInfo.getPrice() / goodsInfo.getOriginalPrice()) * 10);
                        cholder.tv_zhekou.setText(discount + context.getResources().getString(R.string.Discount_flag));

                    } else {
                        cholder.tv_zhekou.setVisibility(View.GONE);
                    }
                }
            }

            //勾选同步
            final ChildViewHolder holder = cholder;
            // The handler captures this bind's bean and holder. Because setOnClickListener
            // replaces the old handler, a reused row only ever acts on the item it now shows, and
            // checkChild runs after the bean is updated.
            cholder.cb_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsInfo.setChoosed(((CheckBox) v).isChecked());
                    holder.cb_status.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());
                }
            });
            if (goodsInfo.isChoosed()) {
                goodsInfo.setChoosed(true);
            } else {
                goodsInfo.setChoosed(false);
            }

            cholder.txt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsInfo != null) {
                        int num = goodsInfo.getNumber();
                        int kucun = goodsInfo.getStock();
                        int canBuyType = goodsInfo.getCanBuyType();
                        int canBuyCount = goodsInfo.getCanBuyCount();
                        Integer checkStock = goodsInfo.getCheckStock();
                        // An increase is allowed when checkStock is 0 or the count is below stock.
                        // For example, with stock 5, count 5 and checkStock not 0, the tap shows
                        // Lack_of_stock and changes nothing.
                        if ((checkStock != null && checkStock == 0) || num < kucun) {
                            //最大购买
                            if (canBuyType != 0 && num >= canBuyCount) {
                                if (!SysSettingUtils.isOverVersion(context, "4.3.50")) {
                                    ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + context.getResources()
                                            .getString(com.eltalin.common.R.string.piece));
                                    return;
                                }
                                ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + context.getResources()
                                        .getString(com.eltalin.common.R.string.piece) + "," + context.getResources().getString(R.string.calculated_original_price));
                            }
                            // The bean and the label change before the callback, so updateProduct
                            // receives the new count; the three-argument call is made only when
                            // canBuyType is non-null and not 0.
                            ++num;
                            goodsInfo.setNumber(num);
                            holder.txt_count.setText(goodsInfo.getNumber() + "");
                            if (shopCarListener != null) {
                                if (goodsInfo.getCanBuyType() != null && goodsInfo.getCanBuyType() != 0) {
                                    shopCarListener.updateProduct(goodsInfo, 1, true);
                                } else {
                                    shopCarListener.updateProduct(goodsInfo, 1);
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, com.eltalin.common.R.string.Lack_of_stock);
                        }
                    }
                }
            });

            //商品删除
            cholder.txt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens at 0. At or below a positive minBuyCount the count drops
                    // straight to 0: minimum 3 with count 3 gives 0, while count 5 gives 4.
                    int num = goodsInfo.getNumber();
                    if (num > 0) {
                        Integer minBuyCount = goodsInfo.getMinBuyCount();
                        if (minBuyCount != null && minBuyCount > 0 && num <= minBuyCount) {
                            num = 0;
                        } else {
                            --num;
                        }
                        // At 0 the count label keeps its old text, but updateProduct with code 2
                        // still fires, so the host is told about the emptied item.
                        if (num == 0) {
                            goodsInfo.setNumber(num);
                        } else {
                            goodsInfo.setNumber(num);
                            holder.txt_count.setText(goodsInfo.getNumber() + "");
                        }
                        if (shopCarListener != null) {
                            shopCarListener.updateProduct(goodsInfo, 2);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Goods rows never take list selection; all interaction goes through the row's own checkbox
     * and buttons.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setShopCarListener(onCallBackListener shopToDetailListener) {
        shopCarListener = shopToDetailListener;
    }

    static class GroupViewHolder {
        CheckBox cb_title_status;
        TextView tv_delete;
        LinearLayout ll_title;
        TextView tv_shopname;
        TextView tv_yungou;
    }

    static class ChildViewHolder {
        CheckBox cb_status;
        ImageView iv_image;
        TextView tv_name, tv_money, txt_count;
        ImageView txt_add;
        ImageView txt_del;
        TextView tv_specs_name;
        TextView tv_zhekou;

    }

    /**
     * Receives the new checked state after the adapter has already written it into the shop or
     * goods bean, with the bound row's positions.
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * Receives shop-name taps with the shop id and the displayed name; it must be set before a
     * header is tapped.
     */
    private onItemDetailClickListener listener;

    public interface onItemDetailClickListener {
        void detailOnClick(Long shopId, String shopName);
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }
}
