/*
 * Shows a goods detail page from two independent requests: one loads the goods (name, sales,
 * prices, description, banner images), the other loads comments into the evaluation list.
 * ButterKnife binds the views before initView, which hides the old-style block and the cart bar
 * and attaches the adapter to the shared comments list. The comment callback later appends to that
 * list. Every click sent to onViewClicked other than back forwards this intent's extras to
 * ModSingleGoodActivityV2 and closes this screen.
 */
package com.eltalin.baidushenghuo.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.EvaluateListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.NoScrollListView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.activity.shop.ModSingleGoodActivityV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 商品详情（旧版）：图片、名称、销量、价格、详情和评价。
 * 加减数量、选规格、购物车和结算都在新版商品详情 ModSingleGoodActivityV2 中完成，这里带上同样的入参转过去。
 * 入参：shopId、categoryId、goodsId（long）。视图由 ModSingleGoodBaseActivity_ViewBinding 绑定
 */
public class ModSingleGoodBaseActivity extends BaseActivity {

    /**
     * ButterKnife assigns these during bind in onCreate, so they are null before that; it requires
     * them not to be private.
     */
    Banner banner;
    TextView tvGoodsDetailName;
    TextView tvGoodsDetailSale;
    TextView tvGoodsDetailNewPrice;
    TextView tvGoodsDetailOldPrice;
    TextView tvGoodsDetailAddCarNumber;
    LinearLayout linGoodsDetailAddCar;
    LinearLayout llGoodsDetailAll;
    TextView tvOldGoodsDetailName;
    TextView tvOldGoodsDetailSale;
    TextView tvOldGoodsDetailNewPrice;
    TextView tvOldGoodsDetailOldPrice;
    TextView tvOldGoodsDetailAddCarNumber;
    LinearLayout linOldGoodsDetailAddCar;
    ListView lvListView;
    LinearLayout llGoodsDetailOldAll;
    TextView tvGoodsDetailContent;
    TextView tvClearBuyCar;
    ListView lvShopGoodsBuyCar;
    RelativeLayout rlShopGoodsBuyCar;
    TextView tvBuyCarGoodsNum;
    TextView tvBuyCarGoodsMoney;
    TextView tvBuyCarGoodsSendMoney;
    FrameLayout flShopGoodsBottom;
    ImageView ivGoodsDetailReduce;
    ImageView ivGoodsDetailAdd;
    ImageView ivOldGoodsDetailReduce;
    ImageView ivOldGoodsDetailAdd;
    TextView tvGoodsDetailSelectSpec;
    TextView tvOldType;
    TextView tvBuyCarSettle;
    TextView tvEvaluate;
    NoScrollListView lvEvaluate;

    /**
     * Shared by reference with evaluateListAdapter: the comment callback appends here, then
     * notifies the adapter.
     */
    private final List<EvaluateListBean.DataBean> comments = new ArrayList<>();
    private EvaluateListAdapter evaluateListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_goods_mod);
        // bind must run before initView, which uses bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // The old-style block and the cart bar stay hidden; cart work happens on the V2 screen.
        llGoodsDetailOldAll.setVisibility(View.GONE);
        rlShopGoodsBuyCar.setVisibility(View.GONE);
        evaluateListAdapter = new EvaluateListAdapter(this, this, comments);
        lvEvaluate.setAdapter(evaluateListAdapter);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // The ids arrive as long extras and go out as decimal strings; e.g. 1024L becomes "1024",
        // and a missing extra reads as 0.
        final String goodsId = "" + extras.getLong("goodsId");
        ApiHomeActions.getGoodsDetailList("" + extras.getLong("shopId"), "" + extras.getLong("categoryId"), goodsId,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SingleGoodsBean bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                        if (1 == bean.getStatus() && bean.getInfo() != null) {
                            showGoods(bean.getInfo());
                        } else {
                            ToastUtil.showToast(ModSingleGoodBaseActivity.this, bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(ModSingleGoodBaseActivity.this, "网络连接失败，请稍后再试！");
                    }
                });
        // Runs alongside the goods request; the two callbacks can arrive in either order and write
        // to separate views.
        ApiOrderActions.getCommentList("1", goodsId, "1", "2", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EvaluateListBean bean = new Gson().fromJson(responseInfo.result, EvaluateListBean.class);
                // Status is boxed, so it is checked for null before the comparison; comments count
                // only when ValidateUtil.isAbsList accepts the data list.
                boolean hasComments = bean.getStatus() != null && bean.getStatus() == 1 && ValidateUtil.isAbsList(bean.getData());
                tvEvaluate.setVisibility(hasComments ? View.VISIBLE : View.GONE);
                if (hasComments) {
                    // Added to the list the adapter already holds, so notifyDataSetChanged is
                    // enough to redraw.
                    comments.addAll(bean.getData());
                    evaluateListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvEvaluate.setVisibility(View.GONE);
            }
        });
    }

    private void showGoods(SingleGoodsBean.InfoBean info) {
        tvGoodsDetailName.setText(info.getName());
        tvGoodsDetailSale.setText("" + info.getSellCount());
        tvGoodsDetailNewPrice.setText(sysCommon.getMoneyFlag(this) + info.getPrice());
        // The original price shows only when present and higher than the price; e.g. 20 against 15
        // shows it, and 15 against 15 hides the view.
        if (info.getOriginalPrice() != null && info.getOriginalPrice() > info.getPrice()) {
            tvGoodsDetailOldPrice.setText(sysCommon.getMoneyFlag(this) + info.getOriginalPrice());
        } else {
            tvGoodsDetailOldPrice.setVisibility(View.GONE);
        }
        tvGoodsDetailContent.setText(info.getDescs());
        List<String> images = new ArrayList<>();
        // Only images of type 1 go into the banner, in list order.
        if (ValidateUtil.isAbsList(info.getGoodsImagesList())) {
            for (SingleGoodsBean.InfoBean.GoodsImagesListBean image : info.getGoodsImagesList()) {
                if (image.getType() != null && image.getType() == 1) {
                    images.add(image.getUrl());
                }
            }
        }
        // If no image qualifies, the single imageUrl is the fallback; if that is also empty the
        // banner starts with an empty list.
        if (images.isEmpty() && ValidateUtil.isNotNull(info.getImageUrl())) {
            images.add(info.getImageUrl());
        }
        // The loader and images must be set before start.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.start();
    }

    /**
     * Receives clicks from the bound views; only iv_back is handled here, and every other id leads
     * to the V2 screen.
     */
    void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
            return;
        }
        // 购物车相关操作在新版商品详情中完成
        Intent intent = new Intent(this, ModSingleGoodActivityV2.class);
        // putExtras(Intent) copies this intent's extras, so V2 receives the same shopId,
        // categoryId and goodsId longs.
        intent.putExtras(getIntent());
        startActivity(intent);
        // finish takes this screen off the back stack, so back from V2 does not return here.
        finish();
    }
}
