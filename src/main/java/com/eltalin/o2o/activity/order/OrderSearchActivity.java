/*
 * Runs an order search screen: the user types a keyword and submits it from the keyboard, taps a
 * saved history tag, or arrives with a keyword in the launching intent, and the activity fetches
 * the first page of matching orders and lists them, paging in more as the list is scrolled. Past
 * keywords are kept in shared preferences as one string joined by "=", which is split,
 * de-duplicated and shown as tappable tags whenever the search box is empty. searchOrderList
 * resets paging and bumps a generation counter that loadMoreOrderList captures, so a load-more
 * reply that arrives after a newer search is dropped. Item buttons hand work to OrderUtils along
 * with a callback that reruns the current search.
 */
package com.eltalin.o2o.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.flowlayout.FlowLayoutItem;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.adapter.MergeOrderListAdapter;
import com.eltalin.o2o.utils.OrderUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 订单搜索页
 */
public class OrderSearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MultipleStatusView multipleStatusView;
    private TextView textViewBack;
    private EditText editTextSearch;
    private LinearLayout linearLayoutHistory;
    private ImageView imageViewClearHistory;
    private ImageView imageViewClearSearch;
    private LinearLayout linearLayoutSearchData;
    private AutoFlowLayout flowLayoutHistory;
    /**
     * Tags in the order they are drawn, so a flow-layout click position indexes straight into this
     * list; rebuilt on every initHistoryDatas call.
     */
    private ArrayList<String> historyList;
    /**
     * Passed to every OrderUtils action on an item; running searchOrderList again reloads page
     * one, so the list reflects a payment, refund or deletion.
     */
    private OrderUtils.OrderRefreshCallBack orderRefreshCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        // Built before the views and listeners are wired, so it already exists when any item
        // button hands it to OrderUtils.
        orderRefreshCallBack = new OrderUtils.OrderRefreshCallBack() {
            @Override
            public void onRefresh() {
                searchOrderList();
            }
        };
        // initView must run first, because initListener and initData both use the views it looks
        // up.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the first-page search with the current text, so any pages added
        // by load-more are replaced.
        searchOrderList();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.activity_order_search_rv_searchdata);
        textViewBack = findViewById(R.id.activity_order_search_tv_back);
        editTextSearch = findViewById(R.id.activity_order_search_et_search_content);
        linearLayoutHistory = findViewById(R.id.activity_order_search_layout_history);
        imageViewClearHistory = findViewById(R.id.activity_order_search_img_clearhistory);
        flowLayoutHistory = findViewById(R.id.activity_order_search_fl_history);
        imageViewClearSearch = findViewById(R.id.activity_order_search_img_clear_search);
        linearLayoutSearchData = findViewById(R.id.activity_order_search_layout_searchdata);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The swipe layout is looked up with an id from the com.eltalin.signin resource class
        // rather than this module's R.
        swipeRefreshLayout = findViewById(com.eltalin.signin.R.id.content_view);
        multipleStatusView = findViewById(R.id.multipleStatusView);
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        textViewBack.setOnClickListener(this);
        imageViewClearHistory.setOnClickListener(this);
        imageViewClearSearch.setOnClickListener(this);
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search key starts a search, but the listener returns true for every
                // action id.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWords = GetTextUtil.getTextViewText(editTextSearch);
                    // An empty keyword does nothing. The keyword is saved to history before the
                    // request goes out, so it is recorded even if the search then fails.
                    if (keyWords.length() > 0) {
                        addHistory();
                        searchOrderList();
                        linearLayoutHistory.setVisibility(View.GONE);
                        linearLayoutSearchData.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        });

        editTextSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an empty box hides the results panel and the clear button and redraws
                // the history tags.
                if (GetTextUtil.getTextViewText(editTextSearch).length() < 1) {
                    linearLayoutSearchData.setVisibility(View.GONE);
                    imageViewClearSearch.setVisibility(View.GONE);
                    initHistoryDatas();
                }
            }
        });

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text only shows the clear button. Empty text, whether typed away or
                // set by the clear button, returns the screen to history mode.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 0) {
                    imageViewClearSearch.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutSearchData.setVisibility(View.GONE);
                    imageViewClearSearch.setVisibility(View.GONE);
                    initHistoryDatas();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry switches the status view to loading and reruns the first-page search.
                multipleStatusView.showLoading();
                searchOrderList();
            }
        } );

    }

    /**
     * 说明: 添加搜索记录
     */
    private void addHistory() {
        // The new word is appended with "=" as separator: stored "shoes" plus "bag" becomes
        // "shoes=bag". Repeats are not checked here; getHistoryList removes them when the string
        // is read back.
        String searchWord = GetTextUtil.getTextViewText(editTextSearch);
        String searchHistory = SharePreferenceMethodUtils.getSearchHistory();
        if (TextUtils.isEmpty(searchHistory)) {
            SharePreferenceMethodUtils.putSearchHistory(searchWord);
        } else {
            SharePreferenceMethodUtils.putSearchHistory(searchHistory + "=" + searchWord);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_order_search_tv_back:
                onBackPressed();
                break;
            case R.id.activity_order_search_img_clear_search:
                // Setting empty text fires onTextChanged's empty branch, which hides the results
                // and shows the history again.
                editTextSearch.setText("");
                break;
            case R.id.activity_order_search_img_clearhistory:
                // With an empty preference string, initHistoryDatas takes its empty branch and
                // hides the history panel.
                SharePreferenceMethodUtils.putSearchHistory("");
                initHistoryDatas();
                break;
            default:
                break;
        }
    }


    /**
     * Last page loaded so far. Load-more asks for mPage + 1 and advances this only when that page
     * comes back non-empty; searchOrderList sets it back to 1.
     */
    private int mPage = 1;
    private final int mSize = 10;
    /** Bumped by every new search so that load-more responses of an earlier search are ignored. */
    private int mSearchGeneration;

    @Override
    public void initData() {
        // History is drawn first so that initExtras can hide it again when the intent carries a
        // keyword.
        initHistoryDatas();
        initExtras();
    }

    private void initExtras() {
        // When a keyword is supplied, setText fires the text watcher, which shows the clear
        // button, and the search then runs at once.
        String keyWords = getIntent().getStringExtra(Extras.SEARCH_WORDS);
        if (ValidateUtil.isNotNull(keyWords)){
            editTextSearch.setText(keyWords);
            searchOrderList();
            linearLayoutHistory.setVisibility(View.GONE);
            linearLayoutSearchData.setVisibility(View.VISIBLE);
        }
    }

    private void stopRefresh() {
        // Only touches the refresh state when the spinner is showing; every search outcome calls
        // this.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    private MergeOrderListAdapter mMergeOrderListAdapter;
    private View mFooterView;

    /**
     * The first call builds the adapter, its listeners and an empty-state footer. Later calls only
     * swap the data. A null or empty list means no results and shows the footer at full height.
     */
    private void initAdapter(List<OrderListBean.DataBean> data) {
        if (mMergeOrderListAdapter == null) {
            if (data == null) {
                data = new ArrayList<>();
            }
            mMergeOrderListAdapter = new MergeOrderListAdapter(data);
            mMergeOrderListAdapter.setLoadMoreView(new MLoadMoreView());
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, recyclerView);
            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    handleItemChildClickAction(view, position);
                }
            });
            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(position);
                    // 订单类型 16 为拼团订单
                    if(dataBean.getOrderType()!=null && dataBean.getOrderType()-16==0) {
                        Intent intent = new Intent(OrderSearchActivity.this, GroupOrderActivity.class);
                        intent.putExtra("orderNo", dataBean.getOrderNo());
                        startActivity(intent);
                    }else{
                        OrderUtils.gotoOrderListDetail(OrderSearchActivity.this, dataBean.getOrderNo(), dataBean.getOrderStatus(),false);
                    }
                }
            });

            // The footer is the empty-state view. It stays attached and is shown or hidden, not
            // added or removed.
            mFooterView = View.inflate(this, R.layout.item_mergeorder_empty, null);
            mMergeOrderListAdapter.addFooterView(mFooterView);
            if (data.size() > 0) {
                mFooterView.setVisibility(View.GONE);
            } else {
                mFooterView.setVisibility(View.VISIBLE);
                // Posted so that the height is read after layout, because
                // swipeRefreshLayout.getHeight() can still be 0 before the first layout pass; the
                // footer is then stretched to fill the visible area.
                mFooterView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
                        layoutParams.height = swipeRefreshLayout.getHeight();
                        mFooterView.setLayoutParams(layoutParams);
                    }
                });
            }

            recyclerView.setAdapter(mMergeOrderListAdapter);
        } else {
            // A non-empty list replaces the adapter data. Otherwise the footer is shown and sized
            // directly, since the layout already exists, and the old rows are cleared.
            if (ValidateUtil.isAbsList(data)) {
                mFooterView.setVisibility(View.GONE);
                mMergeOrderListAdapter.setNewData(data);
            } else {
                mFooterView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
                layoutParams.height = swipeRefreshLayout.getHeight();
                mFooterView.setLayoutParams(layoutParams);
                mMergeOrderListAdapter.getData().clear();
            }
            mMergeOrderListAdapter.notifyDataSetChanged();
        }
    }

    private void handleItemChildClickAction(View view, int position) {
        OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_payment:
                OrderUtils.handlePayment(this, dataBean,orderRefreshCallBack);
                break;
            case R.id.tv_recyr_order:
                // The shop id is turned into a long by formatting it as text and parsing that
                // back, for example 42 becomes "42" and then 42L. The full data list and the
                // position go along with it.
                OrderUtils.setHuoDong(this, Long.parseLong(dataBean.getShopId() + ""), position, mMergeOrderListAdapter.getData());
                break;
            case R.id.tv_contact_name:
                // ACTION_DIAL opens the dialer with the shop number filled in and does not place
                // the call itself.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getShopPhone()));
                startActivity(intent1);
                break;
            case R.id.tv_refund:
                // The partial-refund screen opens only when the stored flag equals "1" and the
                // order has goods, and it receives those goods. Otherwise OrderUtils shows its
                // refund popup for the whole order.
                if(SharePreferenceMethodUtils.getHasPartialRefund().equals("1") && dataBean.getGoods() != null && dataBean.getGoods().size()>0){
                    Intent intent=new Intent(this,RefundActivity.class);
                    intent.putExtra("goods", (Serializable) dataBean.getGoods());
                    intent.putExtra("orderNo",dataBean.getOrderNo());
                    startActivity(intent);
                }else{
                    OrderUtils.showTuiKuanPopupWindow(this, dataBean.getOrderNo(),orderRefreshCallBack);
                }
                break;
            case R.id.tv_del:
                OrderUtils.showDelOrderPopWindow(this, view, dataBean.getOrderNo(),orderRefreshCallBack);
                break;
            default:
                break;
        }
    }

    private void initHistoryDatas() {
        String searchHistory = SharePreferenceMethodUtils.getSearchHistory();
        if (TextUtils.isEmpty(searchHistory)) {
            linearLayoutHistory.setVisibility(View.GONE);
        } else {
            linearLayoutHistory.setVisibility(View.VISIBLE);
            linearLayoutSearchData.setVisibility(View.GONE);
            // Example: "a=b=a=c" splits to [a, b, a, c], is de-duplicated to [a, b, c] and
            // reversed to [c, b, a], so the words first saved most recently come first.
            String[] historyArray = searchHistory.split("=");
            flowLayoutHistory.setMaxLines(Integer.MAX_VALUE);
            // Old tags are removed before re-adding, so repeated calls from the text watcher and
            // click handlers do not stack duplicates.
            flowLayoutHistory.clearViews();
            historyList = getHistoryList(historyArray);
            Collections.reverse(historyList);
            for (String key : historyList) {
                FlowLayoutItem flowLayoutItem = new FlowLayoutItem(OrderSearchActivity.this);
                flowLayoutItem.setItemText(key);
                flowLayoutHistory.addView(flowLayoutItem);
            }
            // The listener is set again on each call. The click position matches historyList
            // because the tags were added in that list's order.
            flowLayoutHistory.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    linearLayoutHistory.setVisibility(View.GONE);
                    linearLayoutSearchData.setVisibility(View.VISIBLE);
                    editTextSearch.setText(historyList.get(position));
                    searchOrderList();
                }
            });
        }
    }

    /**
     * 定义这个方法是为了移除文字相同的搜索记录
     */
    private ArrayList<String> getHistoryList(String[] historyArray) {
        // LinkedHashSet keeps each word's first occurrence in its original place and drops later
        // repeats.
        LinkedHashSet<String> setHistory = new LinkedHashSet<>();
        for (int i = 0; i < historyArray.length; i++) {
            setHistory.add(historyArray[i]);
        }
        return new ArrayList<>(setHistory);
    }

    private void searchOrderList() {
        mPage=1;
        // Incrementing here invalidates any load-more request still in flight for the previous
        // keyword.
        mSearchGeneration++;
        String searchText = GetTextUtil.getTextViewText(editTextSearch);
        // Blank text sends no request; it stops the spinner, asks for a keyword and shows the
        // empty list.
        if (ValidateUtil.isNotNull(searchText)) {
            ApiOrderActions.searchOrderList(searchText, mPage, mSize, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopRefresh();
                    Gson gson = new Gson();
                    Log.e("responseInfo.result", responseInfo.result);
                    OrderListBean mOrderListBean = gson.fromJson(responseInfo.result, OrderListBean.class);
                    // A status of 1 is treated as success. Missing or empty data is passed to
                    // initAdapter as null, so the empty footer appears.
                    if (mOrderListBean != null && 1 == mOrderListBean.getStatus()) {
                        if (ValidateUtil.isAbsList(mOrderListBean.getData())) {
                            initAdapter(mOrderListBean.getData());
                        } else {
                            initAdapter(null);
                        }
                        multipleStatusView.showContent();
                    } else {
                        if (mOrderListBean != null) {
                            ToastUtil.showToast(OrderSearchActivity.this, mOrderListBean.getError());
                        }
                        // The full-screen error view is used only before the first successful
                        // load. Once the adapter exists, a failed refresh keeps the earlier
                        // results and only shows a toast.
                        if (mMergeOrderListAdapter == null){
                            multipleStatusView.showError();
                        }
                    }
                }
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    stopRefresh();
                    ToastUtil.showToast(OrderSearchActivity.this, com.eltalin.common.R.string.Network_connection_error);
                    if (mMergeOrderListAdapter == null){
                        multipleStatusView.showError();
                    }
                }
            });
        } else {
            stopRefresh();
            ToastUtils.showShort(R.string.Enter_keyword_search);
            initAdapter(null);
        }
    }

    private void loadMoreOrderList() {
        // Reads and trims the field directly instead of going through GetTextUtil like the
        // first-page search.
        String searchText = editTextSearch.getText().toString().trim();
        if (ValidateUtil.isNotNull(searchText)) {
            // Captured at request time and compared in both callbacks with the current counter.
            final int generation = mSearchGeneration;
            ApiOrderActions.searchOrderList(searchText, mPage + 1, mSize, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (generation != mSearchGeneration) {
                        return;
                    }
                    Gson gson = new Gson();
                    OrderListBean mOrderListBean = gson.fromJson(responseInfo.result, OrderListBean.class);
                    // A good status with rows appends them, completes loading and advances mPage.
                    // An empty page ends load-more. A bad status, a null body or null data marks
                    // this load as failed in the adapter.
                    if (mOrderListBean != null && 1 == mOrderListBean.getStatus()
                            && mOrderListBean.getData() != null) {
                        if (mOrderListBean.getData().size() > 0) {
                            mMergeOrderListAdapter.addData(mOrderListBean.getData());
                            mMergeOrderListAdapter.notifyDataSetChanged();
                            mMergeOrderListAdapter.loadMoreComplete();
                            mPage++;
                        } else {
                            mMergeOrderListAdapter.loadMoreEnd();
                        }
                    } else {
                        mMergeOrderListAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (generation != mSearchGeneration) {
                        return;
                    }
                    mMergeOrderListAdapter.loadMoreFail();
                }
            });
        } else {
            // With no keyword there is nothing to page through, so load-more is ended.
            mMergeOrderListAdapter.loadMoreEnd();
        }
    }

    /**
     * Holds the intent extra key that initExtras reads to start a search on launch.
     */
    public class Extras{
        /**订单搜索词**/
        public static final String SEARCH_WORDS = "searchWords";
    }

}
