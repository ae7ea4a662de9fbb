/*
 * Renders review rows for a group-buy shop. Each row shows the reviewer name (or an anonymous
 * label), the comment text or a placeholder, the creation time, and up to four photos. Every bind
 * first hides all photo slots and the photo strip, then shows only the slots whose URL is present,
 * so recycled rows never show stale photos. Photo loads are posted through Activity.runOnUiThread,
 * so the context given to the constructor must be an Activity.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.kujiang.R;

public class ShopGroupComAdapter extends BaseQuickAdapter<EvaluateListBean.DataBean, BaseViewHolder> {
    /**
     * Used both for the Activity cast and as the Glide context in every photo load.
     */
    private Context context;

    /**
     * Starts with null data, which BaseQuickAdapter replaces with an empty list; reviews are
     * supplied later through the adapter's data methods.
     */
    public ShopGroupComAdapter(Context context) {
        super(R.layout.item_group_comment, null);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, EvaluateListBean.DataBean item) {
        // The reviewer's own name is preferred; the anonymous label is used only when the name
        // fails ValidateUtil.isNotNull.
        if(ValidateUtil.isNotNull(item.getName())){
            helper.setText(R.id.tv_userName, item.getName());
        }else {
            if(ValidateUtil.isNotNull(item.getCreateUser())){
                // substring(7,11) takes the characters at indices 7 to 10, so an id of
                // "ABCDEFGHIJK" yields "HIJK". The id needs at least 11 characters, or substring
                // throws StringIndexOutOfBoundsException.
                String createUser = item.getCreateUser().substring(7,11);
                helper.setText(R.id.tv_userName, "匿名用户"+createUser);
            }else {
                helper.setText(R.id.tv_userName, "匿名用户");
            }

        }


        // A null or empty comment shows the "暂无数据" placeholder instead of a blank line.
        if (item.getComment() == null || TextUtils.isEmpty(item.getComment())) {
            helper.setText(R.id.tv_comContent, "暂无数据");
        } else {
            helper.setText(R.id.tv_comContent, item.getComment());
        }


        // The timestamp is formatted by DateTimeUtils.timeStamp3Date, and the + "" turns the
        // result into the string setText expects.
        helper.setText(R.id.tv_createTime, DateTimeUtils.timeStamp3Date(item.getCreateTime()) + "");
        ImageView img_one = helper.getView(R.id.img_one), img_two = helper.getView(R.id.img_two),
                img_three = helper.getView(R.id.img_three), img_four = helper.getView(R.id.img_four);
        LinearLayout ll_img = helper.getView(R.id.ll_img);

        // Reset before checking URLs, because a recycled row may still show slots from its
        // previous review.
        img_one.setVisibility(View.INVISIBLE);
        img_two.setVisibility(View.INVISIBLE);
        img_three.setVisibility(View.INVISIBLE);
        img_four.setVisibility(View.INVISIBLE);
        // The strip stays GONE unless at least one of the four URLs passes the check below.
        ll_img.setVisibility(View.GONE);


        // Each slot is handled on its own. INVISIBLE keeps an empty slot's space, so a review with
        // only image2 shows it in the second position.
        if (ValidateUtil.isNotNull(item.getImage1Url())) {
            img_one.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.VISIBLE);
            ((Activity) context).runOnUiThread(new Runnable() {
                // The cast throws ClassCastException if the adapter was built with a non-Activity
                // context. On the UI thread, runOnUiThread runs the task at once.
                @Override
                public void run() {

                    // icon_no_pic is shown while loading and on failure. DiskCacheStrategy.SOURCE
                    // caches the downloaded source data on disk.
                    Glide.with(context)//上下文
                            .load(item.getImage1Url())
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.drawable.icon_no_pic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(img_one);
                }
            });

        }
        // Same pattern as slot one, for the second photo.
        if (ValidateUtil.isNotNull(item.getImage2Url())) {
            img_two.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.VISIBLE);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Glide.with(context)//上下文
                            .load(item.getImage2Url())
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.drawable.icon_no_pic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(img_two);
                }
            });

        }
        // Same pattern as slot one, for the third photo.
        if (ValidateUtil.isNotNull(item.getImage3Url())) {
            img_three.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.VISIBLE);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Glide.with(context)//上下文
                            .load(item.getImage3Url())
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.drawable.icon_no_pic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(img_three);
                }
            });

        }
        // Same pattern as slot one, for the fourth and last photo.
        if (ValidateUtil.isNotNull(item.getImage4Url())) {
            img_four.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.VISIBLE);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Glide.with(context)//上下文
                            .load(item.getImage4Url())
                            .placeholder(R.drawable.icon_no_pic)
                            .error(R.drawable.icon_no_pic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(img_four);
                }
            });

        }
    }
}
