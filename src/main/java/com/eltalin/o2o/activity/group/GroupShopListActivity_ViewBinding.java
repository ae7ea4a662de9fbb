/*
 * Looks up six views and stores them in the matching fields of GroupShopListActivity. unbind sets
 * those fields back to null.
 */
package com.eltalin.o2o.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.view.LoadListView;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.kujiang.R;

/**
 * Butter Knife binding for GroupShopListActivity. Every field is a required view: a missing id
 * throws, naming the field in the message.
 */
public class GroupShopListActivity_ViewBinding implements Unbinder {
  private GroupShopListActivity target;

  @UiThread
  public GroupShopListActivity_ViewBinding(GroupShopListActivity target) {
    // Searches the activity window's decor view, so every bound id must exist in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupShopListActivity_ViewBinding(GroupShopListActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", LoadListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sr_manage, "field 'mSwipeLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupShopListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the activity.
    this.target = null;

    target.imgLeft = null;
    target.etSearchContent = null;
    target.llEdit = null;
    target.rl_top = null;
    target.lvRecommend = null;
    target.mSwipeLayout = null;
  }
}
