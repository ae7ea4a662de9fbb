/*
 * Vertical LinearLayout that rebuilds rows of three equal-width image cells on each setDatas call.
 * Each URL is loaded with Glide, and a tap reports the image's list index to the listener. The
 * views are recreated, not reused, every time the data is set.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.R;

import java.util.ArrayList;

/**
 * 九宫格图片：每行 3 张，点一张回调它在列表里的位置；没有图片时隐藏
 */
public class EasyInfoGridPhotoView extends LinearLayout {
    private static final int COLUMNS = 3;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public EasyInfoGridPhotoView(Context context) {
        this(context, null);
    }

    public EasyInfoGridPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * datas must be non-null; an empty list clears the view, hides it and adds no rows.
     */
    public void setDatas(ArrayList<String> datas) {
        removeAllViews();
        setVisibility(datas.isEmpty() ? GONE : VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (2 * density);
        LinearLayout row = null;
        for (int i = 0; i < datas.size(); i++) {
            // A new row starts at every index divisible by three, so indices 0, 3 and 6 each open
            // a row.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 shares the row equally among the three slots; the height is
            // 100dp.
            LayoutParams params = new LayoutParams(0, (int) (100 * density), 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(imageView, params);
            Glide.with(getContext()).load(datas.get(i)).error(R.drawable.easyinfo_bg_head).into(imageView);
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        // 最后一行不满 3 张时补空位，图片保持同样宽度
        for (int i = datas.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
            // With 7 images, 7 % 3 = 1, so i runs through 1 and 2 and two spacers fill the last
            // row; with 6 images the start is 0 and the loop does not run.
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }
}
