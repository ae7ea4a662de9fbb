/*
 * Shows a paged, pull-to-refresh list of shops in one of three modes, picked by an int extra on
 * the launching Intent. Each mode has a first-page loader and a load-more loader that call their
 * own ApiHomeActions endpoint. All of them read the shared fields page, size, orderType and
 * filterType. initShopList dispatches on type, so initExtras must run first. Pull-to-refresh, the
 * sort buttons, the sort popup and the filter popup all change orderType or filterType and then
 * call initShopList again. Each response is parsed with Gson into ShopListBeanV2, normalized by
 * paseDatas, and shown through MultipleStatusView and ShopMoreListAdapter.
 */
package com.eltalin.o2o.activity.shop;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.adapter.ShopMoreListAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多商家列表
 */
public class MeiTuanShopMoreAcytiity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    /**
     * Intent keys read by initExtras: DATA_TYPE takes one of the DataType ints, and DATA_TITLE, if
     * present, replaces the screen title.
     */
    public class Extras {
        public static final String DATA_TYPE = "dataType";//类型
        public static final String DATA_TITLE = "dataTitle";// 标题名称
    }

    /**
     * 更多店铺类型
     */
    public class DataType {
        /**
         * An int outside these three values matches no case in initShopList or the load-more
         * listener, so no request is sent and the loading state stays on screen.
         */
        public static final int DATATYPE_PREFEREDSHOP = 0;//优选商家
        /**
         * Selects getTimeShop for the first page and loadMoreTimeShop for later pages.
         */
        public static final int DATATYPE_TIMEGOODS = 1;
        public static final int DATATYPE_GROUP = 2;//团购商家

    }

    /**
     * Placeholder until initExtras reads the Intent. The value is also passed to the adapter
     * constructor and read at click time to choose the detail screen.
     */
    private int type = DataType.DATATYPE_PREFEREDSHOP;

    /**
     * The list, given a vertical LinearLayoutManager in initView and the adapter on the first
     * successful load.
     */
    private RecyclerView egglaActivityGoodsreviewRv;

    private ShopMoreListAdapter shopMoreListAdapter;

    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout contentView;
    /**
     * One-based page index. First-page loaders reset it to 1 and load-more loaders add 1 before
     * sending, so after the first page and two load-mores the request carries "3".
     */
    private int page = 1;
    /**
     * Page size, sent as a string like the other query values.
     */
    private String size = "20";
    /**
     * Sort key sent with every request. It starts at "1"; the two direct sort buttons write "3"
     * and "2", and the sort popup writes SORT_TYPE constants.
     */
    private String orderType = "1";//排序
    /**
     * Comma-joined ids of the chosen filter children, with a trailing comma (for example "2,5,").
     * An empty string sends no filter.
     */
    private String filterType = "";//筛选
    /**
     * Sent only with the group-shop request; nothing in this class assigns it, so it stays empty
     * here.
     */
    private String typeId = "";//分类Id

    /**
     * Row holding the sort and filter buttons. It is the drop-down anchor for both popups and is
     * hidden in group mode.
     */
    private LinearLayout ll_shaixuan;
    private TextView tv_comprehensive;
    private TextView tv_xiaoliang;
    private TextView tv_peisong;
    private TextView tv_shaixuan;
    /**
     * Held in a field so the option listeners built in initZongHePopView can dismiss it. A new
     * window is created on each tap.
     */
    private PopupWindow sortPopupWindow;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meituan_activity_moreshop;
    }

    @Override
    public void initView() {
        // Title colour, back arrow and back icon are set through EgglaBaseActivity helpers before
        // the views are looked up.
        setTitleTextColor(R.color.colorAccent);
        isShowBack(true);
        setBackIcon(R.drawable.navi_icon_common_bg_day_selector);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        contentView = (SwipeRefreshLayout) findViewById(R.id.content_view);
        egglaActivityGoodsreviewRv = (RecyclerView) findViewById(R.id.eggla_activity_goodsreview_rv);
        ll_shaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);
        tv_comprehensive = (TextView) findViewById(R.id.tv_comprehensive);//综合排序
        tv_xiaoliang = (TextView) findViewById(R.id.tv_xiaoliang);//销量优先
        tv_peisong = (TextView) findViewById(R.id.tv_peisong);//配送最快
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);//筛选
        tv_comprehensive = (TextView) findViewById(R.id.tv_comprehensive);//综合排序
        egglaActivityGoodsreviewRv.setLayoutManager(new LinearLayoutManager(this));
        egglaActivityGoodsreviewRv.setBackgroundColor(getResources().getColor(R.color.EgglaColorActivityBg));
        // ConvertUtils.px2dp(100) gives the dp count equal to 100 px on this screen, for example
        // 50 at density 2. That number is applied as the left and right padding.
        int padding = ConvertUtils.px2dp(100);
        egglaActivityGoodsreviewRv.setPadding(padding, 0, padding, 0);

        // The loading state stays until a first-page callback switches it to content, empty or
        // error.
        multipleStatusView.showLoading();
        // A pull gesture calls onRefresh, which reloads page one.
        contentView.setOnRefreshListener(this);

        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);
        tv_comprehensive.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // initExtras must come first, because initShopList branches on type.
        initExtras();
        initShopList();
    }

    private void initShopList() {
        // Shared entry for the initial load, pull-to-refresh, sort changes and filter changes.
        // Each case goes to a first-page loader that resets page to 1.
        switch (type) {
            case DataType.DATATYPE_PREFEREDSHOP:
                ll_shaixuan.setVisibility(View.VISIBLE);
                initPrederedShopList();
                break;
            case DataType.DATATYPE_TIMEGOODS:
                ll_shaixuan.setVisibility(View.VISIBLE);
                getTimeShop();
                break;
            case DataType.DATATYPE_GROUP:
                //团购商家列表
                ll_shaixuan.setVisibility(View.GONE);
                getGroupShopList();
                break;
        }
    }

    /**
     * 获取团购商家列表
     */
    private void getGroupShopList() {
        // Location and city are read from SharePreferenceMethodUtils on every call, so a newly
        // chosen city takes effect on the next refresh. The city passes through
        // sysCommon.convertSHI before it is sent.
        page = 1;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getGroupShopList(city, lat, lng, typeId, ""+page, size, "", orderType, filterType, "", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The refresh spinner is stopped before the body is inspected, so it ends for
                // every outcome.
                stopRefresh();
                Gson gson = new Gson();
                ShopListBeanV2 bean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                // Status 1 means success; a null status is treated as an error. A success with an
                // empty or null list shows the empty view instead of content.
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        multipleStatusView.showContent();
                        // First-page data passes through paseDatas in initAdapter, like load-more
                        // pages, so score rounding and rule names apply to every page.
                        initAdapter(bean.getData());
                    } else {
                        multipleStatusView.showEmpty();
                    }

                } else {
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                multipleStatusView.showError();
            }
        });


    }

    private void loadMoreGroupShop() {
        // Advances to the next page before sending. The location and filter values are re-read, so
        // the request matches the first page unless the preferences changed in between.
        page = page + 1;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getGroupShopList(city, lat, lng, typeId, ""+page, size, "", orderType, filterType, "", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                Gson gson = new Gson();
                ShopListBeanV2 bean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        // Appended pages go through the same normalization as the first page.
                        // loadMoreComplete lets the adapter ask for the next page when the user
                        // reaches the end again.
                        List<ShopListBeanV2.DataBean> dataBeans = paseDatas(bean.getData());
                        shopMoreListAdapter.addData(dataBeans);
                        shopMoreListAdapter.loadMoreComplete();
                        shopMoreListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page, bad status or network failure calls loadMoreEnd, which
                        // stops the adapter from requesting further pages.
                        loadMoreEnd();
                    }

                } else {
                    loadMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                loadMoreEnd();
            }
        });
    }

    /**
     * Same flow as getGroupShopList against the time-shop endpoint. Note that this endpoint takes
     * lng before lat, unlike the other two requests.
     */
    private void getTimeShop() {
        page = 1;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getTimeShop(city, lng, lat, orderType, filterType, page+"", size, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                Gson gson = new Gson();
                ShopListBeanV2 bean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        multipleStatusView.showContent();
                        initAdapter(bean.getData());
                    } else {
                        multipleStatusView.showEmpty();
                    }

                } else {
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                multipleStatusView.showError();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreTimeShop() {
        // Next-page request for time-shop mode. It uses the same argument order and append logic
        // as loadMoreGroupShop.
        page = page + 1;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getTimeShop(city, lng, lat, orderType, filterType, page + "", size, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                Gson gson = new Gson();
                ShopListBeanV2 bean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        List<ShopListBeanV2.DataBean> dataBeans = paseDatas(bean.getData());
                        shopMoreListAdapter.addData(dataBeans);
                        shopMoreListAdapter.loadMoreComplete();
                        shopMoreListAdapter.notifyDataSetChanged();
                    } else {
                        loadMoreEnd();
                    }

                } else {
                    loadMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                loadMoreEnd();
            }
        });
    }

    /**
     * First page for preferred shops. Unlike the other two modes, the body handling sits in a try
     * block, so an exception there, such as a Gson parse error or a null parsed bean, shows the
     * error view.
     */
    private void initPrederedShopList() {
        page = 1;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);

        ApiHomeActions.getPreferenceShopList(city, lat, lng, orderType, filterType, "" + page, size, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                // Logs the raw response body through DebugUtils.
                DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                try {
                    Gson gson = new Gson();
                    ShopListBeanV2 bean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                    if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                        if (ValidateUtil.isAbsList(bean.getData())) {
                            multipleStatusView.showContent();
                            initAdapter(bean.getData());
                        } else {
                            multipleStatusView.showEmpty();
                        }

                    } else {
                        multipleStatusView.showError();
                    }
                } catch (Exception e) {
                    multipleStatusView.showError();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                multipleStatusView.showError();
            }
        });


    }

    /**
     * Next page for preferred shops. Any exception while parsing or appending ends load-more
     * instead of propagating.
     */
    private void loadMorePrederedShop() {
        page = page + 1;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getPreferenceShopList(city, lat, lng, orderType, filterType, "" + page, size, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                try {
                    Gson gson = new Gson();
                    ShopListBeanV2 bean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                    if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                        if (ValidateUtil.isAbsList(bean.getData())) {
                            List<ShopListBeanV2.DataBean> dataBeans = paseDatas(bean.getData());
                            shopMoreListAdapter.addData(dataBeans);
                            shopMoreListAdapter.loadMoreComplete();
                            shopMoreListAdapter.notifyDataSetChanged();
                        } else {
                            loadMoreEnd();
                        }

                    } else {
                        loadMoreEnd();
                    }
                } catch (Exception e) {
                    loadMoreEnd();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
                loadMoreEnd();
            }
        });
    }

    /**
     * 加载完成
     */
    private void loadMoreEnd() {
        // The adapter only exists after a first page has loaded, so the guard covers callbacks
        // that run before that.
        if (shopMoreListAdapter != null) {
            shopMoreListAdapter.loadMoreEnd();
        }
    }

    /**
     * The first call builds the adapter, attaches the click and load-more listeners once, and
     * installs it on the RecyclerView. Later calls from refresh, sort or filter only replace the
     * data with setNewData, so the same listeners stay in place.
     */
    private void initAdapter(List<ShopListBeanV2.DataBean> data) {
        data = paseDatas(data);
        if (shopMoreListAdapter == null) {
            shopMoreListAdapter = new ShopMoreListAdapter(R.layout.meituan_item_shoplist, data, this, type);
            shopMoreListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's current list, which includes pages
                    // appended by load-more.
                    ShopListBeanV2.DataBean dataBean = shopMoreListAdapter.getData().get(position);
                    // Rows with a null bean or null id ignore the tap.
                    if (dataBean != null && dataBean.getId() != null) {
                        // Group shops open GroupShopInfoActivity with the id as a string extra
                        // "shopID". The other two modes go through ShopUtils.gotoShop, which also
                        // receives the cloud shop type and square id.
                        if (type == DataType.DATATYPE_GROUP) {
                            Intent intent = new Intent(mContext, GroupShopInfoActivity.class);
                            Long shopID = dataBean.getId();
                            intent.putExtra("shopID", "" + shopID);
                            mContext.startActivity(intent);
                        } else {
                            ShopUtils.gotoShop(mContext, "" + dataBean.getId(), dataBean.getCloudShopType(), dataBean.getSquareId());
                        }
                    }

                }
            });
            shopMoreListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Picks the next-page loader for the current type. That loader continues from
                    // the page field set by the last first-page load.
                    switch (type) {
                        case DataType.DATATYPE_PREFEREDSHOP:
                            loadMorePrederedShop();
                            break;
                        case DataType.DATATYPE_TIMEGOODS:
                            loadMoreTimeShop();
                            break;
                        case DataType.DATATYPE_GROUP:
                            loadMoreGroupShop();
                            break;
                    }

                }
            }, egglaActivityGoodsreviewRv);
            egglaActivityGoodsreviewRv.setAdapter(shopMoreListAdapter);
        } else {
            shopMoreListAdapter.setNewData(data);
            shopMoreListAdapter.notifyDataSetChanged();
        }
    }

    //评分保留一位小数，并整理活动规则名称列表
    public List<ShopListBeanV2.DataBean> paseDatas(List<ShopListBeanV2.DataBean> dataList) {
        List<ShopListBeanV2.DataBean> newDatas = new ArrayList<>();
        if (ValidateUtil.isAbsList(dataList)) {
            if (!ValidateUtil.isAbsList(dataList)) {
                return newDatas;
            }
            for (int i = 0; i < dataList.size(); i++) {
                ShopListBeanV2.DataBean dataBean = dataList.get(i);
                // Null entries are skipped, so the returned list can be shorter than the input.
                if (dataBean != null) {
                    if (dataBean.getScore() != null && dataBean.getScore() > 0) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }
                    // Beans that already carry a non-empty showGameList keep it unchanged.
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = dataList.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            // A single list collects names across all games of this shop and is
                            // stored on the bean. For example, game one with rules "r1" and "r2"
                            // and game two with "r3" end as ["r1","r2","r3"]. Null rules and names
                            // that ValidateUtil.isNull rejects are left out.
                            List<String> nameList = new ArrayList<>();
                            for (int j = 0; j < gameList.size(); j++) {
                                if (gameList.get(j) != null) {
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleList)) {
                                        for (int k = 0; k < ruleList.size(); k++) {
                                            if (ruleList.get(k) != null) {
                                                String name = ruleList.get(k).getName();
                                                if (!ValidateUtil.isNull(name)) {
                                                    nameList.add(name);
                                                }
                                            }
                                        }
                                        dataBean.setShowGameList(nameList);
                                    }
                                }

                            }
                        }
                    }
                    newDatas.add(dataBean);

                }
            }

        }
        return newDatas;
    }

    private void initExtras() {
        Intent intent = getIntent();
        // A missing DATA_TYPE extra falls back to the preferred-shop mode.
        type = intent.getIntExtra(Extras.DATA_TYPE, DataType.DATATYPE_PREFEREDSHOP);
        String title = intent.getStringExtra(Extras.DATA_TITLE);
        // The title is replaced only when the extra passes ValidateUtil.isNotNull. Otherwise the
        // layout's title stays.
        if (ValidateUtil.isNotNull(title)) {
            setCurrentTitle(title);
        }
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh reloads page one for the current mode and keeps the current orderType
        // and filterType.
        initShopList();
    }

    private void stopRefresh() {
        // The spinner is turned off only while it is showing. The null check covers callbacks that
        // arrive before initView has run.
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The pressed sort button turns black and the other two turn gray_6; the filter button is
        // never recoloured. The sales and delivery buttons set orderType and reload at once. The
        // comprehensive button only opens the sort popup, and nothing reloads until an option in
        // it is chosen.
        switch (v.getId()) {
            case R.id.tv_xiaoliang:
                tv_xiaoliang.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(this, R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(this, R.color.gray_6));
                page = 1;
                // Direct sort value written by the button marked 销量优先.
                orderType = "3";
                initShopList();
                break;
            case R.id.tv_comprehensive:
                tv_comprehensive.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(this, R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(this, R.color.gray_6));
                showShaiXuanPopupWindow(ll_shaixuan);
                break;

            case R.id.tv_peisong:
                tv_peisong.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(this, R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(this, R.color.gray_6));
                page = 1;
                // Direct sort value written by the button marked 配送最快.
                orderType = "2";
                initShopList();
                break;

            case R.id.tv_shaixuan://筛选的弹出
                // A new FlowPopWindow is built on each tap and drops below the sort/filter row.
                // Its confirm and reset callbacks change only filterType, and orderType is kept.
                FlowPopWindow popWindow = new FlowPopWindow(MeiTuanShopMoreAcytiity.this);
                popWindow.showAsDropDown(ll_shaixuan);
                popWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> dictList) {
                        // Every selected child in every group adds "id,". With children 2 and 5
                        // selected, filterType becomes "2,5,". With nothing selected the builder
                        // stays empty, which clears the filter.
                        StringBuilder sb = new StringBuilder();
                        for (FiltrateBean fb : dictList) {
                            List<FiltrateBean.Children> cdList = fb.getChildren();
                            for (int x = 0; x < cdList.size(); x++) {
                                FiltrateBean.Children children = cdList.get(x);
                                if (children.isSelected) {
                                    sb.append(children.id + ",");
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(sb.toString())) {
                            filterType = sb.toString();
                        } else {
                            filterType = "";
                        }
                        initShopList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> dictList) {
                        // Reset clears the filter and reloads page one with the current sort.
                        filterType = "";
                        initShopList();

                    }
                });
                break;
        }
    }


    private void showShaiXuanPopupWindow(View v) {
        // Full-width, content-height popup anchored under the given view. Because it is focusable
        // and outside-touchable with a background drawable set, a tap outside closes it.
        sortPopupWindow = new PopupWindow();
        View popView = View.inflate(this, R.layout.home_shaixuan_pop, null);
        sortPopupWindow.setContentView(popView);

        sortPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);

        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        initZongHePopView(popView);

        sortPopupWindow.showAsDropDown(v);
    }

    private void initZongHePopView(View popView) {
        // Views from home_shaixuan_pop. Each is given its listener below.
        TextView tv_zonghe = (TextView) popView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) popView.findViewById(R.id.tv_pingfen);
        TextView tv_start = (TextView) popView.findViewById(R.id.tv_start);
        TextView tv_yunfei = (TextView) popView.findViewById(R.id.tv_yunfei);
        View view_null = popView.findViewById(R.id.view_null);

        // Each option follows the same pattern: close the popup, store a SORT_TYPE value in
        // orderType, and reload page one for the current mode.
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.ZONGHE;
                initShopList();

            }
        });

        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.PINGFEN;
                initShopList();
            }
        });

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.QISONG;
                initShopList();

            }
        });

        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                initShopList();
            }
        });

        // The empty area of the popup only closes it and leaves the sort unchanged.
        view_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });


    }


}
