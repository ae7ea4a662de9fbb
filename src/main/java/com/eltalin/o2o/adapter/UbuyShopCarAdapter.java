/*
 * Shows a shopping cart grouped by shop in an expandable list. Each group row is a shop, and each
 * child row is one line from that shop's goods list. Checkboxes, plus and minus buttons, a number
 * dialog and swipe-delete change the shared beans in place, then report the change through the
 * cart listener and the check interface. On a group's first render a shop-info request does two
 * things: it fills a per-shop cache of activity tags, and it copies the shop's open state and tax
 * rate into the group bean before refreshing the list. In single-shop mode the last line of each
 * group also carries a total bar, whose buy button fetches the shop again and opens checkout with
 * only the chosen goods.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.daimajia.swipe.SwipeLayout;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.R;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.GoodsCanBuyUtils;
import com.eltalin.o2o.utils.GoodsUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UbuyShopCarAdapter extends BaseExpandableListAdapter {

    /**
     * Each element is one shop group, and its goods list supplies the children. The click handlers
     * change these beans in place, so whoever owns the list sees the new numbers and chosen flags.
     */
    private List<ShopCarListBean> list;
    private Context context;
    private onCallBackListener shopCarListener;
    public int flag = 0;
    private LayoutInflater inflater;
    /**
     * Formats every money value shown with two decimals, so 12.5 shows as 12.50 and 3 as 3.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Remote icon URLs for the minus and plus buttons. They stay empty until initIcon's callback
     * fills them. After that, new child rows load them directly instead of fetching the icon list
     * again.
     */
    private String cutImageUrl, addImageUrl;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Activity tag lists keyed by shop id. The shop-info callback writes them, and getGroupView
     * reads them once a group's update flag is set, so a shop is fetched once rather than on every
     * rebind.
     */
    private Map<Long, ArrayList<ShopDetailsHD>> shopHdMap = new HashMap<>();
    /**
     * Percentage applied to a free good's price when its number is below 2. With the default 100
     * the price is unchanged; with 50, a price of 10.00 shows as 5.00.
     */
    Integer newUserOrderDiscountRate = 100;

    public List<ShopCarListBean> getList() {
        return list;
    }

    /**
     * Replaces the reference only. The list view shows the new data only after
     * notifyDataSetChanged is called.
     */
    public void setList(List<ShopCarListBean> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the list view draws nothing instead of throwing.
        return list == null ? 0 : list.size();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports zero children for a null list, a null group or a null goods list. The group
        // position must still be in range, since list.get runs before the null checks.
        return (list != null && list.get(groupPosition) != null && list.get(groupPosition).getGoods() != null) ? list.get(groupPosition).getGoods().size() : 0;
    }

    @Override
    public ShopCarListBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does no null checks. It relies on the list view asking
        // only for positions below the reported child count.
        return list.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift when a group is removed; hasStableIds returns
        // false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Receives group and child checkbox changes. The handlers call it without a null check, so it
     * must be set through setCheckInterface before any checkbox is tapped.
     */
    private CheckInterface checkInterface;
    /**
     * Receives taps on a shop name. It is also called without a null check, so
     * setOnItemDetailClickListener must run before names can be tapped.
     */
    private onItemDetailClickListener listener;

    /**
     * Callback for a tap on a group's shop name, given that group's shop id and name as they stand
     * at tap time.
     */
    public interface onItemDetailClickListener {
        void detailOnClick(Long shopId, String shopName);
    }

    /**
     * Keeps the list reference and builds the inflater from the context. It also reads the tax
     * calculation type from shared preferences once. Field initializers run before this body even
     * though that field is declared further down, so the stored preference always replaces the
     * default "0".
     */
    public UbuyShopCarAdapter(List<ShopCarListBean> list, Context context, Integer newUserOrderDiscountRate) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.newUserOrderDiscountRate = newUserOrderDiscountRate;
        this.taxCalculationType = SharePreferenceMethodUtils.getTaxCalculationType();
    }

    private String taxCalculationType = "0";

    /**
     * Turns one game's rules into tag items. For type 1 a tag joins the Satisfy text, the range,
     * the Less text and the award. For types 2 and 4 it joins the range and the gift goods name,
     * but only when that name is present. For type 3 it joins the first-order text, the range, the
     * Less text and the award. Rules with a null range or award add nothing, and so do game types
     * outside 1 to 4. The result may therefore be empty, but it is a new list and never null.
     */
    private ArrayList<ShopDetailsHD> getGameString(List<ShopInfoBean.InfoBean.GameListBean.RuleListBean> ruleListBeanList, int gameType) {
        ArrayList<ShopDetailsHD> shopDetailsHDArrayList = new ArrayList<>();
        if (ValidateUtil.isAbsList(ruleListBeanList)) {
            for (ShopInfoBean.InfoBean.GameListBean.RuleListBean ruleListBean : ruleListBeanList) {
                if (ruleListBean != null) {
                    Double rang = ruleListBean.getRang();
                    Double award = ruleListBean.getAward();
                    String goodsName = "";
                    // The goods name stays empty when the rule has no goods info or the name is
                    // blank. Types 2 and 4 then produce no tag for that rule.
                    if (ruleListBean.getGoodsInfo() != null && ValidateUtil.isNotNull(ruleListBean.getGoodsInfo().getName()))
                        goodsName = ruleListBean.getGoodsInfo().getName();
                    if (rang != null && award != null) {
                        // Both numbers pass through getTrimDouble before being joined into the tag
                        // text.
                        String rangStr = StringUtils.getTrimDouble(rang);
                        String awardStr = StringUtils.getTrimDouble(award);
                        String name = "";
                        switch (gameType) {
                            case 1://满减
                                name = GetTextUtil.getResText(context, R.string.Satisfy) + rangStr + GetTextUtil.getResText(context, R.string.Less) + awardStr;
                                break;
                            case 2://赠品
                            case 4://满赠
                                if (ValidateUtil.isNotNull(goodsName))
                                    name = GetTextUtil.getResText(context, R.string.Satisfy) + rangStr + GetTextUtil.getResText(context, R.string.Gift) + goodsName;
                                break;
                            case 3://首单立减
                                name = GetTextUtil.getResText(context, com.eltalin.kujiang.R.string.First_order_full) + rangStr + GetTextUtil.getResText(context, R.string.Less) + awardStr;
                                break;
                        }
                        // A blank label is dropped rather than shown as an empty tag. This happens
                        // for a gift rule without a goods name.
                        if (ValidateUtil.isNotNull(name)) {
                            ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                            shopDetailsHDArrayList.add(shopDetailsHD);
                        }
                    }
                }
            }
        }
        return shopDetailsHDArrayList;
    }

    /**
     * Loads one shop's info and uses it twice. Its activity rules become tags in the given flow
     * layout and in shopHdMap, and its open state and tax rate are copied into the matching group
     * bean. Some outcomes leave the group's update flag false: a failed request, a parse error, a
     * status other than 1, or null info. The next bind of that group then sends the request again.
     */
    private void getShopInfo(Long shopid, FlowLayout flShophd) {
        ApiHomeActions.getShopInfo("" + shopid, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ShopInfoBean bean = null;
                    try {
                        // A parse failure leaves bean null. Execution then stops at the status
                        // check below instead of the exception escaping the callback.
                        bean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (bean == null || 1 != bean.getStatus() || bean.getInfo() == null)
                            return;
                        try {
                            ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
                            // Tags are gathered across all games in order. A null game, a game
                            // with a null type, or a game with no rules is skipped.
                            if (ValidateUtil.isAbsList(bean.getInfo().getGameList())) {
                                List<ShopInfoBean.InfoBean.GameListBean> gameListBeanList = bean.getInfo().getGameList();
                                for (ShopInfoBean.InfoBean.GameListBean gameListBean : gameListBeanList) {
                                    if (gameListBean != null) {
                                        List<ShopInfoBean.InfoBean.GameListBean.RuleListBean> ruleList = gameListBean.getRuleList();
                                        if (ValidateUtil.isAbsList(ruleList) && gameListBean.getGameType() != null) {
                                            shopHd.addAll(getGameString(ruleList, gameListBean.getGameType()));
                                        }
                                    }
                                }
                            }
                            // The map keeps this same list object. Any fallback names added to it
                            // below are therefore also cached for this shop.
                            shopHdMap.put(shopid, shopHd);
                            if (shopHd.size() > 0) {
                                flShophd.setVisibility(View.VISIBLE);
                                flShophd.setDatas(shopHd, ShopHdItem.class);
                            } else {
                                // Fallback used when no rule produced a tag: each game's own name
                                // becomes one tag. For example, a shop with two games and no
                                // usable rules shows two name tags.
                                if (ValidateUtil.isAbsList(bean.getInfo().getGameList())) {
                                    for (ShopInfoBean.InfoBean.GameListBean gameListBean : bean.getInfo().getGameList()) {
                                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(gameListBean.getName());
                                        shopHd.add(shopDetailsHD);
                                    }
                                }
                                if (shopHd.size() > 0) {
                                    flShophd.setVisibility(View.VISIBLE);
                                    flShophd.setDatas(shopHd, ShopHdItem.class);
                                } else
                                    flShophd.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                        //营业的实际状态和税率 更新data
                        for (ShopCarListBean shopCarListBean : list) {
                            // Shop ids are compared by subtracting the two Long values. This
                            // unboxes them and compares numbers, not object identity. The loop
                            // stops at the first group with this id, so only that group is
                            // updated.
                            if (shopCarListBean != null && shopCarListBean.getShopId() != null && (shopCarListBean.getShopId() - shopid) == 0) {
                                shopCarListBean.setUpdate(true);
                                shopCarListBean.setIsWork(bean.getInfo().getIsWork());
                                shopCarListBean.setShopTaxRate(bean.getInfo().getShopTaxRate());
                                // The update flag is set before the refresh. The rebind then takes
                                // the cached branch of getGroupView instead of sending another
                                // request.
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored. The tags stay hidden and the update flag stays false.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Returns a shop row. When the list is empty it returns the empty placeholder layout.
     * Otherwise it reuses convertView if given, looks up its child views, and derives the group's
     * checked state from its goods before wiring the click handlers.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder gholder;
        if (list == null || list.size() == 0) {
            convertView = inflater.inflate(com.eltalin.kujiang.R.layout.item_common_empty, null);
        } else {
            if (convertView == null) {
                convertView = View.inflate(context, com.eltalin.kujiang.R.layout.ubuy_item_shopcar_group, null);
            }
            // A new holder is filled on every call and never stored as a tag, so the lookups
            // repeat even for recycled views.
            gholder = new GroupViewHolder();
            gholder.cb_title_status = (CheckBox) convertView.findViewById(com.eltalin.kujiang.R.id.cb_title_status);
            gholder.tv_shopname = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_shopname);
            gholder.tv_delete = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_delete);
            gholder.tv_yungou = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_yungou);
            gholder.ll_title = (LinearLayout) convertView.findViewById(com.eltalin.kujiang.R.id.ll_title);
            gholder.img_delete = (ImageView) convertView.findViewById(com.eltalin.kujiang.R.id.img_delete);
            gholder.flShophd = (FlowLayout) convertView.findViewById(com.eltalin.kujiang.R.id.fl_shophd);
            gholder.tvIswork = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_iswork);
            // A shop id of 0 hides the whole title row. A null id keeps it visible, because the
            // check requires a non-null id first.
            if (list.get(groupPosition).getShopId() != null && list.get(groupPosition).getShopId() == 0L) {
                gholder.ll_title.setVisibility(View.GONE);
            } else {
                gholder.ll_title.setVisibility(View.VISIBLE);
            }
            final ShopCarListBean gourp = getGroup(groupPosition);
            if (gourp.isChoosed()) {
                gholder.cb_title_status.setChecked(true);
            } else {
                gholder.cb_title_status.setChecked(false);
            }
            // The group checkbox follows its goods: it is checked only when every good is chosen.
            // A null or empty goods list counts as all chosen. The result is written back to the
            // bean, replacing the state set just above.
            boolean isSelectShop = true;
            if (gourp.getGoods() != null) {
                for (ShopCarBean shopCarBean : gourp.getGoods()) {
                    if (!shopCarBean.isChoosed()) {
                        isSelectShop = false;
                        break;
                    }
                }
            }
            gholder.cb_title_status.setChecked(isSelectShop);
            gourp.setChoosed(isSelectShop);
            gholder.cb_title_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With two or more free goods in the group, checking the whole shop is
                    // refused. Reaching the second test means there is exactly one free good, and
                    // then the check is refused for users who are not new. Only in the last branch
                    // is the bean updated and the host told. Unchecking always takes that last
                    // branch.
                    if (gholder.cb_title_status.isChecked() && isHaveMoreThanNumberFreeGoods(gourp.getGoods(), 1)) {
                        gholder.cb_title_status.setChecked(false);
                        ToastUtils.showShort(com.eltalin.kujiang.R.string.Only_one_free_product_can_be_selected);
                    } else if (gholder.cb_title_status.isChecked() && isHaveMoreThanNumberFreeGoods(gourp.getGoods(), 0) && !sysCommon.isNewUser()) {
                        gholder.cb_title_status.setChecked(false);
                        ToastUtils.showShort(com.eltalin.kujiang.R.string.No_new_user);
                    } else {
                        gourp.setChoosed(((CheckBox) v).isChecked());
                        checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());// 暴露组选接口
                    }
                }
            });
            gholder.tv_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Delete passes only the shop id. Removing the group from the list is up to
                    // the listener, since nothing here changes the list.
                    shopCarListener.delShop(list.get(groupPosition).getShopId());

                }
            });
            // The image control does the same as the text control above: it passes the group's
            // shop id to delShop.
            gholder.img_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shopCarListener.delShop(list.get(groupPosition).getShopId());

                }
            });

            gholder.tv_shopname.setText(list.get(groupPosition).getShopName());
            // The second title wraps the shop name in the 云购 prefix and parentheses, as in
            // 云购(name).
            gholder.tv_yungou.setText("云购(" + list.get(groupPosition).getShopName() + ")");
            gholder.tv_shopname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.detailOnClick(list.get(groupPosition).getShopId(), list.get(groupPosition).getShopName());
                }
            });
            // An isWork value of 0 shows the closed label; any other value hides it.
            gholder.tvIswork.setVisibility(list.get(groupPosition).getIsWork() == 0 ? View.VISIBLE : View.GONE);
            // The first bind of a group hides the tags and fetches shop info; the callback then
            // sets the update flag and refreshes. Later binds read shopHdMap instead. They hide
            // the tags when the shop has none cached.
            if (!list.get(groupPosition).isUpdate()) {
                gholder.flShophd.setVisibility(View.GONE);
                getShopInfo(gourp.getShopId(), gholder.flShophd);
            } else {
                ArrayList<ShopDetailsHD> shopHd = shopHdMap.get(gourp.getShopId());
                if (shopHd != null && shopHd.size() > 0) {
                    gholder.flShophd.setVisibility(View.VISIBLE);
                    gholder.flShophd.setDatas(shopHd, ShopHdItem.class);
                } else
                    gholder.flShophd.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Counts every free good in the list, chosen or not, and reports whether the count exceeds
     * checkNum. With checkNum 1, two free goods give true and one gives false. With checkNum 0,
     * any single free good gives true.
     */
    private boolean isHaveMoreThanNumberFreeGoods(List<ShopCarBean> datas, int checkNum) {
        int freeGoodsNum = 0;
        for (ShopCarBean shopCarBean : datas) {
            if (shopCarBean.isFreeGoods()) {
                freeGoodsNum++;
            }
        }
        return freeGoodsNum > checkNum;
    }

    /**
     * Returns one cart line. A new view gets a holder stored as its tag, plus its plus and minus
     * icons. Every bind then does four things: it sets the stock and price notices, the count
     * controls, and the single-shop total bar on the last line. It also attaches fresh click and
     * swipe listeners that edit the bean and report through shopCarListener.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final ShopCarBean goodsInfo = (ShopCarBean) getChild(groupPosition, childPosition);
        final ChildViewHolder cholder;
        if (convertView == null) {
            convertView = View.inflate(context, com.eltalin.kujiang.R.layout.ubuy_item_shopcar_list, null);
            cholder = new ChildViewHolder();
            cholder.cb_status = (CheckBox) convertView.findViewById(com.eltalin.kujiang.R.id.cb_status);
            cholder.iv_image = (ImageView) convertView.findViewById(com.eltalin.kujiang.R.id.iv_image);
            cholder.tv_name = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_name);
            cholder.tv_money = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_money);
            cholder.txt_add = (ImageView) convertView.findViewById(com.eltalin.kujiang.R.id.txt_add);
            cholder.txt_count = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.txt_count);
            cholder.et_count = (EditText) convertView.findViewById(com.eltalin.kujiang.R.id.et_count);
            cholder.txt_del = (ImageView) convertView.findViewById(com.eltalin.kujiang.R.id.txt_del);
            cholder.tv_specs_name = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_specs_name);
            cholder.tv_zhekou = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_zhekou);
            cholder.itemShopcarListSwl = (SwipeLayout) convertView.findViewById(com.eltalin.kujiang.R.id.item_shopcar_list_swl);
            cholder.itemShopcarListFlDelete = (FrameLayout) convertView.findViewById(com.eltalin.kujiang.R.id.item_shopcar_list_fl_delete);
            // PullOut mode, with the right edge bound to the view tagged delete, makes the delete
            // action slide in from the right beside the row content.
            cholder.itemShopcarListSwl.setShowMode(SwipeLayout.ShowMode.PullOut);
            cholder.itemShopcarListSwl.addDrag(SwipeLayout.DragEdge.Right, cholder.itemShopcarListSwl.findViewWithTag("delete"));
            cholder.llSubmitorder = (LinearLayout) convertView.findViewById(com.eltalin.kujiang.R.id.ll_submitorder);
            cholder.tvTotalBottom = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_total_bottom);//底部合计
            cholder.egglaViewShopcarTvYouhui = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.eggla_view_shopcar_tv_youhui);
            cholder.egglaViewShopcarTvBy = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.eggla_view_shopcar_tv_by);
            cholder.tv_orprice = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_orprice);
            cholder.tvStocknotice = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_stocknotice);
            cholder.tvPricenotice = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_pricenotice);
            cholder.vBottom = convertView.findViewById(com.eltalin.kujiang.R.id.v_bottom);
            cholder.tvGoodsnum = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_goodsnum);//底部商品总数
            cholder.tvHj = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_hj);//合计
            cholder.tvTaxesmoney = (TextView) convertView.findViewById(com.eltalin.kujiang.R.id.tv_taxesmoney);//税金
            cholder.llTaxes = (LinearLayout) convertView.findViewById(com.eltalin.kujiang.R.id.ll_taxes);//税金
            // Once both icon URLs are cached they are loaded directly. Until then, each newly
            // inflated row calls initIcon, which loads the images and fills the cache.
            if (ValidateUtil.isNotNull(addImageUrl) && ValidateUtil.isNotNull(cutImageUrl)) {
                Glide.with(context).load(cutImageUrl).into(cholder.txt_del);
                Glide.with(context).load(addImageUrl).into(cholder.txt_add);
            } else {
                initIcon(cholder.txt_add, cholder.txt_del);
            }
            convertView.setTag(cholder);
        } else {
            cholder = (ChildViewHolder) convertView.getTag();
        }

        if (sharePreferenceUtils == null)
            sharePreferenceUtils = new SharePreferenceUtils(context);
        // The low-stock notice needs three things: stock checking on (checkStock non-null and not
        // 0), a known stock, and a stock below the line's number. Stock 3 with number 5 shows the
        // notice; stock 5 with number 5 does not.
        if (goodsInfo.getCheckStock() != null && goodsInfo.getCheckStock() != 0 && goodsInfo.getStock() != null && goodsInfo.getStock() < goodsInfo.getNumber()) {//库存不足
            cholder.tvStocknotice.setVisibility(View.VISIBLE);
        } else {
            cholder.tvStocknotice.setVisibility(View.GONE);
        }

        // Compares the price when the good was added with the current price. Initial 12 and
        // current 10 give spread 2 and a Drop notice of 2. Current 13 gives spread -1 and a Rise
        // notice showing the absolute value 1. There is no notice when the initial price is
        // missing, not positive, or equal to the current price.
        if (goodsInfo.getInitialPrice() != null && goodsInfo.getInitialPrice() > 0 && goodsInfo.getInitialPrice() - goodsInfo.getPrice() != 0) {
            double spread = goodsInfo.getInitialPrice() - goodsInfo.getPrice();
            String abs = NumberFormatUtil.getDoublePointNum(Math.abs(spread), false);
            cholder.tvPricenotice.setVisibility(View.VISIBLE);
            if (spread > 0) {
                cholder.tvPricenotice.setText(GetTextUtil.getResText(context, com.eltalin.kujiang.R.string.Compare_Join) + GetTextUtil.getResText(context, com.eltalin.kujiang.R.string.Drop) + sysCommon.getMoneyFlag(context) + abs);
            } else {
                cholder.tvPricenotice.setText(GetTextUtil.getResText(context, com.eltalin.kujiang.R.string.Compare_Join) + GetTextUtil.getResText(context, com.eltalin.kujiang.R.string.Rise) + sysCommon.getMoneyFlag(context) + abs);
            }
        } else {
            cholder.tvPricenotice.setVisibility(View.GONE);
        }

        //公司用户可输入数量
        if (EgglaDataUtils.isCompanyUser(false)) {
            // Company users set the number by typing. The read-only count is swapped for the edit
            // field, and tapping it opens a number dialog.
            cholder.txt_count.setVisibility(View.GONE);
            cholder.et_count.setVisibility(View.VISIBLE);
            final ChildViewHolder holder = cholder;
            cholder.et_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFactory.showShopCarEditDialog(context, new DialogFactory.OnShopCarNumberSubmit() {
                        @Override
                        public void onNumberSubmit(String number) {
                            // An empty submission is ignored. Otherwise the keyboard is hidden
                            // before any checks run.
                            if (ValidateUtil.isNotNull(number)) {
                                KeyboardUtils.hideSoftInput(v);
                                try {
                                    // A free good already in the cart with a number above 0 cannot
                                    // be changed through the dialog.
                                    if (goodsInfo.isFreeGoods() && goodsInfo.getNumber() > 0) {
                                        ToastUtils.showShort(com.eltalin.kujiang.R.string.Only_one_free_product_can_be_purchased);
                                        return;
                                    }
                                    // The limit and stock checks run only when getHasBuyCount
                                    // calls onCanBuy. onUnCanBuy does nothing, so a refused
                                    // purchase leaves the number as it was.
                                    GoodsCanBuyUtils.getHasBuyCount("" + goodsInfo.getGoodsId(), goodsInfo.getCanBuyTimes(),
                                            goodsInfo.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                                                @Override
                                                public void onCanBuy() {
                                                    // The typed text is parsed inside the callback. A
                                                    // null stock counts as 0, so with stock checking on,
                                                    // any typed number above 0 is refused.
                                                    int num = Integer.parseInt(number);
                                                    int kucun = goodsInfo.getStock() == null ? 0 : goodsInfo.getStock();
                                                    int canBuyType = goodsInfo.getCanBuyType();
                                                    int canBuyCount = goodsInfo.getCanBuyCount();
                                                    Integer checkStock = goodsInfo.getCheckStock();

                                                    // Like the plus button, but it tests the typed
                                                    // number instead of the current one. So with
                                                    // stock 5 a typed 5 is accepted, while a typed 6 is
                                                    // refused.
                                                    if (((checkStock != null && checkStock == 0) || num <= kucun)) {//如果关闭库存检测 或者 库存充足
                                                        // For a typed number the limit is hit only when the
                                                        // number goes past canBuyCount. With a limit of 3, a
                                                        // typed 3 passes silently and a typed 4 triggers the
                                                        // notice.
                                                        if ((canBuyType != 0) && canBuyCount > 0 && (num > canBuyCount)) {
                                                            if (!SysSettingUtils.isOverVersion(context, "4.3.50")) {//向下兼容
                                                                ToastUtil.showToast(context, context.getResources().getString(com.eltalin.kujiang.R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + context.getResources().getString(R.string.piece));
                                                                return;
                                                            } else {
                                                                ToastUtil.showToast(context, context.getResources().getString(com.eltalin.kujiang.R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + context.getResources().getString(R.string.piece) + "," + context.getResources().getString(com.eltalin.kujiang.R.string.calculated_original_price));
                                                            }
                                                        }
                                                        // The bean and all three count views are updated
                                                        // together, so whichever of them is visible for this
                                                        // user shows the new number.
                                                        goodsInfo.setNumber(num);
                                                        holder.txt_count.setText(goodsInfo.getNumber() + "");
                                                        holder.tvGoodsnum.setText(goodsInfo.getNumber() + "");
                                                        holder.et_count.setText(goodsInfo.getNumber() + "");
                                                        //在购物车中添加商品
                                                        if (shopCarListener != null) {
                                                            // Goods with a non-zero purchase limit type are
                                                            // reported through the three-argument form with
                                                            // true; other goods use the two-argument form. The
                                                            // operation code is 1 for an increase here and 2 for
                                                            // a decrease or removal elsewhere.
                                                            if (goodsInfo.getCanBuyType() != null && goodsInfo.getCanBuyType() != 0) {
                                                                shopCarListener.updateProduct(goodsInfo, 1, true);
                                                            } else {
                                                                shopCarListener.updateProduct(goodsInfo, 1);
                                                            }
                                                        }
                                                        // The line price is recomputed by GoodsUtils for the
                                                        // new number and shown with two decimals.
                                                        Double goodsPrice = GoodsUtils.getGoodsPrice(num, goodsInfo);
                                                        holder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(goodsPrice));
                                                    } else {
                                                        ToastUtil.showToast(context, R.string.Lack_of_stock);
                                                    }
                                                }

                                                @Override
                                                public void onUnCanBuy() {

                                                }
                                            }, false);
                                } catch (Exception e) {
                                    // Exceptions thrown while starting the check are only logged,
                                    // and the count is not changed.
                                    LogUtils.eTag("Eggla加入购物车", e.getMessage());
                                }
                            }
                        }
                    }, holder.et_count);
                }
            });
        } else {
            // Other users see the read-only count and the bottom goods number, and the edit field
            // is hidden.
            cholder.txt_count.setVisibility(View.VISIBLE);
            cholder.tvGoodsnum.setVisibility(View.VISIBLE);
            cholder.et_count.setVisibility(View.GONE);
        }
        // The bottom spacer starts hidden on every bind. It is shown only for the last line of a
        // closed shop in single-shop mode.
        cholder.vBottom.setVisibility(View.GONE);
        String hasShopCarShopSingleButton = SharePreferenceMethodUtils.getHasShopCarShopSingleButton();
        // Single-shop mode is on only when the stored flag equals "1". Otherwise the submit bar is
        // hidden on every line.
        if (!TextUtils.isEmpty(hasShopCarShopSingleButton) && hasShopCarShopSingleButton.equals("1")) {//单店模式控制器
            // Only the last line of a group, at position count minus 1, carries the submit bar. A
            // shop with three goods shows it under the child at position 2.
            if (getChildrenCount(groupPosition) - 1 == childPosition) {
                // A closed shop (isWork 0) gets the spacer instead of the bar, so it offers no buy
                // button.
                if (list.get(groupPosition).getIsWork() == 0) {
                    cholder.llSubmitorder.setVisibility(View.GONE);
                    cholder.vBottom.setVisibility(View.VISIBLE);
                } else {
                    cholder.llSubmitorder.setVisibility(View.VISIBLE);
                }
                cholder.egglaViewShopcarTvBy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without an access token, the stored token and password are cleared and
                        // the login screen opens; no shop request is sent.
                        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                            SharePreferenceMethodUtils.putAccessToken("");
                            SharePreferenceMethodUtils.putPassWord("");
                            LoginUtils.gotoLogin(context);
                        } else {
                            final ShopCarListBean group = getGroup(groupPosition);
                            // Only the chosen goods of the shop are passed on.
                            List<ShopCarBean> chosenGoods = new ArrayList<>();
                            for (ShopCarBean goods : group.getGoods()) {
                                if (goods.isChoosed()) {
                                    chosenGoods.add(goods);
                                }
                            }
                            // With nothing chosen, a prompt is shown. With a null shop id, the tap
                            // does nothing.
                            if (chosenGoods.size() > 0) {
                                Long shopId = getGroup(groupPosition).getShopId();
                                if (shopId != null) {
                                    // Calls the two-argument overload, which fetches the shop
                                    // again and opens checkout with only the chosen goods.
                                    getShopInfo(shopId, chosenGoods);
                                }
                            } else {
                                ToastUtils.showShort(R.string.Please_choose_merchandise);
                            }
                        }
                    }
                });
                //初始化计算底部合计
                final ShopCarListBean list = getGroup(groupPosition);
                // The local named list shadows the field here and holds the group. The bottom
                // total adds price times number for every good in the group, chosen or not. For
                // example, 2 at 5.00 plus 1 at 3.50 gives 13.50.
                if (list != null && list.getGoods() != null) {
                    double totalPrice = 0.0;
                    for (ShopCarBean shopCarBean : list.getGoods()) {
                        totalPrice += shopCarBean.getPrice() * shopCarBean.getNumber();
                    }
                    cholder.tvTotalBottom.setText(sysCommon.getMoneyFlag(context) + df.format(totalPrice));
                } else {
                    cholder.tvTotalBottom.setText(sysCommon.getMoneyFlag(context) + "0.00");
                    // The tax row is hidden only when the group has no goods. Otherwise it keeps
                    // whatever visibility the layout or an earlier bind left.
                    cholder.llTaxes.setVisibility(View.GONE);
                }

                // The discount field always shows the money sign and 0.00 in this adapter.
                cholder.egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(context, R.string.Discount) + sysCommon.getMoneyFlag(context) + "0.00");
            } else {
                cholder.llSubmitorder.setVisibility(View.GONE);
            }
        } else {
            cholder.llSubmitorder.setVisibility(View.GONE);
        }
        if (goodsInfo != null) {
            // Loads the product image at 200 by 200. It caches the source on disk and shows
            // transparent when loading fails.
            Glide.with(context).load(goodsInfo.getImageUrl()).error(android.R.color.transparent).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).into(cholder.iv_image);
            cholder.tv_name.setText(goodsInfo.getGoodsName());
            // The line price comes from GoodsUtils for the current number. A free good with a
            // number below 2 is then scaled by the new-user rate; for example, 8.00 at rate 50
            // gives 4.00.
            Double goodsPrice = GoodsUtils.getGoodsPrice(goodsInfo.getNumber(), goodsInfo);//商品价格计算
            if (goodsInfo != null && goodsInfo.isFreeGoods() && goodsInfo.getNumber() < 2) {
                goodsPrice = goodsPrice * newUserOrderDiscountRate / 100.0;
            }
            cholder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(goodsPrice));

            try {
                // The crossed-out original price shows only when it is above the current price.
                // Any exception here hides it instead of failing the whole bind.
                if (goodsInfo.getOriginalPrice() == null || goodsInfo.getOriginalPrice() <= goodsInfo.getPrice()) {
                    cholder.tv_orprice.setVisibility(View.GONE);
                } else {
                    cholder.tv_orprice.setVisibility(View.VISIBLE);
                    cholder.tv_orprice.setText(sysCommon.getMoneyFlag(context) + goodsInfo.getOriginalPrice());
                    // The strike flag is added with OR, so the paint's other flags stay set.
                    cholder.tv_orprice.getPaint().setFlags(cholder.tv_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } catch (Exception e) {
                cholder.tv_orprice.setVisibility(View.GONE);
            }

            // All three count views get the number, so whichever one is visible for this user type
            // is current.
            cholder.txt_count.setText(goodsInfo.getNumber() + "");
            cholder.tvGoodsnum.setText(goodsInfo.getNumber() + "");
            cholder.et_count.setText(goodsInfo.getNumber() + "");
            String SpecsName = goodsInfo.getSpecsName();
            String goodsAttrVals = goodsInfo.goodsAttrVals;
            // Missing spec or attribute texts become empty strings. Java string joining would
            // otherwise print "null" for them.
            if (TextUtils.isEmpty(SpecsName)) {
                SpecsName = "";
            }
            if (TextUtils.isEmpty(goodsAttrVals)) {
                goodsAttrVals = "";
            }
            cholder.tv_specs_name.setText(SpecsName + goodsAttrVals);
            cholder.cb_status.setChecked(goodsInfo.isChoosed());

            String isZheKou = SharePreferenceMethodUtils.getIsShowZhekouTip();
            // The discount tag shows only when the preference is "1" and the price is below the
            // original. It passes price over original, times ten, to formatDouble2 and appends 折.
            // A price of 8 against an original of 10 passes 8.0.
            if (!TextUtils.isEmpty(isZheKou) && isZheKou.equals("1")) {//显示价格的折扣
                if (goodsInfo.getOriginalPrice() != null) {

                    if (goodsInfo.getPrice() < goodsInfo.getOriginalPrice()) {
                        cholder.tv_zhekou.setVisibility(View.VISIBLE);
                        String zheKouText = sysCommon.formatDouble2((goodsInfo.getPrice() / goodsInfo.getOriginalPrice()) * 10);
                        cholder.tv_zhekou.setText(zheKouText + "折");
                    } else {
                        cholder.tv_zhekou.setVisibility(View.GONE);
                    }
                } else {
                    cholder.tv_zhekou.setVisibility(View.GONE);

                }
            } else {
                cholder.tv_zhekou.setVisibility(View.GONE);
            }

            final ChildViewHolder holder = cholder;
            cholder.cb_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a free good being checked, the tap is refused if the group already has a
                    // chosen free good. It is then refused for users who are not new. Otherwise
                    // the bean, the box and the host are updated. Goods that are not free, and any
                    // uncheck, always take the last branch.
                    if (goodsInfo.isFreeGoods() && holder.cb_status.isChecked() && isHaveMoreThanOneChoiceGoods(getGroup(groupPosition).getGoods())) {
                        holder.cb_status.setChecked(false);
                        ToastUtils.showShort(com.eltalin.kujiang.R.string.Only_one_free_product_can_be_selected);
                    } else if (goodsInfo.isFreeGoods() && holder.cb_status.isChecked() && !sysCommon.isNewUser()) {
                        holder.cb_status.setChecked(false);
                        ToastUtils.showShort(com.eltalin.kujiang.R.string.No_new_user);
                    } else {
                        goodsInfo.setChoosed(((CheckBox) v).isChecked());
                        holder.cb_status.setChecked(((CheckBox) v).isChecked());
                        checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());// 暴露子选接口
                    }
                }

            });

            goodsInfo.setChoosed(goodsInfo.isChoosed() ? true : false);

            cholder.txt_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (goodsInfo != null) {
                        // A free good is limited to one piece, so plus is refused once its number
                        // is above 0.
                        if (goodsInfo.isFreeGoods() && goodsInfo.getNumber() > 0) {
                            ToastUtils.showShort(com.eltalin.kujiang.R.string.Only_one_free_product_can_be_purchased);
                            return;
                        }
                        GoodsCanBuyUtils.getHasBuyCount("" + goodsInfo.getGoodsId(), goodsInfo.getCanBuyTimes(),
                                goodsInfo.getCanBuyType(), new GoodsCanBuyUtils.CanBuyCallBack() {
                                    @Override
                                    public void onCanBuy() {
                                        // Here the current number is tested, not the new one, so
                                        // num < kucun lets the count grow up to the stock. With
                                        // stock 5, a number of 4 can become 5, and a number of 5
                                        // is refused.
                                        int num = goodsInfo.getNumber();
                                        int kucun = goodsInfo.getStock() == null ? 0 : goodsInfo.getStock();
                                        int canBuyType = goodsInfo.getCanBuyType();
                                        int canBuyCount = goodsInfo.getCanBuyCount();
                                        Integer checkStock = goodsInfo.getCheckStock();
                                        if (((checkStock != null && checkStock == 0) || num < kucun)) {//如果关闭库存检测 或者 库存充足
                                            // A purchase limit applies when canBuyType is non-zero
                                            // and the current number has reached a canBuyCount above 0. If
                                            // isOverVersion(...) returns false, the add is
                                            // blocked. Otherwise the add continues after a notice
                                            // that extra pieces are calculated at the original
                                            // price.
                                            if ((canBuyType != 0) && canBuyCount > 0 && (num >= canBuyCount)) {
                                                if (!SysSettingUtils.isOverVersion(context, "4.3.50")) {//向下兼容
                                                    ToastUtil.showToast(context, context.getResources().getString(com.eltalin.kujiang.R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + context.getResources().getString(R.string.piece));
                                                    return;
                                                } else {
                                                    ToastUtil.showToast(context, context.getResources().getString(com.eltalin.kujiang.R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + context.getResources().getString(R.string.piece) + "," + context.getResources().getString(com.eltalin.kujiang.R.string.calculated_original_price));
                                                }
                                            }
                                            // Each accepted tap raises the number by exactly one.
                                            // The listener then receives operation 1.
                                            num++;
                                            goodsInfo.setNumber(num);
                                            holder.txt_count.setText(goodsInfo.getNumber() + "");
                                            holder.tvGoodsnum.setText(goodsInfo.getNumber() + "");
                                            holder.et_count.setText(goodsInfo.getNumber() + "");
                                            //在购物车中添加商品
                                            if (shopCarListener != null) {
                                                if (goodsInfo.getCanBuyType() != null && goodsInfo.getCanBuyType() != 0) {
                                                    shopCarListener.updateProduct(goodsInfo, 1, true);
                                                } else {
                                                    shopCarListener.updateProduct(goodsInfo, 1);
                                                }
                                            }
                                            Double goodsPrice = GoodsUtils.getGoodsPrice(num, goodsInfo);//商品
                                            holder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(goodsPrice));
                                        } else {
                                            ToastUtil.showToast(context, R.string.Lack_of_stock);
                                        }
                                    }

                                    @Override
                                    public void onUnCanBuy() {

                                    }
                                }, false);
                    }
                }
            });

            cholder.txt_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Minus does nothing at 0. Going from 1 to 0 sets the number but leaves the
                    // count labels unchanged; above that, the labels show the new number. In both
                    // cases operation 2 is reported and the price is recomputed for the new
                    // number.
                    int num = goodsInfo.getNumber();
                    if (num > 0) {
                        num--;
                        if (num == 0) {
                            goodsInfo.setNumber(num);
                        } else {
                            goodsInfo.setNumber(num);
                            holder.txt_count.setText(goodsInfo.getNumber() + "");
                            holder.tvGoodsnum.setText(goodsInfo.getNumber() + "");
                            holder.et_count.setText(goodsInfo.getNumber() + "");
                        }
                        //在购物车中删除/减少商品
                        if (shopCarListener != null) {
                            shopCarListener.updateProduct(goodsInfo, 2);
                        }

                        Double goodsPrice = GoodsUtils.getGoodsPrice(num, goodsInfo);//商品
                        holder.tv_money.setText(sysCommon.getMoneyFlag(context) + df.format(goodsPrice));
                    }
                }
            });
        }

        // Swipe delete sets the number to 0 and reports operation 2, the same report minus sends
        // when it reaches 0.
        cholder.itemShopcarListFlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsInfo.setNumber(0);
                //在购物车中删除商品
                if (shopCarListener != null) {
                    shopCarListener.updateProduct(goodsInfo, 2);
                }
            }
        });

        // Rows are recycled, so old swipe listeners are removed before adding one. Otherwise each
        // bind would stack another listener on the same layout.
        cholder.itemShopcarListSwl.removeAllSwipeListener();
        cholder.itemShopcarListSwl.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // Keeps at most one row open. When a different row starts opening, the row
                // recorded as open is closed with animation.
                if (currentExpandedSwipeLayout != null && currentExpandedSwipeLayout != layout) {
                    currentExpandedSwipeLayout.close(true);
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // The row is recorded only once opening finishes, and closing does not clear the
                // record.
                currentExpandedSwipeLayout = layout;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        return convertView;
    }

    //增减按钮的图片
    private void initIcon(final ImageView imgAdd, final ImageView imgCut) {
        // Fetches the add and cut icon list. Icon number 0 is the minus image and 1 is the plus
        // image. Each is loaded into the given view and its URL is cached, so later rows skip the
        // fetch. On failure nothing changes and the layout's own images stay.
        IconUtil.getIconList(context, IconUtil.ICONTYPE.ADD_CUT, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                for (IconBean.DataBean dataBean : dataBeans) {
                    if (dataBean.getIconNo() != null && dataBean.getIconNo() == 0) {
                        cutImageUrl = dataBean.getImageUrl();
                        Glide.with(context).load(dataBean.getImageUrl()).into(imgCut);
                    } else if (dataBean.getIconNo() != null && (dataBean.getIconNo() - 1) == 0) {
                        addImageUrl = dataBean.getImageUrl();
                        Glide.with(context).load(dataBean.getImageUrl()).into(imgAdd);
                    }

                }
            }

            @Override
            public void onFiled(boolean isIconManageOpen) {

            }
        });
    }


    /**
     * 判断是否已有选中的免费商品
     */
    private boolean isHaveMoreThanOneChoiceGoods(List<ShopCarBean> datas) {
        // Counts goods that are both free and chosen, and returns true for a count of one or more.
        // A single chosen free good already blocks choosing another.
        int freeGoodsNum = 0;
        for (ShopCarBean shopCarBean : datas) {
            if (shopCarBean.isFreeGoods() && shopCarBean.isChoosed()) {
                freeGoodsNum++;
            }
        }
        return freeGoodsNum > 0;
    }


    /**
     * Plain view references for a shop row. getGroupView fills a new one on each call rather than
     * keeping it as a tag.
     */
    static class GroupViewHolder {
        CheckBox cb_title_status;
        TextView tv_shopname;
        TextView tv_delete;
        TextView tv_yungou;
        LinearLayout ll_title;
        FlowLayout flShophd;
        ImageView img_delete;
        TextView tvIswork;

    }

    /**
     * View references for a cart line. One is created per inflated view and stored as its tag, so
     * recycled rows skip the lookups.
     */
    static class ChildViewHolder {
        CheckBox cb_status;
        ImageView iv_image;
        TextView tv_name;
        TextView tv_money;
        ImageView txt_add;
        TextView txt_count;
        TextView tv_zhekou;
        EditText et_count;
        ImageView txt_del;
        TextView tv_specs_name;
        SwipeLayout itemShopcarListSwl;
        FrameLayout itemShopcarListFlDelete;
        LinearLayout llSubmitorder;
        TextView tvTotalBottom;
        TextView egglaViewShopcarTvYouhui;
        TextView egglaViewShopcarTvBy;
        TextView tv_orprice;
        TextView tvStocknotice;
        TextView tvPricenotice;
        LinearLayout llTaxes;
        View vBottom;
        TextView tvGoodsnum;//商品件数
        TextView tvHj;//合计
        TextView tvTaxesmoney;//税金

    }

    /**
     * Host hooks for selection. Both are called after the bean's chosen flag has been set, so the
     * host sees the new flag.
     */
    public interface CheckInterface {


        /**
         * Called when a shop checkbox tap is accepted. This adapter does not change the children's
         * chosen flags itself.
         */
        public void checkGroup(int groupPosition, boolean isChecked);

        /**
         * @param groupPosition 组元素的位置
         * @param childPosition 子元素的位置
         * @param isChecked     子元素选中与否
         */
        public void checkChild(int groupPosition, int childPosition, boolean isChecked);

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items. All interaction goes through the controls
        // inside each row.
        return false;
    }

    /**
     * Unlike the check and detail listeners, this one may stay unset, since each use checks it for
     * null first.
     */
    public void setShopCarListener(onCallBackListener shopToDetailListener) {
        this.shopCarListener = shopToDetailListener;
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * The swipe row currently recorded as open. All child rows share it, so opening one row closes
     * the previous one.
     */
    private SwipeLayout currentExpandedSwipeLayout;

    //查询单个店铺详情
    private void getShopInfo(final Long shopId, final List<ShopCarBean> selectedShopGoods) {
        // Checkout overload that fetches the shop. Only on status 1 with info present does it open
        // the order screen through JumpUtil, passing the chosen goods. Parse errors are printed
        // and request failures ignored, so in those cases nothing visible happens.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ShopInfoBean bean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
                    if (bean != null && 1 == bean.getStatus() && bean.getInfo() != null) {
                        JumpUtil.gotoXD(context, bean.getInfo(), selectedShopGoods, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
