/*
 * Form for adding a new credit card or editing one passed in, with fields for card number, expiry
 * and CVV and a set-as-default checkbox. initData reads the mode from the intent and, when
 * editing, fills the form from the passed card. onClick sends the expiry field to a year/month
 * picker and the add button to addTransit or editTransit, depending on that mode. Both submit
 * methods check the three fields and then post through ApiOrderActions. They close the screen only
 * when the server answers with status 1.
 */
package com.eltalin.o2o.activity.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.picker.DateTimePicker;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.TransitListBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Calendar;

public class AddTransitActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys callers use to pass the card object and the mode.
     */
    public static class Extra{
        public static final String DATA="data";
        public static final String TYPE="type";
    }

    /**
     * Values for the TYPE extra; any value other than TYPE_ADD is handled as an edit when the
     * button is tapped.
     */
    public static class Type{
        public static final int TYPE_ADD=0;
        public static final int TYPE_MODIFY=1;
    }

    /**
     * 用户输入信用卡号码
     */
    private EditText activityAddtransitEtNum;

    /**
     * 信用卡有效期
     */
    private TextView activityAddtransitEtData;

    /**
     * cvv 码
     */
    private EditText activityAddtransitEtCvv;

    /**
     * 添加按钮
     */
    private TextView activityAddtransitTvAdd;
    /**
     * "1" or "0", refreshed from the checkbox at the start of every submit before it is sent.
     */
    private String isDefault = "0";
    private CheckBox cbSetdefault;
    /**
     * Starts as add and is replaced from the intent in initData.
     */
    private int type=Type.TYPE_ADD;
    /**
     * Card being edited; it comes from the intent only in modify mode and supplies the id for
     * editTransit.
     */
    private TransitListBean.DataBean transitDataBean;
    /**
     * Created once with the activity, so the picker always opens at the moment the screen was
     * created.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addtransit;
    }

    @Override
    public void initView() {
        setCurrentTitle(R.string.Add_credit_card);

        activityAddtransitEtNum = (EditText) findViewById(R.id.activity_addtransit_et_num);
        activityAddtransitEtData = (TextView) findViewById(R.id.activity_addtransit_tv_data);
        activityAddtransitEtCvv = (EditText) findViewById(R.id.activity_addtransit_et_cvv);
        activityAddtransitTvAdd = (TextView) findViewById(R.id.activity_addtransit_tv_add);
        cbSetdefault = (CheckBox) findViewById(R.id.cb_setdefault);

        // Only the add button and the expiry field are clickable; expiry is picked and not typed.
        activityAddtransitTvAdd.setOnClickListener(this);
        activityAddtransitEtData.setOnClickListener(this);

    }

    /**
     * 修改信用卡
     */
    private void editTransit() {
        String etNum = GetTextUtil.getTextViewText(activityAddtransitEtNum);
        String etData = GetTextUtil.getTextViewText(activityAddtransitEtData);
        String etCvv = GetTextUtil.getTextViewText(activityAddtransitEtCvv);
        boolean isChecked = cbSetdefault.isChecked();
        // The checkbox state is copied before validation, so even a rejected submit updates
        // isDefault.
        if (isChecked) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }
        // Fields are checked in order number, expiry, CVV. Only the first empty one is reported by
        // a toast, and nothing is sent.
        if (ValidateUtil.isNull(etNum)) {
            ToastUtils.showShort(R.string.Please_enter_credit_card_number);
            return;
        }
        if (ValidateUtil.isNull(etData)) {
            ToastUtils.showShort(R.string.Please_enter_an_expiration_date);
            return;

        }
        if (ValidateUtil.isNull(etCvv)) {
            ToastUtils.showShort(R.string.Please_enter_cvv_code);
            return;
        }

        // The numeric id becomes a string by concatenation, and this call relies on
        // transitDataBean having been set in initData.
        ApiOrderActions.editTransit("" + transitDataBean.getId(), etNum, etData, etCvv, isDefault, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("修改信用卡", responseInfo.result);
                try {
                    CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    // The null check comes first because getStatus is compared after unboxing. Any
                    // other status or a parse exception leaves the screen open.
                    if (commonResponseBean.getStatus() != null && commonResponseBean.getStatus() == 1) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Successfully_modified);
                        AddTransitActivity.this.finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    /**
     * Opens a DateTimePicker built with mode 6 and shows it. The pick callback writes the expiry
     * field in month/two-digit-year form.
     */
    public void showYearMothPicker(View view) {
        int modle = 6;
        DateTimePicker picker = new DateTimePicker(this, modle);
        String nowYear = DateTimeUtils.getNowYear();
        // Selectable years run from the current year to fifty years on.
        picker.setRange(Integer.parseInt(nowYear), Integer.parseInt(nowYear) + 50);
        // Calendar.MONTH counts from 0, so one is added to match the picker's 1-based month.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthPickListener() {

            @Override
            public boolean onDateTimePicked(final String year, final String month, final String day, final String minute) {
                LogUtils.eTag("选择的日期", year, month);
                // The year must be at least four characters so that dropping two still leaves
                // digits; otherwise the field keeps its old text.
                if (ValidateUtil.isNotNull(year) && year.length() > 3 && ValidateUtil.isNotNull(month)) {
                    // Keeps everything after the first two characters, so month M and year YYYY
                    // become M/YY.
                    String yearStr = year.substring(2);
                    activityAddtransitEtData.setText(month + "/" + yearStr);
                }
                return true;
            }
        });
        picker.show();
    }
    /**
     * 添加信用卡
     */
    private void addTransit() {
        // Same reads and checks as editTransit, but no card id is sent, because the server creates
        // the card.
        String etNum = GetTextUtil.getTextViewText(activityAddtransitEtNum);
        String etData = GetTextUtil.getTextViewText(activityAddtransitEtData);
        String etCvv = GetTextUtil.getTextViewText(activityAddtransitEtCvv);
        boolean isChecked = cbSetdefault.isChecked();
        if (isChecked) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }
        if (ValidateUtil.isNull(etNum)) {
            ToastUtils.showShort(R.string.Please_enter_credit_card_number);
            return;
        }
        if (ValidateUtil.isNull(etData)) {
            ToastUtils.showShort(R.string.Please_enter_an_expiration_date);
            return;

        }
        if (ValidateUtil.isNull(etCvv)) {
            ToastUtils.showShort(R.string.Please_enter_cvv_code);
            return;
        }

        ApiOrderActions.addTransit(etNum, etData, etCvv, isDefault, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    if (commonResponseBean.getStatus() != null && commonResponseBean.getStatus() == 1) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Added_successfully);
                        AddTransitActivity.this.finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    @Override
    public void initData() {

        // A missing extra falls back to add mode.
        type=getIntent().getIntExtra(Extra.TYPE,Type.TYPE_ADD);

        if (type==Type.TYPE_MODIFY){
            setCurrentTitle(R.string.Edit_credit_card);
            // If the extra holds no card, the form stays empty, but the mode remains modify.
            transitDataBean = (TransitListBean.DataBean) getIntent().getSerializableExtra(Extra.DATA);
            if (transitDataBean!=null) {
                // Any value ValidateUtil rejects becomes an empty string, so no field shows stale
                // or null text.
                activityAddtransitEtNum.setText(ValidateUtil.isNotNull(transitDataBean.getCardNumber())?transitDataBean.getCardNumber():"");
                activityAddtransitEtData.setText(ValidateUtil.isNotNull(transitDataBean.getExpirationDate()) ? transitDataBean.getExpirationDate() : "");
                activityAddtransitEtCvv.setText(ValidateUtil.isNotNull(transitDataBean.getCvv()) ? transitDataBean.getCvv() : "");

                // Only 1 ticks the box. Any other value keeps the checkbox as the layout defines
                // it.
                if (transitDataBean.getIsDefault()!=null && transitDataBean.getIsDefault() - 1 == 0){
                    cbSetdefault.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only the expiry field and the add button are handled, and any other click is ignored.
        switch (v.getId()){

            case R.id.activity_addtransit_tv_data:
                showYearMothPicker(v);
                break;
            case R.id.activity_addtransit_tv_add:
                // The mode fixed in initData picks the request, so the same button either creates
                // or updates the card.
                if (type==Type.TYPE_ADD) {
                    addTransit();
                }else {
                    editTransit();
                }
                break;
        }

    }
}
