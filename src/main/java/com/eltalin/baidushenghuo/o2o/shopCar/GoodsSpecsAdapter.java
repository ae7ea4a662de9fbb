/*
 * Lists one item's specs in a ListView; each row shows name, price and chosen count. A plus or
 * minus tap builds a new ShopCarBean with the new count and passes it to the listener with type 1
 * for add or 2 for cut. The adapter never changes a spec's number itself, so a row changes only
 * after the caller updates the list and refreshes. canBuy is fixed at construction.
 */
package com.eltalin.baidushenghuo.o2o.shopCar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.assistant.onCallSingleListener;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;

import java.util.List;

/**
 * 商品详情的规格列表：每行一个规格（名称、价格、已选数量），加减后把该规格的购物车数据交给 listener 保存。
 * 店铺休息且不可预订时不能加减
 */
public class GoodsSpecsAdapter extends BaseAdapter {

    private Activity activity;
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> list;
    private String username;
    private double lat;
    private double lng;
    private boolean canBuy;
    private Long schoolId;
    private double packetPrice;
    /**
     * Must be set before the first tap, because update calls it directly.
     */
    private onCallSingleListener onCallBackListener;

    /**
     * yunfei、startfree 由宿主在保存时自己填入
     */
    public GoodsSpecsAdapter(Activity activity, List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> list, String username,
                             double lat, double lng, String yunfei, String startfree, int isWork, Long schoolId,
                             double packetPrice, Integer isAppointment) {
        this.activity = activity;
        this.list = list;
        this.username = username;
        this.lat = lat;
        this.lng = lng;
        // Example: isWork 0 and isAppointment 1 gives true; isWork 0 and isAppointment null gives
        // false, and the null check avoids an unboxing exception.
        this.canBuy = isWork == 1 || (isAppointment != null && isAppointment == 1);
        this.schoolId = schoolId;
        this.packetPrice = packetPrice;
    }

    public void setOnCallBackListener(onCallSingleListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated only when none is offered, and its child views
        // are cached in the tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_goods_specs, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_specs_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_specs_price);
            holder.tvCut = (TextView) convertView.findViewById(R.id.tv_specs_cut);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_specs_num);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_specs_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the listeners below capture this row's spec; the listeners are set again on
        // each bind, so a recycled row never acts on an earlier spec.
        final SingleGoodsBean.InfoBean.GoodsSpecsListBean specs = list.get(position);
        holder.tvName.setText(specs.getName());
        // The price is joined as Java prints it, so 12.0 shows as 12.0 with no rounding.
        holder.tvPrice.setText(sysCommon.getMoneyFlag(activity) + specs.getPrice());
        // Appending an empty string makes the count a String; a bare int passed to setText would
        // be read as a resource id.
        holder.tvNum.setText(specs.getNumber() + "");
        holder.tvNum.setVisibility(specs.getNumber() > 0 ? View.VISIBLE : View.GONE);
        // Minus shows only when buying is allowed and at least one is chosen; plus needs only
        // canBuy.
        holder.tvCut.setVisibility(canBuy && specs.getNumber() > 0 ? View.VISIBLE : View.GONE);
        holder.tvAdd.setVisibility(canBuy ? View.VISIBLE : View.GONE);
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记库存（checkStock 为 1）时数量不能超过库存
                if (specs.getCheckStock() != null && specs.getCheckStock() == 1
                        && specs.getStock() != null && specs.getNumber() >= specs.getStock()) {
                    // Reached when checkStock is 1, stock is set and number is already at or above
                    // it, for example stock 3 with number 3; a null checkStock or stock skips the
                    // limit.
                    ToastUtil.showToast(activity, R.string.Lack_of_stock);
                    return;
                }
                // Sends number plus one as an add; the spec's own number stays the same until the
                // caller updates it.
                update(specs, specs.getNumber() + 1, 1);
            }
        });
        holder.tvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the count sent from going below zero, so 1 goes to 0 but 0 sends
                // nothing.
                if (specs.getNumber() > 0) {
                    update(specs, specs.getNumber() - 1, 2);
                }
            }
        });
        return convertView;
    }

    /**
     * Builds a new cart row from the spec and the values fixed at construction, then passes it on
     * with the type. shopId, shopName and categoryId are left unset here.
     */
    private void update(SingleGoodsBean.InfoBean.GoodsSpecsListBean specs, int number, int type) {
        ShopCarBean product = new ShopCarBean();
        product.setMarkId(specs.getMarkId());
        product.setNumber(number);
        product.setUsername(username);
        product.setGoodsId(specs.getGoodsId());
        product.setSpecsId(specs.getId());
        product.setSpecsName(specs.getName());
        product.setPrice(specs.getPrice());
        // initialPrice starts equal to the spec price.
        product.setInitialPrice(specs.getPrice());
        // Every row built here has isMultiSpecs set to 1.
        product.setIsMultiSpecs(1);
        product.setLat(lat);
        product.setLng(lng);
        product.setStock(specs.getStock());
        product.setCheckStock(specs.getCheckStock());
        product.setSchoolId(schoolId);
        // packetPrice is the adapter-wide value; goodsPacketPrice comes from the spec itself.
        product.setPacketPrice(packetPrice);
        product.setGoodsPacketPrice(specs.getPacketPrice());
        product.setWeight(specs.getWeight());
        onCallBackListener.updateProduct(product, type);
    }

    /**
     * Caches a row's child views so getView skips findViewById when a row is reused.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvCut;
        TextView tvNum;
        TextView tvAdd;
    }
}
