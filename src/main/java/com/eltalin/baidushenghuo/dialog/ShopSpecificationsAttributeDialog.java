/*
 * A centered, full-width dialog lets the user pick one goods specification and one value in each
 * attribute group, and shows the chosen combination and its price in the header. setDatas fills
 * it: it marks the first specification selected, gives the specifications to a flow layout and the
 * attribute groups to a RecyclerView, and wires up both click paths. Tapping a specification calls
 * updateView, then updataView2. Tapping an attribute value makes it the only selected value in its
 * group, then calls updataView2. Each time, the header text is rebuilt from shopNames and the
 * isSelect flags.
 */
package com.eltalin.baidushenghuo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.goods.ShopSpecificationsAttributeAdapter;
import com.eltalin.baidushenghuo.adapter.goods.SkuComposeAdapter;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopSpecificationsAttributeDialog extends Dialog {

    /**
     * ButterKnife.bind in onCreate fills this field and the other bound views, so they stay null
     * until the dialog is created, which happens on its first show().
     */
    @BindView(R.id.mAutoFlowLayout)
    //属性流布局
                    AutoFlowLayout mAutoFlowLayout;
    @BindView(R.id.mRecyclerView)
    //属性列表
            RecyclerView mRecyclerView;
    @BindView(R.id.tv_shopName)
    //商品名称
            TextView tv_shopName;
    @BindView(R.id.tv_specs_name)
    //规格名称
            TextView tv_specs_name;

    @BindView(R.id.tv_assembling)
    //已选择的规格和属性
            TextView tv_assembling;

    @BindView(R.id.tv_money_price)
    //商品价格
            TextView tv_money_price;

    /**
     * Adapter over specsListNames for the flow layout; each setDatas call builds a new one.
     */
    private SkuComposeAdapter skuComposeAdapter;
    private Context mContext;
    /**
     * Attribute groups. The isSelect flags on the values in each group's goodsAttrValVOList decide
     * the header text. setDatas replaces this with the caller's list by reference.
     */
    private List<ZYGoodsAttrVOListData> attrNames = new ArrayList<>();
    private ShopSpecificationsAttributeAdapter attrAdapter;
    private GoodsBean.DataBean.GoodsListBean goodsListBean;
    private String name;
    /**
     * The specification choices. setDatas marks entry 0 selected, and the tapped entry supplies
     * shopNames and shopPrice.
     */
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> specsListNames = new ArrayList<>();
    private SingleGoodsBean.InfoBean.GoodsSpecsListBean goodsSpecsListBean;
    /**
     * Name of the current specification, set from entry 0 in setDatas and on each tap. updataView2
     * puts it first in the header.
     */
    private String shopNames;
    private Double shopPrice;
    private int lastPosition = 0;

    /**
     * Applies the R.style.dialog theme. No views are bound here, so setDatas can only run after
     * onCreate.
     */
    public ShopSpecificationsAttributeDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_specifications_attribute);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Centering the window with MATCH_PARENT width and WRAP_CONTENT height makes the dialog
        // span the screen width while its height follows the content.
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        initData();
    }

    public void initData() {
    }

    /**
     * Call this only after the dialog has been created, since it writes to bound views. The lists
     * are kept by reference, so selection flags set here and on taps end up in the caller's beans.
     * Each call attaches new adapters and listeners.
     */
    public void setDatas(Context context, GoodsBean.DataBean.GoodsListBean goodsListBean, String name, List<ZYGoodsAttrVOListData> names, List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> listBeans) {
        this.goodsListBean = goodsListBean;
        this.name = name;//名字
        this.mContext = context;//初始化上下文
        this.attrNames = names;

        this.specsListNames = listBeans;//规格数据
        tv_shopName.setText(name);

        // Only index 0 is marked selected; every other entry keeps the flag it arrived with.
        if (!specsListNames.isEmpty()) {
            for (int i = 0; i <= specsListNames.size(); i++) {
                if (i == 0) {//默认选择第一个
                    specsListNames.get(i).setSelect(true);
                }
            }
        }
        skuComposeAdapter = new SkuComposeAdapter(mContext, specsListNames, mAutoFlowLayout);
        mAutoFlowLayout.setAdapter(skuComposeAdapter);

        // The header starts from entry 0. For example, name "Large" at 12.5 shows "(Large)" and
        // "￥12.5" until updataView2 below appends the attributes.
        if (specsListNames != null && !specsListNames.isEmpty()) {
            goodsSpecsListBean = listBeans.get(0);
            String nameGuige = goodsSpecsListBean.getName();//规格名称
            Double price = goodsSpecsListBean.getPrice();//规格价格
            shopNames = nameGuige;
            tv_specs_name.setVisibility(View.VISIBLE);
            updateView(nameGuige, price);//更新数据用的
        } else {
            tv_specs_name.setVisibility(View.GONE);
        }


        // A tap reads name and price from the same index in specsListNames, so the flow layout's
        // child order has to match the list order given to SkuComposeAdapter.
        mAutoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                SingleGoodsBean.InfoBean.GoodsSpecsListBean selectItem = specsListNames.get(position);
                shopNames = selectItem.getName();
                shopPrice = selectItem.getPrice();
                // updateView writes "(name)" first. updataView2 then overwrites the same TextView
                // with the attributes added, unless there are no attribute groups.
                updateView(shopNames, shopPrice);
                //刷新子属性的展示
                updataView2();
            }
        });

        //初始化布局管理器
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        attrAdapter = new ShopSpecificationsAttributeAdapter();
        mRecyclerView.setAdapter(attrAdapter);
        attrAdapter.setNewData(attrNames);
        attrAdapter.notifyDataSetChanged();

        //子属性更新数据用的
        updataView2();

        //同级属性多个只能选中一个
        attrAdapter.setOnDialogInteface(new ShopSpecificationsAttributeAdapter.OnDialogInteface() {
            @Override
            public void setOnDialogInteface(SpecValues values) {
                String goodsAttrValVOList = values.name;
                ToastUtil.showToast(mContext, goodsAttrValVOList);
                if (attrNames != null && !attrNames.isEmpty()) {
                    for (int i = 0; i < attrNames.size(); i++) {
                        List<SpecValues> list = attrNames.get(i).goodsAttrValVOList;
                        // contains uses equals to find the group that holds the tapped value, but
                        // the inner loop compares by identity. The tapped object is selected,
                        // every other value in that group is cleared, and other groups keep their
                        // selections.
                        if (list != null && !list.isEmpty() && list.contains(values)) {
                            for (int j = 0; j < list.size(); j++) {
                                SpecValues specValues = list.get(j);
                                if (specValues == values) {
                                    values.setSelect(true);
                                } else {
                                    specValues.setSelect(false);
                                }
                            }
                        }

                    }
                }
                //刷新属性展示内容
                updataView2();
            }
        });
    }

    //标题上面展示已选择的属性
    private StringBuffer buffer = null;

    /**
     * Rebuilds the header as "(spec,value,value,)" in group order. For example, spec "Large" with
     * "Red" chosen in one group and "Hot" in another gives "(Large,Red,Hot,)". With no attribute
     * groups it returns before touching the header, so whatever updateView wrote stays.
     */
    public void updataView2() {
        buffer = new StringBuffer();
        if (attrNames == null || attrNames.isEmpty()) {
            return;
        }
        for (int i = 0; i < attrNames.size(); i++) {
            List<SpecValues> specValues = attrNames.get(i).goodsAttrValVOList;
            // A group with no values adds nothing to the header.
            if (specValues == null || specValues.isEmpty()) {
                continue;
            }
            //拼接全部已经选择的属性
            for (int j = 0; j < specValues.size(); j++) {
                SpecValues values = specValues.get(j);
                boolean select = values.isSelect;
                if (select) {
                    buffer.append(values.getName() + ",");
                }
            }
        }
        //规格规格类型
        tv_assembling.setText("(" + shopNames + "," + buffer + ")");
    }

    //更新标题上的规格和价格
    public void updateView(String name, double price) {
        // The price is appended as a double, so 12.5 shows "￥12.5" and 12 shows "￥12.0".
        tv_assembling.setText("(" + name + ")");
        tv_money_price.setText("￥" + price);
    }

    /**
     * Callback type for adding a ShopCarBean with a quantity and a flag; it is stored through
     * setAddCartShopInteface.
     */
    public interface addCartShopInteface {
        void addCartShop(ShopCarBean shopCarBean, int num, boolean b);
    }

    /**
     * Toggles visibility: a showing dialog is dismissed, otherwise it is shown, and the first show
     * also runs onCreate.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * Both the add-to-cart button and the close icon only dismiss the dialog.
     */
    @OnClick({R.id.tv_add_cart, R.id.iv_close_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_cart:
                dismiss();
                break;
            case R.id.iv_close_dialog:
                dismiss();
                break;
        }
    }

    //提供给外部的接口
    public void setAddCartShopInteface(addCartShopInteface inteface) {
        this.shopInteface = inteface;
    }

    public addCartShopInteface shopInteface;
}
