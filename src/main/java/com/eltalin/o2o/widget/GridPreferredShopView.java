/*
 * Displays a titled grid of recommended shops that loads itself once built, in takeaway or group
 * mode as chosen by a layout attribute. The constructor reads the mode, picks one of two layouts,
 * finds the views and starts a network request. In group mode the layout choice waits on an
 * asynchronous style lookup, so inflation and loading happen inside its callback. Each request
 * parses the reply into TimeShopListBean and either fills the grid through a reused
 * PreferredShopAdapter or hides the section. The more link and each grid item open screens that
 * depend on the mode.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.easyinfo.widget.EasyInfoGridView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.activity.shop.MeiTuanShopMoreAcytiity;
import com.eltalin.o2o.adapter.PreferredShopAdapter;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class GridPreferredShopView extends FrameLayout {

    /**
     * Optional; when set, it replaces the built-in navigation of the more link.
     */
    private OnClickMoreListener onClickMoreListener;
    private PreferredShopAdapter timeShopAdapter;
    private FrameLayout timeShopFrameLayout;
    private TextView timeShopTvTitle;
    private TextView timeShopTvMore;
    private EasyInfoGridView timeShopEG;
    private ArrayList<TimeShopListBean.DataBean> mShopData;
    /**
     * Mode taken from the XML attribute; any value other than the two DatasType constants makes
     * initDatas and the built-in more navigation do nothing.
     */
    private int dataType = DatasType.TYPE_TAKEAWAY;
    /**
     * Style id from the group-mode style lookup; it stays null in takeaway mode or when that
     * lookup fails, and the adapter is then built without it.
     */
    private Integer style;


    public OnClickMoreListener getOnClickMoreListener() {
        return onClickMoreListener;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    public GridPreferredShopView(@NonNull Context context) {
        this(context, null);
    }

    public GridPreferredShopView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GridPreferredShopView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The mode has to be read before the branch below, since it decides both the layout and
        // which request runs.
        this.initAttrs(attrs);
        if(dataType == DatasType.TYPE_GROUP){
            // Nothing is inflated in this branch until a callback runs, so the view fields stay
            // null meanwhile and refresh should only be called after one of the callbacks has
            // inflated the layout. Success stores the style id and uses the meituan layout;
            // failure falls back to the plain one.
            StyleUtils.getStyleSetting(9,9, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean styleData) {
                    style = styleData.getStyleValueId();
                    View.inflate(getContext(), R.layout.meituan_view_timegoods, GridPreferredShopView.this);
                    initView();
                    initDatas();
                }

                @Override
                public void onFiled(boolean isStyleManageOpen) {
                    View.inflate(getContext(), R.layout.view_timegoods, GridPreferredShopView.this);
                    initView();
                    initDatas();
                }
            });
        }else{
        // Takeaway and other modes pick their layout synchronously from the global meituan-style
        // switch.
        if (sysCommon.isMeiTuanStyle()) {
            View.inflate(getContext(), R.layout.meituan_view_timegoods, this);
            initView();
            initDatas();
        } else {
            View.inflate(getContext(), R.layout.view_timegoods, this);
            initView();
            initDatas();
        }
        }

    }

    private void initDatas() {
        // There is no default branch: an unknown mode starts no request, and the section keeps
        // whatever the inflated layout shows.
        switch (dataType){
            case DatasType.TYPE_TAKEAWAY:
                getTimeShop();
                break;
            case DatasType.TYPE_GROUP:
                getGroupShop();
                break;
        }

    }

    /**
     * Location and city come from the user's stored selection; the city goes through
     * sysCommon.convertSHI before it is sent.
     */
    private void getGroupShop() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getGroupShopList(city, lat, lng,
                "", "1", "6", "", "1", "","","1", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Gson gson = new Gson();
                            TimeShopListBean bean = gson.fromJson(responseInfo.result, TimeShopListBean.class);
                            // Only a list passing ValidateUtil.isAbsList shows the section. A null
                            // bean makes bean.getData throw and lands in the catch, which hides
                            // the section the same way as an empty list or a network failure.
                            if (ValidateUtil.isAbsList(bean.getData())) {
                                timeShopFrameLayout.setVisibility(View.VISIBLE);
                                timeShopEG.setVisibility(VISIBLE);
                                timeShopTvTitle.setText(GetTextUtil.getResText(getContext(), R.string.PreferredShop));
                                initTimeShopAdapter(bean.getData());
                            } else {
                                timeShopFrameLayout.setVisibility(View.GONE);
                                timeShopEG.setVisibility(GONE);
                            }
                        } catch (Exception e) {
                            timeShopFrameLayout.setVisibility(View.GONE);
                            timeShopEG.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        timeShopFrameLayout.setVisibility(View.GONE);
                        timeShopEG.setVisibility(GONE);
                    }
                });

    }

    private void initAttrs(AttributeSet attrs) {
        // Index 0 is the first attribute of the GridPreferredShopView styleable; when it is absent
        // the mode defaults to takeaway.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.eltalin.baidushenghuo.R.styleable.GridPreferredShopView);
        if(typedArray!=null){
            dataType = typedArray.getInt(0, DatasType.TYPE_TAKEAWAY);
            // Recycled right away, since only the single int is needed.
            typedArray.recycle();
        }
    }

    private void initView() {
        // Both layouts the constructor may inflate must contain these four ids, because the
        // lookups are the same whichever layout was chosen.
        timeShopFrameLayout = (FrameLayout) findViewById(R.id.fragment_home_head_v2_timeshop_container);
        timeShopTvTitle = (TextView) findViewById(R.id.fragment_home_head_v2_timeshop_tv_title);
        timeShopTvMore = (TextView) findViewById(R.id.fragment_home_head_v2_timeshop_tv_more);
        timeShopEG = (EasyInfoGridView) findViewById(R.id.fragment_home_head_v2_timeshop_egv);
        // A listener set from outside takes precedence over the built-in jump. The built-in jump
        // passes the matching more-shops data type.
        timeShopTvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickMoreListener!=null){
                    onClickMoreListener.onClickMore();
                }else{
                    switch (dataType){
                        case DatasType.TYPE_TAKEAWAY:
                            JumpUtil.gotoMeiTuanShopMoreAcytiity(getContext(), MeiTuanShopMoreAcytiity.DataType.DATATYPE_PREFEREDSHOP, GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Preferred_area));
                            break;
                        case DatasType.TYPE_GROUP:
                            JumpUtil.gotoMeiTuanShopMoreAcytiity(getContext(), MeiTuanShopMoreAcytiity.DataType.DATATYPE_GROUP, GetTextUtil.getResText(getContext(), R.string.PreferredShop));
                            break;
                    }
                }
            }
        });
    }

    private void getTimeShop() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getPreferenceShopList(city, lat, lng
                , "1", "", "1", "6"
                , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Unlike the group request, this one logs the raw reply before parsing,
                        // and its title uses the common-module string instead of the group title.
                        DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                        try {
                            Gson gson = new Gson();
                            TimeShopListBean bean = gson.fromJson(responseInfo.result, TimeShopListBean.class);
                            if (ValidateUtil.isAbsList(bean.getData())) {
                                timeShopFrameLayout.setVisibility(View.VISIBLE);
                                timeShopEG.setVisibility(VISIBLE);
                                timeShopTvTitle.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Preferred_area));
                                initTimeShopAdapter(bean.getData());
                            } else {
                                timeShopFrameLayout.setVisibility(View.GONE);
                                timeShopEG.setVisibility(GONE);
                            }
                        } catch (Exception e) {
                            timeShopFrameLayout.setVisibility(View.GONE);
                            timeShopEG.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        timeShopFrameLayout.setVisibility(View.GONE);
                        timeShopEG.setVisibility(GONE);
                    }
                });
    }


    private void initTimeShopAdapter(final List<TimeShopListBean.DataBean> datas) {
        // The first successful load builds the adapter and attaches it to the grid. Later loads,
        // such as after refresh, only swap its data, so the style and click handling chosen here
        // last for the view's lifetime.
        if (timeShopAdapter == null) {
            if(style!=null) {
                timeShopAdapter = new PreferredShopAdapter(datas, getContext(), dataType, style);
            }else{
                timeShopAdapter = new PreferredShopAdapter(datas, getContext(), dataType);
            }
            timeShopAdapter.setOnItemClickListener(new PreferredShopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TimeShopListBean.DataBean data, int position) {
                    // Items without an id are ignored. Takeaway passes the id as a string to
                    // ShopUtils.gotoShop, and group opens GroupShopInfoActivity with the id in the
                    // shopID extra.
                    if(data.getId()!=null) {
                        switch (dataType){
                            case DatasType.TYPE_TAKEAWAY:
                                ShopUtils.gotoShop(getContext(), data.getId() + "", data.getCloudShopType(), data.getSquareId());
                                break;
                            case DatasType.TYPE_GROUP:
                                Intent intent = new Intent(getContext(), GroupShopInfoActivity.class);
                                intent.putExtra("shopID", data.getId());
                                getContext().startActivity(intent);
                                break;
                        }

                    }
                }
            });
            timeShopEG.setAdapter(timeShopAdapter);
        } else {
            timeShopAdapter.setDatas(datas);
            timeShopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Repeats the request for the current mode, which picks up a changed stored location or city;
     * a non-empty reply reuses the existing adapter.
     */
    public void refresh(){
        initDatas();
    }

    /**
     * Lets the host handle the more link instead of the built-in MeiTuanShopMoreAcytiity jump.
     */
    public interface OnClickMoreListener {
        void onClickMore();
    }

    /**
     * Values of the XML mode attribute read in initAttrs.
     */
    public class DatasType{
        public static final int TYPE_TAKEAWAY = 1;
        public static final int TYPE_GROUP = 2;
    }
}
