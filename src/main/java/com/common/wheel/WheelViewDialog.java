/*
 * Shows a bottom-anchored dialog with a single wheel picker over a list of strings, preselected to
 * a default. On confirm, it writes the chosen string into the given TextView and posts it on the
 * default EventBus under the EDITSEX key. A one-slot array carries the current choice from the
 * wheel's end-of-scroll callback to the confirm handler. The context must be an Activity, because
 * that callback casts it to one to switch to the UI thread.
 */
package com.common.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WheelViewDialog {
    public static void show(Context context, final TextView textView, String defValue, String sexStr, final ArrayList<String> values) {

        // The loop below sets the start index and the carried value. If defValue matches no entry,
        // the wheel starts at index 0 and the carried value stays empty. defValue must be
        // non-null, because equals is called on it.
        int def = 0;
        // A one-element array lets the anonymous listeners replace the value; a plain local would
        // have to stay effectively final.
        final String[] sex = {""};
        for (int i = 0; i < values.size(); i++) {
            if (defValue.equals(values.get(i))) {
                def = i;
                sex[0] = defValue;
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, R.style.todoDialogTheme);
        View view = inflater.inflate(R.layout.view_single_wheel, null, false);
        dialog.setContentView(view);


        ((TextView) view.findViewById(com.eltalin.common.R.id.tv_title)).setText(sexStr);



        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_data);
        wheelView.setData(values);
        wheelView.setDefault(def);
        wheelView.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(final int id, String text) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ids outside the list are ignored, so a stray index cannot throw here.
                        if(id>=0&&id < values.size())
                        sex[0] = values.get(id);

                    }
                });


            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Example: if defValue is "" and no scroll has ended, sex[0] is still empty,
                    // so the first entry is shown and posted. Otherwise the value the wheel last
                    // settled on, or the matched default, is used.
                    if (TextUtils.isEmpty(defValue)&&TextUtils.isEmpty(sex[0])){
                        textView.setText(values.get(0));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EDITSEX, values.get(0) + ""));
                    }else{
                        textView.setText(sex[0]);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EDITSEX, sex[0]));
                    }

                } catch (Exception e) {    //捕获一下异常

                }
                // This sits outside the try, so the dialog closes even when setting the text or
                // posting throws.
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // Makes the dialog a full-width sheet pinned to the bottom of the screen.
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }}
