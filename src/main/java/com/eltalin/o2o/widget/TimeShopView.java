/*
 * Fetches shop entries near the user's selected location and presents them in the view_timegoods
 * layout as a titled grid with a more link. The constructor inflates and wires the views and fires
 * the first request immediately, and refresh sends another. A usable response shows the section,
 * sets its title and binds a reusable adapter. Any other outcome hides it. Either way a
 * TIME_GOODS_STATUS event carrying Status.SHOW or Status.HIDE is posted on the default EventBus.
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

public class TimeShopView extends FrameLayout {
    private FrameLayout timeShopFrameLayout;
    private TextView timeShopTvTitle;
    private TextView timeShopTvMore;
    private EasyInfoGridView timeShopEG;
    private TimeShopAdapter timeShopAdapter;
    /**
     * Optional hook: when null, tapping more only navigates.
     */
    private OnClickMoreListener onClickMoreListener;

    public OnClickMoreListener getOnClickMoreListener() {
        return onClickMoreListener;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    public TimeShopView(@NonNull Context context) {
        this(context, null);
    }

    public TimeShopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Because the request is sent here, visibility changes from the layout default only once the
     * response returns.
     */
    public TimeShopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // The hook is notified first, then the more screen opens with the title label's current
        // text. Before any successful load that is whatever the layout defines.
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
     * Location and city are read from preferences on each call, so a changed selection applies on
     * refresh. The city goes through sysCommon.convertSHI, and the remaining string literals are
     * passed as they are.
     */
    private void getTimeShop() {
        //定位商铺
        String latitude = SharePreferenceMethodUtils.getUserSelectedLat();
        String longitude = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getTimeShop(city, longitude, latitude, "1", "",
                "1", "6", new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            TimeShopListBean timeShopListBean = new Gson().fromJson(responseInfo.result, TimeShopListBean.class);
                            // Requires a non-null status equal to 1: status 1 gives 1 - 1 = 0 and
                            // continues, any other value hides.
                            if (timeShopListBean.getStatus() != null && timeShopListBean.getStatus() - 1 == 0) {
                                if (timeShopListBean.getData().size() > 0) {
                                    timeShopFrameLayout.setVisibility(View.VISIBLE);
                                    timeShopEG.setVisibility(View.VISIBLE);
                                    // The title comes from the info object. SHOW is posted last,
                                    // so a failure while setting the title or binding falls into
                                    // the catch and posts HIDE.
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
                        // On request failure the section hides and HIDE is posted.
                        timeShopFrameLayout.setVisibility(View.GONE);
                        timeShopEG.setVisibility(View.GONE);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIME_GOODS_STATUS, Status.HIDE));
                    }
                });
    }

    /**
     * Only the first call creates the adapter, registers its click handler and attaches it to the
     * grid. Subsequent calls swap the list and call notifyDataSetChanged, keeping a single
     * handler.
     */
    private void initTimeShopAdapter(List<TimeShopListBean.DataBean> datas) {
        if (timeShopAdapter == null) {

            timeShopAdapter = new TimeShopAdapter(datas, getContext(), TimeShopAdapter.Type.TYPE_SHOP);
            timeShopAdapter.setOnItemClickListener(new TimeShopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TimeShopListBean.DataBean data, int position) {
                    // A tap does nothing for entries without an id. Otherwise the shop opens with
                    // its id, cloud shop type and square id.
                    if (ValidateUtil.isNotNull(data.getId())) {
                        ShopUtils.gotoShop(TimeShopView.this.getContext(), data.getId(), data.getCloudShopType(),data.getSquareId());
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
     * Repeats the request. Responses apply in the order they arrive, each replacing the section's
     * state.
     */
    public void refresh() {
        getTimeShop();
    }

    /**
     * Invoked on a tap of the more link, ahead of navigation.
     */
    public interface OnClickMoreListener {
        void onClickMore();
    }

    /**
     * TimeGoodsView posts the same event key and strings, so a subscriber cannot tell from the
     * event which of the two views sent it.
     */
    public class Status {
        public static final String SHOW = "show";
        public static final String HIDE = "hide";
    }
}
