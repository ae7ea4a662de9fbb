/*
 * Lists the service agreement entries whose JSON is cached in shared preferences. Tapping an entry
 * fetches its rich text by typeId and opens it in a titled local web view. The list is shown only
 * when the stored flag equals "1" and the stored data is non-empty; otherwise the empty state is
 * shown. Pull-to-refresh re-reads the same preferences rather than calling the server.
 * MultipleStatusView starts in loading and ends in content or empty. The adapter is built on the
 * first load and only refilled on later loads.
 */
package com.eltalin.o2o.activity.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.XYListBean;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ServiceAgreementActivity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The pull-to-refresh container. Its view id and colour come from the signin module's R class,
     * not this app's.
     */
    private SwipeRefreshLayout contentView;
    private RecyclerView activityServiceagreementRv;
    private BaseQuickAdapter<XYListBean, BaseViewHolder> serviceAgreementAdapter;
    private MultipleStatusView multipleStatusView;
    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_serviceagreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        multipleStatusView = findViewById(R.id.multipleStatusView);
        contentView = findViewById(com.eltalin.signin.R.id.content_view);
        activityServiceagreementRv = findViewById(R.id.activity_serviceagreement_rv);
        // The status bar takes the primary colour, and light mode follows from how light that
        // colour is, so the bar icons stay readable.
        BarUtils.setStatusBarColor(this, getResources().getColor(com.eltalin.signin.R.color.colorPrimary), 1);
        boolean isLight = ColorUtil.isLightRGB(getResources().getColor(com.eltalin.signin.R.color.colorPrimary));
        BarUtils.setStatusBarLightMode(this, isLight);
        activityServiceagreementRv.setLayoutManager(new LinearLayoutManager(this));
        contentView.setOnRefreshListener(this);
        // Stays in loading until initXYList or the empty branch switches it to content or empty.
        multipleStatusView.showLoading();
    }

    @Override
    public void initData() {
        isShowBack(true);
        setCurrentTitle(R.string.Service_Agreement);
        setTitleTextColor(com.eltalin.common.R.color.black);
        setTitleBg(com.eltalin.signin.R.color.colorPrimary);
        String isMinePageHasProtocolEntra = SharePreferenceMethodUtils.getIsMinePageHasProtocolEntra();
        String minePageHasProtocolData = SharePreferenceMethodUtils.getMinePageHasProtocolData();
        // The isNotNull check before equals avoids a null dereference. For example, a flag of "0",
        // or "1" with no stored data, leads to the empty view.
        if (ValidateUtil.isNotNull(isMinePageHasProtocolEntra) && isMinePageHasProtocolEntra.equals("1") && ValidateUtil
            .isNotNull(minePageHasProtocolData)) {
            initXYList(minePageHasProtocolData);
        }else {
            multipleStatusView.showEmpty();
        }
    }

    /**
     * The parameter holds the JSON array text. The refresh spinner is stopped first, so it ends
     * whichever branch runs. Any parse exception is logged and turned into the empty view.
     */
    private void initXYList(String isAboutPageShowSomeXY) {
        stopRefresh();
        try {
            Type type = new TypeToken<ArrayList<XYListBean>>() {
            }.getType();
            List<XYListBean> xyListBeans = new Gson().fromJson(isAboutPageShowSomeXY, type);
            // Content is shown only when ValidateUtil.isAbsList accepts the parsed list; otherwise
            // the empty view is shown.
            if (ValidateUtil.isAbsList(xyListBeans)) {
                initAdapter(xyListBeans);
                multipleStatusView.showContent();
            }else {
                multipleStatusView.showEmpty();
            }
        } catch (Exception e) {
            LogUtils.eTag("出错",e.getMessage());
            multipleStatusView.showEmpty();
        }
    }

    private void initAdapter(List<XYListBean> xyListBeans) {
        // The first call creates the adapter, its click listener and the RecyclerView binding.
        // Later calls, such as from a refresh, only swap the data through setNewData.
        if (serviceAgreementAdapter == null) {
            serviceAgreementAdapter = new BaseQuickAdapter<XYListBean, BaseViewHolder>(R.layout.item_serviceaggreement,
                xyListBeans) {
                @Override
                protected void convert(BaseViewHolder helper, XYListBean item) {
                    TextView mTvName = helper.getView(R.id.tv_name);
                    if (ValidateUtil.isNotNull(item.getName())) {
                        mTvName.setText(item.getName());
                    }
                }
            };
            serviceAgreementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's current data, so taps after a refresh use the
                    // refreshed list.
                    XYListBean xyListBean = serviceAgreementAdapter.getData().get(position);
                    // Entries with no typeId are ignored, since the request needs it.
                    if (xyListBean != null && ValidateUtil.isNotNull(xyListBean.getTypeId())) {
                        getRichText(xyListBean.getTypeId());
                    }
                }
            });
            activityServiceagreementRv.setAdapter(serviceAgreementAdapter);
        } else {
            serviceAgreementAdapter.setNewData(xyListBeans);
            serviceAgreementAdapter.notifyDataSetChanged();
        }
    }
    private void getRichText(String typeId) {
        // The second argument is the sysCustomer string resource, sent alongside the typeId.
        ApiMineActions.getRichText(typeId, getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RichTextBean bean;
                try {
                    // A response that cannot be parsed is logged and dropped, and the user sees no
                    // message.
                    bean = gson.fromJson(responseInfo.result, RichTextBean.class);
                } catch (Exception e) {
                    LogUtils.eTag("出错", e.getMessage());
                    return;
                }
                // Requires status 1 and a non-empty data list. Only the first element is used, and
                // both its content and its title must be non-empty before anything opens.
                if (bean != null && 1 == bean.getStatus() && bean.getData() != null && bean.getData()
                    .size() > 0) {
                    String detailContent = bean.getData()
                        .get(0)
                        .getDetailContent();
                    String title = bean.getData()
                        .get(0)
                        .getTitle();
                    if (ValidateUtil.isNotNull(detailContent) && ValidateUtil.isNotNull(title)) {
                        //带标题的 webview
                        WebViewUtils.openLocalWebView(ServiceAgreementActivity.this, detailContent, title, "",
                            "richText");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    private void stopRefresh() {
        // The null and isRefreshing checks mean calling this while no refresh is running has no
        // effect.
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }

    }

    @Override
    public void onRefresh() {
        // Repeats initData's check against freshly read preferences, so changed stored values
        // appear after a pull. The else branch must stop the spinner itself, because initXYList is
        // not called there.
        String isMinePageHasProtocolEntra = SharePreferenceMethodUtils.getIsMinePageHasProtocolEntra();
        String minePageHasProtocolData = SharePreferenceMethodUtils.getMinePageHasProtocolData();
        if (ValidateUtil.isNotNull(isMinePageHasProtocolEntra) && isMinePageHasProtocolEntra.equals("1") && ValidateUtil
            .isNotNull(minePageHasProtocolData)) {
            initXYList(minePageHasProtocolData);
        }else {
            stopRefresh();
            multipleStatusView.showEmpty();

        }
    }
}
