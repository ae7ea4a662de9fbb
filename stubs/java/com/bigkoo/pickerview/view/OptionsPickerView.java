/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * A dialog at the bottom of the screen with up to three linked option lists (the second shows
 * the options under the first's choice, the third those under the second's), a cancel button and
 * a submit button that hands the chosen indexes to the listener.
 */
public class OptionsPickerView {

    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    private final OnOptionsSelectListener listener;
    private final int textColorCenter;
    private final int contentTextSize;
    private final Dialog dialog;
    private final Column[] columns = new Column[3];

    private List<?> options1Items = Collections.emptyList();
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText, int dividerColor,
                             int textColorCenter, int cancelColor, int submitColor, int contentTextSize) {
        this.listener = listener;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
        int padding = dp(context, 12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText(context, "取消", cancelColor, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = barText(context, titleText, 0xFF000000, padding);
        title.setGravity(Gravity.CENTER);
        final TextView submit = barText(context, "确定", submitColor, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stub dismisses the dialog before handing the indexes to the listener. The
                // library calls the listener first and then dismisses.
                dialog.dismiss();
                OptionsPickerView.this.listener.onOptionsSelect(columns[0].selected, columns[1].selected,
                        columns[2].selected, submit);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout lists = new LinearLayout(context);
        // This stub picks an option when its row in a plain list is tapped. The library's picker
        // uses scrolling wheels, and the option that stops in the center is the one chosen.
        for (int i = 0; i < columns.length; i++) {
            final int level = i;
            columns[i] = new Column();
            ListView listView = new ListView(context);
            listView.setDivider(new ColorDrawable(dividerColor));
            listView.setDividerHeight(1);
            listView.setAdapter(columns[i]);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(level, position);
                }
            });
            columns[i].listView = listView;
            lists.addView(listView, new LinearLayout.LayoutParams(0, dp(context, 200), 1));
        }
        root.addView(lists);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(List<?> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        // Setting the items here always starts at the first option, so any index passed to
        // setSelectOptions before this call is lost. The library keeps that stored index and
        // applies it when the items are set.
        select(0, 0);
    }

    public void setSelectOptions(int option1) {
        select(0, option1);
    }

    public void show() {
        dialog.show();
    }

    /** Chooses an option of one level; the levels under it go back to their first option. */
    private void select(int level, int position) {
        columns[level].selected = position;
        // This stub always sends the levels below back to index 0. By default, the library keeps
        // each lower level's current index and clamps it to the last option when the new list is
        // shorter.
        for (int i = level + 1; i < columns.length; i++) {
            columns[i].selected = 0;
        }
        int o1 = columns[0].selected;
        int o2 = columns[1].selected;
        List<?> items2 = options2Items != null && o1 < options2Items.size() ? options2Items.get(o1) : null;
        List<? extends List<?>> items3Groups = options3Items != null && o1 < options3Items.size()
                ? options3Items.get(o1) : null;
        List<?> items3 = items3Groups != null && o2 < items3Groups.size() ? items3Groups.get(o2) : null;
        columns[0].setItems(options1Items);
        columns[1].setItems(items2);
        columns[2].setItems(items3);
        columns[1].listView.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        columns[2].listView.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
    }

    private static TextView barText(Context context, String text, int color, int padding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** One option list; the chosen option is drawn in the center text color. */
    private class Column extends BaseAdapter {

        List<?> items = Collections.emptyList();
        int selected;
        ListView listView;

        void setItems(List<?> items) {
            this.items = items == null ? Collections.emptyList() : items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                int padding = dp(parent.getContext(), 8);
                textView.setPadding(padding, padding, padding, padding);
            }
            Object item = items.get(position);
            textView.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item));
            textView.setTextColor(position == selected ? textColorCenter : TEXT_COLOR_OUT);
            return textView;
        }
    }
}
