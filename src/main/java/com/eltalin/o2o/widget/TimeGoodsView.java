/*
 * Loads shop entries for the user's selected location and shows them as a titled grid with a more
 * link. The constructor inflates the layout, wires the views and starts the request at once, and
 * refresh repeats it. Each response either shows the section, sets its title and binds the grid,
 * or hides it. In every outcome a TIME_GOODS_STATUS event with Status.SHOW or Status.HIDE is
 * posted on the default EventBus for subscribers. The adapter is built on the first non-empty
 * result and reused afterwards.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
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
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.easyinfo.widget.EasyInfoGridView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.shop.MeiTuanShopMoreAcytiity;
import com.eltalin.o2o.adapter.TimeShopAdapter;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TimeGoodsView extends FrameLayout {
    private FrameLayout timeShopFrameLayout;
    private TextView timeShopTvTitle;
    private TextView timeShopTvMore;
    private EasyInfoGridView timeShopEG;
    private TimeShopAdapter timeShopAdapter;
    /**
     * Optional: when null, tapping more only navigates.
     */
    private OnClickMoreListener onClickMoreListener;

    public OnClickMoreListener getOnClickMoreListener() {
        return onClickMoreListener;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    public TimeGoodsView(@NonNull Context context) {
        this(context, null);
    }

    public TimeGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The request starts during construction, so the section keeps its layout default until a
     * response arrives. It then switches to shown or hidden.
     */
    public TimeGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_timegoods, this);
        initView();
        getTimeShop();
    }

    private void initView() {
        timeShopFrameLayout = (FrameLayout) findViewById(R.id.fragment_home_head_v2_timeshop_container);
        timeShopTvTitle = (TextView) findViewById(R.id.fragment_home_head_v2_timeshop_tv_title);
        timeShopTvMore = (TextView) findViewById(R.id.fragment_home_head_v2_timeshop_tv_more);
        timeShopEG = (EasyInfoGridView) findViewById(R.id.fragment_home_head_v2_timeshop_egv);
        // The listener callback runs before navigation. The title handed to the more screen is the
        // label's current text: the last name set from a response, or the layout's own text before
        // any success.
        timeShopTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMoreListener != null) {
                    onClickMoreListener.onClickMore();
                }
                JumpUtil.gotoMeiTuanShopMoreAcytiity(getContext(), MeiTuanShopMoreAcytiity.DataType.DATATYPE_TIMEGOODS, GetTextUtil.getTextViewText(timeShopTvTitle));
            }
        });
    }
    /**
     * Latitude, longitude and city are read fresh on each call, so refresh picks up a newly
     * selected location. The city passes through sysCommon.convertSHI first, and the remaining
     * literal arguments are sent unchanged.
     */
    private void getTimeShop() {
        //定位商铺
        String latitude = SharePreferenceMethodUtils.getUserSelectedLat();
        String longitude = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getTimeShop(city, longitude, latitude, "1", "",
                "1", "4", new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            TimeShopListBean timeShopListBean = new Gson().fromJson(responseInfo.result, TimeShopListBean.class);
                            // Status must be non-null and equal 1: for 1 the difference is 0 and
                            // the data branch runs, while 0 or 2 hide the section.
                            if (timeShopListBean.getStatus() != null && timeShopListBean.getStatus() - 1 == 0) {
                                if (timeShopListBean.getData().size() > 0) {
                                    timeShopFrameLayout.setVisibility(View.VISIBLE);
                                    timeShopEG.setVisibility(View.VISIBLE);
                                    // SHOW is posted only after the adapter is bound. If binding
                                    // or the title lookup throws, the catch posts HIDE instead.
                                    timeShopTvTitle.setText(timeShopListBean.getInfo().getName());
                                    initTimeShopAdapter(timeShopListBean.getData());
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, Status.SHOW));
                                } else {
                                    timeShopFrameLayout.setVisibility(View.GONE);
                                    timeShopEG.setVisibility(View.GONE);
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, Status.HIDE));
                                }
                            } else {
                                timeShopFrameLayout.setVisibility(View.GONE);
                                timeShopEG.setVisibility(View.GONE);
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, Status.HIDE));
                            }
                        } catch (Exception e) {
                            timeShopFrameLayout.setVisibility(View.GONE);
                            timeShopEG.setVisibility(View.GONE);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, Status.HIDE));
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failures hide the section and announce HIDE the same way.
                        timeShopFrameLayout.setVisibility(View.GONE);
                        timeShopEG.setVisibility(View.GONE);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, Status.HIDE));
                    }
                });
    }

    /**
     * The first call builds the adapter, attaches one item click listener and sets it on the grid.
     * Later calls only replace the list and notify, so the listener is never added twice.
     */
    private void initTimeShopAdapter(List<TimeShopListBean.DataBean> datas) {
        if (timeShopAdapter == null) {

            timeShopAdapter = new TimeShopAdapter(datas, getContext(), TimeShopAdapter.Type.TYPE_SHOP);
            timeShopAdapter.setOnItemClickListener(new TimeShopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TimeShopListBean.DataBean data, int position) {
                    // Entries with no id are ignored. Others open the shop using the id, cloud
                    // shop type and square id.
                    if (ValidateUtil.isNotNull(data.getId())) {
                        ShopUtils.gotoShop(TimeGoodsView.this.getContext(), data.getId(), data.getCloudShopType(),data.getSquareId());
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
     * Sends a new request. Each response that arrives overwrites the section's visibility, title
     * and data.
     */
    public void refresh() {
        getTimeShop();
    }

    /**
     * Called when the more link is tapped, before navigation.
     */
    public interface OnClickMoreListener {
        void onClickMore();
    }
    /**
     * Payload strings for the TIME_GOODS_STATUS event.
     */
    public  class Status{
        public static final String SHOW = "show";
        public static final String HIDE = "hide";
    }
}
