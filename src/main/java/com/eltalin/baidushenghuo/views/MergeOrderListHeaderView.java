/*
 * Header for an order list: a tab strip with three tabs, and a horizontal strip of frequently
 * bought shops fetched from the server. The constructor inflates the layout into this frame, looks
 * up the child views, sets the tab titles and starts the shop request, in that order, because the
 * tabs and the request callbacks use the looked-up views. The shop strip is shown only when the
 * reply has status 1 and at least one shop, and it is hidden otherwise or on failure. The adapter
 * is created on the first non-empty reply and reused after that. preferenceShopRefresh repeats the
 * request. Tab selection and tab listeners are passed straight to the tab layout.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.widget.fitnesstablayout.FitnessTabLayout;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class MergeOrderListHeaderView extends FrameLayout {
    private FitnessTabLayout viewMergeorderlistheaderFt;
    private RecyclerView rvSpecialShop;
    private String[] mTabs;
    private BaseQuickAdapter<ModHomeShopHuodongBean.DataBean, BaseViewHolder> baseQuickAdapter;
    private TextView tvMyOrder;
    private LinearLayout llChangmai;

    public MergeOrderListHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public MergeOrderListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MergeOrderListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view, so findViewById in initView finds its
        // children.
        View.inflate(context, R.layout.view_mergeorderlistheader,this);
        initView();
        initDatas();
    }

    private void initDatas() {
        initTabs();
        initPreferenceShopList();
    }
    /**
     * 长期都买的店铺列表
     */
    private void initPreferenceShopList() {
        ApiHomeActions.getSoldShopList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ModHomeShopHuodongBean bean = gson.fromJson(responseInfo.result, ModHomeShopHuodongBean.class);

                // 1 is the only status treated as success; any other status hides the strip, just
                // like a network failure.
                if (1==bean.getStatus()){
                    if (bean.getData()!=null&&bean.getData().size()>0){
                        llChangmai.setVisibility(VISIBLE);
                        initAdapter(bean.getData());
                    }else {
                        llChangmai.setVisibility(GONE);
                    }
                }else {
                    llChangmai.setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                llChangmai.setVisibility(GONE);
            }
        });
    }
    private void initAdapter(List<ModHomeShopHuodongBean.DataBean> data) {
        // The first call builds the adapter and wires item clicks. Later calls only replace its
        // data, so the click listener set once keeps working.
        if(baseQuickAdapter==null){
            baseQuickAdapter = new BaseQuickAdapter<ModHomeShopHuodongBean.DataBean, BaseViewHolder>(R.layout.item_mergeorder_buy_shop_list,data) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, ModHomeShopHuodongBean.DataBean dataBean) {
                    RoundedImageView iv_image = baseViewHolder.getView(R.id.iv_image);
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    TextView tv_name = baseViewHolder.getView(R.id.tv_name);
                    TextView tv_buy_count = baseViewHolder.getView(R.id.tv_buy_count);

                    // An empty or "cn" language shows the plain shop name; any other language
                    // takes the localized name out of getShopNameLang through LanguageUtils.
                    if(TextUtils.isEmpty(language)||language.equals("cn")){
                        tv_name.setText(dataBean.getShopName());
                    }else{
                        tv_name.setText(LanguageUtils.getGsonString(dataBean.getShopNameLang(),mContext));
                    }

                    if (dataBean.getUserBuyCount()!=null){
                        // For example, a count of 3 gives the Bought string, then 3, then the
                        // times string, joined directly.
                        tv_buy_count.setText(mContext.getResources().getString(R.string.Bought)+dataBean.getUserBuyCount()+mContext.getResources().getString(R.string.times));
                    }else {
                        // The text is cleared because row views are reused; without this, a
                        // recycled row would keep an earlier shop's count.
                        tv_buy_count.setText("");
                    }


                    // Shows the launcher icon when the image fails to load.
                    Glide.with(mContext).load(dataBean.getImageUrl()).error(R.mipmap.ic_launcher).into(iv_image);
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The outer class name is needed because the callback parameter has the same
                    // name as the field; i is the clicked position in the adapter's data.
                    ModHomeShopHuodongBean.DataBean dataBean = MergeOrderListHeaderView.this.baseQuickAdapter.getData().get(i);

                    // The id is turned into a string by joining it to an empty string.
                    ShopUtils.gotoShop(getContext(),""+dataBean.getId(),dataBean.getCloudShopType(),dataBean.getSquareId());
                }
            });
            rvSpecialShop.setAdapter(baseQuickAdapter);
        }else {
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With an adapter already present, a non-empty reply replaces its data in place.
     */
    public void preferenceShopRefresh() {
        initPreferenceShopList();
    }

    private void initTabs() {
        mTabs = new String[]{getResources().getString(R.string.All_orders),getResources().getString(R.string.Comment),
               getResources().getString(R.string.Reimburse)};
        // The three titles are passed in this order; setTabSelect later takes a position in this
        // tab layout.
        viewMergeorderlistheaderFt.setTabDatas(mTabs);
    }

    private void initView() {
        viewMergeorderlistheaderFt = (FitnessTabLayout) findViewById(R.id.view_mergeorderlistheader_ft);
        rvSpecialShop = (RecyclerView) findViewById(R.id.rv_Special_shop);
        tvMyOrder = (TextView) findViewById(R.id.tv_my_order);
        llChangmai = (LinearLayout) findViewById(R.id.ll_changmai);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal layout, so the frequently bought shops scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSpecialShop.setLayoutManager(linearLayoutManager);
    }

    public void setOnTabItemSelectListener(@NonNull FitnessTabLayout.OnItemSelectListener onItemSelectListener) {
        viewMergeorderlistheaderFt.setOnItemSelectListener(onItemSelectListener);
    }
    /**
     * 设置选中的标签位置
     */
    public void setTabSelect(int position) {
        viewMergeorderlistheaderFt.setTabSelect(position);
    }
}
