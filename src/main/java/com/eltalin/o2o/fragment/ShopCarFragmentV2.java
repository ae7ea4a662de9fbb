/*
 * Shows the locally stored cart as an expandable list grouped by shop and keeps the totals, badge,
 * delivery-fee line and promotion line in step with each check or quantity change. It also starts
 * checkout. initDBData rebuilds shopCarListBean and shopMap from SysDBUtils rows for the saved
 * user name. Adapter callbacks and EventBus CommonEvent posts then change both structures, write
 * the changed ShopCarBean back to the database and call calculate, which recomputes prices and
 * refreshes the views. Checkout runs from the txt_sum click through getSettings, submit and
 * getShopInfo, each step started from the previous asynchronous callback, and ends in
 * JumpUtil.gotoXD with the selected goods.
 */
package com.eltalin.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.eltalin.o2o.activity.mine.RegisterActivityV2;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.adapter.ShopCarAdapterV2;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 购物车
 */
public class ShopCarFragmentV2 extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys read in onCreateView. S_SHOW_BACK only needs to be a non-empty string to
     * reveal the back button. The three title keys carry resource ids that are resolved through
     * getResources, not raw color or drawable values.
     */
    public class EXTRA_CODE {

        public static final String S_SHOW_BACK = "showBack";
        public static final String S_TITLE_BG = "titleBG";
        public static final String S_TITLE_TEXT_COLOR = "titleTextColor";
        public static final String S_TITLE_BACK_ICON = "titleBackIcon";
        /**
         * Read as a boolean that defaults to true; false skips the status-bar padding step at the
         * end of onCreateView.
         */
        public static final String S_NEED_ADD_STAUSBARHEIGHT = "needAddStatusBarHeight";

    }

    //=========start========header === 自定义===背景颜色 & 文字颜色
    private ViewGroup layout_head;
    private TextView mTvTitle;
    private TextView tv_back;
    //=========end========header

    private BadgeView badgeView;
    private TextView tv_huodonng;
    private TextView tv_yunfei;
    private TextView tv_money, tv_view;
    private TextView txt_sum;
    private ImageView tv_number, iv_delete_all;
    private TextView tv_start;
    private ExpandableListView exListView;
    private ShopCarAdapterV2 shopCarAdapter;
    private RelativeLayout ll_empty;
    private LinearLayout ll_head;

    /**
     * One entry per shop shown as a group. The adapter is built on this list and this class edits
     * it in place, calling notifyDataSetChanged after changes; it is cleared rather than
     * reassigned.
     */
    private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
    /**
     * Goods per shop id, rebuilt together with shopCarListBean. updateGoods looks products up here
     * by shop id and markId to decide whether a product is new, changed or removed.
     */
    private Map<Long, List<ShopCarBean>> shopMap = new HashMap<>();
    /**
     * Saved user name, refreshed by each initDBData call. It is attached to analytics records only
     * when not null.
     */
    private String username;

    private View view;
    /**
     * Minimum-order amount text. calculate overwrites it with each checked product's value, so the
     * last checked product wins. It keeps its old value when nothing is checked, and a null or
     * empty value skips the minimum check.
     */
    private String startFree;
    /**
     * 1 when the checked total reaches startFree, 0 when it falls short. submit consults it only
     * when the last selected shop has both isDaoDian and isPeisong equal to 1.
     */
    private int isBuy = 1;    /*商品是否满足起送价*/
    /**
     * Overwritten from the settings response in getSettings and passed unchanged to
     * JumpUtil.gotoXD. It keeps its previous value when the call fails or the field is null.
     */
    private int hasOrder = 1;
    /**
     * Filled by submit with every checked product and handed to getShopInfo. removeAllSubmit
     * zeroes these entries' numbers and saves them.
     */
    private List<ShopCarBean> submitGoodsBean = new ArrayList<>();/*确认提交的实体类*/
    /**
     * Promotion rules read by setHuoDong. calculate replaces them with the rules of the checked
     * product's shop and empties them when checked goods span several shops. It then appends the
     * rules stored under shop id -1.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    /**
     * Set by calculate when checked goods come from two or more shops, then passed to gotoXD at
     * checkout.
     */
    private Boolean isMoreShop = false;

    private TextView tv_no_reason;
    private ImageView iv_no_reason;

    /**
     * Last analytics payload produced by OPERATING_DATA.jsonInfo and sent through
     * submitUtils.submitData.
     */
    private String jsonInfo = "";
    private OPERATING_DATA operatingUtils = null;
    /**
     * Created anew in onResume. goShopDetail, updateGoods and the event handler send analytics
     * through it.
     */
    private OperatingSubmitUtils submitUtils = null;

    private SharePreferenceUtils sharePreferenceUtils;


    private boolean needAddStatusBarHeight = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated first because initView and initData look up every widget through
        // it.
        view = inflater.inflate(R.layout.fragment_shop_car_v2, container, false);
        // greenrobot EventBus rejects registering the same subscriber twice, so registration is
        // checked first. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come before initData, since the adapter setup and initDBData write into
        // the widgets that initView finds.
        initView();
        initData();

        // With arguments, the title colors and back icon come from the bundle. Each uses its
        // default resource when its key is absent.
        if (getArguments() != null) {
            needAddStatusBarHeight = getArguments().getBoolean(EXTRA_CODE.S_NEED_ADD_STAUSBARHEIGHT, true);
            String mParam1 = getArguments().getString(EXTRA_CODE.S_SHOW_BACK);
            if (!TextUtils.isEmpty(mParam1)) {
                // Any non-empty value shows the back button; its content is not read.
                showBack();
            }
            //値の取得
            int titleBG = getArguments().getInt(EXTRA_CODE.S_TITLE_BG, com.eltalin.signin.R.color.colorAccent);

            //BackGround
            layout_head.setBackgroundColor(getResources().getColor(titleBG));


            //setTextColor
            int titleTextColor = getArguments().getInt(EXTRA_CODE.S_TITLE_TEXT_COLOR, R.color.white);
            // The value read is a color resource id and is resolved here; passing a literal color
            // int would be looked up as a resource id.
            mTvTitle.setTextColor(getResources().getColor(titleTextColor));

            // Drawable resource id for the back arrow, drawn on the left of tv_back at its
            // intrinsic size.
            int titleBackIcon = getArguments().getInt(EXTRA_CODE.S_TITLE_BACK_ICON, com.eltalin.common.R.drawable.icon_white_back);
            Drawable drawableLeft = getResources().getDrawable(titleBackIcon);
            tv_back.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

        } else {
            // 浅色标题栏需要把标题文字改成黑色
            int colorAccount = getResources().getColor(com.eltalin.signin.R.color.colorPrimary);
            // Without arguments, the primary color is tested. A light color switches the title to
            // black so it stays readable; otherwise the layout's own text color is kept.
            boolean lightRGB = ColorUtil.isLightRGB(colorAccount);
            if (lightRGB) {
                mTvTitle.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
            }

        }

        // This runs after the argument read, so a false S_NEED_ADD_STAUSBARHEIGHT skips finding
        // the status-bar view and adding its height.
        if (needAddStatusBarHeight) {
            vStatusbar = view.findViewById(R.id.v_statusbar);
            addStatusBarHeight2StatusView();
        }
        return view;
    }

    /**
     * Looks tv_back up again and makes it visible. Its click reaches onClick, which calls the
     * activity's onBackPressed.
     */
    private void showBack() {
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so the empty-state text and image follow the current
        // login state. An empty access token shows the not-logged-in message, otherwise the
        // empty-cart message.
        super.onResume();
        String token = SharePreferenceMethodUtils.getAccessToken();

        // A new OperatingSubmitUtils is made on each resume, and the analytics calls elsewhere in
        // this class use it.
        submitUtils = new OperatingSubmitUtils();
        if (TextUtils.isEmpty(token)) {
            tv_no_reason.setText(getResources().getString(com.eltalin.common.R.string.No_logged_in));
            iv_no_reason.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_denglu));
        } else {
            tv_no_reason.setText(getResources().getString(com.eltalin.common.R.string.Shopping_cart_empty));
            iv_no_reason.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gouwuc));
        }
    }

    private void initView() {

        // Holds the preferences read by setChoosed for the userSelectedshopId key.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        tv_view = (TextView) view.findViewById(R.id.tv_view);

        tv_no_reason = (TextView) view.findViewById(R.id.tv_no_reason);
        iv_no_reason = (ImageView) view.findViewById(R.id.iv_no_reason);

        //mTvTitle
        mTvTitle = (TextView) view.findViewById(R.id.tv_main_title);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        iv_delete_all = (ImageView) view.findViewById(R.id.img_delete);
        tv_number = (ImageView) view.findViewById(R.id.tv_number);
        tv_huodonng = (TextView) view.findViewById(R.id.tv_huodonng);
        tv_yunfei = (TextView) view.findViewById(R.id.tv_yunfei);
        txt_sum = (TextView) view.findViewById(R.id.txt_sum);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        exListView = (ExpandableListView) view.findViewById(R.id.exListView);
        ll_empty = (RelativeLayout) view.findViewById(R.id.ll_empty);
        ll_head = (LinearLayout) view.findViewById(R.id.ll_head);

        //header
        layout_head = (ViewGroup) view.findViewById(R.id.layout_head);


        // The list view swaps to ll_empty whenever the adapter reports no groups.
        exListView.setEmptyView(ll_empty);

        // The second setText replaces the first, so the title shows the Shopping_Cart string.
        mTvTitle.setText(com.eltalin.common.R.string.Tab_Order);
        mTvTitle.setText(com.eltalin.common.R.string.Shopping_Cart);


        //显示角标
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(tv_number);
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        txt_sum.setOnClickListener(this);

        iv_delete_all.setVisibility(View.VISIBLE);
        iv_delete_all.setOnClickListener(this);

        // tv_view is shown only when the stored banner show type equals the string "1"; any other
        // value, including null, hides it.
        if ("1".equals(SharePreferenceMethodUtils.getUserBannerShowType())) {
            tv_view.setVisibility(View.VISIBLE);
        } else {
            tv_view.setVisibility(View.GONE);
        }
    }


    private void initData() {
        // The adapter is given shopCarListBean, and later edits become visible through
        // notifyDataSetChanged.
        shopCarAdapter = new ShopCarAdapterV2(shopCarListBean, getActivity());
        exListView.setAdapter(shopCarAdapter);
        // Group checkbox. It copies the group's state to each of its goods and saves each product
        // through SysDBUtils, then redraws and recomputes totals.
        shopCarAdapter.setCheckInterface(new ShopCarAdapterV2.CheckInterface() {
            @Override
            public void checkGroup(int groupPosition, boolean isChecked) {
                List<ShopCarBean> childs = shopCarListBean.get(groupPosition).getGoods();
                shopCarListBean.get(groupPosition).setChoosed(isChecked);
                if (childs != null && childs.size() > 0) {
                    for (int i = 0; i < childs.size(); i++) {
                        shopCarListBean.get(groupPosition).getGoods().get(i).setChoosed(isChecked);
                        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarListBean.get(groupPosition).getGoods().get(i));
                    }
                }
                shopCarAdapter.notifyDataSetChanged();
                calculate();
            }

            @Override
            public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
                // This handler does not set the child's flag; it only saves that product and
                // recalculates. calculate then derives the group's checked state from its goods.
                SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarListBean.get(groupPosition).getGoods().get(childPosition));
                calculate();
            }
        });

        shopCarAdapter.setShopCarListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                // A plain quantity change is applied in memory, saved to the database and
                // broadcast.
                updateGoods(product, type, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                // A quantity change on a purchase-limited product first asks the server how many
                // have been bought. getHasBuyCount calls updateGoods from both its success and
                // failure callbacks.
                getHasBuyCount(product, product.getCanBuyType(), type);
            }

            @Override
            public void delShop(Long id) {
                SysDBUtils.getInstance().clearShopCar(id);

                if (shopCarListBean.size() > 0) {
                    // The loop runs backwards so that removing index i does not shift entries that
                    // are still to be visited.
                    for (int i = shopCarListBean.size() - 1; i >= 0; i--) {
                        if (id.equals(shopCarListBean.get(i).getShopId())) {
                            shopCarListBean.remove(i);
                            shopMap.remove(id);
                        }
                    }
                    shopCarAdapter.notifyDataSetChanged();
                }

                initDBData();
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 3, id));

            }

        });
        shopCarAdapter.setOnItemDetailClickListener(new ShopCarAdapterV2.onItemDetailClickListener() {
            @Override
            public void detailOnClick(Long shopId, String shopName) {
                goShopDetail(shopId, shopName);
            }
        });

        // The list is still empty at this point; initDBData below expands the groups again after
        // loading them.
        for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }

        // Loads the cart, then calculate fills in the badge, totals and the minimum-order text.
        initDBData();
        calculate();
    }

    /**
     * 确认，是否要清空购物车
     */
    private void confirmClearAll() {
        /*清空购物车*/
        if (ValidateUtil.isAbsList(shopCarListBean)) {
            // The dialog is built only while the activity exists and is not destroyed; otherwise
            // the click does nothing.
            Activity activity = getActivity();
            if (null != activity && !ActivityUtils.isDestroy(activity)) {
                PromptDialog infoDialog = new PromptDialog(activity);
                PromptButton confirm = new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Sure), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // Confirm closes the dialog before clearing the cart.
                        infoDialog.dismiss();
                        clearAllGoodsInShopCar();
                    }
                });
                PromptButton cancel = new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Cancel), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        infoDialog.dismiss();
                    }
                });
                // Cancel is passed before confirm, and the prompt text is the Clear_ShopCar string
                // followed by a question mark.
                infoDialog.showWarnAlert(GetTextUtil.getResText(getContext(), R.string.Clear_ShopCar) + "?", cancel, confirm);
            }

        } else {
            // An empty or absent list only shows a toast; no dialog appears.
            ToastUtils.showShort(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Shopping_cart_is_empty));

        }
    }

    /**
     * 清空购物车
     */
    private void clearAllGoodsInShopCar() {
        /*清空购物车*/
        if (ValidateUtil.isAbsList(shopCarListBean)) {
            // Database rows are cleared per shop id, and null entries are skipped.
            for (int i = 0; i < shopCarListBean.size(); i++) {
                ShopCarListBean bean = shopCarListBean.get(i);
                if (null != bean) {
                    SysDBUtils.getInstance().clearShopCar(bean.getShopId());
                }
            }
            //清空 记录
            shopCarListBean.clear();
            shopMap.clear();

            shopCarAdapter.notifyDataSetChanged();

            // Op 3 with a null object. This fragment's own handler receives it, reloads from the
            // emptied database, recalculates and records an analytics entry. This method also runs
            // on LOGOUT.
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 3, null));
        }

    }

    private void getHasBuyCount(final ShopCarBean product, final Integer canBuyType, final int type) {
        // canBuyType 1 sends isToday 0 and 2 sends 1; any other value keeps 0. Comparing the
        // Integer with an int unboxes it, so canBuyType must not be null at this point.
        int isToday = 0;
        if (canBuyType == 1) {
            isToday = 0;
        }
        if (canBuyType == 2) {
            isToday = 1;
        }
        ApiOrderActions.getGoodsHasBuyCount("" + product.getGoodsId(), "" + isToday, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    // Gson parses the raw result; a parse failure is caught below, and updateGoods
                    // still runs with the limit unchanged.
                    CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            // Limit codes stored on the product and used by calculate. -1 means no
                            // limit, 0 means the allowance is used up and every unit is priced at
                            // the original price, and a positive count is how many units still get
                            // the current price.
                            if (canBuyType == null || canBuyType == 0) {
                                product.setLimitCount(-1);
                            } else {
                                // Example: info "3" with canBuyTimes 2 gives 3 >= 2, so a toast
                                // shows and the limit becomes 0. Info "1" gives the limit from
                                // getCanBuyCount. Text that is not a whole number throws and is
                                // caught.
                                if (Integer.valueOf(bean.getInfo().toString()) >= product.getCanBuyTimes()) {
                                    ToastUtil.showToast(ShopCarFragmentV2.this.getActivity(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                    product.setLimitCount(0);
                                } else {
                                    product.setLimitCount(product.getCanBuyCount());
                                }
                            }
                        }
                    } else {
                        // A status other than 1 only shows the server's error text; the limit
                        // keeps its previous value.
                        ToastUtil.showToast(ShopCarFragmentV2.this.getActivity(), bean.getError());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs whether parsing succeeded or not, so the quantity change is always
                // applied after the lookup.
                updateGoods(product, type, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the change is still applied with the previous limit, and
                // then an error toast is shown.
                updateGoods(product, type, true, true);
                ToastUtil.showToast(ShopCarFragmentV2.this.getActivity(), ShopCarFragmentV2.this.getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    private void goShopDetail(Long shopId, String shopName) {
        // Records an analytics entry for opening the shop, with the user name when present, then
        // opens the shop by its id as text.
        operatingUtils = new OPERATING_DATA();
        if (ValidateUtil.isNotNull(username)) {
            operatingUtils.setUser(username);
        }

        operatingUtils.setOper("et_si");
        operatingUtils.setEst("other");
        operatingUtils.setSid(shopId);
        operatingUtils.setSne(shopName);
        jsonInfo = operatingUtils.jsonInfo();
        submitUtils.submitData(jsonInfo);

        ShopUtils.gotoShop(getActivity(), "" + shopId);

    }

    private void initDBData() {
        // The lists are cleared in place, keeping the instance that was given to the adapter,
        // before being refilled from the database.
        if (shopCarListBean != null && shopCarListBean.size() > 0) {
            shopCarListBean.clear();
        }
        if (shopMap != null && shopMap.size() > 0) {
            shopMap.clear();
        }
        /*本地保存的用户名*/
        username = SharePreferenceMethodUtils.getShareUserName();
        List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(username);
        if (dbList != null && dbList.size() > 0) {
            for (int i = 0; i < dbList.size(); i++) {
                if (dbList.get(i) != null) {
                    List<ShopCarBean> list;
                    // Groups rows by shop id in database order. For example, rows for shops 5, 7,
                    // 5 give {5: [first, third], 7: [second]}.
                    if (shopMap.containsKey(dbList.get(i).getShopId())) {
                        list = shopMap.get(dbList.get(i).getShopId());
                    } else {
                        list = new ArrayList<>();
                    }
                    list.add(dbList.get(i));
                    shopMap.put(dbList.get(i).getShopId(), list);
                }
            }
            //遍历所有储存的
            if (shopMap.size() > 0) {
                // HashMap iteration order is unspecified, so groups need not appear in database
                // order.
                Iterator<Map.Entry<Long, List<ShopCarBean>>> iter = shopMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Long, List<ShopCarBean>> entry = iter.next();
                    Long key = entry.getKey();
                    // Each value is an ArrayList created in the loop above and holds at least one
                    // row, since a list is only stored after an add.
                    List<ShopCarBean> val = (ArrayList<ShopCarBean>) entry.getValue();

                    if (val != null && val.get(0) != null) {
                        // The group's shop name, image and isPeisong and isDaodian flags are taken
                        // from the shop's first row.
                        ShopCarBean shopCarBean = val.get(0);
                        ShopCarListBean bean = new ShopCarListBean(key, shopCarBean.getShopName(), shopCarBean.getImageUrl(), shopCarBean.getIsPeisong(), shopCarBean.getIsDaodian(), val);
                        // The value returned by getIsBusinessDistrict is compared with equals, so
                        // it must not be null. When it is "1", the group shows the row's school
                        // name instead of the shop name.
                        if (SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
                            bean.setShopName(shopCarBean.getSchoolName());
                        }
                        // A null shopNameLang becomes an empty string, so the group never carries
                        // null there.
                        if (ValidateUtil.isNotNull(shopCarBean.getShopNameLang())) {
                            bean.setShopNameLang(shopCarBean.getShopNameLang());
                        } else {
                            bean.setShopNameLang("");
                        }

                        bean.setSupportMuchShopOrder(shopCarBean.getSupportMuchShopOrder());

                        shopCarListBean.add(bean);
                    }
                }
            }
            // Shows the first group's first product's yunfei as a starting fee line; calculate
            // replaces it with the last checked product's value.
            tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + shopCarListBean.get(0).getGoods().get(0).getYunfei());

        } else {/*购物车为空*/
            // An empty cart hides the badge and blanks the money text. The fee and promotion lines
            // are left to calculate.
            badgeView.setBadgeCount(0);
            badgeView.setHideOnNull(true);
            tv_money.setText("");
        }

        // The default selection is applied to the freshly built groups before redrawing.
        setChoosed();
        shopCarAdapter.notifyDataSetChanged();

        /*展开所有商铺*/
        if (shopCarAdapter.getGroupCount() > 0) {
            for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
                exListView.expandGroup(i);
            }
        }
    }

    /**
     * Sets the default selection after a reload. It only ever sets flags to true; flags loaded as
     * false elsewhere stay false.
     */
    private void setChoosed() {
        if (shopCarListBean.size() > 0) {
            String shopId = sharePreferenceUtils.getString("userSelectedshopId", "");
            // A stored shop id checks that shop's group and all its goods. For example, "12"
            // checks the group whose shop id is 12.
            if (!TextUtils.isEmpty(shopId)) {
                for (int i = 0; i < shopCarListBean.size(); i++) {
                    // The stored string must parse as a long, or parseLong throws.
                    if (shopCarListBean.get(i).getShopId() == Long.parseLong(shopId)) {
                        shopCarListBean.get(i).setChoosed(true);
                        for (int x = 0; x < shopCarListBean.get(i).getGoods().size(); x++) {
                            shopCarListBean.get(i).getGoods().get(x).setChoosed(true);
                        }
                    }
                }
            } else {
                // With no stored id, the goods are checked only when exactly one shop is in the
                // cart; the group flag itself is left for calculate to derive.
                if (shopCarListBean.size() == 1 && shopCarListBean.get(0).getGoods() != null && shopCarListBean.get(0).getGoods().size() > 0) {
                    for (int x = 0; x < shopCarListBean.get(0).getGoods().size(); x++) {
                        shopCarListBean.get(0).getGoods().get(x).setChoosed(true);
                    }
                }
            }
        }
    }

    /**
     * Applies a product whose number has already been changed. It matches the product by markId
     * within its shop in shopMap, removes it when the number is 0 or below, and appends it when it
     * is new to a known shop. For an unknown shop it creates a group only when type is 1. It then
     * syncs the displayed groups, optionally saves and broadcasts, and recalculates.
     */
    private void updateGoods(ShopCarBean product, int type, boolean updateDB, boolean sendEventBus) {
        if (product != null) {

            boolean mapHas = false;
            Long shopId = product.getShopId();
            List<ShopCarBean> list = shopMap.get(shopId);
            if (list != null && list.size() > 0) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    // Lines match on equal markId, and the loop runs backwards so a removal keeps
                    // earlier indexes valid.
                    if (list.get(i) != null && (product.getMarkId() - list.get(i).getMarkId() == 0)) {
                        mapHas = true;
                        // A line brought to 0 or below leaves the map and is recorded for
                        // analytics with type 0, the shop and the goods identifiers.
                        if (product.getNumber() <= 0) {
                            list.remove(i);
                            //统计数据
                            operatingUtils = new OPERATING_DATA();
                            if (ValidateUtil.isNotNull(username)) {
                                operatingUtils.setUser(username);
                            }
                            operatingUtils.setOper("sc_goods");
                            operatingUtils.setType(0);
                            operatingUtils.setSid(shopId);
                            operatingUtils.setSne(product.getShopName());
                            operatingUtils.setGid(product.getGoodsId());
                            operatingUtils.setGne(product.getGoodsName());
                            jsonInfo = operatingUtils.jsonInfo();
                            submitUtils.submitData(jsonInfo);
                        }
                    }
                }
                // A product not matched in a known shop is appended to that shop's map list.
                if (!mapHas) {
                    shopMap.get(shopId).add(product);
                }
            } else {
                // No goods are listed for this shop yet. Type 1 creates a one-item group and map
                // entry, type 2 drops any map entry, and other types change nothing here.
                switch (type) {
                    case 1:
                        List<ShopCarBean> ls = new ArrayList<>();
                        ls.add(product);

                        ShopCarListBean bean = new ShopCarListBean(shopId, product.getShopName(), product.getImageUrl(), product.getIsPeisong(), product.getIsDaodian(), ls);
                        if (SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
                            // In business-district mode, the new group shows the school name, as
                            // initDBData does.
                            bean.setShopName(product.getSchoolName());
                        }

                        shopCarListBean.add(bean);
                        shopMap.put(shopId, ls);
                        break;
                    case 2:
                        shopMap.remove(shopId);
                        break;
                }
            }
            //to remove 0
            if (shopCarListBean != null && shopCarListBean.size() > 0) {
                for (int i = shopCarListBean.size() - 1; i >= 0; i--) {
                    if (shopCarListBean.get(i) != null) {
                        List<ShopCarBean> ll = shopCarListBean.get(i).getGoods();
                        if (ll != null && ll.size() > 0) {
                            for (int j = ll.size() - 1; j >= 0; j--) {
                                if (ll.get(j) != null && (product.getMarkId() - shopCarListBean.get(i).getGoods().get(j).getMarkId() == 0)) {
                                    if (ll.get(j).getNumber() <= 0) {
                                        shopCarListBean.get(i).getGoods().remove(j);

                                    } else {
                                        shopCarListBean.get(i).getGoods().get(j).setNumber(product.getNumber());
                                    }
                                }
                            }

                        }
                        if (shopCarListBean.get(i).getGoods().size() <= 0) {
                            shopCarListBean.remove(i);

                        }
                    }
                }
                shopCarAdapter.notifyDataSetChanged();
                //展开所有组
                if (!mapHas) {
                    for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
                        exListView.expandGroup(i);
                    }
                }
            }

            // Every caller in this class passes true for both flags, so the product is always
            // saved and broadcast.
            if (updateDB) {
                SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
            }
            if (sendEventBus) {
                //通知其他页面购物车已改变
                product.setFromPageName(this.getClass().getName());
                // The event op is the change type, and the product itself is the payload for other
                // pages.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, product));
            }

            calculate();
        }

    }

    /**
     * greenrobot EventBus calls this on the main thread for every posted CommonEvent, including
     * the ones this fragment posts itself.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.LOGOUT:
                //全删
                clearAllGoodsInShopCar();
                break;
            case CommonEventKey.GOODS_COUNTS_MODIFY:
                switch (event.getOp()) {
                    // For add and subtract, the cart is reloaded only when the event came from
                    // another page. Events posted by updateGoods here carry this class name and
                    // are ignored, because the change is already applied.
                    case 1:// add
                    case 2:// sub
                        ShopCarBean carBean = (ShopCarBean) event.getObj();
                        // The literal must equal getClass().getName() as set in updateGoods,
                        // compared without regard to case. An empty sender name also triggers the
                        // reload.
                        if (carBean != null && (TextUtils.isEmpty(carBean.getFromPageName()) || !"com.eltalin.o2o.fragment.ShopCarFragmentV2".equalsIgnoreCase(carBean.getFromPageName()))) {
                            initDBData();
                            calculate();
                        }

                        break;
                    // Op 3 is posted after a shop or the whole cart is cleared, here or elsewhere.
                    // It reloads, recalculates and records an analytics entry with type -1 and no
                    // shop.
                    case 3:
                        initDBData();
                        calculate();

                        //统计数据
                        operatingUtils = new OPERATING_DATA();
                        if (ValidateUtil.isNotNull(username)) {
                            operatingUtils.setUser(username);
                        }
                        operatingUtils.setOper("sc_goods");
                        operatingUtils.setType(-1);
                        jsonInfo = operatingUtils.jsonInfo();
                        submitUtils.submitData(jsonInfo);

                        break;
                }
                break;
        }
    }

    /**
     * Sets number 0 on every non-null product in submitGoodsBean and saves them in one call. The
     * displayed groups are not touched.
     */
    private void removeAllSubmit() {
        if (submitGoodsBean.size() > 0) {
            for (int i = 0; i < submitGoodsBean.size(); i++) {
                if (null != submitGoodsBean.get(i)) {
                    submitGoodsBean.get(i).setNumber(0);
                }
            }

            SysDBUtils.getInstance().saveOrUpdateShopCarList(submitGoodsBean);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Recomputes everything from the checked goods: count, price with purchase limits, startFree,
     * yunfei, the multi-shop flag, the promotion rules and each group's checked state. It then
     * updates the badge, calls setHuoDong for the money and promotion lines, and sets the
     * minimum-order text, isBuy and the checkout button color.
     */
    private void calculate() {
        int totalCount = 0;
        double totalPrice = 0.0d;
        String yunfei = "0";
        Boolean isHaveCheck = false;
        if (shopCarListBean.size() > 0) {
            // -100 marks that no checked shop has been seen yet.
            Long shopId = -100L;
            isMoreShop = false;
            for (int i = 0; i < shopCarListBean.size(); i++) {
                if (shopCarListBean.get(i) != null) {
                    // Each group starts as all checked. A group with no goods, or with only null
                    // entries, therefore counts as checked.
                    boolean isAllCheck = true;
                    List<ShopCarBean> childs = shopCarListBean.get(i).getGoods();
                    if (childs != null && childs.size() > 0) {
                        for (int j = 0; j < childs.size(); j++) {
                            ShopCarBean product = childs.get(j);

                            if (product != null) {
                                if (product.isChoosed()) {
                                    totalCount += product.getNumber();

                                    // Example with number 5, price 8 and original price 10. A null
                                    // limit or -1 gives 40, 0 gives 50, 6 gives 40, and 3 gives
                                    // 3×8 + 2×10 = 44.
                                    Integer limitCount = product.getLimitCount();
                                    if (limitCount != null) {
                                        if (-1 == limitCount) {
                                            totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber(), product.getPrice()));
                                        } else if (limitCount == 0) { //全部都位以原价购买

                                            totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber(), product.getOriginalPrice()));
                                        } else if (limitCount >= product.getNumber()) {
                                            //这时 物品数量小于或等于 限购的个数
                                            totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber(), product.getPrice()));
                                        } else {
                                            //限购数量内按现价，超出部分按原价
                                            totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(limitCount, product.getPrice()));

                                            totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber() - limitCount, product.getOriginalPrice()));
                                        }
                                    } else {
                                        //正常算
                                        totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber(), product.getPrice()));
                                    }

                                    // startFree and yunfei are overwritten by each checked
                                    // product, so the last checked product's values are used
                                    // below.
                                    startFree = product.getStartFree();
                                    yunfei = product.getYunfei();
                                    if (!TextUtils.isEmpty(yunfei)) {
                                        tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + yunfei);
                                    } else {
                                        tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + "0");
                                    }
                                    // Any checked product from a shop other than the first checked
                                    // one sets isMoreShop. For shops 4, 4, 9 the third product
                                    // sets it.
                                    if (shopId != -100L && !shopId.equals(product.getShopId())) {
                                        isMoreShop = true;
                                    } else {
                                        shopId = product.getShopId();
                                    }


                                    gameRuleBeanList.clear();
                                    // The rules are replaced with the checked product's shop rules
                                    // each time, so with a single checked shop they are that
                                    // shop's rules.
                                    gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(product.getShopId());
                                } else {
                                    isAllCheck = false;
                                }
                            }

                        }
                    }

                    //全选标签
                    if (isAllCheck) {
                        isHaveCheck = true;
                        shopCarListBean.get(i).setChoosed(true);
                    } else {
                        shopCarListBean.get(i).setChoosed(false);
                    }
                    shopCarAdapter.notifyDataSetChanged();
                }
            }
            // With goods from several shops the shop rules are dropped, leaving only the rules
            // stored under shop id -1 that are added next.
            if (isMoreShop) {
                gameRuleBeanList.clear();
            }
            if (SysDBUtils.getInstance().getPlatFormBeanList(-1L) != null && SysDBUtils.getInstance().getPlatFormBeanList(-1L).size() > 0) {
                gameRuleBeanList.addAll(SysDBUtils.getInstance().getPlatFormBeanList(-1L));
            }
        }
        // A total count of 0 hides the badge.
        badgeView.setBadgeCount(totalCount);
        badgeView.setHideOnNull(true);

        setHuoDong(totalPrice, yunfei);

        // Without startFree, the button color and isBuy keep their previous values. Example with
        // startFree "20": a total of 15 gives isBuy 0, the shortfall text and a black_50 button. A
        // total of 25 gives isBuy 1, the Already_delivered text and the accent color.
        if (!TextUtils.isEmpty(startFree)) {
            if (totalPrice < JYMathDoubleUtils.str2Double(startFree)) {
                isBuy = 0;
                if (!isHaveCheck) {
                    tv_start.setText("");
                } else {
                    tv_start.setText(getResources().getString(com.eltalin.common.R.string.currency) + startFree + getResources().getString(com.eltalin.common.R.string.charging_fee));
                }

                txt_sum.setBackgroundColor(ContextCompat.getColor(getActivity(), com.eltalin.common.R.color.black_50));
            } else {
                if (!isHaveCheck) {
                    tv_start.setText("");
                } else {
                    tv_start.setText(getResources().getString(com.eltalin.common.R.string.Already_delivered));
                }
                txt_sum.setBackgroundColor(ContextCompat.getColor(getActivity(), com.eltalin.signin.R.color.colorAccent));
                isBuy = 1;
            }
        }

    }


    /**
     * Picks the rules in effect now whose threshold totalPrice reaches. For GameType 1, the
     * highest threshold gives the reduction; for GameType 2, the highest threshold still reached
     * after the reduction gives the gift. It shows the total minus the reduction and the fee line,
     * and shows tv_huodonng only when some rule matched.
     */
    private void setHuoDong(double totalPrice, String yunfei) {
        //满减= GameType = 1
        double qian = 0.0d;
        double Zqian = 0.0d;
        double jianPrice = 0.d;
        String jian = "";
        String zeng = "";
        int x = 0;

        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (null != gameRuleBeanList.get(i)) {
                    Long nowTime = System.currentTimeMillis();

                    // Start and end are compared with the current time in milliseconds, both
                    // inclusive, and the rule's rang is the threshold the total must reach.
                    if (gameRuleBeanList.get(i).getStartTime() <= nowTime && gameRuleBeanList.get(i).getEndTime() >= nowTime && totalPrice >= gameRuleBeanList.get(i).getRang()) {
                        if (1 == gameRuleBeanList.get(i).getGameType()) {
                            // Example with total 60 and reduction rules (rang 30, award 5) and
                            // (rang 50, award 10): both pass, the larger rang wins in either
                            // order, and the reduction becomes 10.
                            if (gameRuleBeanList.get(i).getRang() >= qian) {
                                tv_huodonng.setVisibility(View.VISIBLE);
                                qian = gameRuleBeanList.get(i).getRang();
                                jian = getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce) + getString(com.eltalin.common.R.string.currency) + gameRuleBeanList.get(i).getAward();
                                jianPrice = gameRuleBeanList.get(i).getAward();
                                x = 1;
                            } else {
                                tv_huodonng.setVisibility(View.GONE);
                            }
                        }
                        if (2 == gameRuleBeanList.get(i).getGameType()) {
                            //满赠 选中后的总金额 需要大于 满赠的金额
                            if ((totalPrice - jianPrice) >= gameRuleBeanList.get(i).getRang()) {
                                if (gameRuleBeanList.get(i).getRang() >= Zqian) {
                                    Zqian = gameRuleBeanList.get(i).getRang();
                                    zeng = "另赠" + gameRuleBeanList.get(i).getSname();
                                    x = 1;
                                }

                            } else {
                                tv_huodonng.setVisibility(View.GONE);
                            }
                        }
                        // The text is rebuilt after each matching rule, so it ends with the final
                        // reduction and gift strings.
                        tv_huodonng.setText(jian + " " + zeng);

                    }

                }

            }
            // The money shown is the total minus jianPrice, which stays 0 when no reduction rule
            // matched.
            tv_money.setText(sysCommon.getMoneyFlag(getContext()) + DoubleUtil.sub(totalPrice, jianPrice));
            if (!TextUtils.isEmpty(yunfei)) {
                tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + yunfei);
            } else {
                tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + "0");
            }

        } else {
            // With no rules at all, the raw total is shown.
            tv_money.setText(sysCommon.getMoneyFlag(getContext()) + totalPrice);

            if (!TextUtils.isEmpty(yunfei)) {
                tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + yunfei);
            } else {
                tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + "0");
            }

        }
        // The final visibility depends only on x, overriding the GONE calls inside the loop.
        if (x == 0) {
            tv_huodonng.setVisibility(View.GONE);
        } else {
            tv_huodonng.setVisibility(View.VISIBLE);
        }
    }


    private void getSettings() {
        // Fetches settings before checkout to update hasOrder. A status other than 1 shows the
        // error and stops; a network failure still goes on to submit with the previous hasOrder.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo().getHasOrder() != null) {
                        hasOrder = bean.getInfo().getHasOrder();
                    }
                    submit();
                } else {
                    ToastUtil.showToast(ShopCarFragmentV2.this.getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                submit();
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_delete:
                confirmClearAll();
                break;
            case R.id.tv_back:
                getActivity().onBackPressed();
                break;
            case R.id.txt_sum:
                // Checkout needs an access token. Without one, only the login screen opens.
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(getActivity(), LoginActivityV2.class);
                    startActivity(intent);
                } else {
                    getSettings();
                }

                break;
        }
    }


    private void submit() {
        // Without a saved user name, RegisterActivityV2 opens with the type extra shown, instead
        // of checking out.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            Intent intent = new Intent(getActivity(), RegisterActivityV2.class);
            intent.putExtra("type", "WxLogin");
            startActivity(intent);
        } else {


            // Nothing happens when the cart has no groups. Otherwise submitGoodsBean is rebuilt
            // from scratch on every attempt.
            if (shopCarListBean.size() > 0) {
                if (submitGoodsBean.size() > 0) {
                    submitGoodsBean.clear();
                }
                int totalCount = 0;
                double totalPrice = 0.0d;
                Long shopId = null;
                int isPeisong = 0;
                int isDaoDian = 0;
                Integer hasCanJu = 0;
                Double fixedCost = 0.d;
                Integer isAppointment = 0;
                String appointAfterTime = "";
                Integer appointAfterDate = 0;
                Long expectDeliveryTime = 0L;
                Double freeYunFei = 0.d;
                Double freeYunFeiMoney = 0.d;
                Long agentId = 0L;
                Double latitude = 0.d;
                Double longitude = 0.d;
                Double canJuPrice = 0d;
                // Distinct shop ids of the checked goods. Shops 4, 4, 9 give a size of 2.
                HashSet<Long> shopIds = new HashSet<>();
                for (int i = 0; i < shopCarListBean.size(); i++) {
                    if (shopCarListBean.get(i) != null) {
                        List<ShopCarBean> childs = shopCarListBean.get(i).getGoods();
                        if (childs != null && childs.size() > 0) {
                            for (int j = 0; j < childs.size(); j++) {
                                ShopCarBean product = childs.get(j);
                                if (product != null) {
                                    if (product.isChoosed()) {

                                        //记录所选商家，用于判断是否支持多店铺下单
                                        shopIds.add(product.getShopId());

                                        totalCount += product.getNumber();

                                        // Here every unit is priced at getPrice, without the
                                        // limitCount rules used in calculate.
                                        totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber(), product.getPrice()));
                                        submitGoodsBean.add(product);
                                        // These per-shop values are overwritten for each checked
                                        // product, so the last checked product's group supplies
                                        // shopId, isPeisong and isDaoDian.
                                        shopId = shopCarListBean.get(i).getShopId();
                                        String shopName = shopCarListBean.get(i).getShopName();
                                        isPeisong = shopCarListBean.get(i).getIsPeisong();
                                        isDaoDian = shopCarListBean.get(i).getIsDaodian();
                                        String yunfei = product.getYunfei();
                                        hasCanJu = product.getHasCanJu();
                                        isAppointment = product.getIsAppointment();
                                        appointAfterDate = product.getAppointAfterDate();
                                        appointAfterTime = product.getAppointAfterTime();
                                        fixedCost = product.getFixedCost();
                                        Double withinDistance = product.getWithinDistance();
                                        Double oneKmCost = product.getOneKmCost();
                                        canJuPrice = product.getCanJuPrice();

                                        expectDeliveryTime = product.getExpectDeliveryTime();
                                        freeYunFei = product.getFreeYunFei();
                                        freeYunFeiMoney = product.getFreeYunFeiMoney();
                                        String latitudeStr = product.getLat() + "";
                                        String longitudeStr = product.getLng() + "";
                                        agentId = product.getAgentId();
                                    }
                                }

                            }
                        }
                    }
                }


                // The multi-shop setting. Null or "0" allows checked goods from one shop only. "1"
                // allows several only when every selected shop's group has supportMuchShopOrder
                // true, with null counting as false. "2" adds no check.
                String hasMuchShopOrderSet = SharePreferenceMethodUtils.getHasMuchShopOrderSet();
                if (ValidateUtil.isNull(hasMuchShopOrderSet) || hasMuchShopOrderSet.equals("0")) {
                    if (shopIds.size() > 1) {
                        ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.only_good));
                        return;
                    }

                } else if (ValidateUtil.isNotNull(hasMuchShopOrderSet) && hasMuchShopOrderSet.equals("1")) {
                    if (shopIds.size() > 1) {
                        for (Long shopi : shopIds) {
                            for (ShopCarListBean shopCarListBean1 : shopCarListBean) {
                                if (null != shopCarListBean1 && null != shopCarListBean1.getShopId()) {
                                    if ((shopCarListBean1.getShopId() - shopi) == 0) {
                                        if (null == shopCarListBean1.getSupportMuchShopOrder() || !shopCarListBean1.getSupportMuchShopOrder()) {
                                            ToastUtils.showShort(R.string.You_Choice_Shops_Have_UnMuchOrderShop);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else if (ValidateUtil.isNotNull(hasMuchShopOrderSet) && hasMuchShopOrderSet.equals("2")) {

                }

                // totalCount sums the numbers of checked lines, so a selection made up only of
                // zero-number lines is treated as nothing chosen.
                if (totalCount > 0) {
                    // isBuy from the last calculate is enforced only when the chosen shop has both
                    // isDaoDian and isPeisong equal to 1; otherwise checkout goes on whatever the
                    // minimum.
                    if (isDaoDian == 1 && isPeisong == 1) {
                        if (isBuy == 1) {
                            getShopInfo(shopId, submitGoodsBean);
                        } else {
                            ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Unsatisfactory_delivery));
                        }
                    } else {
                        getShopInfo(shopId, submitGoodsBean);
                    }

                } else {
                    ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Please_choose_merchandise));
                }


            }
        }
    }

    private void getShopInfo(Long shopId, final List<ShopCarBean> selectedShopGoods) {
        // The progress dialog shown here is hidden in both callbacks.
        sysCommon.showProgressDialog(getContext());
        ApiHomeActions.getShopInfo("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                try {
                    // A status other than 1, a null info or a parse exception ends quietly with
                    // the dialog already hidden.
                    ShopInfoBean bean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
                    if (bean != null && 1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            // Opens the order screen with the shop info, the selected goods,
                            // hasOrder from getSettings and isMoreShop from the last calculate.
                            JumpUtil.gotoXD(getContext(), bean.getInfo(), selectedShopGoods, hasOrder, isMoreShop);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
            }
        });
    }
}
