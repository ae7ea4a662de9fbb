/*
 * Binds a flat list of reviews (EvaluateListBean.DataBean) to rows showing the reviewer name,
 * comment, formatted creation time and up to four photos. Each getView resets the reused row's
 * photo slots, then shows only those whose URL is set. Image loads go through the Activity passed
 * as context. Rows are read from the caller's list by position on every bind.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.kujiang.R;

import java.util.List;

public class ShopComAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<EvaluateListBean.DataBean> list;
    private Activity activity;
    private Context context;

    public ShopComAdapter(Activity activity, Context context, List<EvaluateListBean.DataBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are plain positions in the list.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (list == null && list.size() == 0) {
            convertView = inflater.inflate(R.layout.item_common_empty, null);
        } else {
            ViewHolder viewHolder;

            // Rows are inflated only when none is reused; the holder kept in the tag spares the
            // findViewById calls on later binds.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_group_comment, null);
                viewHolder = new ViewHolder();
                viewHolder.img_one = (ImageView) convertView.findViewById(R.id.img_one);
                viewHolder.img_two = (ImageView) convertView.findViewById(R.id.img_two);
                viewHolder.img_three = (ImageView) convertView.findViewById(R.id.img_three);
                viewHolder.img_four = (ImageView) convertView.findViewById(R.id.img_four);
                viewHolder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
                viewHolder.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
                viewHolder.tv_comContent = (TextView) convertView.findViewById(R.id.tv_comContent);
                viewHolder.ll_img = (LinearLayout) convertView.findViewById(R.id.ll_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The name falls back first to the anonymous-user prefix plus part of createUser, then
            // to the prefix alone.
            if (ValidateUtil.isNotNull(list.get(position).getName())) {
                viewHolder.tv_userName.setText(list.get(position).getName());
            } else {
                if (ValidateUtil.isNotNull(list.get(position).getCreateUser())) {
                    // substring(7, 11) takes the four characters at indexes 7 to 10, so createUser
                    // must be at least 11 characters long or this throws
                    // StringIndexOutOfBoundsException; for an 11-character value these are its
                    // last four characters.
                    String substring = list.get(position).getCreateUser().substring(7, 11);
                    viewHolder.tv_userName.setText("匿名用户" + substring);
                } else {
                    viewHolder.tv_userName.setText("匿名用户");
                }
            }

            // A null or empty comment shows the fixed placeholder text instead.
            if (list.get(position).getComment() == null || TextUtils.isEmpty(list.get(position).getComment())) {
                viewHolder.tv_comContent.setText("暂无数据");
            } else {
                viewHolder.tv_comContent.setText(list.get(position).getComment());
            }

            // The creation timestamp is turned into display text by DateTimeUtils.timeStamp3Date.
            viewHolder.tv_createTime.setText("" + DateTimeUtils.timeStamp3Date(list.get(position).getCreateTime()));
            // Every slot is reset first because the row may be reused from another review;
            // otherwise that review's photo slots would stay visible. INVISIBLE keeps each slot's
            // width, so photo 2 stays in the second position even when photo 1 is missing.
            viewHolder.img_one.setVisibility(View.INVISIBLE);
            viewHolder.img_two.setVisibility(View.INVISIBLE);
            viewHolder.img_three.setVisibility(View.INVISIBLE);
            viewHolder.img_four.setVisibility(View.INVISIBLE);
            viewHolder.ll_img.setVisibility(View.GONE);

            // Each present URL reveals its own slot and the photo strip that holds it.
            if (ValidateUtil.isNotNull(list.get(position).getImage1Url())) {
                viewHolder.img_one.setVisibility(View.VISIBLE);
                viewHolder.ll_img.setVisibility(View.VISIBLE);
                ViewHolder holder = viewHolder;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows icon_no_pic while loading and on failure, and keeps the source
                        // image in Glide's disk cache.
                        Glide.with(context)
                                .load(list.get(position).getImage1Url())
                                .placeholder(R.drawable.icon_no_pic)
                                .error(R.drawable.icon_no_pic)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.img_one);
                    }
                });
            }

            // Slots two to four repeat the same steps, each with its own URL and view.
            if (ValidateUtil.isNotNull(list.get(position).getImage2Url())) {
                viewHolder.img_two.setVisibility(View.VISIBLE);
                viewHolder.ll_img.setVisibility(View.VISIBLE);
                ViewHolder holder = viewHolder;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context)
                                .load(list.get(position).getImage2Url())
                                .placeholder(R.drawable.icon_no_pic)
                                .error(R.drawable.icon_no_pic)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.img_two);
                    }
                });
            }
            if (ValidateUtil.isNotNull(list.get(position).getImage3Url())) {
                viewHolder.img_three.setVisibility(View.VISIBLE);
                viewHolder.ll_img.setVisibility(View.VISIBLE);
                ViewHolder holder = viewHolder;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context)
                                .load(list.get(position).getImage3Url())
                                .placeholder(R.drawable.icon_no_pic)
                                .error(R.drawable.icon_no_pic)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.img_three);
                    }
                });
            }
            if (ValidateUtil.isNotNull(list.get(position).getImage4Url())) {
                viewHolder.img_four.setVisibility(View.VISIBLE);
                viewHolder.ll_img.setVisibility(View.VISIBLE);
                ViewHolder holder = viewHolder;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context)
                                .load(list.get(position).getImage4Url())
                                .placeholder(R.drawable.icon_no_pic)
                                .error(R.drawable.icon_no_pic)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.img_four);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Keeps the looked-up views in the row's tag so each inflated row calls findViewById only
     * once.
     */
    class ViewHolder {
        ImageView img_one, img_two, img_three, img_four;
        TextView tv_userName, tv_createTime, tv_comContent;
        LinearLayout ll_img;
    }
}
