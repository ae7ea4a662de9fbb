/*
 * Binds eight required views of CityAgentActivity by id into its fields and nulls them again in
 * unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws with the quoted
 * field name when the id is absent or the view has another type, so a mismatch with the layout
 * fails when the binding is built.
 */
package com.eltalin.o2o.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.kujiang.R;

/**
 * ButterKnife binding of CityAgentActivity's @BindView fields (what its annotation processor would write).
 */
public class CityAgentActivity_ViewBinding implements Unbinder {
  private CityAgentActivity target;

  @UiThread
  public CityAgentActivity_ViewBinding(CityAgentActivity target) {
    // The one-argument form looks up the decor view, so setContentView must already have run, or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityAgentActivity_ViewBinding(CityAgentActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etGdphone = Utils.findRequiredViewAsType(source, R.id.et_gdphone, "field 'etGdphone'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAgentActivity target = this.target;
    // unbind works once; target is set to null before the fields are cleared, so a second call
    // hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etGdphone = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.etEmail = null;
    target.btnOk = null;
    target.tvInfo = null;
  }
}
