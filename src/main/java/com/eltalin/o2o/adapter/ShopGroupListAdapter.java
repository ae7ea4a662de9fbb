/*
 * A ListView adapter for the group-buy shop list. For each shop it shows an image, name, score,
 * star rating, distance with address, and up to two featured goods with prices. getView uses the
 * view-holder pattern: views are looked up once per inflated row and cached in the row's tag. The
 * adapter reads the list object given to its constructor, so changes the caller makes to that list
 * show after the next refresh.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopListBeanV2;

import java.util.List;

public class ShopGroupListAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    /**
     * The caller's list object itself; getCount and getItem index into it directly.
     */
    private List<ShopListBeanV2.DataBean> list;
    private LayoutInflater inflater;

    public ShopGroupListAdapter(Activity activity, Context context, List<ShopListBeanV2.DataBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since size() is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (list == null && list.size() == 0) {
            convertView = inflater.inflate(R.layout.item_common_empty, null);
        } else {

            // A new row is inflated and its views found once. Later binds reuse the holder stored
            // in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_shop_group, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
                viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.tv_price_one = (TextView) convertView.findViewById(R.id.tv_price_one);
                viewHolder.tv_goodsName_one = (TextView) convertView.findViewById(R.id.tv_goodsName_one);
                viewHolder.tv_price_two = (TextView) convertView.findViewById(R.id.tv_price_two);
                viewHolder.tv_goodsName_two = (TextView) convertView.findViewById(R.id.tv_goodsName_two);
                viewHolder.rb_xingxing = (RatingBar) convertView.findViewById(R.id.rb_xingxing);
                viewHolder.rl_one = (RelativeLayout) convertView.findViewById(R.id.rl_one);
                viewHolder.rl_two = (RelativeLayout) convertView.findViewById(R.id.rl_two);
                viewHolder.iv_dayang = (ImageView) convertView.findViewById(R.id.iv_dayang);
                viewHolder.tv_shopTag = (TextView) convertView.findViewById(R.id.tv_shopTag);
                viewHolder.cv_shopTag = (CardView) convertView.findViewById(R.id.cv_shopTag);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The image loads only when the position is in range and both the item and its URL are
            // non-null. Otherwise the view is cleared and set to the placeholder, so recycled rows
            // drop the old image.
            if (list != null && list.size() > 0 && list.size() > position && list.get(position) != null && list.get(position).getImageUrl() != null) {

                // A separate local is needed because viewHolder is assigned on two paths, so the
                // anonymous Runnable cannot capture it.
                ViewHolder finalViewHolder = viewHolder;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The application context ties the request to the app rather than this
                        // Activity. override(200, 200) decodes the image at 200×200 pixels, with
                        // icon_no_pic shown on error.
                        Glide.with(MyApplication.getInstance())//上下文
                                .load(list.get(position).getImageUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .override(200, 200)
                                .error(R.drawable.icon_no_pic)
                                .into(finalViewHolder.iv_image);

                    }
                });
            } else {
                Glide.clear(viewHolder.iv_image);
                viewHolder.iv_image.setImageResource(R.drawable.icon_no_pic);
            }

            viewHolder.tv_name.setText(list.get(position).getShopName());
            // The score is passed to JYMathDoubleUtils.round with 1, then turned into text with +
            // "".
            viewHolder.tv_score.setText(JYMathDoubleUtils.round(list.get(position).getScore(), 1) + "");
            // A star value that does not parse is shown as a rating of zero.
            try {
                viewHolder.rb_xingxing.setRating(Float.parseFloat(list.get(position).getStar() + ""));
            } catch (Exception e) {
                viewHolder.rb_xingxing.setRating(0);
            }
            // A length under 1 is multiplied by 1000 and suffixed "m", so 0.5 becomes 0.5 × 1000
            // followed by m. A length of 1 to under 50 keeps its value plus "km". At 50 or more,
            // distance stays empty.
            String distance = "";
            String address = list.get(position).getAddress();
            if (list.get(position).getLength() < 50) { //距离
                if (list.get(position).getLength() < 1) {
                    distance = list.get(position).getLength() * 1000 + "m";
                } else {
                    distance = list.get(position).getLength() + "km";
                }
            }
            // The comma is always written, so a row with no distance text begins with ",".
            viewHolder.tv_address.setText(distance + "," + address);


            // Up to two goods are shown. With two or more entries, the first two fill rl_one and
            // rl_two and any others are ignored. With exactly one entry, rl_two is hidden.
            if (ValidateUtil.isAbsList(list.get(position).getGoodsInfoVOList())) {
                List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> goodsInfoVOList = list.get(position).getGoodsInfoVOList();
                if (goodsInfoVOList.size() > 1) {
                    viewHolder.rl_one.setVisibility(View.VISIBLE);
                    viewHolder.rl_two.setVisibility(View.VISIBLE);
                    // Each price is followed by the YuanQi resource text.
                    viewHolder.tv_price_one.setText(goodsInfoVOList.get(0).getPrice() + GetTextUtil.getResText(context, R.string.YuanQi));
                    viewHolder.tv_price_two.setText(goodsInfoVOList.get(1).getPrice() + GetTextUtil.getResText(context, R.string.YuanQi));
                    viewHolder.tv_goodsName_one.setText(goodsInfoVOList.get(0).getName());
                    viewHolder.tv_goodsName_two.setText(goodsInfoVOList.get(1).getName());
                } else {
                    viewHolder.rl_one.setVisibility(View.VISIBLE);
                    viewHolder.rl_two.setVisibility(View.GONE);
                    viewHolder.tv_price_one.setText(goodsInfoVOList.get(0).getPrice() + GetTextUtil.getResText(context, R.string.YuanQi));
                    viewHolder.tv_goodsName_one.setText(goodsInfoVOList.get(0).getName());
                }
            } else {
                // Both goods rows are hidden when ValidateUtil.isAbsList rejects the goods list.
                viewHolder.rl_one.setVisibility(View.GONE);
                viewHolder.rl_two.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Caches the views found in a freshly inflated item_shop_group row so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        ImageView iv_image, iv_dayang;
        TextView tv_name, tv_score, tv_address, tv_price_one, tv_goodsName_one, tv_price_two, tv_goodsName_two, tv_shopTag;
        RatingBar rb_xingxing;
        RelativeLayout rl_one, rl_two;
        CardView cv_shopTag;
    }
}
