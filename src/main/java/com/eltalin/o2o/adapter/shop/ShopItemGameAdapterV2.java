/*
 * Shows a list of strings as rows of a RecyclerView, each row a single name label. The adapter
 * keeps the caller's list and reads its size and entries directly, so the list it was given
 * controls what appears. A holder is created per inflated row and filled on every bind.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.kujiang.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShopItemGameAdapterV2 extends RecyclerView.Adapter<ShopItemGameAdapterV2.ChooseReleaseHolder> {

    //data
    private List<String> mData = new ArrayList<>();
    private Context mContext;
    private WeakReference<RecyclerView> mRecyclerView;

    /**
     * Stores the given list itself rather than a copy, so later edits to it show after the adapter
     * is notified.
     */
    public ShopItemGameAdapterV2(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }


    @Override
    public ChooseReleaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent seen is kept, held weakly so the adapter does not keep the list
        // view from being collected.
        if (mRecyclerView == null){
            mRecyclerView = new WeakReference<>((RecyclerView)parent);
        }
        return new ChooseReleaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_item_game_v2, parent, false));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ChooseReleaseHolder viewHolder, final int position) {
        // Null or empty entries clear the label, because recycled holders would otherwise still
        // show the previous row's text.
        if (!TextUtils.isEmpty(mData.get(position))){
            viewHolder.tv_name.setText(mData.get(position));
        } else {
            viewHolder.tv_name.setText("");
        }
    }

    public class ChooseReleaseHolder extends RecyclerView.ViewHolder {

        TextView tv_name ;

        public ChooseReleaseHolder(View convertView) {
            super(convertView);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        }
    }
}
