/*
 * Shows the signed-in user's saved information posts in a paged, pull-to-refresh list, lets them
 * open a post or its photos, and lets them cancel a save after confirming. onCreateView binds the
 * views, then onViewCreated requests the first page and hooks up swipe refresh. initInformation
 * always asks for page 1 and either builds the adapter on first success or replaces its rows,
 * while loadMoreInformation advances mPage and appends rows. Both paths share mPage and the single
 * baseQuickAdapter; load-more is registered only while the adapter is being built, so it never
 * runs without one. A status of "1" in the parsed response marks success throughout.
 */
package com.eltalin.easyinfo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.activity.EasyInfoPhotoActivity;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.bean.EasyInfoTopMoneyListBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoStartActivityUtil;
import com.eltalin.easyinfo.widget.EasyInfoGridPhotoView;
import com.eltalin.easyinfo.widget.EasyInfoSeeMoreView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 *
 * 我的-收藏
 *
 */
public class EasyInfoMineLikeFragment extends EasyInfoBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view inflated in onCreateView; initView finds every child through it, so it must be set
     * before initView runs.
     */
    private View mView;
    private RecyclerView easyinfoActivityMinenoticeRv;
    private SwipeRefreshLayout easyinfoActivityMinenoticeSwf;
    private MultipleStatusView multipleStatusView;
    private List<EasyInfoTopMoneyListBean.DataBean> mTopMoneyDatas;
    /**
     * Created lazily by getTime and then reused for every row that is bound.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * Page size sent as a string with every list request, alongside mPage, a 1-based page number
     * that initInformation resets to 1, load-more increments, and a failed load-more steps back so
     * a retry asks for the same page again.
     */
    private String mSize = "10";
    private int mPage = 1;
    /**
     * Stays null until the first non-empty page arrives; whether it is null decides if a failed
     * reload shows the error screen or keeps the rows already on screen.
     */
    private BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> baseQuickAdapter;


    /**
     * Inflates without attaching, since the fragment's container adds the view, and binds the
     * children here so the fields exist before onViewCreated starts a request.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.easyinfo_fragment_minelike, container, false);
        initView();
        return mView;
    }

    /**
     * Loading and listeners wait until the view hierarchy exists, because the callbacks touch the
     * status view and the refresh layout.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();
        initListener();
    }


    private void initDatas() {
        initInformation();
    }

    /**
     * Starts in the loading state; the retry action on the status view shows loading again and
     * re-requests page 1.
     */
    private void initView() {
        easyinfoActivityMinenoticeRv = (RecyclerView) mView.findViewById(R.id.easyinfo_activity_minenotice_rv);
        easyinfoActivityMinenoticeSwf = (SwipeRefreshLayout) mView.findViewById(R.id.content_view);
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initInformation();
            }
        });
    }


    /**
     * Outcomes: success with rows builds or refreshes the adapter and shows content; success with
     * an empty list shows the empty state even if rows were shown before; a non-"1" status, null
     * data or a network failure shows the error screen only when no adapter exists yet, otherwise
     * the current rows stay. Each callback stops the refresh spinner first, whatever the outcome.
     */
    private void initInformation() {
        mPage=1;
        EasyInfoApiActions.getMineLikeInformationList(getContext(), EasyInfoDatasUtil.getToken(), "" + mPage, mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                EasyInfoInformationBean bean = new Gson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                if ("1".equals(bean.getStatus()) && bean.getData() != null) {
                    if (bean.getData().size() > 0) {
                        initAdapter(bean.getData());
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }

                } else {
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

    /**
     * The first call creates the adapter with the given list, wires its listeners and attaches it
     * with a linear layout manager; later calls only swap the data, so listeners and the layout
     * manager are set exactly once.
     */
    private void initAdapter(List<EasyInfoInformationBean.DataBean> data) {

        if (baseQuickAdapter == null) {

            // convert binds one post into a row each time the row is shown or recycled, so every
            // view whose state depends on the item is set on both branches.
            baseQuickAdapter = new BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder>(R.layout.easyinfo_item_minelike, data) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, EasyInfoInformationBean.DataBean item) {
                    TextView tvUserName = baseViewHolder.getView(R.id.easyinfo_item_information_tv_username);
                    TextView tvTopFlag = baseViewHolder.getView(R.id.easyinfo_item_information_tv_topflag);
                    TextView tvClassFlag = baseViewHolder.getView(R.id.easyinfo_item_information_tv_classflag);
                    TextView tvTitle = baseViewHolder.getView(R.id.easyinfo_item_information_tv_title);
                    TextView tvTime = baseViewHolder.getView(R.id.easyinfo_item_information_tv_time);
                    TextView tvSeeCount = baseViewHolder.getView(R.id.easyinfo_item_information_tv_seecount);
                    TextView view = baseViewHolder.getView(R.id.easyinfo_item_information_tv_delete);
                    EasyInfoSeeMoreView seeMoreView = baseViewHolder.getView(R.id.easyinfo_item_information_esmv);
                    EasyInfoGridPhotoView easyInfoGridPhotoView = baseViewHolder.getView(R.id.easyinfo_item_information_gpv);

                    // Registering these two views routes their taps to the child-click listener
                    // below instead of the row click listener.
                    baseViewHolder.addOnClickListener(R.id.easyinfo_item_information_tv_delete);
                    baseViewHolder.addOnClickListener(R.id.easyinfo_item_information_gpv);

                    CircleImageView imgUserIcon = baseViewHolder.getView(R.id.easyinfo_item_information_img_usericon);
                    // Loads the poster's avatar, falling back to the default head drawable if
                    // loading fails.
                    Glide.with(getContext()).load(item.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(imgUserIcon);

                    String user_name = item.getName();
                    //是否显示置顶

                    if ("1".equals(item.getIsSticky())) {
                        tvTopFlag.setVisibility(View.VISIBLE);
                    } else {
                        tvTopFlag.setVisibility(View.GONE);
                    }
                    //用户名空判断
                    if (!TextUtils.isEmpty(user_name)) {
                        tvUserName.setText(user_name);
                    } else {
                        tvUserName.setText("");
                    }
                    //分类空判断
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

                    String title = item.getTitle();
                    //标题空判断
                    if (TextUtils.isEmpty(title)) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                    }


                    seeMoreView.setText(item.getContent());

                    // Built fresh per bind and final, so the photo listener below captures this
                    // row's own list.
                    final ArrayList<String> imageDatas = getImageDatas(item);


                    easyInfoGridPhotoView.setDatas(imageDatas);

                    // Tapping a photo opens the photo viewer with the whole list and the tapped
                    // index as the starting item; a row without images does nothing.
                    easyInfoGridPhotoView.setOnItemClickListener(new EasyInfoGridPhotoView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (imageDatas != null && imageDatas.size() > 0) {
                                Intent startIntent = getStartIntent(EasyInfoPhotoActivity.class);
                                startIntent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, imageDatas);
                                startIntent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                                startActivity(startIntent);
                            }
                        }
                    });
                    baseViewHolder.setText(R.id.easyinfo_item_information_addr, item.getAddress());
                    tvSeeCount.setText(item.getBrowseCounts());
                    // The creation time arrives as a string of epoch milliseconds and is formatted
                    // by getTime.
                    tvTime.setText(getTime(item.getCreateTim()));
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Reads from the adapter's current data rather than the list first passed in,
                    // because setNewData and addData replace or grow it.
                    List<EasyInfoInformationBean.DataBean> data = EasyInfoMineLikeFragment.this.baseQuickAdapter.getData();
                    EasyInfoInformationBean.DataBean dataBean = data.get(position);
                    EasyInfoStartActivityUtil.gotoIndoDetails(getContext(), dataBean);
                }
            });

            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    final List<EasyInfoInformationBean.DataBean> data = EasyInfoMineLikeFragment.this.baseQuickAdapter.getData();
                    final EasyInfoInformationBean.DataBean dataBean = data.get(position);
                    // A tap on the photo grid view itself opens the post details, the same as a
                    // tap on the row; the delete text asks to cancel the save.
                    if (view.getId() == R.id.easyinfo_item_information_gpv) {
                        EasyInfoStartActivityUtil.gotoIndoDetails(getContext(), dataBean);
                    } else if (view.getId() == R.id.easyinfo_item_information_tv_delete) {
                        deleteLike(dataBean);
                    }
                }
            });

            // Bound to the RecyclerView so the adapter can tell when the user scrolls to the end
            // and ask for the next page.
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreInformation();
                }
            }, easyinfoActivityMinenoticeRv);
            easyinfoActivityMinenoticeRv.setLayoutManager(new LinearLayoutManager(getContext()));
            easyinfoActivityMinenoticeRv.setAdapter(baseQuickAdapter);

        } else {
            // A refresh replaces all rows, which also discards any pages appended by load-more.
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only request code 101 returning RESULT_OK reloads page 1; every other result leaves the list
     * as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            initInformation();
        }
    }

    /**
     * Shows a warning dialog with cancel and confirm buttons; only confirm sends the request,
     * which identifies the saved post by its createTim and username. Status "1" shows a success
     * toast and reloads page 1, which also resets paging; any other status or a network failure
     * shows a retry toast and leaves the list unchanged.
     */
    private void deleteLike(final EasyInfoInformationBean.DataBean dataBean) {
        final PromptDialog infoDialog = new PromptDialog(getActivity());
        PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
                EasyInfoApiActions.cancleLikeInformation(getContext(), EasyInfoDatasUtil.getToken(), dataBean.getCreateTim(), dataBean.getUsername(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoLikeBean bean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                        String status = bean.getStatus();
                        if ("1".equals(status)) {
                            ToastUtils.showShort("取消收藏成功");
                            initInformation();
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
        });

        infoDialog.showWarnAlert("确定不再收藏此条信息？", new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
            }
        }), confirm);
    }

    /**
     * mPage moves forward before the request. Trace: after page 1 loads, the first load-more asks
     * for page 2; an empty page calls loadMoreEnd so no further pages are requested; a non-empty
     * page is appended and loadMoreComplete allows the next request; a non-"1" status, null list
     * or network failure calls loadMoreFail and returns mPage to 1, so the retry asks for page 2
     * again.
     */
    private void loadMoreInformation() {
        mPage++;
        //联网
        EasyInfoApiActions.getMineLikeInformationList(getContext(), EasyInfoDatasUtil.getToken(), "" + mPage, mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoInformationBean bean = new Gson().fromJson(responseInfo.result, EasyInfoInformationBean.class);

                List<EasyInfoInformationBean.DataBean> infoList = bean.getData();

                if ("1".equals(bean.getStatus()) && infoList != null) {
                    if (infoList.size() == 0) {
                        baseQuickAdapter.loadMoreEnd();
                    } else {
                        baseQuickAdapter.addData(infoList);
                        baseQuickAdapter.notifyDataSetChanged();
                        baseQuickAdapter.loadMoreComplete();
                    }
                } else {
                    baseQuickAdapter.loadMoreFail();
                    mPage--;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                baseQuickAdapter.loadMoreFail();
                mPage--;
            }
        });
    }

    /**
     * Collects up to nine non-empty image URLs in field order, skipping gaps: if only 01 and 03
     * are set the list holds two entries, so a photo position is an index into this list, not a
     * field number.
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

    //格式化时间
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


    /**
     * The swipe gesture calls onRefresh on this fragment, which reloads page 1.
     */
    private void initListener() {
        easyinfoActivityMinenoticeSwf.setOnRefreshListener(this);
    }

    /**
     * Clears the spinner only when it is showing, so the request callbacks can call this after a
     * retry or first load as well as after a swipe.
     */
    private void stopRefresh() {
        if (easyinfoActivityMinenoticeSwf.isRefreshing()) {
            easyinfoActivityMinenoticeSwf.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        initInformation();
    }

}
