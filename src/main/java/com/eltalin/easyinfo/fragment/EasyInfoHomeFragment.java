/*
 * Shows a pull-to-refresh, paged list of posted information items for the location stored in
 * EasyInfoDatasUtil, with a header, item layout and background chosen by a display style.
 * onCreateView inflates the layout, registers for EventBus events and calls initView, which binds
 * the views and starts initStyle. Both the success and the failure callback of the style lookup
 * apply the look and then call initDatas, which builds an empty adapter and requests page one.
 * initInformationList reloads page one and replaces the adapter data, while loadMoreInformation
 * appends later pages. Successful like, unlike and review requests each trigger a page-one reload,
 * which is subject to the same 500 ms gate as every other reload.
 */
package com.eltalin.easyinfo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.utils.ValidateUtil;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.activity.EasyInfoPhotoActivity;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.factory.EasyInfoDialogFactory;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.utils.EasyInfoStyleUtils;
import com.eltalin.easyinfo.utils.GsonFactory;
import com.eltalin.easyinfo.view.EasyInfoBaseHomeHeaderView;
import com.eltalin.easyinfo.view.EasyInfoHomeFooterView;
import com.eltalin.easyinfo.view.EasyInfoHomeHeaderView;
import com.eltalin.easyinfo.view.EasyInfoMeiTuanHomeHeaderView;
import com.eltalin.easyinfo.widget.EasyInfoGridPhotoView;
import com.eltalin.easyinfo.widget.EasyInfoSeeMoreView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EasyInfoHomeFragment extends EasyInfoBaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Page size, sent as a string with every list request, first page and later pages alike.
     */
    private String mSize = "10";
    /**
     * Wall-clock time in milliseconds of the last page-one request that was actually sent. It
     * starts at zero, so the first call to initInformationList always passes the 500 ms gate.
     */
    private long mOldRefreshTime = 0l;
    /**
     * Counts the page-one requests actually sent; it is read only by the log line in
     * initInformationList.
     */
    private int postNum = 0;
    private LinearLayout fragmentEasyinfohomeLlContainer;
    private LinearLayout fragmentEasyinfohomeLlTitle;
    private ImageView fragmentEasyinfohomeImgFb;
    private TextView tvBack;
    private TextView fragmentEasyinfohomeLocation;
    private LinearLayout fragmentEasyinfohomeLayoutSearch;
    private RecyclerView fragmentEasyinfohomeRv;
    private SwipeRefreshLayout fragmentEasyinfohomeSwf;
    private MultipleStatusView multipleStatusView;
    private View mView;
    /**
     * Built once by initAdapter and reused after that; later loads only swap its data. The failure
     * paths of the page-one request check it for null to decide whether to show the error view.
     */
    private BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> baseQuickAdapter;
    private EasyInfoHomeFooterView easyInfoHomeFooterView;
    /**
     * Search term passed with both the page-one and the load-more request.
     */
    private String searchWords = "";
    /**
     * Sort key sent with every list request; it starts at "2" and is replaced by the value of an
     * EASYINFO_HOME_LISTSORT event.
     */
    private String sortType = "2";
    private EasyInfoBaseHomeHeaderView easyInfoHomeHeaderView;
    /**
     * Page number sent with list requests. initInformationList resets it to 1, and
     * loadMoreInformation increments it before each request, so the first load-more asks for page
     * 2.
     */
    private int page = 1;
    /**
     * Style id from the style lookup. It stays null when the lookup fails, and in that case
     * EasyInfoDatasUtil.getStyle() alone picks the item layout and the header.
     */
    private Integer style;
    /**
     * Background image from the "bg_image" argument; it is used both for the Meituan-style header
     * top and for the container background.
     */
    private String mainBgImage = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is created again on the same instance, the field still points at the old
        // RecyclerView. Clearing its adapter detaches the shared adapter from that old view before
        // initView binds the field to the new one.
        if (fragmentEasyinfohomeRv != null) {
            fragmentEasyinfohomeRv.setAdapter(null);
        }
        mView = inflater.inflate(R.layout.easyinfo_fragment_home, container, false);
        // onCreateView can run more than once for one instance, while unregistering happens only
        // in onDestroy. EventBus throws if the same subscriber is registered twice, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); // 注册eventbus对象
        }
        // Arguments are optional; without them mainBgImage stays "" and setMainBackground falls
        // back to the bundled drawable.
        if (getArguments() != null) {
            mainBgImage = getArguments().getString("bg_image");
        }
        initView();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; it is done in onDestroy rather than
        // onDestroyView, so registration lasts for the whole life of the fragment instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // On every resume the location text is read again, so a location picked on another page
        // shows on return, and, once the adapter exists, the list refreshes.
        super.onResume();
        initLocation();
        if (baseQuickAdapter != null) {
            onRefresh();
        }
    }

    /**
     * EventBus calls this handler on the main thread for each posted CommonEvent. A location event
     * only stores latitude and longitude; the list is not reloaded here, but onResume reloads it
     * on return. If the event object is not a SiteBean, or is null, the cast or the getter throws
     * inside the try, the exception is swallowed and nothing is stored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.EASYINFO_HOME_LISTSORT:
                // 新分类
                if (ValidateUtil.isNotNull(event.getValue())) {
                    sortType = event.getValue();
                    // The new sort key applies to page one at once, provided the 500 ms gate in
                    // initInformationList lets the request through.
                    initInformationList();
                }
                break;
            case CommonEventKey.EASYINFO_UPDATE_LOCATION:
                // 行政区
                Object obj = event.getObj();
                try {
                    SiteBean siteBean = (SiteBean) obj;
                    EasyInfoDatasUtil.putLat(siteBean.getLat() + "");
                    EasyInfoDatasUtil.putLng(siteBean.getLng() + "");

                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs once from the style callback. It shows an empty list, with its header and footer, at
     * once and then fetches page one to fill it.
     */
    private void initDatas() {
        preInitData();
        initInformationList();
    }

    /**
     * 初始化位置信息
     */
    private void initLocation() {
        // Province, city and county are joined with no separator. The method runs on every resume,
        // so a location chosen on another screen shows when the user comes back.
        fragmentEasyinfohomeLocation.setText(EasyInfoDatasUtil.getProvince() + EasyInfoDatasUtil.getCity() + EasyInfoDatasUtil.getContry());
    }

    /**
     * 预初始化加载初始数据
     */
    private void preInitData() {
        // The adapter is built here only before its first use. The content view is then shown with
        // an empty list instead of the loading view that initView set.
        if (baseQuickAdapter == null) {
            ArrayList<EasyInfoInformationBean.DataBean> tempDatas = new ArrayList<>();
            initAdapter(tempDatas);
        }
        multipleStatusView.showContent();
    }

    /**
     * 初始化信息列表
     */
    private void initInformationList() {
        // Calls less than 500 ms after the last sent request only stop the refresh spinner and
        // send nothing. For example, a request sent at t=1000 ms sets mOldRefreshTime to 1000; a
        // call at 1300 is dropped, and a call at 1600 goes out.
        if (System.currentTimeMillis() - mOldRefreshTime < 500) {
            stopRefresh();
        } else {
            postNum++;
            // The page number is reset so that the next load-more continues from page 2 after this
            // refresh.
            page = 1;
            mOldRefreshTime = System.currentTimeMillis();
            LogUtils.eTag("便民信息信息列表请求次数", postNum);
            // The page-one request passes "0" in the slot where loadMoreInformation passes the
            // creation time of the last loaded item.
            EasyInfoApiActions.getInformationListWithParams(getContext(), EasyInfoDatasUtil.getToken(), "",
                    EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(),
                    "1", "0",
                    mSize, searchWords, sortType, page + "", new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.eTag("便民信息信息列表", responseInfo.result);
                            stopRefresh();
                            EasyInfoInformationBean bean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);

                            // Status "1" with non-null data replaces the whole list through
                            // initAdapter. Otherwise any server error text is shown as a toast,
                            // and the error view appears only if no adapter exists, so a list
                            // already on screen stays visible.
                            if ("1".equals(bean.getStatus()) && bean.getData() != null) {
                                initAdapter(bean.getData());
                            } else {
                                if (!TextUtils.isEmpty(bean.getError())) {
                                    ToastUtils.showShort(bean.getError());
                                }
                                if (baseQuickAdapter == null) {
                                    multipleStatusView.showError();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopRefresh();
                            if (baseQuickAdapter == null) {
                                multipleStatusView.showError();
                            }
                        }
                    });
        }
    }

    /**
     * 初始化适配器
     *
     * @param datas
     */
    private void initAdapter(List<EasyInfoInformationBean.DataBean> datas) {
        // The first call builds the adapter, its header, its footer and all its listeners, and
        // attaches it. Every later call only swaps in the new data.
        if (baseQuickAdapter == null) {
            // The style from the lookup wins for its two known values. Any other lookup value, or
            // a null one, falls back to the locally stored style, where 0 and 1 pick a layout and
            // other values keep the default. For example, if style is null and getStyle() returns
            // 1, the Meituan item layout is used.
            int itemLayout = R.layout.easyinfo_item_information;
            if (style != null) {

                switch (style) {
                    case EasyInfoStyleUtils.MODULE_EASYINFO_HOME.EASYINFO_HOME_STYLE_VAL.ELTALIN:
                        itemLayout = R.layout.easyinfo_item_information;

                        break;
                    case EasyInfoStyleUtils.MODULE_EASYINFO_HOME.EASYINFO_HOME_STYLE_VAL.MEITUAN:
                        itemLayout = R.layout.easyinfo_item_meituaninformation;
                        break;
                    default:
                        switch (EasyInfoDatasUtil.getStyle()) {
                            case 0:// 地图资讯类型
                                itemLayout = R.layout.easyinfo_item_information;
                                break;
                            case 1:// 美团类型
                                itemLayout = R.layout.easyinfo_item_meituaninformation;
                                break;
                            default:
                                break;
                        }

                        break;
                }

            } else {
                switch (EasyInfoDatasUtil.getStyle()) {
                    case 0:// 地图资讯类型
                        itemLayout = R.layout.easyinfo_item_information;
                        break;
                    case 1:// 美团类型
                        itemLayout = R.layout.easyinfo_item_meituaninformation;
                        break;
                    default:
                        break;
                }
            }
            // convert binds one data item to one row. Both item layouts need every view id fetched
            // below, because the views are cast and used without null checks.
            baseQuickAdapter = new BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder>(itemLayout, datas) {

                @Override
                protected void convert(BaseViewHolder baseViewHolder, EasyInfoInformationBean.DataBean item) {
                    TextView tvUserName = baseViewHolder.getView(R.id.easyinfo_item_information_tv_username);
                    TextView tvTopFlag = baseViewHolder.getView(R.id.easyinfo_item_information_tv_topflag);
                    TextView tvClassFlag = baseViewHolder.getView(R.id.easyinfo_item_information_tv_classflag);
                    TextView tvTitle = baseViewHolder.getView(R.id.easyinfo_item_information_tv_title);
                    TextView tvTime = baseViewHolder.getView(R.id.easyinfo_item_information_tv_time);
                    TextView tvSeeCount = baseViewHolder.getView(R.id.easyinfo_item_information_tv_seecount);
                    EasyInfoSeeMoreView seeMoreView = baseViewHolder.getView(R.id.easyinfo_item_information_esmv);
                    EasyInfoGridPhotoView easyInfoGridPhotoView = baseViewHolder.getView(R.id.easyinfo_item_information_gpv);
                    ImageView imgKeep = baseViewHolder.getView(R.id.easyinfo_item_information_img_keep);
                    ImageView imgMsg = baseViewHolder.getView(R.id.easyinfo_item_information_img_msg);
                    ImageView imgCallPhone = baseViewHolder.getView(R.id.easyinfo_item_information_img_callphone);
                    // 给需要暴露的子item注册点击事件
                    baseViewHolder.addOnClickListener(R.id.easyinfo_item_information_img_callphone);
                    baseViewHolder.addOnClickListener(R.id.easyinfo_item_information_img_keep);
                    baseViewHolder.addOnClickListener(R.id.easyinfo_item_information_img_msg);
                    baseViewHolder.addOnClickListener(R.id.easyinfo_item_information_gpv);
                    CircleImageView imgUserIcon = baseViewHolder.getView(R.id.easyinfo_item_information_img_usericon);
                    // The avatar loads asynchronously; a failed load shows the default head
                    // drawable.
                    Glide.with(getContext()).load(item.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(imgUserIcon);
                    // 用户名
                    String user_name = item.getName();
                    if (!TextUtils.isEmpty(user_name)) {
                        tvUserName.setText(user_name);
                    } else {
                        // Posts without a name show the app name followed by the "User" string.
                        tvUserName.setText(getString(R.string.app_name) + getString(R.string.User));
                    }
                    // 置顶
                    if ("1".equals(item.getIsSticky())) {
                        tvTopFlag.setVisibility(View.VISIBLE);
                    } else {
                        tvTopFlag.setVisibility(View.GONE);
                    }
                    // 分类
                    if (!TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
                        tvClassFlag.setText(item.getTop_type_name() + "-" + item.getType_name());
                        tvClassFlag.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
                        tvClassFlag.setText(item.getType_name());
                        tvClassFlag.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name())) {
                        tvClassFlag.setText(item.getTop_type_name());
                        tvClassFlag.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name())) {
                        tvClassFlag.setVisibility(View.GONE);
                    }
                    // 标题
                    String title = item.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                    // 正文
                    seeMoreView.setText(item.getContent());
                    // Image URLs are collected fresh for each bind. The grid's click listener
                    // captures this list, so the photo viewer receives the same URLs in the same
                    // order as the grid shows them.
                    ArrayList<String> imageDatas = getImageDatas(item);
                    easyInfoGridPhotoView.setDatas(imageDatas);
                    easyInfoGridPhotoView.setOnItemClickListener(new EasyInfoGridPhotoView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A post with no images opens nothing when its grid is tapped.
                            if (imageDatas == null || imageDatas.size() <= 0) {
                                return;
                            }
                            // 跳转图片浏览页面
                            Intent startIntent = getStartIntent(EasyInfoPhotoActivity.class);
                            startIntent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, imageDatas);
                            startIntent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                            startActivity(startIntent);
                        }
                    });
                    // 地址
                    baseViewHolder.setText(R.id.easyinfo_item_information_addr, item.getAddress());
                    // 被查看数
                    tvSeeCount.setText(item.getBrowseCounts());
                    // 时间
                    tvTime.setText(getTime(item.getCreateTim()));
                    // 是否喜欢
                    String isLike = item.getIsLike();
                    // The selected state drives the like icon; only the value "1" counts as liked.
                    imgKeep.setSelected("1".equals(isLike) ? true : false);
                    // 点赞数
                    String likeCount = item.getLikeCount();
                    // 评论数
                    String comtCounts = item.getComtCounts();
                    // Empty or null counts are shown as "0" instead of blank text.
                    likeCount = TextUtils.isEmpty(likeCount) ? "0" : likeCount;
                    comtCounts = TextUtils.isEmpty(comtCounts) ? "0" : comtCounts;
                    baseViewHolder.setText(R.id.easyinfo_item_information_tv_likecount, likeCount);
                    baseViewHolder.setText(R.id.easyinfo_item_information_tv_plcount, comtCounts);
                }
            };
            // 判断版本
            if (style != null) {
                switch (style) {
                    case EasyInfoStyleUtils.MODULE_EASYINFO_HOME.EASYINFO_HOME_STYLE_VAL.ELTALIN:
                        easyInfoHomeHeaderView = new EasyInfoHomeHeaderView(getContext());
                        break;
                    case EasyInfoStyleUtils.MODULE_EASYINFO_HOME.EASYINFO_HOME_STYLE_VAL.MEITUAN:
                        EasyInfoMeiTuanHomeHeaderView easyInfoMeiTuanHomeHeaderView = new EasyInfoMeiTuanHomeHeaderView(getContext());
                        if (ValidateUtil.isNotNull(mainBgImage)) {
                            easyInfoMeiTuanHomeHeaderView.setTopBg(mainBgImage);
                        }
                        easyInfoHomeHeaderView = easyInfoMeiTuanHomeHeaderView;
                        break;
                    default:
                        switch (EasyInfoDatasUtil.getStyle()) {
                            case 0:
                                easyInfoHomeHeaderView = new EasyInfoHomeHeaderView(getContext());
                                break;
                            case 1:
                                EasyInfoMeiTuanHomeHeaderView easyInfoMeiTuanHomeHeaderView1 = new EasyInfoMeiTuanHomeHeaderView(getContext());
                                if (ValidateUtil.isNotNull(mainBgImage)) {
                                    easyInfoMeiTuanHomeHeaderView1.setTopBg(mainBgImage);
                                }
                                easyInfoHomeHeaderView = easyInfoMeiTuanHomeHeaderView1;
                                break;
                            default:
                                break;
                        }
                        break;
                }

            } else {
                switch (EasyInfoDatasUtil.getStyle()) {
                    case 0:
                        easyInfoHomeHeaderView = new EasyInfoHomeHeaderView(getContext());
                        break;
                    case 1:
                        EasyInfoMeiTuanHomeHeaderView easyInfoMeiTuanHomeHeaderView = new EasyInfoMeiTuanHomeHeaderView(getContext());
                        if (ValidateUtil.isNotNull(mainBgImage)) {
                            easyInfoMeiTuanHomeHeaderView.setTopBg(mainBgImage);
                        }
                        easyInfoHomeHeaderView = easyInfoMeiTuanHomeHeaderView;
                        break;
                    default:
                        break;
                }
            }


            // The header is added before the footer. BaseQuickAdapter subtracts the header count
            // from the positions it passes to the click listeners, which is why both listeners
            // index getData() directly.
            baseQuickAdapter.addHeaderView(easyInfoHomeHeaderView);
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<EasyInfoInformationBean.DataBean> data = baseQuickAdapter.getData();
                    EasyInfoInformationBean.DataBean dataBean = data.get(position);
                    // 跳转详情页
                    EasyInfoStartActivityUtil.gotoIndoDetails(getContext(), dataBean);

                }
            });
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<EasyInfoInformationBean.DataBean> data = baseQuickAdapter.getData();
                    EasyInfoInformationBean.DataBean dataBean = data.get(position);
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call. Nothing happens when the post has no phone number.
                    if (view.getId() == R.id.easyinfo_item_information_img_callphone) {
                        if (!TextUtils.isEmpty(dataBean.getPhone())) {
                            // 拨打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getPhone()));
                            startActivity(intent);
                        }

                    } else if (view.getId() == R.id.easyinfo_item_information_img_keep) {
                        // The like button toggles: a post marked "1" gets a cancel request,
                        // anything else gets a like request. The icon changes only after the
                        // server confirms.
                        String isLike = dataBean.getIsLike();
                        ImageView imgKeep = (ImageView) view;
                        if ("1".equals(isLike)) {
                            // 取消收藏
                            cancleLike(dataBean, imgKeep);
                        } else {
                            // 收藏
                            like(dataBean, imgKeep);
                        }
                    } else if (view.getId() == R.id.easyinfo_item_information_img_msg) {
                        // 评论
                        // 弹出评论框
                        EasyInfoDialogFactory.showReviewDialog(getContext(), new EasyInfoDialogFactory.ReviewSendListener() {
                            @Override
                            public void onReviewSend(Dialog dialog, String value) {
                                review(dialog, dataBean, value);
                            }
                        });
                    } else if (view.getId() == R.id.easyinfo_item_information_gpv) {

                        // 跳转详情页
                        EasyInfoStartActivityUtil.gotoIndoDetails(getContext(), dataBean);

                    }
                }
            });
            // 开启下拉加载更多
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreInformation();
                }
            }, fragmentEasyinfohomeRv);
            easyInfoHomeFooterView = new EasyInfoHomeFooterView(getContext());
            // On the first build from preInitData the list is empty, so the footer shows its empty
            // state until page one arrives.
            easyInfoHomeFooterView.isEmpty(datas.isEmpty());
            baseQuickAdapter.addFooterView(easyInfoHomeFooterView);
            fragmentEasyinfohomeRv.setAdapter(baseQuickAdapter);
        } else {
            // After the view has been recreated, the new RecyclerView has no adapter until this
            // branch attaches the existing one again.
            if (fragmentEasyinfohomeRv.getAdapter() != baseQuickAdapter) {
                fragmentEasyinfohomeRv.setAdapter(baseQuickAdapter);
            }
            // Page one replaces everything loaded so far, including any pages added by load-more.
            baseQuickAdapter.setNewData(datas);
            baseQuickAdapter.notifyDataSetChanged();
            // The footer switches between its empty and non-empty state to match the new page-one
            // data.
            if (easyInfoHomeFooterView != null && datas != null) {
                easyInfoHomeFooterView.isEmpty(datas.isEmpty());
            }
        }
    }

    /**
     * Likes the post identified by its creation time and author username. On status "1" it selects
     * the icon, marks the item as liked and reloads page one to pick up the new counts. Any other
     * status, or a network failure, only shows a retry toast.
     */
    private void like(EasyInfoInformationBean.DataBean dataBean, final ImageView imgKeep) {
        EasyInfoApiActions.likeInformation(getContext(), EasyInfoDatasUtil.getToken(), dataBean.getCreateTim(), dataBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("喜欢数据", responseInfo.result);
                EasyInfoLikeBean easyInfoLikeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                String status = easyInfoLikeBean.getStatus();
                if ("1".equals(status)) {
                    ToastUtils.showShort("收藏成功");
                    imgKeep.setSelected(true);
                    dataBean.setIsLike("1");
                    initInformationList();
                } else {
                    ToastUtils.showShort("收藏失败,请重试");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("收藏失败,请重试");
            }
        });
    }

    /**
     * Mirror of like. On status "1" it clears the icon, sets the item's flag to "0" and reloads
     * page one; otherwise it only shows a failure toast.
     */
    private void cancleLike(EasyInfoInformationBean.DataBean dataBean, final ImageView imgKeep) {
        EasyInfoApiActions.cancleLikeInformation(getContext(), EasyInfoDatasUtil.getToken(), dataBean.getCreateTim(), dataBean.getUsername(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoLikeBean easyInfoLikeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                String status = easyInfoLikeBean.getStatus();
                if ("1".equals(status)) {
                    ToastUtils.showShort("取消收藏");
                    imgKeep.setSelected(false);
                    dataBean.setIsLike("0");
                    initInformationList();
                } else {
                    ToastUtils.showShort("取消收藏失败,请重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("取消收藏失败,请重试");
            }
        });
    }

    /**
     * 提交评论
     */
    private void review(final Dialog dialog, EasyInfoInformationBean.DataBean dataBean, String etReviewContent) {
        // Only the status field of the reply is read, parsed with the same bean as likes. On
        // success the dialog closes and page one reloads so the comment count updates.
        EasyInfoApiActions.informationReview(getContext(), EasyInfoDatasUtil.getToken(), etReviewContent, dataBean.getCreateTim(), dataBean.getUsername(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoLikeBean easyInfoLikeBean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                        String status = easyInfoLikeBean.getStatus();
                        if ("1".equals(status)) {
                            dialog.dismiss();
                            ToastUtils.showShort("评论已提交");
                            initInformationList();
                        } else {
                            ToastUtils.showShort("评论失败请重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort("评论失败请重试");
                    }
                });
    }

    /**
     * Requests the next page after the last loaded item. For example, after page one returns 10
     * items, page becomes 2 and the creation time of the tenth item is sent. An empty reply marks
     * the end with loadMoreEnd. A non-empty reply is appended and the list is told loading
     * finished. A bad status or a network failure calls loadMoreFail, so the user can tap to try
     * again.
     */
    private void loadMoreInformation() {
        page++;
        List<EasyInfoInformationBean.DataBean> data = baseQuickAdapter.getData();
        String lastCreateTime = data.get(data.size() - 1).getCreateTim();
        EasyInfoApiActions.getInformationListWithParams(getContext(), EasyInfoDatasUtil.getToken(), "",
                EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(),
                "1", lastCreateTime,
                mSize, searchWords, sortType, page + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoInformationBean bean = GsonFactory.createStringArrayGson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                        List<EasyInfoInformationBean.DataBean> infoList = bean.getData();
                        if ("1".equals(bean.getStatus()) && infoList != null) {
                            // 添加数据
                            if (infoList.size() == 0) {
                                baseQuickAdapter.loadMoreEnd();
                            } else {
                                baseQuickAdapter.addData(infoList);
                                baseQuickAdapter.notifyDataSetChanged();
                                baseQuickAdapter.loadMoreComplete();
                            }
                        } else {
                            baseQuickAdapter.loadMoreFail();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        baseQuickAdapter.loadMoreFail();
                    }
                });

    }

    /**
     * Collects the non-empty image URLs in field order 01 to 09 and skips gaps, so the result has
     * between zero and nine entries. For example, a post with only fields 01 and 03 set gives
     * [url01, url03].
     */
    private ArrayList<String> getImageDatas(EasyInfoInformationBean.DataBean item) {
        ArrayList<String> imgDatas = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getImgUrl01())) {
            imgDatas.add(item.getImgUrl01());
        }
        if (!TextUtils.isEmpty(item.getImgUrl02())) {
            imgDatas.add(item.getImgUrl02());
        }
        if (!TextUtils.isEmpty(item.getImgUrl03())) {
            imgDatas.add(item.getImgUrl03());
        }
        if (!TextUtils.isEmpty(item.getImgUrl04())) {
            imgDatas.add(item.getImgUrl04());
        }
        if (!TextUtils.isEmpty(item.getImgUrl05())) {
            imgDatas.add(item.getImgUrl05());
        }
        if (!TextUtils.isEmpty(item.getImgUrl06())) {
            imgDatas.add(item.getImgUrl06());
        }
        if (!TextUtils.isEmpty(item.getImgUrl07())) {
            imgDatas.add(item.getImgUrl07());
        }
        if (!TextUtils.isEmpty(item.getImgUrl08())) {
            imgDatas.add(item.getImgUrl08());
        }
        if (!TextUtils.isEmpty(item.getImgUrl09())) {
            imgDatas.add(item.getImgUrl09());
        }
        return imgDatas;
    }

    /**
     * Created lazily on first use and shared by all rows; every caller in this class runs on the
     * main thread while binding rows.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * Formats a millisecond timestamp string with the default time zone and locale. A null or
     * non-numeric value makes Long.valueOf throw; the exception is swallowed and "" is returned.
     * For example, "abc" gives "".
     */
    private String getTime(String time) {
        String formatTime = "";
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        try {
            formatTime = simpleDateFormat.format(new Date(Long.valueOf(time)));
        } catch (Exception e) {
        }
        return formatTime;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清除定时任务
        if (easyInfoHomeHeaderView != null) {
            easyInfoHomeHeaderView.setAutoScroll(false);
        }
    }

    /**
     * Binds the views, shows the loading state until preInitData switches to content, and wires
     * the click targets. An init type of 1 hides the back button and any other value shows it. The
     * last step, initStyle, starts the asynchronous style lookup.
     */
    private void initView() {
        fragmentEasyinfohomeLlContainer = (LinearLayout) mView.findViewById(R.id.fragment_easyinfohome_ll_container);
        fragmentEasyinfohomeLlTitle = (LinearLayout) mView.findViewById(R.id.fragment_easyinfohome_ll_title);
        fragmentEasyinfohomeImgFb = (ImageView) mView.findViewById(R.id.fragment_easyinfohome_img_fb);
        tvBack = (TextView) mView.findViewById(R.id.tv_back);
        fragmentEasyinfohomeRv = (RecyclerView) mView.findViewById(R.id.fragment_easyinfohome_rv);
        fragmentEasyinfohomeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        fragmentEasyinfohomeSwf = (SwipeRefreshLayout) mView.findViewById(R.id.content_view);
        fragmentEasyinfohomeSwf.setOnRefreshListener(this);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 错误重试点击事件
                multipleStatusView.showLoading();
                initInformationList();
            }
        });
        fragmentEasyinfohomeLocation = (TextView) mView.findViewById(R.id.fragment_easyinfohome_location);
        fragmentEasyinfohomeLocation.setOnClickListener(this);
        fragmentEasyinfohomeLayoutSearch = (LinearLayout) mView.findViewById(R.id.fragment_easyinfohome_layout_search);
        fragmentEasyinfohomeLayoutSearch.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        int initType = EasyInfoDatasUtil.getInitType();
        if (initType == 1) {
            tvBack.setVisibility(View.GONE);
        } else {
            tvBack.setVisibility(View.VISIBLE);
        }


        initStyle();
    }

    /**
     * Both callbacks end with initDatas, so the list loads whether the lookup succeeds or fails.
     * On success style is stored first, so initAdapter sees it when it chooses the layout and
     * header. The Meituan style makes the title bar transparent, loads the background and shows
     * the publish button; with init type 1 it also sizes the status-bar spacer view.
     */
    private void initStyle() {
        EasyInfoStyleUtils.getStyleSetting(getContext(), EasyInfoStyleUtils.STYLE_MODULE.EASYINFO_HOME,
                EasyInfoStyleUtils.MODULE_EASYINFO_HOME.EASYINFO_HOME_STYLE, new EasyInfoStyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {

                style = styleData.getStyleValueId();
                switch (styleData.getStyleValueId()) {
                    case EasyInfoStyleUtils.MODULE_EASYINFO_HOME.EASYINFO_HOME_STYLE_VAL.MEITUAN:// 美团
                        fragmentEasyinfohomeLlTitle.setBackgroundColor(Color.TRANSPARENT);
                        setMainBackground();
                        fragmentEasyinfohomeImgFb.setVisibility(View.VISIBLE);
                        fragmentEasyinfohomeImgFb.setOnClickListener(EasyInfoHomeFragment.this);
                        int initType = EasyInfoDatasUtil.getInitType();
                        if (initType == 1) {
                            vStatusbar = mView.findViewById(com.eltalin.easyinfo.R.id.v_statusbar_flag);
                            addStatusBarHeight2StatusView();
                        }
                        break;
                    case EasyInfoStyleUtils.MODULE_EASYINFO_HOME.EASYINFO_HOME_STYLE_VAL.ELTALIN:// 地图资讯
                        break;
                    default:
                        break;
                }
                initDatas();
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                // 请求失败默认地图
                if (EasyInfoDatasUtil.getStyle() == 1) {
                    // 美团
                    tvBack.setVisibility(View.GONE);
                    fragmentEasyinfohomeLlTitle.setBackgroundColor(Color.TRANSPARENT);
                    setMainBackground();
                    fragmentEasyinfohomeImgFb.setVisibility(View.VISIBLE);
                    fragmentEasyinfohomeImgFb.setOnClickListener(EasyInfoHomeFragment.this);
                    int initType = EasyInfoDatasUtil.getInitType();
                    if (initType == 1) {
                        vStatusbar = mView.findViewById(com.eltalin.easyinfo.R.id.v_statusbar_flag);
                        addStatusBarHeight2StatusView();
                    }
                } else {
                    // 地图资讯
                    tvBack.setVisibility(View.VISIBLE);
                }
                initDatas();
            }
        });
    }

    /**
     * Loads the background image asynchronously, with all Glide disk caching, into the container
     * background once it is ready. When no image was passed, the bundled drawable is used.
     */
    private void setMainBackground() {
        if (ValidateUtil.isNotNull(mainBgImage)) {
            Glide.with(getActivity()).load(mainBgImage).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    fragmentEasyinfohomeLlContainer.setBackground(resource);
                }
            });
        } else {
            fragmentEasyinfohomeLlContainer.setBackgroundResource(R.drawable.easyinfo_ichome_bg_);
        }
    }

    /**
     * Clears the spinner only when it is showing. Every completion path of the page-one request
     * and the 500 ms gate call it.
     */
    private void stopRefresh() {
        if (fragmentEasyinfohomeSwf.isRefreshing()) {
            fragmentEasyinfohomeSwf.setRefreshing(false);
        }
    }

    /**
     * Runs on swipe and from onResume. The header refreshes even when the 500 ms gate drops the
     * list request.
     */
    @Override
    public void onRefresh() {
        initInformationList();
        if (easyInfoHomeHeaderView != null) {
            easyInfoHomeHeaderView.refresh();
        }
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.fragment_easyinfohome_location) {
            // 选择地址
            EasyInfoStartActivityUtil.gotoChoiceLocationActivity(getContext());
        } else if (i == R.id.fragment_easyinfohome_layout_search) {
            // 进入搜索页面
            EasyInfoStartActivityUtil.gotoSearchInfoActivity(getContext());
        } else if (i == R.id.tv_back) {
            // The back button closes the host activity instead of popping this fragment.
            getActivity().finish();

        } else if (i == R.id.fragment_easyinfohome_img_fb) {
            // 进入信息填报页面
            EasyInfoStartActivityUtil.gotoAddInfoActivity(getContext());
        }
    }

}
