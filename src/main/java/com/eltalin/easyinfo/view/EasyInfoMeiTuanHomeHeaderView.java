/*
 * Builds a home-page header that inflates its layout, looks up its child views, then fills them
 * from three network calls (top banner, a paged grid of categories and a notice line), each
 * response parsed with Gson and applied only on a success status. A Handler-posted Runnable
 * advances the banner every 5000 ms and reposts itself until setAutoScroll(false) removes it.
 * refresh() stops that loop, repeats the same loads and forwards to the embedded activity group
 * view. Picking a sort option is broadcast on EventBus rather than handled here. The constructor
 * must run initView before initDatas and initListener, because both use the views it finds.
 */
package com.eltalin.easyinfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.activity.EasyInfoChoiceProvinceActicity;
import com.eltalin.easyinfo.adapter.EasyInfoBannerAdapter;
import com.eltalin.easyinfo.adapter.EasyInfoHomeClassAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.bean.EasyInfoHomeTopBannerBean;
import com.eltalin.easyinfo.bean.EasyInfoInfoFilterBean;
import com.eltalin.easyinfo.bean.EasyInfoMZBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.widget.EasyInfoHomeGroupView;
import com.eltalin.easyinfo.widget.indefitor.EasyInfoIndefitor;
import com.eltalin.easyinfo.widget.indefitor.EasyInfoIndefitorWhite;
import com.eltalin.easyinfo.widget.multiplechoice.EasyInfoMultipleChoiceView;
import com.eltalin.easyinfo.widget.multiplechoice.EasyInfoSelectItemView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟美团类型首页Header
 */
public class EasyInfoMeiTuanHomeHeaderView extends EasyInfoBaseHomeHeaderView implements PagerGridLayoutManager.PageListener {
    /**
     * Child views are found once in initView and stay null until then; every later method assumes
     * they are set.
     */
    private TextView viewEasyinfohomeheaderTvLocation;
    private ViewPager viewEasyinfohomeheaderVp;
    private EasyInfoMultipleChoiceView viewEasyinfohomeheaderEmcv;
    private EasyInfoIndefitorWhite viewEasyinfohomeheaderCi;
    private RecyclerView viewEasyinfohomeheaderRvClass;
    private EasyInfoIndefitor viewEasyinfohomeheaderCiClass;
    /**
     * Kept for the Glide request in setTopBg, which needs a Context outside the constructor.
     */
    private Context context;
    private View viewEasyinfohomeheaderTopView;

    //banner适配器
    private EasyInfoBannerAdapter easyInfoBannerAdapter;
    //banner数据集合
    private List<EasyInfoHomeTopBannerBean.DataBean> mBannerDatas;

    //分类适配器
    private EasyInfoHomeClassAdapter easyInfoHomeClassAdapter;

    /**
     * Pages the category grid at mRows by mColumns, so each page holds up to 10 items; 23
     * categories, for example, fill 3 pages, and that count reaches onPageSizeChanged.
     */
    private PagerGridLayoutManager mLayoutManager;
    private int mRows = 2;
    private int mColumns = 5;
    private EasyInfoHomeGroupView eihgvActivity;
    private TextView tvNotice;

    /**
     * Set only in initDatas from the stored flag; refresh reloads the banner only when it is true,
     * and the banner callback shows the card only when it is true.
     */
    private boolean isShowBanner = false;
    private CardView easyinfo_falg_banner;

    public EasyInfoMeiTuanHomeHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public EasyInfoMeiTuanHomeHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so this is the single place where inflation and setup
     * happen.
     */
    public EasyInfoMeiTuanHomeHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as root attaches the layout's children to this view, which is what
        // lets the findViewById calls in initView resolve them.
        View.inflate(context, com.eltalin.easyinfo.R.layout.easyinfo_view_meituan_homeheader, this);
        initView();
        initDatas();
        initListener();
    }

    /**
     * 设置顶部背景
     *
     * @param bgUrl 背景图片地址
     */
    public void setTopBg(String bgUrl) {
        // An empty or null URL leaves the current background untouched. Glide loads asynchronously
        // into a SimpleTarget because the image becomes a view background rather than an
        // ImageView's content.
        if (ValidateUtil.isNotNull(bgUrl)) {
            Glide.with(context).load(bgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            viewEasyinfohomeheaderTopView.setBackground(resource);
                        }
                    });
        }

    }

    private void initListener() {
        // Tapping the location text opens the province chooser; the text itself changes only when
        // initLocation runs again, for example from refresh.
        viewEasyinfohomeheaderTvLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentProv = new Intent(getContext(), EasyInfoChoiceProvinceActicity.class);
                getContext().startActivity(intentProv);
            }
        });
        viewEasyinfohomeheaderVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator in step when the user swipes, since the Runnable only
                // updates it on automatic moves.
                viewEasyinfohomeheaderCi.setSelectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initDatas() {

        // The stored flag is parsed as an int and only its lowest bit is tested: "3" gives 3 & 1 =
        // 1 and shows the banner, "2" gives 0 and leaves it hidden. A non-numeric value throws
        // NumberFormatException, which is caught, so the banner stays hidden.
        if (ValidateUtil.isNotNull(EasyInfoDatasUtil.getBMXXShowBanner())) {
            try {
                int show = Integer.parseInt(EasyInfoDatasUtil.getBMXXShowBanner());
                if ((show & 1) == 1) {
                    isShowBanner = true;
                    easyinfo_falg_banner.setVisibility(View.VISIBLE);
                    initBanner();
                }
            } catch (Exception e) {
            }
        }
        // Location, categories and notice load whether or not the banner is enabled.
        initLocation();
        initClass();
        getNotice();

    }

    /**
     * Moves the pager one page forward, wrapping from the last index to 0. With 3 banners, index 2
     * goes to 0 and index 1 goes to 2. It always reposts itself, so it keeps running until
     * removeCallbacks is called.
     */
    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewEasyinfohomeheaderVp != null) {
                if (viewEasyinfohomeheaderVp.getCurrentItem() == mBannerDatas.size() - 1) {
                    viewEasyinfohomeheaderVp.setCurrentItem(0);
                    viewEasyinfohomeheaderCi.setSelectItem(0);
                } else {
                    int positon = viewEasyinfohomeheaderVp.getCurrentItem() + 1;
                    viewEasyinfohomeheaderVp.setCurrentItem(positon);
                    viewEasyinfohomeheaderCi.setSelectItem(positon);
                }
            }
            handler.postDelayed(this, 5000);
        }
    };
    /**
     * Handler() binds to the Looper of the thread that constructs the view, so the Runnable's view
     * updates run on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public void setAutoScroll(boolean isAuto) {
        // Removing before posting keeps at most one pending Runnable; without it, repeated calls
        // would start parallel loops and the banner would advance several times per period.
        if (isAuto) {
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, 5000);
        } else {
            handler.removeCallbacks(bannerRunnable);
        }
    }

    @Override
    public void refresh() {
        // Stops the carousel while data reloads; a successful banner response restarts it.
        setAutoScroll(false);
        initLocation();
        if (isShowBanner) {
            initBanner();
        }
        initClass();
        getNotice();
        // Null when the inflated layout has no view with that id, in which case only this header
        // refreshes.
        if (eihgvActivity != null) {
            eihgvActivity.onRefresh();
        }
    }


    /**
     * Joins province, city and the third location value with single spaces, exactly as
     * EasyInfoDatasUtil returns them.
     */
    private void initLocation() {
        viewEasyinfohomeheaderTvLocation.setText(
                EasyInfoDatasUtil.getProvince() + " " + EasyInfoDatasUtil.getCity() + " " + EasyInfoDatasUtil.getContry()
        );
    }

    private void initClass() {
        // A parse failure or null result returns early and leaves any grid already shown in place;
        // network failures are ignored the same way.
        EasyInfoApiActions.getHomeClass(getContext(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoHomeClassBean classDatas = null;
                try {
                    classDatas = new Gson().fromJson(responseInfo.result, EasyInfoHomeClassBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (classDatas == null) return;
                // Status is compared as the string "1" here, while the banner response compares an
                // int.
                if ("1".equals(classDatas.getStatus())) {
                    if (classDatas.getData() == null) return;
                    List<EasyInfoHomeClassBean.DataBean> data = classDatas.getData();
                    initClassAdapter(data);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initClassAdapter(List<EasyInfoHomeClassBean.DataBean> classDatas) {
        // The first response creates the adapter, its listeners and the attachment to the
        // RecyclerView. Later responses swap the list and notify, so the same adapter and layout
        // manager are reused.
        if (easyInfoHomeClassAdapter == null) {
            easyInfoHomeClassAdapter = new EasyInfoHomeClassAdapter(classDatas, getContext());
            easyInfoHomeClassAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    easyInfoHomeClassAdapter.getItemCount();
                }
            });
            easyInfoHomeClassAdapter.setItemClickListener(new EasyInfoHomeClassAdapter.ItemClickListener() {
                @Override
                public void onIemClick(EasyInfoHomeClassBean.DataBean dataBean) {
                    // A tapped category opens the info list for that item's bean.
                    EasyInfoStartActivityUtil.gotoInfoList(getContext(), dataBean);
                }
            });
            viewEasyinfohomeheaderRvClass.setAdapter(easyInfoHomeClassAdapter);
        } else {
            easyInfoHomeClassAdapter.setmClassDatas(classDatas);
            easyInfoHomeClassAdapter.notifyDataSetChanged();
        }

    }

    private void initBanner() {
        // Uses the stored province and city, so after the location changes, a refresh requests
        // banners for the new place.
        EasyInfoApiActions.getBannerList(getContext(), EasyInfoDatasUtil.getProvince(),
                EasyInfoDatasUtil.getCity(), "5", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Logs the raw response at error level under this tag on every success.
                        Log.e("便民信息顶部Binner", responseInfo.result);
                        EasyInfoHomeTopBannerBean bannerBean = null;
                        try {
                            bannerBean = new Gson().fromJson(responseInfo.result, EasyInfoHomeTopBannerBean.class);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (bannerBean == null) return;
                        // Requires status 1 and a non-null list before touching any view.
                        if (1 == bannerBean.getStatus() && bannerBean.getData() != null) {
                            int BSize = bannerBean.getData().size();
                            if (BSize > 0) {
                                // The network result alone cannot show the card; the flag read in
                                // initDatas must allow it too.
                                if (isShowBanner) {
                                    easyinfo_falg_banner.setVisibility(View.VISIBLE);
                                }
                                mBannerDatas = bannerBean.getData();
                                // With a single banner there is nothing to page through, so the
                                // dot indicator is hidden.
                                if (mBannerDatas.size() > 1) {
                                    viewEasyinfohomeheaderCi.setVisibility(View.VISIBLE);
                                } else {
                                    viewEasyinfohomeheaderCi.setVisibility(View.GONE);
                                }
                                viewEasyinfohomeheaderCi.setCount(mBannerDatas.size());

                                // The first success creates and attaches the adapter; later
                                // successes reuse it with the new list. Both paths restart
                                // auto-scroll, because refresh stopped it.
                                if (easyInfoBannerAdapter == null) {
                                    easyInfoBannerAdapter = new EasyInfoBannerAdapter(getContext(), mBannerDatas);
                                    easyInfoBannerAdapter.setOnBannerClickListener(new EasyInfoBannerAdapter.OnBannerVPClickListener() {
                                        @Override
                                        public void onIntroductionClick(EasyInfoHomeTopBannerBean.DataBean bannerBean) {
                                        }
                                    });
                                    viewEasyinfohomeheaderVp.setAdapter(easyInfoBannerAdapter);
                                    setAutoScroll(true);
                                } else {
                                    easyInfoBannerAdapter.setBannerList(mBannerDatas);
                                    easyInfoBannerAdapter.notifyDataSetChanged();
                                    setAutoScroll(true);
                                }
                            } else {
                                // An empty list hides the card. Auto-scroll resumes only when an
                                // adapter already holds earlier banners, so the pager keeps
                                // cycling through those.
                                easyinfo_falg_banner.setVisibility(View.GONE);

                                if (easyInfoBannerAdapter != null && !mBannerDatas.isEmpty()) {
                                    setAutoScroll(true);
                                }

                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }


    private void initView() {
        // Each id must exist in the inflated layout; the casts assume the widget types declared
        // there.
        viewEasyinfohomeheaderTopView = findViewById(R.id.top_view_home);
        viewEasyinfohomeheaderEmcv = (EasyInfoMultipleChoiceView) findViewById(R.id.view_easyinfohomeheader_emcv);
        viewEasyinfohomeheaderVp = (ViewPager) findViewById(R.id.view_easyinfohomeheader_vp);
        viewEasyinfohomeheaderTvLocation = (TextView) findViewById(R.id.view_easyinfohomeheader_tv_location);
        viewEasyinfohomeheaderCi = (EasyInfoIndefitorWhite) findViewById(R.id.view_easyinfohomeheader_ci_banner);
        viewEasyinfohomeheaderRvClass = (RecyclerView) findViewById(R.id.view_easyinfohomeheader_rv_class);
        viewEasyinfohomeheaderCiClass = (EasyInfoIndefitor) findViewById(R.id.view_easyinfohomeheader_ci_class);
        easyinfo_falg_banner = (CardView) findViewById(R.id.easyinfo_falg_banner);
        eihgvActivity = (EasyInfoHomeGroupView) findViewById(R.id.eihgv_activity);
        tvNotice = (TextView) findViewById(R.id.tv_notice);

        // The page listener is set before the layout manager is attached, so the first page count
        // reaches onPageSizeChanged.
        mLayoutManager = new PagerGridLayoutManager(
                mRows, mColumns, 1);
        mLayoutManager.setPageListener(this);
        viewEasyinfohomeheaderRvClass.setLayoutManager(mLayoutManager);

        // Snapping makes flings settle on whole pages of the grid instead of stopping between
        // them.
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(viewEasyinfohomeheaderRvClass);

        // Runs last because it needs the choice view found above.
        initFilter();
    }

    /**
     * 初始化筛选条件
     */
    private void initFilter() {
        // Four sort options, each a localized label paired with a sort-type code from "1" to "4".
        ArrayList<EasyInfoInfoFilterBean> classDatas = new ArrayList<>();
        classDatas.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.Comprehensive_ranking), "1"));
        classDatas.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.Latest_release), "2"));
        classDatas.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.Most_likes), "3"));
        classDatas.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.latest_comment), "4"));
        viewEasyinfohomeheaderEmcv.setClassDatas(classDatas, EasyInfoSelectItemView.class);
        viewEasyinfohomeheaderEmcv.setOnItemSelected(new EasyInfoMultipleChoiceView.OnItemChoice<EasyInfoInfoFilterBean>() {
            @Override
            public void onItemSelect(int pos, EasyInfoInfoFilterBean data) {

                // The header does not hold the list it sorts; it posts the chosen code under
                // EASYINFO_HOME_LISTSORT for whatever subscriber shows that list.
                EventBus.getDefault().post(
                        new CommonEvent(CommonEventKey.EASYINFO_HOME_LISTSORT, data.getSortType()));
            }
        });


    }

    /**
     * 获取公告
     */
    private void getNotice() {
        // Only the note of the first returned entry is shown.
        EasyInfoApiActions.getMZ(getContext(), "-201", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoMZBean easyInfoMZBean = null;
                try {
                    easyInfoMZBean = new Gson().fromJson(responseInfo.result, EasyInfoMZBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (easyInfoMZBean == null) return;
                if ("1".equals(easyInfoMZBean.getStatus())) {
                    // An empty or missing list returns early, so the previous notice text stays.
                    if (easyInfoMZBean.getData() == null || easyInfoMZBean.getData().size() <= 0) return;
                    tvNotice.setText(easyInfoMZBean.getData().get(0).getNote());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onPageSizeChanged(int pageSize) {
        // The category indicator gets one dot per grid page and is hidden when there is a single
        // page or none.
        viewEasyinfohomeheaderCiClass.setCount(pageSize);
        if (pageSize > 1) {
            viewEasyinfohomeheaderCiClass.setVisibility(VISIBLE);
        } else {
            viewEasyinfohomeheaderCiClass.setVisibility(GONE);
        }
    }

    @Override
    public void onPageSelect(int i) {
        // Called when the grid snaps to page i; moves the category indicator's highlight to match.
        viewEasyinfohomeheaderCiClass.setSelectItem(i);
    }
}
