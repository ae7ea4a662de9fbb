/*
 * Shows a titled, horizontally scrolling row of preferred shops that fills itself from the network
 * as soon as it is constructed. The constructor inflates the layout, reads a data-type attribute,
 * wires up the RecyclerView and then calls initDatas, which picks the group-buy or takeaway
 * request from dataType. Each request parses the JSON reply into ModHomeShopHuodongBean. It then
 * either shows the view with a title and fills the shared adapter, or hides the whole view.
 * dataType is read again when an item is tapped, so it decides both which list is fetched and
 * which screen a tap opens.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.home.PreferenceShopListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 优选商家布局
 */
public class LinePreferredShopView extends FrameLayout {


    /**
     * Title above the list; its text is set only after a successful, non-empty reply, and the text
     * differs between the two data types.
     */
    private TextView viewLinepreferredshopTvTitle;
    private RecyclerView viewLinepreferredshopRv;
    /**
     * Created on the first non-empty reply and reused afterwards, so a later reply swaps its data
     * instead of attaching a new adapter and click listener.
     */
    private PreferenceShopListAdapter preferenceShopListAdapter;
    private ArrayList<TimeShopListBean.DataBean> mShopData;
    private OnClickMoreListener onClickMoreListener;

    /**
     * Chooses both the request made by initDatas and the target of item taps; initAttrs overwrites
     * it from the layout attribute and falls back to takeaway when the attribute is absent.
     */
    private int dataType = DatasType.TYPE_TAKEAWAY;

    public OnClickMoreListener getOnClickMoreListener() {
        return onClickMoreListener;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    public LinePreferredShopView(@NonNull Context context) {
        this(context, null);
    }

    public LinePreferredShopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePreferredShopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, which looks up the title and list inside the
        // inflated layout, and initDatas comes last because its callbacks write into those views.
        inflate(context, R.layout.view_linepreferredshop, this);
        initAttrs(attrs);
        initView();
        initDatas();
    }

    private void initDatas() {
        // A value other than the two DatasType constants falls into default, so no request is made
        // and the view keeps its layout visibility.
        switch (dataType) {
            case DatasType.TYPE_GROUP:
                getGroupShop();
                break;
            case DatasType.TYPE_TAKEAWAY:
                getShop();
                break;
            default:
                break;

        }
    }

    private void getGroupShop() {
        // Reads the user's selected coordinates and selected city from preferences before building
        // the request.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        // The positional string arguments are passed unchanged to the group-shop list request; the
        // callback below runs when the reply arrives.
        ApiHomeActions.getGroupShopList(city, lat, lng, "",
                "1", "4", "", "1", "", "1", "0", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            Gson gson = new Gson();
                            ModHomeShopHuodongBean bean = gson.fromJson(responseInfo.result, ModHomeShopHuodongBean.class);
                            // Only a non-empty data list shows the view. An empty list, a
                            // malformed reply or a null bean (whose getData throws inside the try)
                            // all end with the view hidden.
                            if (ValidateUtil.isAbsList(bean.getData())) {
                                LinePreferredShopView.this.setVisibility(VISIBLE);
                                viewLinepreferredshopTvTitle.setText(
                                        GetTextUtil.getResText(LinePreferredShopView.this.getContext(), R.string.PreferredShop));
                                initShopAdapter(bean.getData());
                            } else {
                                LinePreferredShopView.this.setVisibility(GONE);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or binding hides the view as well.
                            LinePreferredShopView.this.setVisibility(GONE);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure hides the whole row, including any list shown by an
                        // earlier successful call.
                        LinePreferredShopView.this.setVisibility(GONE);
                    }
                });
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs
                , com.eltalin.baidushenghuo.R.styleable.GridPreferredShopView);
        if (typedArray != null) {
            // Index 0 of the obtained styleable array holds the data type, and recycle releases
            // the TypedArray once the value has been copied out.
            dataType = typedArray.getInt(0, DatasType.TYPE_TAKEAWAY);
            typedArray.recycle();
        }
    }

    private void initView() {
        viewLinepreferredshopTvTitle = findViewById(R.id.view_linepreferredshop_tv_title);
        viewLinepreferredshopRv = findViewById(R.id.view_linepreferredshop_rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the shops scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewLinepreferredshopRv.setLayoutManager(linearLayoutManager);
    }

    /**
     * 获取优选商家
     */
    private void getShop() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        // The takeaway list uses the user's location city, while the group list uses the selected
        // city.
        String city = SharePreferenceMethodUtils.getUserLocationCity();
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getPreferenceShopList(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                try {
                    Gson gson = new Gson();
                    ModHomeShopHuodongBean bean = gson.fromJson(responseInfo.result, ModHomeShopHuodongBean.class);
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        LinePreferredShopView.this.setVisibility(VISIBLE);
                        viewLinepreferredshopTvTitle.setText(
                                GetTextUtil.getResText(LinePreferredShopView.this.getContext(), com.eltalin.common.R.string.Preferred_area));
                        initShopAdapter(bean.getData());
                    } else {
                        LinePreferredShopView.this.setVisibility(GONE);
                    }
                } catch (Exception e) {
                    LinePreferredShopView.this.setVisibility(GONE);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LinePreferredShopView.this.setVisibility(GONE);
            }
        });
    }

    /**
     * Binds a list from either request to the RecyclerView. The first call builds the adapter and
     * its click listener, and later calls hand the new list to setData.
     */
    private void initShopAdapter(List<ModHomeShopHuodongBean.DataBean> datas) {
        if (preferenceShopListAdapter == null) {
            preferenceShopListAdapter = new PreferenceShopListAdapter(getContext(), datas);
            viewLinepreferredshopRv.setAdapter(preferenceShopListAdapter);

            preferenceShopListAdapter.setOnItemClickListener(new PreferenceShopListAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, ModHomeShopHuodongBean.DataBean data, int position) {
                    // Taps on items without an id are ignored; otherwise the value of dataType at
                    // the moment of the tap chooses the destination.
                    if (data.getId() != null) {
                        switch (dataType) {
                            case DatasType.TYPE_GROUP:
                                //团购
                                Intent intent = new Intent(LinePreferredShopView.this.getContext(), GroupShopInfoActivity.class);
                                // The group shop screen receives the id under the extra key
                                // shopID.
                                intent.putExtra("shopID", data.getId());
                                LinePreferredShopView.this.getContext().startActivity(intent);
                                break;
                            case DatasType.TYPE_TAKEAWAY:
                                //外卖
                                ShopUtils.gotoShop(LinePreferredShopView.this.getContext(), data.getId() + "", data.getCloudShopType(), data.getSquareId());
                                break;
                            default:
                                break;

                        }
                    }
                }
            });
        } else {
            preferenceShopListAdapter.setData(datas);
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Re-runs the request that matches dataType.
        initDatas();
    }

    public interface OnClickMoreListener {
        void onClickMore();
    }

    /**
     * Values for dataType and for the layout's data-type attribute: 1 requests takeaway shops and
     * 2 requests group-buy shops.
     */
    public class DatasType {
        public static final int TYPE_TAKEAWAY = 1;
        public static final int TYPE_GROUP = 2;
    }
}
