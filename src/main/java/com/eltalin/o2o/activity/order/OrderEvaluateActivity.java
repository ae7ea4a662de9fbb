/*
 * Builds the evaluation form in code for the order number passed in the intent, and sends it
 * through ApiOrderActions.orderCommentAdd when submit is pressed. The submit button is disabled
 * while the request is in flight and re-enabled on every failure path, so only one submission runs
 * at a time. A response whose status is 1 posts EVALUATEORDER with the order number and closes the
 * screen.
 */
package com.eltalin.o2o.activity.order;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 评价订单：星级、评价内容、是否匿名，提交成功后发 CommonEvent(35) 并关闭
 */
public class OrderEvaluateActivity extends FragmentActivity {

    /**
     * Intent extra key that callers must set; if it is absent, getStringExtra returns null and
     * that null goes into the request unchanged.
     */
    public static final String S_ORDER_NO = "orderNo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String orderNo = getIntent().getStringExtra(S_ORDER_NO);
        // Converts 16dp to pixels for the screen density, so at density 2.0 the padding is 32px;
        // the int cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        final RatingBar ratingBar = new RatingBar(this);
        ratingBar.setNumStars(5);
        // Whole-star steps with a 5-star default mean getRating returns a whole number, so the int
        // cast at submission loses nothing: 4 stars is sent as "4".
        ratingBar.setStepSize(1);
        ratingBar.setRating(5);
        root.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText etComment = new EditText(this);
        etComment.setHint("说说你的评价");
        etComment.setMinLines(4);
        root.addView(etComment);
        final CheckBox cbUnknownName = new CheckBox(this);
        cbUnknownName.setText("匿名评价");
        root.addView(cbUnknownName);
        final Button btnSubmit = new Button(this);
        btnSubmit.setText("提交");
        root.addView(btnSubmit);
        setContentView(root);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSubmit.setEnabled(false);
                // Argument order: order number, rating text, trimmed comment, four null fields,
                // then "1" when anonymous is checked and "0" otherwise.
                ApiOrderActions.orderCommentAdd(orderNo, String.valueOf((int) ratingBar.getRating()),
                        etComment.getText().toString().trim(), null, null, null, null,
                        cbUnknownName.isChecked() ? "1" : "0", new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // Gson yields null for an empty body, which is why the status
                                // check below guards against null.
                                CommonRequestResult result = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                                if (result != null && result.getStatus() == 1) {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EVALUATEORDER, orderNo));
                                    finish();
                                } else {
                                    btnSubmit.setEnabled(true);
                                    // With no parsed result there is no server error text, so an
                                    // empty toast is shown.
                                    ToastUtil.showToast(OrderEvaluateActivity.this, result == null ? "" : result.getError());
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                btnSubmit.setEnabled(true);
                                ToastUtil.showToast(OrderEvaluateActivity.this, s);
                            }
                        });
            }
        });
    }
}
