/*
 * Builds each screen from a layout the subclass supplies and, when the subclass reports a header,
 * looks up the header views and offers setters for them. onCreate sets the content view, paints
 * the status bar white with dark text, wires the back image to onBackPressed, hides the soft
 * keyboard, then calls initView and initData in that order. Every header setter checks isHaveTitle
 * first, so the header fields are only touched when they were looked up; isHaveTitle must give the
 * same answer on every call, or a setter may hit a null field.
 */
package com.eltalin.o2o.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.kujiang.R;

public abstract class EgglaBaseActivity extends BaseActivity {
 private ImageView mTvBack;
private TextView mTvTitle, mTvFTitle;
private ImageView mImgRight;
private RelativeLayout mLayoutTitle;

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(getLayoutId());
        setStatusBarColor(R.color.white,true);//状态栏黑色
        //找相应的控件
        if (isHaveTitle()) {//包含标题
        mLayoutTitle = (RelativeLayout) findViewById(R.id.layout_head);
        mTvBack = (ImageView) findViewById(R.id.tv_back);
        mImgRight = (ImageView) findViewById(R.id.eggla_layout_title_img_right);
        mTvFTitle = (TextView) findViewById(R.id.eggla_fragment_orderlist_ftitle);
        // The back image starts visible; isShowBack can hide it later.
        mTvBack.setVisibility(View.VISIBLE);//默认有返回
        mTvTitle = (TextView) findViewById(R.id.eggla_fragment_orderlist_title);
        //给返回按钮注册点击监听事件
        mTvBack.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        onBackPressed();
        }
        });
        }
        // Keeps the soft keyboard from popping up when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//默认隐藏软键盘
        //初始化相应数据
        initView();
        initData();
        }

/*******************************************************公用部分*****************************************************************/
@LayoutRes
protected abstract int getLayoutId();

/**
 * Read by onCreate and by each setter again, not cached, so it must stay constant for the
 * activity's life.
 */
protected abstract boolean isHaveTitle();


/**
 * 设置头部返回键图标
 *
 * @param resId
 */
protected void setBackIcon(@DrawableRes int resId) {
        if (isHaveTitle()) {
        mTvBack.setImageResource(resId);
        }
        }

/**
 * 设置头部右边图标
 *
 * @param resId
 */
protected void setRightIcon(@DrawableRes int resId) {
        if (isHaveTitle()) {
        mImgRight.setImageResource(resId);
        }

        }

		/**
		 * 设置头部背景色
		 *
		 * @param colorId
		 */
protected void setTitleBg(@ColorRes int colorId) {
        if (isHaveTitle()) {
        // getColor resolves the resource id to an ARGB value, since setBackgroundColor takes a
        // color and not an id.
        mLayoutTitle.setBackgroundColor(getResources().getColor(colorId));
        }

        }

/**
 * 设置头部标题
 *
 * @param title
 */
protected void setCurrentTitle(String title) {
        if (isHaveTitle()) {
        mTvTitle.setText(title);
        }

        }

/**
 * 设置头部标题
 *
 * @param resId
 */
protected void setCurrentTitle(@StringRes int resId) {
        if (isHaveTitle()) {
        mTvTitle.setText(resId);
        }

        }

/**
 * 设置头部标题字体颜色
 *
 * @param resId
 */
protected void setTitleTextColor(@ColorRes int resId) {
        if (isHaveTitle()) {
        mTvTitle.setTextColor(getResources().getColor(resId));
        }
        }

		/**
		 * 设置长标题，如购物车
		 *
		 * @param ftitle
		 * @param onClickListener
		 */
protected void setFTitle(String ftitle, View.OnClickListener onClickListener) {
        if (isHaveTitle()) {
        mTvFTitle.setText(ftitle);
        // Replaces any listener set earlier on the long-title view.
        mTvFTitle.setOnClickListener(onClickListener);
        }
        }

/**
 * 设置长标题，如购物车
 *
 * @param ftitle
 */
protected void setFTitle(String ftitle) {
        if (isHaveTitle()) {
        mTvFTitle.setText(ftitle);
        }
        }

		/**
		 * 设置长标题，如购物车
		 *
		 * @param resId
		 * @param onClickListener
		 */
protected void setFTitle(@StringRes int resId, View.OnClickListener onClickListener) {
        if (isHaveTitle()) {
        mTvFTitle.setText(resId);
        mTvFTitle.setOnClickListener(onClickListener);
        }
        }

/**
 * 设置状态栏颜色
 *
 * @param colorId
 * @param isDark  状态栏文字颜色是否是黑色  true是黑色
 */
protected void setStatusBarColor(@ColorRes int colorId, boolean isDark) {
        // The color resource is resolved to a color value here before BarUtils applies it to the
        // status bar.
        BarUtils.setStatusBarColor(this, getResources().getColor(colorId), 1);
        BarUtils.setStatusBarLightMode(this, isDark);//状态栏黑色
        }

/**
 * 是否显示返回键
 *
 * @param isShow
 */
protected void isShowBack(boolean isShow) {
        if (isHaveTitle()) {
        // GONE, unlike INVISIBLE, also removes the view's space from the header layout.
        mTvBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        }

/**
 * 是否显示右键
 *
 * @param isShow
 */
protected void isShowRightIcon(boolean isShow) {
        if (isHaveTitle()) {
        mImgRight.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        }

		/**
		 * 右侧图标点击监听事件
		 *
		 * @param onClickListener
		 */
protected void setRightIconClickListener(View.OnClickListener onClickListener) {
        if (isHaveTitle()) {
        mImgRight.setOnClickListener(onClickListener);
        }
        }


/**
 * 获取启动指定页面的intent
 *
 * @return 启动指定页面的intent
 */
protected Intent getStartIntent(Class<?> clazz) {
        // Only builds the intent; the caller still has to start it.
        return new Intent(this, clazz);
        }
}
