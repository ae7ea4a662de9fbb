/*
 * Lists corridor entries grouped by pinyin initial, showing a letter header on the first row of
 * each run of equal initials. Row taps go to an optional OnItemClickListener. buildLetterTables
 * scans the list whenever data arrives through the constructor or setFloorDatas, recording where
 * each run starts, and getLetterPosition reads that table so a caller can find a letter's row.
 * getView makes the same neighbour comparison per row to decide header visibility, so both rely on
 * entries with equal initials sitting next to each other.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.o2o.bean.CorridorBean;

import java.util.HashMap;
import java.util.List;

/**
 * floor适配器
 */
public class FloorListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CorridorBean.DataBean> floorDatas;
    private LayoutInflater inflater;
    private HashMap<String, Integer> letterIndexes;
    private String[] sections;
    private OnItemClickListener onItemClickListener;
    public List<CorridorBean.DataBean> getFloorDatas() {
        return floorDatas;
    }

    /**
     * The letter tables are built in the constructor and rebuilt by this setter.
     */
    public void setFloorDatas(List<CorridorBean.DataBean> floorDatas) {
        // The setter does not itself call notifyDataSetChanged; it only swaps the list and
        // rebuilds the tables.
        this.floorDatas = floorDatas;
        buildLetterTables();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FloorListAdapter(Context context, List<CorridorBean.DataBean> list) {
        this.mContext = context;
        this.floorDatas = list;
        inflater = LayoutInflater.from(context);
        buildLetterTables();
    }

    /**
     * A letter that appears in more than one run keeps the start of its last run, because put
     * overwrites. Initials A, A, B, A give A→3 and B→2, and sections becomes [A, null, B, A].
     */
    private void buildLetterTables() {
        // A null list yields empty tables, so getLetterPosition then returns -1 for every letter.
        int size = this.floorDatas == null ? 0 : this.floorDatas.size();
        letterIndexes = new HashMap<String, Integer>();
        sections = new String[size];
        for (int index = 0; index < size; index++) {
            //当前汉语拼音首字母
            String currentLetter = this.floorDatas.get(index).getPinyin();
            //上一个汉语拼音首字母，如果不存在为""
            String previousLetter = index >= 1 ? this.floorDatas.get(index - 1).getPinyin() : "";
            // TextUtils.equals treats two nulls as equal. Because "" stands in for the row before
            // index 0, row 0 starts a run unless its own pinyin is "".
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, index);
                sections[index] = currentLetter;
            }
        }
    }

    /**
     * 根据分类的首字母获取其第一次出现该首字母的位置
     */
    public int getLetterPosition(String letter) {
        Integer pos = letterIndexes.get(letter);
        // -1 means the letter starts no run in the current data, so callers need to check for it
        // before using the result as a row index.
        return pos == null ? -1 : pos;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 get types 0 and 1, and every later row gets type 2 (position 7 → 2);
        // getView inflates the same layout for all three types.
        return position >= 2 ? 2 : position;
    }


    @Override
    public int getCount() {
        return floorDatas == null ? 0 : floorDatas.size();
    }

    @Override
    public CorridorBean.DataBean getItem(int position) {
        return floorDatas == null ? null : floorDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FloorViewHolder holder = null;//listview优化部分
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_corridor, null);
            holder = new FloorViewHolder();
            holder.itemCorridorTvAddress = (TextView) convertView.findViewById(R.id.item_corridor_tv_address);
            holder.itemCorridorTvName = (TextView) convertView.findViewById(R.id.item_corridor_tv_name);
            holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
            convertView.setTag(holder);
        } else {
            holder = (FloorViewHolder) convertView.getTag();
        }
        // getCount returns 0 for a null list, so the list view does not ask for rows then, and
        // position stays within floorDatas otherwise.
        final CorridorBean.DataBean dataBean = floorDatas.get(position);
        //1.根据position获取分类的首字母
        String currentLetter = dataBean.getPinyin();
        //2.获取上一个首字母，如果不存在为""
        String previousLetter = position >= 1 ? floorDatas.get(position - 1).getPinyin() : "";
        //3.判断显示或隐藏
        if (!TextUtils.equals(currentLetter, previousLetter)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(currentLetter);
        } else {
            holder.letter.setVisibility(View.GONE);
        }

        holder.itemCorridorTvAddress.setText(dataBean.getAddress());
        holder.itemCorridorTvName.setText(dataBean.getName());
        // A new listener is set on every bind, capturing this position and entry, so a recycled
        // row reports the item it now shows. With no listener set, the tap is ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position,dataBean);
                }
            }
        });
        return convertView;
    }

    /**
     * ViewHolder
     */
    public static class FloorViewHolder {
        TextView itemCorridorTvAddress;
        TextView itemCorridorTvName;
        TextView letter;//首字母标题

    }
    public interface OnItemClickListener{
        void onItemClick(int position,CorridorBean.DataBean item);
    }
}
