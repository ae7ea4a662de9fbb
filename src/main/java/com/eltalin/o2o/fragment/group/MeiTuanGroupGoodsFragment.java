/*
 * Shows one group-buy item for a shop. onCreateView reads shopName, shopId, goodsId and isWork
 * from the arguments, then starts two independent requests: one loads the goods detail that
 * showGoods draws, the other loads the shop's starred state. Clicks arrive through onViewClicked,
 * which sends users with no access token to login before starring, opening coupons or buying.
 * Coupons take two steps: showShopCoupons fetches the list into a dialog kept in couponDialog, and
 * robCoupon claims the chosen coupon and closes that dialog on success. Every success callback
 * returns early once getContext() is null, so a response that arrives after detachment touches no
 * views.
 */
package com.eltalin.o2o.fragment.group;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.SingLeGoodAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.ShopCouponDiloagAdapter;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.ShopRedPacketListBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 团购商品详情（参数 shopName、shopId、goodsId、isWork）：图片、名称、团购价与原价、销量、描述；
 * 星标收藏店铺，领店铺优惠券，营业时可购买（进入团购下单）
 */
public class MeiTuanGroupGoodsFragment extends BaseFragment {

    TextView tvTitle;
    ImageView imgHeader;
    TextView tvGoodsName;
    TextView tvCoupon;
    TextView tvGroupInfo;
    RecyclerView mImgRecycler;
    TextView tvOriginal;
    TextView tvMarket;
    TextView btnBuy;
    CardView card_view;
    ImageView imgStar;
    TextView tvShopName;
    TextView tvEndtime;
    TextView tvSellCount;
    TextView tvScore;
    TextView tvGoodstype;
    TextView tvGoodsName2;
    TextView tvPrice;
    TextView tvOrprice;
    TextView tvTrip;
    TextView tvNumFlag;
    TextView tvEndtime2;
    TextView tvTrip2;
    TextView tvOrprice2;
    TextView tvDesc;
    ViewPager vpBanner;
    TextView tvYuyue;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private String shopName;
    private String shopId;
    private String goodsId;
    /**
     * Raw argument string. Only the exact value "1" lets btn_buy go on to ordering, so null or any
     * other value counts as closed.
     */
    private String isWork;
    /**
     * The latest coupon dialog from showShopCoupons. robCoupon dismisses it after a successful
     * claim, and each new list fetch replaces it.
     */
    private Dialog couponDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meituan_fragment_group_goods, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null here. A missing key only leaves the matching field null.
        shopName = getArguments().getString("shopName");
        shopId = getArguments().getString("shopId");
        goodsId = getArguments().getString("goodsId");
        isWork = getArguments().getString("isWork");
        // Title and shop name come from the arguments, so they show before either request returns.
        tvTitle.setText(shopName);
        tvShopName.setText(shopName);
        // Neither request depends on the other, so their responses may arrive in either order.
        getGoodsDetail();
        getShopIsLike();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getGoodsDetail() {
        ApiHomeActions.getGroupGoodsDetail(shopId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getContext() == null) {
                    return;
                }
                SingleGoodsBean bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                // Goods are drawn only for status 1 with a non-null info. Any other status, or
                // status 1 without info, shows the server's error text instead.
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    showGoods(bean.getInfo());
                } else {
                    ToastUtil.showToast(getContext(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures show a generic network message, and the page keeps only the
                // shop name taken from the arguments.
                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void showGoods(SingleGoodsBean.InfoBean info) {
        // The currency flag is joined to each price by plain concatenation, so a price of 25 shows
        // as that flag directly followed by 25.
        String money = sysCommon.getMoneyFlag(getContext());
        Glide.with(this).load(info.getImageUrl()).into(imgHeader);
        // The banner adapter is set only for a non-empty image list. Otherwise vpBanner stays
        // without an adapter, while imgHeader still loads the main image.
        if (ValidateUtil.isAbsList(info.getGoodsImagesList())) {
            vpBanner.setAdapter(new SingLeGoodAdapter(getContext(), info.getGoodsImagesList()));
        }
        tvGoodsName.setText(info.getName());
        tvGoodsName2.setText(info.getName());
        tvPrice.setText(money + info.getPrice());
        tvOrprice.setText(money + info.getOriginalPrice());
        tvOrprice2.setText(money + info.getOriginalPrice());
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags adds the strike-through without
        // clearing any flag the paint already has.
        tvOrprice.getPaint().setFlags(tvOrprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOrprice2.getPaint().setFlags(tvOrprice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Label and count are joined directly, e.g. a sell count of 120 shows as the sales label
        // followed by 120.
        tvSellCount.setText(getResources().getString(com.eltalin.common.R.string.Sales_volume) + info.getSellCount());
        tvDesc.setText(info.getDescs());
    }

    /**
     * 星标：店铺是否已收藏
     */
    private void getShopIsLike() {
        // Without an access token no request is made, and the star keeps whatever state the layout
        // gave it.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }
        ApiHomeActions.getUserShopIsLike(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getContext() == null) {
                    return;
                }
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    // Info "1" selects the star and any other info, including null, clears it. A
                    // non-1 status or a failed request leaves the star unchanged.
                    imgStar.setSelected("1".equals(bean.getInfo()));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void changeShopLike() {
        // The target state is the opposite of the star's current state. It is fixed before the
        // request so the callback applies the same value it asked for, and the star itself only
        // changes once the server confirms.
        final boolean like = !imgStar.isSelected();
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getContext() == null) {
                    return;
                }
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    imgStar.setSelected(like);
                    ToastUtil.showToast(getContext(), like ? com.eltalin.common.R.string.Add_success : com.eltalin.common.R.string.Have_been_cancelled);
                    // LIKE_SHOP is posted only after a confirmed change, so EventBus subscribers
                    // to that key learn of it.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(getContext(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        };
        // One callback serves both directions: like true calls the add endpoint, false calls the
        // delete endpoint.
        if (like) {
            ApiMineActions.getUserShopLikeAdd(shopId, callBack);
        } else {
            ApiMineActions.getUserShopLikeDelete(shopId, callBack);
        }
    }

    /**
     * 店铺优惠券：列表对话框，点一张领取
     */
    private void showShopCoupons() {
        ApiHomeActions.getShopRedPacketList(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getContext() == null) {
                    return;
                }
                ShopRedPacketListBean bean = new Gson().fromJson(responseInfo.result, ShopRedPacketListBean.class);
                // There are three outcomes. Status 1 with coupons opens the dialog, status 1 with
                // an empty list shows nothing at all, and any other status shows the server error.
                if (1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())) {
                    couponDialog = DialogFactory.createShopCoupon(getActivity(), bean.getData(), new DialogFactory.OnCouponSelectListener() {
                        @Override
                        public void onCouponSelect(ShopCouponDiloagAdapter adapter, int position, ShopRedPacketListBean.DataBean dataBean) {
                            // The coupon id is turned into a string by concatenation before the
                            // claim request.
                            robCoupon(dataBean.getId() + "");
                        }
                    });
                    couponDialog.show();
                } else if (1 != bean.getStatus()) {
                    ToastUtil.showToast(getContext(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void robCoupon(String id) {
        ApiHomeActions.getShopRedPacketRob(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getContext() == null) {
                    return;
                }
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                // couponDialog is always set by this point, because robCoupon is only reached from
                // that dialog's selection listener. A refused claim leaves the dialog open so
                // another coupon can be picked.
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(getContext(), R.string.Received_Successfully);
                    couponDialog.dismiss();
                } else {
                    ToastUtil.showToast(getContext(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Dispatches clicks by view id. Back finishes the activity, and the buy, star and coupon
     * actions each check the access token first.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.btn_buy:
                // Login is checked before opening hours, so a logged-out user goes to login even
                // when the shop is closed.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else if (!"1".equals(isWork)) {
                    ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Already_off_work);
                } else {
                    JumpUtil.groupRecurOrder(getActivity(), shopId, goodsId, shopName);
                }
                break;
            case R.id.img_star:
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    changeShopLike();
                }
                break;
            case R.id.rl_coupon:
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getActivity());
                } else {
                    showShopCoupons();
                }
                break;
        }
    }
}
