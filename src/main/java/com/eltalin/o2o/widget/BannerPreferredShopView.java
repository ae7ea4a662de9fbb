/*
 * Shows a swipeable banner of preferred shops near the user's selected location, fetched from the
 * server, and moves it forward automatically every five seconds. Construction and onRefresh both
 * request the list; a usable response builds the pager in initAdapter, and anything else hides the
 * view. A background thread ticks every five seconds and posts to a main-looper Handler, which
 * changes the page. Two volatile flags shared between those threads gate the ticks: loopFlag ends
 * the thread on detach, and initDataFlag pauses ticks while loading or while only one shop is
 * shown. With a single shop, a static ImageView is shown and the pager does not move.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.shop.UbuyCenterBannerAdapter;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.o2o.widget.meituan.viewpagertransformer.ScaleInTransformer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BannerPreferredShopView extends FrameLayout implements EgglaViewRefreshListener {

    private ViewPager viewShopbannerVp;
    private TextView tvCurrentpos;
    private TextView tvTotal;
    private UbuyCenterBannerAdapter meiTuanShopBannerAdapter;
    private ImageView imgOne;

    /**
     * Uses the main looper so that a page change requested by the loop thread runs on the UI
     * thread. Each message moves to the next page, and once it passes the adapter's last page it
     * wraps to 0. Exceptions are swallowed, so a tick that fails is simply dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                if (meiTuanShopBannerAdapter != null) {
                    int nextIndex = viewShopbannerVp.getCurrentItem() + 1;
                    //到末尾后回到第一页，实现循环轮播
                    if (nextIndex >= meiTuanShopBannerAdapter.getCount()) {
                        nextIndex = 0;
                    }
                    viewShopbannerVp.setCurrentItem(nextIndex);

                }
            } catch (Exception e) {

            }
        }
    };
    /**
     * Cleared in onDetachedFromWindow to end every loop started by startAuto. onAttachedToWindow
     * sets it back to true.
     */
    private volatile boolean loopFlag = true;


    public BannerPreferredShopView(@NonNull Context context) {
        this(context, null);
    }

    public BannerPreferredShopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerPreferredShopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Registering here means events arrive even before attach. onAttachedToWindow registers
        // again only when detach has unregistered, so the first attach does not register twice.
        EventBus.getDefault().register(this);

        inflate(context, R.layout.view_ubuycenterbanner, this);


        initView();

        // Starts the first fetch while the view is still being constructed, before it is attached
        // to a window.
        initDatas();


    }

    private void initDatas() {

        getPreferenceShop();

    }

    /**
     * Read by the loop thread, hence volatile. getPreferenceShop sets it for the length of a
     * request. hide clears it, and initAdapter clears it for more than one shop but sets it for a
     * single shop, so a lone image never scrolls.
     */
    private volatile boolean initDataFlag = true;//为true时不自动轮播，为false时自动轮播

    private void getPreferenceShop() {

        // Pauses auto-advance while the request is in flight, so the pager does not move while its
        // data is about to be replaced.
        initDataFlag = true;

        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        String cit = SharePreferenceMethodUtils.getUserSelectCity("");
        //将城市名转换为地级市
        String city = sysCommon.convertSHI(cit);



        // Every outcome ends in either initAdapter or hide. A parsed response whose data list
        // passes ValidateUtil.isAbsList builds the banner; a failing list check, a parse exception
        // or an HTTP failure hides the view.
        ApiHomeActions.getPreferenceShopList(city, userSelectedLat, userSelectedLng, "1", "", "1", "6", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                try {
                    Gson gson = new Gson();
                    TimeShopListBean timeShopListBean = gson.fromJson(responseInfo.result, TimeShopListBean.class);
                    if (ValidateUtil.isAbsList(timeShopListBean.getData())) {
                        List<TimeShopListBean.DataBean> datas = timeShopListBean.getData();
                        initAdapter(datas);
                    } else {
                        hide();
                    }
                } catch (Exception e) {
                    hide();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                hide();
            }
        });

    }


    /**
     * 中间轮播图
     */
    private void initCenterBanner() {

        initDataFlag = true;

        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");

        int typeStyle = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());

        ApiHomeActions.getAdvertList("", city, "", userSelectedLat, userSelectedLng, typeStyle, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.eTag("中间轮播图", responseInfo.result);

                HomeAdvertBean homeAdvertBean = null;
                try {
                    homeAdvertBean = JacksonUtil.json2pojo(responseInfo.result, HomeAdvertBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    initDataFlag = false;
                }

                if (homeAdvertBean == null) {
                    initDataFlag = false;
                    return;
                }

                if (1 == homeAdvertBean.getStatus() && ValidateUtil.isAbsList(homeAdvertBean.getData())) {

                    List<HomeAdvertBean.DataBean> data = homeAdvertBean.getData();
                    List<HomeAdvertBean.DataBean> dataBeans = new ArrayList<>();
                    for (HomeAdvertBean.DataBean d : data) {
                        if (d.getType() == 2) {
                            dataBeans.add(d);
                        }
                    }

                    if (dataBeans.size() > 0) {//有中间轮播广告

                        //中间轮播广告要隐藏
                        if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
                            hide();
                        } else {
                            show();
                        }

                    } else {
                        hide();
                        initDataFlag = false;
                    }


                } else {//请求失败
                    initDataFlag = false;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //请求失败
                initDataFlag = false;
            }
        });
    }


    private void hide() {
        initDataFlag = false;
        setVisibility(GONE);
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    private UbuyCenterBannerAdapter.ClickCallback clickCallback;

    /**
     * Stores the callback for the next initAdapter and also forwards it to the current adapter, so
     * it works whether it is set before or after the data arrives. A non-null callback also stops
     * initAdapter from installing the default shop-opening click.
     */
    public void setClickCallback(UbuyCenterBannerAdapter.ClickCallback clickCallback) {
        this.clickCallback = clickCallback;

        if (meiTuanShopBannerAdapter != null) {
            meiTuanShopBannerAdapter.setClickCallback(clickCallback);
        }
    }

    private void initAdapter(List<TimeShopListBean.DataBean> datas) {

        // The counter reads as position over total, for example "1" and "/6" for six shops;
        // onPageSelected keeps the first part current.
        tvTotal.setText("/" + datas.size());
        tvCurrentpos.setText("1");

        meiTuanShopBannerAdapter = new UbuyCenterBannerAdapter(getContext(), datas);
        meiTuanShopBannerAdapter.setClickCallback(clickCallback);
        viewShopbannerVp.setAdapter(meiTuanShopBannerAdapter);

        viewShopbannerVp.setPageTransformer(true, new ScaleInTransformer(0.99f));

        viewShopbannerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager starts at item 300, not 0, so positions can exceed the list size and
                // the remainder maps them back. With six shops, 300 % 6 = 0 shows "1" and 305 % 6
                // = 5 shows "6".
                if (position >= datas.size()) {//超过后，取列表长度的余数
                    position %= datas.size();
                }
                tvCurrentpos.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // When no callback has been set, a click on a page opens that shop through ShopUtils.
        if (clickCallback == null) {
            // This default is installed only when no callback was stored. A later setClickCallback
            // call still replaces it on this adapter.
            meiTuanShopBannerAdapter.setClickCallback(new UbuyCenterBannerAdapter.ClickCallback() {
                @Override
                public void onClick(TimeShopListBean.DataBean dataBean) {
                    ShopUtils.gotoShop(getContext(), dataBean.getId() + "", dataBean.getCloudShopType(),dataBean.getSquareId());
                }
            });
        }


        if (datas.size() > 1) {
            //页间距
            viewShopbannerVp.setPageMargin(getContext().getResources().getDimensionPixelSize(com.chad.library.R.dimen.dp_40));

            // Keeps up to three pages on each side alive, so the neighbouring scaled pages are
            // already built when they scroll into view.
            viewShopbannerVp.setOffscreenPageLimit(3);
            // Starting at item 300 is why onPageSelected has to reduce the position modulo the
            // list size.
            viewShopbannerVp.setCurrentItem(300);

            //多于一条时开启自动轮播
            initDataFlag = false;

            imgOne.setVisibility(GONE);

        } else {
            // With one shop, auto-advance stays paused and the first shop's image is loaded into
            // imgOne instead. The placeholder is used while loading and also on error.
            initDataFlag = true;
            Glide.with(getContext())
                    .load(datas.get(0).getImageUrl())
                    .placeholder(R.drawable.icon_no_pic)
                    .error(R.drawable.icon_no_pic)
                    .into(imgOne);
            imgOne.setVisibility(VISIBLE);

        }
        // Starts the loop thread unless one is already running.
        startAuto();
        // Undoes any earlier hide, since a refresh can follow a failed load.
        setVisibility(VISIBLE);

    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Clearing the flag does not stop the thread at once. It notices only after its current
        // five-second sleep, so it can outlive the detach by up to that long.
        loopFlag = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loopFlag = true;
        // If detach and reattach fall within one sleep, the old thread is still alive, sees the
        // flag true again and keeps running, so startAuto adds no second thread. Without an
        // adapter there is nothing to scroll, so the loop waits for initAdapter to start it.
        if (meiTuanShopBannerAdapter != null) {
            startAuto();
        }
    }

    public void onEventMainThread(CommonEvent event) {

    }

    private void initView() {
        viewShopbannerVp = (ViewPager) findViewById(R.id.view_shopbanner_vp);
        tvCurrentpos = (TextView) findViewById(R.id.tv_currentpos);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        imgOne = (ImageView) findViewById(R.id.img_one);
        // Opens the adapter's first shop through ShopUtils directly, even when a clickCallback has
        // been set through setClickCallback.
        imgOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (meiTuanShopBannerAdapter != null && ValidateUtil.isAbsList(meiTuanShopBannerAdapter.getDatas())) {
                    TimeShopListBean.DataBean dataBean = meiTuanShopBannerAdapter.getDatas().get(0);
                    ShopUtils.gotoShop(getContext(), dataBean.getId() + "", dataBean.getCloudShopType(),dataBean.getSquareId());
                }
            }
        });
    }


    private Thread loopThread;

    private void startAuto() {

        // A new thread starts only when none is alive. Repeated calls from refreshes and attaches
        // therefore reuse the running loop.
        if (loopThread != null && loopThread.isAlive()) {
            return;
        }
        loopThread = new Thread(runnable);
        loopThread.start();

    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each pass sleeps five seconds and then sends a tick only when initDataFlag is false.
            // The page therefore moves at most once per five seconds, and not at all while loading
            // or with one shop. An interrupt or other exception is swallowed, and the loop
            // continues as long as loopFlag holds.
            while (loopFlag) {
                try {
                    //获取数据时设为true，不循环
                    Thread.sleep(5 * 1000);
                    if (!initDataFlag)
                        handler.sendEmptyMessage(0);
                } catch (Exception e) {
                }
            }
        }
    };


    @Override
    public void onRefresh() {

        // Reloads the list. Auto-advance pauses until the new response rebuilds the adapter or
        // hides the view.
        initDatas();

    }
}
