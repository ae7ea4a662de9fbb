/*
 * Shows a paged list of one user's comments, with a header holding the user's avatar, nickname and
 * comment count, and a title bar that fades in as the list scrolls. initData reads the user name,
 * nickname and avatar URL from the intent. preList then builds the header and an empty adapter.
 * initComments fetches page 1 and swaps it into the adapter, and the adapter's load-more callback
 * drives loadMoreComments, which appends later pages. mPage, the adapter and the header views are
 * shared between these steps, so preList must run before either network method can call back.
 */
package com.eltalin.o2o.activity.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserCommentActivity extends EgglaBaseActivity {

    /**
     * Replaced in initData by the intent extra, which may be null; the network calls only run when
     * ValidateUtil.isNotNull accepts it.
     */
    private String userName = "";
    /**
     * Holds the header at adapter position 0 plus one row per comment, and its scroll offset
     * drives the title-bar fade.
     */
    private RecyclerView rvComment;
    private View headerView;
    private TextView tvUsername;
    private TextView tvCommentcount;
    private CircleImageView cimgIcon;
    /**
     * Created once on the first initAdapter call and reused afterwards, so later calls only swap
     * its data.
     */
    private BaseQuickAdapter<EvaluateListBean.DataBean, BaseViewHolder> baseQuickAdapter;
    /**
     * The title bar whose height is the scroll distance over which the title background fades from
     * transparent to opaque.
     */
    private RelativeLayout layoutHead;
    private View vTitlebg;
    private ImageView tvBack;

    /**
     * One-based page number, sent to the server as a string together with mSize; initComments
     * resets it to 1 and loadMoreComments moves it forward.
     */
    private int mPage = 1;
    private int mSize = 10;
    private String nickName;
    private String imgUrl;
    private TextView egglaFragmentOrderlistTitle;
    private ImageView imgBg;
    //附加数据
    public class Extras {
        /**
         * Senders must use these constants as keys; initData reads each one with getStringExtra,
         * which yields null when the extra is absent.
         */
        public static final String USER_NAME = "userName";
        public static final String NICK_NAME = "niceName";
        public static final String IMG_URL = "imgUrl";
    }
    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usercomment;
    }

    @Override
    public void initView() {
        // The view fields bound here are used later by initData and the scroll listener, so this
        // lookup has to happen before either runs.
        rvComment = (RecyclerView) findViewById(R.id.rv_comment);

        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        vTitlebg = findViewById(R.id.v_titlebg);
        tvBack = (ImageView) findViewById(R.id.tv_back);
        egglaFragmentOrderlistTitle = (TextView) findViewById(R.id.eggla_fragment_orderlist_title);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Fades in the title bar as the list moves: its alpha is how far the first adapter item
        // has scrolled up, divided by the title bar height.
        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    // Position 0 is the header view, which exists only while it is laid out; once
                    // it scrolls fully off screen this returns null and the last alpha is kept.
                    final View child = layoutManager.findViewByPosition(0);
                    if (child != null) {
                        // The first child's top goes negative as it scrolls up, so its absolute
                        // value is the distance scrolled so far.
                        final int top = Math.abs(child.getTop()); // 滚动距离
                        final int floatTabHeight = layoutHead.getHeight();
                        com.blankj.utilcode.util.LogUtils.eTag("Eggla悬浮", floatTabHeight, top);
                        // Worked example: a 120 px title bar and a child top of -90 give alpha
                        // 0.75, which passes the 0.5 threshold, so the dark back icon and the
                        // title show; at -30 the alpha is 0.25 and the white icon stays.
                        float alpha = (top + 0f) / floatTabHeight;
                        // Clamped so the background stays fully opaque once the header has
                        // scrolled past the title bar height.
                        if (alpha > 1) alpha = 1f;
                        //修改title透明度和图标
                        if (alpha > 0.5) {
                            tvBack.setImageResource(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
                            egglaFragmentOrderlistTitle.setVisibility(View.VISIBLE);
                        } else {
                            tvBack.setImageResource(com.eltalin.common.R.drawable.icon_white_back);
                            egglaFragmentOrderlistTitle.setVisibility(View.INVISIBLE);
                        }
                        vTitlebg.setAlpha(alpha);
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // These three fields must be set before preList, because preList reads nickName and imgUrl
        // to fill the header.
        userName = getIntent().getStringExtra(Extras.USER_NAME);
        nickName = getIntent().getStringExtra(Extras.NICK_NAME);
        imgUrl = getIntent().getStringExtra(Extras.IMG_URL);
        // Creates the adapter and header before any request is made, since both network callbacks
        // write into tvCommentcount and baseQuickAdapter.
        preList();
        if (ValidateUtil.isNotNull(nickName)) {
            egglaFragmentOrderlistTitle.setText(nickName);
        }
        // Without a user name no request is sent and the list keeps only the header.
        if (ValidateUtil.isNotNull(userName)) {
            initComments();
        }
    }

    /**
     * 预初始化
     */
    private void preList() {
        // Inflated without a parent and later attached through addHeaderView in initAdapter.
        headerView = View.inflate(this, R.layout.view_usercomments_header, null);
        cimgIcon = (CircleImageView) headerView.findViewById(R.id.cimg_icon);
        tvUsername = (TextView) headerView.findViewById(R.id.tv_username);
        tvCommentcount = (TextView) headerView.findViewById(R.id.tv_commentcount);
        imgBg=(ImageView)headerView.findViewById(R.id.img_bg);
        Glide.with(this).load("http://cdn.example/xcx/images/comment/bg.png").into(imgBg);
        // The same nickname also goes into the title bar in initData; here it fills the header's
        // name label.
        if (ValidateUtil.isNotNull(nickName)) {
            tvUsername.setText(nickName);
        }

        if (ValidateUtil.isNotNull(imgUrl)) {
            Glide.with(this).load(imgUrl).into(cimgIcon);
        }

        // Starts with an empty list so the adapter, header, load-more listener and layout manager
        // are all wired before the first page arrives.
        ArrayList<EvaluateListBean.DataBean> dataBeans = new ArrayList<>();
        initAdapter(dataBeans);
    }

    /**
     * 首次加载
     */
    private void initComments() {
        // Resetting to 1 makes this a full reload: on success its rows replace the adapter data
        // rather than adding to it.
        mPage = 1;
        ApiMineActions.getUserCommnets(userName, "" + mPage, "" + mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.blankj.utilcode.util.LogUtils.eTag("用户评论", responseInfo.result);
                Gson gson = new Gson();
                EvaluateListBean bean = gson.fromJson(responseInfo.result, EvaluateListBean.class);
                // A status of 1 marks success; any other status shows the server's error text as a
                // toast.
                if (1 == bean.getStatus()) {
                    if (bean.getTotalCount() != null) {
                        // The count label is the localized evaluate string, a space, then the
                        // server total, e.g. a label word followed by " 37".
                        tvCommentcount.setText(GetTextUtil.getResText(UserCommentActivity.this, com.eltalin.common.R.string.evaluate) + " " + bean.getTotalCount());
                    }

                    // When ValidateUtil.isAbsList rejects the data, the adapter keeps its current
                    // rows, which are empty on first load.
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        initAdapter(bean.getData());
                    }
                } else {
                    ToastUtil.showToast(UserCommentActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure is only logged, so the header remains with no rows and mPage stays at 1.
                com.blankj.utilcode.util.LogUtils.eTag("用户评论", s);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreComments() {
        // The page moves up before the request, so with mSize 10 the first load-more asks for page
        // "2" and size "10".
        mPage++;
        ApiMineActions.getUserCommnets(userName, "" + mPage, "" + mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.blankj.utilcode.util.LogUtils.eTag("用户评论", responseInfo.result);
                Gson gson = new Gson();
                EvaluateListBean bean = gson.fromJson(responseInfo.result, EvaluateListBean.class);
                if (1 == bean.getStatus()) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        // New rows are appended after the existing ones; loadMoreComplete lets the
                        // adapter fire the load-more callback again when the end is reached.
                        baseQuickAdapter.addData(bean.getData());
                        baseQuickAdapter.loadMoreComplete();
                        baseQuickAdapter.notifyDataSetChanged();
                    } else {
                        // A successful but empty page means no more comments, so loadMoreEnd stops
                        // further load-more callbacks.
                        baseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // An error status also stops paging, and mPage keeps the value it was raised
                    // to.
                    baseQuickAdapter.loadMoreEnd();
                    ToastUtil.showToast(UserCommentActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // 失败时回退页码，重试时仍请求同一页
                mPage--;
                // Marks this load as failed in the adapter so paging can be tried again; with
                // mPage rolled back, the retry asks for the same page.
                baseQuickAdapter.loadMoreFail();
            }
        });
    }

    /**
     * On the first call this builds the adapter, its row binding, its click and load-more
     * listeners, the header and the layout manager; on any later call it only replaces the rows
     * with the given list.
     */
    private void initAdapter(List<EvaluateListBean.DataBean> data) {
        if (baseQuickAdapter == null) {
            // Rows are bound with item_evaluate; because rows are recycled, every branch below
            // sets visibility or clears images explicitly so that nothing from a previous comment
            // stays visible.
            baseQuickAdapter = new BaseQuickAdapter<EvaluateListBean.DataBean, BaseViewHolder>(R.layout.item_evaluate, data) {
                @Override
                protected void convert(BaseViewHolder helper, final EvaluateListBean.DataBean item) {
                    RoundedImageView rIv_head = helper.getView(R.id.rIv_head);
                    TextView tv_username = helper.getView(R.id.tv_username);

                    TextView tv_time = helper.getView(R.id.tv_time);
                    RatingBar rb_xingxing = helper.getView(R.id.rb_xingxing);
                    TextView tv_score = helper.getView(R.id.tv_score);
                    TextView view1 = helper.getView(R.id.tv_count);
                    TextView tv_reply = helper.getView(R.id.tv_reply);
                    TextView tv_content = helper.getView(R.id.tv_content);
                    ImageView iv_image1 = helper.getView(R.id.iv_image1);
                    ImageView iv_image2 = helper.getView(R.id.iv_image2);
                    ImageView iv_image3 = helper.getView(R.id.iv_image3);
                    ImageView iv_image4 = helper.getView(R.id.iv_image4);
                    LinearLayout ll_image = helper.getView(R.id.ll_image);
                    LinearLayout ll_reply = helper.getView(R.id.ll_reply);
                    LinearLayout ll_shopinfo = helper.getView(R.id.ll_shopinfo);
                    ImageView img_shop = helper.getView(R.id.img_shop);
                    TextView tv_shopname = helper.getView(R.id.tv_shopname);
                    // When shop info is present, the shop block is shown and registered as a
                    // child-click target, and its click is handled by the item-child listener set
                    // further down.
                    if (item.getShopInfo() != null) {
                        //显示店铺
                        ll_shopinfo.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getShopInfo().getImageUrl()).into(img_shop);
                        tv_shopname.setText(item.getShopInfo().getShopName());
                        helper.addOnClickListener(R.id.ll_shopinfo);
                    } else {
                        ll_shopinfo.setVisibility(View.GONE);
                    }

                    // A value of 1 means anonymous: a fixed default head and the Anonymous string
                    // are shown, and the signature photo and name are ignored.
                    if (1 == item.getIsUnknownName()) {
                        rIv_head.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default_head));
                        tv_username.setText(R.string.Anonymous);
                    } else {
                        //头像
                        Glide.with(mContext).load(item.getSignPhoto()).error(R.drawable.icon_default_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(rIv_head);
                        //昵称
                        String commentName = item.getName();
                        // A missing name falls back to the Nameless string, so the label never
                        // stays as text left from a recycled row.
                        if (ValidateUtil.isNull(commentName)) commentName = mContext.getString(R.string.Nameless);
                        tv_username.setText(commentName);


                    }

                    tv_time.setText(DateTimeUtils.timeStamp2Date(item.getCreateTime()));
                    tv_score.setText(item.getStar() + "");
                    tv_content.setText(item.getComment());

                    // Guarded so that an error while setting the star rating is only logged and
                    // the rest of the row still binds.
                    try {
                        if (item.getStar() != null) rb_xingxing.setRating(item.getStar());
                    } catch (Exception e) {
                        DebugUtils.print("星级出错：" + e.getMessage());
                    }

                    // The branches count consecutive non-empty URLs starting at image1: for
                    // example, URLs 1, 2 and 4 with 3 empty take the two-image branch, so image4
                    // is cleared and not shown; an empty image1 hides the whole strip whatever the
                    // others hold.
                    if (!TextUtils.isEmpty(item.getImage1Url()) && !TextUtils.isEmpty(item.getImage2Url())
                            && !TextUtils.isEmpty(item.getImage3Url()) && !TextUtils.isEmpty(item.getImage4Url())) {
                        ll_image.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getImage1Url()).error(R.drawable.icon_no_pic).into(iv_image1);
                        Glide.with(mContext).load(item.getImage2Url()).error(R.drawable.icon_no_pic).into(iv_image2);
                        Glide.with(mContext).load(item.getImage3Url()).error(R.drawable.icon_no_pic).into(iv_image3);
                        Glide.with(mContext).load(item.getImage4Url()).error(R.drawable.icon_no_pic).into(iv_image4);
                    } else if (!TextUtils.isEmpty(item.getImage1Url()) && !TextUtils.isEmpty(item.getImage2Url())
                            && !TextUtils.isEmpty(item.getImage3Url())) {
                        ll_image.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getImage1Url()).error(R.drawable.icon_no_pic).into(iv_image1);
                        Glide.with(mContext).load(item.getImage2Url()).error(R.drawable.icon_no_pic).into(iv_image2);
                        Glide.with(mContext).load(item.getImage3Url()).error(R.drawable.icon_no_pic).into(iv_image3);
                        // Clearing the unused slots removes images that a recycled row may still
                        // hold from an earlier comment.
                        Glide.clear(iv_image4);

                    } else if (!TextUtils.isEmpty(item.getImage1Url()) && !TextUtils.isEmpty(item.getImage2Url())) {
                        ll_image.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getImage1Url()).error(R.drawable.icon_no_pic).into(iv_image1);
                        Glide.with(mContext).load(item.getImage2Url()).error(R.drawable.icon_no_pic).into(iv_image2);
                        Glide.clear(iv_image3);
                        Glide.clear(iv_image4);

                    } else if (!TextUtils.isEmpty(item.getImage1Url())) {
                        ll_image.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getImage1Url()).error(R.drawable.icon_no_pic).into(iv_image1);
                        Glide.clear(iv_image2);
                        Glide.clear(iv_image3);
                        Glide.clear(iv_image4);

                    } else {
                        ll_image.setVisibility(View.GONE);
                    }


                    // The extra1 text, when present, is shown in the reply block; otherwise the
                    // block is hidden so a recycled row drops its old reply.
                    if (!TextUtils.isEmpty(item.getExtra1())) {
                        ll_reply.setVisibility(View.VISIBLE);
                        tv_reply.setText(item.getExtra1());
                    } else {
                        ll_reply.setVisibility(View.GONE);
                    }

                    // Each thumbnail's listener collects all non-empty URLs in order 1 to 4 and
                    // opens PhotoPopupWindow on them with start index 0, anchored on the tapped
                    // view; the list is freshly created, so it is never null.
                    iv_image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View anchor) {
                            final ArrayList<String> urls = new ArrayList<String>();
                            if (!TextUtils.isEmpty(item.getImage1Url())) {
                                urls.add(item.getImage1Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage2Url())) {
                                urls.add(item.getImage2Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage3Url())) {
                                urls.add(item.getImage3Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage4Url())) {
                                urls.add(item.getImage4Url());
                            }

                            if (urls != null && urls.size() > 0)
                                new PhotoPopupWindow(UserCommentActivity.this, urls, 0, anchor);
                        }
                    });
                    // Builds the same URL list as the first thumbnail's listener and also opens it
                    // at index 0.
                    iv_image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View anchor) {
                            final ArrayList<String> urls = new ArrayList<String>();
                            if (!TextUtils.isEmpty(item.getImage1Url())) {
                                urls.add(item.getImage1Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage2Url())) {
                                urls.add(item.getImage2Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage3Url())) {
                                urls.add(item.getImage3Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage4Url())) {
                                urls.add(item.getImage4Url());
                            }
                            if (urls != null && urls.size() > 0)
                                new PhotoPopupWindow(UserCommentActivity.this, urls, 0, anchor);
                        }
                    });
                    // Builds the same URL list as the first thumbnail's listener and also opens it
                    // at index 0.
                    iv_image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View anchor) {
                            final ArrayList<String> urls = new ArrayList<String>();
                            if (!TextUtils.isEmpty(item.getImage1Url())) {
                                urls.add(item.getImage1Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage2Url())) {
                                urls.add(item.getImage2Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage3Url())) {
                                urls.add(item.getImage3Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage4Url())) {
                                urls.add(item.getImage4Url());
                            }
                            if (urls != null && urls.size() > 0)
                                new PhotoPopupWindow(UserCommentActivity.this, urls, 0, anchor);
                        }
                    });
                    // Builds the same URL list as the first thumbnail's listener and also opens it
                    // at index 0.
                    iv_image4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View anchor) {
                            final ArrayList<String> urls = new ArrayList<String>();
                            if (!TextUtils.isEmpty(item.getImage1Url())) {
                                urls.add(item.getImage1Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage2Url())) {
                                urls.add(item.getImage2Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage3Url())) {
                                urls.add(item.getImage3Url());
                            }
                            if (!TextUtils.isEmpty(item.getImage4Url())) {
                                urls.add(item.getImage4Url());
                            }
                            if (urls != null && urls.size() > 0)
                                new PhotoPopupWindow(UserCommentActivity.this, urls, 0, anchor);
                        }
                    });

                }
            };

            // Only the shop block registered in convert is handled; clicks on any other child id
            // fall through the switch.
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_shopinfo:
                            // Reads the shop data of the tapped row from the adapter's list using
                            // the position the adapter passes in.
                            ShopListBeanV2.DataBean dataBean = baseQuickAdapter.getData().get(position).getShopInfo();
                            if (dataBean != null) {

                                // The shop id is turned into a string by concatenation, and the
                                // other shop fields are passed to ShopUtils.gotoShop along with
                                // false.
                                ShopUtils.gotoShop(UserCommentActivity.this,
                                        dataBean.getId() + "", dataBean.getDistancePrice(),
                                        dataBean.getShopName(), dataBean.getImageUrl(), dataBean.getIsWork() , dataBean,false
                                        , dataBean.getCloudShopType(), dataBean.getSquareId());
                            }
                            break;
                    }
                }
            });

            // Registered together with rvComment so the adapter can ask for the next page as the
            // list nears its end; each request goes through loadMoreComments.
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreComments();
                }
            }, rvComment);
            // Added only once, when the adapter is created, so it stays at position 0; the scroll
            // listener's findViewByPosition(0) depends on this.
            baseQuickAdapter.addHeaderView(headerView);
            // A LinearLayoutManager is required, because the scroll listener does nothing for any
            // other layout manager type.
            rvComment.setLayoutManager(new LinearLayoutManager(this));
            rvComment.setAdapter(baseQuickAdapter);
        } else {
            // Reached from initComments on a later call, so a fresh page 1 replaces all rows while
            // the header is kept.
            baseQuickAdapter.setNewData(data);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }


}
