/*
 * Shop search screen: it searches shops by keyword near the location saved in preferences. Before
 * a search it shows search history and, if the intent asks for them, hot words; after a search it
 * shows a paged result list. onCreate runs initView, initListener and initData in that order.
 * Search triggers such as the keyboard search key, history or hot-word taps, sort and filter
 * choices, pull-to-refresh, retry and an intent keyword set mKeyWords, orderType or filterType and
 * then call searchShop. searchShop restarts at page 1 and replaces the list, while the adapter's
 * load-more callback calls loadMoreShop to append later pages.
 */
package com.eltalin.o2o.activity.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.flowlayout.FlowLayoutItem;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.NewSearchAdapter;
import com.eltalin.o2o.bean.HotWordsBean;
import com.eltalin.o2o.bean.NewSearchShopData;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class NewHomeSearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView tv_comprehensive, tv_xiaoliang, tv_peisong, tv_shaixuan;
    private PopupWindow sortPopupWindow;
    private LinearLayout ll_shaixuan;
    /**
     * Sort key sent with every search request; starts at SORT_TYPE.ZONGHE and is overwritten by
     * the sort tabs and the sort popup before they re-search.
     */
    private String orderType = SORT_TYPE.ZONGHE;
    /**
     * Current result page: searchShop resets it to 1, loadMoreShop increments it before requesting
     * and decrements it again if the request fails.
     */
    private int mPage = 1;
    /**
     * Keyword sent with every search request; set from the edit text, a tapped history or hot
     * word, or the intent extra.
     */
    private String mKeyWords = "";
    /**
     * Location parameters for shop searches, read once from preferences by initLocation.
     */
    private String mProvince, mCity, mDistrict, mLng, mLat;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewSearchAdapter newSearchAdapter;
    private RecyclerView recyclerView;
    /**
     * Comma-joined ids of the filter options chosen in FlowPopWindow, with a trailing comma; an
     * empty string sends no filter.
     */
    private String filterType = "";
    private TextView textViewBack;
    private EditText editTextSearch;
    private LinearLayout linearLayoutHistory;
    private LinearLayout linearLayoutHotWords;
    private ImageView imageViewClearHistory;
    private AutoFlowLayout flowLayoutHistory;
    private AutoFlowLayout flowLayoutHotWords;
    private ImageView imageViewClearSearch;
    private LinearLayout linearLayoutSearchData;
    /**
     * Whether hot words may be shown, taken from the SHOW_HOT_WORDS intent extra; it stays false
     * until initExtras reads it.
     */
    private boolean mShowHotWords = false;
    /**
     * History entries in display order; history taps index into this list, so it must match the
     * order of items added to flowLayoutHistory.
     */
    private ArrayList<String> historyList;
    /**
     * Hot words in display order, kept so a tap position in flowLayoutHotWords maps back to its
     * word.
     */
    private List<HotWordsBean.DataBean> mHotWordList;
    private MultipleStatusView multipleStatusView;
    private LinearLayout layoutTop;

    @Override
    public void initView() {
        // Only looks up views; initListener and initData dereference these fields, so this must
        // run first.
        recyclerView = (RecyclerView) findViewById(R.id.activity_newhomesearch_rv_searchdata);
        textViewBack = (TextView) findViewById(R.id.activity_newhomesearch_tv_back);
        editTextSearch = (EditText) findViewById(R.id.activity_newhomesearch_et_search_content);
        linearLayoutHistory = (LinearLayout) findViewById(R.id.activity_newhomesearch_layout_history);
        linearLayoutHotWords = (LinearLayout) findViewById(R.id.activity_newhomesearch_layout_hot_words);
        imageViewClearHistory = (ImageView) findViewById(R.id.activity_newhomesearch_img_clearhistory);
        flowLayoutHistory = (AutoFlowLayout) findViewById(R.id.activity_newhomesearch_fl_history);
        flowLayoutHotWords = (AutoFlowLayout) findViewById(R.id.activity_newhomesearch_fl_hot_words);
        imageViewClearSearch = (ImageView) findViewById(R.id.activity_newhomesearch_img_clearsearch);
        linearLayoutSearchData = (LinearLayout) findViewById(R.id.activity_newhomesearch_layout_searchdata);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layoutTop = (LinearLayout) findViewById(R.id.activity_newhomesearch_layout_top);
        ll_shaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);
        tv_comprehensive = (TextView) findViewById(R.id.tv_comprehensive);
        tv_xiaoliang = (TextView) findViewById(R.id.tv_xiaoliang);
        tv_peisong = (TextView) findViewById(R.id.tv_peisong);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        // The refresh layout's id comes from another module's R class, not this app's R.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.eltalin.signin.R.id.content_view);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        tv_comprehensive.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);
        textViewBack.setOnClickListener(this);
        imageViewClearHistory.setOnClickListener(this);
        imageViewClearSearch.setOnClickListener(this);
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a search; history is saved from the current
                // text before the keyword is read, and the search panel replaces history and hot
                // words.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    addHistory();
                    mKeyWords = GetTextUtil.getTextViewText(editTextSearch);
                    //调用搜索
                    searchShop();
                    linearLayoutHistory.setVisibility(View.GONE);
                    linearLayoutHotWords.setVisibility(View.GONE);
                    linearLayoutSearchData.setVisibility(View.VISIBLE);
                }
                // Returning true consumes every editor action, including ones that are not a
                // search.
                return true;
            }
        });

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the text, by typing or by the clear button, hides the results and
                // rebuilds history and hot words; any non-empty text only shows the clear button.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    imageViewClearSearch.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutSearchData.setVisibility(View.GONE);
                    imageViewClearSearch.setVisibility(View.GONE);
                    initHistoryDatas();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Retry shows the loading state and repeats the first-page search with the current
        // keyword, sort and filter.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                searchShop();
            }
        });
    }

    /**
     * 添加到历史
     */
    private void addHistory() {
        // History is one preference string with entries joined by "="; empty text is not stored.
        String searchWord = GetTextUtil.getTextViewText(editTextSearch);
        if (TextUtils.isEmpty(searchWord)) {
            return;
        }
        String searchHistory = SharePreferenceMethodUtils.getSearchHistory();
        if (TextUtils.isEmpty(searchHistory)) {
            SharePreferenceMethodUtils.putSearchHistory(searchWord);
        } else {
            // Appends without checking for duplicates, e.g. stored "a=b" plus a search for "a"
            // becomes "a=b=a"; duplicates are removed only when the history is read back.
            SharePreferenceMethodUtils.putSearchHistory(searchHistory + "=" + searchWord);
        }
    }

    /**
     * 显示筛选弹框
     */
    private void showShaiXuanPopupWindow(View v) {
        // A new popup is built on every call and replaces the field, so the option listeners below
        // dismiss the popup currently shown.
        sortPopupWindow = new PopupWindow();
        View vv = View.inflate(this, R.layout.home_shaixuan_pop, null);
        sortPopupWindow.setContentView(vv);
        sortPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);
        // With a background drawable set, outside touches can dismiss the popup.
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        initZongHePopView(vv);
        // Drops down below the anchor view; onClick passes ll_shaixuan.
        sortPopupWindow.showAsDropDown(v);
    }

    /**
     * 初始化排序弹框
     */
    private void initZongHePopView(View vv) {
        // Each sort option dismisses the popup, stores its SORT_TYPE in orderType and re-searches
        // from page 1.
        TextView tv_zonghe = (TextView) vv.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) vv.findViewById(R.id.tv_pingfen);
        TextView tv_start = (TextView) vv.findViewById(R.id.tv_start);
        TextView tv_yunfei = (TextView) vv.findViewById(R.id.tv_yunfei);
        View view_null = vv.findViewById(R.id.view_null);

        // 综合
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                orderType = SORT_TYPE.ZONGHE;
                searchShop();
            }
        });
        // 评分
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                orderType = SORT_TYPE.PINGFEN;
                searchShop();
            }
        });
        // 起送
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                orderType = SORT_TYPE.QISONG;
                searchShop();
            }
        });
        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                orderType = SORT_TYPE.XIAOLIANG;
                searchShop();
            }
        });
        // Tapping the empty area under the options only closes the popup, leaving the sort
        // unchanged.
        view_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The first three tabs act as a group: the tapped one turns black and the other two
        // gray_6.
        switch (v.getId()) {
            case R.id.tv_comprehensive:
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                // This tab does not search by itself; the search runs when an option in the popup
                // is picked.
                showShaiXuanPopupWindow(ll_shaixuan);
                break;
            case R.id.tv_xiaoliang:
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                // Sets orderType directly to a literal instead of a SORT_TYPE constant, then
                // searches from page 1.
                orderType = "3";
                searchShop();
                break;
            case R.id.tv_peisong:
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                orderType = "2";
                searchShop();
                break;
            case R.id.activity_newhomesearch_tv_back:
                onBackPressed();
                break;
            case R.id.activity_newhomesearch_img_clearhistory:
                // Writing an empty history makes initHistoryDatas hide the history section.
                SharePreferenceMethodUtils.putSearchHistory("");
                initHistoryDatas();
                break;
            case R.id.activity_newhomesearch_img_clearsearch:
                // Emptying the text lets the TextWatcher hide the results and show history again.
                editTextSearch.setText("");
                break;
            case R.id.tv_shaixuan:
                // A new filter popup is created on each tap and anchored under the top bar.
                final FlowPopWindow flowPopWindow = new FlowPopWindow(this);
                flowPopWindow.showAsDropDown(layoutTop);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> dictList) {
                        // Collects the ids of selected children across all groups, e.g. selected
                        // ids 4 and 7 give "4,7,".
                        StringBuilder sb = new StringBuilder();
                        for (FiltrateBean fb : dictList) {
                            List<FiltrateBean.Children> cdList = fb.getChildren();
                            for (int x = 0; x < cdList.size(); x++) {
                                FiltrateBean.Children cd = cdList.get(x);
                                if (cd.isSelected) {
                                    sb.append(cd.id + ",");
                                }
                            }
                        }
                        // No selection leaves the builder empty, so filterType is cleared rather
                        // than left at an earlier value.
                        if (!TextUtils.isEmpty(sb.toString())) {
                            filterType = sb.toString();
                        } else {
                            filterType = "";
                        }
                        searchShop();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> dictList) {
                        // Reset closes the popup, drops all filters and searches again.
                        flowPopWindow.dismiss();
                        filterType = "";
                        searchShop();
                    }
                });
                break;
        }
    }

    @Override
    public void initData() {
        // Location is read first because initExtras may start a search that sends these fields.
        // initHistoryDatas runs while mShowHotWords is still false, so hot words are first hidden,
        // and initExtras then decides whether to show them.
        initLocation();
        initHistoryDatas();
        initExtras();
    }

    /**
     * 控制热词是否需要显示
     */
    private void setHotKeysVisible(boolean isVisible) {
        // Showing the section also fetches the words, so each call with true makes a new request.
        if (isVisible) {
            linearLayoutHotWords.setVisibility(View.VISIBLE);
            initWords();
        } else {
            linearLayoutHotWords.setVisibility(View.GONE);
        }
    }

    /**
     * 获取热词
     */
    private void initWords() {
        // Reads the location straight from preferences instead of using the fields filled by
        // initLocation.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        String province = SharePreferenceMethodUtils.getUserSelectProvince();
        String district = SharePreferenceMethodUtils.getUserSelectDistrict();

        ApiHomeActions.getHotWords(lat, lng, province, city, district, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("热词", responseInfo.result);
                // Parse errors, a status other than 1 or a list that fails ValidateUtil.isAbsList
                // all hide the hot-word section instead of showing an empty one.
                try {
                    HotWordsBean bean = new Gson().fromJson(responseInfo.result, HotWordsBean.class);
                    if (bean != null && bean.getStatus() != null && bean.getStatus() == 1 && ValidateUtil.isAbsList(bean.getData())) {
                        showHotWords(bean.getData());
                    } else {
                        linearLayoutHotWords.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    linearLayoutHotWords.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String responseInfo) {

                linearLayoutHotWords.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示热词
     */
    private void showHotWords(List<HotWordsBean.DataBean> words) {
        // An invalid list leaves the previous words and their click listener in place.
        if (!ValidateUtil.isAbsList(words))
            return;
        mHotWordList = words;
        linearLayoutHotWords.setVisibility(View.VISIBLE);
        // Allows any number of rows and removes earlier items before the new words are added.
        flowLayoutHotWords.setMaxLines(Integer.MAX_VALUE);
        flowLayoutHotWords.clearViews();
        flowLayoutHotWords.setVerticalSpace(5);
        for (HotWordsBean.DataBean integer : mHotWordList) {
            FlowLayoutItem flowLayoutItem = new FlowLayoutItem(this);
            flowLayoutItem.setItemText(integer.getWords());
            flowLayoutHotWords.addView(flowLayoutItem);
        }
        flowLayoutHotWords.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                linearLayoutHistory.setVisibility(View.GONE);
                linearLayoutHotWords.setVisibility(View.GONE);
                linearLayoutSearchData.setVisibility(View.VISIBLE);
                // The tap position indexes mHotWordList, which matches the order of added items;
                // filling the edit text only shows the clear button, since the text is non-empty.
                mKeyWords = mHotWordList.get(position).getWords();
                editTextSearch.setText(mKeyWords);
                //调用搜索
                searchShop();
            }
        });
    }

    private void initExtras() {
        // The extra may be absent, leaving mKeyWords null; only a value that passes isNotNull
        // fills the box and searches at once.
        mKeyWords = getIntent().getStringExtra(Extras.SEARCH_WORDS);
        if (ValidateUtil.isNotNull(mKeyWords)) {
            editTextSearch.setText(mKeyWords);
            searchShop();
            linearLayoutHistory.setVisibility(View.GONE);
            linearLayoutSearchData.setVisibility(View.VISIBLE);
        }
        mShowHotWords = getIntent().getBooleanExtra(Extras.SHOW_HOT_WORDS, false);
        // Hot words appear only when the intent asks for them and no keyword was passed in.
        setHotKeysVisible(mShowHotWords && !ValidateUtil.isNotNull(mKeyWords));
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Copies the user's selected location into fields reused by every search request.
        mProvince = SharePreferenceMethodUtils.getUserSelectProvince();
        mCity = SharePreferenceMethodUtils.getUserSelectCity("");
        mDistrict = SharePreferenceMethodUtils.getUserSelectDistrict();
        mLat = SharePreferenceMethodUtils.getUserSelectedLat();
        mLng = SharePreferenceMethodUtils.getUserSelectedLng();
    }

    /**
     * 刷新 店铺搜索列表
     */
    private void searchShop() {
        // Every new search restarts paging, so a later load-more asks for page 2.
        mPage = 1;
        ApiHomeActions.getNewSearchShopList(mProvince, mCity, mDistrict, mLng, mLat, "" + mPage, orderType, filterType, mKeyWords, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                Gson gson = new Gson();
                NewSearchShopData bean = gson.fromJson(responseInfo.result, NewSearchShopData.class);
                // Status 1 with a non-empty list shows the results; status 1 with no data shows
                // the empty state, and any other status shows the error state plus the server's
                // error text.
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        initAdapter(bean.getData());
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    multipleStatusView.showError();
                    ToastUtil.showToast(NewHomeSearchActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Ends any pull-to-refresh spinner on failure too, so the spinner does not keep
                // running.
                stopRefresh();
                multipleStatusView.showError();
                ToastUtil.showToast(NewHomeSearchActivity.this, NewHomeSearchActivity.this.getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    private void stopRefresh() {
        // Only stops the spinner if one is running, since searches also start without a pull.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * 加载更多店铺
     */
    private void loadMoreShop() {
        // The page is advanced before the request, e.g. from 1 to 2.
        mPage++;
        ApiHomeActions.getNewSearchShopList(mProvince, mCity, mDistrict, mLng, mLat, "" + mPage, orderType, filterType, mKeyWords, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("新搜索列表加载更多", responseInfo.result);
                Gson gson = new Gson();
                NewSearchShopData bean = gson.fromJson(responseInfo.result, NewSearchShopData.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Appends the page and marks loading complete so the adapter can request
                        // the next page; an empty page or an error status calls loadMoreEnd, which
                        // stops further requests.
                        newSearchAdapter.addData(bean.getData());
                        newSearchAdapter.notifyDataSetChanged();
                        newSearchAdapter.loadMoreComplete();
                    } else {
                        newSearchAdapter.loadMoreEnd();
                    }
                } else {
                    newSearchAdapter.loadMoreEnd();
                    ToastUtil.showToast(NewHomeSearchActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Rolls the page back so the next load-more asks for the same page again, e.g. a
                // failed page 2 returns mPage to 1 and the retry asks for 2.
                mPage--;
                newSearchAdapter.loadMoreFail();
                ToastUtil.showToast(NewHomeSearchActivity.this, NewHomeSearchActivity.this.getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    private void initAdapter(List<NewSearchShopData.DataBean> data) {
        // The adapter and its listeners are built once, on the first non-empty result; later
        // first-page results replace its data via setNewData.
        if (newSearchAdapter == null) {
            newSearchAdapter = new NewSearchAdapter(data);
            newSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Both the image child and the whole item open the shop, skipping entries that
                    // are null or have no id.
                    NewSearchShopData.DataBean dataBean = newSearchAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.item_newsearch_rimg:
                            if (dataBean != null && dataBean.getId() != null) {
                                ShopUtils.gotoShop(NewHomeSearchActivity.this, dataBean.getId() + "", dataBean.getCloudShopType(), dataBean.getSquareId());
                            }
                            break;
                    }
                }
            });

            newSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    NewSearchShopData.DataBean dataBean = newSearchAdapter.getData().get(position);
                    if (dataBean != null && dataBean.getId() != null) {
                        ShopUtils.gotoShop(NewHomeSearchActivity.this, dataBean.getId() + "", dataBean.getCloudShopType(), dataBean.getSquareId());
                    }
                }
            });
            // Scrolling to the end of recyclerView calls loadMoreShop; MLoadMoreView draws the
            // footer.
            newSearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreShop();
                }
            }, recyclerView);
            newSearchAdapter.setLoadMoreView(new MLoadMoreView());
            recyclerView.setAdapter(newSearchAdapter);
        } else {
            newSearchAdapter.setNewData(data);
            newSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 历史搜索数据
     */
    private void initHistoryDatas() {
        // Also re-applies hot-word visibility, so rebuilding history can trigger a hot-word
        // request.
        setHotKeysVisible(mShowHotWords);
        String searchHistory = SharePreferenceMethodUtils.getSearchHistory();
        if (TextUtils.isEmpty(searchHistory)) {
            linearLayoutHistory.setVisibility(View.GONE);
        } else {
            linearLayoutHistory.setVisibility(View.VISIBLE);
            linearLayoutSearchData.setVisibility(View.GONE);
            // Splits the stored string on "=" and de-duplicates it. For example, "a=b=a" becomes
            // [a, b], and reversing gives [b, a], so later first occurrences come first.
            String[] historyArray = searchHistory.split("=");
            flowLayoutHistory.setMaxLines(Integer.MAX_VALUE);
            flowLayoutHistory.clearViews();
			historyList = getHistoryList(historyArray);
			Collections.reverse(historyList);
            for (String integer : historyList) {
                FlowLayoutItem flowLayoutItem = new FlowLayoutItem(this);
                flowLayoutItem.setItemText(integer);
                flowLayoutHistory.addView(flowLayoutItem);
            }
            // Taps index historyList, which holds the same order as the items just added.
            flowLayoutHistory.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    linearLayoutHistory.setVisibility(View.GONE);
                    linearLayoutHotWords.setVisibility(View.GONE);
                    linearLayoutSearchData.setVisibility(View.VISIBLE);
                    mKeyWords = historyList.get(position);
                    editTextSearch.setText(mKeyWords);
                    //调用搜索
                    searchShop();
                }
            });
        }
    }

    private ArrayList<String> getHistoryList(String[] historyArray) {
        // LinkedHashSet removes repeats but keeps each word at its first occurrence, so a repeated
        // search does not move the word.
        LinkedHashSet<String> setHistory = new LinkedHashSet<>();
        for (int i = 0; i < historyArray.length; i++) {
            setHistory.add(historyArray[i]);
        }
        return new ArrayList<>(setHistory);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and listeners must exist before
        // initData, whose search and text changes rely on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhomesearch);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current keyword, sort and filter.
        searchShop();
    }

    /**
     * Intent extra keys read by initExtras: the keyword to search at once and whether to show hot
     * words.
     */
    public class Extras {
        public static final String SEARCH_WORDS = "searchWords";
        public static final String SHOW_HOT_WORDS = "showHotWords";
    }
}
