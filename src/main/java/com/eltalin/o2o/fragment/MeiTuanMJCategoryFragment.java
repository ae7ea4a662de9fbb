/*
 * Shows one group of goods bundles for a shop. The group comes in through the constructor and the
 * shop id through the arguments. The adapter is created only after the shop info arrives, because
 * both the rows and the cart entries need it. If loading fails, the next tap on the list retries.
 * Tapping buy on a row adds one of each of its goods to the local cart and posts one cart-change
 * event per item.
 */
package com.eltalin.o2o.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.MeiTuanMJAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.MjBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 满减神器的一页：一个分组里的商品组合。先取店铺信息（参数 shopId），
 * “购买”把组合里的商品各加一件到购物车
 */
@SuppressLint("ValidFragment")
public class MeiTuanMJCategoryFragment extends BaseFragment {

    /**
     * Source of the goods bundles given to the adapter.
     */
    private MjBean.DataBean dataBean;
    private RecyclerView rvMj;

    @SuppressLint("ValidFragment")
    public MeiTuanMJCategoryFragment(MjBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meituan_fragment_mjcategory, container, false);
        rvMj = (RecyclerView) view.findViewById(R.id.rv_mj);
        rvMj.setLayoutManager(new LinearLayoutManager(getContext()));
        // Needs arguments holding a String under "shopId"; the cast fails for any other type.
        getShopInfo((String) getArguments().getSerializable("shopId"));
        return view;
    }

    private void getShopInfo(final String shopId) {
        ApiHomeActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopInfoBean bean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                // Any other status leaves the list without an adapter, and no retry is offered.
                if (1 == bean.getStatus()) {
                    initAdapter(bean.getInfo());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The callback can arrive after the fragment has left its activity; with no
                // activity there is no context for the toast.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "店铺信息加载失败，点击列表重试", Toast.LENGTH_SHORT).show();
                // Returning false lets the touch pass on to the list; the listener removes itself
                // on the first finger lift, so one tap makes exactly one retry.
                rvMj.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            rvMj.setOnTouchListener(null);
                            getShopInfo(shopId);
                        }
                        return false;
                    }
                });
            }
        });
    }

    private void initAdapter(final ShopInfoBean.InfoBean shopInfo) {
        final MeiTuanMJAdapter adapter = new MeiTuanMJAdapter(dataBean.getGoodsComposes(), shopInfo);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.tv_buy) {
                    // Each goods item in the tapped bundle is handled on its own, so a bundle of
                    // three items makes three database writes and posts three events.
                    for (EgglaHomeClassGoods.DataBean goods : adapter.getData().get(position).getGoods()) {
                        // 已在购物车里的加一件，不在的新加一行
                        List<ShopCarBean> rows = SysDBUtils.getInstance().getDbGoodsList(shopInfo.getId(), goods.getId(),
                                SharePreferenceMethodUtils.getShareUserName());
                        ShopCarBean shopCarBean;
                        if (rows.size() > 0) {
                            // Only the first matching row is raised, and only by one.
                            shopCarBean = rows.get(0);
                            shopCarBean.setNumber(shopCarBean.getNumber() + 1);
                        } else {
                            shopCarBean = EgglaDataUtils.paseShopCar(goods, shopInfo);
                        }
                        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
                        // Posts the same event key and payload shape that the class page uses
                        // after a quantity change, with 1 as the type.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 1, shopCarBean));
                    }
                }
            }
        });
        rvMj.setAdapter(adapter);
    }
}
