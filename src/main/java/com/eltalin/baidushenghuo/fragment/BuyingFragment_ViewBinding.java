/*
 * Finds the required WebView with id wb_view inside the source view and stores it in the
 * fragment's wbView field. unbind clears both that field and this object's target reference.
 */
package com.eltalin.baidushenghuo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.baidushenghuo.R;

public class BuyingFragment_ViewBinding implements Unbinder {
  private BuyingFragment target;

  @UiThread
  public BuyingFragment_ViewBinding(BuyingFragment target, View source) {
    this.target = target;

    target.wbView = Utils.findRequiredViewAsType(source, R.id.wb_view, "field 'wbView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyingFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbView = null;
  }
}
