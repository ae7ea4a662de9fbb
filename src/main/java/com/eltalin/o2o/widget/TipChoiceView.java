/*
 * Lets the user pick a tip rate from three preset labels or by typing a percentage, and reports
 * each pick as a fraction through OnChoiceListener. The constructor inflates the layout, looks up
 * the child views and wires the listeners. Presets report through onClick, while the custom field
 * reports from its text watcher and its touch listener. Choosing a preset marks only that label
 * selected, and touching the custom field clears all three marks. No rate is reported while no
 * listener is set.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.eltalin.kujiang.R;

public class TipChoiceView extends FrameLayout implements View.OnClickListener {
    private TextView tvRateone, tvRatetwo, tvRatethree;
    private EditText etCustom;
    /**
     * Receives every rate change; it may be null, and each report is skipped while it is.
     */
    private OnChoiceListener onChoiceListener;

    public OnChoiceListener getOnChoiceListener() {
        return onChoiceListener;
    }

    public void setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
    }

    public TipChoiceView(@NonNull Context context) {
        this(context, null);
    }

    public TipChoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipChoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, because the findViewById lookups there search the
        // children this call adds.
        View.inflate(context, R.layout.view_tip, this);
        initView();
        initListener();
    }

    private void initListener() {
        tvRateone.setOnClickListener(this);
        tvRatetwo.setOnClickListener(this);
        tvRatethree.setOnClickListener(this);
    }

    private void initView() {
        tvRateone = (TextView) findViewById(R.id.tv_rateone);
        tvRatetwo = (TextView) findViewById(R.id.tv_ratetwo);
        tvRatethree = (TextView) findViewById(R.id.tv_ratethree);
        etCustom = (EditText) findViewById(R.id.et_custom);
        etCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so each keystroke reports a new rate. Typing "15" sends
                // 15 / 100 = 0.15; empty or non-numeric text makes Double.valueOf throw, leaving
                // tipRate at 0, so the listener gets 0.
                String rate = editable.toString();
                double tipRate = 0;
                try {
                    tipRate = Double.valueOf(rate) / 100 ;
                } catch (Exception e) {
                }
                if (onChoiceListener != null) {
                    onChoiceListener.onChoice(tipRate);
                }
            }
        });
        // Fires for every touch event on the field, not just the first, so the listener may get
        // the same rate several times. It clears the preset marks so the typed value becomes the
        // active choice.
        etCustom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tvRateone.setSelected(false);
                tvRatetwo.setSelected(false);
                tvRatethree.setSelected(false);

                String rate = GetTextUtil.getTextViewText(etCustom);
                Double tipRate = 0.0;
                try {
                    // Same conversion as the text watcher: "5" gives 0.05, matching the first
                    // preset, and unparsable text gives 0.0.
                    tipRate = Double.valueOf(rate) / 100;
                } catch (Exception e) {

                }
                if (onChoiceListener != null) {
                    onChoiceListener.onChoice(tipRate);
                }
                // Returning false leaves the event to the EditText, so it still takes focus and
                // places the cursor.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each preset case marks exactly one label selected and the other two unselected before it
        // reports its fixed fraction.
        switch (view.getId()) {
            case R.id.tv_rateone:
                tvRateone.setSelected(true);
                tvRatetwo.setSelected(false);
                tvRatethree.setSelected(false);
                if (onChoiceListener != null) {
                    onChoiceListener.onChoice(0.05);
                }
                break;
            case R.id.tv_ratetwo:
                tvRateone.setSelected(false);
                tvRatetwo.setSelected(true);
                tvRatethree.setSelected(false);
                if (onChoiceListener != null) {
                    onChoiceListener.onChoice(0.1);
                }
                break;
            case R.id.tv_ratethree:
                tvRateone.setSelected(false);
                tvRatetwo.setSelected(false);
                tvRatethree.setSelected(true);
                if (onChoiceListener != null) {
                    onChoiceListener.onChoice(0.2);
                }
                break;
            case R.id.et_custom:
                tvRateone.setSelected(false);
                tvRatetwo.setSelected(false);
                tvRatethree.setSelected(false);

                String rate = GetTextUtil.getTextViewText(etCustom);
                Double tipRate = 0.0;
                try {
                    tipRate = Double.valueOf(rate);
                } catch (Exception e) {

                }
                if (onChoiceListener != null) {
                    onChoiceListener.onChoice(tipRate);
                }
                break;
        }
    }

    /**
     * Callback for tip choices. The value is a fraction, e.g. 0.1 from the middle preset or from
     * typing 10 in the custom field.
     */
    public interface OnChoiceListener {
        void onChoice(Double tipRate);
    }
}
