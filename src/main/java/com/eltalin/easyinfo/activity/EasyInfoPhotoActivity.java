/*
 * Full-screen image viewer built without a layout file: a black ViewPager whose adapter makes one
 * ImageView per URL in the PHOTODATAS list, loads it with Glide and finishes the activity on tap.
 * The starting page comes from the PHOTODCURRENTITEM extra.
 */
package com.eltalin.easyinfo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.R;

import java.util.ArrayList;

/**
 * 看大图：左右滑动翻看，点图片关闭。
 * 入参：PHOTODATAS 图片地址列表，PHOTODCURRENTITEM 先显示第几张
 */
public class EasyInfoPhotoActivity extends Activity {
    public static final String PHOTODATAS = "photoDatas";
    public static final String PHOTODCURRENTITEM = "photoCurrentItem";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the anonymous adapter can read it; the page count is this list's size.
        final ArrayList<String> photos = getIntent().getStringArrayListExtra(PHOTODATAS);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(EasyInfoPhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A failed load shows the easyinfo_bg_head drawable instead of the photo.
                Glide.with(EasyInfoPhotoActivity.this).load(photos.get(position)).error(R.drawable.easyinfo_bg_head).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The pager does not attach page views itself; each page must be added here and
                // removed again in destroyItem.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after the adapter is set so the index refers to existing pages; without the extra
        // it falls back to 0, the first photo.
        viewPager.setCurrentItem(getIntent().getIntExtra(PHOTODCURRENTITEM, 0));
        setContentView(viewPager);
    }
}
