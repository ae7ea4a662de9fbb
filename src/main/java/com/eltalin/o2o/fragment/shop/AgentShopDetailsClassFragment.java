/*
 * Shows a horizontal strip of shops from a group-order selection, with a goods view for the shop
 * that is currently chosen. The constructor takes fallback values, replaces them with the first
 * shop's when the list passes the check, and tells the shared cart view which shop ids to show.
 * onCreateView links the goods view to the cart view and dialog, loads the first shop, and builds
 * the shop list adapter. Tapping a shop changes selectPos and shopId, reloads the goods view and
 * redraws the strip. getScrollableView hands the goods list to the enclosing scrollable container.
 */
package com.eltalin.o2o.fragment.shop;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.widget.AgentShopGoodsView;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.PinDanShopCarView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AgentShopDetailsClassFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Fallback values, kept only when selectShop fails the isAbsList check; otherwise the
     * constructor overwrites them with the first shop's values.
     */
    private Double distancePrice = 0.0;
    private int isWork = 1;
    private View view;
    private RecyclerView rvShoplist;
    private BaseQuickAdapter<ShopInfoBean.InfoBean, BaseViewHolder> pindanShopListAdapter;
    private AgentShopGoodsView shopGoodsView;
    private PinDanShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    private Long shopId;
    private ArrayList<ShopInfoBean.InfoBean> selectShop;
    /**
     * Index of the highlighted shop in the strip; it starts at 0 to match the first shop that
     * onCreateView loads into the goods view.
     */
    private int selectPos = 0;

    @SuppressLint("ValidFragment")
    public AgentShopDetailsClassFragment(Double distancePrice, int isWork, PinDanShopCarView shopcarview,
                                         ShopCarDialog shopcardialog, ArrayList<ShopInfoBean.InfoBean> selectShop) {
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;
        this.selectShop = selectShop;
        // If the list fails the check, the passed-in values stay, shopId stays null and the cart
        // view gets no shop filter.
        if (!ValidateUtil.isAbsList(selectShop)) {
            return;
        }
        ShopInfoBean.InfoBean infoBean = selectShop.get(0);
        this.isWork = infoBean.getIsWork();
        this.distancePrice = infoBean.getDistancePrice();
        this.shopId = infoBean.getId();
        //商品car购物车需要展示的店铺id
        ArrayList<Long> showGoodsShops = new ArrayList<>();
        // Shops with a null id are skipped, so the filter can be shorter than selectShop; three
        // shops with one null id give two ids.
        for (ShopInfoBean.InfoBean datum : selectShop) {
            if (datum.getId() != null) {
                showGoodsShops.add(datum.getId());
            }
        }
        this.shopcarview.setShowShops(showGoodsShops);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_agentdetails, container, false);
        shopGoodsView = view.findViewById(R.id.shopGoodsView);
        shopGoodsView.bindView(shopcarview, shopcardialog);
        // Passes the values the constructor settled on; shopId is still null here when the list
        // failed the check.
        shopGoodsView.setPreInfo(shopId, distancePrice, isWork);
        if (ValidateUtil.isAbsList(selectShop)) {
            shopGoodsView.initShopInfo(selectShop.get(0));
        }

        rvShoplist = view.findViewById(R.id.rv_shoplist);
        // rvShoplist must be looked up first, because the first adapter build attaches the layout
        // manager and the adapter to it.
        initPinDanShopListAdapter(selectShop);
        return view;
    }

    /**
     * Updates only the cart view; the goods view is changed through setShopInfo.
     */
    public void initShopInfo(ShopInfoBean.InfoBean infoBean) {
        shopcarview.setShopInfo(infoBean);
    }

    /**
     * Called from the item click listener; the null check skips the update if onCreateView has not
     * yet assigned the goods view.
     */
    private void setShopInfo(ShopInfoBean.InfoBean data) {
        if (shopGoodsView != null) {
            shopGoodsView.initShopInfo(data);
        }
    }

    /*
     * 初始化 拼单店铺列表
     *
     * */
    private void initPinDanShopListAdapter(ArrayList<ShopInfoBean.InfoBean> datas) {
        if (pindanShopListAdapter == null) {
            pindanShopListAdapter = new BaseQuickAdapter<ShopInfoBean.InfoBean, BaseViewHolder>(R.layout.item_shophome_pindan, datas) {
                @Override
                protected void convert(BaseViewHolder helper, ShopInfoBean.InfoBean item) {
                    CircleImageView cimg_shopicon = helper.getView(R.id.cimg_shopicon);
                    TextView tv_shopname = helper.getView(R.id.tv_shopname);
                    // The adapter position is compared with selectPos below to choose the text
                    // colour.
                    int pos = helper.getAdapterPosition();

                    Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.icon_no_pic).into(cimg_shopicon);
                    String shopName = "";
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    // An empty language or "cn" uses the plain shop name, and leaves it empty if
                    // that name fails the check; any other language takes the localized name from
                    // getShopNameLang.
                    if (!ValidateUtil.isNotNull(language) || language.equals("cn")) {
                        if (ValidateUtil.isNotNull(item.getShopName())) {
                            shopName = item.getShopName();
                        }
                    } else {
                        shopName = LanguageUtils.getGsonString(item.getShopNameLang(), mContext);
                    }

                    tv_shopname.setText(shopName);
                    // Only the item at selectPos gets the accent colour; every other item is
                    // black.
                    tv_shopname.setTextColor(pos == selectPos ? mContext.getResources().getColor(R.color.colorAccent) : Color.BLACK);
                }
            };
            pindanShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectPos = position;
                    // Records the tapped shop's id in the fragment; the goods view itself is
                    // refreshed through setShopInfo.
                    shopId = pindanShopListAdapter.getData().get(position).getId();
                    setShopInfo(pindanShopListAdapter.getData().get(position));

                    // A full refresh is needed so that the previously highlighted item goes back
                    // to black and the tapped one turns accent-coloured.
                    pindanShopListAdapter.notifyDataSetChanged();
                }
            });
            pindanShopListAdapter.setLoadMoreView(new MLoadMoreView());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvShoplist.setLayoutManager(linearLayoutManager);
            rvShoplist.setAdapter(pindanShopListAdapter);

        } else {
            // Reuses the existing adapter and replaces its data; selectPos is left as it was.
            pindanShopListAdapter.setNewData(datas);
            pindanShopListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getScrollableView() {
        // Depends on shopGoodsView, which is only assigned in onCreateView, so the view must be
        // created before this is called.
        return shopGoodsView.getGoodsListView();
    }

}
