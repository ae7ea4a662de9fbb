/*
 * Builds dialogs in code, without layout resources. createChoiceMapDialog returns an unshown,
 * title-less dialog that holds one tappable row per map. Each row's click goes to the matching
 * ChoiceMapListener method together with the dialog, so the listener decides when to dismiss it.
 */
package com.eltalin.common.factory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 公共对话框
 */
public class DialogFactory {

    /**
     * 选择导航用的地图：腾讯、高德、谷歌（白底的一列选项）。对话框由调用方 show，选中后交给 listener
     */
    public static Dialog createChoiceMapDialog(Context context, final ChoiceMapListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels, e.g. density 2 gives 32 px on every side of each row.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        String[] maps = {"腾讯地图", "高德地图", "谷歌地图"};
        for (int i = 0; i < maps.length; i++) {
            // A final copy of the loop index is needed because the anonymous listener cannot
            // capture the changing i. Row 0 maps to onSelectTx, row 1 to onSelectGd, and row 2
            // falls to default and onSelectGoogle.
            final int which = i;
            TextView tvMap = new TextView(context);
            tvMap.setText(maps[i]);
            tvMap.setTextSize(16);
            tvMap.setTextColor(Color.BLACK);
            tvMap.setGravity(Gravity.CENTER);
            tvMap.setPadding(padding, padding, padding, padding);
            tvMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is called with no null check, so a non-null listener is required,
                    // and the dialog is not dismissed here.
                    switch (which) {
                        case 0:
                            listener.onSelectTx(dialog);
                            break;
                        case 1:
                            listener.onSelectGd(dialog);
                            break;
                        default:
                            listener.onSelectGoogle(dialog);
                            break;
                    }
                }
            });
            content.addView(tvMap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(content);
        // Tapping outside cancels the dialog without calling any listener method.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public interface ChoiceMapListener {
        void onSelectTx(Dialog dialog);

        void onSelectGd(Dialog dialog);

        void onSelectGoogle(Dialog dialog);
    }
}
