/*
 * Runs a product search screen for one shop and lets the user put found goods into the local cart.
 * A keyword arrives as an intent extra, from the keyboard's search action or from a tapped history
 * chip. searchShop sends it with a shop id, taken from the intent or from preferences, and fills a
 * two-column grid or shows an empty or error state. Shop details are fetched separately into
 * shopInfo, which the adapter, goods navigation and cart writes read. Cart changes go through
 * updateGoods, which saves a ShopCarBean and posts EventBus events. Limited-purchase goods first
 * pass through getHasBuyCount. onCreate dereferences the view fields right after super.onCreate,
 * so they must already be bound by then.
 */
package com.eltalin.o2o.activity.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.flowlayout.FlowLayoutItem;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.EgglaSearchGoodsAdapter;
import com.eltalin.o2o.bean.EgglaSearchBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

// 商品搜索页
public class EgglaSearchActivity extends EgglaBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pull-to-refresh container. A pull calls onRefresh, which reruns searchShop. Every search
     * outcome ends by calling stopRefresh, so the spinner is cleared on success, failure and a
     * missing shop id alike.
     */
    private SwipeRefreshLayout contentView;//SwipeRefreshLayout

    /**
     * 顶部layout
     */
    private LinearLayout egglaActivitySearchLayoutTop;
    /**
     * 返回View
     */
    private ImageView egglaActivitySearchTvBack;
    /**
     * 搜索Edit
     */
    private EditText egglaActivitySearchEtSearchContent;
    /**
     * 清楚搜索内容ImageView
     */
    private ImageView egglaActivitySearchImgClearsearch;
    /**
     * 搜索历史容器layout
     */
    private LinearLayout egglaActivitySearchLayoutHistory;
    /**
     * 清楚历史记录ImageView
     */
    private ImageView egglaActivitySearchImgClearhistory;
    /**
     * Chips for past keywords. initHistoryDatas rebuilds them with one chip per distinct keyword,
     * newest first.
     */
    private AutoFlowLayout egglaActivitySearchFlHistory;
    /**
     * 搜索结果容器layout
     */
    private LinearLayout egglaActivitySearchLayoutSearchdata;
    /**
     * Switches between loading, content, empty and error states for the results. Its retry button
     * shows loading and reruns the search.
     */
    private MultipleStatusView multipleStatusView;
    /**
     * 搜索结果RecyclerView
     */
    private RecyclerView egglaActivitySearchRvSearchdata;

    private LinearLayout egglaActivityLlContainer;//父容器
    /**
     * Keyword sent with each search. initExtras replaces this empty default with the intent extra,
     * and Intent.getStringExtra returns null when that extra is absent. A non-empty value makes
     * onResume search again.
     */
    private String mKeyWords = "";//搜索词汇
    /**
     * Backs the history chips in display order, so a chip's click position indexes straight into
     * it. initHistoryDatas reassigns it each time it runs.
     */
    private ArrayList<String> historyList;

    /**
     * No base-class title bar. The layout supplies its own top bar with a back button.
     */
    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_search;
    }

    /**
     * Keys of the intent extras that initExtras reads.
     */
    public class Extras {
        public static final String SEARCH_WORDS = "searchWords";// 搜索词汇
        public static final String SHOPID = "shopid";// 店id
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras and may start a search at once, then attaches listeners. The text
        // watcher is added after the initial setText, so that first setText does not reach it.
        initDatas();
        initListener();
    }

    private void initDatas() {
        initExtras();
        if (ValidateUtil.isNotNull(mKeyWords)) {
            // The text goes into the box first because addHistory reads the keyword from the box,
            // not from mKeyWords.
            egglaActivitySearchEtSearchContent.setText(mKeyWords);
            addHistory();
            searchShop();
            egglaActivitySearchLayoutHistory.setVisibility(View.GONE);
            egglaActivitySearchLayoutSearchdata.setVisibility(View.VISIBLE);
        }
        // The shop id passed in is used to load shop info right away. If none was passed,
        // searchShop later falls back to the id stored in preferences.
        if (ValidateUtil.isNotNull(shopId)) {
            getShopInfo(shopId);
        }
    }

    /**
     * Shop id for search and shop-info requests. It starts empty, is replaced by the intent extra
     * (null if absent), and may be filled from preferences by searchShop, after which it stays
     * set.
     */
    private String shopId = "";//店铺id

    private void initExtras() {
        mKeyWords = getIntent().getStringExtra(Extras.SEARCH_WORDS);
        shopId = getIntent().getStringExtra(Extras.SHOPID);
    }

    private void initListener() {
        contentView.setOnRefreshListener(this);
        egglaActivitySearchTvBack.setOnClickListener(this);
        egglaActivitySearchImgClearhistory.setOnClickListener(this);
        egglaActivitySearchImgClearsearch.setOnClickListener(this);
        egglaActivitySearchEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query. True is returned for every action, so the
                // editor consumes them all.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    addHistory();
                    // An empty box still runs a search with an empty keyword. Only addHistory
                    // skips empty text.
                    mKeyWords = GetTextUtil.getTextViewText(egglaActivitySearchEtSearchContent);
                    searchShop();
                    egglaActivitySearchLayoutHistory.setVisibility(View.GONE);
                    egglaActivitySearchLayoutSearchdata.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        egglaActivitySearchEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text hides the results and the clear icon and reloads the history
                // panel. initHistoryDatas shows that panel only when stored history is non-empty.
                if (TextUtils.isEmpty(s)) {
                    egglaActivitySearchLayoutSearchdata.setVisibility(View.GONE);
                    egglaActivitySearchImgClearsearch.setVisibility(View.GONE);
                    initHistoryDatas();
                } else {
                    if (s.length() > 0) {
                        egglaActivitySearchImgClearsearch.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows loading first, because searchShop itself never calls showLoading.
                multipleStatusView.showLoading();
                searchShop();
            }
        });

    }

    /**
     * Shop details loaded asynchronously by getShopInfo. They may still be null when the first
     * results arrive. That is why initAdapter hands them to an existing adapter later, and why
     * item taps do nothing until they load.
     */
    private ShopInfoBean.InfoBean shopInfo;//店铺数据

    // 获取店铺信息详情
    private void getShopInfo(String shopId) {
        // Parses with Jackson and keeps the result only when status is 1 and info is present. A
        // parse exception is printed, and a network failure is ignored, so shopInfo keeps its
        // previous value.
        ApiHomeActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ShopInfoBean shopInfoBean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
                    if (null != shopInfoBean && 1 == shopInfoBean.getStatus() && shopInfoBean.getInfo() != null) {
                        shopInfo = shopInfoBean.getInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 初始化历史搜索记录
     */
    private void initHistoryDatas() {
        // 获取搜索关键字
        String keywords = SharePreferenceMethodUtils.getEgglaSearchHistory();
        // Stored history is one string of keywords joined by "=". No stored text means there is no
        // history panel.
        if (TextUtils.isEmpty(keywords)) {
            egglaActivitySearchLayoutHistory.setVisibility(View.GONE);
        } else {
            egglaActivitySearchLayoutHistory.setVisibility(View.VISIBLE);
            egglaActivitySearchLayoutSearchdata.setVisibility(View.GONE);
            // Example: stored "tea=milk=tea" splits to [tea, milk, tea]. getHistoryList keeps
            // first occurrences, giving [tea, milk], and the reverse shows [milk, tea]. A repeated
            // keyword therefore keeps the place of its earliest search. A keyword that itself
            // contains "=" comes back as separate chips.
            String[] tab = keywords.split("=");
            egglaActivitySearchFlHistory.setMaxLines(Integer.MAX_VALUE);
            // Old chips are removed first because this runs on every clear of the text or history.
            // Without it, chips would pile up.
            egglaActivitySearchFlHistory.clearViews();
            //顺序颠倒
            historyList = getHistoryList(tab);
            Collections.reverse(historyList);
            for (String key : historyList) {
                FlowLayoutItem item = new FlowLayoutItem(this);
                //设置背景
                item.setItemBG(0xffffffff);
                //这里设置文字
                item.setItemText(key);
                egglaActivitySearchFlHistory.addView(item);
            }
            // The listener is set again on each rebuild. It resolves the tapped chip through
            // historyList, which matches the order of the chips just added.
            egglaActivitySearchFlHistory.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    egglaActivitySearchLayoutHistory.setVisibility(View.GONE);
                    egglaActivitySearchLayoutSearchdata.setVisibility(View.VISIBLE);
                    mKeyWords = historyList.get(position);
                    // Setting the text shows the clear icon through the watcher. The chip path
                    // calls no addHistory, so a search from history is not recorded again.
                    egglaActivitySearchEtSearchContent.setText(mKeyWords);
                    searchShop();
                }
            });
        }
    }

    /**
     * Removes duplicates while keeping first-seen order, because LinkedHashSet preserves insertion
     * order. Empty input gives an empty list.
     */
    private ArrayList<String> getHistoryList(String[] tab) {
        LinkedHashSet set = new LinkedHashSet<String>();
        for (int i = 0; i < tab.length; i++) {
            set.add(tab[i]);
        }
        //再将linkedhashset转换为arraylist
        return new ArrayList(set);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Results reload each time the screen returns to the foreground. That includes the first
        // resume after initDatas has already searched, so a keyword passed in the intent starts
        // two requests.
        if (ValidateUtil.isNotNull(mKeyWords)) {
            searchShop();
        }
    }

    /**
     * 搜索结果
     */
    private void searchShop() {
        // A shop id taken from preferences stays in the field, and its shop info is requested here.
        if (ValidateUtil.isNull(shopId)) {
            shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
            if (ValidateUtil.isNotNull(shopId)) {
                getShopInfo(shopId);
            }
        }
        // With no shop id from either source, nothing is requested. The refresh indicator is
        // stopped and the error view is shown.
        if (!ValidateUtil.isNull(shopId)) {
            // The two empty strings are passed as fixed arguments, and the keyword goes last. The
            // callback updates views directly.
            ApiOrderActions.getMallGoodsSearch(shopId, "", "", mKeyWords, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The spinner is stopped before parsing, so it clears even when parsing fails.
                    stopRefresh();
                    LogUtils.eTag("Eggla搜索", responseInfo.result);
                    Gson gson = new Gson();
                    EgglaSearchBean egglaSearchBean = gson.fromJson(responseInfo.result, EgglaSearchBean.class);
                    if (1 == egglaSearchBean.getStatus()) {
                        if (egglaSearchBean.getInfo() != null) {
                            List<EgglaSearchBean.InfoBean.GoodsBean> list = egglaSearchBean.getInfo().getGoods();
                            // Only a non-empty goods list shows content. A null info or a null or
                            // empty list shows the empty view, and the old adapter data stays in
                            // place behind it.
                            if (list != null && list.size() > 0) {
                                initAdapter(list);
                                multipleStatusView.showContent();
                            } else {
                                multipleStatusView.showEmpty();
                            }
                        } else {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        // Any status other than 1 shows the error view and toasts the server's
                        // error text.
                        multipleStatusView.showError();
                        ToastUtil.showToast(EgglaSearchActivity.this, egglaSearchBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopRefresh();
                    multipleStatusView.showError();
                    ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                }
            });
        } else {
            // With no shop id from either source, no request is made at all.
            stopRefresh();
            multipleStatusView.showError();
        }
    }

    // 获取商品详情
    private void getGoodsDetail(Long shopId, Long categoryId, Long mId) {
        // Long ids become strings by concatenation, so a null id is sent as the text "null". The
        // spec popup opens only for status 1 with both info and its shop info present. It is
        // anchored to the root container, and any exception while showing it is printed and
        // swallowed.
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", mId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                SingleGoodsBean singleGoodsBean = gson.fromJson(responseInfo.result, SingleGoodsBean.class);
                if (1 == singleGoodsBean.getStatus() && singleGoodsBean.getInfo() != null && singleGoodsBean.getInfo().getShopInfo() != null) {
                    try {
                        ShowSpecsGoodsPopWindowsUtil showSpecsPopWindowsUtil = new ShowSpecsGoodsPopWindowsUtil();
                        showSpecsPopWindowsUtil.showSpec(singleGoodsBean, EgglaSearchActivity.this, egglaActivityLlContainer, 0, SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId, 2,EgglaSearchActivity.this.getResources().getString(com.eltalin.common.R.string.currency));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Only a network failure gives feedback here. A non-success status does nothing.
                ToastUtil.showToast(EgglaSearchActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Created once on the first non-empty result and reused after that. Later searches only swap
     * its data.
     */
    private EgglaSearchGoodsAdapter egglaSearchGoodsAdapter;

    /**
     * The first call builds the adapter and wires its click and cart callbacks. Later calls
     * replace the data and set shop info once if it arrived after creation.
     */
    private void initAdapter(List<EgglaSearchBean.InfoBean.GoodsBean> list) {
        if (egglaSearchGoodsAdapter == null) {
            egglaSearchGoodsAdapter = new EgglaSearchGoodsAdapter(list);
            if (shopInfo != null) {
                egglaSearchGoodsAdapter.setShopInfo(shopInfo);
            }
            egglaSearchGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    /**
                     * 商品详情入口
                     * 需要参数:
                     * 1.商品id
                     * 2.商品分类
                     * 3.商品所在店铺id
                     * 4.商品缓存购物车使用
                     * */
                    EgglaSearchBean.InfoBean.GoodsBean goodsBean = egglaSearchGoodsAdapter.getData().get(position);
                    // Navigation needs the shop's delivery and price fields, so a tap before
                    // shopInfo loads does nothing.
                    if (shopInfo != null && shopInfo != null) {
                        // Each nullable shop field falls back to zero. For example, a missing
                        // agent id becomes 0 and a missing free-delivery value becomes 0.0.
                        long agentId = shopInfo.getAgentId() == null ? 0 : (shopInfo.getAgentId()).longValue();
                        String shoplng = shopInfo.getLng() + "";
                        String shoplat = shopInfo.getLat() + "";
                        double packetPrice = shopInfo
                                .getPacketPrice();
                        Double freeYunFei = 0.0;
                        Double freeYunFeiMoney = 0.0;
                        if (shopInfo.getFreeYunFei() != null) {
                            freeYunFei = shopInfo.getFreeYunFei();
                        }

                        if (shopInfo.getFreeYunFeiMoney() != null) {
                            freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
                        }
                        int isZhiyouSong = 0;
                        if (shopInfo.getIsPeiSong() != null) {
                            isZhiyouSong = shopInfo.getIsPeiSong();
                        }
                        int isDaoDian = 0;
                        if (shopInfo.getIsDaoDian() != null) {
                            isDaoDian = shopInfo.getIsDaoDian();
                        }

                        Long expectDeliveryTime = 0L;
                        if (shopInfo.getExpectDeliveryTime() != null) {
                            expectDeliveryTime = shopInfo.getExpectDeliveryTime();
                        }

                        Double startfree = 0D;
                        if (shopInfo.getStartFree() != null) {
                            startfree = shopInfo.getStartFree();
                        }

                        int markId = 0;
                        int num = 0;
                        // Scans this user's cart rows for the shop and matches the tapped goods
                        // id. When several rows match, such as two specs with quantities 2 and 3,
                        // the last row wins, giving num 3. Its markId is taken too. A quantity of
                        // 0 or less leaves num at its previous value.
                        List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance()
                                .getDbShopGoodsList(shopInfo.getId(), SharePreferenceMethodUtils.getShareUserName());
                        if (dbShopGoodsList.size() > 0) {
                            for (int j = 0; j < dbShopGoodsList.size(); j++) {
                                if (null != dbShopGoodsList.get(j)) {
                                    ShopCarBean shopCarBean = dbShopGoodsList.get(j);
                                    if (0 == (shopCarBean.getGoodsId() - goodsBean.getId()
                                    )) {
                                        markId = dbShopGoodsList.get(j).getMarkId();
                                        if (dbShopGoodsList.get(j).getNumber() > 0) {
                                            num = dbShopGoodsList.get(j).getNumber();
                                        }
                                    }
                                }
                            }
                        }
                        // The category id is turned into a long by parsing its string form. The
                        // remaining shop values go across as computed above.
                        JumpUtil.gotoGoodsDetails(mContext, shopInfo.getId(), Long.parseLong(goodsBean.getCategoryId() + ""), goodsBean.getId(), shopInfo.getShopName(), markId, agentId, 1, num, shoplat, shoplng, shopInfo.getYunfei() + "",
                                startfree, 0D, packetPrice, packetPrice, shopInfo.getFixedCost(), shopInfo.getWithinDistance(), shopInfo.getOneKmCost(), freeYunFei, freeYunFeiMoney,
                                false, "1", isZhiyouSong, isDaoDian, 0, 0, "", expectDeliveryTime, goodsBean.getImageUrl(), goodsBean.getImageUrlB(), null);

                    }
                }
            });

            // The two-argument update writes to the cart at once. The three-argument one, used for
            // limited goods, first checks the bought count through getHasBuyCount, which then
            // calls updateGoods. delShop is ignored here.
            egglaSearchGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean shopCarBean, int type) {
                    updateGoods(shopCarBean, type, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean shopCarBean, int type, boolean isXianGou) {
                    getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), type);
                }

                @Override
                public void delShop(Long shopId) {
                }
            });
            egglaSearchGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaSearchBean.InfoBean.GoodsBean goodsBean = egglaSearchGoodsAdapter.getData().get(position);
                    switch (view.getId()) {
                        // The cart button does nothing for company users. When the stored style
                        // flag is "1", it opens the goods detail screen with shop, category and
                        // goods ids. Otherwise it loads details and shows the spec popup in place.
                        case R.id.ll_btn_sel:// 购物车标记
                            if (!EgglaDataUtils.isCompanyUser()) {
                                if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("shopId", goodsBean.getShopId());// shopId
                                    bundle.putLong("categoryId", goodsBean.getCategoryId());//  店商品分类cId
                                    bundle.putLong("goodsId", goodsBean.getId());// goodsId
                                    EgglaStartActivityUtil.gotoGoodsDetails(EgglaSearchActivity.this, bundle);
                                } else {
                                    getGoodsDetail(goodsBean.getShopId(), goodsBean.getCategoryId(), goodsBean.getId());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            egglaActivitySearchRvSearchdata.setAdapter(egglaSearchGoodsAdapter);
        } else {
            // Shop info is only filled in when the adapter has none. The first non-null value it
            // receives stays.
            if (null == egglaSearchGoodsAdapter.getShopInfo() && shopInfo != null) {
                egglaSearchGoodsAdapter.setShopInfo(shopInfo);
            }
            egglaSearchGoodsAdapter.setNewData(list);
            // setNewData is followed by a full refresh. With the item animator off, the grid
            // redraws without change animations.
            egglaSearchGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新购物车商品数量
     *
     * @param shopCarBean 数据
     * @param type        类型
     */
    private void updateGoods(ShopCarBean shopCarBean, int type, boolean isStockDec, boolean isEventBus) {
        if (shopCarBean != null) {
            // Mark id 0 means a new row. It is replaced below by an existing row's mark id when
            // one is found.
            int markId = 0;
            ShopInfoBean.InfoBean mInfo = null;
            if (sysCommon.isEgglaStyle()) {
                ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
                if (shopInfoBean != null) {
                    mInfo = shopInfoBean.getInfo();
                } else {
                    // In Eggla style with no stored shop bean, the change is dropped without any
                    // message.
                    return;
                }
            } else {
                mInfo = shopInfo;
            }
            if (null != mInfo) {
                // Attribute values default to "" and are used both for the saved row and for the
                // lookup below, so a null never reaches the query.
                String goodsAttrVals = "";
                if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
                    goodsAttrVals = shopCarBean.goodsAttrVals;
                }
                ShopCarBean mShopCarBean = new ShopCarBean();
                mShopCarBean.setNumber(shopCarBean.getNumber());
                mShopCarBean.setMarkId(markId);
                mShopCarBean.setUsername(shopCarBean.getUsername());
                mShopCarBean.setShopId(mInfo.getId());
                mShopCarBean.setShopName(mInfo.getShopName());
                mShopCarBean.setType(1);
                mShopCarBean.setCategoryId(shopCarBean.getCategoryId());
                mShopCarBean.setGoodsId(shopCarBean.getGoodsId());
                mShopCarBean.setSpecsId(shopCarBean.getSpecsId());
                mShopCarBean.setIsZhekou(shopCarBean.getIsZhekou());

                if (null != shopCarBean.getSpecsName()) {
                    mShopCarBean.setSpecsName(shopCarBean.getSpecsName());
                } else {
                    // A null spec name is stored as "".
                    mShopCarBean.setSpecsName("");
                }
                mShopCarBean.goodsAttrVals = goodsAttrVals;
                mShopCarBean.setShopName(shopCarBean.getShopName());
                mShopCarBean.setImageUrl(shopCarBean.getImageUrl());
                mShopCarBean.setImageUrlB(shopCarBean.getImageUrlB());
                mShopCarBean.setGoodsName(shopCarBean.getGoodsName());
                mShopCarBean.setPrice(shopCarBean.getPrice());
                mShopCarBean.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
                mShopCarBean.setIsPeisong(mInfo.getIsPeiSong());

                mShopCarBean.setIsDaodian(mInfo.getIsDaoDian());
                // Yunfei and start-free values are stored as strings by concatenation, so a null
                // value becomes the text "null".
                mShopCarBean.setYunfei(mInfo.getYunfei() + "");
                mShopCarBean.setStartFree(mInfo.getStartFree() + "");
                mShopCarBean.setLat(shopCarBean.getLat());
                mShopCarBean.setLng(shopCarBean.getLng());
                mShopCarBean.setStock(shopCarBean.getStock());
                mShopCarBean.setSchoolId(shopCarBean.getSchoolId());
                mShopCarBean.setPacketPrice(shopCarBean.getPacketPrice());

                mShopCarBean.setCanZhiYou(shopCarBean.getCanZhiYou());
                mShopCarBean.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
                mShopCarBean.setAppointAfterTime(mInfo.getAppointAfterTime());
                mShopCarBean.setAppointAfterDate(mInfo.getAppointAfterDate());
                mShopCarBean.setIsAppointment(mInfo.getIsAppointment());
                mShopCarBean.setFreeYunFei(mInfo.getFreeYunFei());
                mShopCarBean.setFixedCost(mInfo.getFixedCost());
                mShopCarBean.setWithinDistance(mInfo.getWithinDistance());
                mShopCarBean.setOneKmCost(mInfo.getOneKmCost());
                mShopCarBean.setGroup(shopCarBean.isGroup());
                mShopCarBean.setExpectDeliveryTime(mInfo.getExpectDeliveryTime());
                mShopCarBean.setOriginalPrice(shopCarBean.getOriginalPrice());

                mShopCarBean.setWeight(shopCarBean.getWeight());
                mShopCarBean.setWithinWeight(mInfo.getWithinWeight());
                mShopCarBean.setFixedWeightCost(mInfo.getFixedWeightCost());
                mShopCarBean.setOneKgWeightCost(mInfo.getOneKgWeightCost());

                mShopCarBean.setSchoolName(shopCarBean.getSchoolName());
                mShopCarBean.setAgentId(shopCarBean.getAgentId());
                mShopCarBean.setCanBuyCount(shopCarBean.getCanBuyCount());
                mShopCarBean.setCanBuyType(shopCarBean.getCanBuyType());
                mShopCarBean.setCanBuyTimes(shopCarBean.getCanBuyTimes());
                mShopCarBean.setCheckStock(shopCarBean.getCheckStock());
                mShopCarBean.setStock(shopCarBean.getStock());
                mShopCarBean.setCloudGoodType(shopCarBean.getCloudGoodType());
                mShopCarBean.setInitialPrice(shopCarBean.getInitialPrice());
                // The price-number JSON is copied only when present. Any exception from the setter
                // is swallowed.
                if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
                    try {
                        mShopCarBean.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
                    } catch (Exception e) {

                    }
                }
                // Looks for an existing cart row with the same shop, goods, spec, attribute values
                // and user. The shop id here comes from the incoming bean, not from mInfo.
                List<ShopCarBean> dbGoodsList = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(),
                        mShopCarBean.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
                if (dbGoodsList != null && dbGoodsList.size() > 0 && dbGoodsList.get(0) != null) {
                    // The saved row carries the first match's mark id.
                    mShopCarBean.setMarkId(dbGoodsList.get(0).getMarkId());
                }
                // Only limited-purchase goods (canBuyType above 0) keep their limit count. All
                // others get -1. For example, canBuyType 0 or null stores -1.
                if (mShopCarBean.getCanBuyType() != null && mShopCarBean.getCanBuyType() > 0) {
                    mShopCarBean.setLimitCount(shopCarBean.getLimitCount());
                } else {
                    mShopCarBean.setLimitCount(-1);
                }
                if (isStockDec) {
                    SysDBUtils.getInstance().saveOrUpdateShopCarBean(mShopCarBean);
                }
                if (isEventBus) {
                    // Tags the event with this activity's class name.
                    mShopCarBean.setFromPageName(getClass().getName());
                    // Posts the count change with its type and row, then a payload-free event
                    // keyed EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY,
                            type, mShopCarBean));

                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
                }
            }
        }
    }

    //获取商品已购买数量
    private void getHasBuyCount(ShopCarBean shopCarBean, Integer canBuyType, int type) {
        // Maps canBuyType 1 to query type 0 and 2 to type 1. Any other value queries type 0.
        // canBuyType must be non-null here, since intValue is called on it before any request.
        int goodsType = 0;
        if (canBuyType.intValue() == 1) {////限购(个人)
            goodsType = 0;
        }
        if (canBuyType.intValue() == 2) {////限购(每天)
            goodsType = 1;
        }
        ApiOrderActions.getGoodsHasBuyCount(shopCarBean.getGoodsId() + "",
                goodsType + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                        try {
                            CommonResponseBean hasBuyCountBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                            // Only status 1 with info changes the limit. Example: canBuyTimes 2
                            // with 2 already bought toasts and sets limit 0, while 1 bought sets
                            // the limit to canBuyCount. Info whose text is not a plain integer
                            // throws, and the exception is caught and printed, so the limit stays
                            // as it was.
                            if (1 == hasBuyCountBean.getStatus() && hasBuyCountBean.getInfo() != null) {
                                if (canBuyType == null || canBuyType == 0) {
                                    shopCarBean.setLimitCount(-1);
                                } else {
                                    Integer value = Integer.valueOf(hasBuyCountBean.getInfo().toString());
                                    if (value >= shopCarBean.getCanBuyTimes()) {
                                        ToastUtil.showToast(EgglaSearchActivity.this, com.eltalin.common.R.string.Restricted_purchases_reached);
                                        shopCarBean.setLimitCount(0);
                                    } else {
                                        shopCarBean.setLimitCount(shopCarBean.getCanBuyCount());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The cart update runs after the check whatever happened, including a bad
                        // status or a parse error.
                        updateGoods(shopCarBean, type, true, true);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed count request still applies the cart change, with the limit
                        // left unchanged.
                        updateGoods(shopCarBean, type, true, true);
                    }
                });
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        egglaActivityLlContainer = (LinearLayout) findViewById(R.id.eggla_activity_ll_container);
        egglaActivitySearchLayoutTop = (LinearLayout) findViewById(R.id.eggla_activity_search_layout_top);
        egglaActivitySearchTvBack = (ImageView) findViewById(R.id.eggla_activity_search_tv_back);
        egglaActivitySearchEtSearchContent = (EditText) findViewById(R.id.eggla_activity_search_et_search_content);
        egglaActivitySearchImgClearsearch = (ImageView) findViewById(R.id.eggla_activity_search_img_clearsearch);
        egglaActivitySearchLayoutHistory = (LinearLayout) findViewById(R.id.eggla_activity_search_layout_history);
        egglaActivitySearchImgClearhistory = (ImageView) findViewById(R.id.eggla_activity_search_img_clearhistory);
        egglaActivitySearchFlHistory = (AutoFlowLayout) findViewById(R.id.eggla_activity_search_fl_history);
        egglaActivitySearchLayoutSearchdata = (LinearLayout) findViewById(R.id.eggla_activity_search_layout_searchdata);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // This id comes from another module's R class, not from R of this package.
        contentView = (SwipeRefreshLayout) findViewById(com.eltalin.signin.R.id.content_view);
        egglaActivitySearchRvSearchdata = (RecyclerView) findViewById(R.id.eggla_activity_search_rv_searchdata);
        // Two vertical columns of varying item height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        egglaActivitySearchRvSearchdata.setLayoutManager(staggeredGridLayoutManager);
        // With GAP_HANDLING_NONE, items are not moved between columns to close gaps when scrolling
        // back.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        egglaActivitySearchRvSearchdata.setItemAnimator(null);

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Shows stored history when the screen first builds. Results stay hidden until a search
        // runs.
        initHistoryDatas();
    }

    @Override
    public void onRefresh() {
        searchShop();
    }

    @Override
    public void onClick(View v) {
        // Clearing the search only empties the box, and the text watcher then hides the results
        // and reloads history. Clearing history writes "" to preferences, so initHistoryDatas
        // hides the panel.
        switch (v.getId()) {
            case R.id.eggla_activity_search_tv_back:
                onBackPressed();
                break;
            case R.id.eggla_activity_search_img_clearsearch:
                //清楚搜索内容
                egglaActivitySearchEtSearchContent.setText("");
                break;
            case R.id.eggla_activity_search_img_clearhistory:
                //清楚历史记录
                SharePreferenceMethodUtils.putEgglaSearchHistory("");
                initHistoryDatas();
                break;
            default:
        }
    }

    /**
     * 增加收索历史
     */
    private void addHistory() {
        // Reads the keyword from the box, so callers must put the text there first.
        String searchWord = GetTextUtil.getTextViewText(egglaActivitySearchEtSearchContent);
        if (TextUtils.isEmpty(searchWord)) {
            return;
        }
        //获取已存在的历史记录
        String searchHistory = SharePreferenceMethodUtils.getEgglaSearchHistory();
        if (TextUtils.isEmpty(searchHistory)) {
            //如果以前没有记录，直接保存；否则用"="拼接
            SharePreferenceMethodUtils.putEgglaSearchHistory(searchWord);
        } else {
            // Appends with "=" and no duplicate check. Example: an empty store becomes "tea", then
            // "tea=milk", then "tea=milk=tea". Duplicates are removed only when the chips are
            // shown.
            SharePreferenceMethodUtils.putEgglaSearchHistory(searchHistory + "=" + searchWord);
        }
    }


    private void stopRefresh() {
        // The check keeps the call from touching a layout that is not refreshing.
        if (contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }
}
